/*
 * When run, sets the layout given at construction back to the default activity background
 * drawable, whatever background it had before.
 */
package com.tordalin.woggle.fr.free;

import android.widget.LinearLayout;

class Game2pBackgroundRunnable implements Runnable {

	final Game2pActivity activity;
	private final LinearLayout layout;
	
	Game2pBackgroundRunnable(Game2pActivity a, LinearLayout l) {
		this.activity = a;
		this.layout = l;
	}

	@Override
	public void run() {
		// Reset background
		
		layout.setBackgroundResource(R.drawable.activity_background);
	}
}
