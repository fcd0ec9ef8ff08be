/*
 * Screen that lists bundles of duplicate files and lets the user refresh, sort and open them.
 * onCreate binds views and builds the adapter, action bar, pull-to-refresh and sort popup. It then
 * creates the presenter, wires it to this view, the adapter and the shared fetcher, and starts it.
 * The presenter owns the bundle count, delete totals and sort option; this activity only forwards
 * user actions and results from other screens to it. It redraws the count header from the
 * presenter's figures. Results from the bundle detail screen and the file viewer report deletions,
 * which update the presenter before the header is redrawn.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.android.app.analytics.AnalyticsAction;
import lib.common.android.app.analytics.AnalyticsTarget;
import lib.common.android.app.analytics.AnalyticsTracker;
import lib.common.android.app.analytics.AnalyticsScreen;
import lib.common.android.app.data.fetcher.cleanup.DuplicateFileBundleFetcher;
import lib.common.android.app.util.FileSizeUtils;
import lib.common.android.app.util.HtmlUtils;
import lib.common.android.app.view.popup.sort.TabPopupWindow;
import lib.common.android.base.BaseFragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.cleanup.duplicatefile.DuplicateFileAnalytics;
import com.naver.android.ndrive.ui.cleanup.duplicatefile.bundles.contract.DuplicateFileBundlesContract;
import com.naver.android.ndrive.ui.cleanup.duplicatefile.bundles.presenter.DuplicateFileBundlesPresenter;
import com.naver.android.ndrive.ui.dialog.AutoUploadPrepareCheckDialog;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DuplicateFileBundlesActivity extends NDriveBaseActivity implements DuplicateFileBundlesContract.BundlesView {
    /**
     * Request code passed by startActivity, so the caller's onActivityResult can recognise this
     * screen's result.
     */
    public static int REQUEST_CODE_DUPLICATE_FILE_BUNDLE_ACTIVITY = 333;
    /**
     * Results carrying this code are read in onActivityResult with lowercase extra keys, unlike
     * the detail screen's keys.
     */
    public static int REQUEST_CODE_DUPLICATE_FILE_VIEWER = 343;
    /**
     * Every analytics event and the site call in onResume report under this one screen.
     */
    private static AnalyticsScreen screen = DuplicateFileAnalytics.SCREEN;
    @BindView(R.id.empty_message)
    View emptyMessageView;
    @BindView(R.id.duplicate_bundles_list)
    RecyclerView recyclerView;
    @BindView(R.id.bundle_count_text)
    TextView totalBundleCount;

    private DuplicateFileBundlesAdapter adapter;
    private DuplicateFileBundlesPresenter presenter;

    @BindView(R.id.scroll_swipe_refresh_layout)
    CustomSwipeRefreshLayout scrollRefreshLayout;

    /**
     * Built once in initSortDialog; onSort reuses it and marks the presenter's current option as
     * active before showing it.
     */
    private TabPopupWindow sortDialog;

    /**
     * This layout contains the back and sort buttons that actionBarClickListener tells apart by
     * view id.
     */
    private void initActionBar() {
        customActionBar.initialize(this, actionBarClickListener);
        customActionBar.setCustomView(R.layout.actionbar_normal_with_back_title_extra_sort_layout);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));

        customActionBar.setTitleText(getString(R.string.cleanup_duplicate_file));
    }

    private void initRefreshLayout() {
        // A pull triggers presenter.doRefresh(false); the spinner is stopped later when the
        // presenter calls hideRefreshProcess.
        scrollRefreshLayout.setOnRefreshListener(() -> refreshBundles());
        scrollRefreshLayout.setEnabled(true);
    }

    private void initSortDialog() {
        sortDialog = new TabPopupWindow(getLayoutInflater());
        // Each entry pairs a sort option with its label and handler; setActiveItem in onSort
        // matches against these same option values.
        sortDialog.addItem(DuplicateFileBundleFetcher.SortOption.FILE_TYPE, getString(R.string.sort_order_by_type), this::onSortByType);
        sortDialog.addItem(DuplicateFileBundleFetcher.SortOption.BUNDLE_VOLUME, getString(R.string.sort_order_by_bundle_volume_desc), this::onSortByBundleVolume);
        sortDialog.addItem(DuplicateFileBundleFetcher.SortOption.COUNT_OF_FILE, getString(R.string.sort_order_by_duplicate_count_desc), this::onSortByCount);
    }

    /**
     * Passes -1 when there is no presenter. In updateCountInfo, -1 is not 0, so the empty message
     * is hidden, yet the header still reads 0. In onCreate the presenter already exists, so its
     * count is used.
     */
    private void refreshCountInfo() {
        if(presenter == null) {
            updateCountInfo(-1, 0, 0);
        } else {
            updateCountInfo(presenter.getBundleCount(), 0, 0);
        }
    }


    private void refreshBundles() {
        presenter.doRefresh(false);
    }

    /**
     * Each sort handler logs its own analytics action, then hands the option to the presenter,
     * which owns the current sort order.
     */
    private void onSortByType(View v) {
        AnalyticsTracker.event(screen, AnalyticsTarget.NOR, AnalyticsAction.SORT_TYPE);
        presenter.setSortOption(DuplicateFileBundleFetcher.SortOption.FILE_TYPE);
    }

    private void onSortByBundleVolume(View v) {
        AnalyticsTracker.event(screen, AnalyticsTarget.NOR, AnalyticsAction.SORT_SIZE);
        presenter.setSortOption(DuplicateFileBundleFetcher.SortOption.BUNDLE_VOLUME);
    }

    private void onSortByCount(View v) {
        AnalyticsTracker.event(screen, AnalyticsTarget.NOR, AnalyticsAction.SORT_COUNT);
        presenter.setSortOption(DuplicateFileBundleFetcher.SortOption.COUNT_OF_FILE);
    }


    /**
     * A null context is ignored. Any other context is cast to Activity, so callers must pass an
     * Activity or the cast throws.
     */
    public static void startActivity(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, DuplicateFileBundlesActivity.class);
        ((Activity) (context)).startActivityForResult(intent, REQUEST_CODE_DUPLICATE_FILE_BUNDLE_ACTIVITY, null);
    }

    @Override
    public void hideEmptyMessage() {
        emptyMessageView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void hideRefreshProcess() {
        scrollRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail-screen results: extras are read only on RESULT_OK, and data is assumed non-null
        // then. A missing BUNDLE_ID yields -1.
        if (requestCode == DuplicateFileBundleDetailActivity.REQUEST_CODE_DUPLICATE_FILE_BUNDLE_DETAIL_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                int deleteCount = data.getIntExtra("DELETE_COUNT", 0);
                long deleteSize = data.getLongExtra("DELETE_SIZE", 0);
                boolean isShowResult = data.getBooleanExtra("DELETE_SHOW_RESULT", false);
                // The delete totals are set and the bundle is cleaned up only when something was
                // actually deleted.
                if (deleteCount > 0) {
                    presenter.setDeleteHistoryInfo(deleteCount, deleteSize);
                    int bundleId = data.getIntExtra("BUNDLE_ID", -1);
                    presenter.cleanupBundleInfo(bundleId);
                }
                if (isShowResult) {
                    presenter.showDetailListDeleteCompleteMsg();
                }
            }
            // Runs for any result code from the detail screen, so the list and header are redrawn
            // even when the user backed out.
            adapter.notifyAdapter();
            updateCountInfo(presenter.getBundleCount(), presenter.getDeleteCount(), presenter.getDeleteVolume());
        } else if (requestCode == REQUEST_CODE_DUPLICATE_FILE_VIEWER && data != null) {
            int deleteCount = data.getIntExtra("delete_count", 0);
            long deleteSize = data.getLongExtra("delete_size", 0);
            if (deleteCount > 0) {
                presenter.addDeleteHistoryInfo(deleteCount, deleteSize);
                int bundleId = data.getIntExtra("bundle_id", -1);
                presenter.cleanupBundleInfo(bundleId);
            }
            updateCountInfo(presenter.getBundleCount(), presenter.getDeleteCount(), presenter.getDeleteVolume());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleanup_duplicate_item_bundle_activity);

        // Must precede any use of the @BindView fields below, which are null until bound.
        ButterKnife.bind(this);

        adapter = new DuplicateFileBundlesAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        initActionBar();
        initRefreshLayout();
        initSortDialog();

        // The presenter is attached to the view and the adapter and given its fetcher before
        // start, since start can call back into both.
        presenter = new DuplicateFileBundlesPresenter();
        presenter.attachView(this);
        presenter.attachAdapterView(adapter);
        presenter.setFetcher(DuplicateFileBundleFetcher.getInstance());
        adapter.attachPresenter(presenter);

        // Draws the header once before start, from whatever count the presenter reports at this
        // point.
        refreshCountInfo();

        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.site(screen);
    }

    /**
     * Dispatches on view id; clicks from any other action bar view are ignored.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.actionbar_back_button) {
                AnalyticsTracker.event(screen, AnalyticsTarget.NOR, AnalyticsAction.CLOSE);
                finish();
            } else if (view.getId() == R.id.actionbar_sort_button) {
                AnalyticsTracker.event(screen, AnalyticsTarget.NOR, AnalyticsAction.SORT);
                onSort();
            }
        }
    };

    /** 정렬기준에 따라 리스트 정렬 */
    public void onSort() {
        // Highlights the presenter's current sort option so the popup reflects the active order
        // each time it opens.
        sortDialog.setActiveItem(presenter.getSortOption());
        sortDialog.show(this);
    }

    /**
     * The base-work callbacks need no handling on this screen.
     */
    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void showDialog(final DialogFragment dialogFragment) {
        // Adds the dialog under AutoUploadPrepareCheckDialog.TAG. commitAllowingStateLoss lets
        // this run even after the activity state was saved, at the risk of the dialog not being
        // restored.
        FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, AutoUploadPrepareCheckDialog.TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public BaseFragmentActivity getBaseActivity() {
        return this;
    }

    @Override
    public void showEmptyMessage() {
        emptyMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    /**
     * bundleCount 0 shows the empty message; any other value, including -1, hides it with
     * INVISIBLE so it keeps its layout space. -1 is then shown as 0.
     */
    @Override
    public void updateCountInfo(int bundleCount, int deleteCount, long deleteVolume) {
        if (bundleCount == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setVisibility(View.INVISIBLE);
        }

        if (bundleCount == -1) {
            bundleCount = 0;
        }

        // A delete summary takes priority over the bundle count. Counts of 1000 or more are shown
        // as "999+", for example 1500 becomes 999+, while 42 stays 42.
        if (totalBundleCount != null) {
            if (deleteCount > 0) {
                // getReadableFileSize fills this builder with the size unit and returns the number
                // text; both go into the delete-count string together with the count.
                StringBuilder sizeUnit = new StringBuilder(16);
                String deleteVolumeText = FileSizeUtils.getReadableFileSize(sizeUnit, deleteVolume, null);
                totalBundleCount.setText(HtmlUtils.fromHtml(getString(R.string.cleanup_duplicate_file_bundle_delete_count, Integer.toString(deleteCount), sizeUnit.toString(), deleteVolumeText)));
            } else if (bundleCount < 1000) {
                totalBundleCount.setText(HtmlUtils.fromHtml(getString(R.string.cleanup_duplicate_file_bundle_count, Long.toString(bundleCount))));
            } else {
                totalBundleCount.setText(HtmlUtils.fromHtml(getString(R.string.cleanup_duplicate_file_bundle_count, "999+")));
            }
        }
    }
}
