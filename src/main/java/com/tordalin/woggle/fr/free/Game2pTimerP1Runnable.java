/*
 * Decrements player one's pending score-reset count, and restores the score view's background and
 * points only on the last pending reset.
 */
package com.tordalin.woggle.fr.free;

class Game2pTimerP1Runnable implements Runnable {

	final Game2pActivity activity;
	
	Game2pTimerP1Runnable(Game2pActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		// With two resets pending, the first run goes from 2 to 1 without touching the view; the
		// second sees 1, redraws, and leaves 0.
		if (activity.pendingScoreResetsP1 == 1) {
        	
        	
        	activity.scoreViewP1.setBackgroundResource(R.drawable.timer_background);
        	
        	
        	activity.scoreViewP1.setText(activity.pointsP1 + "");
        	
        	activity.pendingScoreResetsP1--;
        	

        	
        } else {
        	
        	activity.pendingScoreResetsP1--;
        }
	}
}
