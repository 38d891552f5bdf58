/*
 * Gives each of the nine buttons, indices 0 to 8, that is not marked selected its small default
 * background again.
 */
package com.tordalin.woggle.fr.free;

class PauseResetRunnable implements Runnable {

	final PauseActivity activity;
	
	PauseResetRunnable(PauseActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		
		for (int i = 0; i <= 8; i++) {
			if (activity.selected[i] == false) {
				activity.buttons[i].setBackgroundResource(R.drawable.button_default_small);
			}
		}
	}
}
