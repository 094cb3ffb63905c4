/*
 * Checks that the home screen opens from the launcher, that its buttons start their actions by
 * tag, and that its menu views open the store and the settings. The interstitial ad is read by
 * reflection on HomeActivity's ad field: it is loaded on start, no longer loaded after the first
 * button, and null once the screen is recreated.
 */
package com.torrevio.mobile.sage;

import static org.junit.Assert.*;

import android.content.Intent;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.torrevio.mobile.activities.PreferencesActivity;
import com.torrevio.mobile.sage.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppCase {

	private InterstitialAd ad(HomeActivity home) throws Exception {
		java.lang.reflect.Field ad = HomeActivity.class.getDeclaredField("ad");
		ad.setAccessible(true);
		return (InterstitialAd) ad.get(home);
	}

	/**
	 * Finds the button by the action name in its tag, clicks it, and resolves the intent it
	 * started to an activity class name.
	 */
	private String tap(HomeActivity home, String tag) {
		home.getWindow().getDecorView().findViewWithTag(tag).performClick();
		return resolve(started());
	}

	@Test
	public void launcherOpensTheHomeScreenThroughSage() throws Exception {
		HomeActivity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertSame(app, home.getApplication());
		assertEquals("More apps", text(home, R.id.more_apps));
		assertEquals("Settings", text(home, R.id.settings));
		assertTrue(ad(home).isLoaded());
	}

	@Test
	public void homeButtonsStartTheirActionsAfterTheAd() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(BrowseActivity.class.getName(), tap(controller.get(), "SHOW_DATA"));
		// After the first tap the ad is no longer loaded, yet the later taps still start their
		// actions.
		assertFalse(ad(controller.get()).isLoaded());
		assertEquals(LookupActivity.class.getName(), tap(controller.get(), "SHOW_LOOKUP"));

		controller.recreate();
		// A recreated screen holds no ad at all.
		assertNull(ad(controller.get()));
		assertEquals(ViewActivity.class.getName(), tap(controller.get(), "SHOW_FAVORITES"));
	}

	@Test
	public void menuViewsOpenTheStoreAndTheSettings() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.more_apps).performClick();
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store opens as a market search by publisher.
		assertTrue(store.getDataString().startsWith("market://search?q=pub:"));

		home.findViewById(R.id.settings).performClick();
		// The settings intent resolves to PreferencesActivity, which holds the notification-time
		// preference.
		PreferenceActivity settings = open(started());
		assertTrue(settings instanceof PreferencesActivity);
		assertNotNull(settings.findPreference(Sage.NOTIFICATION_TIME));
	}
}
