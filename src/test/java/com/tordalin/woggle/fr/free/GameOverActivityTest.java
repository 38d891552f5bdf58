/*
 * Checks the one-player end screen. It gets points, found words and the board through Intent
 * extras and keeps an eight-slot high-score table in the "highScores" preferences. It can also
 * offer a store rating. gameOver opens the screen and idles so that any dialog posted on start is
 * showing, and enterName fills in and confirms the latest dialog. Preferences and ShadowDialog
 * state last for the whole test, so later calls see the table and the dialogs left by earlier
 * ones.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	private static final String BOARD = "CONTAUXERIESPLAN";

	/**
	 * Every call passes the same sixteen-letter board, so the grid buttons always show BOARD.
	 */
	private static GameOverActivity gameOver(int points, String... words) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class)
				.putStringArrayListExtra("wordsFound", new ArrayList<String>(Arrays.asList(words)))
				.putExtra("points", points)
				.putExtra("letters", BOARD.split(""));
		GameOverActivity activity = Drive.open(Robolectric.buildActivity(GameOverActivity.class, intent));
		idle(0);
		return activity;
	}

	private static SharedPreferences highScores() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("highScores", Context.MODE_PRIVATE);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void enterName(String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.player_name)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	@Test
	public void showsTheGameSavesTheScoreAndStartsANewOne() {
		GameOverActivity over = gameOver(4, "aux", "conte", "pries");
		// Button 2x1 is row 2, column 1, which holds the A at index 4. Button 4x4 holds the last
		// letter, N.
		assertEquals("A", ((Button) over.findViewById(R.id.button_boggle_2x1)).getText().toString());
		assertEquals("N", ((Button) over.findViewById(R.id.button_boggle_4x4)).getText().toString());
		assertEquals(over.getString(R.string.points) + 4, text(over, R.id.points));
		assertEquals(over.getString(R.string.word_number) + 3, text(over, R.id.word_number));
		// CONTE and PRIES tie at five letters, so both are listed, upper-cased and joined by two
		// spaces.
		assertEquals(over.getString(R.string.word_longest) + "CONTE  PRIES", text(over, R.id.word_longest));

		// With an empty table, a score of 4 takes slot 0.
		enterName("Léa");
		assertEquals("Léa", highScores().getString("player0", null));
		assertEquals(4, highScores().getInt("score0", 0));

		over.findViewById(R.id.button_high_scores).performClick();
		assertEquals(HighScoresActivity.class.getName(),
				shadowOf(over).getNextStartedActivity().getComponent().getClassName());
		over.findViewById(R.id.button_new_game).performClick();
		assertTrue(over.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(over).getResultCode());

		over = gameOver(0);
		over.findViewById(R.id.button_back).performClick();
		assertTrue(over.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(over).getResultCode());
	}

	@Test
	public void aScoreTakesItsRankBelowEqualOnesAndPushesTheLastOut() {
		SharedPreferences.Editor editor = highScores().edit();
		int[] scores = { 50, 40, 30, 25, 10, 5, 3, 1 };
		for (int i = 0; i < 8; i++) {
			editor.putString("player" + i, "J" + i).putInt("score" + i, scores[i]);
		}
		editor.commit();

		gameOver(25, "mot");
		enterName("Nouveau");
		// 25 ties with J3, so it goes below it, to slot 4. 10 moves from slot 4 to 5, 3 moves from
		// 6 to 7, and the old last score, 1, drops out.
		assertEquals(25, highScores().getInt("score3", 0));
		assertEquals("J3", highScores().getString("player3", null));
		assertEquals("Nouveau", highScores().getString("player4", null));
		assertEquals(10, highScores().getInt("score5", 0));
		assertEquals(3, highScores().getInt("score7", 0));

		ShadowDialog.reset();
		// The table now ends in 3, and an equal 3 gets no name dialog.
		gameOver(3);
		assertNull(ShadowDialog.getLatestDialog());

		gameOver(99);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button saves nothing, so 99 never reaches slot 0.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(50, highScores().getInt("score0", 0));
	}

	@Test
	public void everyThirdOrdinaryGameOverOffersRatingUntilRated() {
		// Two ordinary game-overs show no dialog, and the third offers a rating. Its positive
		// button opens the store page for this package.
		gameOver(0);
		gameOver(0);
		assertNull(ShadowDialog.getLatestDialog());
		GameOverActivity over = gameOver(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		Intent store = shadowOf(over).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.tordalin.woggle.fr.free"), store.getData());

		ShadowDialog.reset();
		// Once the game is rated, four more game-overs, the sixth among them, show no dialog.
		for (int i = 0; i < 4; i++) {
			gameOver(0);
		}
		assertNull(ShadowDialog.getLatestDialog());
	}
}
