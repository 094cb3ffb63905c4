/*
 * Settings screen filled from res/xml/preferences through the deprecated
 * addPreferencesFromResource, hence the suppressed warning.
 */
package com.torrevio.mobile.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.torrevio.mobile.R;

public class PreferencesActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
