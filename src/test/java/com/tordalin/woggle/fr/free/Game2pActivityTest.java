/*
 * Drives the two-player game under Robolectric with real touch events and result intents. Each
 * test starts from a running game on a fixed board, then moves one or two fingers across the
 * halves and checks backgrounds, scores, the clock and the screens started for a result. Handler
 * work runs only when the main looper is idled, so the checks before and after each idle see
 * different states.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.backgroundOf;
import static com.tordalin.woggle.fr.free.Drive.centre;
import static com.tordalin.woggle.fr.free.Drive.fingers;
import static com.tordalin.woggle.fr.free.Drive.idle;
import static com.tordalin.woggle.fr.free.Drive.secondFinger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * A 533 dp wide screen makes widthScale exactly 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land")
public class Game2pActivityTest {

	/**
	 * Row by row: CONT / AUXE / RIES / PLAN.
	 */
	private static final String BOARD = "CONTAUXERIESPLAN";
	/**
	 * T at index 3 sits directly above E at index 7, so every step is between neighbours.
	 */
	private static final int[] CONTE = { 0, 1, 2, 3, 7 };
	private static final int[] PLAN = { 12, 13, 14, 15 };

	private ActivityController<Game2pActivity> controller;
	private Game2pActivity game;

	/**
	 * Consumes the next activity started for a result, so each call checks a new start.
	 */
	private Intent started(Class<?> screen, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(screen.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/**
	 * The ready screen opened in onCreate is answered OK, which starts the clock; then the random
	 * letters are replaced on both halves so the words are known.
	 */
	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(Game2pActivity.class);
		game = Drive.open(controller);
		Intent ready = started(NewGame2pActivity.class, 2);
		shadowOf(game).receiveResult(ready, Activity.RESULT_OK, null);
		for (int i = 0; i < 16; i++) {
			assertEquals(game.letterButtons[0][i].getText(), game.letterButtons[1][i].getText());
			game.letterButtons[0][i].setText(BOARD.substring(i, i + 1));
			game.letterButtons[1][i].setText(BOARD.substring(i, i + 1));
		}
	}

	private void drag(int player, int... indices) {
		Button[] buttons = new Button[indices.length];
		for (int i = 0; i < indices.length; i++) {
			buttons[i] = game.letterButtons[player][indices[i]];
		}
		Drive.drag(game, buttons);
	}

	private int[] at(int player, int index) {
		return centre(game.letterButtons[player][index]);
	}

	@Test
	public void bothPlayAtOnceUntilTheClockEndsThenANewGame() {
		int[] both = { 0, 1 };
		// Finger 0's point lies in none of player 2's rectangles, so it claims only player 1's
		// chain.
		Drive.touch(game, MotionEvent.ACTION_DOWN, at(0, 0));
		fingers(game, secondFinger(MotionEvent.ACTION_POINTER_DOWN), both, at(0, 0), at(1, 12));
		// For k of 3 and 4, finger 1 stays on N, which is already chosen, so player 2's chain
		// stops at PLAN while player 1's reaches E.
		for (int k = 1; k <= 4; k++) {
			fingers(game, MotionEvent.ACTION_MOVE, both, at(0, CONTE[k]), at(1, PLAN[Math.min(k, 3)]));
		}
		// With no shifted index the action index is 0, so finger 0 is released and only player 1's
		// chain is scored.
		fingers(game, MotionEvent.ACTION_POINTER_UP, both, at(0, 7), at(1, 15));
		assertEquals(R.drawable.word_ok, backgroundOf(game.letterButtons[0][7]));
		assertEquals(R.drawable.button_clicked, backgroundOf(game.letterButtons[1][15]));
		assertEquals("+2", text(R.id.score_p1));
		assertEquals(R.drawable.word_ok, backgroundOf(game.findViewById(R.id.main_layout_p1)));
		fingers(game, MotionEvent.ACTION_UP, new int[] { 1 }, at(1, 15));
		assertEquals("+1", text(R.id.score_p2));
		idle(1000);
		assertEquals("2", text(R.id.score_p1));
		assertEquals("1", text(R.id.score_p2));
		assertEquals(R.drawable.activity_background, backgroundOf(game.findViewById(R.id.main_layout_p2)));

		// Together with the 1000 ms idled above, this reaches the full 180000 ms, so the clock
		// ends.
		idle(179000);
		Intent over = started(Game2pOverActivity.class, 3);
		assertEquals(Arrays.asList("conte"), over.getStringArrayListExtra("wordsFound_p1"));
		assertEquals(Arrays.asList("plan"), over.getStringArrayListExtra("wordsFound_p2"));
		assertEquals(2, over.getIntExtra("points_p1", -1));
		assertEquals(1, over.getIntExtra("points_p2", -1));

		shadowOf(game).receiveResult(over, Activity.RESULT_OK, null);
		shadowOf(game).receiveResult(started(NewGame2pActivity.class, 2), Activity.RESULT_OK, null);
		idle(500);
		assertEquals("3:00", text(R.id.timer_p2));
		assertEquals("0", text(R.id.score_p1));
		assertTrue(game.wordsFoundP1.isEmpty() && game.wordsFoundP2.isEmpty());
	}

	@Test
	public void aPlayersDragNeverTouchesTheOtherBoardOrScore() {
		Drive.touch(game, MotionEvent.ACTION_DOWN, at(0, 3));
		// Finger 0 already owns player 1's chain, so player 2's board stays untouched; the release
		// scores a lone T for player 1.
		Drive.touch(game, MotionEvent.ACTION_MOVE, at(1, 3));
		Drive.touch(game, MotionEvent.ACTION_UP, at(1, 2));
		assertEquals(R.drawable.button_default, backgroundOf(game.letterButtons[1][3]));

		drag(0, CONTE);
		drag(1, CONTE);
		// A word counts once for each player, so player 1's repeat is refused; no idle has run, so
		// player 2's letters still show word_ok.
		drag(0, CONTE);
		assertEquals(R.drawable.word_invalid, backgroundOf(game.letterButtons[0][0]));
		assertEquals(R.drawable.word_ok, backgroundOf(game.letterButtons[1][0]));
		drag(1, 3, 2, 6, 7); // TNXE, not a word
		idle(150);
		// Neither T nor then E touches C, so the chain stays at C alone.
		drag(1, 0, 3, 7); // C then T, which doesn't touch C
		assertEquals(R.drawable.button_default, backgroundOf(game.letterButtons[1][3]));
		assertEquals(2, game.pointsP1);
		assertEquals(2, game.pointsP2);
		assertEquals(Arrays.asList("conte"), game.wordsFoundP2);
	}

	@Test
	public void theReadyScreenPauseAndBackKey() {
		idle(10500);
		game.findViewById(R.id.button_new_game_p2).performClick();
		shadowOf(game).receiveResult(started(NewGame2pActivity.class, 2), Activity.RESULT_CANCELED, null);
		assertFalse(game.isFinishing());

		game.findViewById(R.id.button_pause_p1).performClick();
		assertEquals(Pause2pActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		controller.pause();
		// Pausing saved the time left, so the idled minute is not counted and the clock resumes
		// from about 169.5 s.
		idle(60000);
		controller.resume();
		idle(0);
		assertEquals("2:50", text(R.id.timer_p1));

		game.onBackPressed();
		idle(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());

		// Cancelling the ready screen before any game finishes the activity, because gameRunning
		// is still false.
		game = Drive.open(Robolectric.buildActivity(Game2pActivity.class));
		shadowOf(game).receiveResult(started(NewGame2pActivity.class, 2), Activity.RESULT_CANCELED, null);
		assertTrue(game.isFinishing());
	}
}
