/*
 * Checks the two-player end screen. It gets each player's found words and points through Intent
 * extras and shows one mirrored result half per player. The over helper builds that Intent and
 * opens the activity through Drive, so each check reads views right after creation. The single
 * test then lets the scroll run and presses buttons to check the result codes.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land")
public class Game2pOverActivityTest {

	/**
	 * Player one's words are always "conte" and "plan", so only the points and player two's list
	 * change between cases.
	 */
	private static Game2pOverActivity over(int pointsP1, int pointsP2, ArrayList<String> wordsP2) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game2pOverActivity.class)
				.putStringArrayListExtra("wordsFound_p1", new ArrayList<String>(Arrays.asList("conte", "plan")))
				.putStringArrayListExtra("wordsFound_p2", wordsP2)
				.putExtra("points_p1", pointsP1)
				.putExtra("points_p2", pointsP2);
		return Drive.open(Robolectric.buildActivity(Game2pOverActivity.class, intent));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void eachHalfShowsItsPlayersResultAndWords() {
		ArrayList<String> many = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			many.add("mot" + i);
		}
		// Forty words overflow player two's landscape half, and 5 against 3 makes player one the
		// winner.
		Game2pOverActivity over = over(5, 3, many);
		assertEquals("Gagné !", text(over, R.id.result_p1));
		assertEquals("Perdu !", text(over, R.id.result_p2));
		assertEquals(over.getString(R.string.points) + 3, text(over, R.id.points_p2));
		assertEquals(over.getString(R.string.word_number) + 2, text(over, R.id.word_number_p1));
		// Words are shown upper-cased, one per line, and word_number counts them: 2 here.
		assertEquals("CONTE\nPLAN", text(over, R.id.words_p1));
		ScrollView scroll = over.findViewById(R.id.words_scroll_p2);
		// After a second player two's list has scrolled to its end. The expected scrollY is the
		// content height minus the visible height plus the top and bottom padding, which is the
		// largest offset a ScrollView allows.
		idle(1000);
		scroll.computeScroll();
		assertEquals(scroll.getChildAt(0).getHeight() - scroll.getHeight() + scroll.getPaddingTop()
				+ scroll.getPaddingBottom(), scroll.getScrollY());
		assertTrue(scroll.getScrollY() > 0);
		over.findViewById(R.id.button_new_game_p2).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(over).getResultCode());

		// Equal points, 2 and 2, give a tie on both halves. The back button ends with
		// RESULT_CANCELED, where new game gave RESULT_OK.
		over = over(2, 2, new ArrayList<String>());
		assertEquals("Égalité !", text(over, R.id.result_p1));
		assertEquals("Égalité !", text(over, R.id.result_p2));
		over.findViewById(R.id.button_back_p1).performClick();
		assertTrue(over.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(over).getResultCode());
	}
}
