/*
 * Base for data-home fragments that show files in a grid split into sticky-headed groups, each
 * group fed by its own fetcher (opened, recent, my uploads) alongside the main fetcher held by the
 * parent class. Subclasses build the fetchers through createFetcher, and getOrCreateFetcher reuses
 * them from the shared FetcherManager. refreshViews starts each group's fetch at index 0 and hands
 * each fetcher to the adapter. The fetch callbacks hide progress, stop the swipe spinner and
 * redraw the adapter. The scroll listener allows pull-to-refresh only when the grid sits at its
 * very top, and fast scroll is turned off half a second after scrolling stops.
 */
package com.naver.android.ndrive.ui.datahome.item;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridView;
import com.nhn.android.ndrive.R;

import lib.core.shared.app.ActivityContext;
import lib.core.shared.data.mode.ListMode;
import lib.core.shared.data.model.fetcher.FetcherManager;
import lib.core.shared.data.model.fetcher.ItemFetcher;
import lib.core.shared.data.model.fetcher.datahome.grouping.DataHomeItemFetcher;
import lib.core.shared.data.model.item.datahome.card.CardFileItem;

public abstract class DataHomeItemGroupingBaseFragment extends DataHomeItemBaseFragment<CardFileItem> {
    private static final String logTag = DataHomeItemGroupingBaseFragment.class.getSimpleName();

    /**
     * Group fetchers; any of them may stay null, and refreshViews, refresh and getGroupType skip
     * every null one.
     */
    protected DataHomeItemFetcher recentFetcher;
    protected DataHomeItemFetcher openedFetcher;
    protected DataHomeItemFetcher myUploadFetcher;

    /**
     * Adapter that merges the group fetchers and the main fetcher into one grid; most methods here
     * return early while it is null.
     */
    protected DataHomeItemBaseAdapter adapter;

    @BindView(R.id.list_refresh_layout)
    protected CustomSwipeRefreshLayout listRefreshLayout;

    @BindView(R.id.list_view)
    protected StickyGridHeadersGridView listView;

    @BindView(R.id.empty_text)
    protected TextView emptyText;

    protected String subtitle;

    protected abstract void onHeaderClicked(Long id);
    /**
     * Its return value is what createItemFetcher gives back, so it supplies the main fetcher that
     * onResume installs on later resumes.
     */
    protected abstract ItemFetcher hasInvalidCheckedItem();
    /**
     * Called first in refreshViews, so a reload never keeps an earlier selection.
     */
    protected abstract void clearCheckedItems();

    /**
     * Callback set on every fetcher returned by getOrCreateFetcher; a total of zero stops the
     * spinner at once, because no page will arrive to stop it later.
     */
    protected ItemFetcher.FetchCallback basicFetchCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int total) {
            hideProgress();
            if (total == 0) {
                setRefreshing(false);
            }
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            setRefreshing(false);
            notifyDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
            hideProgress();
            setRefreshing(false);
            notifyDataSetChanged();
        }
        @Override
        public void onFetchError(int errorType, String errorMessage) {
            hideProgress();
            setRefreshing(false);
            showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorType, errorMessage);
        }
    };

    /**
     * Variant that also toggles the empty text from the main fetcher's count and refreshes the
     * action-bar title when a page arrives; onFetchAllComplete leaves the empty text as it is.
     */
    protected ItemFetcher.FetchCallback emptyAwareFetchCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int total) {
            hideProgress();
            if (total == 0) {
                setRefreshing(false);
            }
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            setRefreshing(false);
            // A count of zero or less shows the empty text, so a home with no files ends here with
            // the text visible.
            if (fetcher.getItemCount() <= 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            onContentUpdated();
            notifyDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
            hideProgress();
            setRefreshing(false);
            notifyDataSetChanged();
        }
        @Override
        public void onFetchError(int errorType, String errorMessage) {
            hideProgress();
            setRefreshing(false);
            showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorType, errorMessage);
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // After 500 ms of idle, fastScrollHandler disables fast scroll; the message is
                // only queued, so a new scroll before then cancels it in the else branch.
                fastScrollHandler.sendEmptyMessageDelayed(0, 500);
            } else {
                // Drop a pending disable so the fast-scroll thumb stays while the user keeps
                // scrolling.
                if (fastScrollHandler.hasMessages(0)) {
                    fastScrollHandler.removeMessages(0);
                }
                if (!listView.isFastScrollEnabled()) {
                    listView.setFastScrollEnabled(true);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty grid leaves the refresh layout's enabled state unchanged.
            if (view == null || view.getCount() <= 0) {
                return;
            }

            boolean fragFirst = (view.getFirstVisiblePosition() == 0);
            // True when the first child's top differs from the top padding, i.e. the first row is
            // partly scrolled; a missing child counts as not scrolled.
            boolean fragFirstLine = !(view.getChildAt(0) == null || view.getChildAt(0).getTop() == view.getPaddingTop());

            if (listRefreshLayout != null) {
                // Refresh is enabled only when position 0 is first visible and its top rests on
                // the padding; with the first row scrolled by 10 px, pull-to-refresh stays off, so
                // the gesture scrolls the grid instead.
                setRefreshEnabled(fragFirst && !fragFirstLine);
            }
        }

        private void setRefreshEnabled(boolean enabled) {
            listRefreshLayout.setEnabled(enabled);
        }
    };


    /**
     * Message what 0 is the only one used; receiving it turns fast scroll off if the grid is still
     * bound.
     */
    private Handler fastScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView != null) {
                listView.setFastScrollEnabled(false);
            }
        }
    };

    /**
     * Clears the checks, then starts each present group fetcher from index 0 and passes it to the
     * adapter; the main fetcher is handed over but not fetched here. While the adapter is null,
     * the fetches still start but nothing is handed over.
     */
    private void refreshViews() {
        clearCheckedItems();

        if (openedFetcher != null) {
            openedFetcher.fetch((ActivityContext) getActivity(), 0);
            if (adapter != null) {
                adapter.setOpenedFetcher(openedFetcher);
            }
        }

        if (recentFetcher != null) {
            recentFetcher.fetch((ActivityContext) getActivity(), 0);
            if (adapter != null) {
                adapter.setRecentFetcher(recentFetcher);
            }
        }

        if (myUploadFetcher != null) {
            myUploadFetcher.fetch((ActivityContext) getActivity(), 0);
            if (adapter != null) {
                adapter.setMyUploadFetcher(myUploadFetcher);
            }
        }

        if (fetcher != null) {
            if (adapter != null) {
                // The main fetcher must be a DataHomeItemFetcher for this cast to succeed.
                adapter.setTotalFetcher((DataHomeItemFetcher) fetcher);
            }
        }
    }

    @Override
    protected void initItemFetcher() {
        // The parent's setup runs before the group fetches start.
        super.initItemFetcher();
        refreshViews();
    }

    @Override
    protected boolean isRefreshing() {
        // Reads the swipe layout directly, so initView must already have bound it.
        return listRefreshLayout.isRefreshing();
    }

    @Override
    protected void showContent() {
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showEmptyView() {
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass inflates this same layout, which must contain list_refresh_layout,
        // list_view and empty_text, or the required-view binding throws.
        View rootView = inflater.inflate(R.layout.datahome_item_grouping_audio_fragment, container, false);
        return initView(rootView, container, savedInstanceState);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        j.a.b.d("%s.onItemClick() position = %d", logTag, position);
        if (adapter == null) {
            return;
        }

        // An expired album requests its expiry info instead of opening the item.
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
        } else {
            CardFileItem item = adapter.getItem(position);
            if (item == null ||
                    item.getResourceNo() <= 0 ||
                    !item.isUploaded() ||
                    item.hasVirus() ||
                    item.hasCopyright()) {
                return;
            }
            openPhotoViewer(position);
        }
    }

    @Override
    protected void onModeChange(ListMode listMode) {
        // Without a fetcher or an adapter the mode change is dropped entirely, including the
        // parent's handling.
        if (fetcher == null || adapter == null) {
            return;
        }

        super.onModeChange(listMode);

        // Checks are cleared on every switch, both into and out of edit mode.
        fetcher.clearCheckedItems();
        adapter.setListMode(listMode);
        if (listMode.isNormalMode()) {
            showNormalModeLayout();
        } else {
            showEditModeLayout();
        }
        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the fetchers; later resumes swap in a new main fetcher from
        // createItemFetcher and restart the group fetches.
        if (fetcher == null) {
            initItemFetcher();
        } else {
            fetcher = createItemFetcher();
            refreshViews();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void refresh() {
        // Each group fetcher drops its history and items before the parent refresh runs.
        if (openedFetcher != null) {
            openedFetcher.clearFetchHistory();
            openedFetcher.removeAll();
        }
        if (recentFetcher != null) {
            recentFetcher.clearFetchHistory();
            recentFetcher.removeAll();
        }
        if (myUploadFetcher != null) {
            myUploadFetcher.clearFetchHistory();
            myUploadFetcher.removeAll();
        }
        super.refresh();
    }

    protected View initView(View view, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Runs right after binding, so the bound views already exist for the setup below.
        initBaseData(getArguments());

        initEditModeViews(view);

        listRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        listRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Starts enabled; the scroll listener narrows this as soon as the grid scrolls.
        listRefreshLayout.setEnabled(true);

        // Listview 세팅
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setAreHeadersSticky(true);
        listView.setOnHeaderClickListener(new StickyGridHeadersGridView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(AdapterView<?> adapterView, View view, long l) {
                // The header's long id is passed on unchanged; getGroupType turns it into a group.
                onHeaderClicked(l);
            }
        });

        onContentUpdated();

        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);
        setDeleteVisibility(View.VISIBLE);

        return view;
    }

    // Header ids are numbered in order over the non-empty groups: opened, my uploads, recent.
    protected DataHomeItemBaseAdapter.GroupId getGroupType(Long headerId) {
        // Starts as GROUP_ID_TOTAL, which is returned when no group matches. Example: with opened
        // empty and my uploads and recent both non-empty, my uploads gets id 0 and recent gets id
        // 1, so headerId 1 maps to GROUP_ID_RECENT.
        DataHomeItemBaseAdapter.GroupId type = DataHomeItemBaseAdapter.GroupId.GROUP_ID_TOTAL;

        int groupId = 0;
        Long id;

        if (openedFetcher != null && openedFetcher.getItemCount() > 0) {
            id = headerId;
            // Post-increment compares against the current number, then moves on to the next one
            // for the following group.
            if (id == groupId++) {
                type = DataHomeItemBaseAdapter.GroupId.GROUP_ID_OPENED;
            }
        }

        if (myUploadFetcher != null && myUploadFetcher.getItemCount() > 0) {
            id = headerId;
            if (id == groupId++) {
                type = DataHomeItemBaseAdapter.GroupId.GROUP_ID_MY;
            }
        }

        if (recentFetcher != null && recentFetcher.getItemCount() > 0) {
            id = headerId;
            if (id == groupId) {
                type = DataHomeItemBaseAdapter.GroupId.GROUP_ID_RECENT;
            }
        }

        return type;
    }

    @Override
    protected void onFetchStarted() {
        if(getActivity() == null || actionBarListener == null || fetcher == null || adapter == null) {
            return;
        }
        // In edit mode, the action bar's check-all state is synced with whether every item is
        // checked.
        if (adapter.getListMode().isEditMode()) {
            actionBarListener.onActionBarCheckAll(fetcher.isAllChecked());
        }
    }

    @Override
    protected void onEditButtonClick(View v) {
        // A button id with no case here does nothing.
        switch (v.getId()) {
            case R.id.edit_mode_tagging_button:
                openNameTagAdd();
                break;
            case R.id.edit_mode_copy_button:
                onExtraUpdate();
                break;
            case R.id.edit_mode_save_to_ndrive_button:
                showNdriveSaveDialog();
                break;
            case R.id.edit_mode_down_button:
                doDownload();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            case R.id.edit_mode_delete_button:
                doDelete();
                break;
        }
    }

    @Override
    protected void setRefreshing(boolean isRefreshing) {
        listRefreshLayout.setRefreshing(isRefreshing);
    }


    @Override
    protected void openPhotoViewer(int position) {
        if (adapter == null) {
            return;
        }

        // The adapter maps a grid position to the group fetcher that holds it and to the index
        // inside that fetcher; the viewer starts from that index.
        ItemFetcher fetcher = adapter.getFetcher(position);

        if (fetcher != null) {
            int fetcherPosition = adapter.getFetcherIndex(position);

            fetcher.setPhotoPosition(fetcherPosition);
            PhotoViewerActivity.startActivity(getActivity(), fetcher);
        }
    }

    @Override
    protected ItemFetcher createItemFetcher() {
        return hasInvalidCheckedItem();
    }

    @Override
    protected void onContentUpdated() {
        // The title refresh needs an action-bar listener, a fetcher and an attached activity.
        if (actionBarListener != null && fetcher != null && getActivity() != null) {
            actionBarListener.onActionBarChangeNormalTitle();
        }
    }

    protected abstract DataHomeItemFetcher createFetcher(String userId, FetcherManager.FetcherType fetcherType);

    /**
     * Fetchers are kept in the shared FetcherManager by type, so later calls with the same type
     * get the same object; every call still resets its callback, home id and user id to this
     * fragment's values.
     */
    protected DataHomeItemFetcher getOrCreateFetcher(FetcherManager.FetcherType fetcherType, final String userId) {
        DataHomeItemFetcher fetcher = null;
        FetcherManager fetcherManager = FetcherManager.getInstance();
        if (fetcherManager.hasFetcher(fetcherType)) {
            fetcher = (DataHomeItemFetcher) fetcherManager.getFetcher(fetcherType);
        } else {
            fetcher = createFetcher(userId, fetcherType);
            fetcherManager.addFetcher(fetcherType, fetcher);
        }

        if (fetcher != null) {
            // This replaces any callback set earlier, including emptyAwareFetchCallback; a
            // subclass that wants that callback must set it after this call.
            fetcher.setCallback(basicFetchCallback);
            fetcher.setHomeId(homeId);
            fetcher.setUserId(userId);
        }

        return fetcher;
    }
}
