/*
 * Shows the data-home total list in a ListView with swipe-to-refresh, a normal mode that opens the
 * photo viewer and an edit mode with per-row checks. onCreateView binds the views and creates the
 * adapter with no data; onResume gets the ItemFetcher and hands it to the adapter, so rows appear
 * only after that step. createItemFetcher picks the fetcher from FetcherManager by group type and
 * user id. It reuses a stored fetcher when allowed and re-points its callback and ids at this
 * fragment. The base-class hooks notifyDataSetChanged, onContentUpdated and onFetchStarted keep
 * the list, the action bar title and count, and the check-all box in step with the fetcher's
 * checks.
 */
package com.naver.android.ndrive.ui.datahome.item.total;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseFragment;
import com.naver.android.ndrive.ui.datahome.item.ContentsCategory;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import shared.core.base.app.ActivityContext;
import shared.core.base.app.util.lang.text.common.StringUtils;
import shared.core.base.data.type.ListMode;
import shared.core.base.data.source.fetcher.BaseItemFetcher;
import shared.core.base.data.source.fetcher.FetcherManager;
import shared.core.base.data.source.fetcher.datahome.item.ItemFetcher;
import shared.core.base.data.source.fetcher.datahome.item.DataHomeListType;
import shared.core.base.data.source.model.datahome.item.CardFileItem;
import shared.core.base.data.source.model.filter.FilterSelector;
import shared.core.base.data.log.ActionType;
import logging.core.Logger;

public class DataHomeItemTotalFragment extends DataHomeItemBaseFragment<CardFileItem> {
    private static final String TAG = DataHomeItemTotalFragment.class.getSimpleName();

    // 바인딩
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout totalRefreshLayout;

    /**
     * Read from the "group_type" argument. It selects the fetcher type and decides whether the
     * normal-mode title shows an item count.
     */
    ContentsCategory groupType;

    // 어댑터
    private DataHomeItemTotalAdapter adapter;

    // Turns fast scroll off again once scrolling has stopped
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The list may be gone by the time the delayed message arrives, so it is null-checked
            // first.
            if (listView != null) {
                listView.setFastScrollEnabled(false);
            }
        }
    };

    /**
     * Every factory overload passes its values on to the five-argument version, filling the
     * missing ones with null or with TOTAL.
     */
    public static DataHomeItemTotalFragment newInstance(String homeId, String userId, String resourceKey) {
        return newInstance(homeId, userId, resourceKey, ContentsCategory.TOTAL, null);
    }

    public static DataHomeItemTotalFragment newInstance(String homeId, String userId, String resourceKey, ContentsCategory groupType) {
        return newInstance(homeId, userId, resourceKey, groupType, null);
    }

    public static DataHomeItemTotalFragment newInstance(String homeId, String userId, ContentsCategory groupType, FilterSelector filterSelector) {
        return newInstance(homeId, userId, null, groupType, filterSelector);
    }

    public static DataHomeItemTotalFragment newInstance(String homeId, String userId, String resourceKey, ContentsCategory groupType, FilterSelector filterSelector) {
        DataHomeItemTotalFragment fragment = new DataHomeItemTotalFragment();
        // createArguments takes filterSelector before groupType, unlike the order of the
        // parameters here.
        fragment.setArguments(createArguments(homeId, userId, resourceKey, filterSelector, groupType));
        return fragment;
    }

    @Override
    protected void initBaseData(Bundle arguments) {
        super.initBaseData(arguments);
        // groupType stays null when the key is absent. It is stored as an int and mapped back
        // through ContentsCategory.fromValue.
        if (arguments.containsKey("group_type")) {
            groupType = ContentsCategory.fromValue(arguments.getInt("group_type"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.datahome_item_total_fragment, container, false);

        ButterKnife.bind(this, root);

        // initBaseData runs after binding, so the argument fields it fills are ready before the
        // views below are set up.
        initBaseData(getArguments());
        initEditModeViews(root);

        totalRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        totalRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        totalRefreshLayout.setEnabled(true);

        // The adapter starts without a fetcher and shows zero rows until onResume calls
        // setFetcher.
        adapter = new DataHomeItemTotalAdapter((ActivityContext) getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fast scroll is turned on while the list moves. Once the list is idle, message 0
                // is posted to turn it off 500 ms later, and any new scroll cancels that pending
                // message.
                if (scrollState == SCROLL_STATE_IDLE) {
                    handler.sendEmptyMessageDelayed(0, 500L);
                } else {
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                    if (!listView.isFastScrollEnabled()) {
                        listView.setFastScrollEnabled(true);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only while the list is scrolled to its very top
                if (view != null && view.getCount() > 0) {
                    boolean isFirstVisibleItem = view.getFirstVisiblePosition() == 0;
                    boolean isBottom = true;
                    if (view.getChildAt(0) != null) {
                        // The list is at its top only when the first child's top equals the top
                        // padding. For example, a position-0 child at top -20 with padding 0
                        // disables refresh. With no child attached, isBottom stays true.
                        isBottom = view.getChildAt(0).getTop() == view.getPaddingTop();
                    }

                    // The null check matters because swipeRefreshLayout is assigned only after
                    // this listener is installed.
                    if ( swipeRefreshLayout != null ) {
                        swipeRefreshLayout.setEnabled(isFirstVisibleItem && isBottom);
                    }
                }
            }
        });

        // The scroll listener reads this inherited field to enable or disable pull-to-refresh.
        swipeRefreshLayout = totalRefreshLayout;

        // Sets the action bar title for the current mode. It does nothing while actionBarListener
        // or fetcher is unset.
        onContentUpdated();

        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);
        setDeleteVisibility(View.VISIBLE);

        return root;
    }

    @Override
    public FetcherManager.FetcherType getFetchType(ContentsCategory groupType, String userId) {
        switch (groupType) {
            case FILTER:
                return FetcherManager.FetcherType.DATAHOME_TOTAL_FILTER;
            default:
                if (StringUtils.isNotEmpty(userId)) {
                    return FetcherManager.FetcherType.DATAHOME_TOTAL_USER;
                }
                return FetcherManager.FetcherType.DATAHOME_TOTAL;
        }
    }

    @Override
    protected BaseItemFetcher<CardFileItem> createItemFetcher() {
        FetcherManager fetcherContainer = FetcherManager.getInstance();
        homeType = getFetchType(groupType, userId);
        // One fetcher per type is kept in FetcherManager. Reusing it keeps loaded pages and checks
        // across fragment instances.
        // A filter fetcher is reused only by the fragment that created it, because it carries that
        // fragment's filter selector.
        if (fetcherContainer.hasFetcher(homeType)
                && (homeType != FetcherManager.FetcherType.DATAHOME_TOTAL_FILTER
                        || fetcherContainer.getFetcher(homeType) == fetcher)) {
            fetcher = (ItemFetcher) fetcherContainer.getFetcher(homeType);
        } else {
            // A new fetcher is registered under homeType, so later calls for the same type can
            // reuse it.
            fetcher = new ItemFetcher(homeId, userId, DataHomeListType.Total, homeType, filterSelector);
            fetcherContainer.addFetcher(homeType, fetcher);
        }

        if (fetcher != null) {
            // The callback and ids are reassigned every time because a reused fetcher may have
            // been created for another fragment instance.
            fetcher.setCallback(fetchCallback);
            ((ItemFetcher)fetcher).setHomeId(homeId);
            ((ItemFetcher)fetcher).setUserId(userId);
        }

        return fetcher;
    }

    @Override
    protected void showContent() {
        // emptyText is null before onCreateView binds it, and these calls can arrive then.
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
    protected void onCheckAll(boolean isChecked) {
        logAction(ActionType.SEL_ALL);
        super.onCheckAll(isChecked);
    }

    @Override
    protected void onModeChange(ListMode mode) {
        // Without a fetcher and an adapter there are no checks or rows to update, so the mode
        // change is skipped, including the call to the base class.
        if (fetcher == null || adapter == null) {
            return;
        }
        super.onModeChange(mode);

        // All checks are cleared on every mode change, so checks never carry over from one mode to
        // the next.
        fetcher.clearCheckedItems();
        // The adapter's mode must be set before the redraw below, so that rows show or hide the
        // check image correctly.
        adapter.setMode(mode);

        if (mode.isNormalMode()) {
            showNormalMode();
        } else {
            showEditMode();
        }

        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        Logger.d("%s.onItemClick() position = %d", TAG, position);

        // An expired home blocks all item actions and requests the expiry information instead.
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return;
        }

        if (adapter.getMode().isNormalMode()) {
            CardFileItem item = fetcher.getItem(position);
            if (item != null && item.getResourceNo() > 0) {
                if (!item.isUploaded() || item.hasVirus() || item.hasCopyright()) {
                    return;
                }
                openPhotoViewer(position);
            }
        } else {
            // In edit mode a tap toggles the row's check and then refreshes the rows, the title
            // count, the edit buttons and the check-all state.
            fetcher.toggleChecked(position);
            notifyDataSetChanged();

            onContentUpdated();
            updateEditButtons();
            onFetchStarted();
        }
    }

    @OnItemLongClick(R.id.list_view)
    public boolean onItemLongClick(int position) {
        Logger.d("%s.onItemLongClick() position = %d", TAG, position);

        // Always returns true, so the long press is consumed and no normal click follows it.
        if (actionBarListener == null) {
            return true;
        }

        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return true;
        }

        // A long press in normal mode asks for edit mode and checks the pressed row. In edit mode
        // it does nothing.
        if (adapter.getMode().isNormalMode()) {
            actionBarListener.onModeChange(ListMode.EDIT);
            fetcher.toggleChecked(position);
            notifyDataSetChanged();

            onContentUpdated();
            updateEditButtons();
        }
        return true;
    }

    @Override
    public void doSearch() {
        logAction(ActionType.SEARCH);
        super.doSearch();
    }

    @Override
    public void doSelectFilter() {
        logAction(ActionType.FILTER);
        super.doSelectFilter();
    }

    @Override
    protected void onEditButtonClick(View view) {
        // Buttons are told apart by view id. Any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.edit_mode_save_to_ndrive_button:
                logAction(ActionType.NAVERDOWN);
                showNdriveSaveDialog();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            case R.id.edit_mode_tagging_button:
                logAction(ActionType.PUTNAME);
                openNameTagAdd();
                break;
            case R.id.edit_mode_down_button:
                logAction(ActionType.DOWN);
                downloadWithNetworkCheck();
                break;
            case R.id.edit_mode_copy_button:
                onExtraUpdate();
                break;
            case R.id.edit_mode_delete_button:
                logAction(ActionType.DEL);
                doDelete();
                break;
        }
    }

    @Override
    protected void onFetchStarted() {
        if (getActivity() == null || actionBarListener == null || fetcher == null || adapter == null) {
            return;
        }

        // Only in edit mode, the action bar's check-all box is set from whether the fetcher
        // reports every item as checked.
        if (adapter.getMode().isEditMode()) {
            boolean isAllChecked = fetcher.isAllChecked();
            actionBarListener.onActionBarCheckAll(isAllChecked);
        }
    }

    @Override
    protected void onContentUpdated() {
        if (actionBarListener == null || fetcher == null) {
            return;
        }

        // The title is changed only while this fragment is visible to the user.
        if (getUserVisibleHint()) {
            if (groupType == ContentsCategory.FILTER) {
                if (adapter != null && adapter.getMode().isEditMode()) {
                    String actionBarTitle = getActivity().getResources().getString(R.string.folder_gnb_edit_title);
                    int checkedCount = fetcher.getCheckedCount();
                    // With 3 rows checked, the title uses the with-count string and the count is
                    // 3. With none checked, the plain edit title is used and the count is 0.
                    if (checkedCount > 0) {
                        actionBarTitle = getActivity().getResources().getString(R.string.folder_gnb_edit_title_with_count);
                    }
                    actionBarListener.onActionBarChangeTitle(actionBarTitle);
                    actionBarListener.onActionBarChangeTitleCount(checkedCount);
                } else {
                    // Only the FILTER group shows the total item count in normal mode. Other
                    // groups reset to the normal title without a count.
                    int count = fetcher.getItemCount();
                    actionBarListener.onActionBarChangeNormalTitle();
                    actionBarListener.onActionBarChangeTitleCount(count);
                }
            } else {
                if (adapter != null && adapter.getMode().isEditMode()) {
                    String actionBarTitle = getActivity().getResources().getString(R.string.folder_gnb_edit_title);
                    int checkedCount = fetcher.getCheckedCount();
                    if (checkedCount > 0) {
                        actionBarTitle = getActivity().getResources().getString(R.string.folder_gnb_edit_title_with_count);
                    }
                    actionBarListener.onActionBarChangeTitle(actionBarTitle);
                    actionBarListener.onActionBarChangeTitleCount(checkedCount);
                } else {
                    actionBarListener.onActionBarChangeNormalTitle();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume the base initItemFetcher builds the fetcher. On later resumes
        // createItemFetcher runs again, to pick up the current fetcher from FetcherManager and
        // re-point its callback and ids.
        if (fetcher == null) {
            initItemFetcher();
        } else {
            fetcher = createItemFetcher();
        }

        if (adapter != null) {
            // The adapter gets the fetcher only here, so the list stays empty until the first
            // resume.
            adapter.setFetcher((ItemFetcher) fetcher);
        }
    }

    private void logAction(ActionType type) {
    }
}
