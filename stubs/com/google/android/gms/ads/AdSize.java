package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size; SMART_BANNER, the full-width banner, is the one
 * size the screens ask for.
 */
public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
