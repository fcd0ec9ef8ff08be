/*
 * Shows one data-home category's audio files in a pull-to-refresh list and switches between
 * browsing and multi-select edit modes. The views are bound in onCreateView. onResume then gets a
 * fetcher from FetcherManager and hands it to the list adapter. The fetcher's callback and the
 * inherited base-fragment hooks keep the adapter, the empty view and the action-bar title and
 * count in step. Item clicks either open the viewer or toggle a checked item. Long clicks switch
 * into edit mode. Edit-bar buttons start download, delete, copy, send, tagging or save.
 */
package com.naver.android.ndrive.ui.datahome.item.audio;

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

import shared.app.core.common.ActivityContext;
import shared.app.core.common.util.lang.text.strings.StringUtils;
import shared.app.core.data.mode.ListMode;
import shared.app.core.data.model.fetcher.FetcherManager;
import shared.app.core.data.model.fetcher.ItemFetcher;
import shared.app.core.data.model.fetcher.datahome.item.DataHomeBaseFetcher;
import shared.app.core.data.model.fetcher.datahome.item.DataHomeItemFetcher;
import shared.app.core.data.model.file.card.item.CardFileItem;
import shared.app.core.data.model.file.filter.FilterSelector;
import shared.app.core.data.tracker.ActionType;

/**
 * Specialises the base fragment for CardFileItem rows. groupType, read from the arguments, chooses
 * both the fetcher type and the action-bar title strings.
 */
public class DataHomeItemAudioFragment extends DataHomeItemBaseFragment<CardFileItem> {

    private final static String TAG2 = DataHomeItemAudioFragment.class.getSimpleName();

    /**
     * Stays null when the arguments have no "group_type" key; getFetchType switches on it, so it
     * must be set before a fetcher is created.
     */
    ContentsCategory groupType;

    @BindView(R.id.list_refresh_layout)
    CustomSwipeRefreshLayout listRefreshLayout;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.empty_text)
    TextView emptyText;

    private DataHomeItemAudioListAdapter listAdapter;

    /**
     * Each factory only packs its parameters into the fragment arguments; the overloads pass null
     * for whichever of resourceKey or filterSelector they omit.
     */
    public static DataHomeItemAudioFragment newInstance(String homeId, String userId, String resourceKey, ContentsCategory groupType, FilterSelector filterSelector) {
        DataHomeItemAudioFragment fragment = new DataHomeItemAudioFragment();
        fragment.setArguments(createArguments(homeId, userId, resourceKey, filterSelector, groupType));
        return fragment;
    }

    public static DataHomeItemAudioFragment newInstance(String homeId, String userId, ContentsCategory groupType, FilterSelector filterSelector) {
        DataHomeItemAudioFragment fragment = new DataHomeItemAudioFragment();
        fragment.setArguments(createArguments(homeId, userId, null, filterSelector, groupType));
        return fragment;
    }

    public static DataHomeItemAudioFragment newInstance(String homeId, String userId, String resourceKey, ContentsCategory groupType) {
        DataHomeItemAudioFragment fragment = new DataHomeItemAudioFragment();
        fragment.setArguments(createArguments(homeId, userId, resourceKey, null, groupType));
        return fragment;
    }

    @Override
    protected void onContentUpdated() {
        // Does nothing until the listener and fetcher exist and the page is visible, so it is safe
        // to call from onCreateView before onResume sets the fetcher.
        if (actionBarListener != null && fetcher != null && getUserVisibleHint()) {
            // FILTER groups use the folder edit strings, while other groups use the audio and
            // document strings.
            if (groupType == ContentsCategory.FILTER) {
                if (listAdapter != null && listAdapter.getMode().isEditMode()) {
                    String title = getActivity().getResources().getString(R.string.folder_gnb_edit_title);
                    int checkedCount = fetcher.getCheckedCount();
                    // Example: in edit mode with 3 checked rows, the title switches to the "with
                    // count" string and the count shown is 3; with 0 checked, the plain edit title
                    // and a count of 0 are shown.
                    if (checkedCount > 0) {
                        title = getActivity().getResources().getString(R.string.folder_gnb_edit_title_with_count);
                    }
                    actionBarListener.onActionBarChangeTitle(title);
                    actionBarListener.onActionBarChangeTitleCount(checkedCount);
                } else {
                    int fileCount = fetcher.getItemCount();
                    actionBarListener.onActionBarChangeNormalTitle();
                    actionBarListener.onActionBarChangeTitleCount(fileCount);
                }
            } else {
                if (listAdapter != null && listAdapter.getMode().isEditMode()) {
                    String title = getActivity().getResources().getString(R.string.datahome_item_audio_edit_title);
                    int checkedCount = fetcher.getCheckedCount();
                    if (checkedCount > 0) {
                        title = getActivity().getResources().getString(R.string.document_gnb_title_edit_with_count);
                    }
                    actionBarListener.onActionBarChangeTitle(title);
                    actionBarListener.onActionBarChangeTitleCount(checkedCount);
                } else {
                    // Outside edit mode, a non-null filter selector replaces the normal title with
                    // the filter-result title, and the total item count is shown in both cases.
                    if (this.filterSelector != null) {
                        actionBarListener.onActionBarChangeTitle(getResources().getString(R.string.datahome_filter_result));
                        if(fetcher != null) {
                            actionBarListener.onActionBarChangeTitleCount(fetcher.getItemCount());
                        }
                    } else {
                        actionBarListener.onActionBarChangeNormalTitle();
                        if(fetcher != null) {
                            actionBarListener.onActionBarChangeTitleCount(fetcher.getItemCount());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setRefreshing(boolean isRefreshing) {
        listRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Works together with the handler below: a pending message 0 is the scheduled switch that
     * turns fast scroll off.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // 스크롤이 멈추면 500ms 후에 fastScroll을 끈다.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                // Any scroll movement cancels a pending switch-off and turns fast scroll back on,
                // so the thumb stays visible while the list moves.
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
            // Pull-to-refresh is allowed only when the list shows its very top. Example: with row
            // 0 first but scrolled 10px so its top is paddingTop - 10, atTopItem is false and
            // refresh is disabled.
            if (view != null && view.getCount() > 0) {
                boolean firstPosition = view.getFirstVisiblePosition() == 0;
                // 부모 리스트의 아이템을 기준으로 리스트의 최상단 여부를 체크한다.
                boolean atTopItem = (view.getChildAt(0) == null || view.getChildAt(0).getTop() == view.getPaddingTop());

                if (listRefreshLayout != null) {
                    setRefreshLayoutEnabled(firstPosition && atTopItem);
                }
            }
        }
        private void setRefreshLayoutEnabled(boolean enabled) {
            listRefreshLayout.setEnabled(enabled);
        }
    };

    /**
     * Handles only the delayed message from the scroll listener; listView is checked because the
     * views may already be unbound when the message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView != null) {
                listView.setFastScrollEnabled(false);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.datahome_item_audio_fragment, container, false);
        ButterKnife.bind(this, view);

        // Must run before the groupType check below, because it is what reads group_type from the
        // arguments.
        initBaseData(getArguments());
        initEditModeViews(view);

        // In the TOTAL group with a non-empty userId, the top layout is hidden.
        if (groupType == ContentsCategory.TOTAL) {
            if (userId != null && userId.length() > 0) {
                setTopLayoutVisible(false);
            }
        }

        listRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        listRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        listRefreshLayout.setEnabled(true);

        // The adapter starts without a fetcher; onResume and refresh attach one.
        listAdapter = new DataHomeItemAudioListAdapter((ActivityContext) getActivity());
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(scrollListener);

        // At this point the fetcher is usually still null, so this call only takes effect if the
        // fragment already held a fetcher.
        onContentUpdated();

        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);
        setDeleteVisibility(View.VISIBLE);

        return view;
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        j.a.b.d("%s.onItemClick() position = %d", TAG2, position);
        // An expired album only triggers the expiry-date request; the click does nothing else in
        // either mode.
        if(expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return;
        }
        if (listAdapter.getMode().isNormalMode()) {
            trackAction(ActionType.CONTENTSEL);
            CardFileItem item = fetcher.getItem(position);
            if (item != null && item.getResourceNo() > 0 && item.isUploaded() && !item.hasVirus() && !item.hasCopyright()) {
                openPhotoViewer(position);
            }
        } else {
            // In edit mode a tap toggles the row. The action bar, edit buttons and check-all state
            // are then refreshed; onFetchStarted here only syncs the check-all box with
            // isAllChecked.
            fetcher.toggleChecked(position);
            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
            onFetchStarted();
        }
    }

    @OnItemLongClick(R.id.list_view)
    public boolean onItemLongClick(int position) {
        j.a.b.d("%s.onItemLongClick() position = %d", TAG2, position);
        if (actionBarListener == null) {
            // Always returns true, even when nothing happens, so the long press is consumed.
            return true;
        }
        if(expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return true;
        }
        // The toggle follows the mode switch, and onModeChange here clears checked items, so the
        // pressed row ends up as the only checked one if that switch reaches it.
        if (listAdapter.getMode().isNormalMode()) {
            actionBarListener.onModeChange(ListMode.EDIT);
            fetcher.toggleChecked(position);
            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A first resume builds the fetcher through initItemFetcher. Later resumes call
        // createItemFetcher, which takes the shared fetcher for this type again and re-attaches
        // this fragment's callback, home id and user id.
        if (fetcher == null) {
            initItemFetcher();
        } else {
            fetcher = createItemFetcher();
        }
        if (listAdapter != null) {
            listAdapter.setFetcher((DataHomeBaseFetcher) fetcher);
        }
        listRefreshLayout.setVisibility(View.VISIBLE);
        listRefreshLayout.setEnabled(true);
        notifyDataSetChanged();
    }

    @Override
    protected void refresh() {
        // Without a fetcher there is nothing to reload, so only the progress indicator is
        // dismissed.
        if (fetcher == null) {
            hideProgress();
            return;
        }
        // Both the fetch history and the items are dropped before reinitialising, so the list
        // reloads from the start.
        fetcher.clearFetchHistory();
        fetcher.removeAll();
        initItemFetcher();

        if (actionBarListener != null) {
            // Unticks the action bar's check-all box to match the emptied list.
            actionBarListener.onActionBarCheckAll(false);
        }

        if(listAdapter != null) {
            // The fetcher field may be a different object after initItemFetcher, so the adapter is
            // pointed at it again.
            listAdapter.setFetcher((DataHomeBaseFetcher) fetcher);
        }

        notifyDataSetChanged();
    }

    @Override
    protected void onModeChange(ListMode mode) {
        // A mode change that comes before the fetcher or adapter exists is ignored entirely,
        // including the base-class handling.
        if (fetcher == null || listAdapter == null) {
            return;
        }
        super.onModeChange(mode);
        // Checked items are cleared on every switch, so edit mode always starts with nothing
        // selected.
        fetcher.clearCheckedItems();
        listAdapter.setMode(mode);
        if (mode.isNormalMode()) {
            showNormalModeViews();
        } else {
            showEditModeViews();
        }
        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    @Override
    protected void showContent() {
        // emptyText is null before binding and after unbind, hence the guard.
        if(emptyText != null){
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showEmptyView() {
        if(emptyText != null){
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    protected void onCheckAll(boolean isChecked) {
        trackAction(ActionType.SEL_ALL);
        super.onCheckAll(isChecked);
    }

    @Override
    protected void onFetchStarted() {
        // Only syncs the check-all box, and only in edit mode with the activity, listener, fetcher
        // and adapter all present.
        if (getActivity() != null && actionBarListener != null && fetcher != null && listAdapter != null) {
            if (listAdapter.getMode().isEditMode()) {
                actionBarListener.onActionBarCheckAll(fetcher.isAllChecked());
            }
        }
    }

    @Override
    protected void initBaseData(Bundle bundle) {
        super.initBaseData(bundle);
        // Without the key, groupType keeps its previous value.
        if (bundle.containsKey("group_type")) {
            this.groupType = ContentsCategory.fromValue(bundle.getInt("group_type"));
        }
    }

    @Override
    public FetcherManager.FetcherType getFetchType(ContentsCategory groupType, String userId) {
        FetcherManager.FetcherType fetcherType = null;
        switch (groupType) {
            case RECENT:
                fetcherType = FetcherManager.FetcherType.DATAHOME_AUDIO_RECENT;
                break;
            case MY:
                fetcherType = FetcherManager.FetcherType.DATAHOME_AUDIO_MY;
                break;
            case OPENED:
                fetcherType = FetcherManager.FetcherType.DATAHOME_AUDIO_OPENED;
                break;
            case FILTER:
                fetcherType = FetcherManager.FetcherType.DATAHOME_AUDIO_FILTER;
                break;
            default:
                fetcherType = StringUtils.isNotEmpty(userId) ? FetcherManager.FetcherType.DATAHOME_AUDIO_USER : FetcherManager.FetcherType.DATAHOME_AUDIO_TOTAL;
                break;
        }
        return fetcherType;
    }

    @Override
    protected ItemFetcher<CardFileItem> createItemFetcher() {
        FetcherManager fetcherManager = FetcherManager.getInstance();
        // homeType is stored on the fragment as well as used as the manager key.
        homeType = getFetchType(groupType, userId);

        // Fetchers are shared per type through the manager, so one existing for this type is
        // reused and only its callback, home id and user id are replaced. A filter fetcher is
        // reused only by the fragment that created it, because it carries that fragment's filter
        // selector.
        if (fetcherManager.hasFetcher(homeType)
                && (homeType != FetcherManager.FetcherType.DATAHOME_AUDIO_FILTER
                        || fetcherManager.getFetcher(homeType) == fetcher)) {
            fetcher = (DataHomeItemFetcher) fetcherManager.getFetcher(homeType);
        } else {
            fetcher = new DataHomeItemFetcher(homeId, userId, homeType, filterSelector);
            fetcherManager.addFetcher(homeType, fetcher);
        }
        if (fetcher != null) {
            // The callback, home id and user id are set whether the fetcher was reused or new, so
            // a reused fetcher reports to this fragment.
            fetcher.setCallback(fetchCallback);
            ((DataHomeBaseFetcher) fetcher).setHomeId(homeId);
            ((DataHomeBaseFetcher) fetcher).setUserId(userId);
        }
        return fetcher;
    }

    @Override
    protected boolean isRefreshing() {
        // Reads the state straight from the swipe layout, so it requires the views to be bound.
        return listRefreshLayout.isRefreshing();
    }

    public void doSearch() {
        trackAction(ActionType.SNDSEARCH);
        super.doSearch();
    }

    public void doSelectFilter() {
        trackAction(ActionType.FILTER);
        super.doSelectFilter();
    }

    @Override
    protected void onEditButtonClick(View v) {
        // The copy and send buttons are not tracked; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.edit_mode_down_button:
                trackAction(ActionType.DOWN);
                downloadWithNetworkCheck();
                break;
            case R.id.edit_mode_delete_button:
                trackAction(ActionType.DEL);
                deleteCheckedItems();
                break;
            case R.id.edit_mode_copy_button:
                onExtraUpdate();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            case R.id.edit_mode_tagging_button:
                trackAction(ActionType.PUTNAME);
                openNameTagAdd();
                break;
            case R.id.edit_mode_save_to_ndrive_button:
                trackAction(ActionType.NAVERDOWN);
                showNdriveSaveDialog();
                break;
        }
    }

    // 액션 추적은 하지 않는다.
    private void trackAction(ActionType actionType) {
    }
}
