package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

/**
 * Dialog offering the pro version. The host activity must implement NoticeDialogListener, or
 * attaching fails with ClassCastException.
 */
public class GoProDialogFragment extends DialogFragment {

	/**
	 * Set in onAttach and read by GoProConfirmListener, so it is package-private and null before
	 * attach.
	 */
	NoticeDialogListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host without the interface fails here, before any button is pressed.
		try {

			listener = (NoticeDialogListener) activity;

		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement NoticeDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(inflater.inflate(R.layout.dialog_go_pro, null))
				// Add action buttons
				.setPositiveButton(R.string.dialog_pro,
						new GoProConfirmListener(this))
				.setNegativeButton(R.string.dialog_later,
						new GoProLaterListener(this));

		return builder.create();
	}
}
