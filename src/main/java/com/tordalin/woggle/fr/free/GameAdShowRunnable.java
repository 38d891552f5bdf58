/*
 * When run, shows the interstitial ad held by GameActivity.
 */
package com.tordalin.woggle.fr.free;

class GameAdShowRunnable implements Runnable {

	final GameActivity activity;
	
	GameAdShowRunnable(GameActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		
		activity.interstitialAd.show();
	}
}
