package com.navercorp.nid.legacy.progress;

import android.content.DialogInterface;

/**
 * Contract for showing, hiding and retitling a progress indicator by resource id or text.
 */
@Deprecated
public interface INidProgressDialog {

    /**
     * Shows progress indicator.
     */
    public void showProgressDialog(int msgID);

    /**
     * Shows progress indicator.
     */
    public void showProgressDialog(int msgID, DialogInterface.OnCancelListener cid);

    /**
     * Shows progress indicator.
     */
    public void showProgressDialog(String strMsg);

    /**
     * Shows progress indicator.
     */
    public void showProgressDialog(String strMsg, DialogInterface.OnCancelListener cid);

    /**
     * Hide progress indicator.
     */
    public void hideProgressDialog();

    /**
     * Set message to progress indicator.
     * 
     * @param strMessage
     *            Loading dialog message.
     */
    public void setMessage(String strMessage);
}
