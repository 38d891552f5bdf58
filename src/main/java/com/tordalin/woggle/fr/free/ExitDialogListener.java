/*
 * Callback that ExitDialogFragment's host activity must implement; it is called when exit is
 * confirmed.
 */
package com.tordalin.woggle.fr.free;

import android.support.v4.app.DialogFragment;

public interface ExitDialogListener {
	
	public void onExitConfirmed(DialogFragment dialog);
}
