/*
 * Sends the text of the given EditText, together with the PlayerNameDialogFragment, to that
 * fragment's listener through onWordEntered.
 */
package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;
import android.widget.EditText;

class WordDialogConfirmListener implements DialogInterface.OnClickListener {

	final PlayerNameDialogFragment fragment;
	
	private final EditText input;
	
	WordDialogConfirmListener(PlayerNameDialogFragment frag, EditText input) {
		this.fragment = frag;
		this.input = input;
	}
	
	/**
	 * The text is read at click time, not when the listener was built, so it holds whatever the
	 * user last typed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Send the positive button event back to the host activity
		fragment.listener.onWordEntered(fragment, input.getText().toString());
	}
}
