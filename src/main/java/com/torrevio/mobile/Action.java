package com.torrevio.mobile;

/**
 * The core's actions. Each opens the activity that declares it in the manifest, but
 * SHOW_MORE_APPS, which opens the store's list of the maker's apps.
 */
public enum Action implements CoreAction {
	SHOW_DATA, SHOW_LOOKUP, SHOW_FAVORITES, SHOW_PREFERENCES, SHOW_MORE_APPS;

	@Override
	public String getName() {
		return toString();
	}
}
