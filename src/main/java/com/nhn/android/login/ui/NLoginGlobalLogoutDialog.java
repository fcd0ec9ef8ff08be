/*
 * Shows the logout confirmation with optional checkboxes for deleting the current id or all ids,
 * and turns the user's choice into one message for the handler set by setPopupListener. onCreate
 * decides which checkboxes appear, based on whether the effective id is a shared login id and on
 * how many accounts exist. onClick checks connectivity, sends the message and dismisses the
 * dialog. setPopupListener must run before the confirm button is pressed, or no message is sent.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.navercorp.nid.account.NidAccountManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.connection.NetworkState;
import com.nhn.android.login.ui.view.NLoginGlobalCheckBoxView;

public class NLoginGlobalLogoutDialog extends Dialog implements View.OnClickListener {

	static final String TAG = NLoginGlobalLogoutDialog.class.getSimpleName();
	
    public Activity activity;

    private Context context;

    public Dialog dialog;

    public Button yes, no;

    public TextView mTvDescMsgWithId;

    NLoginGlobalCheckBoxView checkBoxRemoveAll;

    NLoginGlobalCheckBoxView checkBoxRemoveId;

    private Handler popupHandler = null;

    /**
     * These are message codes matched by LogoutHandler.handleMessage; the fragment declares the
     * same three values.
     */
    public final static int LOGOUT_ONLY = 100;

    public final static int DELETE_TOKEN = 200;

    public final static int DELETE_ALL_TOKEN = 300;

    public NLoginGlobalLogoutDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Picks one code, with "remove all" taking priority over "remove id". With both boxes checked
     * the result is DELETE_ALL_TOKEN, with only the id box checked it is DELETE_TOKEN, and with
     * neither it is LOGOUT_ONLY.
     */
    private void sendLogoutMessage(){
        boolean checkedRemoveId = checkBoxRemoveId.isChecked();
        // A null remove-all box counts as unchecked.
        boolean checkedRemoveAll = (checkBoxRemoveAll==null)?false:checkBoxRemoveAll.isChecked();
        if (popupHandler != null) {
            if (checkedRemoveAll) {
                popupHandler.sendEmptyMessage(DELETE_ALL_TOKEN);
            } else if (checkedRemoveId) {
                popupHandler.sendEmptyMessage(DELETE_TOKEN);
            } else {
                // send logout only message
                popupHandler.sendEmptyMessage(LOGOUT_ONLY);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nloginglobal_dialog_logout_ok) {
                // The listener sends the message only when onResult reports retry as true.
                boolean isAvailable = NetworkState.checkConnectivity(context, true, new NetworkState.RetryListener() {
                    @Override
                    public void onResult(boolean retry) {
                        if (retry)
                            sendLogoutMessage();
                    }
                });
                if(isAvailable)
                    sendLogoutMessage();
                // The dialog closes whether or not a message was sent; the checkbox state that a
                // later retry reads stays in the fields.
                dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_dialog_logout);
        setCanceledOnTouchOutside(false);
        
        mTvDescMsgWithId = (TextView) findViewById(R.id.nloginresource_logoutpopup_tv_msg_with_id);
        // The effective id is inserted into the format string, and the result is rendered as HTML.
        mTvDescMsgWithId.setText(Html.fromHtml(String.format(context.getString(R.string.nloginresource_logoutpopup_confirm_msg_detail_id), NLoginManager.getEffectiveId())));
        yes = (Button) findViewById(R.id.nloginglobal_dialog_logout_ok);
        yes.setOnClickListener(this);

        checkBoxRemoveId = (NLoginGlobalCheckBoxView) findViewById(R.id.nloginglobal_dialog_logout_check_remove_id);
        checkBoxRemoveId.setText(Html.fromHtml(String.format(context.getString(R.string.nloginglobal_logoutpopup_check_delete_id), NLoginManager.getEffectiveId())));

        // remove all
        checkBoxRemoveAll = (NLoginGlobalCheckBoxView) findViewById(R.id.nloginglobal_dialog_logout_check_remove_all_id);
        checkBoxRemoveAll.setAllId(true);
        
        boolean isShared = NidAccountManager.isSharedLoginId(NLoginManager.getEffectiveId());
        
        // id삭제하기 visibility
        if(isShared){
            checkBoxRemoveId.setVisibility(View.VISIBLE);
        } else {
            checkBoxRemoveId.setVisibility(View.GONE);
        }
        
        try {
            // Hidden when at most one account exists and the id is shared. For example, one shared
            // account hides it, while one non-shared account shows it. An exception from the count
            // also hides it.
            if (NidAccountManager.getAccountCount() <= 1 && isShared) {
                checkBoxRemoveAll.setVisibility(View.GONE);
            } else {
                checkBoxRemoveAll.setVisibility(View.VISIBLE); 
            }
        } catch (Exception e) {
            checkBoxRemoveAll.setVisibility(View.GONE);
        }
        
        // accessibility
        checkBoxRemoveAll.setAccessibilityText();
        checkBoxRemoveId.setAccessibilityText();
    }

    /**
     * Each call replaces the handler, so only the latest account name and callback receive later
     * messages.
     */
    public void setPopupListener(Context context, String accountName, final LogoutEventCallBack logoutCallBack) {
    	popupHandler = new LogoutHandler(this,accountName,logoutCallBack,context);
    }
}
