/*
 * A two-player pause screen where each player has a mirrored set of nine buttons and resumes only
 * by sliding one finger across them to spell the text of R.string.pause_1_9. onCreate sizes the
 * views from the screen width, and onWindowFocusChanged then records a hit rectangle for every
 * button once layout has run. onTouchEvent gives each player at most one finger at a time, chains
 * the buttons that finger crosses, and checks the word when it lifts. A match by player 1 posts
 * Pause2pCloseRunnable and a match by player 2 posts Pause2pDismissRunnable; each lift also posts
 * that player's reset runnable.
 */
package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Code de pause pour 2 joueurs.

public class Pause2pActivity extends Activity {
	
	// Affichage
	private float scale, density;
	/**
	 * Unit passed to every setTextSize call; onCreate sets it to dip, so text sizes are in dp
	 * multiplied by scale.
	 */
	private int textSizeUnit;
	
	// Layouts
	private LinearLayout rootLayout;
	/**
	 * Player 1's and player 2's button tables, each given half of the root's width in applyLayout.
	 */
	private TableLayout mainLayoutP1, mainLayoutP2;
	
	// TextViews
	private TextView pauseP1, pauseP2;
	
	// Boutons
	Button[][] buttons = new Button[2][9];
	/**
	 * Hit rectangles in screen coordinates, indexed like buttons (row 0 is player 1, row 1 is
	 * player 2); filled only in onWindowFocusChanged.
	 */
	private Rect[][] buttonBounds = new Rect[2][9];
	
	// Autres
	private List selectedP1 = new ArrayList(9), selectedP2 = new ArrayList(9);
	/**
	 * Per-button flags set when a button joins a selection and reset all at once when the owning
	 * finger lifts.
	 */
	boolean[] pressedP1 = new boolean[9], pressedP2 = new boolean[9];
	/**
	 * Pointer id of the finger that owns each player's trace; -1 means no finger owns it, and real
	 * pointer ids are never negative.
	 */
	private int pointerP1 = -1, pointerP2 = -1;
	/**
	 * Created with the activity, so the delayed runnables run on the thread that builds the
	 * activity.
	 */
	private final Handler handler = new Handler();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Transition ouverture/fermeture
        getWindow().setWindowAnimations(R.style.Fade);
        // Initialisation
        setContentView(R.layout.activity_pause2p);
        // Garder l'écran allumé si l'utilisateur ne touche pas à son téléphone
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Gérer les sons et les médias avec les boutons +/- du téléphone
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Modification de la police
        GameUtils.applyCustomFont(this, (ViewGroup) getWindow().getDecorView());
        
        // Récupération des metrics
        DisplayMetrics displayM = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayM);
        // Width in dp divided by 533, so layouts are scaled against a 533 dp wide screen. Example:
        // 1080 px at density 3 gives 360 dp and a scale of about 0.675.
        scale = displayM.widthPixels / displayM.density / 533f;
        textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
        // Kept for the dp-to-pixel conversions in applyLayout.
        density = displayM.density;
        
        // Binder les views aux fields de la classe
        bindViews();
        
        // Modifier la taille du texte et les marges de chaque view
        applyLayout();
	};	

	/**
	 * Looks buttons up by resource name, pause_1_p1 to pause_9_p1 and pause_1_p2 to pause_9_p2,
	 * storing name i at index i - 1. getIdentifier returns 0 when no such id exists. Must run
	 * before applyLayout, which reads every field set here.
	 */
	public void bindViews() {
		// Tous les boutons
		for (int i = 1; i <= 9; i++) {
			
			String buttonIdP1 = "pause_" + i + "_p1";
			String buttonIdP2 = "pause_" + i + "_p2";
			int resIdP1 = getResources().getIdentifier(buttonIdP1, "id", getPackageName());
			int resIdP2 = getResources().getIdentifier(buttonIdP2, "id", getPackageName());
			buttons[0][i - 1] = (Button) findViewById(resIdP1);
			buttons[1][i - 1] = (Button) findViewById(resIdP2);
     	}
		
		// Autres views
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		mainLayoutP1 = (TableLayout) findViewById(R.id.main_layout_p1);
		mainLayoutP2 = (TableLayout) findViewById(R.id.main_layout_p2);
		pauseP1 = (TextView) findViewById(R.id.pause_p1);
		pauseP2 = (TextView) findViewById(R.id.pause_p2);
	}
	
	public void applyLayout() {
		// Converts dp to pixels with the same scale and rounds to nearest by adding 0.5 before
		// truncating. Example: density 3 and scale 0.675 give 8 × 3 × 0.675 + 0.5 = 16.7, so 16
		// px.
		int dpAsPixels8 = (int) (8 * density * scale + 0.5);
		int dpAsPixels4 = (int) (4 * density * scale + 0.5);
		int dpAsPixels1 = (int) (1 * density * scale + 0.5);
		
		// Boutons
		for (int i = 0; i <= 8; i++) {
			// 22 dp scaled, about 14.9 dp at scale 0.675.
			buttons[0][i].setTextSize(textSizeUnit, (22 * scale));
			buttons[1][i].setTextSize(textSizeUnit, (22 * scale));
		}
		
		// Width 0 with weight 1 makes the six table buttons share their row equally. Player 1's
		// buttons 1 to 6 go into columns 0 to 5 in ascending order.
		TableRow.LayoutParams tableParamsP11 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP11.gravity = Gravity.CENTER;
		tableParamsP11.weight = 1.0f;
		tableParamsP11.column = 0;
		tableParamsP11.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[0][0].setLayoutParams(tableParamsP11);
		
		TableRow.LayoutParams tableParamsP12 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP12.gravity = Gravity.CENTER;
		tableParamsP12.weight = 1.0f;
		tableParamsP12.column = 1;
		tableParamsP12.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[0][1].setLayoutParams(tableParamsP12);
		
		TableRow.LayoutParams tableParamsP13 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP13.gravity = Gravity.CENTER;
		tableParamsP13.weight = 1.0f;
		tableParamsP13.column = 2;
		tableParamsP13.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[0][2].setLayoutParams(tableParamsP13);
		
		TableRow.LayoutParams tableParamsP14 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP14.gravity = Gravity.CENTER;
		tableParamsP14.weight = 1.0f;
		tableParamsP14.column = 3;
		tableParamsP14.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[0][3].setLayoutParams(tableParamsP14);
		
		TableRow.LayoutParams tableParamsP15 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP15.gravity = Gravity.CENTER;
		tableParamsP15.weight = 1.0f;
		tableParamsP15.column = 4;
		tableParamsP15.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[0][4].setLayoutParams(tableParamsP15);
		
		TableRow.LayoutParams tableParamsP16 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP16.gravity = Gravity.CENTER;
		tableParamsP16.weight = 1.0f;
		tableParamsP16.column = 5;
		tableParamsP16.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[0][5].setLayoutParams(tableParamsP16);
		
		// Buttons 7 to 9 of player 1 share this one params object; height 0 with weight 1 splits
		// the vertical space of their LinearLayout parent equally.
		LinearLayout.LayoutParams lastButtonsLayoutParamsP1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		lastButtonsLayoutParamsP1.gravity = Gravity.CENTER;
		lastButtonsLayoutParamsP1.weight = 1.0f;
		lastButtonsLayoutParamsP1.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		for (int i = 6; i <= 8; i++) {
			buttons[0][i].setLayoutParams(lastButtonsLayoutParamsP1);
		}
		
		// Player 2's buttons 1 to 6 run in reverse, columns 5 down to 0, mirroring player 1's row.
		TableRow.LayoutParams tableParamsP21 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP21.gravity = Gravity.CENTER;
		tableParamsP21.weight = 1.0f;
		tableParamsP21.column = 5;
		tableParamsP21.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[1][0].setLayoutParams(tableParamsP21);
		
		TableRow.LayoutParams tableParamsP22 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP22.gravity = Gravity.CENTER;
		tableParamsP22.weight = 1.0f;
		tableParamsP22.column = 4;
		tableParamsP22.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[1][1].setLayoutParams(tableParamsP22);
		
		TableRow.LayoutParams tableParamsP23 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP23.gravity = Gravity.CENTER;
		tableParamsP23.weight = 1.0f;
		tableParamsP23.column = 3;
		tableParamsP23.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[1][2].setLayoutParams(tableParamsP23);
		
		TableRow.LayoutParams tableParamsP24 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP24.gravity = Gravity.CENTER;
		tableParamsP24.weight = 1.0f;
		tableParamsP24.column = 2;
		tableParamsP24.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[1][3].setLayoutParams(tableParamsP24);
		
		TableRow.LayoutParams tableParamsP25 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP25.gravity = Gravity.CENTER;
		tableParamsP25.weight = 1.0f;
		tableParamsP25.column = 1;
		tableParamsP25.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[1][4].setLayoutParams(tableParamsP25);
		
		TableRow.LayoutParams tableParamsP26 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		tableParamsP26.gravity = Gravity.CENTER;
		tableParamsP26.weight = 1.0f;
		tableParamsP26.column = 0;
		tableParamsP26.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		buttons[1][5].setLayoutParams(tableParamsP26);
		
		// Player 2's buttons 7 to 9 also share a single params object, like player 1's.
		LinearLayout.LayoutParams lastButtonsLayoutParamsP2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		lastButtonsLayoutParamsP2.gravity = Gravity.CENTER;
		lastButtonsLayoutParamsP2.weight = 1.0f;
		lastButtonsLayoutParamsP2.setMargins(dpAsPixels1, dpAsPixels1, dpAsPixels1, dpAsPixels1);
		for (int i = 6; i <= 8; i++) {
			buttons[1][i].setLayoutParams(lastButtonsLayoutParamsP2);
		}
		
		// Autres views
		rootLayout.setPadding(dpAsPixels8, 0, dpAsPixels8, 0);
		// Both tables use width 0 and weight 1 so they split the root width evenly. The 4 dp
		// margin goes on player 1's left and player 2's right.
		LinearLayout.LayoutParams mainLayoutParamsP1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayoutParamsP1.gravity = Gravity.CENTER;
		mainLayoutParamsP1.weight = 1f;
		mainLayoutParamsP1.setMargins(dpAsPixels4, 0, 0, 0);
		mainLayoutP1.setLayoutParams(mainLayoutParamsP1);
		
		LinearLayout.LayoutParams mainLayoutParamsP2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayoutParamsP2.gravity = Gravity.CENTER;
		mainLayoutParamsP2.weight = 1f;
		mainLayoutParamsP2.setMargins(0, 0, dpAsPixels4, 0);
		mainLayoutP2.setLayoutParams(mainLayoutParamsP2);
		
		// Weight 5 against the parent LinearLayout's other children, with margins mirrored by
		// pauseP2 below.
		LinearLayout.LayoutParams pauseLayoutParamsP1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		pauseLayoutParamsP1.weight = 5f;
		pauseLayoutParamsP1.setMargins(dpAsPixels1, dpAsPixels8, dpAsPixels8, dpAsPixels1);
		pauseP1.setLayoutParams(pauseLayoutParamsP1);
		pauseP1.setTextSize(textSizeUnit, (50 * scale));
		
		// Player 2's title uses table-row params and spans five columns instead of taking a
		// weight.
		TableRow.LayoutParams pauseLayoutParamsP2 = new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pauseLayoutParamsP2.weight = 0f;
		pauseLayoutParamsP2.span = 5;
		pauseLayoutParamsP2.setMargins(dpAsPixels8, dpAsPixels1, dpAsPixels1, dpAsPixels8);
		pauseP2.setLayoutParams(pauseLayoutParamsP2);
		pauseP2.setTextSize(textSizeUnit, (50 * scale));
	}
	
	/**
	 * The empty body consumes the back press, so the back button does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		// Désactiver le bouton retour
	}
	
	/**
	 * Widths and positions are only valid after layout, so the hit rectangles are built here when
	 * focus arrives rather than in onCreate. They are rebuilt each time focus returns.
	 */
	@Override
	public void onWindowFocusChanged(boolean windowFocused) {
	    super.onWindowFocusChanged(windowFocused);
	    if (windowFocused) {
	    	int[] locationP1 = new int[2], locationP2 = new int[2];
	    	// Rectangles des boutons
	        for (int i = 0; i <= 8; i++) {
	        	Button buttonP1 = buttons[0][i], buttonP2 = buttons[1][i];
	        	buttonP1.getLocationOnScreen(locationP1);
	        	buttonP2.getLocationOnScreen(locationP2);
	        	// Each rectangle drops a 15% band on every side, so a touch counts only in the
	        	// middle 70%. Example: a 200 px wide button at x = 100 gives left 130 and right
	        	// 270.
	        	int left0P1 = locationP1[0] + (int) (buttonP1.getWidth() * 0.15);
	        	int top0P1 = locationP1[1] + (int) (buttonP1.getHeight() * 0.15);
	        	int right0P1 = locationP1[0] + (int) (buttonP1.getWidth() * (1.0 - 0.15));
	        	int bottom0P1 = locationP1[1] + (int) (buttonP1.getHeight() * (1.0 - 0.15));
	        	int left0P2 = locationP2[0] + (int) (buttonP2.getWidth() * 0.15);
	        	int top0P2 = locationP2[1] + (int) (buttonP2.getHeight() * 0.15);
	        	int right0P2 = locationP2[0] + (int) (buttonP2.getWidth() * (1.0 - 0.15));
	        	int bottom0P2 = locationP2[1] + (int) (buttonP2.getHeight() * (1.0 - 0.15));
	        	
				buttonBounds[0][i] = new Rect(left0P1, top0P1, right0P1, bottom0P1);
				buttonBounds[1][i] = new Rect(left0P2, top0P2, right0P2, bottom0P2);
            }
	    }
	}
	
	/**
	 * Handles both players' traces from the same event stream, keeping each player's finger,
	 * selection and flags apart. Always returns true so the activity keeps getting the rest of
	 * each gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Jouabilité du menu de pause
		switch (event.getActionMasked()) {
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_POINTER_DOWN:
	            // A new finger claims a player only if that player has no owner and an empty
	            // selection, and only when it lands inside one of that player's hit rectangles.
	            // The first matching button becomes the start of the trace.
	            int pointerIndex = event.getActionIndex();
	            int pointerId = event.getPointerId(pointerIndex);
	            int x = (int) event.getX(pointerIndex);
	            int y = (int) event.getY(pointerIndex);
	            if (pointerP1 < 0) {
	                for (int i = 0; i <= 8; i++) {
	                    if (buttonBounds[0][i].contains(x, y) && selectedP1.isEmpty()) {
	                        buttons[0][i].setBackgroundResource(R.drawable.button_clicked_small);
	                        selectedP1.add(buttons[0][i]);
	                        pressedP1[i] = true;
	                        pointerP1 = pointerId;
	                        break;
	                    }
	                }
	            }

	            if (pointerP2 < 0) {
	                for (int i = 0; i <= 8; i++) {
	                    if (buttonBounds[1][i].contains(x, y) && selectedP2.isEmpty()) {
	                        buttons[1][i].setBackgroundResource(R.drawable.button_clicked_small);
	                        selectedP2.add(buttons[1][i]);
	                        pressedP2[i] = true;
	                        pointerP2 = pointerId;
	                        break;
	                    }
	                }
	            }
	            break;

	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_POINTER_UP:
	            // The lifting finger is matched against both owners. An unowned player holds -1,
	            // so it never matches.
	            int pointerId2 = event.getPointerId(event.getActionIndex());
	            if (pointerId2 == pointerP1) {
	                // Builds the word from the button texts in the order traced, for example "1"
	                // then "2" gives "12". Tracing the same buttons in reverse gives the reversed
	                // text.
	                String userWordP1 = "";
	                for (Object object : selectedP1) {
	                    userWordP1 = userWordP1 + ((Button) object).getText();
	                }
	                
					// On a match every traced button is shown as accepted and the close runnable
					// runs 150 ms later.
					if (userWordP1.equals(getString(R.string.pause_1_9))) {
	                    for (Object object : selectedP1) {
                        	Button bouton = (Button) object;
                        	bouton.setBackgroundResource(R.drawable.word_ok_small);
	                    }
	                    
	                    handler.postDelayed(new Pause2pCloseRunnable(this), 150);
	                } else if (!(selectedP1.isEmpty())) {
	                    for (Object object : selectedP1) {
	                    	Button bouton = (Button) object;
	                    	bouton.setBackgroundResource(R.drawable.word_invalid_small);
	                    }
	                }
	                
	                // The reset is posted whatever the result. The fields are cleared right away,
	                // so a new finger can claim player 1 before the 150 ms reset runs.
	                handler.postDelayed(new Pause2pResetP1Runnable(this), 150);
	                pointerP1 = -1;
	                selectedP1.clear();
	                Arrays.fill(pressedP1, false);
	            }

	            // Player 2 follows the same steps, except that a correct word posts
	            // Pause2pDismissRunnable instead of the close runnable.
	            if (pointerId2 == pointerP2) {
	                String userWordP2 = "";
	                for (Object object : selectedP2) {
	                    userWordP2 = userWordP2 + ((Button) object).getText();
	                }
	                
	                if (userWordP2.equals(getString(R.string.pause_1_9))) {
	                    for (Object object : selectedP2) {
                        	Button bouton = (Button) object;
                        	bouton.setBackgroundResource(R.drawable.word_ok_small);
	                    }
	                    
	                    handler.postDelayed(new Pause2pDismissRunnable(this), 150);
	                } else if (!(selectedP2.isEmpty())) {
	                    for (Object object : selectedP2) {
	                    	Button bouton = (Button) object;
	                    	bouton.setBackgroundResource(R.drawable.word_invalid_small);
	                    }
	                }
	                
	                handler.postDelayed(new Pause2pResetP2Runnable(this), 150);
	                pointerP2 = -1;
	                selectedP2.clear();
	                Arrays.fill(pressedP2, false);
	            }
	            break;

	        // One MOVE event carries every finger on screen, so all positions are copied first and
	        // the event is then checked once for each player.
	        case MotionEvent.ACTION_MOVE:
	            // Nombre de doigts de l'événement (multi-touch)
	            int pointerCount = event.getPointerCount();
	            int[] allX = new int[pointerCount];
	            int[] allY = new int[pointerCount];
	            for (int i = 0; i < pointerCount; i++) {
	                allX[i] = (int) event.getX(i);
	                allY[i] = (int) event.getY(i);
	            }

	            // With no owner yet, any finger not already owned by player 2 can start player 1's
	            // trace by sliding onto a button. The break exits only the inner loop, but
	            // isEmpty() stops any later finger in the same event from adding a second button.
	            if (pointerP1 < 0) {
	                for (int i = 0; i < pointerCount; i++) {
	                    int localPointerId = event.getPointerId(i);
	                    if (localPointerId != pointerP2) {
    	                    for (int j = 0; j <= 8; j++) {
    	                        if (buttonBounds[0][j].contains(allX[i], allY[i]) && selectedP1.isEmpty()) {
    	                            buttons[0][j].setBackgroundResource(R.drawable.button_clicked_small);
    	                            selectedP1.add(buttons[0][j]);
    	                            pressedP1[j] = true;
    	                            pointerP1 = localPointerId;
    	                            break;
    	                        }
    	                    }
    	                }
	                }
	            } else {
	                // With an owner, only the owning finger's position is tested.
	                int ownerIndex = event.findPointerIndex(pointerP1);
	                int x2 = (int) event.getX(ownerIndex);
	                int y2 = (int) event.getY(ownerIndex);
	                for (int i = 0; i <= 8; i++) {
                        // A button is added only if it is not yet selected and its index is next
                        // to the last selected button, either one below or one above. Example:
                        // selection [4, 5] with the finger over 6 adds it because buttons[5] is
                        // last; over 3 nothing happens, since the last is neither 2 nor 4. The
                        // trace must therefore be an unbroken chain and cannot revisit a button.
                        if (buttonBounds[0][i].contains(x2, y2) && !selectedP1.contains(buttons[0][i]) && i >= 1 && selectedP1.get(selectedP1.size() - 1).equals(buttons[0][i - 1])) {
                            buttons[0][i].setBackgroundResource(R.drawable.button_clicked_small);
                            selectedP1.add(buttons[0][i]);
                            pressedP1[i] = true;
                            break;
                        } else if (buttonBounds[0][i].contains(x2, y2) && !selectedP1.contains(buttons[0][i]) && i <= 7 && selectedP1.get(selectedP1.size() - 1).equals(buttons[0][i + 1])) {
                            buttons[0][i].setBackgroundResource(R.drawable.button_clicked_small);
                            selectedP1.add(buttons[0][i]);
                            pressedP1[i] = true;
                            break;
                        }
	                }
	            }

	            // Player 2 repeats the same rules, excluding the finger that owns player 1 so one
	            // finger never drives both traces.
	            if (pointerP2 < 0) {
	                for (int i = 0; i < pointerCount; i++) {
	                    int localPointerId = event.getPointerId(i);
	                    if (localPointerId != pointerP1) {
    	                    for (int j = 0; j <= 8; j++) {
    	                        if (buttonBounds[1][j].contains(allX[i], allY[i]) && selectedP2.isEmpty()) {
    	                            buttons[1][j].setBackgroundResource(R.drawable.button_clicked_small);
    	                            selectedP2.add(buttons[1][j]);
    	                            pressedP2[j] = true;
    	                            pointerP2 = localPointerId;
    	                            break;
    	                        }
    	                    }
	                    }
	                }
	            } else {
	                int ownerIndex = event.findPointerIndex(pointerP2);
	                int x2 = (int) event.getX(ownerIndex);
	                int y2 = (int) event.getY(ownerIndex);
	                for (int i = 0; i <= 8; i++) {
	                    // The same adjacency rule as player 1, applied to player 2's row. Indexes
	                    // follow the buttons array, not their mirrored on-screen columns.
	                    if (buttonBounds[1][i].contains(x2, y2) && !selectedP2.contains(buttons[1][i]) && i >= 1 && selectedP2.get(selectedP2.size() - 1).equals(buttons[1][i - 1])) {
	                        buttons[1][i].setBackgroundResource(R.drawable.button_clicked_small);
	                        selectedP2.add(buttons[1][i]);
	                        pressedP2[i] = true;
	                        break;
	                    } else if (buttonBounds[1][i].contains(x2, y2) && !selectedP2.contains(buttons[1][i]) && i <= 7 && selectedP2.get(selectedP2.size() - 1).equals(buttons[1][i + 1])) {
	                        buttons[1][i].setBackgroundResource(R.drawable.button_clicked_small);
	                        selectedP2.add(buttons[1][i]);
	                        pressedP2[i] = true;
	                        break;
	                    }
	                }
	            }
	            break;
		}
		
		return true;
	}
}
