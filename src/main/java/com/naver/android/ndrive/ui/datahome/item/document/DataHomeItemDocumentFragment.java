/*
 * Shows a data home's document items in a pull-to-refresh list, backed by a fetcher that is shared
 * through FetcherManager and keyed by a fetcher type derived from the content category and user
 * ID. createItemFetcher picks or builds that fetcher and points its callback at this fragment, and
 * onResume and refresh then hand it to the list adapter. A tap opens the viewer in normal mode or
 * toggles the item's check in edit mode, and a long tap enters edit mode. After each change,
 * onContentUpdated and onFetchStarted push titles, counts and the check-all state to the action
 * bar listener. The scroll listener and handler together allow refresh only at the very top and
 * show fast scroll only while the list is moving.
 */
package com.naver.android.ndrive.ui.datahome.item.document;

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
import com.naver.android.ndrive.ui.datahome.item.ContentsCategory;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseFragment;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import app.module.core.ActivityContext;
import app.module.core.common.util.lang.text.strings.StringUtils;
import app.module.core.drive.mode.ListMode;
import app.module.core.drive.data.fetcher.FetcherManager;
import app.module.core.drive.data.fetcher.ItemFetcher;
import app.module.core.drive.data.fetcher.datahome.document.DataHomeItemFetcher;
import app.module.core.drive.data.fetcher.datahome.document.DocumentItemFetcher;
import app.module.core.drive.data.model.datahome.card.CardFileItem;
import app.module.core.drive.data.model.filter.FilterSelector;
import app.module.core.drive.stats.ActionType;
import timber.log.Timber;

public class DataHomeItemDocumentFragment extends DataHomeItemBaseFragment<CardFileItem> {
    private static final String TAG4 = DataHomeItemDocumentFragment.class.getSimpleName();

    /**
     * Read from the "group_type" argument in initBaseData and left unchanged if the key is absent;
     * it picks both the fetcher type and the action bar title strings.
     */
    ContentsCategory groupType;

    @BindView(R.id.list_refresh_layout)
    CustomSwipeRefreshLayout listRefreshLayout;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.empty_text)
    TextView emptyText;

    private DataHomeItemDocumentListAdapter listAdapter;

    /**
     * Passes a null filter selector, so a fetcher built for this fragment has no filter.
     */
    public static DataHomeItemDocumentFragment newInstance(String homeName, String userId, String homeStartupKey, ContentsCategory groupType) {
        DataHomeItemDocumentFragment instance = new DataHomeItemDocumentFragment();
        instance.setArguments(createArguments(homeName, userId, homeStartupKey, null, groupType));
        return instance;
    }

    public static DataHomeItemDocumentFragment newInstance(String homeName, String userId, String homeStartupKey, ContentsCategory groupType, FilterSelector filterSelector) {
        DataHomeItemDocumentFragment instance = new DataHomeItemDocumentFragment();
        instance.setArguments(createArguments(homeName, userId, homeStartupKey, filterSelector, groupType));
        return instance;
    }

    /**
     * Passes a null startup key where the other factories pass homeStartupKey.
     */
    public static DataHomeItemDocumentFragment newInstance(String homeId, String userId, ContentsCategory groupType, FilterSelector filterSelector) {
        DataHomeItemDocumentFragment instance = new DataHomeItemDocumentFragment();
        instance.setArguments(createArguments(homeId, userId,  null, filterSelector, groupType));
        return instance;
    }


    /**
     * Shared by every scroll of listView and registered in onCreateView.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view != null && view.getCount() > 0) {
                boolean enabled = false;

                // Refresh is enabled only when the first row is at position 0 and its top sits
                // exactly on the padding edge. For example, if row 0 is visible but scrolled to
                // top -20 with padding 0, refresh stays off.
                boolean atTop = (view.getFirstVisiblePosition() == 0);
                boolean atPaddingTop = ((view.getChildAt(0) == null) || (view.getChildAt(0).getTop() == view.getPaddingTop()));

                if (listRefreshLayout != null) {
                    enabled = atTop && atPaddingTop;
                    setListRefreshEnabled(enabled);
                }
            }
        }

        private void setListRefreshEnabled(boolean enabled) {
            DataHomeItemDocumentFragment.this.listRefreshLayout.setEnabled(enabled);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Idle schedules fast scroll to turn off after 500 ms. Any other state cancels that
            // pending message so the thumb does not disappear mid-scroll, then turns fast scroll
            // back on.
            if (scrollState == SCROLL_STATE_IDLE) {
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }
                if(!listView.isFastScrollEnabled()) {
                    listView.setFastScrollEnabled(true);
                }
            }
        }
    };
    /**
     * handleMessage ignores msg.what, so any message it receives disables fast scroll; the null
     * check covers a message that arrives after the views are unbound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(listView != null) {
                listView.setFastScrollEnabled(false);
            }
        }
    };

    /**
     * The expiry check comes before the mode check, so an expired album only requests expire info
     * in either mode.
     */
    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        Timber.d("%s.onItemClick() position = %d", TAG4, position);
        
        sendClickLog(ActionType.CONTENTSEL);

        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return;
        }

        if (listAdapter.getViewMode().isNormalMode()) {
            CardFileItem detailItem = fetcher.getItem(position);
            if (detailItem == null
                    || detailItem.getResourceNo() <= 0
                    || !detailItem.isUploaded()
                    || detailItem.hasVirus()
                    || detailItem.hasCopyright()) {
                return;
            }

            openPhotoViewer(position);
        } else {
            fetcher.toggleChecked(position);
            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
            // Reused here to resync the action bar's check-all box with fetcher.isAllChecked after
            // the toggle.
            onFetchStarted();
        }
    }

    /**
     * Without an action bar listener the event is consumed and nothing changes. In edit mode the
     * method returns false, leaving the event unconsumed.
     */
    @OnItemLongClick(R.id.list_view)
    public boolean onItemLongClick(int position){
        Timber.d("%s.onItemLongClick() position = %d", TAG4, position);

        if(actionBarListener == null) {
            return true;
        }

        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return true;
        }

        if (listAdapter.getViewMode().isNormalMode()) {
            // Edit mode is requested first, and the long-pressed item is then checked, so it
            // becomes the first selection.
            actionBarListener.onModeChange(ListMode.EDIT);

            fetcher.toggleChecked(position);
            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();

            return true;
        }

        return false;
    }

    @Override
    public void doSearch() {
        sendClickLog(ActionType.SNDSEARCH);
        super.doSearch();
    }

    @Override
    public void doSelectFilter() {
        sendClickLog(ActionType.FILTER);
        super.doSelectFilter();
    }

    /**
     * Ids not listed here are ignored. The copy button goes to onExtraUpdate and the send button
     * logs nothing.
     */
    @Override
    protected void onEditButtonClick(View view) {
        switch (view.getId()) {
            case R.id.edit_mode_delete_button:
                sendClickLog(ActionType.DEL);
                doDelete();
                break;
            case R.id.edit_mode_save_to_ndrive_button:
                sendClickLog(ActionType.NAVERDOWN);
                showNdriveSaveDialog();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            case R.id.edit_mode_down_button:
                sendClickLog(ActionType.DOWN);
                downloadWithNetworkCheck();
                break;
            case R.id.edit_mode_copy_button:
                onExtraUpdate();
                break;
            case R.id.edit_mode_tagging_button:
                sendClickLog(ActionType.PUTNAME);
                openNameTagAdd();
                break;
        }
    }

    @Override
    protected void onCheckAll(boolean isChecked) {
        sendClickLog(ActionType.SEL_ALL);
        super.onCheckAll(isChecked);
    }

    private void sendClickLog(ActionType actionType){
    }

    /**
     * Both refresh accessors dereference listRefreshLayout directly, so they need the views to be
     * bound.
     */
    @Override
    protected void setRefreshing(boolean isRefreshing){
        listRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public boolean isRefreshing(){
        return listRefreshLayout.isRefreshing();
    }

    /**
     * The parameter groupType shadows the field. Any category not listed, such as TOTAL, falls to
     * the default branch. For example, TOTAL with userId "abc" yields DATAHOME_DOCUMENT_USER, and
     * with an empty userId it yields DATAHOME_DOCUMENT_TOTAL.
     */
    @Override
    public FetcherManager.FetcherType getFetchType(ContentsCategory groupType, String userId){
        FetcherManager.FetcherType fetchType;
        switch(groupType){
            case OPENED:// 최근에 본 문서
                fetchType = FetcherManager.FetcherType.DATAHOME_DOCUMENT_OPENED;
                break;
            case RECENT:
                fetchType = FetcherManager.FetcherType.DATAHOME_DOCUMENT_RECENT;
                break;
            case MY:
                fetchType = FetcherManager.FetcherType.DATAHOME_DOCUMENT_MY;
                break;
            case FILTER:
                fetchType = FetcherManager.FetcherType.DATAHOME_DOCUMENT_FILTER;
                break;
            default:
                if(StringUtils.isNotEmpty(userId)){// 사람별 문서
                    fetchType = FetcherManager.FetcherType.DATAHOME_DOCUMENT_USER;
                } else {
                    fetchType = FetcherManager.FetcherType.DATAHOME_DOCUMENT_TOTAL;
                }
                break;
        }
        return fetchType;
    }

    @Override
    protected ItemFetcher createItemFetcher() {
        FetcherManager manager = FetcherManager.getInstance();
        // Stores the chosen type in homeType as a side effect before the lookup.
        homeType = getFetchType(groupType, userId);
        // A filter fetcher is reused only by the fragment that created it, because it carries that
        // fragment's filter selector.
        if (manager.hasFetcher(homeType)
                && (homeType != FetcherManager.FetcherType.DATAHOME_DOCUMENT_FILTER
                        || manager.getFetcher(homeType) == fetcher)) {
            fetcher = (DocumentItemFetcher) manager.getFetcher(homeType);
        } else {
            fetcher = new DocumentItemFetcher(homeId, userId, homeType, filterSelector);
            manager.addFetcher(homeType, fetcher);
        }

        if(fetcher != null) {
            // Callback, home ID and user ID are reapplied even on reuse, so a shared fetcher
            // reports to, and queries for, this fragment.
            fetcher.setCallback(fetchCallback);
            ((DataHomeItemFetcher) fetcher).setHomeId(homeId);
            ((DataHomeItemFetcher) fetcher).setUserId(userId);
        }
        return fetcher;
    }

    @Override
    protected void showContent() {
        // Null checks let these run before binding or after unbind.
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
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife.bind must run before any view field is used, and initBaseData must run before
     * groupType and userId are read below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.datahome_item_document_fragment, container, false);
        ButterKnife.bind(this, root);

        initBaseData(getArguments());

        initEditModeViews(root);

        // A TOTAL list opened for a specific user hides the top layout.
        if (groupType == ContentsCategory.TOTAL) {   // 모든 문서 >
            if(userId != null && userId.length() > 0) {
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
        // The adapter starts without a fetcher; onResume or refresh attaches it.
        listAdapter = new DataHomeItemDocumentListAdapter((ActivityContext) getActivity());
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(scrollListener);

        // Sets the title now in case a fetcher already exists; onContentUpdated does nothing while
        // fetcher is null.
        onContentUpdated();
        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);
        setDeleteVisibility(View.VISIBLE);
        return root;
    }

    /**
     * Runs only in edit mode, with an activity, listener and fetcher present; it mirrors whether
     * all items are checked.
     */
    @Override
    protected void onFetchStarted(){

        if(getActivity() != null && actionBarListener != null && fetcher != null){
            if(listAdapter != null && listAdapter.getViewMode().isEditMode()){
                actionBarListener.onActionBarCheckAll(fetcher.isAllChecked());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A first resume builds the fetcher through initItemFetcher. Later resumes call
        // createItemFetcher again, so a shared fetcher's callback and IDs point back to this
        // fragment.
        if (fetcher == null) {
            initItemFetcher();
        } else {
            fetcher = createItemFetcher();
        }

        if(listAdapter != null){
            listAdapter.setFetcher((DataHomeItemFetcher) fetcher);
        }
        listRefreshLayout.setVisibility(View.VISIBLE);
        listRefreshLayout.setEnabled(true);

        // The adapter is re-pointed and redrawn on each resume because the fetcher instance may
        // have changed.
        notifyDataSetChanged();
    }

    /**
     * Updates only while the fragment is visible to the user. FILTER uses folder title strings and
     * the other categories use document strings. In edit mode, the "with count" title is chosen
     * when at least one item is checked: 3 checked gives that title and count 3, 0 checked gives
     * the plain edit title and 0. In normal mode, the normal title is shown with the total item
     * count.
     */
    @Override
    protected void onContentUpdated(){
        if(actionBarListener != null && fetcher != null && getUserVisibleHint()){
            if(groupType == ContentsCategory.FILTER){
                if(listAdapter != null && listAdapter.getViewMode().isEditMode()){
                    String titleNormal = getActivity().getResources().getString(R.string.folder_gnb_edit_title);
                    int checkedItemCount = fetcher.getCheckedCount();
                    if(checkedItemCount > 0){
                        titleNormal = getActivity().getResources().getString(R.string.folder_gnb_edit_title_with_count);
                    }
                    actionBarListener.onActionBarChangeTitle(titleNormal);
                    actionBarListener.onActionBarChangeTitleCount(checkedItemCount);
                }else{
                    int itemCount = fetcher.getItemCount();
                    actionBarListener.onActionBarChangeNormalTitle();
                    actionBarListener.onActionBarChangeTitleCount(itemCount);
                }
            }else{
                if (listAdapter != null && listAdapter.getViewMode().isEditMode()) {
                    String titleNormal = getActivity().getResources().getString(R.string.document_gnb_title_edit);
                    int checkedItemCount = fetcher.getCheckedCount();
                    if (checkedItemCount > 0) {
                        titleNormal = getActivity().getResources().getString(R.string.document_gnb_title_edit_with_count);
                    }
                    actionBarListener.onActionBarChangeTitle(titleNormal);
                    actionBarListener.onActionBarChangeTitleCount(checkedItemCount);
                } else {
                    actionBarListener.onActionBarChangeNormalTitle();
                    if(fetcher != null) {
                        actionBarListener.onActionBarChangeTitleCount(fetcher.getItemCount());
                    }
                }
            }
        }
    }

    /**
     * Without a fetcher there is nothing to reload, so only the progress is hidden. Otherwise,
     * history and items are cleared before initItemFetcher so the reload starts empty, and the
     * check-all box is reset because no items remain checked.
     */
    @Override
    protected void refresh(){
        if (fetcher == null) {
            hideProgress();
            return;
        }

        fetcher.clearFetchHistory();
        fetcher.removeAll();
        initItemFetcher();

        if(actionBarListener != null){
            actionBarListener.onActionBarCheckAll(false);
        }

        if(listAdapter != null){
            listAdapter.setFetcher((DataHomeItemFetcher) fetcher);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns before super when the views are not created. Checked items are cleared on every mode
     * change, so selections never carry across modes. The secondary empty view is shown only in
     * normal mode.
     */
    @Override
    protected void onModeChange(ListMode mode){
        if (listView == null) return;
        super.onModeChange(mode);
        if(fetcher != null){
            fetcher.clearCheckedItems();
        }
        listAdapter.setViewMode(mode);
        notifyDataSetChanged();

        if(mode.isNormalMode()) {
            showEmptyView2();
        } else {
            hideEmptyView2();
        }

        onContentUpdated();
        updateEditButtons();
    }

    @Override
    protected void initBaseData(Bundle args){
        super.initBaseData(args);
        // The stored int is mapped back to a category with ContentsCategory.fromValue; a missing
        // key keeps the current groupType.
        if (args.containsKey("group_type")) {
            groupType = ContentsCategory.fromValue(args.getInt("group_type"));
        }
    }
}
