package com.tordalin.woggle.fr.free;

class Game2pResetP1Runnable implements Runnable {

	final Game2pActivity activity;
	
	Game2pResetP1Runnable(Game2pActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		
		// reset the background of letters that are not selected
		for (int i = 0; i <= 15; i++) {
			if (activity.selectedP1[i] == false) {
				activity.letterButtons[0][i].setBackgroundResource(R.drawable.button_default);
			}
		}
	}
}
