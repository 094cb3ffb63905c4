/*
 * A home screen that shows one interstitial ad before starting the chosen action, at most once per
 * activity across state restores. onCreate loads an ad only when no saved state says an ad was
 * already shown. startWithAd is wired to views whose tag holds an Action name and routes through
 * displayInterstitial, which shows the ad if it is loaded and otherwise starts the action at once.
 */
package com.torrevio.mobile.sage;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torrevio.mobile.Action;
import com.torrevio.mobile.CoreAction;
import com.torrevio.mobile.sage.free.R;
import com.torrevio.mobile.strict.StrictHomeActivity;

public class HomeActivity extends StrictHomeActivity {
	private static final String AD_SHOWN = "ad-shown";

	private InterstitialAd ad;
	private boolean adShown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The assignment inside the condition restores adShown from saved state; when it is true,
		// ad stays null and every later start skips the ad.
		if (savedInstanceState == null || !(adShown = savedInstanceState.getBoolean(AD_SHOWN))) {

			ad = new InterstitialAd(this);
			ad.setAdUnitId(getString(R.string.ad_unit_id));

			AdRequest adRequest = new AdRequest.Builder().build();
			ad.loadAd(adRequest);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(AD_SHOWN, adShown);
		super.onSaveInstanceState(outState);
	}

	public void startWithAd(View view) {
		// The view's tag must hold the exact name of an Action constant, or valueOf throws
		// IllegalArgumentException.
		displayInterstitial(Action.valueOf(view.getTag().toString()));
	}

	public void displayInterstitial(final Action action) {
		if (ad != null && !adShown) {
			ad.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					startActivity(action);
					// The flag is set only when the ad closes; if the ad was not loaded, it stays
					// false, so the next tap tries again.
					adShown = true;
				}
			});

			if (ad.isLoaded()) {
				ad.show();
			} else {
				startActivity(action);
			}
		} else {
			startActivity(action);
		}
	}

	@Override
	protected int[] getMenuViews() {
		// This array and the one below pair by index: more_apps goes with SHOW_MORE_APPS and
		// settings with SHOW_PREFERENCES.
		return new int[] { R.id.more_apps, R.id.settings };
	}

	@Override
	protected CoreAction[] getMenuActions() {
		return new CoreAction[] { Action.SHOW_MORE_APPS,
				Action.SHOW_PREFERENCES };
	}

}
