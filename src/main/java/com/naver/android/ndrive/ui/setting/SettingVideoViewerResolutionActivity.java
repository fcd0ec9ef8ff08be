/*
 * Lets the user pick the video player resolution, which is stored through VideoViewerSettings as
 * one of two integer codes. A click on either option row writes the chosen code and then redraws
 * the radio group from the stored value. onResume redraws it again, so the screen matches the
 * stored setting each time it comes to the front.
 */
package com.naver.android.ndrive.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.nhn.android.ndrive.R;

import app.shared.base.lib.stats.EventLogger;
import app.shared.base.lib.stats.ScreenType;
import app.shared.base.lib.prefs.VideoViewerSettings;

public class SettingVideoViewerResolutionActivity extends NDriveBaseActivity {
    private static final String TAG = SettingVideoViewerResolutionActivity.class.getSimpleName();

    private static final ScreenType screenType = ScreenType.SETTING_VIDEO_VIEWER;

    @BindView(R.id.video_resolution_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.video_resolution_high_layout)
    RelativeLayout highResolutionLayout;
    @BindView(R.id.video_resolution_normal_layout)
    RelativeLayout normalResolutionLayout;

    private VideoViewerSettings settings;

    /**
     * Handles only the action bar back button id and ignores clicks from any other view.
     */
    private View.OnClickListener backClickListener = v -> {
        if (v.getId() == R.id.actionbar_back_button) {
            onBackPressed();
        }
    };

    // resolution type 1001: high, 1002: normal
    private View.OnClickListener resolutionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.video_resolution_high_layout) {
                radioGroup.check(R.id.video_resolution_high_radio_button);
                settings.setVideoViewerResolutionType(1001);
            } else if (id == R.id.video_resolution_normal_layout) {
                radioGroup.check(R.id.video_resolution_normal_radio_button);
                settings.setVideoViewerResolutionType(1002);
            }
            // Redraws from the stored value rather than relying on the check just made, so the
            // group always shows what settings returns.
            updateResolutionChecked();
        }
    };

    private void initActionBar() {
        actionbarController.initialize(this, backClickListener);
        actionbarController.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
        actionbarController.setTitleText(R.string.video_resolution);
    }

    private void updateResolutionChecked() {
        // Any stored value other than the two known codes, for example 0, leaves no button
        // checked.
        switch (settings.getVideoViewerResolutionType()) {
            case 1001:
                radioGroup.check(R.id.video_resolution_high_radio_button);
                break;
            case 1002:
                radioGroup.check(R.id.video_resolution_normal_radio_button);
                break;
            default:
                radioGroup.clearCheck();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_video_viewer_resolution_activity);
        ButterKnife.bind(this);

        // settings must be set before any click or onResume, since both the listener and
        // updateResolutionChecked read it. onCreate runs before either of them.
        settings = VideoViewerSettings.getInstance(this);

        initActionBar();

        // Both rows share one listener, which tells them apart by view id.
        highResolutionLayout.setOnClickListener(resolutionClickListener);
        normalResolutionLayout.setOnClickListener(resolutionClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateResolutionChecked();

        EventLogger.site(screenType);
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

}
