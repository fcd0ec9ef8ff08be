/*
 * Tablet title bar with a back button and a logo. initViews inflates the layout, hooks the back
 * button to this view's onClick and applies the logo configured in NLoginConfigurator.
 * setTitleImgResId stores a new logo there and applies it again. Pressing back sends an event
 * code, hides the keyboard and finishes the host Activity.
 */
package com.nhn.android.login.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.naver.login.core.nclicks.NidNClicks;
import com.nhn.android.login.NLoginConfigurator;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;

public class NLoginTabletTitleView extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView backButton;
    private TextView titleTextView;
    private AppCompatImageView logoImageView;

    public NLoginTabletTitleView(Context context) {
        super(context);
        backButton = null;
        titleTextView = null;
        logoImageView = null;
        initViews();
    }

    public NLoginTabletTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = null;
        titleTextView = null;
        logoImageView = null;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.nloginresource_commonlayout_title, this, false);
        addView(view);

        backButton = (AppCompatImageView) findViewById(R.id.nid_login_button_back);
        backButton.setOnClickListener(this);

        logoImageView = (AppCompatImageView) findViewById(R.id.nid_login_naver_logo);

        applyTitleImage();
    }

    private void applyTitleImage() {
        // A stored resource id of -1 means no custom logo, so the layout's own image and size are
        // kept.
        if (-1 == NLoginConfigurator.getTitleImgResId()) {
            return;
        }
        logoImageView.setImageResource(NLoginConfigurator.getTitleImgResId());
        ViewGroup.LayoutParams lp = logoImageView.getLayoutParams();
        // Width and height are dimension resource ids. getDimension turns them into pixels and the
        // int cast drops the fraction, so 24.7 becomes 24.
        lp.height = (int) getResources().getDimension(NLoginConfigurator.getTitleImgHeightResId());
        lp.width = (int) getResources().getDimension(NLoginConfigurator.getTitleImgWidthResId());
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // take effect.
        logoImageView.requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            // The cast below needs the view's context to be the Activity itself; any other context
            // type throws ClassCastException.
            NidNClicks.getInstance().send("log.goback");
            NLoginGlobalUIManager.hideKeyboard(getContext(), backButton);
            ((Activity) getContext()).finish();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);

    }

    public void setTitleImgResId(int resId, int width, int height) {
        // The logo is stored in NLoginConfigurator, which every title view created later also
        // reads in initViews.
        NLoginConfigurator.setTitleImgResId(resId, width, height);
        applyTitleImage();
    }

    public void showBackButton(boolean visualble) {
        if (visualble) {
            backButton.setVisibility(VISIBLE);
        } else {

            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            backButton.setVisibility(GONE);
        }
    }

}
