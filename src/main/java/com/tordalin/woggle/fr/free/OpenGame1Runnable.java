/*
 * Wraps a call to MenuActivity.openGame1 so it can be posted and run later.
 */
package com.tordalin.woggle.fr.free;

class OpenGame1Runnable implements Runnable
{
	final MenuActivity activity;
	
	OpenGame1Runnable(MenuActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.openGame1();
	}
}
