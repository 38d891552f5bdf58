/*
 * Checks the menu, whose 32 letter buttons spell four words that are chosen by dragging across a
 * word's letters in order. dragButtons drags an inclusive range, waits 150 ms for the screen to
 * react and returns the class name of any activity started, or null. Each openMenu counts as a
 * start for the pro offer and reads the hints setting, so the order of openMenu calls in a test
 * matters.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.backgroundOf;
import static com.tordalin.woggle.fr.free.Drive.drag;
import static com.tordalin.woggle.fr.free.Drive.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * On a phone of 360 x 760 dp: Robolectric's default graphics give every line of text a height
 * that the default 320 x 470 dp screen can't hold 14 times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MenuActivityTest {

	private static MenuActivity openMenu() {
		return Drive.open(Robolectric.buildActivity(MenuActivity.class));
	}

	private static String dragButtons(MenuActivity menu, int from, int to) {
		// copyOfRange excludes its end, hence to + 1.
		drag(menu, Arrays.copyOfRange(menu.buttons, from, to + 1));
		idle(150);
		Intent started = shadowOf(menu).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void eachMenuWordOpensItsScreen() {
		MenuActivity menu = openMenu();
		// Ranges 0-6, 7-14, 15-21 and 22-31 hold words of 7, 8, 7 and 10 letters, one per string
		// resource.
		assertEquals(GameActivity.class.getName(), dragButtons(menu, 0, 6));
		assertEquals(Game2pActivity.class.getName(), dragButtons(menu, 7, 14));
		assertEquals(SettingsActivity.class.getName(), dragButtons(menu, 15, 21));
		assertEquals(HighScoresActivity.class.getName(), dragButtons(menu, 22, 31));
		// The last letter of the chain is back to its default background after the screen opens.
		assertEquals(R.drawable.button_default_small, backgroundOf(menu.buttons[31]));
	}

	@Test
	public void anyOtherChainTurnsRedAndHintsOnlyWithHintsOn() {
		MenuActivity menu = openMenu();
		Button[] word = Arrays.copyOfRange(menu.buttons, 22, 32);
		drag(menu, word[9], word[8], word[7]); // CLASSEMENT backwards
		// A wrong chain turns red at once and reverts after 150 ms. It opens nothing and shows the
		// hint toast.
		assertEquals(R.drawable.word_invalid_small, backgroundOf(word[8]));
		idle(150);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(R.drawable.button_default_small, backgroundOf(word[8]));
		assertEquals("Progresse dans les lettres pour sélectionner une option et avancer.",
				ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		drag(menu, menu.buttons[0], menu.buttons[2]); // S then L, which doesn't follow S
		// L never joins the chain, so it stays default, and the hint is shown once.
		assertEquals(R.drawable.button_default_small, backgroundOf(menu.buttons[2]));
		assertEquals(1, ShadowToast.shownToastCount());

		// With toastState false, written before a new menu opens, a wrong chain still turns red
		// but shows no toast.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
				.edit().putBoolean("toastState", false).commit();
		ShadowToast.reset();
		menu = openMenu();
		drag(menu, menu.buttons[0], menu.buttons[1]);
		assertEquals(R.drawable.word_invalid_small, backgroundOf(menu.buttons[1]));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void everyThirdStartOffersTheProVersion() {
		// The first two starts show nothing and the third offers the pro version as an ACTION_VIEW
		// store link. A fourth start shows no dialog.
		openMenu();
		openMenu();
		assertNull(ShadowDialog.getLatestDialog());
		MenuActivity menu = openMenu();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.example.wordgame.pro"), store.getData());

		ShadowDialog.reset();
		openMenu();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
