/*
 * Host callback invoked with the dialog whose go-pro choice was confirmed.
 */
package com.tordalin.woggle.fr.free;

import android.support.v4.app.DialogFragment;

public interface NoticeDialogListener
{
	public void onGoProConfirmed(DialogFragment dialog);
}
