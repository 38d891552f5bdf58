/*
 * Button handler that only dismisses the PlayerNameDialogFragment it was built with, passing no
 * text back to its listener.
 */
package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

class WordDialogCancelListener implements DialogInterface.OnClickListener {

	final PlayerNameDialogFragment fragment;
	
	WordDialogCancelListener(PlayerNameDialogFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismiss();
	}
}
