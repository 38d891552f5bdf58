/*
 * Displays the eight ranked entries that GameOverActivity.saveHighScore writes to the "highScores"
 * preferences, in rank, score and name columns. onCreate opens the preferences and measures the
 * screen first. bindViews then looks up the 24 text views by name, and layoutViews fills them and
 * sizes them relative to a 320 dp wide screen. A banner ad is added only if a network was
 * connected at creation, and the lifecycle callbacks forward to it under the same condition.
 */
package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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

public class HighScoresActivity extends Activity {

	private float density, sizeScale;
	private int textSizeUnit;
	private TextView highScoresTitle;
	/**
	 * One entry per ranked slot: index i shows slot i, which is rank i+1.
	 */
	private TextView[] rankViews = new TextView[8];
	private TextView[] scoreViews = new TextView[8];
	private TextView[] nameViews = new TextView[8];
	private Button backButton;
	private LinearLayout buttonsLine, rootLayout;
	private ScrollView scrollView;
	private AdView adView;
	/**
	 * adView is created only when both are true, so each lifecycle method checks them before using
	 * it.
	 */
	private boolean isOnline = false, adsEnabled = true;
	private SharedPreferences highScoresPrefs;

	/**
	 * True only for a non-null active network that reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Must run after setContentView. Ids follow high_scores_<row>x<column>, with column 1 for
	 * rank, 2 for score and 3 for name; for example, row 3 column 2 becomes scoreViews[2].
	 */
	public void bindViews() {
		for (int i = 1; i <= 8; i++) {
			String rankId = "high_scores_" + i + "x1";
			String scoreId = "high_scores_" + i + "x2";
			String nameId = "high_scores_" + i + "x3";
			int resIDRank = getResources().getIdentifier(rankId, "id",
					getPackageName());
			int resIDScore = getResources().getIdentifier(scoreId, "id",
					getPackageName());
			int resIDName = getResources().getIdentifier(nameId, "id",
					getPackageName());
			rankViews[i - 1] = (TextView) findViewById(resIDRank);
			scoreViews[i - 1] = (TextView) findViewById(resIDScore);
			nameViews[i - 1] = (TextView) findViewById(resIDName);
		}
		scrollView = (ScrollView) findViewById(R.id.subroot_layout);
		highScoresTitle = (TextView) findViewById(R.id.high_scores);
		buttonsLine = (LinearLayout) findViewById(R.id.line_buttons);
		backButton = (Button) findViewById(R.id.button_back);
	}

	public void layoutViews() {
		for (int i = 0; i <= 7; i++) {
			rankViews[i].setText((i + 1) + ".");
			// Texts are read from the preferences on each call, with the same defaults that
			// saveHighScore uses, so an empty table shows "Joueur 1" through "Joueur 8" with 0
			// points.
			scoreViews[i].setText("" + highScoresPrefs.getInt("score" + i, 0));
			nameViews[i].setText(highScoresPrefs.getString("player" + i,
					"Joueur " + (i + 1)));
		}

		// Pixel sizes come from dp times density times sizeScale, rounded by adding 0.5 before the
		// cast. At density 3 and sizeScale 1.125, the 2 dp padding becomes 6.75 + 0.5, so 7 px.
		int scoresPadding = (int) (2 * density * sizeScale + 0.5);
		int buttonTopMarginButton = (int) (8 * density * sizeScale + 0.5);
		int textViewPadding = (int) (4 * density * sizeScale + 0.5);

		// Zero widths with weights 1, 2 and 4 split a shared row 1:2:4 between rank, score and
		// name, so the name gets four sevenths of the width. Each params object is shared by all
		// eight views of its column.
		LinearLayout.LayoutParams rankParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		rankParams.gravity = Gravity.CENTER;
		rankParams.weight = 1;
		rankParams.setMargins(scoresPadding, scoresPadding, scoresPadding,
				scoresPadding);
		for (int i = 0; i <= 7; i++) {
			rankViews[i].setLayoutParams(rankParams);
			rankViews[i].setTextSize(textSizeUnit, 18 * sizeScale);
			rankViews[i].setPadding(textViewPadding, textViewPadding,
					textViewPadding, textViewPadding);
		}

		LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		scoreParams.gravity = Gravity.CENTER;
		scoreParams.weight = 2;
		scoreParams.setMargins(scoresPadding, scoresPadding, scoresPadding,
				scoresPadding);
		for (int i = 0; i <= 7; i++) {
			scoreViews[i].setLayoutParams(scoreParams);
			scoreViews[i].setTextSize(textSizeUnit, 18 * sizeScale);
			scoreViews[i].setPadding(textViewPadding, textViewPadding,
					textViewPadding, textViewPadding);
		}

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.gravity = Gravity.CENTER;
		nameParams.weight = 4;
		nameParams.setMargins(scoresPadding, scoresPadding, scoresPadding,
				scoresPadding);
		for (int i = 0; i <= 7; i++) {
			nameViews[i].setLayoutParams(nameParams);
			nameViews[i].setTextSize(textSizeUnit, 18 * sizeScale);
			nameViews[i].setPadding(textViewPadding, textViewPadding,
					textViewPadding, textViewPadding);
		}

		int scrollViewPadding = (int) (16 * density * sizeScale + 0.5);
		scrollView.setPadding(scrollViewPadding, scrollViewPadding,
				scrollViewPadding, scrollViewPadding);

		LinearLayout.LayoutParams highScoresTitleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		highScoresTitleParams.gravity = Gravity.CENTER;
		highScoresTitleParams.weight = 0;
		highScoresTitleParams.setMargins(0, 0, 0, buttonTopMarginButton);
		highScoresTitle.setLayoutParams(highScoresTitleParams);
		highScoresTitle.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		highScoresTitle.setTextSize(textSizeUnit, 30 * sizeScale);

		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.gravity = Gravity.CENTER_HORIZONTAL;
		rowParams.weight = 0;
		rowParams.setMargins(0, buttonTopMarginButton, 0, 0);
		buttonsLine.setLayoutParams(rowParams);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 2;
		buttonParams.setMargins(0, 0, 0, 0);
		backButton.setLayoutParams(buttonParams);
		backButton.setPadding(textViewPadding, textViewPadding,
				textViewPadding, textViewPadding);
		backButton.setTextSize(textSizeUnit, 20 * sizeScale);
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_high_scores);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());

		// The preferences and the metrics must be ready before layoutViews, which reads both.
		highScoresPrefs = getSharedPreferences("highScores", MODE_PRIVATE);

		// Example: a 720 px wide screen at density 2 is 360 dp wide, giving a sizeScale of 1.125.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// scale relative to a 320dp wide screen
		sizeScale = displayMetrics.widthPixels / displayMetrics.density / 320;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
		density = displayMetrics.density;

		bindViews();
		layoutViews();

		// Connectivity is checked once; without it no ad view is created and the lifecycle methods
		// skip it.
		isOnline = isNetworkAvailable();
		if (isOnline && adsEnabled) {
			adView = new AdView (this);
			adView.setAdUnitId("YOUR_HIGH_SCORES_AD_UNIT_ID");
			adView.setAdSize(AdSize.SMART_BANNER);
			rootLayout = (LinearLayout) findViewById(R.id.root_layout);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rootLayout.addView(adView, params);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroy, pause and resume are passed to the ad view only when onCreate created one.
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
