/*
 * When run, finishes the pause activity.
 */
package com.tordalin.woggle.fr.free;

class PauseCloseRunnable implements Runnable {

	final PauseActivity activity;
	
	PauseCloseRunnable(PauseActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
