/*
 * Lets the user pick the default document viewer, which is stored as an int in SettingsPreferences
 * and shown in a radio group with three clickable rows. Clicking a row checks the matching radio
 * button, writes the matching value and sends an AceHelper nClick event. The listener then calls
 * setData, which re-reads the stored value and checks the button for it. onResume also calls
 * setData, so the selection follows the stored preference every time the screen comes back.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.stats.ace.AceHelper;

public class SettingViewerSelectActivity extends NDriveBaseActivity {

    private RadioGroup radioGroup;
    private SettingsPreferences settingsPreferences;
    private View naverOfficeLayout;
    private View otherViewerLayout;
    private View noneLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because requestFeature has to be called before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        settingsPreferences = SettingsPreferences.getInstance(this);
        initViews();
        initActionBar();
        setEventListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the radio group from preferences each time the screen resumes, not only when it
        // is created.
        setData();
    }

    private void initActionBar() {
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.actionbar_search_result_layout);
        TextView actionBarTitleText = (TextView) findViewById(R.id.actionbar_search_title_text);
        ImageView actionBarLeftBtn = (ImageView) findViewById(R.id.actionbar_search_left_button);

        actionBarTitleText.setText(getString(R.string.select_documents_viewer_title));
        actionBarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.setting_viewer_select_activity);
        radioGroup = (RadioGroup) findViewById(R.id.setting_viewer_select_radiogroup);
        naverOfficeLayout = findViewById(R.id.setting_viewer_naver_office_layout);
        otherViewerLayout = findViewById(R.id.setting_viewer_other_app_layout);
        noneLayout = findViewById(R.id.setting_viewer_select_none_layout);

    }

    /**
     * Only the three row layouts get the listener here; the radio buttons are not registered in
     * this method.
     */
    private void setEventListeners() {
        naverOfficeLayout.setOnClickListener(clickListener);
        otherViewerLayout.setOnClickListener(clickListener);
        noneLayout.setOnClickListener(clickListener);
    }

    // Viewer types: 0 = none, 1 = Naver Office, 2 = other app
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row ids check their radio button and store the value unconditionally. Radio-button
            // ids store the value only when the button reports itself checked, but log the event
            // either way.
            int id = v.getId();
            if(id == R.id.setting_viewer_naver_office_layout)
            {
                radioGroup.check(R.id.setting_checkbox_viewer_naver_office);
                settingsPreferences.setDefaultDocumentsViewer(1);
                AceHelper.nClick(SettingViewerSelectActivity.class.getSimpleName(), "set", "naveroffice", null);
            }
            else if(id == R.id.setting_checkbox_viewer_naver_office)
            {
                boolean checked = ((RadioButton)v).isChecked();
                if(checked)
                {
                    settingsPreferences.setDefaultDocumentsViewer(1);
                }
                AceHelper.nClick(SettingViewerSelectActivity.class.getSimpleName(), "set", "naveroffice", null);
            }
            else if(id == R.id.setting_viewer_other_app_layout)
            {
                radioGroup.check(R.id.setting_checkbox_viewer_other_app);
                settingsPreferences.setDefaultDocumentsViewer(2);
                AceHelper.nClick(SettingViewerSelectActivity.class.getSimpleName(), "set", "docothers", null);
            }
            else if(id == R.id.setting_checkbox_viewer_other_app)
            {
                boolean checked = ((RadioButton)v).isChecked();
                if(checked)
                {
                    settingsPreferences.setDefaultDocumentsViewer(2);
                }
                AceHelper.nClick(SettingViewerSelectActivity.class.getSimpleName(), "set", "docothers", null);
            }
            else if(id == R.id.setting_viewer_select_none_layout)
            {
                radioGroup.check(R.id.setting_checkbox_viewer_select_none);
                settingsPreferences.setDefaultDocumentsViewer(0);
                AceHelper.nClick(SettingViewerSelectActivity.class.getSimpleName(), "set", "docnone", null);
            }
            else if(id == R.id.setting_checkbox_viewer_select_none)
            {
                boolean checked = ((RadioButton)v).isChecked();
                if(checked)
                {
                    settingsPreferences.setDefaultDocumentsViewer(0);
                }
                AceHelper.nClick(SettingViewerSelectActivity.class.getSimpleName(), "set", "docnone", null);
            }

            // Runs for every id, including ones that match no branch, so the radio group always
            // ends up matching the stored preference.
            setData();
        }
    };

    /**
     * Any stored value other than 1 or 2 selects the none button, so an unexpected value is shown
     * as none.
     */
    private void setData() {
        int viewer = settingsPreferences.getDefaultDocumentsViewer();
        if(viewer == 1)
        {
            radioGroup.check(R.id.setting_checkbox_viewer_naver_office);
        }
        else if(viewer == 2)
        {
            radioGroup.check(R.id.setting_checkbox_viewer_other_app);
        }
        else
        {
            radioGroup.check(R.id.setting_checkbox_viewer_select_none);
        }
    }

    /**
     * Does nothing; this screen takes all its state from preferences.
     */
    @Override
    public void onBaseWorkDone() {

    }

    /**
     * Left empty as well; a failure here changes nothing on this screen.
     */
    @Override
    public void onBaseWorkFailed() {

    }
}
