/*
 * Gives each of player two's nine buttons, indices 0 to 8 of row 1, that is not marked pressed its
 * small default background again.
 */
package com.tordalin.woggle.fr.free;

class Pause2pResetP2Runnable implements Runnable {

	final Pause2pActivity activity;
	
	Pause2pResetP2Runnable(Pause2pActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {

		for (int i = 0; i <= 8; i++) {
			if (activity.pressedP2[i] == false) {
				activity.buttons[1][i].setBackgroundResource(R.drawable.button_default_small);
			}
		}
	}
}
