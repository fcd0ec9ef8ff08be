/*
 * Static helpers that track one alert dialog and one progress dialog, each held in a static field
 * guarded by its own lock object. All showConfirmDlg overloads funnel into the nine-argument form,
 * where -1 as a button string id omits that button and a null or empty title omits the title; a
 * new alert dismisses the old one first. showProgressDlg likewise replaces any current progress
 * dialog, and hideProgressDlg closes it. Errors while building, showing or closing are swallowed,
 * surfacing only as false from the progress methods.
 */
package com.nhn.android.login.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.CommonConnection;

/**
 * 
 * Class : NLoginTabletDialog
 * 
 * Function : 각종 Dlg 기능을 호출 처리하는 클래스이다.
 *
 */
public class NLoginTabletDialog {
    private static final String TAG = NLoginTabletDialog.class.getSimpleName();
    
    private static ProgressDialog progressDialog;
    private static AlertDialog alertDialog;
    
    /**
     * Public, so callers outside this class can synchronize on the same monitors.
     */
    public static Object mProgressDialogSync    = new Object();
    public static Object mAlertDialogSync       = new Object();
    
    /**
     * Returns false when no dialog is held or closing throws; in the throwing case the reference
     * is kept, so a later call can try again.
     */
    public synchronized static boolean hideProgressDlg() {

        // Holds the class monitor, then this lock; showProgressDlg takes only this lock, so the
        // two still exclude each other through it.
        synchronized (mProgressDialogSync) {

            if (null == progressDialog) {
                return false;
            }

            try {
                progressDialog.hide();
                progressDialog.dismiss();

                // Cleared here too; the dismiss listener then finds no match and does nothing.
                progressDialog = null;

                return true;

            } catch (Exception e) {
                return false;
            }
        }
    }   
    
    public static void showConfirmDlg(Context context, int titleTextId, String message, DialogInterface.OnClickListener listener_OK, DialogInterface.OnClickListener listener_Cancel) {

        // A title id of -1 means no title; any other id is resolved through the context and must
        // be a valid string resource.
        showConfirmDlg(context,
                        (-1 != titleTextId) ? context.getString(titleTextId) : null,
                        message, 
                        R.string.nloginglobal_common_ok, 
                        listener_OK, 
                        R.string.nloginglobal_common_cancel, 
                        listener_Cancel);
    }

    public static void showConfirmDlg(Context context, String title, String message, int strId_Ok, DialogInterface.OnClickListener listener_Ok, int strId_Cancel, DialogInterface.OnClickListener listener_Cancel) {
        
        // -1 for the neutral id leaves at most the positive and negative buttons.
        showConfirmDlg(context, title, message, strId_Ok, listener_Ok, strId_Cancel, listener_Cancel, -1, null);
    }

    public synchronized static void showConfirmDlg(Context context, String title, String message, int strId_Ok, DialogInterface.OnClickListener listener_Ok, int strId_Cancel, DialogInterface.OnClickListener listener_Cancel, int strId_Neutral, DialogInterface.OnClickListener listener_Neutral) {

        synchronized (mAlertDialogSync) {

            try {
                // Only the latest alert is tracked, so it is dismissed before a replacement is
                // built.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                if (title != null && title.length() > 0) {
                    builder.setTitle(title);
                }

                builder.setMessage(message);
                // The positive button is always added; with a null listener a click only closes
                // the dialog.
                builder.setPositiveButton(strId_Ok, listener_Ok);

                if (strId_Cancel != -1) {
                    builder.setNegativeButton(strId_Cancel, listener_Cancel);
                }
                
                if (strId_Neutral != -1) {
                    builder.setNeutralButton(strId_Neutral, listener_Neutral);
                }
                
                alertDialog = builder.create();
                alertDialog.show();

            } catch (Exception e) {
            }
        }
    }
    
    public static void showConfirmDlgNoTitle2Btn(Context context, int stringId, int strPositive, DialogInterface.OnClickListener listener_Ok) {

        // The cancel button gets no listener, so it only closes the dialog.
        showConfirmDlg(context, null, context.getString(stringId), strPositive, listener_Ok, R.string.nloginglobal_common_cancel, null);
    }
    
    public static void showConfirmDlgNoTitle2Btn(Context context, int stringId, int strPositive, DialogInterface.OnClickListener listener_Ok, DialogInterface.OnClickListener listener_Cancel) {

        showConfirmDlg(context, null, context.getString(stringId), strPositive, listener_Ok, R.string.nloginglobal_common_cancel, listener_Cancel);
    }
    
    public static void showConfirmDlgNoTitle2Btn(Context context, int stringId, DialogInterface.OnClickListener listener_Ok, DialogInterface.OnClickListener listener_Cancel) {

        showConfirmDlg(context, null, context.getString(stringId), R.string.nloginglobal_common_ok, listener_Ok, R.string.nloginglobal_common_cancel, listener_Cancel);
    }
    
    public static void showConfirmDlgNoTitle2Btn(Context context, String message, DialogInterface.OnClickListener listener_Ok, DialogInterface.OnClickListener listener_Cancel) {

        showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, listener_Ok, R.string.nloginglobal_common_cancel, listener_Cancel);
    }
    
    public static void showConfirmDlgNoTitleOneBtn(Context context, int stringId) {

        // -1 for the cancel id leaves a single OK button.
        showConfirmDlg(context, null, context.getString(stringId), R.string.nloginglobal_common_ok, null, -1, null);
    }
    
    public static void showConfirmDlgNoTitleOneBtn(Context context, String message) {

        showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, null, -1, null);
    }
    
    public static void showConfirmDlgNoTitleOneBtn(Context context, String message, DialogInterface.OnClickListener ok_listener) {

        showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, ok_listener, -1, null);
    }
    
    public static boolean showProgressDlg(Context context, int stringId, DialogInterface.OnCancelListener cancelListener) {

        return showProgressDlg(context, context.getString(stringId), cancelListener);
    }
    
    public static boolean showProgressDlg(Context context, int stringId, DialogInterface.OnCancelListener cancelListener, boolean noCancel) {

        return showProgressDlg(context, context.getString(stringId), cancelListener, noCancel);
    }
    
    public static boolean showProgressDlg(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        
        return showProgressDlg(context, message, cancelListener, false);
    }
    
    public static boolean showProgressDlg(Context context, String message, DialogInterface.OnCancelListener cancelListener, boolean noCancel) {
        
        synchronized (mProgressDialogSync) {

            try {
                if (progressDialog != null) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                }

                // A non-empty message uses the default theme; a null or empty one uses the
                // nloginresource dialog style instead.
                if (message != null && !message.isEmpty()) {
                    progressDialog = new ProgressDialog(context);

                } else {
                    progressDialog = new ProgressDialog(context, R.style.nloginresource_common_style_dialogtheme);
                }

                // Indeterminate spinner, so no progress value is ever shown.
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                // false leaves cancelability at the ProgressDialog default rather than forcing it
                // on.
                if (noCancel) {
                    progressDialog.setCancelable(false);
                }
                if (cancelListener != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                } else {
                    // Without a caller listener, cancelling runs CommonConnection.cancel on a new
                    // thread, off the UI thread, and only prints its exceptions.
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        
                        public final void onCancel(DialogInterface dialog) {
                            
                            new Thread(new Runnable() {

                                public void run() {
                                    
                                    try {
                                        if (LoginDefine.DEBUG) {
                                            String tag = TAG;
                                        }
                                        CommonConnection.cancel();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }).start();
                        }
                    });
                    
                }
                
                // Touches outside never cancel, so cancelling comes only from the back key, when
                // cancelable.
                progressDialog.setCanceledOnTouchOutside(false);
                
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    
                    public final void onDismiss(DialogInterface dialog) {
                        
                        // Clears the shared reference when this dialog is dismissed, including back or
                        // cancel, unless a newer dialog replaced it, so hideProgressDlg sees no stale dialog.
                        synchronized (mProgressDialogSync) {
                            if (progressDialog == dialog) {
                                progressDialog = null;
                            }
                        }
                    }
                });

                progressDialog.show();

            } catch (Exception e) {

                // The field may then hold a dialog that was built but never shown.
                return false;
            }
            
            return true;
        }
    }
    
    /**
     * Dismisses the current alert but keeps the reference, so the next showConfirmDlg dismisses it
     * again before replacing it.
     */
    protected void hideConfirmDlg() {

        synchronized (mAlertDialogSync) {

            try {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }       
    }
    
    protected void showConfirmDlgOneBtn(Context context, int titleStringId, int stringId) {

        // Both ids are resolved at once, giving a titled dialog with a single OK button.
        showConfirmDlg(context, context.getString(titleStringId), context.getString(stringId), R.string.nloginglobal_common_ok, null, -1, null);
    }
    
    protected void showConfirmDlgTitleOneBtn(Context context, int titleStringId, String message) {

        showConfirmDlg(context, context.getString(titleStringId), message, R.string.nloginglobal_common_ok, null, -1, null);
    }
    
    protected void showConfirmDlgTitleOneBtn(Context context, String title, String message) {

        showConfirmDlg(context, title, message, R.string.nloginglobal_common_ok, null, -1, null);
    }
    
    /**
     * Single-button variant whose label comes from btnStringId instead of the default OK string.
     */
    protected void showConfirmDlgNoTitleOneBtn(Context context, int stringId, int btnStringId, DialogInterface.OnClickListener ok_listener) {

        showConfirmDlg(context, null, context.getString(stringId), btnStringId, ok_listener, -1, null);
    }
    
    protected void showConfirmDlgNoTitleOneBtn(Context context, String message, int btnStringId, DialogInterface.OnClickListener ok_listener) {

        showConfirmDlg(context, null, message, btnStringId, ok_listener, -1, null);
    }
}
