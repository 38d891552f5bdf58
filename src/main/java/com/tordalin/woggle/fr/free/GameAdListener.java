/*
 * When the interstitial ad closes, opens GameOverActivity under request code 0 with the words
 * found, the points and the board letters, read from GameActivity at that moment.
 */
package com.tordalin.woggle.fr.free;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class GameAdListener extends AdListener {
	
	final GameActivity activity;
	
	GameAdListener(GameActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onAdClosed() {
		// Launch GameOverActivity
		Intent myIntent = new Intent(activity, GameOverActivity.class);
		
		// send arrayList of words found
		myIntent.putStringArrayListExtra("wordsFound", activity.wordsFound);
		myIntent.putExtra("points", activity.points);
		myIntent.putExtra("letters", activity.letters);
		activity.startActivityForResult(myIntent, 0); 
		
	}
}
