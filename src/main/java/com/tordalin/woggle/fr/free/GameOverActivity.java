/*
 * Shows the end-of-game summary: the 4x4 letter grid, the score, how many words were found and the
 * longest of them, all passed in through the launching Intent. onCreate reads those extras and
 * picks at most one popup. A score that beats the eighth stored score gets a name-entry dialog.
 * Otherwise a rate-app prompt may appear, counted in the "popups" preferences. onCreate then sizes
 * every view from the screen width and, when a network is connected, adds a banner ad. When the
 * name dialog calls back onWordEntered, saveHighScore inserts the score into the eight ranked
 * slots of the "highScores" preferences that HighScoresActivity displays.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class GameOverActivity extends FragmentActivity implements RateAppDialogListener, WordDialogListener {

	/**
	 * density is pixels per dp and sizeScale is the screen width in dp divided by 320; onCreate
	 * sets both before layoutViews reads them.
	 */
	private float density, sizeScale;
	private int textSizeUnit;
	/**
	 * Grid buttons in row-major order at index (row-1)*4 + (column-1), filled by bindViews.
	 */
	private Button[] buttons = new Button[16];
	/**
	 * Raw list taken from the "wordsFound" extra; getLongestWord iterates it as Strings, so every
	 * element must be a String.
	 */
	private ArrayList wordsFound;
	private int points;
	private String[] letters;
	private TextView gameOverText, pointsText, wordNumberText, longestWordText;
	private Button newGameButton, highScoresButton, backButton;
	private LinearLayout line1, line2, line3, line4, rootLayout, buttonsLine;
	private ScrollView scrollView;
	private AdView adView;
	/**
	 * adView exists only when both flags are true after onCreate, which is why every lifecycle
	 * callback checks the same pair before touching it.
	 */
	private boolean isOnline = false, adsEnabled = true;
	private String playerName;
	private SharedPreferences highScoresPrefs, popupPrefs;
	/**
	 * Number of finished, non-high-score games since the rate-app prompt was last shown, persisted
	 * as "rateAppNumber".
	 */
	private int rateAppCount;
	private boolean isAppRated;

	/**
	 * Returns true only when there is an active network that reports itself connected; a null
	 * active network counts as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Keeps the current top length in lengthWord2: a longer word restarts the builder, a word of
	 * equal length is appended after two spaces, and shorter words are ignored. For ["cat",
	 * "house", "mouse", "a"] the result is "house  mouse". An empty list gives an empty string,
	 * and a word present twice at the top length is listed twice.
	 */
	public String getLongestWord(ArrayList wordsFound) {
		StringBuilder longestWord = new StringBuilder();
		String word1;
		int lengthWord1, lengthWord2 = 0;
		Iterator<String> myIterator = wordsFound.iterator();

		while (myIterator.hasNext()) {
			word1 = myIterator.next();
			lengthWord1 = word1.length();
			if (lengthWord1 > lengthWord2) {
				longestWord = new StringBuilder();
				longestWord.append(word1);
				lengthWord2 = lengthWord1;
			}
			else if (lengthWord1 == lengthWord2) {
				longestWord.append("  " + word1);
			}
		}
		return longestWord.toString();
	}

	@Override
	public void onWordEntered(DialogFragment dialog, String mText) {
		// playerName must be set before saveHighScore runs, since that method writes it into the
		// chosen slot.
		playerName = mText;
		saveHighScore();
	}
	
	@Override
	public void onRateAppConfirmed(DialogFragment dialog) {
		// The flag is committed before leaving for the store, so later onCreate calls skip the
		// rate-app branches.
		isAppRated = true;
        SharedPreferences.Editor editor = popupPrefs.edit();
        editor.putBoolean("isAppRated", isAppRated);
        editor.commit();
		// Opens the app's store page through a market: details URI.
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=com.tordalin.woggle.fr.free"));
		startActivity(marketIntent);
		
	}

	/**
	 * Finishes without calling setResult, so the caller receives RESULT_CANCELED, unlike newGame.
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * Must run after setContentView. Grid ids follow button_boggle_<row>x<column> and are looked
	 * up by name; for example, button_boggle_2x3 lands at index (2-1)*4+3-1 = 6.
	 */
	public void bindViews() {
		for (int i = 1; i <= 4; i++) {
			for (int j = 1; j <= 4; j++) {
				String buttonId = "button_boggle_" + i + "x" + j;
				int resID = getResources().getIdentifier(buttonId, "id",
						getPackageName());
				buttons[(i-1)*4+j-1] = (Button) findViewById(resID);
			}
		}
		scrollView = (ScrollView) findViewById(R.id.subroot_layout);
		gameOverText = (TextView) findViewById(R.id.game_over);
		line1 = (LinearLayout) findViewById (R.id.line_1);
		line2 = (LinearLayout) findViewById (R.id.line_2);
		line3 = (LinearLayout) findViewById (R.id.line_3);
		line4 = (LinearLayout) findViewById (R.id.line_4);
		pointsText = (TextView) findViewById(R.id.points);
		wordNumberText = (TextView) findViewById(R.id.word_number);
		longestWordText = (TextView) findViewById(R.id.word_longest);
		buttonsLine = (LinearLayout) findViewById (R.id.line_buttons);
		newGameButton = (Button) findViewById(R.id.button_new_game);
		highScoresButton = (Button) findViewById(R.id.button_high_scores);
		backButton = (Button) findViewById(R.id.button_back);
	}

	/**
	 * Fills texts from letters, points and wordsFound, so letters needs at least 16 entries and
	 * wordsFound must not be null.
	 */
	public void layoutViews() {
		for (int i = 0; i <= 15; i++) {
			buttons[i].setText(letters[i]);
		}

		pointsText.setText(getString(R.string.points) + points);
		wordNumberText.setText(getString(R.string.word_number) + wordsFound.size());
		longestWordText.setText(getString(R.string.word_longest)
				+ getLongestWord(wordsFound).toUpperCase(Locale.getDefault()));

		// Each dimension is a dp value scaled by sizeScale and converted to pixels, with + 0.5
		// turning the truncating cast into rounding. At density 2 and sizeScale 1.125, lineHeight
		// is 50*2*1.125 = 112.5, and adding 0.5 gives 113 px.
		int buttonMargin = (int) (1 * density * sizeScale + 0.5);
		int buttonTopMarginLabel = (int) (4 * density * sizeScale + 0.5);
		int buttonTopMarginButton = (int) (8 * density * sizeScale + 0.5);
		int textViewPadding = (int) (4 * density * sizeScale + 0.5);
		int lineHeight = (int) (50 * density * sizeScale + 0.5);

		// Zero width with weight 1 makes the buttons of a row share its width equally. One params
		// object is reused for all 16 buttons, so editing it changes every one.
		LinearLayout.LayoutParams boggleParamsButton = new LinearLayout.LayoutParams (
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		boggleParamsButton.gravity = Gravity.CENTER;
		boggleParamsButton.weight = 1;
		boggleParamsButton.setMargins(buttonMargin, buttonMargin, buttonMargin,
				buttonMargin);
		for (int i = 0; i <= 15; i++) {
			// Text sizes are given in dp times sizeScale, so they grow with screen width in step
			// with the margins.
			buttons[i].setTextSize(textSizeUnit, 25 * sizeScale);
			buttons[i].setLayoutParams(boggleParamsButton);
		}

		int scrollViewPadding = (int) (16 * density * sizeScale + 0.5);
		scrollView.setPadding(scrollViewPadding, scrollViewPadding,
				scrollViewPadding, scrollViewPadding);

		LinearLayout.LayoutParams gameOverParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gameOverParams.gravity = Gravity.CENTER;
		gameOverParams.weight = 0;
		gameOverParams.setMargins(0, 0,
				0, buttonTopMarginButton);
		gameOverText.setLayoutParams(gameOverParams);
		gameOverText.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		gameOverText.setTextSize(textSizeUnit, 30 * sizeScale);

		// The four grid rows get a fixed height of lineHeight rather than wrapping their buttons.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
		rowParams.gravity = Gravity.CENTER_HORIZONTAL;
		rowParams.weight = 0;
		rowParams.setMargins(0, 0, 0, 0);
		line1.setLayoutParams(rowParams);
		line2.setLayoutParams(rowParams);
		line3.setLayoutParams(rowParams);
		line4.setLayoutParams(rowParams);

		LinearLayout.LayoutParams pointsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pointsParams.gravity = Gravity.CENTER;
		pointsParams.weight = 0;
		pointsParams.setMargins(0, buttonTopMarginButton,
				0, buttonTopMarginLabel);
		pointsText.setLayoutParams(pointsParams);
		pointsText.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		pointsText.setTextSize(textSizeUnit, 22 * sizeScale);

		LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wordParams.gravity = Gravity.CENTER;
		wordParams.weight = 0;
		wordParams.setMargins(0, buttonTopMarginLabel,
				0, buttonTopMarginLabel);
		wordNumberText.setLayoutParams(wordParams);
		wordNumberText.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		wordNumberText.setTextSize(textSizeUnit, 18 * sizeScale);

		// The longest-word label reuses wordParams, so both word labels share the same margins.
		longestWordText.setLayoutParams(wordParams);
		longestWordText.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		longestWordText.setTextSize(textSizeUnit, 18 * sizeScale);

		LinearLayout.LayoutParams rowParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams2.gravity = Gravity.CENTER_HORIZONTAL;
		rowParams2.weight = 0;
		rowParams2.setMargins(0, buttonTopMarginLabel,
				0, buttonTopMarginButton);
		buttonsLine.setLayoutParams(rowParams2);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 1;
		buttonParams.setMargins(0, 0, buttonTopMarginLabel, 0);
		newGameButton.setLayoutParams(buttonParams);
		newGameButton.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		newGameButton.setTextSize(textSizeUnit, 16 * sizeScale);

		LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams2.gravity = Gravity.CENTER;
		buttonParams2.weight = 1;
		buttonParams2.setMargins(buttonTopMarginLabel, 0, 0, 0);
		highScoresButton.setLayoutParams(buttonParams2);
		highScoresButton.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		highScoresButton.setTextSize(textSizeUnit, 16 * sizeScale);

		// Weight 2 here against weight 1 on the other two buttons gives backButton twice their
		// share of width in any row they share.
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		backParams.gravity = Gravity.CENTER;
		backParams.weight = 2;
		backParams.setMargins(0, 0, 0, 0);
		backButton.setLayoutParams(backParams);
		backButton.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		backButton.setTextSize(textSizeUnit, 16 * sizeScale);
	}

	/**
	 * Keeps eight ranked slots, highest first, in the "highScores" preferences under keys
	 * player0..player7 and score0..score7; unset slots read as "Joueur n" with score 0. The
	 * current values are read into arrays first, so the shifting below copies old values even
	 * though the editor writes to the same keys.
	 */
	public void saveHighScore() {
		int numberOfScores = 8;
		String[] playersHighScores = new String[numberOfScores];
		int[] scoresHighScores = new int[numberOfScores];
		for (int i = 0; i <= numberOfScores - 1; i++) {
			playersHighScores[i] = highScoresPrefs.getString("player" + i,
					"Joueur " + (i + 1));
			scoresHighScores[i] = highScoresPrefs.getInt("score" + i, 0);
		}

		if (points > scoresHighScores[numberOfScores - 1]) { // Si le score fait
			// partie des
			// meilleurs
			int rankNewScore = 0;
			// Scans upward from slot 6 for the first score at least equal to points. The new score
			// goes just below that entry, after any equal scores, or to slot 0 if no entry is that
			// high. With scores 50,40,30,20,10,5,3,1 and points 25, the scan stops at slot 2 (30),
			// giving rank 3.
			for (int i = numberOfScores - 2; i >= 0; i--) {
				if (points <= scoresHighScores[i]) {
					rankNewScore = i + 1;
					break;
				}
			}
			// shift the lower scores down one rank to make room for the new one
			SharedPreferences.Editor editor = highScoresPrefs.edit();
			// Continuing the example, slots 7..4 take the old entries 6..3 and the old slot 7
			// entry is dropped. Slot 3 then receives the new score, and everything is written by a
			// single commit.
			for (int i = numberOfScores - 1; i >= rankNewScore + 1; i--) {
				editor.putString("player" + i, playersHighScores[i - 1]);
				editor.putInt("score" + i, scoresHighScores[i - 1]);
			}
			editor.putString("player" + rankNewScore, playerName);
			editor.putInt("score" + rankNewScore, points);
			editor.commit();
		}
	}

	/**
	 * HighScoresActivity is started on top, so returning from it comes back to this screen.
	 */
	public void highScores(View view) {
		Intent intent = new Intent(this, HighScoresActivity.class);
		startActivity(intent);
	}

	/**
	 * RESULT_OK tells the activity that started this one that a new game was requested.
	 */
	public void newGame(View view) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_game_over);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());

		Intent intent = getIntent();
		// The launching Intent must supply "wordsFound" and "letters"; a missing points extra
		// counts as 0.
		wordsFound = intent.getStringArrayListExtra("wordsFound");
		points = intent.getIntExtra("points", 0);
		letters = intent.getStringArrayExtra("letters");
        highScoresPrefs = getSharedPreferences("highScores", MODE_PRIVATE);
        // Slot 7 holds the lowest of the eight stored scores, the same threshold saveHighScore
        // tests, so the name dialog appears only for a score that saveHighScore will accept.
        int scoreRank7 = highScoresPrefs.getInt("score7", 0);
        popupPrefs = getSharedPreferences("popups", MODE_PRIVATE);
        rateAppCount = popupPrefs.getInt("rateAppNumber", 0);
        isAppRated = popupPrefs.getBoolean("isAppRated", false);
        // Only one popup per game, and a high score takes priority and leaves the rate-app counter
        // untouched. Otherwise, while the app is unrated, the counter goes from 0 to 1 to 2 over
        // two games, and the third game shows the prompt and resets the counter to 0.
        if (points > scoreRank7) {
        	DialogFragment newFragment = new PlayerNameDialogFragment();
        	newFragment.show(getSupportFragmentManager(), "EnterNameDialog");
        }
        else if (!isAppRated && rateAppCount >= 2) {
        	rateAppCount = 0;
            SharedPreferences.Editor editor = popupPrefs.edit();
            editor.putInt("rateAppNumber", rateAppCount);
            editor.commit();
        	DialogFragment newFragment = new RateAppDialogFragment();
        	newFragment.show(getSupportFragmentManager(), "RateAppDialog");
        }
        else if (!isAppRated) {
        	rateAppCount += 1;
            SharedPreferences.Editor editor = popupPrefs.edit();
            editor.putInt("rateAppNumber", rateAppCount);
            editor.commit();
        }

		// Example: a 1080 px wide screen at density 3 is 360 dp wide, so sizeScale becomes 1.125
		// and every dimension in layoutViews grows by that factor.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// scale relative to a 320dp wide screen
		sizeScale = displayMetrics.widthPixels / displayMetrics.density / 320;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
		density = displayMetrics.density;

		// The metrics must be set before these two calls, and binding must come first because
		// layoutViews uses the bound views.
		bindViews();
		layoutViews();

		// Connectivity is checked only once here; isOnline then decides for the rest of the
		// activity's life whether an ad view exists.
		isOnline = isNetworkAvailable();
		if (isOnline && adsEnabled) {
			adView = new AdView (this);
			adView.setAdUnitId("YOUR_GAME_OVER_AD_UNIT_ID");
			adView.setAdSize(AdSize.SMART_BANNER);
			rootLayout = (LinearLayout) findViewById(R.id.root_layout);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The banner is appended after root_layout's existing children.
			rootLayout.addView(adView, params);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The ad view is destroyed, paused and resumed along with the activity, and only when
		// onCreate created it.
		if (isOnline && adsEnabled) {
			adView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isOnline && adsEnabled) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isOnline && adsEnabled) {
			adView.resume();
		}
	}
}
