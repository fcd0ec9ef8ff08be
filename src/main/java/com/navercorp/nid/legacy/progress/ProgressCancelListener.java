/*
 * Cancel listener that starts a new thread running the owner's cancel runnable, so the connection
 * cancel runs off the thread that delivered the cancel.
 */
package com.navercorp.nid.legacy.progress;

import android.content.DialogInterface;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
	public ProgressCancelListener(NidProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	public final NidProgressDialog dialog;

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		new Thread(NidProgressDialog.getCancelRunnable(this.dialog)).start();
	}
}
