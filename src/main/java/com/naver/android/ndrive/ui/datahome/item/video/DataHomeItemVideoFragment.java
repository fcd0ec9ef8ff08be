/*
 * Shows a data home's videos in a sticky-header grid grouped by month or by year. In normal mode a
 * tap opens a viewer; in edit mode taps check items for copy, download, save, delete, send or
 * tagging. Items live in an ItemDataHomeVideoTotalFetcher shared through FetcherManager under the
 * DATAHOME_VIDEO_TOTAL type. onResume obtains it and hands it to the adapter, and each check
 * toggle then refreshes the adapter, action bar title and edit buttons. Pinch gestures switch the
 * grouping, and while the album is expired, taps and long presses only request its expiry details.
 */
package com.naver.android.ndrive.ui.datahome.item.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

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

import app.core.base.ui.ActivityContext;
import app.core.base.data.type.ListMode;
import app.core.base.data.type.DisplayMode;
import app.core.base.data.content.fetcher.ItemFetcher;
import app.core.base.data.content.fetcher.FetcherManager;
import app.core.base.data.content.fetcher.datahome.item.ItemDataHomeVideoTotalFetcher;
import app.core.base.data.content.model.datahome.item.file.FileItem;

import timber.log.Timber;

import java.util.ArrayList;

public class DataHomeItemVideoFragment extends DataHomeItemBaseFragment<FileItem> implements GroupActionListener {

    private static final String TAG = DataHomeItemVideoFragment.class.getSimpleName();

    @BindView(R.id.grid_view)
    StickyGridHeadersGridViewWithPreviewThumbForDataHome gridView;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;

    private DataHomeItemVideoStickyAdapter adapter;

    /**
     * Enables pull-to-refresh only when the grid sits at its very top, so a downward swipe
     * elsewhere scrolls the grid instead of refreshing.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view != null) {
                // With an empty grid the refresh layout keeps its current state, which
                // onCreateView sets to enabled.
                if (view.getCount() > 0) {
                    boolean isFirst = (view.getFirstVisiblePosition() == 0);
                    // With no child laid out yet, the grid counts as at the top. Example: first
                    // visible position 0 but its first child's top at 12 px with 8 px padding
                    // gives isTop false, so refresh stays off.
                    boolean isTop = ((view.getChildAt(0) != null) ? (view.getChildAt(0).getTop() == view.getPaddingTop()) : true);

                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(isFirst && isTop);
                    }
                }
            }
        }
    };


    @OnItemClick(R.id.grid_view)
    void onStickyItemClick(int position) {
        Timber.d("%s.onStickyItemClick() position = %d", TAG, position);
        // An expired album ignores the tap apart from asking for its expiry date information.
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);

            return;
        }

        if (adapter.getSelectionMode().isNormalMode()){
            FileItem item = adapter.getItem(position);
            // The viewer opens only for an item with a positive resource number and loaded file
            // detail; other taps do nothing.
            if (item != null && item.getResourceNo() > 0 && item.getFileDetail() != null) {
                openPhotoViewer(position);
            }
        } else {
            fetcher.toggleChecked(position);
            adapter.updateSelectCount(position);

            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
            // Called here to resync the action bar's check-all state with whether every item is
            // now checked.
            onFetchStarted();
        }
    }

    @OnItemLongClick(R.id.grid_view)
    boolean onStickyItemLongClick(int position) {
        Timber.d("%s.onStickyItemLongClick() position = %d", TAG, position);
        // The method returns true on every path, so the long press is always consumed even when
        // nothing changes.
        if (actionBarListener == null) {
            return true;
        }

        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);

            return true;
        }

        // Edit mode can be entered only from normal mode while grouped by month; the long-pressed
        // item is toggled right after the switch request, so it becomes the first selection.
        if (adapter.getSelectionMode().isNormalMode() && !adapter.getGroupType().isYear()) {
            actionBarListener.onModeChange(ListMode.EDIT);

            fetcher.toggleChecked(position);
            adapter.updateSelectCount(position);

            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
        }

        return true;
    }

    /**
     * Switches to year grouping only when the adapter is grouped by month; otherwise it reapplies
     * the current mode. The column count follows the mode, the grid jumps to position, and the
     * edit action is hidden in the year view.
     */
    private void showYearView(int position) {
        if (adapter.getGroupType().isMonth()) {
            displayMode = DisplayMode.VIDEO_YEAR;
        }
        adapter.setGroupType(displayMode);
        adapter.notifyDataSetChanged();
        gridView.setNumColumns(displayMode.getColumn());
        gridView.setSelection(position);

        boolean changeVisible = !displayMode.isYear();

        if (actionBarListener != null) {
            actionBarListener.onActionBarChangeEditVisibility(changeVisible);
        }
    }

    /**
     * Mirror of showYearView for month grouping, except the edit action is always shown, since
     * month view allows editing.
     */
    private void showMonthView(int position) {
        if (adapter.getGroupType().isYear()) {
            displayMode = DisplayMode.VIDEO_MONTH;
        }
        adapter.setGroupType(displayMode);
        adapter.notifyDataSetChanged();
        gridView.setNumColumns(displayMode.getColumn());
        gridView.setSelection(position);

        if (actionBarListener != null) {
            actionBarListener.onActionBarChangeEditVisibility(true);
        }
    }

    public static DataHomeItemVideoFragment newInstance(String homeId, String userId, String userNickname) {
        DataHomeItemVideoFragment fragment = new DataHomeItemVideoFragment();
        Bundle args = new Bundle();
        args.putString("home_id", homeId);
        args.putString("user_id", userId);
        // A null nickname leaves the key out of the arguments rather than storing null.
        if (userNickname != null) {
            args.putString("user_nickname", userNickname);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public FetcherManager.Type getFetchType() {
        return FetcherManager.Type.DATAHOME_VIDEO_TOTAL;
    }

    @Override
    protected void onFetchStarted() {
        // The fragment may be detached or not yet set up when this runs, so it quietly does
        // nothing until all three exist.
        if (getActivity() == null || actionBarListener == null || fetcher == null) {
            return;
        }

        if (adapter != null && adapter.getSelectionMode().isEditMode()) {
            actionBarListener.onActionBarCheckAll(fetcher.isAllChecked());
        }
    }

    @Override
    protected void showEmptyView() {
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showContent() {
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onContentUpdated() {
        // An off-screen fragment leaves the action bar title untouched.
        if (actionBarListener == null || fetcher == null || !getUserVisibleHint()) {
            return;
        }
        if (adapter != null && adapter.getSelectionMode().isEditMode()) {
            String title = getActivity().getResources().getString(R.string.video_gnb_edit_title);
            int count = fetcher.getCheckedCount();
            // Example: 3 checked items use the with-count title and pass 3; with none checked the
            // plain edit title is used and 0 is passed.
            if( count > 0 ) {
                title = getActivity().getResources().getString(R.string.video_gnb_edit_title_with_count);
            }
            actionBarListener.onActionBarChangeTitle(title);
            actionBarListener.onActionBarChangeTitleCount(count);
        } else {
            actionBarListener.onActionBarChangeNormalTitle();
        }
    }

    @Override
    protected void onCheckAll(boolean checked) {
        super.onCheckAll(checked);
    }

    @Override
    protected ItemFetcher<FileItem> createItemFetcher() {
        // Also records the fetch type in homeType as a side effect.
        homeType = getFetchType();
        FetcherManager fetcherManager = FetcherManager.getInstance();
        // Reusing the registered fetcher keeps loaded items across fragment instances; a new one
        // is registered so later instances find it.
        if (fetcherManager.hasFetcher(homeType)) {
            fetcher = (ItemDataHomeVideoTotalFetcher) fetcherManager.getFetcher(homeType);

        } else {
            fetcher = new ItemDataHomeVideoTotalFetcher(homeId, homeType);
            fetcherManager.addFetcher(homeType, fetcher);
        }

        if (fetcher != null) {
            // A reused fetcher may still carry another instance's callback and ids, so they are
            // set again on every call.
            fetcher.setCallback(fetchCallback);
            ((ItemDataHomeVideoTotalFetcher) fetcher).setHomeId(homeId);
            ((ItemDataHomeVideoTotalFetcher) fetcher).setUserId(userId);
        }
        return fetcher;
    }

    @Override
    protected void initBaseData(Bundle savedInstance) {
        super.initBaseData(savedInstance);
        // Month grouping is the starting view regardless of what the base initialisation chose.
        displayMode = DisplayMode.VIDEO_MONTH;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle bundle ) {
        View root = inflater.inflate(R.layout.datahome_item_video_fragment, container, false);
        ButterKnife.bind(this, root);

        // Must run before the adapter is built, because the adapter's group type and the grid's
        // columns read displayMode.
        initBaseData(getArguments());
        initEditModeViews(root);

        // Swipe refresh layout
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(() -> refresh());
        refreshLayout.setEnabled(true);

        // The adapter starts without data; onResume attaches the fetcher as its source.
        adapter = new DataHomeItemVideoStickyAdapter((ActivityContext) getActivity());
        adapter.setGroupType(displayMode);
        adapter.setGroupCheckListener(this);

        gridView.setAdapter(adapter);

        gridView.setScrollThumb(root.findViewById(R.id.fast_scroll_preview_thumb));

        gridView.setOnScaleChangedListener(new StickyGridHeadersGridView.OnScaleChangedListener() {

            // Captured at gesture start so onScaleEnd can compare the final scale with the initial
            // one.
            float startScale = 0;
            int startPosition = 0;

            @Override
            public void onScaleBegin(float scale, int position) {
                startScale = scale;
                startPosition = position;
            }

            @Override
            public void onScaleEnd(float scale) {
                // Pinch zoom is ignored in edit mode so the grouping cannot change while items are
                // checked.
                if (adapter == null || adapter.getSelectionMode().isEditMode()) {
                    return;
                }

                // A negative start position falls back to the first visible item.
                if (startPosition < 0) {
                    startPosition = gridView.getFirstVisiblePosition();
                }

                // A shrinking scale selects the year view and a growing one the month view; equal
                // scales change nothing. Example: 1.0 at start and 0.7 at end gives the year view.
                if (startScale > scale) {
                    showYearView(startPosition);
                } else if (startScale < scale) {
                    showMonthView(startPosition);
                }
            }
        });
        gridView.setOnScrollListener(scrollListener);
        gridView.setNumColumns(displayMode.getColumn());
        onContentUpdated();

        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);
        setDeleteVisibility(View.VISIBLE);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume goes through initItemFetcher; later resumes call createItemFetcher
        // again to rebind the callback and ids on the shared fetcher.
        if (fetcher == null) {
            initItemFetcher();
        } else {
            fetcher = createItemFetcher();
        }

        if (adapter != null) {
            // The cast relies on createItemFetcher only ever producing an
            // ItemDataHomeVideoTotalFetcher.
            adapter.setDataSource((ItemDataHomeVideoTotalFetcher) fetcher);
        }
        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    @Override
    public void doSearch() {
        super.doSearch();
    }

    @Override
    public void doSelectFilter() {
    }

    @Override
    protected void onEditButtonClick(View view) {
        // Buttons with ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.edit_mode_copy_button:
                doCopy();
                break;
            case R.id.edit_mode_down_button:
                downloadWithNetworkCheck();
                break;
            case R.id.edit_mode_save_to_ndrive_button:
                showNdriveSaveDialog();
                break;
            case R.id.edit_mode_delete_button:
                deleteSelectedItems();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            case R.id.edit_mode_tagging_button:
                openNameTagAdd();
                break;
        }
    }

    @Override
    protected void onModeChange(ListMode mode) {

        // Mode changes arriving before the fetcher and adapter exist are dropped entirely,
        // including the base class handling.
        if (fetcher == null || adapter == null) {
            return;
        }

        super.onModeChange(mode);

        // Checks are cleared on every mode change, so no selection survives a switch between
        // normal and edit mode.
        fetcher.clearCheckedItems();
        adapter.setSelectionMode(mode);

        if (mode.isNormalMode()) {
            showNormalActionBar();
        } else {
            showEditActionBar();
        }

        updateListLayout(gridView);
        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    @Override
    public void onGroupCheckButtonClick() {
        // A group header check changes the selection, so the edit buttons are refreshed to match
        // it.
        updateEditButtons();
    }

    @Override
    public void onGroupUploadButtonClick(ArrayList<Integer> list) {
    }

    public boolean isYear() {
        // Reports false before any display mode has been set.
        if (displayMode == null) {
            return false;
        }

        return displayMode.isYear();
    }
}
