/*
 * Callback that receives the dialog and the word typed into it.
 */
package com.tordalin.woggle.fr.free;

import android.support.v4.app.DialogFragment;

public interface WordDialogListener {
	
	public void onWordEntered(DialogFragment dialog, String enteredWord);
}
