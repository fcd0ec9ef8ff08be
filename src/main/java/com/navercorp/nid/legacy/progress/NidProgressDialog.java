/*
 * Wraps a framework ProgressDialog for an activity so callers can show, relabel and hide an
 * indeterminate spinner. Each show dismisses any current dialog and builds a new one, with all
 * access guarded by progressSync. The field is cleared by hide, or by ProgressDismissListener when
 * the dialog is dismissed. Cancelling runs ProgressCancelRunnable on a new thread unless the
 * caller supplies its own cancel listener. The package-level static accessors let those listener
 * classes reach the private fields.
 */
package com.navercorp.nid.legacy.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.navercorp.nid.core.R;
import com.navercorp.nid.log.NidLog;

@Deprecated
@Keep
public class NidProgressDialog
{
	private static final String TAG = "NidProgressDialog";
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Lock for every read and replacement of progressDialog, shared by show, hide and setMessage.
	 */
	private Object progressSync = new Object();
	private boolean cancelable = true;
	
	private Runnable cancelRunnable = new ProgressCancelRunnable();
	private DialogInterface.OnCancelListener defaultCancelListener = new ProgressCancelListener(this);
    private DialogInterface.OnDismissListener defaultDismissListener = new ProgressDismissListener(this);

    public boolean show(@NonNull int resId)
    {
        return show(context.getString(resId), null);
    }

    public boolean show(@NonNull int resId, DialogInterface.OnCancelListener listener)
    {
        return show(context.getString(resId), listener);
    }

    public boolean show(@NonNull String message)
    {
        return show(message, null);
    }

    /** Whether the back key closes the dialogs shown from now on. */
    public void setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
    }

    public boolean show(@NonNull String message, DialogInterface.OnCancelListener listener)
    {
        synchronized (progressSync)
        {
            try
            {
                // The old dialog's dismiss callback can run after the field already holds the new
                // dialog. This is why ProgressDismissListener compares identities before clearing
                // the field.
                if (progressDialog != null)
                {
                    progressDialog.hide();
                    progressDialog.dismiss();
                }

                progressDialog = new ProgressDialog(context, R.style.Nid_Theme_Progress_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(message);
                progressDialog.setProgress(0);

                // A caller's listener replaces the default, so the connection cancel does not run
                // for that dialog.
                if (listener != null)
                {
                    progressDialog.setOnCancelListener(listener);
                }
                else
                {
                    progressDialog.setOnCancelListener(defaultCancelListener);
                }
                progressDialog.setCanceledOnTouchOutside(false);
                // Uses the value in effect at show time. A later setCancelable does not change a
                // dialog that is already showing.
                progressDialog.setCancelable(cancelable);

                progressDialog.setOnDismissListener(defaultDismissListener);

                // The context must be an Activity. Otherwise the cast throws, the exception is
                // logged and show returns false.
                boolean isFinishing = ((Activity)context).isFinishing();
                if(!isFinishing) {
                    isFinishing = ((Activity)context).isDestroyed();
                }
                // A finishing or destroyed activity gets no visible dialog, but the dialog is
                // still kept in the field and show returns true.
                if(isFinishing == false)
                {
                    progressDialog.show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                NidLog.w(TAG, e);
                return false;
            }
        }
        return true;
    }

	public synchronized boolean hide()
	{
		synchronized (progressSync)
		{
			if (progressDialog != null)
			{
				try
				{
					progressDialog.hide();
					progressDialog.dismiss();
					// Clearing the field makes a later setMessage do nothing until show builds a
					// new dialog.
					progressDialog = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
                    NidLog.w(TAG, e);
                }
                return false;
			}
		}
		return false;
	}

    /**
     * Set message to progress indicator.
     * @param message Loading dialog message.
     */
    public void setMessage(@NonNull String message)
    {
        synchronized (progressSync)
        {
            if (progressDialog != null)
            {
                try
                {
                    progressDialog.setMessage(message);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    NidLog.w(TAG, e);
                }
            }
        }
    }

    public NidProgressDialog(Context context)
    {
        this.context = context;
        // This initial dialog is never shown by this class; the first show dismisses it and
        // replaces it.
        progressDialog = new ProgressDialog(context,R.style.Nid_Theme_Progress_Dialog);
    }

    static Runnable getCancelRunnable(NidProgressDialog dialog)
    {
        return dialog.cancelRunnable;
    }

    static ProgressDialog getProgressDialog(NidProgressDialog dialog)
    {
        return dialog.progressDialog;
    }

    static void setProgressDialog(NidProgressDialog dialog, ProgressDialog progressDialog)
    {
        dialog.progressDialog = progressDialog;
    }
}
