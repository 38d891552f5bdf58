package com.tordalin.woggle.fr.free;

import android.content.DialogInterface;

/**
 * Rate button: hands the fragment to the host's onRateAppConfirmed, which decides what rating
 * means.
 */
class RateAppConfirmListener implements DialogInterface.OnClickListener {
	
	final RateAppDialogFragment fragment;
	
	RateAppConfirmListener(RateAppDialogFragment frag) {
		this.fragment = frag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Send the positive button event back to the host activity
		fragment.listener.onRateAppConfirmed(fragment);
	}
	
}
