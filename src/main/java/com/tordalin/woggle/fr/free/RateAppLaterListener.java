/*
 * Later-button handler of the rate-app dialog: it dismisses the fragment without calling the
 * host's onRateAppConfirmed.
 */
package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

class RateAppLaterListener implements DialogInterface.OnClickListener {

	final RateAppDialogFragment fragment;
	
	RateAppLaterListener(RateAppDialogFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismiss();
		
    }
}
