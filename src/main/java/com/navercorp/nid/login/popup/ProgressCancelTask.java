/*
 * Logs only when LoginDefine.DEVELOPER_VERSION is set, then calls CommonConnection.cancel(); any
 * exception is printed and swallowed, so the background thread ends without crashing.
 */
package com.navercorp.nid.login.popup;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.CommonConnection;

// Cancels pending connections when the default progress dialog is canceled.
public final class ProgressCancelTask implements Runnable {

    @Override
    public final void run() {
        try {
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d(NLoginTabletDialog.getTag(), "showProgressDlg() -- canceled");
            }
            CommonConnection.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
