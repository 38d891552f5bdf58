package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

/**
 * Positive button: hands the fragment to the host's onGoProConfirmed, which decides what follows.
 */
class GoProConfirmListener implements DialogInterface.OnClickListener {
	
	final GoProDialogFragment fragment;
	
	GoProConfirmListener(GoProDialogFragment frag) {
		this.fragment = frag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Send the positive button event back to the host activity
		fragment.listener.onGoProConfirmed(fragment);
	}
	
}
