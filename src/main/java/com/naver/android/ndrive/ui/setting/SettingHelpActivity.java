/*
 * Shows the help settings screen, which has three tappable rows and a back button in the toolbar.
 * onCreate sets the layout and looks up the rows, then builds the action bar and attaches one
 * shared click listener. That listener branches on the view id. Two rows open a help page in the
 * in-app MiniWebBrowser, and the notice row resets the unread notice count before opening the
 * notice archive.
 */
package com.naver.android.ndrive.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.prefs.BadgePreferences;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.nhn.android.minibrowser.MiniWebBrowser;
import com.nhn.android.navernotice.NaverNoticeArchiveActivity;
import com.nhn.android.ndrive.R;

/**
 * 설정 - 도움말 화면
 */
public class SettingHelpActivity extends NDriveBaseActivity {

	private RelativeLayout serviceHelpLayout;
	private RelativeLayout reportLayout;
	private RelativeLayout helpNoticeLayout;

	/**
	 * A single listener serves all three rows; an id outside the three cases does nothing.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.setting_service_help_layout:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Both web rows use the same intent shape and differ only in the page address; the
				// app name goes along as the appID extra.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(SettingHelpActivity.this, MiniWebBrowser.class);
				intent.setData(Uri.parse("https://help.example/support/alias/cloud/cloud15.html"));
				intent.putExtra("appID", NDriveConstants.getAppName());
				startActivity(intent);
				break;
			case R.id.setting_report_layout:
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(SettingHelpActivity.this, MiniWebBrowser.class);
				intent.setData(Uri.parse("https://help.example/support/alias/cloud/cloud62.html"));
				intent.putExtra("appID", NDriveConstants.getAppName());
				startActivity(intent);
				break;
			case R.id.setting_help_notice_layout:
				// The unread count is zeroed before the archive opens, so the notice badge is
				// cleared whether or not the user reads anything.
				BadgePreferences.getInstance(getApplicationContext()).setNewNoticeCount(0);

				Intent i = new Intent(SettingHelpActivity.this, NaverNoticeArchiveActivity.class);
				startActivity(i);

				break;
			}

		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the toolbar's left button is handled, and it acts like the system back key.
			case R.id.actionbar_left_button:
				onBackPressed();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView runs inside initViews, so it must come first: the toolbar lookup in
		// initActionBar and the row fields used by bindClickListeners all depend on the inflated
		// layout.
		initViews();
		initActionBar();
		bindClickListeners();
	}

	private void initActionBar() {
		ActionbarController customActionBar = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
		customActionBar.setLeftButton(ActionbarMenuType.BACK, backClickListener);
		customActionBar.setTitle(getString(R.string.settings_title_bar_help), null);
	}

	private void initViews() {
		setContentView(R.layout.setting_help_activity);

		serviceHelpLayout = (RelativeLayout) findViewById(R.id.setting_service_help_layout);
		reportLayout = (RelativeLayout) findViewById(R.id.setting_report_layout);
		helpNoticeLayout = (RelativeLayout) findViewById(R.id.setting_help_notice_layout);
	}

    private void bindClickListeners() {
        serviceHelpLayout.setOnClickListener(itemClickListener);
        reportLayout.setOnClickListener(itemClickListener);
        helpNoticeLayout.setOnClickListener(itemClickListener);
    }

	@Override
	public void onBaseWorkDone() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBaseWorkFailed() {

	}

}
