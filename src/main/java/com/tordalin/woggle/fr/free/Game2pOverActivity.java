package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Two-player game-over screen: on each half, player 2's upside down, whether that player won, lost
 * or drew, their points, word count and found words. Reads the extras "wordsFound_p1",
 * "wordsFound_p2", "points_p1" and "points_p2".
 */
public class Game2pOverActivity extends Activity {

	private float sizeScale;
	private int textSizeUnit;
	private ArrayList<String> wordsFoundP1, wordsFoundP2;
	private int pointsP1, pointsP2;
	private TextView resultTextP1, resultTextP2, pointsTextP1, pointsTextP2;
	private TextView wordNumberTextP1, wordNumberTextP2, wordsTextP1, wordsTextP2;
	private Button newGameButtonP1, newGameButtonP2, backButtonP1, backButtonP2;
	private ScrollView scrollViewP2;

	/**
	 * The words found, upper-case, one a line.
	 */
	public String getWordList(ArrayList<String> wordsFound) {
		StringBuilder wordList = new StringBuilder();
		for (String word : wordsFound) {
			if (wordList.length() > 0) {
				wordList.append("\n");
			}
			wordList.append(word.toUpperCase(Locale.getDefault()));
		}
		return wordList.toString();
	}

	/**
	 * Won, lost or draw for the player with these points against the other's.
	 */
	public String getResult(int points, int otherPoints) {
		if (points > otherPoints) {
			return getString(R.string.won);
		} else if (points < otherPoints) {
			return getString(R.string.lost);
		}
		return getString(R.string.draw);
	}

	public void bindViews() {
		resultTextP1 = (TextView) findViewById(R.id.result_p1);
		resultTextP2 = (TextView) findViewById(R.id.result_p2);
		pointsTextP1 = (TextView) findViewById(R.id.points_p1);
		pointsTextP2 = (TextView) findViewById(R.id.points_p2);
		wordNumberTextP1 = (TextView) findViewById(R.id.word_number_p1);
		wordNumberTextP2 = (TextView) findViewById(R.id.word_number_p2);
		wordsTextP1 = (TextView) findViewById(R.id.words_p1);
		wordsTextP2 = (TextView) findViewById(R.id.words_p2);
		scrollViewP2 = (ScrollView) findViewById(R.id.words_scroll_p2);
		newGameButtonP1 = (Button) findViewById(R.id.button_new_game_p1);
		newGameButtonP2 = (Button) findViewById(R.id.button_new_game_p2);
		backButtonP1 = (Button) findViewById(R.id.button_back_p1);
		backButtonP2 = (Button) findViewById(R.id.button_back_p2);
	}

	/**
	 * Sets the texts and their sizes; the layout's weights give the rest.
	 */
	public void layoutViews() {
		resultTextP1.setText(getResult(pointsP1, pointsP2));
		resultTextP2.setText(getResult(pointsP2, pointsP1));
		pointsTextP1.setText(getString(R.string.points) + pointsP1);
		pointsTextP2.setText(getString(R.string.points) + pointsP2);
		wordNumberTextP1.setText(getString(R.string.word_number) + wordsFoundP1.size());
		wordNumberTextP2.setText(getString(R.string.word_number) + wordsFoundP2.size());
		wordsTextP1.setText(getWordList(wordsFoundP1));
		wordsTextP2.setText(getWordList(wordsFoundP2));

		resultTextP1.setTextSize(textSizeUnit, 30 * sizeScale);
		resultTextP2.setTextSize(textSizeUnit, 30 * sizeScale);
		pointsTextP1.setTextSize(textSizeUnit, 22 * sizeScale);
		pointsTextP2.setTextSize(textSizeUnit, 22 * sizeScale);
		wordNumberTextP1.setTextSize(textSizeUnit, 18 * sizeScale);
		wordNumberTextP2.setTextSize(textSizeUnit, 18 * sizeScale);
		wordsTextP1.setTextSize(textSizeUnit, 18 * sizeScale);
		wordsTextP2.setTextSize(textSizeUnit, 18 * sizeScale);
		newGameButtonP1.setTextSize(textSizeUnit, 16 * sizeScale);
		newGameButtonP2.setTextSize(textSizeUnit, 16 * sizeScale);
		backButtonP1.setTextSize(textSizeUnit, 16 * sizeScale);
		backButtonP2.setTextSize(textSizeUnit, 16 * sizeScale);
	}

	public void newGame(View view) {
		// RESULT_OK asks the game for a new one. back() sets no result, so the game gets
		// RESULT_CANCELED and leaves.
		setResult(RESULT_OK);
		finish();
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_game2p_over);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());

		Intent intent = getIntent();
		wordsFoundP1 = intent.getStringArrayListExtra("wordsFound_p1");
		wordsFoundP2 = intent.getStringArrayListExtra("wordsFound_p2");
		pointsP1 = intent.getIntExtra("points_p1", 0);
		pointsP2 = intent.getIntExtra("points_p2", 0);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// scale relative to a 533dp wide screen, as on the other two-player screens
		sizeScale = displayMetrics.widthPixels / displayMetrics.density / 533;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;

		bindViews();
		layoutViews();

		// Player 2's list is drawn upside down, so its start is at the bottom of the screen.
		// Posted on the view, it runs once the list has been laid out.
		scrollViewP2.post(new Game2pOverScrollRunnable(this, scrollViewP2));
	}
}
