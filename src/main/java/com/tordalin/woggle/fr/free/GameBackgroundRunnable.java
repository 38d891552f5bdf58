/*
 * When run, sets GameActivity's background layout back to the default activity background
 * drawable.
 */
package com.tordalin.woggle.fr.free;

class GameBackgroundRunnable implements Runnable {

	final GameActivity activity;
	
	GameBackgroundRunnable(GameActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		
		activity.backgroundLayout.setBackgroundResource(R.drawable.activity_background);
	}
}
