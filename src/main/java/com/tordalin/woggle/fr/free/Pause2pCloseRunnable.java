/*
 * When run, finishes the two-player pause activity.
 */
package com.tordalin.woggle.fr.free;

class Pause2pCloseRunnable implements Runnable {

	final Pause2pActivity activity;
	
	Pause2pCloseRunnable(Pause2pActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {

		activity.finish();
	}
}
