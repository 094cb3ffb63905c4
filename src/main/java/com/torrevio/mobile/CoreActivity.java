/*
 * Base screen that reaches the CoreApplication and its data source, and starts actions as intents.
 */
package com.torrevio.mobile;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.strict.Utils;

public class CoreActivity extends AppCompatActivity {

	public CoreApplication<?> getCoreApp() {
		// The manifest's application class must be a CoreApplication, or this cast throws.
		return (CoreApplication<?>) getApplication();
	}

	public DataSource getDataSource() {
		return getCoreApp().getDataSource();
	}

	public void startActivity(CoreAction action) {
		// Every other action is found through the manifest by the package name, a dot and the
		// action's name.
		if (action == Action.SHOW_MORE_APPS) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_url))));
		} else {
			startActivity(new Intent(Utils.getAction(this, action)));
		}
	}
}
