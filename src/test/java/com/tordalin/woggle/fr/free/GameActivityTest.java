/*
 * Drives the one-player game screen on a fixed board. setUp opens GameActivity and overwrites its
 * random letters and button labels with BOARD. play turns a list of board indices into a finger
 * drag over those buttons. Tests read the activity's package-visible fields (points, wordsFound,
 * letters, soundPool) alongside its views. They use idle to let simulated time pass, which runs
 * the score flash and the three-minute clock and lets the game-over screen return its result.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.backgroundOf;
import static com.tordalin.woggle.fr.free.Drive.centre;
import static com.tordalin.woggle.fr.free.Drive.drag;
import static com.tordalin.woggle.fr.free.Drive.idle;
import static com.tordalin.woggle.fr.free.Drive.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Row by row: CONT / AUXE / RIES / PLAN.
	 */
	private static final String BOARD = "CONTAUXERIESPLAN";

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(GameActivity.class);
		game = Drive.open(controller);
		setBoard();
	}

	/**
	 * Index i is row i / 4, column i % 4, so T at 3 sits above E at 7. Letters and labels are set
	 * together so the drawn board and the checked words agree.
	 */
	private void setBoard() {
		for (int i = 0; i < 16; i++) {
			game.letters[i] = BOARD.substring(i, i + 1);
			game.letterButtons[i].setText(game.letters[i]);
		}
	}

	private void play(int... indices) {
		Button[] buttons = new Button[indices.length];
		for (int i = 0; i < indices.length; i++) {
			buttons[i] = game.letterButtons[indices[i]];
		}
		drag(game, buttons);
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void aWordScoresAndTheClockLeadsToGameOverThenANewGame() {
		idle(500);
		assertEquals("3:00", text(R.id.timer));
		assertEquals("0", text(R.id.score));

		play(0, 1, 2, 3, 7); // CONTE
		for (int i : new int[] { 0, 1, 2, 3, 7 }) {
			assertEquals(R.drawable.word_ok, backgroundOf(game.letterButtons[i]));
		}
		// While the word is shown, its letters and the whole background use word_ok and the score
		// reads "+2". After idle(1000) the defaults come back and the score shows the total, 2.
		assertEquals(R.drawable.word_ok, backgroundOf(game.backgroundLayout));
		assertEquals("+2", text(R.id.score));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.sound_ok));
		idle(1000);
		assertEquals("2", text(R.id.score));
		assertEquals(R.drawable.button_default, backgroundOf(game.letterButtons[0]));
		assertEquals(R.drawable.activity_background, backgroundOf(game.backgroundLayout));

		// 180000 ms of clock ends the game. GameOverActivity is started for result with request
		// code 0, carrying the points, the found words in lower case and the board, whose
		// split("") gives its sixteen single letters.
		idle(180000);
		ShadowActivity.IntentForResult over = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(GameOverActivity.class.getName(), over.intent.getComponent().getClassName());
		assertEquals(0, over.requestCode);
		assertEquals(2, over.intent.getIntExtra("points", -1));
		assertEquals(Arrays.asList("conte"), over.intent.getStringArrayListExtra("wordsFound"));
		assertArrayEquals(BOARD.split(""), over.intent.getStringArrayExtra("letters"));

		// A RESULT_OK reply starts a fresh game: zero score, no words, a full clock and a new
		// board of capital letters whose labels match letters.
		shadowOf(game).receiveResult(over.intent, Activity.RESULT_OK, null);
		idle(500);
		assertEquals("0", text(R.id.score));
		assertTrue(game.wordsFound.isEmpty());
		assertEquals("3:00", text(R.id.timer));
		assertFalse(game.isFinishing());
		for (int i = 0; i < 16; i++) {
			assertEquals(game.letters[i], game.letterButtons[i].getText().toString());
			assertTrue(game.letters[i].matches("[A-Z]"));
		}
		assertFalse(Arrays.equals(BOARD.split(""), game.letters));
	}

	@Test
	public void onlyNewDictionaryWordsOfNeighbouringLettersScore() {
		play(4, 5, 6); // AUX, from auxx.txt
		// A three-letter word is worth 1. The chains below leave it at 1: a repeat, a two-letter
		// chain, a chain with no dictionary file, a word missing from its file and a broken chain.
		assertEquals(1, game.points);
		play(4, 5, 6); // AUX again
		play(4, 5); // AU, too short
		play(2, 6, 7); // NXE, no such file
		play(4, 5, 6, 7); // AUXE, not in auxx.txt
		assertEquals(R.drawable.word_invalid, backgroundOf(game.letterButtons[7]));
		play(0, 1, 3, 7); // C O then T and E, which don't touch O
		// The chain stops at O because T at index 3 is two columns away. T stays default and the
		// short chain C O is rejected.
		assertEquals(R.drawable.word_invalid, backgroundOf(game.letterButtons[1]));
		assertEquals(R.drawable.button_default, backgroundOf(game.letterButtons[3]));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.sound_invalid));
		assertEquals(1, game.points);

		play(12, 8, 9, 10, 11); // PRIES, diagonals and all
		play(0, 1, 2, 3, 7); // CONTE, from conn.txt
		// PRIES and CONTE add 4 to the earlier 1, and wordsFound keeps the order in which words
		// were found.
		assertEquals(5, game.points);
		assertEquals(Arrays.asList("aux", "pries", "conte"), game.wordsFound);
	}

	@Test
	public void dictionaryLookupsCloseTheirFiles() {
		// mNumRefs is the AssetManager's reference count. Equal counts before and after one failed
		// and one successful lookup show that each dictionary read gives its reference back.
		int open = ReflectionHelpers.getField(game.getAssets(), "mNumRefs");
		play(4, 5, 6, 7); // AUXE, not found
		play(0, 1, 2, 3, 7); // CONTE, found
		assertEquals(open, (int) ReflectionHelpers.getField(game.getAssets(), "mNumRefs"));
	}

	@Test
	public void aDragCutOffByTheClockIsDroppedByTheNextGame() {
		// A down on A and a move to U, with no up event, leave a chain open when the clock runs
		// out.
		touch(game, MotionEvent.ACTION_DOWN, centre(game.letterButtons[4]));
		touch(game, MotionEvent.ACTION_MOVE, centre(game.letterButtons[5]));
		idle(180000);
		Intent over = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(over, Activity.RESULT_OK, null);
		idle(500);
		for (Button letter : game.letterButtons) {
			assertEquals(R.drawable.button_default, backgroundOf(letter));
		}

		// The new game shuffled the board, so BOARD is set again. A wordsFound of only "conte"
		// shows that the old A U chain was not joined to the new word.
		setBoard();
		play(0, 1, 2, 3, 7); // CONTE
		assertEquals(Arrays.asList("conte"), game.wordsFound);
	}

	@Test
	public void soundOffPlaysNothing() {
		// The preference is written before a second GameActivity opens, so that this new activity
		// starts with sound off.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
				.edit().putBoolean("soundState", false).commit();
		game = Drive.open(Robolectric.buildActivity(GameActivity.class));
		play(0, 1);
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.sound_invalid));
	}

	@Test
	public void theClockStopsWhileTheGameIsNotInFront() {
		idle(10000);
		game.findViewById(R.id.button_pause).performClick();
		Intent pause = shadowOf(game).getNextStartedActivity();
		assertEquals(PauseActivity.class.getName(), pause.getComponent().getClassName());
		// controller.pause stands for the pause screen covering the game. The 60000 ms spent
		// paused are not counted, so after 10.5 s of play the clock shows 2:50.
		controller.pause();
		idle(60000);
		controller.resume();
		idle(500);
		assertEquals("2:50", text(R.id.timer));
		// 169 s more brings play to 179.5 s, short of three minutes, and nothing is started. One
		// more second ends the game.
		idle(169000);
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		idle(1000);
		assertEquals(GameOverActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theDialogsStartANewGameAndLeave() {
		play(4, 5, 6);
		// New game asks first, and the dialog's positive button resets points and words.
		game.findViewById(R.id.button_new_game).performClick();
		idle(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0, game.points);
		assertEquals(new ArrayList<String>(), game.wordsFound);

		// Back only asks at first; the positive button of that dialog finishes the activity.
		game.onBackPressed();
		idle(0);
		assertFalse(game.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());
	}
}
