/*
 * Shows a data-home album's photos in a grid with sticky headers that can be pinch-zoomed between
 * daily, month and year grouping, and lets the user check photos in an edit mode to tag, send,
 * save, download, copy or delete them. A PhotoFetcher, shared through the FetcherManager
 * singleton, holds the items and their check state. The adapter reads that state, while taps, long
 * presses and mode changes write to it and then call notifyDataSetChanged, onContentUpdated and
 * updateEditButtons so the grid, title and buttons agree. The grouping lives in datePeriod: it
 * starts as month, zoom changes it, and each change is applied to the adapter and the column count
 * together. onResume fetches the fetcher again and hands it to the adapter.
 */
package com.naver.android.ndrive.ui.datahome.item.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseFragment;
import com.naver.android.ndrive.ui.photo.GroupActionListener;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridViewWithPreviewThumbForDataHome;
import com.nhn.android.ndrive.R;

import common.core.app.ActivityContext;
import common.core.app.data.model.DatePeriod;
import common.core.app.data.model.ListMode;
import common.core.app.data.source.fetcher.ItemFetcher;
import common.core.app.data.source.fetcher.FetcherManager;
import common.core.app.data.source.fetcher.datahome.photo.PhotoFetcher;
import common.core.app.data.source.network.model.datahome.file.FileItem;

import java.util.ArrayList;

public class DataHomeItemPhotoFragment extends DataHomeItemBaseFragment<FileItem> implements GroupActionListener {

    private static final String TAG = DataHomeItemPhotoFragment.class.getSimpleName();

    @BindView(R.id.refresh_layout) CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.grid_view) StickyGridHeadersGridViewWithPreviewThumbForDataHome gridView;
    @BindView(R.id.empty_text) TextView emptyText;


    private DataHomeItemPhotoStickyAdapter stickyAdapter;

    /**
     * Returns false while no grouping is set yet, for example before initBaseData has run.
     */
    protected boolean isYear() {
        if (datePeriod == null) return false;
        return datePeriod.isYear();
    }

    public void doSelectFilter() {
    }

    public void doSearch() {
        super.doSearch();
    }

    /**
     * The returned type is the key used both to look up and to register the shared fetcher, so a
     * subclass overriding it gets its own fetcher.
     */
    public FetcherManager.FetcherType getFetchType() {
        return FetcherManager.FetcherType.DATAHOME_PHOTO_TOTAL;
    }


    @Override
    protected ItemFetcher<FileItem> createItemFetcher() {
        // homeType is stored on the fragment, so the lookup below and any later use share the same
        // key.
        homeType = getFetchType();

        FetcherManager manager = FetcherManager.getInstance();
        // A fetcher already registered under this type is reused, so its items and checks are
        // shared; otherwise a new one is created and registered.
        if (manager.hasFetcher(homeType)) {
            fetcher = (PhotoFetcher) manager.getFetcher(homeType);
        } else {
            fetcher = new PhotoFetcher(homeId, homeType);
            manager.addFetcher(homeType, fetcher);
        }
        // Callback and ids are set on every call, including for a reused fetcher, so it reports to
        // this fragment and queries this home and user.
        if (fetcher != null) {
            fetcher.setCallback(fetchCallback);
            ((PhotoFetcher) fetcher).setHomeId(homeId);
            ((PhotoFetcher) fetcher).setUserId(userId);
        }
        return fetcher;
    }

    @Override
    protected void showContent() {
        if (emptyText != null) emptyText.setVisibility(View.GONE);
    }

    @Override
    protected void showEmptyView() {
        if (emptyText != null) emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void notifyDataSetChanged() {
        if (stickyAdapter != null) stickyAdapter.notifyDataSetChanged();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.datahome_item_photo_fragment, container, false);

        // Binding fills refreshLayout, gridView and emptyText, so it must come before any of them
        // is used below.
        ButterKnife.bind(this, view);

        // data
        initBaseData(getArguments());

        // edit mode
        initEditModeViews(view);

        // swipe refresh layout
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(()-> refresh());
        // Enabled at start; the scroll listener then turns it on or off depending on whether the
        // grid is at its very top.
        refreshLayout.setEnabled(true);

        // adapter
        stickyAdapter = new DataHomeItemPhotoStickyAdapter((ActivityContext) getActivity());
        // datePeriod was set to PHOTO_MONTH by initBaseData above, so the grid starts grouped by
        // month.
        stickyAdapter.setGroupMode(datePeriod);
        stickyAdapter.setGroupCheckListener(this);

        // grid view
        gridView.setAdapter(stickyAdapter);
        gridView.setScrollThumb(view.findViewById(R.id.fast_scroll_preview_thumb));
        gridView.setOnScaleChangedListener(new StickyGridHeadersGridView.ScaleChangedListener() {
            // These hold the values from onScaleBegin until onScaleEnd reads them.
            float startScale = 0.f;
            int startPosition = 0;
            @Override
            public void onScaleBegin(float scale, int position) {
                startScale = scale;
                startPosition = position;
            }

            @Override
            public void onScaleEnd(float endScale) {
                // Pinches are ignored in edit mode, so the grouping never changes while items are
                // being checked.
                if (stickyAdapter == null || stickyAdapter.getSelectionMode().isEditMode()) return;
                // A negative start position, as when the pinch began off any item, falls back to
                // the first visible position.
                if (startPosition < 0) startPosition = gridView.getFirstVisiblePosition();
                // Example: a start scale of 1.0 and an end of 0.6 zooms out to a coarser grouping,
                // an end of 1.4 zooms in, and equal scales do nothing.
                if (startScale > endScale) {
                    zoomOutGrid(startPosition);
                } else if (startScale < endScale ) {
                    zoomInGrid(startPosition);
                }
            }
        });
        gridView.setOnScrollListener(onScrollListener);
        gridView.setNumColumns(datePeriod.getColumn());


        // Sets the action bar title for the current mode before the view is shown.
        onContentUpdated();

        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);
        setDeleteVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Steps one level coarser: daily to month, month to year, while year stays year. The new
     * grouping is applied to the adapter and column count, the start position is restored, and the
     * edit toggle is hidden only in year grouping.
     */
    private void zoomOutGrid(int startPosition) {
        DatePeriod mode = stickyAdapter.getGroupMode();
        if (mode.isDaily()) {
            datePeriod = DatePeriod.PHOTO_MONTH;
        } else if (mode.isMonth()) {
            datePeriod = DatePeriod.PHOTO_YEAR;
        }
        stickyAdapter.setGroupMode(datePeriod);
        stickyAdapter.notifyDataSetChanged();
        gridView.setNumColumns(datePeriod.getColumn());
        gridView.setSelection(startPosition);
        boolean visibility = datePeriod.isYear() ? false : true;
        if (actionBarListener != null) actionBarListener.onActionBarChangeEditVisibility(visibility);
    }

    /**
     * Only year moves back to month; any other grouping is reapplied unchanged, and the edit
     * toggle is shown again.
     */
    private void zoomInGrid(int position) {
        if (stickyAdapter.getGroupMode().isYear()) datePeriod = DatePeriod.PHOTO_MONTH;
        stickyAdapter.setGroupMode(datePeriod);
        stickyAdapter.notifyDataSetChanged();
        gridView.setNumColumns(datePeriod.getColumn());
        gridView.setSelection(position);
        if (actionBarListener != null) actionBarListener.onActionBarChangeEditVisibility(true);
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int itemCount) {
            // With no items, the refresh layout keeps whatever enabled state it had.
            if (view == null || view.getCount() <= 0) return;

            final boolean firstVisibleItemCheck = (view.getFirstVisiblePosition() == 0);

            View topView = view.getChildAt(0);
            // True when there is no first child, or when its top equals the top padding, meaning
            // the content is scrolled fully up.
            final boolean topViewAlign = !(topView != null && topView.getTop() != view.getPaddingTop());

            if (refreshLayout != null) {
                // Example: first position 0 but top child at -20 px with zero padding means
                // refresh is disabled until the user scrolls back fully.
                refreshLayout.setEnabled(firstVisibleItemCheck && topViewAlign);
            }
        }
    };

    @Override
    protected void initBaseData(Bundle args) {
        super.initBaseData(args);
        // Assigned after the super call, so every new view starts with month grouping.
        datePeriod = DatePeriod.PHOTO_MONTH;
    }

    @Override
    protected void onContentUpdated() {
        // The title is only touched while this page is visible and both listener and fetcher
        // exist.
        if (actionBarListener == null || fetcher == null || !getUserVisibleHint()) return;
        if (stickyAdapter == null || !stickyAdapter.getSelectionMode().isEditMode()) {
            actionBarListener.onActionBarChangeNormalTitle();
        } else {
            String title = this.getActivity().getResources().getString(R.string.photo_gnb_edit_title);
            int checkedCount = fetcher.getCheckedCount();
            // The title that includes a count is used once at least one item is checked; the count
            // itself is passed even when it is zero.
            if (checkedCount > 0) {
                title = this.getActivity().getResources().getString(R.string.photo_gnb_edit_title_with_count);
            }
            actionBarListener.onActionBarChangeTitle(title);
            actionBarListener.onActionBarChangeTitleCount(checkedCount);
        }
    }

    @Override
    public void onGroupCheckButtonClick() {
        updateEditButtons();
    }

    @Override
    public void onGroupUploadButtonClick(ArrayList<Integer> positions) {}

    /**
     * The nickname key is only put into the arguments when a nickname is given.
     */
    public static DataHomeItemPhotoFragment newInstance(String homeId, String userId, String userNickname) {
        DataHomeItemPhotoFragment fragment = new DataHomeItemPhotoFragment();
        Bundle args = new Bundle();
        args.putString("home_id", homeId);
        args.putString("user_id", userId);
        if (userNickname != null) args.putString("user_nickname", userNickname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onModeChange(ListMode mode) {
        // Does nothing until both fetcher and adapter exist, so super's handling is skipped as
        // well.
        if (fetcher == null || stickyAdapter == null) return;
        super.onModeChange(mode);
        // fetcher 의 checked 아이템들 클리어
        fetcher.clearCheckedItems();
        // 어댑터 모드 변경
        stickyAdapter.setSelectionMode(mode);

        // The edit layout is shown or hidden before the grid is adjusted, then grid, title and
        // buttons are refreshed.
        if (mode.isNormalMode()) {
            hideEditModeLayout();
        } else {
            showEditModeLayout();
        }
        adjustListView(gridView);
        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the fetcher; later ones go through createItemFetcher to fetch
        // the registered instance again and re-attach callback and ids.
        if (fetcher == null) {
            initItemFetcher();
        } else {
            fetcher = createItemFetcher();
        }
        if (stickyAdapter != null) {
            // The adapter takes the fetcher as its data source, so it is handed over again after
            // each re-fetch.
            stickyAdapter.setPhotoList((PhotoFetcher) fetcher);
        }
        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    @OnItemClick(R.id.grid_view)
    void onStickyItemClick(int position) {
        j.a.b.d("%s.onStickyItemClick() position = %d", TAG, position);
        // For an expired album, a tap asks for expiry info instead of opening or checking
        // anything.
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return;
        }

        if (stickyAdapter.getSelectionMode().isNormalMode()) {
            FileItem item = fetcher.getItem(position);
            if (item == null || item.getResourceNo() <= 0 || item.getFileDetail() == null || !item.isUploaded() || item.hasVirus() || item.hasCopyright()) {
                return;
            }
            openPhotoViewer(position);
        } else {
            // In edit mode a tap toggles the check, updates the group header's count and refreshes
            // views; onFetchStarted then syncs the check-all state.
            fetcher.toggleChecked(position);
            stickyAdapter.updateHeaderSelectCount(position);
            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
            onFetchStarted();
        }
    }

    @OnItemLongClick(R.id.grid_view)
    boolean onStickyItemLongClick(int position) {
        j.a.b.d("%s.onStickyItemLongClick() position = %d", TAG, position);
        // Every path returns true, so the long press is consumed and no click follows it.
        if (actionBarListener == null) return true;

        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return true;
        }

        // A long press in normal mode enters edit mode and checks the pressed item, except in year
        // grouping where zoom also hides editing.
        if (stickyAdapter.getSelectionMode().isNormalMode() && !stickyAdapter.getGroupMode().isYear()) {
            actionBarListener.onModeChange(ListMode.EDIT);
            fetcher.toggleChecked(position);
            stickyAdapter.updateHeaderSelectCount(position);
            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
        }
        return true;
    }

    @Override
    protected void onFetchStarted() {
        // Only in edit mode is the action bar's check-all state synced to whether the fetcher has
        // every item checked.
        if (getActivity() == null || actionBarListener == null || fetcher == null || stickyAdapter == null || !stickyAdapter.getSelectionMode().isEditMode())
            return;
        actionBarListener.onActionBarCheckAll(fetcher.isAllChecked());
    }

    @Override
    protected void onEditButtonClick(View v) {
        // Each edit button id maps to one action; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.edit_mode_tagging_button:
                openNameTagAdd();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            case R.id.edit_mode_save_to_ndrive_button:
                showNdriveSaveDialog();
                break;
            case R.id.edit_mode_down_button:
                downloadWithNetworkCheck();
                break;
            case R.id.edit_mode_copy_button:
                onExtraUpdate();
                break;
            case R.id.edit_mode_delete_button:
                doDelete();
                break;
        }
    }
}
