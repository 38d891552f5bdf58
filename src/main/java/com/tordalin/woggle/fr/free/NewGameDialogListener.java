/*
 * Callback that NewGameDialogFragment's host activity must implement; it is called on
 * confirmation.
 */
package com.tordalin.woggle.fr.free;

import android.support.v4.app.DialogFragment;

public interface NewGameDialogListener {
	
	public void onNewGameConfirmed(DialogFragment dialog);
}
