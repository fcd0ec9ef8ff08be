/*
 * Row of links for finding an ID, finding a password and signing up, each wired to this view as
 * click listener. An XML attribute can hide the forgot container. It is read before initView,
 * because initView sets the container's visibility from it. A click sends an NClicks code, picking
 * the Korean or English variant by device language. It then formats a URL resource with the locale
 * and unique device id and opens it through NLoginGlobalUIManager.startWebviewActivity.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.LoginResourceIds;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

/**
 * The class NLoginGlobalFoundAndJoinView.
 * 아이디/비밀번호 찾기와 회원가입 링크 View
 */
public class NLoginGlobalFoundAndJoinView extends LinearLayout implements View.OnClickListener {

    /** The Context. */
    private Context context = null;

    /** The Id found view. */
    private TextView idFoundView = null;

    /** The Password found view. */
    private TextView pwFoundView = null;

    /** The Sign up view. */
    private TextView signUpView = null;

    /**
     * Defaults to true, so instances built in code always show the forgot container.
     */
    private boolean showForgot = true;

    /**
     * Instantiates a new NLogin found and join view.
     *
     * @param context the context
     */
    public NLoginGlobalFoundAndJoinView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Instantiates a new NLoginGlobal found and join view.
     *
     * @param context the context
     * @param attrs the attribute set
     */
    public NLoginGlobalFoundAndJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attrs 리소스 속성 처리
        TypedArray attrArray = context.obtainStyledAttributes(attrs, LoginResourceIds.styleable.NLoginGlobalFoundAndJoinView);
        // The current value is passed as the default, so a missing attribute keeps true.
        showForgot = attrArray.getBoolean(LoginResourceIds.styleable.NLoginGlobalFoundAndJoinView_nloginattr_is_show_forgot, showForgot);
        attrArray.recycle();

        initView(context);
    }

    /**
     * Init the view.
     *
     * @param context the context
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addView(inflater.inflate(LoginResourceIds.layout.nloginresource_view_found_and_join, this, false));

        // Forgot
        LinearLayout forgotViewContainer = findViewById(LoginResourceIds.id.nloginresource_view_found);
        // GONE hides the container; the click listeners below are still attached.
        if (showForgot)
            forgotViewContainer.setVisibility(VISIBLE);
        else
            forgotViewContainer.setVisibility(GONE);

        idFoundView = findViewById(LoginResourceIds.id.nloginresource_signin_bt_id_found);
        // String.format with no arguments still turns escapes such as %% into %, and the result is
        // parsed as HTML for the label.
        idFoundView.setText(Html.fromHtml(String.format(this.context.getString(LoginResourceIds.string.nloginresource_signin_id_forgot))));
        // The spoken description comes from a separate accessibility string resource.
        idFoundView.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_id_forgot_for_accessbility));
        
        pwFoundView = findViewById(LoginResourceIds.id.nloginresource_signin_bt_pw_found); 
        pwFoundView.setText(Html.fromHtml(String.format(this.context.getString(LoginResourceIds.string.nloginresource_signin_pw_forgot))));
        pwFoundView.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_pw_forgot_for_accessbility));
        
        signUpView = findViewById(LoginResourceIds.id.nloginresource_signin_bt_signup); 
        signUpView.setText(Html.fromHtml(String.format(this.context.getString(LoginResourceIds.string.nloginresource_signin_signup))));
        signUpView.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_signup_for_accessbility));

        // Regist onclick
        idFoundView.setOnClickListener(this);
        pwFoundView.setOnClickListener(this);
        signUpView.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        // This runs only when the view is inflated from XML, so instances built in code are not
        // made clickable here.
        setClickable(true);
    }

    @Override
    public void onClick(View view) {

        Resources res = getResources();
        String url = "";

        if(idFoundView == view) {
            // The click is logged before the URL is built; isKorean picks the LOG_ code, and
            // otherwise the LEN_ code is sent.
            NidNClicks.send(DeviceUtil.isKorean(context) ? NClickCode.LOG_SEARCH_ID : NClickCode.LEN_SEARCH_ID);
            // The format arguments are the locale first, then the unique device id.
            url = String.format(res.getString(LoginResourceIds.string.nid_url_found_id), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        } else if(pwFoundView == view) {
            NidNClicks.send(DeviceUtil.isKorean(context) ? NClickCode.LOG_SEARCH_PASSWORD : NClickCode.LEN_SEARCH_PASSWORD);
            url = String.format(res.getString(LoginResourceIds.string.nid_url_found_pw), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        } else if(signUpView == view) {
            NidNClicks.send(DeviceUtil.isKorean(context) ? NClickCode.LOG_SIGN_UP : NClickCode.LEN_SIGN_UP);
            url = String.format(res.getString(LoginResourceIds.string.nid_url_sign_up), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        } else {
            // Clicks from any other view return without logging or opening a page.
            return;
        }

        // All three links open their page the same way, with the same false flag.
        NLoginGlobalUIManager.startWebviewActivity(context, url, false);
    }

}
