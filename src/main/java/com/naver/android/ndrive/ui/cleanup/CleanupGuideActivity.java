/*
 * Shows a full-screen guide with no action bar and a transparent status bar, started for a result.
 * The close button returns RESULT_CANCELED and the see-detail button returns RESULT_OK, and both
 * finish the activity.
 */
package com.naver.android.ndrive.ui.cleanup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.constants.Screen;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.nhn.android.ndrive.R;

public class CleanupGuideActivity extends NDriveBaseActivity {
    public static final String TAG = CleanupGuideActivity.class.getSimpleName();
    /**
     * Passed to startActivityForResult; the calling activity's onActivityResult receives it
     * together with the chosen result.
     */
    public static final int REQUEST_CODE = 2943;

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {
        // If base setup fails, the guide closes without setting a result, which the caller
        // receives as RESULT_CANCELED.
        finish();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CleanupGuideActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cleanup_guide_activity);
        setStatusBarColor(Color.TRANSPARENT);
        setVisibleActionbar(false);
        // Binding must follow setContentView so that the close and see_detail views already exist.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.close)
    void onCloseClicked(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.see_detail)
    void onSeeDetail(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the guide reports the screen again.
        Nds.site(Screen.CLEAN_UP_GUIDE);
    }
}
