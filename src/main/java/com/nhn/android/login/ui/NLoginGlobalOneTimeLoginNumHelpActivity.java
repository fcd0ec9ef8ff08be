package com.nhn.android.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.nhn.android.login.data.OneTimeLoginNumberManager;

/**
 * Help screen for the one-time login number; every exit path (back, close, "don't show again")
 * leads to the number view screen.
 */
public class NLoginGlobalOneTimeLoginNumHelpActivity extends NLoginGlobalAppActiveCheckActivity implements View.OnClickListener {
    protected static final String TAG = "NLoginGlobalOneTimeLoginNumHelpActivity";
    private Context context;
    private LinearLayout closeButton;
    private LinearLayout dontShowCheckButton;

    private OneTimeLoginNumberManager oneTimeLoginNumberManager = new OneTimeLoginNumberManager();

    private void startViewActivity() {
        // A host app may swap in its own view screen through LoginDefine; the built-in one is used
        // only when none is set.
        Class<?> cls = LoginDefine.REPLACE_ACTIVITY_SHOW_OTN;
        if (cls == null)
        	cls = NLoginGlobalOneTimeLoginNumViewActivity.class;
        startActivity(new Intent(context, cls));
        finish();
    }

    @Override
    public void onBackPressed() {
        startViewActivity();
    }

    @Override
    public void onClick(View v) {
        if (closeButton == v) {
            startViewActivity();
        } else if (dontShowCheckButton == v) {
            // The flag is stored before leaving so the help page is skipped next time.
            oneTimeLoginNumberManager.setNoShowHelpPage(context);
            startViewActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nloginresource_activity_otnlogin_help);
        this.context = this;

        closeButton = (LinearLayout) findViewById(R.id.nloginglobal_otnloginhelppage_btn_close);
        dontShowCheckButton = (LinearLayout) findViewById(R.id.nloginglobal_otnloginhelppage_btn_dontshowcheck);
        closeButton.setOnClickListener(this);
        dontShowCheckButton.setOnClickListener(this);
    }
}
