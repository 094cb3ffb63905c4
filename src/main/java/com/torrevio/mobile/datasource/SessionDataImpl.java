/*
 * Stores the given array itself and a position that starts at 0; getId indexes the array directly,
 * so the position must stay within 0..size()-1.
 */
package com.torrevio.mobile.datasource;

public class SessionDataImpl implements SessionData {
	private final int[] ids;
	private int position;

	public SessionDataImpl(int[] ids) {
		this.ids = ids;
	}

	@Override
	public int getId() {
		return ids[position];
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int size() {
		return ids.length;
	}
}
