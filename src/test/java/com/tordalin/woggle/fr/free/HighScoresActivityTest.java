/*
 * Checks that the high-scores screen lists the eight slots from the "highScores" preferences, one
 * row of rank, score and name each. row finds a row's three TextViews by the resource names
 * high_scores_<row>x<column>. It joins their texts, each followed by "|".
 */
package com.tordalin.woggle.fr.free;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoresActivityTest {

	private static String row(HighScoresActivity scores, int row) {
		String line = "";
		for (int column = 1; column <= 3; column++) {
			int id = scores.getResources().getIdentifier("high_scores_" + row + "x" + column, "id",
					scores.getPackageName());
			line += ((TextView) scores.findViewById(id)).getText() + "|";
		}
		return line;
	}

	@Test
	public void listsTheEightSlotsThatTheGameOverScreenKeeps() {
		RuntimeEnvironment.getApplication().getSharedPreferences("highScores", Context.MODE_PRIVATE)
				.edit().putString("player0", "Léa").putInt("score0", 42)
				.putString("player1", "Tom").putInt("score1", 17).commit();
		HighScoresActivity scores = Drive.open(Robolectric.buildActivity(HighScoresActivity.class));

		assertEquals("1.|42|Léa|", row(scores, 1));
		assertEquals("2.|17|Tom|", row(scores, 2));
		// A slot that was never written shows a score of 0 and a default name carrying its rank.
		assertEquals("8.|0|Joueur 8|", row(scores, 8));
	}
}
