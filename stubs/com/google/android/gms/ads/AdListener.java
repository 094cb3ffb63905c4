// A stand-in for Google Mobile Ads, an ad service that is not served here: it shows no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
