package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size; f is the one size the screens ask for.
 */
public final class AdSize {

	public static final AdSize f = new AdSize();
}
