/*
 * Opens the two-player results screen with each player's found words and points, taken from
 * Game2pActivity's fields when the runnable runs, not when it is built.
 */
package com.tordalin.woggle.fr.free;

import android.content.Intent;

class Game2pOverLaunchRunnable implements Runnable {

	final Game2pActivity activity;
	
	Game2pOverLaunchRunnable(Game2pActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		// Launch Game2pOverActivity
		Intent myIntent = new Intent(activity, Game2pOverActivity.class);
		
	
		myIntent.putStringArrayListExtra("wordsFound_p1", activity.wordsFoundP1);
		myIntent.putStringArrayListExtra("wordsFound_p2", activity.wordsFoundP2);
		myIntent.putExtra("points_p1", activity.pointsP1);
		myIntent.putExtra("points_p2", activity.pointsP2);
		
	
		// Request code 3 is the code that comes back to this activity's onActivityResult when the
		// results screen finishes.
		activity.startActivityForResult(myIntent, 3); 
		
		
	}
}
