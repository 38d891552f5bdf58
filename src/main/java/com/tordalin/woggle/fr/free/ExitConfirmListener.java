package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

/**
 * Positive button: hands the fragment to the host's onExitConfirmed, which performs the exit.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final ExitDialogFragment fragment;
	
	ExitConfirmListener(ExitDialogFragment frag) {
		this.fragment = frag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Send the positive button event back to the host activity
		fragment.listener.onExitConfirmed(fragment);
	}
	
}
