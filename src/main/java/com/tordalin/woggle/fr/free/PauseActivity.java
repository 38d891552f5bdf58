/*
 * Shows a pause screen with nine buttons that the player traces with a single drag, and it
 * swallows the back key. onCreate reads the toast setting and derives a width-based scale, then
 * findViews and applyLayout size the buttons; an ad banner is added only when a network is up.
 * onWindowFocusChanged records each button's on-screen rectangle, and onTouchEvent hit-tests those
 * rectangles to grow a chain of buttons that are neighbours by index. On lift the chained texts
 * form a word: a match with the pause_1_9 string posts PauseCloseRunnable, and PauseResetRunnable
 * is posted 150 ms after every lift.
 */
package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PauseActivity extends Activity {
	private LinearLayout rootLayout;
	private TableLayout subrootLayout;
	private TextView pauseText;
	private SharedPreferences prefs;
	private boolean toastEnabled;
	/**
	 * Screen rectangles of buttons[0..8], filled in onWindowFocusChanged; they stay null until the
	 * window first gains focus.
	 */
	private Rect[] buttonBounds = new Rect[9];
	/**
	 * Buttons in the order the drag reached them; the last entry is the one a new button must
	 * neighbour by index.
	 */
	private List<Button> selectedButtons = new ArrayList<Button>(9);

	/**
	 * Built from selectedButtons only on ACTION_UP and reset to empty after every lift.
	 */
	private String typedWord = "";

	/**
	 * Screen width in dp divided by 320; every size in applyLayout is multiplied by it.
	 */
	private float scale;
	private int textSizeUnit;
	private float density;
	/**
	 * Per-index flag set with each selection and cleared with Arrays.fill on lift.
	 */
	boolean[] selected = new boolean[9];
	/**
	 * Created with the activity on the main thread, so the runnables it posts run on that thread
	 * too.
	 */
	private final Handler handler = new Handler();

	// Ad mob Ad view
	private AdView adView;
	Button[] buttons = new Button[9];
	/**
	 * Captured once in onCreate; it decides whether adView exists, so every lifecycle method
	 * checks it before touching adView.
	 */
	private boolean connected = false;
	private boolean adsEnabled = true;

	// Returns whether the network connection is available or not
	private boolean isNetworkConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, and that case counts as
		// disconnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// Get a reference to the views
	public void findViews() {
		// Resolves ids named pause_1 to pause_9 at runtime, storing pause_i in buttons[i - 1];
		// getIdentifier gives 0 for a name that does not exist.
		for (int i = 1; i <= 9; i++) {
			String packageName = getPackageName();
			String buttonName = "pause_" + i;
			int id = getResources().getIdentifier(buttonName, "id", packageName);
			buttons[i - 1] = (Button) findViewById(id);
		}

		subrootLayout = (TableLayout) findViewById(R.id.subroot_layout);
		pauseText = (TextView) findViewById(R.id.pause);
	}

	// Apply dimensions/layout
	public void applyLayout() {
		// Sizes are dp times density times scale, plus 0.5 and truncated to round; for a 720 px
		// wide screen at density 2, scale is 1.125 and this 1 dp margin becomes (int)(2.25 + 0.5)
		// = 2 px.
		int margin = (int) (1f * density * scale + 0.5);

		// Sizes are in dip, so with scale 1.125 each button's text is 28.125 dip.
		for (int i = 0; i <= 8; i++)
			buttons[i].setTextSize(textSizeUnit, 25f * scale);

		// Buttons 0 to 5 each get width 0 and weight 1 in their own column, so the row splits its
		// width equally among them.
		TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 1.0f;
		buttonParams.column = 0;
		buttonParams.setMargins(margin, margin, margin, margin);
		buttons[0].setLayoutParams(buttonParams); // button0

		buttonParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 1.0f;
		buttonParams.column = 1;
		buttonParams.setMargins(margin, margin, margin, margin);
		buttons[1].setLayoutParams(buttonParams); // button1

		buttonParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 1.0f;
		buttonParams.column = 2;
		buttonParams.setMargins(margin, margin, margin, margin);
		buttons[2].setLayoutParams(buttonParams); // button2

		buttonParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 1.0f;
		buttonParams.column = 3;
		buttonParams.setMargins(margin, margin, margin, margin);
		buttons[3].setLayoutParams(buttonParams); // button3

		buttonParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 1.0f;
		buttonParams.column = 4;
		buttonParams.setMargins(margin, margin, margin, margin);
		buttons[4].setLayoutParams(buttonParams); // button4

		buttonParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.weight = 1.0f;
		buttonParams.column = 5;
		buttonParams.setMargins(margin, margin, margin, margin);
		buttons[5].setLayoutParams(buttonParams); // button5

		// Buttons 6 to 8 share one parameter object with height 0 and weight 1, so they divide
		// their parent's height equally.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
		        LayoutParams.WRAP_CONTENT, 0);
		buttonLayoutParams.gravity = Gravity.CENTER;
		buttonLayoutParams.weight = 1.0f;
		buttonLayoutParams.setMargins(margin, margin, margin, margin);
		for (int i = 6; i <= 8; i++)
			buttons[i].setLayoutParams(buttonLayoutParams); // buttons no. 6,7,8

		// 16 dp scaled; with scale 1.125 and density 2 this is (int)(36 + 0.5) = 36 px.
		int padding = (int) (16f * density * scale + 0.5);
		subrootLayout.setPadding(padding, padding, padding, padding);

		padding = (int) (8f * density * scale + 0.5);
		// The pause title spans 5 columns with weight 0, so it takes no share of leftover row
		// space.
		buttonParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.MATCH_PARENT);
		buttonParams.weight = 0.0f;
		buttonParams.span = 5;
		buttonParams.setMargins(margin, padding, padding, margin);
		pauseText.setLayoutParams(buttonParams);
		pauseText.setTextSize(textSizeUnit, 60f * scale);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never finishes this activity; it only shows a hint
		// when toasts are enabled.
		if (toastEnabled)
			Toast.makeText(getApplicationContext(),
			               "Sélectionne RETOURNER pour quitter la pause.", 1000).show();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_pause);

		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());

		// Get shared preferences
		prefs = getSharedPreferences("settings", MODE_PRIVATE);
		// Same settings file and key that SettingsActivity writes, defaulting to enabled.
		toastEnabled = prefs.getBoolean("toastState", true);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width in dp over 320, so a 320 dp wide screen gives scale 1 and a 360 dp one gives
		// 1.125.
		scale = metrics.widthPixels / metrics.density / 320;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
		density = metrics.density;

		// findViews must run before applyLayout, which dereferences every button and both views it
		// fetches.
		findViews();
		applyLayout();

		// Ads setup
		connected = isNetworkConnected();
		// adView is only created here, so the lifecycle methods repeat this same condition.
		if (connected && adsEnabled) {
			adView = new AdView(this);
			adView.setAdUnitId("YOUR_PAUSE_AD_UNIT_ID");

			// Add the AdView to the view hierarchy
			adView.setAdSize(AdSize.SMART_BANNER);
			rootLayout = (LinearLayout) findViewById(R.id.root_layout);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
			        LayoutParams.WRAP_CONTENT);
			rootLayout.addView(adView, params);

			// Create an ad request
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad
			adView.loadAd(adRequest);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connected && adsEnabled)
			adView.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (connected && adsEnabled)
			adView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (connected && adsEnabled)
			adView.resume();
	}

	// Checks if the user has dragged a finger on a button
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN and MOVE share one hit test, so pressing a button starts a chain and dragging
		// extends it.
		switch (event.getAction()) {
			// The user is dragging a finger on a button
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
				int currentX = (int) event.getX();
				int currentY = (int) event.getY();

				// At most one button is added per event, because each branch breaks after adding.
				for (int i = 0; i <= 8; i++) {
					// Start selection
					if (buttonBounds[i].contains(currentX, currentY)
					        && selectedButtons.isEmpty()) {
						// Start: the touched button opens the chain only when nothing is selected
						// yet; since this branch takes the empty case, the later get(size - 1)
						// never sees an empty list.
						buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
						selectedButtons.add(buttons[i]);
						selected[i] = true;
						break;
					}
					// Continuing the selection
					else if (buttonBounds[i].contains(currentX, currentY)
					        && !selectedButtons.contains(buttons[i]) && i >= 1
					        && selectedButtons.get(selectedButtons.size() - 1).equals(
					                buttons[i - 1])) {
						// Continue: buttons[i] joins if it is not yet chosen and the last chosen
						// is buttons[i - 1], and i >= 1 keeps index -1 out; for example, after 3,
						// touching 4 adds it.
						buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
						selectedButtons.add(buttons[i]);
						selected[i] = true;
						break;
					} else if (buttonBounds[i].contains(currentX, currentY)
					        && !selectedButtons.contains(buttons[i]) && i <= 7
					        && selectedButtons.get(selectedButtons.size() - 1).equals(
					                buttons[i + 1])) {
						// Mirror case: the last chosen is buttons[i + 1], and i <= 7 keeps index 9
						// out; after 3 then 4, touching 2 adds nothing because neither of its
						// neighbours, 1 and 3, is last.
						buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
						selectedButtons.add(buttons[i]);
						selected[i] = true;
						break;
					}
				}
				break;
			// Stop touching screen
			case MotionEvent.ACTION_UP:
				// Create word
				for (Button button : selectedButtons)
					typedWord += button.getText();

				// Texts are joined in selection order, so the same buttons traced backwards give a
				// different word.
				if (typedWord.equals(getString(R.string.pause_1_9))) {
					// Set buttons to "valid input" state
					for (Button button : selectedButtons)
						button.setBackgroundResource(R.drawable.word_ok_small);
					// The 150 ms delay keeps the success background visible before
					// PauseCloseRunnable runs.
					handler.postDelayed(new PauseCloseRunnable(this), 150);
				} else if (!selectedButtons.isEmpty()) {
					// Set buttons to "invalid input" state
					for (Button button : selectedButtons)
						button.setBackgroundResource(R.drawable.word_invalid_small);

					// A lift with nothing selected skips both outcomes and shows no toast.
					if (toastEnabled)
						Toast.makeText(getApplicationContext(),
						               "Sélectionne RETOURNER pour quitter la pause.", 1000).show();
				}

				// Reset buttons mapped to their default states and selection
				// lists
				handler.postDelayed(new PauseResetRunnable(this), 150);
				// Selection state is cleared now, so it is already empty when the runnables posted
				// above run 150 ms later.
				selectedButtons.clear();
				Arrays.fill(selected, false);
				typedWord = "";
				break;
		}

		// Every event is reported as handled.
		return true;
	}

	// Get the button bounds
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Bounds are measured here, not in onCreate, because views have no size or position until
		// they are laid out; they are rebuilt each time focus returns.
		super.onWindowFocusChanged(hasFocus);

		// Ignore if hasFocus is false
		if (!hasFocus)
			return;

		// With both scales at 0 each rectangle is the whole button; 0.1 would inset it by 10% of
		// its width or height on each side.
		double widthScale = 0;
		double heightScale = 0;

		// Find all the button bounds
		for (int i = 0; i <= 8; i++) {
			int[] location = new int[2];
			// Screen coordinates of the button's top-left corner.
			buttons[i].getLocationOnScreen(location);

			int left = location[0] + (int) (buttons[i].getWidth() * widthScale);
			int top = location[1] + (int) (buttons[i].getHeight() * heightScale);
			int right = location[0] + (int) (buttons[i].getWidth() * (1 - widthScale));
			int bottom = location[1] + (int) (buttons[i].getHeight() * (1 - heightScale));

			buttonBounds[i] = new Rect(left, top, right, bottom);
		}
	}
}
