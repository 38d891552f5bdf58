package com.tordalin.woggle.fr.free;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

public class Game2pCountDownTimer extends CountDownTimer {
	
	private TextView timerView;
	private TextView secondTimerView;
	
	private Game2pActivity activity;
	
	public Game2pCountDownTimer(long startTime, long interval, Game2pActivity game2pActivity, TextView view, TextView view2) {
		// Ticks twice per requested interval, so the shown second changes at most half an interval
		// late.
		super(startTime, interval / 2);
		timerView = view;
		secondTimerView = view2;
		
		activity = game2pActivity;
	}

	@Override
	public void onFinish() {
		
		activity.onTimerFinished();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		//We add a full second because we don't care about how many milliseconds we've had so far
        //This avoids the timer to run 1 second backwards before finishing (ex. 00:01:00)
		int minutes = (int) Math.floor((millisUntilFinished + 1000) / 1000 / 60);
		// Example: 59500 ms left gives 60500 / 1000 = 60, shown as 1:00; 500 ms left shows 0:01.
		int seconds = (int) ((millisUntilFinished + 1000) / 1000) % 60;

	    // Format the seconds with two digits.
	    String time = String.format(Locale.getDefault(), "%02d", seconds) ;

	    // Set the text view text.
	    timerView.setText(minutes + ":" + time);
	    // Both players' clocks always show the same text.
	    secondTimerView.setText(minutes + ":" + time);
		
	}
}
