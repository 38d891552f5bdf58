/*
 * Checks that the sound and hints switches on the settings screen flip on a click, keep their
 * values when the screen is reopened, and are obeyed by the game, menu, pause and two-player
 * screens. Later steps rely on both switches being left off by the earlier clicks.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.backgroundOf;
import static com.tordalin.woggle.fr.free.Drive.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void soundAndHintsSwitchAreKeptAndFollowed() {
		SettingsActivity settings = Drive.open(Robolectric.buildActivity(SettingsActivity.class));
		Button sound = settings.findViewById(R.id.sound_state);
		Button hints = settings.findViewById(R.id.toasts_state);
		assertEquals("OUI", sound.getText().toString());
		// The hints switch is checked by its background drawable rather than its text.
		assertEquals(R.drawable.word_ok, backgroundOf(hints));
		sound.performClick();
		hints.performClick();
		assertEquals("NON", sound.getText().toString());
		assertEquals(R.drawable.word_invalid, backgroundOf(hints));

		// A fresh activity must read back the switched-off values, so both buttons now show NON.
		settings = Drive.open(Robolectric.buildActivity(SettingsActivity.class));
		assertEquals("NON", ((Button) settings.findViewById(R.id.sound_state)).getText().toString());
		assertEquals("NON", ((Button) settings.findViewById(R.id.toasts_state)).getText().toString());
		settings.findViewById(R.id.button_back).performClick();
		assertTrue(settings.isFinishing());

		GameActivity game = Drive.open(Robolectric.buildActivity(GameActivity.class));
		drag(game, game.letterButtons[0], game.letterButtons[1]);
		// With sound off, this drag must not play the invalid-word sound.
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.sound_invalid));

		MenuActivity menu = Drive.open(Robolectric.buildActivity(MenuActivity.class));
		drag(menu, menu.buttons[0], menu.buttons[1]);
		Drive.open(Robolectric.buildActivity(PauseActivity.class)).onBackPressed();
		NewGame2pActivity ready = Drive.open(Robolectric.buildActivity(NewGame2pActivity.class));
		Drive.touch(ready, android.view.MotionEvent.ACTION_DOWN, new int[] { 1, 1 });
		// With hints off, none of the menu, pause and two-player actions above may show a toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
