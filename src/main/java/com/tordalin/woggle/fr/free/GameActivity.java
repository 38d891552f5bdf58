package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One-player game: dragging across neighbouring letters of the 4x4 board spells a word, checked on
 * release against the French dictionary, until the 3-minute clock ends.
 */
public class GameActivity extends FragmentActivity implements NewGameDialogListener, ExitDialogListener {

	static final long GAME_TIME = 180000;

	private float density, widthScale;
	private int textSizeUnit;

	/**
	 * Index i is the letter at row i / 4 and column i % 4, as letters and GameOverActivity's board.
	 */
	Button[] letterButtons = new Button[16];
	private Rect[] buttonBounds = new Rect[16];
	/**
	 * The chosen letters' indices in the order they were chosen; selected flags the same indices.
	 */
	private List<Integer> selectedIndices = new ArrayList<Integer>();
	boolean[] selected = new boolean[16];

	String[] letters;
	ArrayList<String> wordsFound;
	int points;
	int pendingScoreResets;

	TextView scoreView;
	private TextView timerView;
	LinearLayout backgroundLayout;

	private GameCountDownTimer timer;
	/**
	 * Time left when the clock was last stopped; endTime is when the running clock reaches 0.
	 */
	private long timeLeft, endTime;

	private final Handler handler = new Handler();
	SoundPool soundPool;
	private int soundOk, soundInvalid;
	private boolean soundEnabled;

	InterstitialAd interstitialAd;
	private boolean isOnline = false, adsEnabled = true;

	private boolean hasNetworkConnection() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void findViews() {
		for (int i = 1; i <= 16; i++) {
			int id = getResources().getIdentifier("letter_" + i, "id", getPackageName());
			letterButtons[i - 1] = (Button) findViewById(id);
		}
		backgroundLayout = (LinearLayout) findViewById(R.id.background_layout);
		timerView = (TextView) findViewById(R.id.timer);
		scoreView = (TextView) findViewById(R.id.score);
	}

	public void layoutViews() {
		// Text sizes in dp scaled to a 320 dp wide screen.
		for (int i = 0; i <= 15; i++) {
			letterButtons[i].setTextSize(textSizeUnit, 30 * widthScale);
		}
		timerView.setTextSize(textSizeUnit, 25 * widthScale);
		scoreView.setTextSize(textSizeUnit, 25 * widthScale);
		int padding = (int) (16 * density * widthScale + 0.5);
		backgroundLayout.setPadding(padding, padding, padding, padding);
	}

	/**
	 * A fresh board with no letter chosen, score 0, no words found and a full clock, started at
	 * once; a chain whose drag was cut off (by the game-over screen) is dropped.
	 */
	public void startNewGame() {
		letters = GameUtils.rollLetters();
		selectedIndices.clear();
		Arrays.fill(selected, false);
		for (int i = 0; i <= 15; i++) {
			letterButtons[i].setText(letters[i]);
			letterButtons[i].setBackgroundResource(R.drawable.button_default);
		}
		wordsFound = new ArrayList<String>();
		points = 0;
		scoreView.setText("0");

		if (isOnline && adsEnabled)
			interstitialAd.loadAd(new AdRequest.Builder().build());

		if (timer != null)
			timer.cancel();
		timeLeft = GAME_TIME;
		startTimer();
	}

	private void startTimer() {
		endTime = SystemClock.elapsedRealtime() + timeLeft;
		timer = new GameCountDownTimer(timeLeft, 1000, this, timerView);
		timer.start();
	}

	/**
	 * Called by the clock at 0: the interstitial when it is there, else the game-over screen.
	 */
	public void onTimerFinished() {
		timer = null;
		timeLeft = 0;
		if (isOnline && adsEnabled && interstitialAd.isLoaded())
			handler.post(new GameAdShowRunnable(this));
		else
			handler.post(new GameOverLaunchRunnable(this));
	}

	public void pause(View view) {
		startActivity(new Intent(this, PauseActivity.class));
	}

	public void newGame(View view) {
		new NewGameDialogFragment().show(getSupportFragmentManager(), "NewGameDialog");
	}

	@Override
	public void onNewGameConfirmed(DialogFragment dialog) {
		startNewGame();
	}

	@Override
	public void onBackPressed() {
		new ExitDialogFragment().show(getSupportFragmentManager(), "ExitDialog");
	}

	@Override
	public void onExitConfirmed(DialogFragment dialog) {
		finish();
	}

	/**
	 * GameOverActivity (request 0) answers RESULT_OK for a new game; anything else ends the game.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == RESULT_OK)
				startNewGame();
			else
				finish();
		}
	}

	private void playSound(int sound) {
		if (soundEnabled)
			GameUtils.playSound(this, sound, soundPool);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_game);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());

		SharedPreferences settingsPrefs = getSharedPreferences("settings", MODE_PRIVATE);
		soundEnabled = settingsPrefs.getBoolean("soundState", true);
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundOk = soundPool.load(this, R.raw.sound_ok, 1);
		soundInvalid = soundPool.load(this, R.raw.sound_invalid, 1);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// scale relative to a 320dp wide screen
		widthScale = displayMetrics.widthPixels / displayMetrics.density / 320;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
		density = displayMetrics.density;

		findViews();
		layoutViews();

		isOnline = hasNetworkConnection();
		if (isOnline && adsEnabled) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_GAME_AD_UNIT_ID");
			interstitialAd.setAdListener(new GameAdListener(this));
		}

		startNewGame();
	}

	/**
	 * The clock stops while the game is not in front and goes on from where it stood.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
			timeLeft = endTime - SystemClock.elapsedRealtime();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (timer == null && timeLeft > 0)
			startTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

	/**
	 * Letters leave touches to the activity. A letter joins when the chain is empty, or when it is
	 * not chosen yet and touches the last chosen one on the board; on release the chain is checked.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			for (int i = 0; i <= 15; i++) {
				if (buttonBounds[i].contains(x, y) && !selected[i] && (selectedIndices.isEmpty()
						|| GameUtils.areNeighbours(selectedIndices.get(selectedIndices.size() - 1), i))) {
					letterButtons[i].setBackgroundResource(R.drawable.button_clicked);
					selectedIndices.add(i);
					selected[i] = true;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			String word = "";
			for (int i : selectedIndices) {
				word += letterButtons[i].getText();
			}
			word = word.toLowerCase(Locale.FRENCH);

			if (!wordsFound.contains(word) && GameUtils.isWordInDictionary(this, word)) {
				for (int i : selectedIndices) {
					letterButtons[i].setBackgroundResource(R.drawable.word_ok);
				}
				wordsFound.add(word);
				int wordPoints = GameUtils.getWordPoints(word.length());
				points += wordPoints;
				// The gain shows for a second; the last pending GameTimerRunnable shows the total.
				scoreView.setBackgroundResource(R.drawable.word_ok);
				scoreView.setText("+" + wordPoints);
				pendingScoreResets++;
				handler.postDelayed(new GameTimerRunnable(this), 1000);
				backgroundLayout.setBackgroundResource(R.drawable.word_ok);
				handler.postDelayed(new GameBackgroundRunnable(this), 150);
				playSound(soundOk);
			} else if (!selectedIndices.isEmpty()) {
				for (int i : selectedIndices) {
					letterButtons[i].setBackgroundResource(R.drawable.word_invalid);
				}
				playSound(soundInvalid);
			}
			handler.postDelayed(new GameResetRunnable(this), 150);
			selectedIndices.clear();
			Arrays.fill(selected, false);
			break;
		}

		return true;
	}

	/**
	 * Hit rectangles are rebuilt on every focus gain, once the layout has run.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			for (int i = 0; i <= 15; i++) {
				buttonBounds[i] = GameUtils.hitBounds(letterButtons[i]);
			}
		}
	}
}
