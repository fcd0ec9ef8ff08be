/*
 * Shows one shared confirm dialog and one shared spinner progress dialog at a time, held in static
 * fields so any screen can open or close them. The many showConfirmDlg overloads resolve resource
 * ids to strings and funnel into the nine-argument version, where -1 as a button text id leaves
 * that button out. showProgressDlg dismisses any earlier spinner before building a new one, and
 * hideProgressDlg closes it. Every spinner gets ProgressDismissListener, and it gets
 * ProgressCancelListener when no cancel listener is passed. Each field has its own lock object,
 * and errors are logged rather than thrown.
 */
package com.navercorp.nid.login.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.R;

@Keep
public class NLoginTabletDialog {
    private static final String TAG = "NLoginTabletDialog";
    /**
     * Most recently shown confirm dialog; showConfirmDlg dismisses it before building the next, so
     * only one is tracked.
     */
    private static AlertDialog mNLoginGlobalDefaultConfirmDialog;
    /**
     * Current spinner, or null; cleared by hideProgressDlg and by ProgressDismissListener when
     * that same dialog is dismissed.
     */
    private static ProgressDialog mNLoginGlobalDefaultProgressDialog;
    /**
     * Public so ProgressDismissListener can lock the same monitor that guards the progress dialog
     * field.
     */
    public static Object mProgressDialogSync = new Object();
    /**
     * Guards the confirm dialog field.
     */
    public static Object mAlertDialogSync = new Object();

    static String getTag() {
        return TAG;
    }

    /**
     * ProgressDismissListener calls these accessors while holding mProgressDialogSync.
     */
    static void setProgressDialog(ProgressDialog progressDialog) {
        mNLoginGlobalDefaultProgressDialog = progressDialog;
    }

    static ProgressDialog getProgressDialog() {
        return mNLoginGlobalDefaultProgressDialog;
    }

    public static void showConfirmDlg(Context context, int titleId, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // A titleId of -1 means no title, e.g. showConfirmDlg(ctx, -1, msg, ok, cancel) yields an
        // untitled OK/Cancel dialog.
        showConfirmDlg(context, -1 != titleId ? context.getString(titleId) : null, message, R.string.nloginglobal_common_ok, positiveListener, R.string.nloginglobal_common_cancel, negativeListener);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, positiveListener, R.string.nloginglobal_common_cancel, negativeListener);
    }

    public static void showConfirmDlgNoTitleOneBtn(Context context, String message, DialogInterface.OnClickListener positiveListener) {
        // Passing -1 as the negative text id drops the cancel button, leaving a lone OK.
        showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, positiveListener, -1, null);
    }

    public static void showConfirmDlgNoTitleOneBtn(Context context, String message) {
        showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, String title, String message) {
        showConfirmDlg(context, title, message, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String message, int positiveTextId, DialogInterface.OnClickListener positiveListener) {
        showConfirmDlg(context, null, message, positiveTextId, positiveListener, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, int titleId, String message) {
        showConfirmDlg(context, context.getString(titleId), message, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgOneBtn(Context context, int titleId, int messageId) {
        showConfirmDlg(context, context.getString(titleId), context.getString(messageId), R.string.nloginglobal_common_ok, null, -1, null);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, int messageId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showConfirmDlg(context, null, context.getString(messageId), R.string.nloginglobal_common_ok, positiveListener, R.string.nloginglobal_common_cancel, negativeListener);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, int messageId, int positiveTextId, DialogInterface.OnClickListener positiveListener) {
        // The cancel button is added with a null listener, so clicking it only closes the dialog.
        showConfirmDlg(context, null, context.getString(messageId), positiveTextId, positiveListener, R.string.nloginglobal_common_cancel, null);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, int messageId, int positiveTextId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showConfirmDlg(context, null, context.getString(messageId), positiveTextId, positiveListener, R.string.nloginglobal_common_cancel, negativeListener);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, int messageId, int positiveTextId, DialogInterface.OnClickListener positiveListener) {
        showConfirmDlg(context, null, context.getString(messageId), positiveTextId, positiveListener, -1, null);
    }

    public static void showConfirmDlgNoTitleOneBtn(Context context, int messageId) {
        showConfirmDlg(context, null, context.getString(messageId), R.string.nloginglobal_common_ok, null, -1, null);
    }

    public static boolean hideProgressDlg() {
        // Holds the class monitor, which the synchronized showConfirmDlg also takes, before the
        // progress lock, so it waits for a confirm dialog call that is in progress.
        synchronized (NLoginTabletDialog.class) {
            synchronized (mProgressDialogSync) {
                Dialog dialog = mNLoginGlobalDefaultProgressDialog;
                if (dialog != null) {
                    try {
                        dialog.hide();
                        // The explicit null below clears the field at once, whenever
                        // ProgressDismissListener runs for this dialog; the listener's identity
                        // check makes doing both harmless.
                        mNLoginGlobalDefaultProgressDialog.dismiss();
                        mNLoginGlobalDefaultProgressDialog = null;
                        return true;
                    } catch (Exception e) {
                        NidLog.w(TAG, e);
                        return false;
                    }
                }
            }
            // Also false when no progress dialog was showing.
            return false;
        }
    }

    public static boolean showProgressDlg(Context context, int messageId, DialogInterface.OnCancelListener onCancelListener) {
        return showProgressDlg(context, context.getString(messageId), onCancelListener);
    }

    public static boolean showProgressDlg(Context context, String message, DialogInterface.OnCancelListener onCancelListener) {
        // Defaults to a cancelable dialog.
        return showProgressDlg(context, message, onCancelListener, false);
    }

    public static boolean showProgressDlg(Context context, int messageId, DialogInterface.OnCancelListener onCancelListener, boolean notCancelable) {
        return showProgressDlg(context, context.getString(messageId), onCancelListener, notCancelable);
    }

    public static boolean showProgressDlg(Context context, String message, DialogInterface.OnCancelListener onCancelListener, boolean notCancelable) {
        synchronized (mProgressDialogSync) {
            try {
                ProgressDialog progressDialog = mNLoginGlobalDefaultProgressDialog;
                // Closes the previous spinner; its dismiss listener then finds a different dialog
                // in the field and leaves the new one alone.
                if (progressDialog != null) {
                    progressDialog.hide();
                    mNLoginGlobalDefaultProgressDialog.dismiss();
                }
                // The theme depends on the message: null or "" uses the nloginresource dialog
                // theme, while a text such as "Loading" uses the Nid progress theme.
                if (message == null || message.isEmpty()) {
                    mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context, R.style.nloginresource_common_style_dialogtheme);
                } else {
                    mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context, com.navercorp.nid.core.R.style.Nid_Theme_Progress_Dialog);
                }
                mNLoginGlobalDefaultProgressDialog.setIndeterminate(true);
                mNLoginGlobalDefaultProgressDialog.setMessage(message);
                mNLoginGlobalDefaultProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // notCancelable only ever turns cancelling off; false keeps the default cancelable behavior.
                if (notCancelable) {
                    mNLoginGlobalDefaultProgressDialog.setCancelable(false);
                }
                // Without a caller listener, cancelling falls back to ProgressCancelListener,
                // which cancels CommonConnection on a new thread.
                if (onCancelListener != null) {
                    mNLoginGlobalDefaultProgressDialog.setOnCancelListener(onCancelListener);
                } else {
                    mNLoginGlobalDefaultProgressDialog.setOnCancelListener(new ProgressCancelListener());
                }
                // Touches outside never cancel; the back key still can unless notCancelable was
                // true.
                mNLoginGlobalDefaultProgressDialog.setCanceledOnTouchOutside(false);
                // Attached to every spinner, whichever cancel listener was chosen above.
                mNLoginGlobalDefaultProgressDialog.setOnDismissListener(new ProgressDismissListener());
                mNLoginGlobalDefaultProgressDialog.show();
            } catch (Exception e) {
                NidLog.w(TAG, e);
                return false;
            }
        }
        // True once show() returned without throwing.
        return true;
    }

    public static void showConfirmDlg(Context context, String title, String message, int positiveTextId, DialogInterface.OnClickListener positiveListener, int negativeTextId, DialogInterface.OnClickListener negativeListener) {
        // -1 as the neutral text id leaves out the third button.
        showConfirmDlg(context, title, message, positiveTextId, positiveListener, negativeTextId, negativeListener, -1, null);
    }

    /**
     * Takes the class monitor through synchronized and then mAlertDialogSync.
     */
    public static synchronized void showConfirmDlg(Context context, String title, String message, int positiveTextId, DialogInterface.OnClickListener positiveListener, int negativeTextId, DialogInterface.OnClickListener negativeListener, int neutralTextId, DialogInterface.OnClickListener neutralListener) {
        synchronized (mAlertDialogSync) {
            try {
                AlertDialog alertDialog = mNLoginGlobalDefaultConfirmDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // An empty title counts as none, so no title is set.
                if (title != null && title.length() > 0) {
                    builder.setTitle(title);
                }
                builder.setMessage(message);
                // The positive button is always added; its text id is never checked against -1.
                builder.setPositiveButton(positiveTextId, positiveListener);
                if (negativeTextId != -1) {
                    builder.setNegativeButton(negativeTextId, negativeListener);
                }
                if (neutralTextId != -1) {
                    builder.setNeutralButton(neutralTextId, neutralListener);
                }
                mNLoginGlobalDefaultConfirmDialog = builder.create();
                mNLoginGlobalDefaultConfirmDialog.show();
            } catch (Exception e) {
                // Failures are only logged; the method returns nothing, so callers cannot tell the
                // dialog was not shown.
                NidLog.w(TAG, e);
            }
        }
    }

    /**
     * Dismisses without clearing the field, so the next showConfirmDlg dismisses the same dialog
     * again before building its own.
     */
    protected void hideConfirmDlg() {
        synchronized (mAlertDialogSync) {
            try {
                AlertDialog alertDialog = mNLoginGlobalDefaultConfirmDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }
        }
    }
}
