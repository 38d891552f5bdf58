/*
 * Wraps a call to MenuActivity.openGame2p so it can be posted and run later.
 */
package com.tordalin.woggle.fr.free;

class OpenGame2pRunnable implements Runnable
{
	final MenuActivity activity;
	
	OpenGame2pRunnable(MenuActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.openGame2p();
	}
}
