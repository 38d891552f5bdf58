package com.tordalin.woggle.fr.free;

class Game2pResetP2Runnable implements Runnable {

	final Game2pActivity activity;
	
	Game2pResetP2Runnable(Game2pActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		
		// reset the background of letters that are not selected
			
			for (int i = 0; i <= 15; i++) {
				if (activity.selectedP2[i] == false) {
					activity.letterButtons[1][i].setBackgroundResource(R.drawable.button_default);
				}
			}
	}
}
