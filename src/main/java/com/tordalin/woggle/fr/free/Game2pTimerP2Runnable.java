/*
 * Decrements player two's pending score-reset count, and restores the score view's background and
 * points only when this run is the last pending one.
 */
package com.tordalin.woggle.fr.free;

class Game2pTimerP2Runnable implements Runnable {

	final Game2pActivity activity;
	
	Game2pTimerP2Runnable(Game2pActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		
		// With two resets pending, the first run takes 2 to 1 without touching the view; the
		// second finds 1, redraws, and leaves 0.
		if (activity.pendingScoreResetsP2 == 1) {
        	
        	
        	activity.scoreViewP2.setBackgroundResource(R.drawable.timer_background);
        	
        	
        	activity.scoreViewP2.setText(activity.pointsP2 + "");
        	
        	activity.pendingScoreResetsP2--;
        	

        	
        } else {
        	
        	activity.pendingScoreResetsP2--;
        }
		
	}
}
