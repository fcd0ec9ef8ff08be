/*
 * Lets the user choose videos from the drive to add to a shared group. The checked items are then
 * handed to PhotoAddHelper and the add screen is opened. Items come from a VideoFetcher kept in
 * the process-wide FetcherManager, so the loaded list and its check marks are shared state.
 * onResume rebinds the fetcher and onPause detaches its callback. fetcherCallback drives the
 * progress indicator, refresh spinner, section headers and empty view. Order matters: initViews in
 * onCreate must create the adapter before bindFetcher runs in onResume.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.CopyrightPopup;
import com.naver.android.ndrive.ui.common.SortPopup;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.GroupActionListener;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridView;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import app.shared.base.lib.server.ServerConfig;
import app.shared.base.lib.item.fetcher.FetcherManager;
import app.shared.base.lib.item.fetcher.ItemFetcher;
import app.shared.base.lib.item.fetcher.sort.SortType;
import app.shared.base.lib.item.fetcher.video.VideoFetcher;
import app.shared.base.lib.item.model.VideoItem;
import app.shared.base.lib.stats.EventLogger;
import app.shared.base.lib.stats.ScreenType;

import java.util.ArrayList;

public class TogetherVideoAddActivity extends NDriveBaseActivity implements GroupActionListener {
    private static final String TAG = TogetherVideoAddActivity.class.getSimpleName();
    /**
     * Extra keys shared by startActivity and readIntent; both must use the same keys for the
     * screen to open.
     */
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_GROUP_NAME = "groupname";

    private static final ScreenType screenType = ScreenType.TOGETHER_ADD_VIDEO;

    @BindView(R.id.grid_swipe_refresh_layout)
    CustomSwipeRefreshLayout gridRefreshLayout;
    @BindView(R.id.video_gridview)
    StickyGridHeadersGridView gridView;
    @BindView(R.id.group_name_text)
    TextView groupNameText;
    @BindView(R.id.count_text)
    TextView countTextView;
    @BindView(R.id.together_add_empty_layout)
    LinearLayout emptyLayout;

    private VideoFetcher fetcher;
    private TogetherAddAdapter adapter;

    private int groupId;
    private String groupName;

    protected boolean pendingRefresh = false;
    /**
     * Sort order requested for the list. bindFetcher resets the shared fetcher whenever the
     * fetcher's order differs from this one.
     */
    private SortType sortType = SortType.DateDesc;
    /**
     * Starts false. onResume finishes the screen only when this is true and PhotoAddHelper holds
     * no data.
     */
    private boolean finishIfEmpty = false;

    private void readIntent() {
        Intent intent = getIntent();
        // Both extras are required; if either is missing, the activity is finished.
        if (intent.hasExtra(KEY_GROUP_ID) && intent.hasExtra(KEY_GROUP_NAME)) {
            groupId = intent.getIntExtra(KEY_GROUP_ID, 0);
            groupName = intent.getStringExtra(KEY_GROUP_NAME);
        } else {
            finish();
        }
    }

    private void bindFetcher() {
        FetcherManager fetcherManager = FetcherManager.getInstance();
        // A reused fetcher keeps its loaded items, so its date headers go to the adapter at once
        // instead of waiting for a count change. This line needs the adapter built by initViews.
        if (fetcherManager.hasFetcher(FetcherManager.FetcherType.VIDEO)) {
            fetcher = (VideoFetcher) fetcherManager.getFetcher(FetcherManager.FetcherType.VIDEO);
            adapter.setHeaderList(fetcher.getDateList());
            fetcher.clearCheckedItems();
        } else {
            fetcher = new VideoFetcher();
            fetcher.setSortType(sortType);
            fetcherManager.addFetcher(FetcherManager.FetcherType.VIDEO, fetcher);
        }

        if (fetcher != null) {
            fetcher.clearCheckedItems();
            fetcher.setCallback(fetcherCallback);
            // Switching sort order discards the loaded items, since they were fetched in the old
            // order.
            if (sortType != fetcher.getSortType()) {
                fetcher.removeAll();
                fetcher.setSortType(sortType);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // Shows the progress indicator only when nothing is loaded and the swipe spinner is
            // not already showing, so the two do not appear together.
            if (fetcher.getItemCount() <= 0 && !gridRefreshLayout.isRefreshing()) {
                showProgress();
            }
        }

        if (adapter != null) {
            adapter.setItemFetcher(fetcher);
            // Checks were just cleared on the fetcher, so the adapter's per-header counts are
            // reset to match.
            adapter.clearHeaderSelectCount();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        groupNameText.setText(Html.fromHtml(getString(R.string.together_video_add_btn_text, groupName)));

        gridRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        gridRefreshLayout.setOnRefreshListener(refreshListener);
        gridRefreshLayout.setEnabled(true);

        adapter = new TogetherAddAdapter(this);
        adapter.setOnGroupButtonClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first row is at position 0 and its top
                // sits exactly at the grid's top padding. For example, with the grid scrolled 10
                // px, the first child's top is 10 px above the padding, so refresh is disabled and
                // a downward drag scrolls the grid instead.
                if (view != null && view.getCount() > 0) {
                    boolean topRow = false;
                    if (view.getFirstVisiblePosition() == 0) {
                        topRow = true;
                    }
                    boolean topRowFullyVisible = false;

                    if (view.getChildAt(0) != null) {
                        if (view.getChildAt(0).getTop() == view.getPaddingTop()) {
                            topRowFullyVisible = true;
                        }
                    } else {
                        // With no child views there is nothing scrolled away, so the top counts as
                        // fully visible.
                        topRowFullyVisible = true;
                    }

                    if (gridRefreshLayout != null) {
                        gridRefreshLayout.setEnabled(topRow && topRowFullyVisible);
                    }
                }
            }
        });
    }

    private void setEmptyView() {
        // Called from onCountChange, so the empty layout follows the latest count the fetcher
        // reported.
        if (fetcher.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a CMS domain the fetcher is not asked to reload; an SSO login is requested
            // instead.
            if (!ServerConfig.isCmsDomainSet()) {
                LoginManager.getInstance().requestSsoLogin(TogetherVideoAddActivity.this);
                return;
            }

            if (fetcher == null) {
                onBaseWorkDone();
                return;
            }

            // Existing selections are cleared and the grid redrawn before reloading, so no stale
            // check marks remain.
            if (fetcher.getCheckedCount() > 0) {
                fetcher.clearCheckedItems();
                if (adapter != null) {
                    adapter.clearHeaderSelectCount();
                    adapter.notifyDataSetChanged();
                }
            }

            // Clearing the fetch history and forcing a count fetch from 0 makes the fetcher start
            // over instead of continuing from pages it already loaded.
            fetcher.clearFetchHistory();
            fetcher.forceFetchCount(TogetherVideoAddActivity.this, 0);
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (fetcher == null) {
                return;
            }

            VideoItem item = (VideoItem) fetcher.getItem(position);
            if (item == null) {
                return;
            }

            if (item.hasCopyright()) {
                CopyrightPopup.showPopup(TogetherVideoAddActivity.this, (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            } else {
                fetcher.toggleChecked(position);
                // Updates the header check count for the toggled position, so section checkboxes
                // stay in step with item checks.
                adapter.setHeaderCheckCount(position);
                adapter.notifyDataSetChanged();
                onSelectedCountChanged(fetcher.getCheckedCount());
            }
        }
    };

    private ItemFetcher.FetchCallback fetcherCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int count) {
            // A count of 0 means no page load will follow to stop the indicators, so they are
            // stopped here.
            if (count == 0) {
                hideProgress();
                gridRefreshLayout.setRefreshing(false);
            }
            adapter.setHeaderList(fetcher.getDateList());
            setEmptyView();
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            gridRefreshLayout.setRefreshing(false);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFetchAllComplete() {

        }

        @Override
        public void onFetchError(int errorCode, String message) {
            hideProgress();
            gridRefreshLayout.setRefreshing(false);

            // with error code -1 the dialog is shown only when nothing is loaded yet
            if (errorCode == -1) {
                if (fetcher == null || fetcher.getItemCount() <= 0) {
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message);
                }
            } else {
                // Any other error code shows the dialog even when items are already on screen.
                showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message);
            }
        }
    };

    @OnClick(R.id.title_back_btn)
    public void backButtonClick() {
        onBackPressed();
    }

    @OnClick(R.id.add_btn)
    public void onAddButtonClick() {
        SparseArray<VideoItem> items = fetcher.getCheckedItems();

        // More than 2000 checked items shows the limit dialog and adds nothing. For example, 2001
        // items stops here, while exactly 2000 passes.
        if (items.size() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount);
            return;
        }
        // With nothing checked, the button does nothing.
        if (items.size() < 1) {
            return;
        }

        adapter.getSelectedHeaderTitle();

        // Activity 를 생성하기 전에 item 을 넣어준다.
        PhotoAddHelper.getInstance().setPhotoAddParmasWithVideoItem(items);
        PhotoAddHelper.getInstance().setGroupId(groupId);

        PhotoAddHelper.startPhotoAddActivity(this);

        // The count label is reset after launching. onResume resets it again on return, because
        // bindFetcher clears the checks.
        countTextView.setText(Integer.toString(0));
    }

    @OnClick(R.id.together_add_empty_layout)
    void emptyButtonClick() {
        startActivity(new Intent(this, UploadGateActivity.class));
    }

    @OnClick(R.id.sort_button_layout)
    public void sortClick() {
        SortPopup popup = new SortPopup();
        SortPopup.SortTypeListener listener = new SortPopup.SortTypeListener() {
            @Override
            public void onSortTypeSelected(SortType sort) {
                onSortChanged(sort);
            }
        };
        // The popup opens on the current sort type and reports a new choice through onSortChanged.
        popup.showPopupForVideo(this, sortType, listener);
    }

    /**
     * Entry point for callers; the group id and name become the two extras that readIntent
     * requires.
     */
    public static void startActivity(Activity activity, int groupId, String groupName) {
        Intent intent = new Intent(activity, TogetherVideoAddActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_GROUP_NAME, groupName);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.together_video_add_activity);
        setVisibleActionbar(false);

        readIntent();
        initViews();

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.site(screenType);

        if (!PhotoAddHelper.getInstance().isContainData() && finishIfEmpty) {
            finish();
        } else {
            // Rebinding on each resume reattaches the callback removed in onPause and clears the
            // checks, which is why the count label goes back to 0.
            bindFetcher();
            countTextView.setText(Integer.toString(0));
        }
    }

    @Override
    public void onPause() {
        // Detaching the callback stops fetch results from updating this screen's views while it is
        // paused.
        if (fetcher != null) {
            fetcher.setCallback(null);
        }
        super.onPause();
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onGroupCheckButtonClick() {
        // The all-check state is on only when the checked count equals the item count. With 10
        // items and 10 checked it is on; with 9 checked it is off.
        if (fetcher.getCheckedCount() == fetcher.getItemCount()) {
            actionbarController.setAllCheck(true);
        } else {
            actionbarController.setAllCheck(false);
        }
        onSelectedCountChanged(fetcher.getCheckedCount());
    }

    public void onSelectedCountChanged(int count) {
        if (countTextView != null) countTextView.setText(Integer.toString(count));
    }

    @Override
    public void onGroupUploadButtonClick(ArrayList<Integer> targetGroupIds) {

    }

    public void onSortChanged(SortType sortType) {
        // Choosing the current order again does nothing. Otherwise bindFetcher sees the mismatch,
        // clears the loaded items and sets the new order on the shared fetcher.
        if (sortType == fetcher.getSortType()) {
            return;
        }

        this.sortType = sortType;
        bindFetcher();
    }
}
