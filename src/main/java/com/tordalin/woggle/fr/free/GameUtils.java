package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public class GameUtils {
	
	/**
	 * 3 or 4 letters score 1, 5 score 2, 6 score 3, 7 score 5, 8 or more score 11; anything
	 * shorter scores 0.
	 */
	public static int getWordPoints(int wordLength) {
		
		int points = 0;

		if ((wordLength == 3) || (wordLength == 4)) {
			points = 1;
		} else if (wordLength == 5) {
			points = 2;
		} else if (wordLength == 6) {
			points = 3;
		} else if (wordLength == 7) {
			points = 5;
		} else if (wordLength >= 8) {
			points = 11;
		}
		return points;
	}
	
	public static void playSound(Activity activity, int toBePlayed, SoundPool sp) {
		
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		
		// The cast comes before dividing, otherwise integer division gives 0 below full volume; 7
		// of 15 gives about 0.47.
		float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// Priority 1; loop 0 plays the sound once.
		sp.play(
				toBePlayed, // sound id
				volume, // Float. The volume of the left channel as a value between 0.0 and 1.0.
				volume, // Float. The volume of the right channel as a value between 0.0 and 1.0.
				1, 
				0,
				1.0f); // Float. Play back rate. The playback rate allows the application to vary the playback rate (pitch) of the sample.
		
	}
	
	
	/**
	 * Loaded once from the first caller's assets, then shared by every later call.
	 */
	private static Typeface typeface = null;

	public static void applyCustomFont(Context context, View root) {
	    if (typeface == null) {
	    	
	        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
	    }
	    applyTypefaceRecursively(root, typeface);
	}

	/**
	 * Recurses into every ViewGroup; TextView subclasses such as Button get the typeface too.
	 */
	private static void applyTypefaceRecursively(View view, Typeface typeface) {
	    if (view instanceof  ViewGroup) {
	        ViewGroup vg = (ViewGroup) view;
	        for (int i=0; i<vg.getChildCount(); i++) {
	            View v = vg.getChildAt(i);
	            applyTypefaceRecursively(v, typeface);
	        }
	    }
	    else if (view instanceof TextView) {
	        TextView tv = (TextView) view;
	        tv.setTypeface(typeface);
	    }
	}
	
/**
 * Fisher-Yates shuffle in place: each i swaps with a random index in 0..i. Length 0 or 1 is left
 * unchanged.
 */
public static void shuffleArray(String[] letters) {
		
		Random rand = new Random();
		
		for (int i = letters.length - 1; i > 0; i--)
	    {
	      int index = rand.nextInt(i + 1);
	      
	      String letterToSwap = letters[index];
	      letters[index] = letters[i];
	      letters[i] = letterToSwap;
	    }
	}

	/**
	 * The 16 six-faced letter dice of a French board.
	 */
	private static final String[] DICE = { "EAINUC", "EAINOC", "EAINOM", "EAINOM", "EAIROM",
			"EAIROP", "ESTROP", "ESTRLP", "ESTRLV", "ESTRLF", "ESTRLB", "ESTULG", "ESTUDH", "ESNUDJ",
			"AINUDX", "AINUCZ" };

	/**
	 * A new board, row by row: the dice in shuffled order, one face of each at random.
	 */
	public static String[] rollLetters() {
		String[] letters = DICE.clone();
		shuffleArray(letters);
		Random rand = new Random();
		for (int i = 0; i < letters.length; i++) {
			letters[i] = String.valueOf(letters[i].charAt(rand.nextInt(6)));
		}
		return letters;
	}

	/**
	 * Whether two indices of the 4x4 board, row by row, are different and touch, diagonals
	 * included.
	 */
	public static boolean areNeighbours(int a, int b) {
		return a != b && Math.abs(a / 4 - b / 4) <= 1 && Math.abs(a % 4 - b % 4) <= 1;
	}

	/**
	 * The hit rectangle of a letter in screen coordinates: its central 70%, so that a diagonal drag
	 * between neighbours doesn't catch the corner of a third letter. Valid once the layout has run.
	 */
	public static Rect hitBounds(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new Rect(location[0] + (int) (view.getWidth() * 0.15),
				location[1] + (int) (view.getHeight() * 0.15),
				location[0] + (int) (view.getWidth() * 0.85),
				location[1] + (int) (view.getHeight() * 0.85));
	}

	/**
	 * Words under three letters return false without reading a file. Otherwise an exact,
	 * case-sensitive line match in the file named by the first three letters.
	 */
	public static boolean isWordInDictionary(Activity activity, String wordToCheck) {
		
		boolean wordFound = false;
			
	    try {
	    	
			String readWord = null;
			
			
	    	if (wordToCheck.length() > 2) {
	    		
	    		String firstThreeLetters = wordToCheck.substring(0, 3);
	    		
	    		// "con" and "aux" words are looked up in conn.txt and auxx.txt.
	    		if(firstThreeLetters.equals("con")) {
	    			firstThreeLetters = "conn";
	    		}
	    		
	    		if(firstThreeLetters.equals("aux")) {
	    			firstThreeLetters = "auxx";
	    		}
	    		// Read as cp1250; a missing file throws IOException and gives false.
	    		try (BufferedReader reader =
			    		new BufferedReader(
			                  new InputStreamReader(activity.getAssets().open("dictionary_fr/" + firstThreeLetters + ".txt"), "cp1250"))) {
			    	

				  // read line by line until the word is found or the file ends
				  readWord = reader.readLine();
				    
				    
				    while (readWord != null && wordFound == false) {
					    	
					    	
			              if (readWord.equals(wordToCheck)) {
			            	  
			            	  wordFound = true;
			            	  
			            	  break;
			            	  
			            	  
			              }
			              
			              readWord = reader.readLine();
			            
				    }
	    		}
	    		}
			      
			            
		} catch (IOException e) {
		     Log.e("getDictionaryEN", "IOException");
		}
			
			
			
	    
		return wordFound;
	}

	
}
