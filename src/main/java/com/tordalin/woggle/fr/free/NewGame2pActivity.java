/*
 * Shows a two-player readiness screen with one side per player. Each player toggles a ready button
 * between yes and no, and as soon as a toggle leaves both players ready, the activity returns
 * RESULT_OK and closes. onCreate loads the hint setting and display scale, then runs findViews,
 * layoutViews and the two update methods in that order; the update methods give both buttons their
 * initial not-ready look. readyP1 and readyP2 are the only game state, and back closes without
 * setting a result.
 */
package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

public class NewGame2pActivity extends Activity { 

	/**
	 * Screen width in dp divided by 533; for example 1280 px at density 2 is 640 dp, giving about
	 * 1.2.
	 */
	private float widthScale;
	private int textSizeUnit;
	private float density;

	private LinearLayout rootLayout;
	private LinearLayout mainLayoutP1, mainLayoutP2;
	private TextView titleP1, titleP2;
	private TextView readyTextP1, readyTextP2;
	private Button readyButtonP1, readyButtonP2;
	private LinearLayout lineButtonsP1, lineButtonsP2;
	private Button backButtonP1, backButtonP2;
	
	/**
	 * Both start false; a tap toggles one flag, and the screen closes as soon as both are true.
	 */
	private boolean readyP1 = false;
	private boolean readyP2 = false;

	private SharedPreferences prefs;
	private boolean toastEnabled;

	/**
	 * Must run before layoutViews and the update methods, which use every field set here.
	 */
	public void findViews() {

		rootLayout = (LinearLayout)findViewById(R.id.root_layout);

		mainLayoutP1 = (LinearLayout)findViewById(R.id.main_layout_p1);
		mainLayoutP2 = (LinearLayout)findViewById(R.id.main_layout_p2);

		titleP1 = (TextView)findViewById(R.id.title_p1);
		titleP2 = (TextView)findViewById(R.id.title_p2);
		
		readyTextP1 = (TextView)findViewById(R.id.ready_text_p1);
		readyTextP2 = (TextView)findViewById(R.id.ready_text_p2);
		
		readyButtonP1 = (Button)findViewById(R.id.ready_p1);
		readyButtonP2 = (Button)findViewById(R.id.ready_p2);
		
		lineButtonsP1 = (LinearLayout)findViewById(R.id.line_buttons_p1);
		lineButtonsP2 = (LinearLayout)findViewById(R.id.line_buttons_p2);
		
		backButtonP1 = (Button)findViewById(R.id.button_back_p1);
		backButtonP2 = (Button)findViewById(R.id.button_back_p2);

	}

	public void layoutViews() {

		// Sizes are dp for a 533 dp width, scaled and rounded by adding 0.5 before truncating. At
		// density 2 and scale 1.2, mediumPadding is 8*2*1.2+0.5 = 19.7, so 19 px.
		int smallPadding = (int)(4*density*widthScale + 0.5);
		int mediumPadding = (int)(8*density*widthScale + 0.5);
		int tinySpacing = (int)(1*density*widthScale + 0.5);
		int smallSpacing = (int)(2*density*widthScale + 0.5);
		int mediumSpacing = (int)(4*density*widthScale + 0.5);
		int largeSpacing = (int)(9*density*widthScale + 0.5);
		int hugeSpacing = (int)(16*density*widthScale + 0.5);

		/* Root layout */
		rootLayout.setPadding(mediumPadding,0,mediumPadding,0);
		
		// The two player columns split the width equally by weight 1, each with its margin on its
		// outer side.
		LinearLayout.LayoutParams lp_main_1 = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
		lp_main_1.gravity = Gravity.CENTER;
		lp_main_1.weight = 1;
		lp_main_1.setMargins(mediumSpacing, 0, 0, 0);
		mainLayoutP1.setLayoutParams(lp_main_1);
		LinearLayout.LayoutParams lp_main_2 = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
		lp_main_2.gravity = Gravity.CENTER;
		lp_main_2.weight = 1;
		lp_main_2.setMargins(0, 0, mediumSpacing, 0);
		mainLayoutP2.setLayoutParams(lp_main_2);
		
		// Titles get mirrored margins: below for player one, above for player two.
		LinearLayout.LayoutParams lp_title_1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp_title_1.gravity = Gravity.CENTER;
		lp_title_1.weight = 0;
		lp_title_1.setMargins(0,0,0,hugeSpacing);
		titleP1.setLayoutParams(lp_title_1);
		titleP1.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		titleP1.setTextSize(textSizeUnit,30*widthScale);
		LinearLayout.LayoutParams lp_title_2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp_title_2.gravity = Gravity.CENTER;
		lp_title_2.weight = 0;
		lp_title_2.setMargins(0,hugeSpacing,0,0);
		titleP2.setLayoutParams(lp_title_2);
		titleP2.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		titleP2.setTextSize(textSizeUnit,30*widthScale);
		
		// In each ready line the text has weight 3 against the button's 1, so it takes three
		// quarters of the width when only those two share the line.
		LinearLayout.LayoutParams lp_ready_text = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		lp_ready_text.gravity = Gravity.CENTER;
		lp_ready_text.weight = 3;
		lp_ready_text.setMargins(smallSpacing,smallSpacing,largeSpacing,smallSpacing);
		readyTextP1.setLayoutParams(lp_ready_text);
		readyTextP1.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		readyTextP1.setTextSize(textSizeUnit,22*widthScale);
		LinearLayout.LayoutParams lp_ready_text2 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		lp_ready_text2.gravity = Gravity.CENTER;
		lp_ready_text2.weight = 3;
		lp_ready_text2.setMargins(largeSpacing,smallSpacing,smallSpacing,smallSpacing);
		readyTextP2.setLayoutParams(lp_ready_text2);
		readyTextP2.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		readyTextP2.setTextSize(textSizeUnit,22*widthScale);
		
		// One params object is shared by both ready buttons, so changing it changes both.
		LinearLayout.LayoutParams lp_button = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
		lp_button.gravity = Gravity.CENTER;
		lp_button.weight = 1;
		lp_button.setMargins(tinySpacing,tinySpacing,tinySpacing,tinySpacing);
		readyButtonP1.setLayoutParams(lp_button);
		readyButtonP1.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		readyButtonP1.setTextSize(textSizeUnit,22*widthScale);
		readyButtonP2.setLayoutParams(lp_button);
		readyButtonP2.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		readyButtonP2.setTextSize(textSizeUnit,22*widthScale);
		
		LinearLayout.LayoutParams lp_line_buttons_1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp_line_buttons_1.gravity = Gravity.CENTER_HORIZONTAL;
		lp_line_buttons_1.weight = 0;
		lp_line_buttons_1.setMargins(0,hugeSpacing,0,0);
		lineButtonsP1.setLayoutParams(lp_line_buttons_1);
		LinearLayout.LayoutParams lp_line_buttons_2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp_line_buttons_2.gravity = Gravity.CENTER_HORIZONTAL;
		lp_line_buttons_2.weight = 0;
		lp_line_buttons_2.setMargins(0,0,0,hugeSpacing);
		lineButtonsP2.setLayoutParams(lp_line_buttons_2);

		// The back buttons share one params object, with weight 2 and no margins.
		LinearLayout.LayoutParams lp_button_back = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
		lp_button_back.gravity = Gravity.CENTER;
		lp_button_back.weight = 2;
		lp_button_back.setMargins(0,0,0,0);
		backButtonP1.setLayoutParams(lp_button_back);
		backButtonP1.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		backButtonP1.setTextSize(textSizeUnit,20*widthScale);
		backButtonP2.setLayoutParams(lp_button_back);
		backButtonP2.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		backButtonP2.setTextSize(textSizeUnit,20*widthScale);
		
	}

	/**
	 * Closes without calling setResult, so the caller receives RESULT_CANCELED.
	 */
	public void back(View view) {
		finish();
	}
	
	/**
	 * Shows yes with the ok background when ready, and no with the invalid background otherwise;
	 * called after each toggle and once in onCreate.
	 */
	public void updateReadyStateP1() {
		if(readyP1) {
			readyButtonP1.setBackgroundResource(R.drawable.word_ok);
			readyButtonP1.setText(getString(R.string.yes));
		}
		else {
			readyButtonP1.setBackgroundResource(R.drawable.word_invalid);
			readyButtonP1.setText(getString(R.string.no));
		}
	}
	
	/**
	 * Public with a single View parameter, the form of a click handler. A second tap undoes
	 * readiness; the screen closes with RESULT_OK only on the toggle that makes both flags true.
	 */
	public void changeReadyState_p1(View view) {
		readyP1 = !readyP1;
		updateReadyStateP1();
		if (readyP1 && readyP2) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * Mirrors changeReadyState_p1 for player two; whichever player confirms last triggers the
	 * result.
	 */
	public void changeReadyState_p2(View view) {
		readyP2 = !readyP2;
		updateReadyStateP2();
		if (readyP1 && readyP2) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	public void updateReadyStateP2() {
		if(readyP2) {
			readyButtonP2.setBackgroundResource(R.drawable.word_ok);
			readyButtonP2.setText(getString(R.string.yes));
		}
		else {
			readyButtonP2.setBackgroundResource(R.drawable.word_invalid);
			readyButtonP2.setText(getString(R.string.no));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_new_game2p);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GameUtils.applyCustomFont(this, (ViewGroup)getWindow().getDecorView());

		prefs = getSharedPreferences("settings",MODE_PRIVATE);
		toastEnabled = prefs.getBoolean("toastState", true);

		/* Retrieve dimensions and compute scale factor for layout */
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Float division, as widthPixels divided by density yields a float.
		widthScale = displayMetrics.widthPixels/displayMetrics.density/533;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
		density = displayMetrics.density;

		findViews();
		layoutViews();
		// Both flags are false here, so both buttons start out showing no.
		updateReadyStateP1();
		updateReadyStateP2();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that reach the activity rather than a view only show the hint, and only when
		// hints are enabled; no state changes.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if (toastEnabled)
				Toast.makeText(this.getApplicationContext(), "Clique sur «Nouvelle partie» ou la touche rouge/verte NON/OUI pour changer de statut.",1000).show();
			break;
		}

		return true;
	}

}
