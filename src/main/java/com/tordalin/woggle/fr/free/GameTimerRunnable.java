/*
 * Decrements the activity's pending score-reset count; only the run that finds it at 1 restores
 * the score view's background and points.
 */
package com.tordalin.woggle.fr.free;

class GameTimerRunnable implements Runnable {

	final GameActivity activity;
	
	GameTimerRunnable(GameActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		// With two pending, the first run goes from 2 to 1 silently; the second sees 1, redraws,
		// and leaves 0.
		if (activity.pendingScoreResets == 1) {
        	
        	
        	activity.scoreView.setBackgroundResource(R.drawable.timer_background);
        	
        	
        	activity.scoreView.setText(activity.points + "");
        	
        	activity.pendingScoreResets--;
        	

        	
        } else {
        	
        	activity.pendingScoreResets--;
        }
	}
}
