/*
 * When run, scrolls the ScrollView given at construction down to its bottom, so the end of its
 * content is shown.
 */
package com.tordalin.woggle.fr.free;

import android.view.View;
import android.widget.ScrollView;

class Game2pOverScrollRunnable implements Runnable {

	final Game2pOverActivity activity;
	private final ScrollView scrollView;
	
	Game2pOverScrollRunnable(Game2pOverActivity a, ScrollView s) {
		this.activity = a;
		this.scrollView = s;
	}
	
	@Override
	public void run() {
		// Scroll to the bottom of the list
	
		scrollView.fullScroll(View.FOCUS_DOWN);
		
		
	}
}
