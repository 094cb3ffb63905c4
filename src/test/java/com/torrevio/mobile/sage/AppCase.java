/*
 * Base for the app's Robolectric tests: each test starts with the data-source singleton cleared,
 * finds activities through the package manager as a real intent would, and reads views and started
 * intents through small helpers.
 */
package com.torrevio.mobile.sage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torrevio.mobile.CoreAction;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens screens as Android does, by resolving their intents through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	Sage app;
	ViewCountDataSource data;

	@Before
	public void startApp() throws Exception {
		// The data source is a singleton, and it would outlive the application of the last test.
		java.lang.reflect.Field instance = ViewCountDataSource.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		app = (Sage) RuntimeEnvironment.getApplication();
		data = (ViewCountDataSource) app.getDataSource();
	}

	Intent intent(CoreAction action) {
		return new Intent(com.torrevio.mobile.strict.Utils.getAction(app, action));
	}

	String resolve(Intent intent) {
		// Throws when no manifest activity matches the intent; otherwise gives the activity's
		// class name.
		return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T open(Intent intent) throws Exception {
		// setup() drives the activity through create, start and resume, with this intent as its
		// getIntent().
		return (T) Robolectric.buildActivity(Class.forName(resolve(intent)).asSubclass(Activity.class), intent)
				.setup().get();
	}

	String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	Intent started() {
		// Removes and returns a recorded started intent, null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}
}
