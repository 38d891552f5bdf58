package com.tordalin.woggle.fr.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Two-player game, the players face to face across the device: player 1's half on the left,
 * player 2's half on the right drawn upside down. Both play the same 16 letters at once, one
 * finger each, against the same clock. The ready screen (request 2) opens at the start and on
 * either new-game button; the game-over screen is request 3.
 */
public class Game2pActivity extends FragmentActivity implements ExitDialogListener {

	private float widthScale;
	private int textSizeUnit;

	private LinearLayout mainLayoutP1, mainLayoutP2;
	private TextView timerViewP1, timerViewP2;
	TextView scoreViewP1, scoreViewP2;

	/**
	 * letterButtons[0][i] is player 1's button for board index i (row i / 4, column i % 4), and
	 * letterButtons[1][i] player 2's; both show the same letter.
	 */
	Button[][] letterButtons = new Button[2][16];
	/**
	 * Hit rectangles in screen coordinates, null until the window first gains focus.
	 */
	private Rect[][] letterBounds = new Rect[2][16];

	/**
	 * Each player's chain of board indices in the order chosen, with its length. selectedP1[i] is
	 * set whenever index i joins player 1's chain, and both are cleared together.
	 */
	private int[][] chains = new int[2][16];
	private int[] chainLengths = new int[2];
	boolean[] selectedP1 = new boolean[16], selectedP2 = new boolean[16];
	/**
	 * The id (not the index) of the pointer that owns each player's chain, -1 when none.
	 */
	private int[] pointers = { -1, -1 };

	ArrayList<String> wordsFoundP1 = new ArrayList<String>(), wordsFoundP2 = new ArrayList<String>();
	int pointsP1, pointsP2;
	int pendingScoreResetsP1, pendingScoreResetsP2;

	/**
	 * Null while the clock is stopped. timeLeft is only up to date while it is stopped.
	 */
	private Game2pCountDownTimer timer;
	private long timeLeft, endTime;
	/**
	 * True from the ready screen's OK until the clock ends.
	 */
	private boolean gameRunning = false;

	SoundPool soundPool;
	private int soundOk, soundInvalid;
	private SharedPreferences settingsPrefs;

	private final Handler handler = new Handler();

	public void findViews() {
		for (int i = 0; i <= 15; i++) {
			letterButtons[0][i] = (Button) findViewById(getResources().getIdentifier("letter_p1_" + i, "id", getPackageName()));
			letterButtons[1][i] = (Button) findViewById(getResources().getIdentifier("letter_p2_" + i, "id", getPackageName()));
		}
		mainLayoutP1 = (LinearLayout) findViewById(R.id.main_layout_p1);
		mainLayoutP2 = (LinearLayout) findViewById(R.id.main_layout_p2);
		timerViewP1 = (TextView) findViewById(R.id.timer_p1);
		timerViewP2 = (TextView) findViewById(R.id.timer_p2);
		scoreViewP1 = (TextView) findViewById(R.id.score_p1);
		scoreViewP2 = (TextView) findViewById(R.id.score_p2);
	}

	/**
	 * Widths and heights come from the layout's weights; only the text sizes follow the width.
	 */
	public void layoutViews() {
		for (int i = 0; i <= 15; i++) {
			letterButtons[0][i].setTextSize(textSizeUnit, 30 * widthScale);
			letterButtons[1][i].setTextSize(textSizeUnit, 30 * widthScale);
		}
		timerViewP1.setTextSize(textSizeUnit, 22 * widthScale);
		timerViewP2.setTextSize(textSizeUnit, 22 * widthScale);
		scoreViewP1.setTextSize(textSizeUnit, 22 * widthScale);
		scoreViewP2.setTextSize(textSizeUnit, 22 * widthScale);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_game2p);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());

		settingsPrefs = getSharedPreferences("settings", MODE_PRIVATE);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The reference width here is 533 dp, as on the other two-player screens.
		widthScale = displayMetrics.widthPixels / displayMetrics.density / 533;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;

		findViews();
		layoutViews();

		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundOk = soundPool.load(this, R.raw.sound_ok, 1);
		soundInvalid = soundPool.load(this, R.raw.sound_invalid, 1);

		openReadyScreen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopClock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Not before the ready screen's OK nor after the clock has ended.
		if (gameRunning && timer == null) {
			startClock();
		}
	}

	private void startClock() {
		endTime = SystemClock.elapsedRealtime() + timeLeft;
		timer = new Game2pCountDownTimer(timeLeft, 1000, this, timerViewP1, timerViewP2);
		timer.start();
	}

	private void stopClock() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			timeLeft = endTime - SystemClock.elapsedRealtime();
		}
	}

	public void onTimerFinished() {
		timer = null;
		gameRunning = false;
		handler.post(new Game2pOverLaunchRunnable(this));
	}

	public void openReadyScreen() {
		startActivityForResult(new Intent(this, NewGame2pActivity.class), 2);
	}

	/**
	 * A fresh board, both scores at 0 with no words found, and a full clock.
	 */
	public void startGame() {
		stopClock();
		String[] letters = GameUtils.rollLetters();
		for (int i = 0; i <= 15; i++) {
			letterButtons[0][i].setText(letters[i]);
			letterButtons[1][i].setText(letters[i]);
		}
		dropChain(0);
		dropChain(1);
		// New lists rather than cleared ones, as the last game-over intent may still hold the old.
		wordsFoundP1 = new ArrayList<String>();
		wordsFoundP2 = new ArrayList<String>();
		pointsP1 = 0;
		pointsP2 = 0;
		scoreViewP1.setText(pointsP1 + "");
		scoreViewP2.setText(pointsP2 + "");
		timeLeft = GameActivity.GAME_TIME;
		gameRunning = true;
		startClock();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			// Ready screen: cancelled at the start or after a game it leaves; during a game, the
			// game goes on.
			if (resultCode == RESULT_OK) {
				startGame();
			} else if (!gameRunning) {
				finish();
			}
		} else if (requestCode == 3) {
			// Game over: its new game asks both players again; back leaves.
			if (resultCode == RESULT_OK) {
				openReadyScreen();
			} else {
				finish();
			}
		}
	}

	public void pause(View view) {
		// The clock stops in onPause and goes on in onResume.
		startActivity(new Intent(this, Pause2pActivity.class));
	}

	public void newGame(View view) {
		openReadyScreen();
	}

	@Override
	public void onBackPressed() {
		new ExitDialogFragment().show(getSupportFragmentManager(), "ExitDialog");
	}

	@Override
	public void onExitConfirmed(DialogFragment dialog) {
		finish();
	}

	private void playSound(int soundId) {
		if (settingsPrefs.getBoolean("soundState", true)) {
			GameUtils.playSound(this, soundId, soundPool);
		}
	}

	/**
	 * Adds player p's letter under (x, y) to their chain when the chain is empty, or when it is
	 * not chosen yet and touches the last one chosen. Returns whether a letter joined.
	 */
	private boolean selectLetter(int p, int x, int y) {
		boolean[] selected = p == 0 ? selectedP1 : selectedP2;
		for (int i = 0; i <= 15; i++) {
			if (letterBounds[p][i].contains(x, y) && (chainLengths[p] == 0
					|| (!selected[i] && GameUtils.areNeighbours(chains[p][chainLengths[p] - 1], i)))) {
				letterButtons[p][i].setBackgroundResource(R.drawable.button_clicked);
				chains[p][chainLengths[p]++] = i;
				selected[i] = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Scores player p's chain on release: a word of three letters or more, in the dictionary and
	 * not found before by that player counts.
	 */
	private void endChain(int p) {
		ArrayList<String> wordsFound = p == 0 ? wordsFoundP1 : wordsFoundP2;
		String word = "";
		for (int i = 0; i < chainLengths[p]; i++) {
			word += letterButtons[p][chains[p][i]].getText();
		}
		word = word.toLowerCase(Locale.FRENCH);

		if (!wordsFound.contains(word) && GameUtils.isWordInDictionary(this, word)) {
			for (int i = 0; i < chainLengths[p]; i++) {
				letterButtons[p][chains[p][i]].setBackgroundResource(R.drawable.word_ok);
			}
			wordsFound.add(word);
			int wordPoints = GameUtils.getWordPoints(word.length());
			TextView scoreView = p == 0 ? scoreViewP1 : scoreViewP2;
			scoreView.setText("+" + wordPoints);
			scoreView.setBackgroundResource(R.drawable.word_ok);
			// The runnable puts the total back after 1 s, once the last flash has run out.
			if (p == 0) {
				pointsP1 += wordPoints;
				pendingScoreResetsP1++;
				handler.postDelayed(new Game2pTimerP1Runnable(this), 1000);
			} else {
				pointsP2 += wordPoints;
				pendingScoreResetsP2++;
				handler.postDelayed(new Game2pTimerP2Runnable(this), 1000);
			}
			LinearLayout half = p == 0 ? mainLayoutP1 : mainLayoutP2;
			half.setBackgroundResource(R.drawable.word_ok);
			handler.postDelayed(new Game2pBackgroundRunnable(this, half), 150);
			playSound(soundOk);
		} else if (chainLengths[p] > 0) {
			for (int i = 0; i < chainLengths[p]; i++) {
				letterButtons[p][chains[p][i]].setBackgroundResource(R.drawable.word_invalid);
			}
			playSound(soundInvalid);
		}
		dropChain(p);
	}

	/**
	 * Clears player p's chain at once; the letters get their default background 150 ms later, so
	 * the result stays visible briefly.
	 */
	private void dropChain(int p) {
		pointers[p] = -1;
		chainLengths[p] = 0;
		if (p == 0) {
			Arrays.fill(selectedP1, false);
			handler.postDelayed(new Game2pResetP1Runnable(this), 150);
		} else {
			Arrays.fill(selectedP2, false);
			handler.postDelayed(new Game2pResetP2Runnable(this), 150);
		}
	}

	/**
	 * Sizes and screen positions only exist after layout, so the hit rectangles are rebuilt each
	 * time the window gains focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			for (int p = 0; p <= 1; p++) {
				for (int i = 0; i <= 15; i++) {
					letterBounds[p][i] = GameUtils.hitBounds(letterButtons[p][i]);
				}
			}
		}
	}

	/**
	 * Each player's chain is owned by one finger, found by its pointer id as fingers come and go.
	 * The letters leave touches to the activity, so every event of a gesture arrives here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			int downIndex = event.getActionIndex();
			for (int p = 0; p <= 1; p++) {
				if (pointers[p] < 0 && selectLetter(p, (int) event.getX(downIndex), (int) event.getY(downIndex))) {
					pointers[p] = event.getPointerId(downIndex);
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			for (int p = 0; p <= 1; p++) {
				if (pointers[p] < 0) {
					// A finger that went down off the board claims it by sliding onto a letter,
					// unless it already owns the other player's chain.
					for (int j = 0; j < event.getPointerCount(); j++) {
						if (event.getPointerId(j) != pointers[1 - p] && selectLetter(p, (int) event.getX(j), (int) event.getY(j))) {
							pointers[p] = event.getPointerId(j);
							break;
						}
					}
				} else {
					int ownerIndex = event.findPointerIndex(pointers[p]);
					if (ownerIndex >= 0) {
						selectLetter(p, (int) event.getX(ownerIndex), (int) event.getY(ownerIndex));
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Only the release of the finger owning a chain ends it.
			int upId = event.getPointerId(event.getActionIndex());
			for (int p = 0; p <= 1; p++) {
				if (upId == pointers[p]) {
					endChain(p);
				}
			}
			break;
		}

		return true;
	}
}
