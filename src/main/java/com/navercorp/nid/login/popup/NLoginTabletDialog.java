package com.navercorp.nid.login.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.R;

/**
 * Holds at most one shared progress dialog and one shared confirm dialog for the whole process;
 * showing a new one first dismisses the previous one.
 */
@Keep
public class NLoginTabletDialog {
    private static final String TAG = "NLoginTabletDialog";
    private static AlertDialog mNLoginGlobalDefaultConfirmDialog;
    private static ProgressDialog mNLoginGlobalDefaultProgressDialog;
    /**
     * Lock objects guarding the two static dialogs; progress and confirm dialogs use separate
     * locks, so one never blocks the other.
     */
    public static Object mProgressDialogSync = new Object();
    public static Object mAlertDialogSync = new Object();

    static String getTag() {
        return TAG;
    }

    /**
     * Called from ProgressDismissListener to clear the reference once the dialog goes away.
     */
    static void setProgressDialog(ProgressDialog progressDialog) {
        mNLoginGlobalDefaultProgressDialog = progressDialog;
    }

    static ProgressDialog getProgressDialog() {
        return mNLoginGlobalDefaultProgressDialog;
    }

    /**
     * A title id of -1 means no title.
     */
    public static void showConfirmDlg(Context context, int i, String str, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, -1 != i ? context.getString(i) : null, str, R.string.nloginglobal_common_ok, onClickListener, R.string.nloginglobal_common_cancel, onClickListener2);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, String str, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, null, str, R.string.nloginglobal_common_ok, onClickListener, R.string.nloginglobal_common_cancel, onClickListener2);
    }

    public static void showConfirmDlgNoTitleOneBtn(Context context, String str, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, str, R.string.nloginglobal_common_ok, onClickListener, -1, null);
    }

    public static void showConfirmDlgNoTitleOneBtn(Context context, String str) {
        showConfirmDlg(context, null, str, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, String str, String str2) {
        showConfirmDlg(context, str, str2, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String str, int i, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, str, i, onClickListener, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, int i, String str) {
        showConfirmDlg(context, context.getString(i), str, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgOneBtn(Context context, int i, int i2) {
        showConfirmDlg(context, context.getString(i), context.getString(i2), R.string.nloginglobal_common_ok, null, -1, null);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, int i, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, null, context.getString(i), R.string.nloginglobal_common_ok, onClickListener, R.string.nloginglobal_common_cancel, onClickListener2);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, int i, int i2, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, context.getString(i), i2, onClickListener, R.string.nloginglobal_common_cancel, null);
    }

    public static void showConfirmDlgNoTitle2Btn(Context context, int i, int i2, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, null, context.getString(i), i2, onClickListener, R.string.nloginglobal_common_cancel, onClickListener2);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, int i, int i2, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, context.getString(i), i2, onClickListener, -1, null);
    }

    public static void showConfirmDlgNoTitleOneBtn(Context context, int i) {
        showConfirmDlg(context, null, context.getString(i), R.string.nloginglobal_common_ok, null, -1, null);
    }

    /**
     * Locks the class before the progress lock, while showProgressDlg takes only the progress
     * lock; returns true only when a dialog existed and was dismissed without error.
     */
    public static boolean hideProgressDlg() {
        synchronized (NLoginTabletDialog.class) {
            synchronized (mProgressDialogSync) {
                Dialog dialog = mNLoginGlobalDefaultProgressDialog;
                if (dialog != null) {
                    try {
                        dialog.hide();
                        mNLoginGlobalDefaultProgressDialog.dismiss();
                        // Cleared here as well as by the dismiss listener, so a second hide call
                        // returns false.
                        mNLoginGlobalDefaultProgressDialog = null;
                        return true;
                    } catch (Exception e) {
                        NidLog.w(TAG, e);
                        return false;
                    }
                }
            }
            return false;
        }
    }

    public static boolean showProgressDlg(Context context, int i, DialogInterface.OnCancelListener onCancelListener) {
        return showProgressDlg(context, context.getString(i), onCancelListener);
    }

    public static boolean showProgressDlg(Context context, String str, DialogInterface.OnCancelListener onCancelListener) {
        return showProgressDlg(context, str, onCancelListener, false);
    }

    public static boolean showProgressDlg(Context context, int i, DialogInterface.OnCancelListener onCancelListener, boolean z2) {
        return showProgressDlg(context, context.getString(i), onCancelListener, z2);
    }

    /**
     * Returns false if building or showing the dialog throws, for example when the context can no
     * longer show windows.
     */
    public static boolean showProgressDlg(Context context, String str, DialogInterface.OnCancelListener onCancelListener, boolean z2) {
        synchronized (mProgressDialogSync) {
            try {
                ProgressDialog progressDialog = mNLoginGlobalDefaultProgressDialog;
                // The old dialog is dismissed before the field is replaced, so its dismiss
                // listener clears the field before the new dialog is assigned.
                if (progressDialog != null) {
                    progressDialog.hide();
                    mNLoginGlobalDefaultProgressDialog.dismiss();
                }
                // An empty or null message selects a different theme than a dialog with text.
                if (str == null || str.isEmpty()) {
                    mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context, R.style.nloginresource_common_style_dialogtheme);
                } else {
                    mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context, com.navercorp.nid.core.R.style.Nid_Theme_Progress_Dialog);
                }
                mNLoginGlobalDefaultProgressDialog.setIndeterminate(true);
                mNLoginGlobalDefaultProgressDialog.setMessage(str);
                // Style 0 is ProgressDialog.STYLE_SPINNER.
                mNLoginGlobalDefaultProgressDialog.setProgressStyle(0);
                // z2 only ever turns cancelling off; false keeps the default cancelable behavior.
                if (z2) {
                    mNLoginGlobalDefaultProgressDialog.setCancelable(false);
                }
                if (onCancelListener != null) {
                    mNLoginGlobalDefaultProgressDialog.setOnCancelListener(onCancelListener);
                } else {
                    // Without a caller listener, cancelling aborts pending connections on a
                    // background thread.
                    mNLoginGlobalDefaultProgressDialog.setOnCancelListener(new ProgressCancelListener());
                }
                mNLoginGlobalDefaultProgressDialog.setCanceledOnTouchOutside(false);
                mNLoginGlobalDefaultProgressDialog.setOnDismissListener(new ProgressDismissListener());
                mNLoginGlobalDefaultProgressDialog.show();
            } catch (Exception e) {
                NidLog.w(TAG, e);
                return false;
            }
        }
        return true;
    }

    public static void showConfirmDlg(Context context, String str, String str2, int i, DialogInterface.OnClickListener onClickListener, int i2, DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, str, str2, i, onClickListener, i2, onClickListener2, -1, null);
    }

    /**
     * Buttons with id -1 are left out; the positive button is always added. The method is
     * synchronized on the class and also holds the confirm lock.
     */
    public static synchronized void showConfirmDlg(Context context, String str, String str2, int i, DialogInterface.OnClickListener onClickListener, int i2, DialogInterface.OnClickListener onClickListener2, int i3, DialogInterface.OnClickListener onClickListener3) {
        synchronized (mAlertDialogSync) {
            try {
                AlertDialog alertDialog = mNLoginGlobalDefaultConfirmDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // A null or empty title leaves the dialog without a title bar.
                if (str != null && str.length() > 0) {
                    builder.setTitle(str);
                }
                builder.setMessage(str2);
                builder.setPositiveButton(i, onClickListener);
                if (i2 != -1) {
                    builder.setNegativeButton(i2, onClickListener2);
                }
                if (i3 != -1) {
                    builder.setNeutralButton(i3, onClickListener3);
                }
                mNLoginGlobalDefaultConfirmDialog = builder.create();
                mNLoginGlobalDefaultConfirmDialog.show();
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }
        }
    }

    /**
     * Dismisses but keeps the reference, so the next showConfirmDlg dismisses it again.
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
