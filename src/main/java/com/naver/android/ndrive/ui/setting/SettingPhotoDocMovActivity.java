/*
 * Settings screen for photo, document and movie viewing. It shows the current photo viewer scale
 * and the movie subtitle switch, and it opens the player, document viewer and scale sub-screens.
 * Values are read from SettingsPreferences in onResume rather than onCreate, so coming back from a
 * sub-screen shows the choice just made there. The subtitle switch is the only setting changed on
 * this screen: it is toggled in place, logged through AceHelper and saved at once.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.stats.ace.AceHelper;

public class SettingPhotoDocMovActivity extends NDriveBaseActivity {

	RelativeLayout settingScaleTitleLayout,settingViewerLayout,settingPlayerLayout;
	CheckableRelativeLayout settingMovieSubtitleLayout;
	TextView scaleTitle;

    private SettingsPreferences settingsPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the request
		// throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.setting_photo_doc_mov_activity);

        settingsPreferences = SettingsPreferences.getInstance(this);

        // The custom action bar view is set inside initActionBar before its title and back button
        // are looked up.
        initActionBar();
        initViews();
    }
    
    private void initViews() {
    	settingScaleTitleLayout = (RelativeLayout)findViewById(R.id.setting_photo_viewer_scale_title_layout);
    	settingScaleTitleLayout.setOnClickListener(onClickListener);

    	settingViewerLayout = (RelativeLayout)findViewById(R.id.setting_viewer_layout);
    	settingViewerLayout.setOnClickListener(onClickListener);

    	settingPlayerLayout = (RelativeLayout)findViewById(R.id.setting_player_layout);
    	settingPlayerLayout.setOnClickListener(onClickListener);

    	settingMovieSubtitleLayout = (CheckableRelativeLayout)findViewById(R.id.setting_movie_subtitle_layout);
    	settingMovieSubtitleLayout.setOnClickListener(onClickListener);

    	scaleTitle = (TextView)findViewById(R.id.txt_img_photo_viewer_scale_title);
    }
    
  	private void initActionBar(){
		// Replaces the default action bar content with a custom layout whose back button acts like
		// the system back key.
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_search_result_layout);
		
		TextView actionBarTitleText = (TextView)findViewById(R.id.actionbar_search_title_text);
		ImageView actionBarLeftBtn = (ImageView)findViewById(R.id.actionbar_search_left_button);
		actionBarTitleText.setText(getString(R.string.settings_view_photo_doc_mov_set_title));
		actionBarLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// setData runs synchronously, so the progress indicator is shown and hidden within this
    	// same call.
    	showProgress();
    	setData();

    	hideProgress();
    }
    
    private void setData() {
    
    	int type = settingsPreferences.getPhotoViewerScaleType();
    	// 501: fit to screen
    	if(type == 501){
    		scaleTitle.setText(getResources().getString(R.string.settings_fit_screen));
    	}else{
    		scaleTitle.setText(getResources().getString(R.string.settings_fit_width));
    	}
    	
    	// The subtitle row mirrors the stored flag on each resume.
    	settingMovieSubtitleLayout.setChecked(settingsPreferences.getMovieSubtitle());
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = null;
            int id = v.getId();
            if (id == R.id.setting_movie_subtitle_layout) {
                // The row is toggled first so that the logged event and the saved flag both use
                // the new state; a checked row that is tapped logs captionoff and stores false.
                settingMovieSubtitleLayout.toggle();
                if (settingMovieSubtitleLayout.isChecked()) {
                    AceHelper.nClick(SettingPhotoDocMovActivity.class.getSimpleName(), "set", "captionon", null);
                } else {
                    AceHelper.nClick(SettingPhotoDocMovActivity.class.getSimpleName(), "set", "captionoff", null);
                }
                settingsPreferences.setMovieSubtitle(settingMovieSubtitleLayout.isChecked());
            } else if (id == R.id.setting_player_layout) {
                // Each remaining row logs its click and opens its sub-screen. Nothing is saved
                // here; onResume refreshes the labels when the user returns.
                AceHelper.nClick(SettingPhotoDocMovActivity.class.getSimpleName(), "set", "player", null);
                intent = new Intent(SettingPhotoDocMovActivity.this, SettingPlayerSelectActivity.class);
                startActivity(intent);
            } else if (id == R.id.setting_viewer_layout) {
                AceHelper.nClick(SettingPhotoDocMovActivity.class.getSimpleName(), "set", "docviewer", null);
                intent = new Intent(SettingPhotoDocMovActivity.this, SettingViewerSelectActivity.class);
                startActivity(intent);
            } else if (id == R.id.setting_photo_viewer_scale_title_layout) {
                AceHelper.nClick(SettingPhotoDocMovActivity.class.getSimpleName(), "set", "phoset", null);
                intent = new Intent(SettingPhotoDocMovActivity.this, SettingPhotoViewerScaleActivity.class);
                startActivity(intent);
            }
        }
    };

	/**
	 * Left empty, so base work results change nothing on this screen.
	 */
	@Override
	public void onBaseWorkDone() {

	}
	
	@Override
	public void onBaseWorkFailed() {

	}
}
