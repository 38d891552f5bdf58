/*
 * When run, finishes the two-player pause activity, just as Pause2pCloseRunnable does.
 */
package com.tordalin.woggle.fr.free;

class Pause2pDismissRunnable implements Runnable {
	
	final Pause2pActivity activity;
	
	Pause2pDismissRunnable(Pause2pActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
