/*
 * Runs a main menu in which each option is spelled out by letter buttons: the player drags across
 * neighbouring letters and, on release, the joined text picks the screen to open. onCreate reads
 * preferences and display metrics, then findViews fills the 32-slot buttons array and
 * layoutButtons sizes it. onWindowFocusChanged later records each button's on-screen rectangle in
 * buttonBounds, which onTouchEvent hit-tests against. selectedButtons, selectedFlags and
 * currentWord carry one gesture from touch-down to release and are cleared at its end. While
 * adsAllowed holds, a banner is added when the device is online at creation, and a counter kept in
 * preferences brings up an upgrade dialog on every third creation.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow.LayoutParams;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuActivity extends FragmentActivity implements NoticeDialogListener {

	private int screenWidth, screenHeight;
	private float screenRatio; /* Height divided by width */
	private LinearLayout adContainer;

	/*
	 * Button handling variables
	 */
	private Rect[] buttonBounds = new Rect[32];
	/**
	 * Buttons picked in the current gesture, in pick order. A button joins only when the list is
	 * empty or the last entry sits at an adjacent index, so the list is always a chain of
	 * consecutive indices.
	 */
	private List<Button> selectedButtons = new ArrayList<Button>();
	/**
	 * Filled only on release from the picked buttons' text, and set back to empty right after the
	 * comparison.
	 */
	private String currentWord = "";
	/**
	 * Index i is set when buttons[i] is picked; the whole array is cleared on release.
	 */
	boolean[] selectedFlags = new boolean[32];

	/**
	 * Delays opening a screen and resetting the buttons by 150 ms, so the ok or invalid
	 * backgrounds are seen first.
	 */
	private final Handler handler = new Handler();

	private TableLayout subrootLayout;
	/**
	 * Filled by findViews: indices 0-6, 7-14, 15-21 and 22-31 hold the letters of the four options
	 * in order.
	 */
	Button[] buttons = new Button[32];
	private ImageView logo;

	private float density;
	private int textSizeUnit;

	private AdView adView;
	/**
	 * Screen width in dp divided by 320; for example 720 px at density 2 is 360 dp, giving 1.125.
	 * Sizes below are written for a 320 dp width and multiplied by it.
	 */
	private float widthScale;

	private SharedPreferences settingsPrefs;
	private boolean toastEnabled;

	private SharedPreferences goProPrefs;
	/**
	 * Read from the popups preferences; counts creations since the upgrade dialog last showed.
	 */
	private int goProNumber;

	/**
	 * Equals 0 at a 1.779 height/width ratio and 1 at 1.333, and goes negative for taller screens;
	 * drives the side padding in layoutButtons.
	 */
	private float paddingFactor;

	/**
	 * Fixed at creation, so the lifecycle methods call adView only when it was actually built.
	 */
	private boolean isOnline = false;
	private boolean adsAllowed = true;

	/**
	 * A null active network and an existing but unconnected one both count as offline.
	 */
	private boolean hasNetworkConnection() {

		ConnectivityManager connectivityManager = 
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	/**
	 * Listener callback for the upgrade dialog's confirm action; opens the store listing through a
	 * market: URI with ACTION_VIEW.
	 */
	@Override
	public void onGoProConfirmed(DialogFragment dialog) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.example.wordgame.pro"));
		startActivity(intent);
	}

	/**
	 * Looks the buttons up by building resource names at run time, so the layout ids must carry
	 * exactly these prefixes and counts; a name that is not found gives id 0.
	 */
	public void findViews()
	{
		// Runs on across all four loops and reaches 32 after 7+8+7+10 lookups, which matches the
		// array size.
		int nButton=0;

		/* Retrieve buttons and images from layout */
		for (int i=1;i<=7;i++) {
			String string = "game1p_"+i;
			int R_id = getResources().getIdentifier(string, "id", getPackageName());
			buttons[nButton] = (Button)findViewById(R_id);
			nButton++;
		}
		for (int i=1;i<=8;i++) {
			String string = "game2p_"+i;
			int R_id = getResources().getIdentifier(string, "id", getPackageName());
			buttons[nButton] = (Button)findViewById(R_id);
			nButton++;
		}
		for (int i=1;i<=7;i++) {
			String string = "settings_"+i;
			int R_id = getResources().getIdentifier(string, "id", getPackageName());
			buttons[nButton] = (Button)findViewById(R_id);
			nButton++;
		}
		for (int i=1;i<=10;i++) {
			String string = "highscores_"+i;
			int R_id = getResources().getIdentifier(string, "id", getPackageName());
			buttons[nButton] = (Button)findViewById(R_id);
			nButton++;
		}
		subrootLayout = (TableLayout)findViewById(R.id.subroot_layout);
		logo = (ImageView)findViewById(R.id.logo);

	}

	/**
	 * Reads density, widthScale, textSizeUnit, paddingFactor and the views from findViews, so it
	 * must run after both the metrics and the views are set up.
	 */
	public void layoutButtons() {

		/* Arrange buttons */

		int smallMargin = (int) (1 * density * widthScale + 0.5);

		/* Set buttons text size */
		for(int i=0;i<=31;i++) {
			// 20 dip times widthScale, for example 22.5 dip on a 360 dp wide screen.
			buttons[i].setTextSize(textSizeUnit,20 * widthScale);
		}

		// Zero width with weight 1 lets each row share its width by weight. Margins are 1 dp
		// scaled, which at density 2 and scale 1.125 is (int)2.75 = 2 px.
		LayoutParams LLP0 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLP0.gravity = Gravity.CENTER;
		LLP0.weight = 1;
		LLP0.column = 0;
		LLP0.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		buttons[0].setLayoutParams(LLP0);
		LayoutParams LLP1 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLP1.gravity = Gravity.CENTER;
		LLP1.weight = 1;
		LLP1.column = 1;
		LLP1.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		buttons[1].setLayoutParams(LLP1);

		LayoutParams LLP2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLP2.gravity = Gravity.CENTER;
		LLP2.weight = 1;
		LLP2.column = 2;
		LLP2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		// One params object is shared by buttons 2 to 6, all placed at column 2.
		for (int i=2; i <=6 ; i++) {
			buttons[i].setLayoutParams(LLP2);
		}

		LayoutParams LLPO0 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLPO0.gravity = Gravity.CENTER;
		LLPO0.weight = 1;
		// The second option's letters use columns 4-6, so no button in this method gets column 3.
		LLPO0.column = 4;
		LLPO0.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		buttons[7].setLayoutParams(LLPO0);
		LayoutParams LLPO1 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLPO1.gravity = Gravity.CENTER;
		LLPO1.weight = 1;
		LLPO1.column = 5;
		LLPO1.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		buttons[8].setLayoutParams(LLPO1);

		LayoutParams LLPO2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLPO2.gravity = Gravity.CENTER;
		LLPO2.weight = 1;
		LLPO2.column = 6;
		LLPO2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		for (int i = 9; i <= 14; i++) {
			buttons[i].setLayoutParams(LLPO2);
		}

		// Indices 15-31 repeat the same column pattern with new params objects: columns 0, 1 and 2
		// for the third option, and 4, 5 and 6 for the fourth.
		LayoutParams LLP0_2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLP0_2.gravity = Gravity.CENTER;
		LLP0_2.weight = 1;
		LLP0_2.column = 0;
		LLP0_2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		for (int i=15;i<=19;i++) {
			buttons[i].setLayoutParams(LLP0_2);
		}
		LayoutParams LLP1_2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLP1_2.gravity = Gravity.CENTER;
		LLP1_2.weight = 1;
		LLP1_2.column = 1;
		LLP1_2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		buttons[20].setLayoutParams(LLP1_2);
		LayoutParams LLP2_2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLP2_2.gravity = Gravity.CENTER;
		LLP2_2.weight = 1;
		LLP2_2.column = 2;
		LLP2_2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		buttons[21].setLayoutParams(LLP2_2);

		LayoutParams LLPO0_2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLPO0_2.gravity = Gravity.CENTER;
		LLPO0_2.weight = 1;
		LLPO0_2.column = 4;
		LLPO0_2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		for (int i=22;i<=28;i++) {
			buttons[i].setLayoutParams(LLPO0_2);
		}
		LayoutParams LLPO1_2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLPO1_2.gravity = Gravity.CENTER;
		LLPO1_2.weight = 1;
		LLPO1_2.column = 5;
		LLPO1_2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		buttons[29].setLayoutParams(LLPO1_2);
		LayoutParams LLPO2_2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		LLPO2_2.gravity = Gravity.CENTER;
		LLPO2_2.weight = 1;
		LLPO2_2.column = 6;
		LLPO2_2.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		for (int i = 30; i <= 31; i++) {
			buttons[i].setLayoutParams(LLPO2_2);
		}		

		/* Set padding */
		int padding = (int) ((26 * paddingFactor + 24) * density * widthScale + 0.5);
		// Side padding is (26*paddingFactor+24) dp before scaling: 24 dp at a 1.779 ratio and 50
		// dp at 1.333, so screens closer to square get more padding.
		subrootLayout.setPadding(padding, 0, padding, 0);


		/* logo layout */
		int logoMargin = (int) (20 * density * widthScale + 0.5);
		int logoWidth = 0;
		TableLayout.LayoutParams lp_logo = new TableLayout.LayoutParams(logoWidth,LayoutParams.WRAP_CONTENT);
		lp_logo.gravity = Gravity.CENTER;
		lp_logo.weight = 0;
		lp_logo.setMargins(logoMargin, 0, logoMargin, logoMargin);
		// The logo gets margins of 20 dp scaled on the left, right and bottom, and none on top.
		logo.setLayoutParams(lp_logo);

	}

	/**
	 * Each opener starts one screen with an explicit intent without finishing this activity, so
	 * going back returns to the menu.
	 */
	public void openGame1() {
		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);
	}

	public void openGame2p() {
		Intent intent = new Intent(this, Game2pActivity.class);
		startActivity(intent);
	}

	public void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	public void openHighScores() {
		Intent intent = new Intent(this, HighScoresActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_menu);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GameUtils.applyCustomFont(this, (ViewGroup)getWindow().getDecorView());

		/* Retrieve preferences */
		settingsPrefs = getSharedPreferences("settings",MODE_PRIVATE);
		// Defaults to true when the setting was never saved.
		toastEnabled = settingsPrefs.getBoolean("toastState", true);
		goProPrefs = getSharedPreferences("popups",MODE_PRIVATE);
		goProNumber = goProPrefs.getInt("goProNumber",0);

		/* Retrieve dimensions and compute scale factor for layout */
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Integer widthPixels divided by float density is float division, so the scale keeps its
		// fraction.
		widthScale = displayMetrics.widthPixels/displayMetrics.density/320;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
		density = displayMetrics.density;

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		screenRatio = (float) screenHeight / screenWidth;
		// For example, 1280x720 gives a ratio of 1.778 and a factor of about 0.003, while 1024x768
		// gives 1.333 and a factor of 1.
		paddingFactor = (1.779f - screenRatio)/(1.779f-1.333f);

		/* Find views and layout them */
		findViews();
		// Must follow the metrics above, since layoutButtons reads density, widthScale and
		// paddingFactor.
		layoutButtons();

		/* Ads */
		isOnline = hasNetworkConnection();
		// Connectivity is checked once; a device that comes online later gets no banner until the
		// activity is created again.
		if (isOnline && adsAllowed) {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adView.setAdSize(AdSize.SMART_BANNER);
			adContainer = (LinearLayout)findViewById(R.id.root_layout);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// The banner is appended to the root layout as its last child, at full width.
			adContainer.addView(adView, params);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		/* Come on bitch we go pro! */
		if (goProNumber >= 2 && adsAllowed) {
			// Traced from 0: the first creation stores 1, the second stores 2, and the third finds
			// 2, stores 0 and shows the dialog. The count is committed before the dialog is shown.
			goProNumber = 0;
			Editor editor = goProPrefs.edit();
			editor.putInt("goProNumber",goProNumber);
			editor.commit();
			GoProDialogFragment goProDialog = new GoProDialogFragment();
			goProDialog.show(getSupportFragmentManager(),"GoProDialog");
		}
		else if (adsAllowed) {
			// Increments and writes back on every creation that shows no dialog.
			goProNumber++;
			Editor editor = goProPrefs.edit();
			editor.putInt("goProNumber",goProNumber);
			editor.commit();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the same guard as onCreate, since adView exists only when both flags held there.
		if (isOnline && adsAllowed)
			adView.destroy();
	}		

	@Override
	public void onPause() {
		super.onPause();
		if (isOnline && adsAllowed)
			adView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isOnline && adsAllowed)
			adView.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-read on each start, so a change made in the settings screen applies on return.
		toastEnabled = settingsPrefs.getBoolean("toastState", true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int x,y;

		// ACTION_DOWN and ACTION_MOVE share the same picking rules; ACTION_UP evaluates and clears
		// the gesture.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			x = (int) event.getX();
			y = (int) event.getY();
			for (int i=0;i<=31;i++) {
				// The first branch starts a chain on an empty selection. The later branches extend
				// it only when buttons[i] is not picked yet and the last pick is buttons[i-1] or
				// buttons[i+1]. Because an empty list is caught here first, the get(size-1) calls
				// below always find an element, and the i>=1 and i<=30 checks keep i-1 and i+1
				// inside the array. Adjacency is by index alone, so 6 and 7 count as neighbours
				// too.
				if (buttonBounds[i].contains(x,y) && selectedButtons.isEmpty()) {
					buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
					selectedButtons.add(buttons[i]);
					selectedFlags[i] = true;
					// The break stops at the first qualifying button, so one event adds at most
					// one button.
					break;
				} 
				else if (buttonBounds[i].contains(x, y) && !(selectedButtons.contains(buttons[i])) 
						&& (i>=1) && (selectedButtons.get(selectedButtons.size()-1).equals(buttons[i-1]))) {
					buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
					selectedButtons.add(buttons[i]);
					selectedFlags[i] = true;
					break;
				}
				else if (buttonBounds[i].contains(x, y) && !(selectedButtons.contains(buttons[i])) 
						&& (i<=30) && (selectedButtons.get(selectedButtons.size()-1).equals(buttons[i+1]))) {
					buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
					selectedButtons.add(buttons[i]);
					selectedFlags[i] = true;
					break;
				}
			}
			break;		
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getX();
			y = (int) event.getY();
			// Each move sample may add one neighbour; a letter that is not adjacent to the last
			// pick is ignored.
			for (int i=0;i<=31;i++) {
				if (buttonBounds[i].contains(x,y) && selectedButtons.isEmpty()) {
					buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
					selectedButtons.add(buttons[i]);
					selectedFlags[i] = true;
					break;
				} 
				else if (buttonBounds[i].contains(x, y) && !(selectedButtons.contains(buttons[i])) 
						&& (i>=1) && (selectedButtons.get(selectedButtons.size()-1).equals(buttons[i-1]))) {
					buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
					selectedButtons.add(buttons[i]);
					selectedFlags[i] = true;
					break;
				}
				else if (buttonBounds[i].contains(x, y) && !(selectedButtons.contains(buttons[i])) 
						&& (i<=30) && (selectedButtons.get(selectedButtons.size()-1).equals(buttons[i+1]))) {
					buttons[i].setBackgroundResource(R.drawable.button_clicked_small);
					selectedButtons.add(buttons[i]);
					selectedFlags[i] = true;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Texts are joined in pick order: dragging from index 0 up to 6 gives them in that
			// order, and dragging from 6 down to 0 gives them reversed.
			for (Button btn : selectedButtons) {
				currentWord += btn.getText();
			}
			// Only an exact match with one of the four option strings counts; partial or extra
			// letters fall through to the invalid branch.
			if (currentWord.equals(getString(R.string.game1p_1_7))) {
				for (Button btn : selectedButtons) {
					btn.setBackgroundResource(R.drawable.word_ok_small);
				}
				// Opening waits 150 ms, the same delay as the reset posted below.
				handler.postDelayed(new OpenGame1Runnable(this), 150);
			} 
			else if (currentWord.equals(getString(R.string.game2p_1_8))) {
				for (Button btn : selectedButtons) {
					btn.setBackgroundResource(R.drawable.word_ok_small);
				}
				handler.postDelayed(new OpenGame2pRunnable(this), 150);
			} 
			else if (currentWord.equals(getString(R.string.settings_1_7))) {
				for (Button btn : selectedButtons) {
					btn.setBackgroundResource(R.drawable.word_ok_small);
				}		
				handler.postDelayed(new OpenSettingsRunnable(this), 150);
			}
			else if (currentWord.equals(getString(R.string.highscores_1_10))) {
				for (Button btn : selectedButtons) {
					btn.setBackgroundResource(R.drawable.word_ok_small);
				}		
				handler.postDelayed(new OpenHighScoresRunnable(this), 150);
			}
			else if (!selectedButtons.isEmpty()) {
				// Any non-matching selection is marked invalid; with nothing picked, no button
				// changes and no hint shows.
				for (Button btn : selectedButtons) {
					btn.setBackgroundResource(R.drawable.word_invalid_small);
				}	
				if (toastEnabled)
					Toast.makeText(this.getApplicationContext(), "Progresse dans les lettres pour sélectionner une option et avancer.", 1000).show();
			}
			// The reset is posted after every release, matched or not, while the gesture state is
			// cleared at once so the next touch starts fresh.
			handler.postDelayed(new ResetButtonsRunnable(this), 150);
			currentWord = "";
			selectedButtons.clear();
			Arrays.fill(selectedFlags, false);
			break;	
		}

		// Returns true for every action, marking each event as handled.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged (hasFocus);

		int[] location = new int[2];
		int left, right, top, bottom;

		// Rectangles are taken only once the window has focus, after the buttons have real sizes;
		// onTouchEvent reads buttonBounds and so relies on this having run.
		if(hasFocus) {
			/* Save hotspot coordinates for letter buttons */
			for (int i=0;i<=31;i++) {
				buttons[i].getLocationOnScreen(location);
				// The multipliers 0 and 1-0 keep the full button area as the hot spot.
				left = location[0] + (int)(buttons[i].getWidth()*0);
				top = location[1] + (int)(buttons[i].getHeight()*0);
				right = location[0] + (int)(buttons[i].getWidth()*(1-0));
				bottom = location[1] + (int)(buttons[i].getHeight()*(1-0));
				buttonBounds[i] = new Rect(left,top,right,bottom);
			}
		}

	}

}
