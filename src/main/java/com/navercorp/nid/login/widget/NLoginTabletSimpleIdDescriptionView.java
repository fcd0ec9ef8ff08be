/*
 * Shows tablet description blocks for the simple-ID screen and picks their visibility from account
 * state. The constructor inflates the layout, fills the first text from an HTML string resource
 * and runs updateView once. onResume reruns updateView, so the first block tracks
 * NidAccountManager.hasConfidentId() while the second always stays hidden.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.LoginResourceIds.LayoutIds;
import com.navercorp.nid.login.LoginResourceIds.StringResourceIds;
import com.navercorp.nid.login.LoginResourceIds.ViewIds;

@Keep
public class NLoginTabletSimpleIdDescriptionView extends LinearLayout {


    private LinearLayout mLayoutDesc1 = null;

    private LinearLayout mLayoutDesc2 = null;

    private TextView mTvDesc1 = null;

    public NLoginTabletSimpleIdDescriptionView(Context context) {
        super(context);
        initView(context);
    }


    public NLoginTabletSimpleIdDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {

        LayoutInflater inflater = (LayoutInflater)(getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = inflater.inflate(LayoutIds.nloginresource_view_simpleid_description, this, false);
        addView(view);

        mLayoutDesc1 = (LinearLayout) findViewById(ViewIds.nloginglobal_simpleid_description_view_layout_desc1);
        mLayoutDesc2 = (LinearLayout) findViewById(ViewIds.nloginglobal_simpleid_description_view_layout_desc2);

        mTvDesc1 = (TextView) findViewById(ViewIds.nloginglobal_simpleid_description_view_tv_desc1);
        // Html.fromHtml turns markup in the string resource into styled text instead of showing
        // the tags literally.
        mTvDesc1.setText(Html.fromHtml(context.getString(StringResourceIds.nloginglobal_simple_id_str_desc1)));
        updateView();

    }

    private void updateView() {

        if (NidAccountManager.hasConfidentId()) {
            mLayoutDesc1.setVisibility(VISIBLE);
        } else {
            mLayoutDesc1.setVisibility(GONE);
        }


        // Hidden on every update regardless of account state, so nothing in this class ever shows
        // it.
        mLayoutDesc2.setVisibility(GONE);


    }

    /**
     * Call from the host's resume so visibility catches account changes made while the screen was
     * away.
     */
    public void onResume() {
        updateView();
    }
}
