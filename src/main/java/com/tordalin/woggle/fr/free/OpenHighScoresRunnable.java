/*
 * Wraps a call to MenuActivity.openHighScores so it can be posted and run later.
 */
package com.tordalin.woggle.fr.free;

class OpenHighScoresRunnable implements Runnable
{
	final MenuActivity activity;
	
	OpenHighScoresRunnable(MenuActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.openHighScores();
	}
}
