package com.navercorp.nid.legacy.progress;

import android.content.DialogInterface;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener
{
	public final NidProgressDialog dialog;

	public ProgressDismissListener(NidProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		// Clears the owner's reference once the dialog is dismissed, whether by hide, cancel or
		// show, unless a newer dialog replaced it.
		if (NidProgressDialog.getProgressDialog(this.dialog) == dialog)
		{
			NidProgressDialog.setProgressDialog(this.dialog, null);
		}
	}
}
