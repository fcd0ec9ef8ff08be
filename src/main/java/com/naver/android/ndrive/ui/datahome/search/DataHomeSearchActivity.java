/*
 * Runs a search screen as a three-page swipeable pager. The adapter's page 0 is the gate fragment,
 * page 1 the summary fragment and page 2 the detail fragment. The activity holds the current
 * keyword and the home id. It passes the keyword to whichever page becomes selected. It swaps the
 * action bar layout to match the page and routes back presses and action bar clicks to the current
 * fragment. Edit mode exists only on the detail page and locks swiping while it is active.
 * onCreate sets up the action bar, then reads the home id, then builds the pager, because the
 * adapter needs that id.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.widget.viewpager.SwipeableViewPager;
import com.nhn.android.ndrive.R;

import app.shared.module.core.mode.ListMode;
import app.shared.module.core.data.fetcher.search.FileListFetcher;

/**
 * 데이터홈 검색 화면
 */

public class DataHomeSearchActivity extends NDriveBaseActivity {
    private static final String TAG = DataHomeSearchActivity.class.getSimpleName();
    /**
     * Intent extra key shared by startActivity, which writes the home id, and readIntentExtras,
     * which reads it back.
     */
    private static final String HOME_ID_KEY = "HOME_ID";

    /**
     * Stays null until ButterKnife.bind runs inside setupViewPager; nothing before that call may
     * use it.
     */
    @BindView(R.id.view_pager)
    SwipeableViewPager viewPager;

    private DataHomeSearchPagerAdapter pagerAdapter;
    private String homeId;
    /**
     * Shared between pages: set by doSummary or setKeyword, read by getKeyword, and pushed into a
     * fragment each time its page is selected.
     */
    private String keyword;

    /**
     * Routes every action bar button by view id. Close first leaves edit mode and finishes the
     * activity only when already in normal mode. Back steps one page left without animation.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_close_button) {
                if (actionBarHelper.getListMode().isEditMode()) {
                    onNormalMode();
                } else {
                    finish();
                }

            } else if (v.getId() == R.id.actionbar_back_button) {
                int currentPosition = viewPager.getCurrentItem();
                --currentPosition;
                viewPager.setCurrentItem(currentPosition, false);
            } else if (v.getId() == R.id.actionbar_editmode_button) {
                onEditMode();
            } else if (v.getId() == R.id.actionbar_checkall_button) {
                // Passes on the action bar's current all-checked state; checkAll in the detail
                // fragment decides what to do with it.
                onCheckAll(actionBarHelper.isAllChecked());
            }
        }
    };

    private void initActionBar() {
        actionBarHelper.initialize(this, actionBarClickListener);
        // The action bar starts with the page-0 layout, matching the pager's first page.
        updateActionBar(0);
    }

    private void readIntentExtras() {
        homeId = getIntent().getStringExtra(HOME_ID_KEY);

        // Runs with the home id before the pager and its fragments are built, so they see the
        // fetcher state after this removal.
        FileListFetcher.removeAll(homeId);
    }

    private void setupViewPager() {
        ButterKnife.bind(this);
        pagerAdapter = new DataHomeSearchPagerAdapter(getSupportFragmentManager(), homeId);
        viewPager.setAdapter(pagerAdapter);
        // The casts rely on the adapter's fixed page order. On each page change the layout is
        // swapped first, then the shared keyword is handed to the newly shown fragment: setKeyword
        // for the gate and detail pages, onHistorySelected for the summary page.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateActionBar(position);
                switch (position) {
                    case 0:
                        DataHomeSearchGateFragment gateFragment = (DataHomeSearchGateFragment) pagerAdapter.getItem(position);
                        gateFragment.setKeyword(keyword);
                        break;

                    case 1:
                        DataHomeSearchSummaryFragment summaryFragment = (DataHomeSearchSummaryFragment) pagerAdapter.getItem(position);
                        summaryFragment.onHistorySelected(keyword);
                        break;

                    case 2:
                        DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) pagerAdapter.getItem(position);
                        detailFragment.setKeyword(keyword);
                        break;
                }
            }
        });

        viewPager.setCurrentItem(0, false);
    }

    /**
     * Builds the launch intent carrying the home id that readIntentExtras expects.
     */
    public static void startActivity(Context context, String homeId) {
        Intent intent = new Intent(context, DataHomeSearchActivity.class);
        intent.putExtra(HOME_ID_KEY, homeId);
        context.startActivity(intent);
    }

    /**
     * Stores the keyword before switching, so the page listener can hand it to the summary
     * fragment when page 1 is selected.
     */
    public void doSummary(String keyword) {
        this.keyword = keyword;
        viewPager.setCurrentItem(1);
    }

    public String getKeyword() {
        return this.keyword;
    }

    /**
     * getItem may give null for a page, hence the checks; both the summary and detail pages are
     * told that content data changed.
     */
    public void notifyContentDataSetChanged() {
        DataHomeSearchSummaryFragment summaryFragment = (DataHomeSearchSummaryFragment) pagerAdapter.getItem(1);
        if (summaryFragment != null) {
            summaryFragment.notifyContentDataSetChanged();
        }

        DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) pagerAdapter.getItem(2);
        if (detailFragment != null) {
            detailFragment.notifyContentDataSetChanged();
        }
    }

    public void notifyFileDataSetChanged() {
        DataHomeSearchSummaryFragment summaryFragment = (DataHomeSearchSummaryFragment) pagerAdapter.getItem(1);
        if (summaryFragment != null) {
            summaryFragment.notifyFileDataSetChanged();
        }

        DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) pagerAdapter.getItem(2);
        if (detailFragment != null) {
            detailFragment.notifyFileDataSetChanged();
        }
    }

    /**
     * Only the detail page receives name tag changes.
     */
    public void notifyNametagDataSetChanged() {
        DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) pagerAdapter.getItem(2);
        if (detailFragment != null) {
            detailFragment.notifyNametagDataSetChanged();
        }
    }

    /**
     * Back first leaves edit mode. Otherwise the current fragment gets first chance, and a
     * fragment returning true has consumed the press. Here handled is the inverse, meaning "the
     * activity should navigate". For example, if the detail fragment returns false on page 2, the
     * pager moves to page 1; if the gate fragment returns false on page 0, super.onBackPressed
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (actionBarHelper.getListMode().isEditMode()) {
            onNormalMode();
        } else {
            int currentPosition = viewPager.getCurrentItem();
            // Starts as true, so a position with no case goes straight to page navigation.
            boolean handled = true;
            switch (currentPosition) {
                case 0:
                    DataHomeSearchGateFragment gateFragment = (DataHomeSearchGateFragment) getCurrentFragment();
                    handled = !gateFragment.onBackPressed();
                    break;
                case 1:
                    DataHomeSearchSummaryFragment historyFragment = (DataHomeSearchSummaryFragment) getCurrentFragment();
                    handled = !historyFragment.onBackPressed();
                    break;
                case 2:
                    DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) getCurrentFragment();
                    handled = !detailFragment.onBackPressed();
                    break;
            }

            // 프레그먼트에서 처리 하지 않는경우 이전 페이지로 이동
            if (handled) {
                // The position is read again after the fragment has had its turn.
                currentPosition = viewPager.getCurrentItem();
                // 이전 페이지가 없을경우 액티비티를 종료한다.
                if (currentPosition > 0) {
                    viewPager.setCurrentItem(--currentPosition, false);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    // 전체 선택
    public void onCheckAll(boolean isAllChecked) {
        // Check-all applies only on the detail page; on other pages the call does nothing.
        if (viewPager.getCurrentItem() == 2) {
            DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) getCurrentFragment();

            detailFragment.checkAll(isAllChecked);
        }
    }

    /**
     * The page-2 layout is set before the switch. The detail fragment is put into content mode
     * with a null argument, then the pager scrolls to page 2. onFileDetail and onNameTagDetail
     * follow the same steps.
     */
    public void onContentDetail() {
        updateActionBar(2);

        DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) pagerAdapter.getItem(2);
        detailFragment.onContentDetail(null);
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.datahome_search_activity);

        initActionBar();
        readIntentExtras();
        setupViewPager();
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    // 편집모드 변경
    public void onEditMode() {
        // Edit mode starts only on the detail page and only when that fragment is not expired.
        // Swiping is turned off so the page cannot change during editing. The edit layout replaces
        // the page layout and hides its sort button.
        if (viewPager.getCurrentItem() == 2) {
            DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) getCurrentFragment();
            if (detailFragment.isExpired() == false) {
                viewPager.setSwipe(false);
                actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
                actionBarHelper.setListMode(ListMode.EDIT);
                actionBarHelper.hideSortButton();
                detailFragment.onEditMode();
            }
        }
    }

    public void onFileDetail() {
        updateActionBar(2);

        DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) pagerAdapter.getItem(2);
        detailFragment.onFileDetail(null);
        viewPager.setCurrentItem(2);
    }

    public void onNameTagDetail() {
        updateActionBar(2);

        DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) pagerAdapter.getItem(2);
        detailFragment.onNameTagDetail(null);
        viewPager.setCurrentItem(2);
    }

    /**
     * The list mode becomes NORMAL on any page. Swiping and the page layout come back only when
     * the detail fragment reports that it left edit mode.
     */
    public void onNormalMode() {
        actionBarHelper.setListMode(ListMode.NORMAL);
        if (viewPager.getCurrentItem() == 2) {
            DataHomeSearchDetailFragment detailFragment = (DataHomeSearchDetailFragment) getCurrentFragment();
            if (detailFragment.onNormalMode()) {
                viewPager.setSwipe(true);
                updateActionBar(viewPager.getCurrentItem());
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // 편집 모드 actionBar 구성
    public void updateEditModeActionBar(int totalItemCount, int checkedItemCount, boolean isAllItemChecked) {
        // With zero items checked the plain edit-mode title is shown; with any checked the
        // selection title is shown. The count shows separately.
        String title = checkedItemCount == 0 ?
                getString(R.string.datahome_edit_mode_title) : getString(R.string.datahome_nametag_detail_edit_select);

        actionBarHelper.setTitleText(title);
        actionBarHelper.setCountText(checkedItemCount);
        actionBarHelper.setAllCheck(isAllItemChecked);
        // With an empty list (total 0) the check-all control is disabled.
        actionBarHelper.enableAllCheck(totalItemCount > 0);
    }

    /**
     * Page 0 gets a close-button layout, page 1 a back-button layout, and page 2 a back-button
     * layout with an edit mode button. Any other position keeps the current layout, but the search
     * title is always reapplied.
     */
    private void updateActionBar(int position) {
        switch (position) {
            case 0:
                actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_close_title_layout);
                break;

            case 1:
                actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_back_title_layout);
                break;

            case 2:
                actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_back_title_editmode_layout);
                break;
        }

        actionBarHelper.setTitleText(R.string.datahome_search_title);
    }
}
