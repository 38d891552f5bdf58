/*
 * Negative-button handler for the exit dialog: it only dismisses the fragment, sending nothing to
 * the host activity.
 */
package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final ExitDialogFragment fragment;
	
	ExitCancelListener(ExitDialogFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismiss();
		
	}
}
