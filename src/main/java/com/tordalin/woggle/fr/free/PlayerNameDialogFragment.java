/*
 * Builds an alert dialog around the inflated dialog_enter_name layout: OK passes this fragment and
 * its player_name EditText to WordDialogConfirmListener, and Cancel passes the fragment to
 * WordDialogCancelListener.
 */
package com.tordalin.woggle.fr.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class PlayerNameDialogFragment extends DialogFragment
{
	WordDialogListener listener;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			// The host activity must implement WordDialogListener; otherwise the failed cast is
			// rethrown as a ClassCastException that names the activity.
			listener = (WordDialogListener)activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_enter_name, null);
		EditText text = (EditText)view.findViewById(R.id.player_name);
		
		builder.setView(view)
		.setPositiveButton(R.string.dialog_ok, new WordDialogConfirmListener(this, text))
		.setNegativeButton(R.string.dialog_cancel, new WordDialogCancelListener(this));
		
		return builder.create();
	}
}
