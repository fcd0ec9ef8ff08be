package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.LoginResourceIds;
import com.navercorp.nid.login.NLoginGlobalUIManager;

/** 카피라이트를 표현하는 View */
public class NLoginGlobalCopyrightView extends LinearLayout implements View.OnClickListener {

    /** The Context. */
    private Context context = null;

    /** The Help view. */
    private TextView helpView = null;

    /** The My info view */
    private TextView myInfoView = null;

    /** dot div layout */
    private LinearLayout myInfoSeparator = null;

    /**
     * Instantiates a new NLogin global copyright view.
     *
     * @param context the context
     */
    public NLoginGlobalCopyrightView(Context context) {
        super(context);
        // Both constructors end in initView, so the child views exist however this view is
        // created.
        initView(context);
    }

    /**
     * Instantiates a new NLogin global copyright view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public NLoginGlobalCopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Init the view with the given Context objects
     *
     * @param context the context
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false and then added, so its root becomes a
        // child of this view; the findViewById lookups below rely on this step coming first.
        addView(inflater.inflate(LoginResourceIds.layout.nloginresource_view_copyright, this, false));

        helpView = findViewById(LoginResourceIds.id.nloginresource_footer_bt_help);
        helpView.setClickable(true);
        helpView.setOnClickListener(this);

        myInfoView = findViewById(LoginResourceIds.id.nloginresource_footer_bt_myinfo);
        myInfoView.setClickable(true);
        myInfoView.setOnClickListener(this);

        myInfoSeparator = findViewById(LoginResourceIds.id.nloginresource_footer_seperator_myinfo);

        // Account info starts hidden; a caller must call showAccountInfo(true) to show it.
        showAccountInfo(false);
    }

    @Override
    public void onClick(View view) {
        Resources res = getResources();
        String url = "";

        // The view is checked by identity against the two fields; a click from any other view
        // returns before an activity is started.
        if (helpView == view) {
            url = String.format(res.getString(LoginResourceIds.string.nid_url_help_nid), DeviceUtil.getLocale(context));
        } else if (myInfoView == view) {
            // This format takes two arguments, locale first and device id second, where the help
            // URL takes only the locale.
            url = String.format(res.getString(LoginResourceIds.string.nid_url_account_info), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        } else {
            return;
        }

        NLoginGlobalUIManager.startWebviewActivity(context, url, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only when the view is inflated from XML, so instances built in code are not
        // made clickable here.
        setClickable(true);
    }

    /** Set view is showing. */
    public void showAccountInfo(boolean isShow) {
        // GONE also removes the space the link and separator would take in the layout.
        int visibility = isShow ? VISIBLE : GONE;

        myInfoView.setVisibility(visibility);
        myInfoSeparator.setVisibility(visibility);
    }
}
