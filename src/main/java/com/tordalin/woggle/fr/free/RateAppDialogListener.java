/*
 * Callback that RateAppDialogFragment's host activity must implement; it is called when rating is
 * confirmed.
 */
package com.tordalin.woggle.fr.free;

import android.support.v4.app.DialogFragment;

public interface RateAppDialogListener {
	
	public void onRateAppConfirmed(DialogFragment dialog);
}
