/*
 * Shows three radio options for video autoplay and stores the choice as a code in
 * SettingsPreferences: 801 for the wifi option, 802 for the all option and 803 for none. Each
 * option can be picked by tapping its row or its radio button, and both paths save the code. The
 * radio-button handlers then redraw the group from the stored value through updateRadioGroup.
 * Choosing the all option also shows the network-use alert, and onResume redraws the group from
 * preferences.
 */
package com.naver.android.ndrive.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.nhn.android.ndrive.R;

import shared.drive.android.base.tracking.NdsCategory;
import shared.drive.android.base.tracking.NdsEvent;
import shared.drive.android.base.tracking.NdsScreen;
import shared.drive.android.base.tracking.NdsTracker;
import shared.drive.android.base.preferences.SettingsPreferences;

public class SettingTogetherMovieAutoPlay extends NDriveBaseActivity {

    private static final NdsScreen screen = NdsScreen.SETTING_TOGETHER_MOVIE_AUTO_PLAY;

    @BindView(R.id.setting_together_play_movie_group) RadioGroup togetherMovRadioGroup;
    @BindView(R.id.setting_together_mov_wifi) View wifiLayout;
    @BindView(R.id.setting_together_mov_all) View allLayout;
    @BindView(R.id.setting_together_mov_none) View noneLayout;

    private SettingsPreferences settings;
    /**
     * Only the back button is handled; clicks with other IDs are ignored.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.actionbar_back_button:
                    NdsTracker.event(screen, NdsCategory.NOR, NdsEvent.CLOSE);
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }
    };

    private void initActionBar() {
        actionBar.initialize(this, backClickListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
        actionBar.setTitleText(R.string.settings_play_preview_video);
    }

    private void initContentView() {
        // ButterKnife.bind must follow setContentView, since it looks up the views in the content
        // just set.
        setContentView(R.layout.setting_together_movie_auto_play_activity);
        ButterKnife.bind(this);
    }

    private void updateRadioGroup() {
        // Any stored code other than 801 or 802 checks the none option, so an unset or unknown
        // value shows as none.
        switch (settings.getAutoPlayVideo()) {
            case 801:
                togetherMovRadioGroup.check(R.id.setting_checkbox_together_mov_wifi);
                break;

            case 802:
                togetherMovRadioGroup.check(R.id.setting_checkbox_together_mov_all);
                break;

            default:
                togetherMovRadioGroup.check(R.id.setting_checkbox_together_mov_none);
                break;
        }
    }

    @OnClick(R.id.setting_checkbox_together_mov_all)
    public void onAllCheckBoxClick(View view) {
        NdsTracker.event(screen, NdsCategory.NOR, NdsEvent.ALLOW_3G_4G);
        // The code is saved only if the tapped radio ended up checked; updateRadioGroup then
        // re-checks the group from preferences either way.
        if (((RadioButton) view).isChecked()) {
            settings.setAutoPlayVideo(802);
        }
        updateRadioGroup();
        // The alert is shown on every tap of this option, even when it was already selected.
        showDialog(DialogType.UseNetworkAlert, new String[0]);
    }

    @OnClick(R.id.setting_together_mov_all)
    public void onAllLayoutClick(View view) {
        NdsTracker.event(screen, NdsCategory.NOR, NdsEvent.ALLOW_3G_4G);
        togetherMovRadioGroup.check(R.id.setting_checkbox_together_mov_all);
        settings.setAutoPlayVideo(802);
        showDialog(DialogType.UseNetworkAlert, new String[0]);
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the views are bound; updateRadioGroup first runs from onResume, after
        // onCreate has finished.
        settings = SettingsPreferences.getInstance(this);
        initContentView();
        initActionBar();
    }

    @OnClick(R.id.setting_checkbox_together_mov_none)
    public void onNoneCheckBoxClick(View view) {
        NdsTracker.event(screen, NdsCategory.NOR, NdsEvent.OFF);
        if (((RadioButton) view).isChecked()) {
            settings.setAutoPlayVideo(803);
        }
        updateRadioGroup();
    }

    @OnClick(R.id.setting_together_mov_none)
    public void onNoneLayoutClick(View view) {
        NdsTracker.event(screen, NdsCategory.NOR, NdsEvent.OFF);
        togetherMovRadioGroup.check(R.id.setting_checkbox_together_mov_none);
        settings.setAutoPlayVideo(803);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRadioGroup();
        NdsTracker.site(screen);
    }

    @OnClick(R.id.setting_checkbox_together_mov_wifi)
    public void onWifiCheckBoxClick(View view) {
        NdsTracker.event(screen, NdsCategory.NOR, NdsEvent.WIFI_ONLY);
        if (((RadioButton) view).isChecked()) {
            settings.setAutoPlayVideo(801);
        }
        updateRadioGroup();
    }

    @OnClick(R.id.setting_together_mov_wifi)
    public void onWifiLayoutClick(View view) {
        NdsTracker.event(screen, NdsCategory.NOR, NdsEvent.WIFI_ONLY);
        togetherMovRadioGroup.check(R.id.setting_checkbox_together_mov_wifi);
        settings.setAutoPlayVideo(801);
    }
}
