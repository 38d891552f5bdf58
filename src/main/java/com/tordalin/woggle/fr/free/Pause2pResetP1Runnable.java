/*
 * Gives each of player one's nine buttons, indices 0 to 8 of row 0, that is not marked pressed its
 * small default background again.
 */
package com.tordalin.woggle.fr.free;

class Pause2pResetP1Runnable implements Runnable {

	final Pause2pActivity activity;
	
	Pause2pResetP1Runnable(Pause2pActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		
		for (int i = 0; i <= 8; i++) {
			if (activity.pressedP1[i] == false) {
				activity.buttons[0][i].setBackgroundResource(R.drawable.button_default_small);
			}
		}
	}
}
