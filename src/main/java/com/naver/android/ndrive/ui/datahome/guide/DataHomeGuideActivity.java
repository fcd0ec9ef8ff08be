/*
 * Shows a three-page swipeable guide in which each page plays an animation, with one checkable
 * indicator image per page and a title naming the current page. onCreate reads the starting page
 * and the result code from the launching intent, binds the views and starts that page's animation.
 * Each page change cancels and resets the animation of the page being left, moves the indicators,
 * then starts the new page's animation. A single ValueAnimator is shared by all pages: it moves a
 * value from 0 to 1 over the page's duration and feeds it only to the current fragment's listener.
 * Leaving by back or close returns the stored result code to the caller.
 */
package com.naver.android.ndrive.ui.datahome.guide;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.viewpager.SwipeableViewPager;
import com.nhn.android.minibrowser.MiniWebBrowser;
import com.nhn.android.ndrive.R;

import com.naver.android.ndrive.constants.NDriveConstants;

public class DataHomeGuideActivity extends FragmentActivity {

    private static final String TAG = DataHomeGuideActivity.class.getSimpleName();

    public static final String EXTRA_GUIDE_PAGE = "extra_guide_page";
    public static final String EXTRA_RESULT_CODE = "extra_result_code";

    /**
     * Request code for startActivityForResult, so the caller can recognise this guide's result in
     * onActivityResult.
     */
    public static final int REQCODE_DATAHOME_GUIDE = 4567;

    @BindView(R.id.pager)
    SwipeableViewPager viewPager;
    @BindView(R.id.location_01_image)
    CheckableImageView location01Image;
    @BindView(R.id.location_02_image)
    CheckableImageView location02Image;
    @BindView(R.id.location_03_image)
    CheckableImageView location03Image;
    @BindView(R.id.see_detail)
    View seeDetailButton;

    private DataHomeGuidePagerAdapter pagerAdapter;
    /**
     * Index of the page shown and animated, expected to be 0 to 2; it also indexes pageDurations
     * and selects the indicator.
     */
    private int currentPage;
    /**
     * Passed to setResult on exit; -1 when the intent has none, which equals Activity.RESULT_OK.
     */
    private int resultCode;
    /**
     * Animation length in milliseconds per page, filled in onCreate; for example, page 0 gets
     * 4000, so its animation runs for 4 seconds.
     */
    private int[] pageDurations = new int[3];
    /**
     * Shared by all pages; startAnimation swaps in the current fragment's update listener before
     * each run.
     */
    private ValueAnimator pageAnimator;

    /**
     * Passes -1 as the result code, so closing the guide reports Activity.RESULT_OK.
     */
    public static void startActivity(Activity activity, int guidePage) {
        startActivity(activity, guidePage, -1);
    }

    public static void startActivity(Activity activity, int guidePage, int resultCode) {
        Intent intent = new Intent(activity, DataHomeGuideActivity.class);
        intent.putExtra(EXTRA_GUIDE_PAGE, guidePage);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        // Started for a result so the caller receives resultCode under REQCODE_DATAHOME_GUIDE when
        // the guide closes.
        activity.startActivityForResult(intent, REQCODE_DATAHOME_GUIDE);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish for the caller to receive it.
        setResult(resultCode);
        finish();
    }

    @OnClick(R.id.close)
    void onClose() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_guide_activity);

        this.currentPage = getIntent().getIntExtra(EXTRA_GUIDE_PAGE, 0);
        this.resultCode = getIntent().getIntExtra(EXTRA_RESULT_CODE, -1);

        pageDurations[0] = 4000;
        pageDurations[1] = 3000;
        pageDurations[2] = 5000;

        // Built before initViews and startAnimation, which both rely on it; currentPage from the
        // intent indexes pageDurations directly here.
        pageAnimator = ValueAnimator.ofFloat(0.f, 1.f).setDuration(pageDurations[currentPage]);

        initViews();

        startAnimation();
    }

    @OnClick(R.id.location_01_image)
    void onLocation01() {
        // The indicators and the animation are updated in pageSelected once the pager reports the
        // new page.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.location_02_image)
    void onLocation02() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.location_03_image)
    void onLocation03() {
        viewPager.setCurrentItem(2);
    }

    @OnClick(R.id.see_detail)
    void onSeeDetail() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the browser activity in its own task; appID passes the app name along
        // with the help page address.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MiniWebBrowser.class);
        intent.setData(Uri.parse("https://help.example/support/alias/cloud/cloud15"));
        intent.putExtra("appID", NDriveConstants.getAppName());
        startActivity(intent);
    }

    @OnPageChange(R.id.pager)
    void pageSelected(int position) {
        // The order matters: the old page is stopped and reset while currentPage still points at
        // it, and only then does the index move and the new page start.
        stopAnimation();
        currentPage = position;
        updateIndicators();
        startAnimation();
    }

    private void initViews() {
        // Must run first, because viewPager and the indicator images stay null until bound.
        ButterKnife.bind(this);

        pagerAdapter = new DataHomeGuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);

        updateIndicators();
    }

    private void updateIndicators() {
        // Defaults to the first-page title, so an index outside 0 to 2 leaves the indicator states
        // unchanged and titles the screen as page one.
        int resId = R.string.datahome_guide_page_1_3;
        switch (currentPage) {
            case 2:
                resId = R.string.datahome_guide_page_3_3;
                location01Image.setChecked(false);
                location02Image.setChecked(false);
                location03Image.setChecked(true);
                break;
            case 1:
                resId = R.string.datahome_guide_page_2_3;
                location01Image.setChecked(false);
                location02Image.setChecked(true);
                location03Image.setChecked(false);
                break;
            case 0:
                location01Image.setChecked(true);
                location02Image.setChecked(false);
                location03Image.setChecked(false);
                break;
        }
        setTitle(getString(resId));
    }

    private void startAnimation() {
        if (currentPage >= 0 && currentPage < pagerAdapter.getCount()) {
            DataHomeGuideFragment fragment = (DataHomeGuideFragment) pagerAdapter.getItem(currentPage);
            // Plays only while the fragment reports its animation as not done, meaning its view is
            // unbound or its progress is still 0. A page whose progress is above 0, including one
            // reset to 1, is not replayed.
            if (!fragment.isAnimationDone()) {
                // Removes the previous page's listener so that one run of the animator drives only
                // the current page's view.
                pageAnimator.removeAllUpdateListeners();
                pageAnimator.addUpdateListener(fragment.getAnimationListener());
                // The duration is set on every run because pages differ; for example, page 2 runs
                // 5000 ms, so progress reaches 0.5 after 2.5 seconds.
                pageAnimator.setDuration(pageDurations[currentPage]);
                pageAnimator.start();
            }
        }
    }

    private void stopAnimation() {
        if (pageAnimator.isRunning()) {
            // Cancelling stops further update callbacks, so the page being left gets no more
            // progress values.
            pageAnimator.cancel();
        }
        if (currentPage >= 0 && currentPage < pagerAdapter.getCount()) {
            DataHomeGuideFragment fragment = (DataHomeGuideFragment) pagerAdapter.getItem(currentPage);
            // Puts the page being left on its final frame at progress 1.
            fragment.resetAnimation();
        }
    }

}
