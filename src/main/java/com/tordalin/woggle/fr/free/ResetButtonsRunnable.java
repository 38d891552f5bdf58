/*
 * Restores the default background on each of buttons 0 to 31 whose selectedFlags entry is false,
 * and leaves selected buttons as they are.
 */
package com.tordalin.woggle.fr.free;

class ResetButtonsRunnable implements Runnable
{
	final MenuActivity activity;
	
	ResetButtonsRunnable(MenuActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		for (int i = 0; i <= 31; i++)
		{
			if (!activity.selectedFlags[i])
				activity.buttons[i].setBackgroundResource(R.drawable.button_default_small);
		}
	}
}
