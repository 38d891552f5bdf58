/*
 * Wraps a call to MenuActivity.openSettings so it can be posted and run later.
 */
package com.tordalin.woggle.fr.free;

class OpenSettingsRunnable implements Runnable
{
	final MenuActivity activity;
	
	OpenSettingsRunnable(MenuActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		this.activity.openSettings();
	}
}
