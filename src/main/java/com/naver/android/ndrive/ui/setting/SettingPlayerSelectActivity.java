/*
 * Lets the user choose the movie player from three radio options and saves the choice as a numeric
 * player type in SettingsPreferences. Each option can be clicked on its row or on its radio
 * button. A row click checks the button and stores the type, while a button click stores the type
 * only if the button reports checked. After any click, and on every resume, setData re-checks a
 * button from the stored value, so the radio group ends up matching the preference.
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

public class SettingPlayerSelectActivity extends NDriveBaseActivity {

    private RadioGroup radioGroup;
    private View naverMovieLayout;
    private View otherMovieLayout;
    private View noneLayout;
    private SettingsPreferences settingsPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must come before setContentView, which initViews calls;
        // setEventListeners needs the views that initViews looks up.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        settingsPreferences = SettingsPreferences.getInstance(this);
        initViews();
        initActionBar();
        setEventListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Reloads from preferences each time the screen returns, so a value changed while it was
        // hidden is shown.
        setData();
	}

    private void initActionBar() {
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.actionbar_search_result_layout);

        TextView actionBarTitleText = (TextView) findViewById(R.id.actionbar_search_title_text);
        ImageView actionBarLeftBtn = (ImageView) findViewById(R.id.actionbar_search_left_button);
        actionBarTitleText.setText(getString(R.string.setting_select_player_title));
        actionBarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

	private void initViews() {
        setContentView(R.layout.setting_movie_select_activity);
        radioGroup = (RadioGroup)findViewById(R.id.setting_movie_select_radiogroup);
        naverMovieLayout = findViewById(R.id.setting_movie_naver_media_player_layout);
        otherMovieLayout = findViewById(R.id.setting_movie_other_app_layout);
        noneLayout = findViewById(R.id.setting_movie_select_none_layout);
    }
	
	private void setEventListeners() {
		naverMovieLayout.setOnClickListener(clickListener); 
		otherMovieLayout.setOnClickListener(clickListener);
		noneLayout.setOnClickListener(clickListener);
		// The radio buttons share their rows' listener, so a direct tap on a button is also stored
		// and logged.
		findViewById(R.id.setting_checkbox_movie_naver_media_player).setOnClickListener(clickListener);
		findViewById(R.id.setting_checkbox_movie_other_app).setOnClickListener(clickListener);
		findViewById(R.id.setting_checkbox_movie_select_none).setOnClickListener(clickListener);
	}

    // Player types: 401 Naver media player, 402 other app, 403 none
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.setting_movie_naver_media_player_layout) {
                // Checking through the group also unchecks the other two buttons; the type is
                // stored whatever the previous value was.
                radioGroup.check(R.id.setting_checkbox_movie_naver_media_player);
                settingsPreferences.setSelectMoviePlayer(401);
                AceHelper.nClick(SettingPlayerSelectActivity.class.getSimpleName(), "set", "navermedia", null);
            } else if (id == R.id.setting_checkbox_movie_naver_media_player) {
                // By the time onClick runs, the tapped radio button is already checked, so this
                // normally stores 401; the click is logged either way.
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    settingsPreferences.setSelectMoviePlayer(401);
                }
                AceHelper.nClick(SettingPlayerSelectActivity.class.getSimpleName(), "set", "navermedia", null);
            } else if (id == R.id.setting_movie_other_app_layout) {
                radioGroup.check(R.id.setting_checkbox_movie_other_app);
                settingsPreferences.setSelectMoviePlayer(402);
                AceHelper.nClick(SettingPlayerSelectActivity.class.getSimpleName(), "set", "others", null);
            } else if (id == R.id.setting_checkbox_movie_other_app) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    settingsPreferences.setSelectMoviePlayer(402);
                }
                AceHelper.nClick(SettingPlayerSelectActivity.class.getSimpleName(), "set", "others", null);
            } else if (id == R.id.setting_movie_select_none_layout) {
                radioGroup.check(R.id.setting_checkbox_movie_select_none);
                settingsPreferences.setSelectMoviePlayer(403);
                AceHelper.nClick(SettingPlayerSelectActivity.class.getSimpleName(), "set", "playnone", null);
            } else if (id == R.id.setting_checkbox_movie_select_none) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    settingsPreferences.setSelectMoviePlayer(403);
                }
                AceHelper.nClick(SettingPlayerSelectActivity.class.getSimpleName(), "set", "playnone", null);
            }
            // Re-syncs the group from the stored value. Example: stored 401, tap the other-app
            // row, 402 is saved and the other-app button is checked.
            setData();
        }
    };

    private void setData() {

        int playerType = settingsPreferences.getSelectMoviePlayer();
        // 404 and 405 are also shown as the Naver media player
        switch(playerType) {
            case 401:
            case 404:
            case 405:
                radioGroup.check(R.id.setting_checkbox_movie_naver_media_player);
                break;
            case 402:
                radioGroup.check(R.id.setting_checkbox_movie_other_app);
                break;
            // Any unlisted value, 403 included, shows the none option.
            default :
                radioGroup.check(R.id.setting_checkbox_movie_select_none);
                break;
        }
    }

	/**
	 * Left empty; no base work result changes this screen.
	 */
	@Override
	public void onBaseWorkDone() {
	}

	@Override
	public void onBaseWorkFailed() {
	}
}
