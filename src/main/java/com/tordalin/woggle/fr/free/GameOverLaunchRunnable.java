/*
 * Opens GameOverActivity directly with the same three extras and request code 0 that
 * GameAdListener sends after an ad closes, reading them when run.
 */
package com.tordalin.woggle.fr.free;

import android.content.Intent;

class GameOverLaunchRunnable implements Runnable {

	final GameActivity activity;
	
	GameOverLaunchRunnable(GameActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		// Launch GameOverActivity
		Intent myIntent = new Intent(activity, GameOverActivity.class);
		
	
		myIntent.putStringArrayListExtra("wordsFound", activity.wordsFound);
		myIntent.putExtra("points", activity.points);
		myIntent.putExtra("letters", activity.letters);
		
	
		activity.startActivityForResult(myIntent, 0);
	}
}
