/*
 * Draws the tablet login title bar: a back button that closes the host Activity and a logo whose
 * image and size come from NLoginConfigurator. initView inflates the bar and applies any
 * configured image. setTitleImgResId writes new ids to NLoginConfigurator first and then reapplies
 * them, so this view and later ones read the same values.
 */
package com.navercorp.nid.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.nid.login.NLoginConfigurator;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.LoginResourceIds.LayoutIds;
import com.navercorp.nid.login.LoginResourceIds.ViewIds;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

public class NLoginTabletTitleView extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView backButton = null;

    private AppCompatImageView naverLogo = null;

    public NLoginTabletTitleView(Context context) {
        super(context);
        initView();
    }

    public NLoginTabletTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = inflater.inflate(LayoutIds.nloginresource_commonlayout_title, this, false);
        addView(view);

        backButton = findViewById(ViewIds.nid_login_button_back);
        backButton.setOnClickListener(this);

        naverLogo = findViewById(ViewIds.nid_login_naver_logo);
        updateTitleImage();

    }

    private void updateTitleImage() {
        // -1 means no custom image is set, leaving the layout's default logo and size untouched.
        if (-1 != NLoginConfigurator.getTitleImgResId()) {
            naverLogo.setImageResource(NLoginConfigurator.getTitleImgResId());
            ViewGroup.LayoutParams layoutParams = naverLogo.getLayoutParams();
            // getDimension yields float pixels; the cast truncates, e.g. 24.6 becomes 24.
            layoutParams.height = (int) getResources().getDimension(NLoginConfigurator.getTitleImgHeightResId());
            layoutParams.width = (int) getResources().getDimension(NLoginConfigurator.getTitleImgWidthResId());
            // Editing the params object in place does not relayout by itself, so this request
            // applies the new size.
            naverLogo.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            NidNClicks.send(NClickCode.LOG_BACK_PRESS);
            // Logs the back press and hides the keyboard before finishing; the cast requires the
            // context to be an Activity, otherwise it throws ClassCastException.
            NLoginGlobalUIManager.hideKeyboard(getContext(), backButton);
            ((Activity) getContext()).finish();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when built from XML; being clickable makes this bar consume touches instead of
        // passing them to views behind it.
        setClickable(true);
    }

    public void setTitleImgResId(int titleImgResId, int titleImgHeightResId, int titleImgWidthResId) {
        NLoginConfigurator.setTitleImgResId(titleImgResId, titleImgHeightResId, titleImgWidthResId);
        updateTitleImage();
    }

    public void showBackButton(boolean isShown) {
        backButton.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }
}
