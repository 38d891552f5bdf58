package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: told when an interstitial closes.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
