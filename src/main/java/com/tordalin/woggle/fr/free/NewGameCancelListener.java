/*
 * Negative-button handler of the new-game dialog: it dismisses the fragment without calling the
 * host's onNewGameConfirmed.
 */
package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

class NewGameCancelListener implements DialogInterface.OnClickListener {

	final NewGameDialogFragment fragment;
	
	NewGameCancelListener(NewGameDialogFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismiss();
		
	}
}
