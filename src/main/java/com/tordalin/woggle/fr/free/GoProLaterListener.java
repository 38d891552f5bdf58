/*
 * Negative-button handler of the go-pro dialog: it dismisses the fragment without calling the
 * host's listener.
 */
package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

class GoProLaterListener implements DialogInterface.OnClickListener {
	
	
	final GoProDialogFragment fragment;
	
	GoProLaterListener(GoProDialogFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismiss();
		
    }
}
