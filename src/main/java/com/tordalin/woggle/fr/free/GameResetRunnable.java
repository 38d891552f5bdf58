package com.tordalin.woggle.fr.free;

class GameResetRunnable implements Runnable {

	final GameActivity activity;
	
	GameResetRunnable(GameActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		
				//reset the background of letters that are not selected
				for (int i = 0; i <= 15; i++) {
					if (activity.selected[i] == false) {
						activity.letterButtons[i].setBackgroundResource(R.drawable.button_default);
						
					}
				}
	}
}
