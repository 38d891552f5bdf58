/*
 * Checks the two-player pause screen. buttons[0] and buttons[1] are the two players' rows of
 * letters, and either row spelled in full closes the screen 150 ms later. Multi-touch is driven
 * with Drive.fingers, which is given a set of pointer ids and one position for each. pressedP1 and
 * pressedP2 record which letters each player's chain holds.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.backgroundOf;
import static com.tordalin.woggle.fr.free.Drive.centre;
import static com.tordalin.woggle.fr.free.Drive.drag;
import static com.tordalin.woggle.fr.free.Drive.idle;
import static com.tordalin.woggle.fr.free.Drive.fingers;
import static com.tordalin.woggle.fr.free.Drive.secondFinger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land")
public class Pause2pActivityTest {

	@Test
	public void eitherPlayerSpellingRetournerClosesIt() {
		Pause2pActivity pause = Drive.open(Robolectric.buildActivity(Pause2pActivity.class));
		drag(pause, pause.buttons[1]);
		assertEquals(R.drawable.word_ok_small, backgroundOf(pause.buttons[1][0]));
		idle(150);
		assertTrue(pause.isFinishing());

		pause = Drive.open(Robolectric.buildActivity(Pause2pActivity.class));
		drag(pause, pause.buttons[0]);
		idle(150);
		assertTrue(pause.isFinishing());
	}

	@Test
	public void bothPlayersDragAtOnce() {
		Pause2pActivity pause = Drive.open(Robolectric.buildActivity(Pause2pActivity.class));
		Drive.touch(pause, MotionEvent.ACTION_DOWN, centre(pause.buttons[0][0]));
		int[] both = { 0, 1 };
		// Pointer 0 stays on player one's first letter while pointer 1 goes down on player two's
		// first letter.
		fingers(pause, secondFinger(MotionEvent.ACTION_POINTER_DOWN), both, centre(pause.buttons[0][0]), centre(pause.buttons[1][0]));
		for (int i = 1; i <= 8; i++) {
			// Player one moves through all nine letters while player two stops at index 2, so
			// player two holds three letters and never the fourth.
			fingers(pause, MotionEvent.ACTION_MOVE, both, centre(pause.buttons[0][i]), centre(pause.buttons[1][Math.min(i, 2)]));
		}
		assertTrue(pause.pressedP1[8]);
		assertTrue(pause.pressedP2[2]);
		assertFalse(pause.pressedP2[3]);

		fingers(pause, secondFinger(MotionEvent.ACTION_POINTER_UP), both, centre(pause.buttons[0][8]), centre(pause.buttons[1][2]));
		// Lifting pointer 1 ends player two's short chain as invalid. Player one's chain is still
		// held, so it stays clicked.
		assertEquals(R.drawable.word_invalid_small, backgroundOf(pause.buttons[1][2]));
		assertEquals(R.drawable.button_clicked_small, backgroundOf(pause.buttons[0][8]));
		Drive.touch(pause, MotionEvent.ACTION_UP, centre(pause.buttons[0][8]));
		assertEquals(R.drawable.word_ok_small, backgroundOf(pause.buttons[0][8]));
		// Back does not close the screen; the completed word does, 150 ms later.
		pause.onBackPressed();
		assertFalse(pause.isFinishing());
		idle(150);
		assertTrue(pause.isFinishing());
	}

	@Test
	public void sixFingersMovingAtOnce() {
		Pause2pActivity pause = Drive.open(Robolectric.buildActivity(Pause2pActivity.class));
		int[] first = centre(pause.buttons[0][0]), away = { 1, 1 };
		// Six pointers move in one event and only the sixth is on a letter, the first of player
		// one's row. It is still counted.
		fingers(pause, MotionEvent.ACTION_MOVE, new int[] { 0, 1, 2, 3, 4, 5 }, away, away, away, away, away, first);
		assertTrue(pause.pressedP1[0]);
	}
}
