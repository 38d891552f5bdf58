/*
 * Lets the player toggle two stored settings, sound and toasts, and leave with a back button.
 * onCreate loads both booleans from the private settings preferences and derives a width-based
 * scale. findViews must come first, because applyLayout and the two update methods use the views
 * it finds. Each toggle flips its field, commits it under soundState or toastState, and repaints
 * its button with word_ok and yes or word_invalid and no. A banner ad is added only when a network
 * is up at creation, and the same flags guard the ad's lifecycle calls.
 */
package com.tordalin.woggle.fr.free;

import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends Activity
{
	private LinearLayout rootLayout;
	private ScrollView scrollView;
	private TextView settingsTitle;
	private LinearLayout line1;
	private TextView soundLabel;
	private Button soundButton;
	private TextView toastsLabel;
	private Button toastsButton;
	private LinearLayout buttonsLine;
	private Button backButton;

	/**
	 * Opened in onCreate on the settings file, which PauseActivity also reads for toastState.
	 */
	private SharedPreferences prefs;
	/**
	 * In-memory copies of the stored flags; the toggle methods keep the fields and storage in
	 * step.
	 */
	private boolean soundEnabled;
	private boolean toastEnabled;

	/**
	 * Screen width in dp over 320; each size in applyLayout is multiplied by it.
	 */
	private float scale;
	private int textSizeUnit;
	private float density;

	// Ad mob Ad view
	private AdView adView;

	/**
	 * Set once in onCreate; when it is false, adView stays null and the lifecycle methods skip it.
	 */
	private boolean connected = false;
	private boolean adsEnabled = true;

	// Returns whether the network connection is available or not
	private boolean isNetworkConnected()
	{
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

		// A null active network counts as disconnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// Get a reference to the views
	public void findViews()
	{
		scrollView = (ScrollView) findViewById(R.id.subroot_layout);
		settingsTitle = (TextView) findViewById(R.id.settings);
		line1 = (LinearLayout) findViewById(R.id.line_1);
		soundLabel = (TextView) findViewById(R.id.sound);
		soundButton = (Button) findViewById(R.id.sound_state);
		toastsLabel = (TextView) findViewById(R.id.toasts);
		toastsButton = (Button) findViewById(R.id.toasts_state);
		buttonsLine = (LinearLayout) findViewById(R.id.line_buttons);
		backButton = (Button) findViewById(R.id.button_back);
	}

	// Apply dimensions/layout
	public void applyLayout()
	{
		// Each size is dp times density times scale plus 0.5, truncated to round; with density 2
		// and scale 1.125 these give 2, 5, 18, 20, 36 and 9 px.
		int spacing = (int) (1f * density * scale + 0.5);
		int padding = (int) (2f * density * scale + 0.5);
		int spacingBig = (int) (8f * density * scale + 0.5);
		int separationPadding = (int) (9f * density * scale + 0.5);
		int spacingBigger = (int) (16f * density * scale + 0.5);
		int paddingBig = (int)  (4f * density * scale + 0.5);
		float size;

		// 16 dp of scaled padding around the scrolling content.
		int scrollPadding = (int) (16f * density * scale + 0.5);
		scrollView.setPadding(scrollPadding, scrollPadding, scrollPadding, scrollPadding);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 0.0f;
		layoutParams.setMargins(0, 0, 0, spacingBigger);
		settingsTitle.setLayoutParams(layoutParams);
		settingsTitle.setPadding(paddingBig, paddingBig, paddingBig, paddingBig);
		size = 30f;
		settingsTitle.setTextSize(textSizeUnit, size * scale);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.weight = 0.0f;
		layoutParams.setMargins(0, 0, 0, spacingBig);
		line1.setLayoutParams(layoutParams);

		// Labels have width 0 and weight 3 against the buttons' weight 1, so a label and button
		// that share a parent split its width 3 to 1 before margins.
		layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 3.0f;
		layoutParams.setMargins(padding, padding, separationPadding, padding);
		soundLabel.setLayoutParams(layoutParams);
		soundLabel.setPadding(paddingBig, paddingBig, paddingBig, paddingBig);
		size = 22f;
		soundLabel.setTextSize(textSizeUnit, size * scale);

		layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1.0f;
		layoutParams.setMargins(spacing, spacing, spacing, spacing);
		soundButton.setLayoutParams(layoutParams);
		size = 22f;
		soundButton.setTextSize(textSizeUnit, size * scale);
		
		layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 3.0f;
		layoutParams.setMargins(padding, padding, separationPadding, padding);
		toastsLabel.setLayoutParams(layoutParams);
		toastsLabel.setPadding(paddingBig, paddingBig, paddingBig, paddingBig);
		size = 22f;
		toastsLabel.setTextSize(textSizeUnit, size * scale);

		layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1.0f;
		layoutParams.setMargins(spacing, spacing, spacing, spacing);
		toastsButton.setLayoutParams(layoutParams);
		size = 22f;
		toastsButton.setTextSize(textSizeUnit, size * scale);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.weight = 0.0f;
		layoutParams.setMargins(0, spacingBigger, 0, 0);
		buttonsLine.setLayoutParams(layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 2.0f;
		layoutParams.setMargins(0, 0, 0, 0);
		backButton.setLayoutParams(layoutParams);
		backButton.setPadding(paddingBig, paddingBig, paddingBig, paddingBig);
		size = 20f;
		backButton.setTextSize(textSizeUnit, size * scale);
	}

	/**
	 * The View parameter is the signature an XML onClick handler requires; finish closes this
	 * screen.
	 */
	public void back(View view)
	{
		finish();
	}

	// ----- SOUND MUSIC -----

	// Update sound music button
	public void updateSoundButton()
	{
		// Background and text both follow soundEnabled, so calling this after any change keeps the
		// button in step.
		if (soundEnabled)
		{
			soundButton.setBackgroundResource(R.drawable.word_ok);
			soundButton.setText(getString(R.string.yes));
		} else
		{
			soundButton.setBackgroundResource(R.drawable.word_invalid);
			soundButton.setText(getString(R.string.no));
		}
	}

	// Change sound music state
	public void changeSoundState(View view)
	{
		// Flip, then persist, then repaint; commit writes synchronously and returns only after the
		// value is stored.
		soundEnabled = !soundEnabled;

		// Save the new setting
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("soundState", soundEnabled);
		editor.commit();

		updateSoundButton();
	}

	// ----- TOASTS -----

	// Change toast state
	public void changeToastState(View view)
	{
		// Same pattern as the sound toggle; PauseActivity reads this key in its onCreate, so a
		// change applies to the next pause screen.
		toastEnabled = !toastEnabled;

		// Save the new setting
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("toastState", toastEnabled);
		editor.commit();

		updateToastButton();
	}

	// Update toast button
	public void updateToastButton()
	{
		if (toastEnabled)
		{
			toastsButton.setBackgroundResource(R.drawable.word_ok);
			toastsButton.setText(getString(R.string.yes));
		} else
		{
			toastsButton.setBackgroundResource(R.drawable.word_invalid);
			toastsButton.setText(getString(R.string.no));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.Fade);
		setContentView(R.layout.activity_settings);
		
		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());

		// Get shared preferences
		prefs = getSharedPreferences("settings", MODE_PRIVATE);
		// Missing keys default to true, so on a first run both settings show as on.
		soundEnabled = prefs.getBoolean("soundState", true);
		toastEnabled = prefs.getBoolean("toastState", true);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A 360 dp wide screen gives scale 1.125.
		scale = metrics.widthPixels / metrics.density / 320;
		textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
		density = metrics.density;

		// Order matters: applyLayout and the update methods dereference views that findViews
		// fetches.
		findViews();
		applyLayout();
		updateSoundButton();
		updateToastButton();

		// Ads setup
		connected = isNetworkConnected();
		// adView is created only here, and the lifecycle methods repeat this condition before
		// using it.
		if (connected && adsEnabled)
		{
			adView = new AdView(this);
			adView.setAdUnitId("YOUR_SETTINGS_AD_UNIT_ID");

			// Add the AdView to the view hierarchy
			adView.setAdSize(AdSize.SMART_BANNER);
			rootLayout = (LinearLayout) findViewById(R.id.root_layout);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rootLayout.addView(adView, params);

			// Create an ad request
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad
			adView.loadAd(adRequest);
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (connected && adsEnabled)
			adView.destroy();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		if (connected && adsEnabled)
			adView.pause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (connected && adsEnabled)
			adView.resume();
	}
}
