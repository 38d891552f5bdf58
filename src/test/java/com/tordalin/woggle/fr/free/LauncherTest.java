/*
 * Starts the app the way a launcher does. It asks the package manager for the launch Intent, loads
 * the activity class that Intent names and opens it through Drive. It then checks that this is
 * MenuActivity and that its letter buttons spell, in order, the four menu words from the string
 * resources.
 */
package com.tordalin.woggle.fr.free;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, from the manifest's launcher entry (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void theLauncherEntryOpensTheMenu() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> entry = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Drive.open(Robolectric.buildActivity(entry, launch));

		assertEquals(MenuActivity.class, activity.getClass());
		StringBuilder letters = new StringBuilder();
		for (TextView letter : ((MenuActivity) activity).buttons) {
			letters.append(letter.getText());
		}
		assertEquals(activity.getString(R.string.game1p_1_7) + activity.getString(R.string.game2p_1_8)
				+ activity.getString(R.string.settings_1_7) + activity.getString(R.string.highscores_1_10),
				letters.toString());
		// Prints the started class and its letters to the test output.
		System.out.println("Started " + entry.getSimpleName() + ": " + letters);
	}
}
