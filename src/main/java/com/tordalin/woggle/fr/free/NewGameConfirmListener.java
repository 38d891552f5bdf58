package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

/**
 * Positive button: hands the fragment to the host's onNewGameConfirmed, which decides what happens
 * next.
 */
class NewGameConfirmListener implements DialogInterface.OnClickListener {
	
	final NewGameDialogFragment fragment;
	
	NewGameConfirmListener(NewGameDialogFragment frag) {
		this.fragment = frag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Send the positive button event back to the host activity
		fragment.listener.onNewGameConfirmed(fragment);
	}
	
}
