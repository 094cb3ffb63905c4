/*
 * Adds the action whose name builds the daily notification alarm's intent.
 */
package com.torrevio.mobile.sage;

import com.torrevio.mobile.CoreAction;

/**
 * Specific sage actions.
 */
public enum SageAction implements CoreAction {
	RAISE_NOTIFICATION;

	@Override
	public String getName() {
		return toString();
	}
}
