/*
 * Lets the user browse cloud folders and shared folders, check files, and pass the current folder
 * to a conserve screen for one home. The fields fetchType, fetchPath and the share-owner fields
 * record where the user is. loadFetcher turns that state into a FolderItemFetcher, either reused
 * from FetcherFactory or newly built, and binds it to the adapter. Item clicks and goUp change the
 * state and call loadFetcher again. Fetch callbacks end the progress display and redraw the list.
 * The chosen sort is saved in FolderSortPrefs and applied on every reload.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.android.base.log.Logger;
import com.naver.android.base.util.apache.commons.lang.StringUtils;
import com.naver.android.ndrive.action.CheckAllAction;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.home.CheckedHomeList;
import com.naver.android.ndrive.data.fetcher.FetcherFactory;
import com.naver.android.ndrive.data.fetcher.FolderItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.SortOptions;
import com.naver.android.ndrive.data.fetcher.folder.MyFolderFetcher;
import com.naver.android.ndrive.data.fetcher.folder.SharedFolderFetcher;
import com.naver.android.ndrive.data.fetcher.folder.SharedRootFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.preferences.FolderSortPrefs;
import com.naver.android.ndrive.util.MediaFileUtils;
import com.naver.android.ndrive.ui.common.SortPopup;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class DataHomeUploadCloudListActivity extends NDriveBaseActivity {

    /**
     * Required extra. onCreate finishes the activity when it is absent.
     */
    private static final String EXTRA_HOME_ID = "extra_homeId";
    /**
     * Resource type of the list entry that opens the list of shares instead of a folder.
     */
    protected static final String ROOT_SHARE = "root_share";
    public static final String TAG = "DataHomeUploadCloudListActivity";

    /**
     * Request code for the conserve gate. onActivityResult handles it whatever the result code.
     */
    protected static final int REQUEST_CONSERVE = 5923;

    private LinearLayout upLayout;
    private ImageView upImage;
    private TextView folderNameText;
    private CustomSwipeRefreshLayout swipeRefreshLayout;

    private ListView listView;
    private CloudListAdapter adapter;

    private Button completeButton;
    private TextView emptyText;
    private FolderItemFetcher<PropStat> itemFetcher;

    /**
     * Navigation state starts at "/" of my folder. Together with shareNo, fetchType and fetchPath
     * form the key used to look up a cached fetcher in FetcherFactory.
     */
    private FetcherFactory.FetchType fetchType = FetcherFactory.FetchType.MY_FOLDER_EXTENSION;
    private String fetchPath = "/";
    /**
     * Header label for a shared folder whose path has no last segment, that is, the top of the
     * share.
     */
    private String shareRootName;
    /**
     * shareNo and the owner fields below are copied from a clicked share entry and passed to
     * SharedFolderFetcher.setShareInfo. clearShareInfo resets them when leaving a share.
     */
    private long shareNo;
    private String owner;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    private String ownership;

    /**
     * Default order, replaced in initSortType by any order saved in preferences.
     */
    protected SortOptions.SortType sortType = SortOptions.SortType.NameAsc;

    /**
     * Given to the fetcher only at "/" of my folder, and only when it holds at least one item.
     */
    private ArrayList<PropStat> preloadedItems = new ArrayList();
    private String homeId;

    /**
     * The only entry point shown. It puts the home id under EXTRA_HOME_ID so onCreate can read it.
     */
    public static void startActivity(Context context, String homeId) {
        Intent intent = new Intent(context,DataHomeUploadCloudListActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_attach_activity);
        // finish() does not return from this method, so the views, action bar and sort are still
        // set up afterwards.
        if (!getIntent().hasExtra(EXTRA_HOME_ID)) {
            finish();
        } else {
            homeId = getIntent().getStringExtra(EXTRA_HOME_ID);
        }

        initViews();
        initActionBar();
        initSortType();

    }

    /**
     * The first fetch starts from this callback, not from onCreate.
     */
    @Override
    public void onBaseWorkDone() {
       loadFetcher();
    }

    @Override
    public void onBaseWorkFailed() { }

    private void initViews() {
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setEnabled(true);
        upLayout = (LinearLayout) findViewById(R.id.scheme_attach_up_layout);
        upLayout.setOnClickListener(clickListener);
        upImage = (ImageView) findViewById(R.id.scheme_attach_up_image);
        folderNameText = (TextView) findViewById(R.id.scheme_attach_folder_name_text);
        adapter = new CloudListAdapter(this);
        listView = (ListView) findViewById(R.id.scheme_attach_listview);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only allowed while the list is scrolled to the very top.
                if (view != null && view.getCount() > 0) {
                    boolean isAtTop = false;
                    boolean isRefreshable = false;

                    isAtTop = view.getFirstVisiblePosition() == 0;
                    // The first row is fully visible when its top equals the list's top padding.
                    // For example, with padding 0, a top of 0 allows refresh, while a top of -20
                    // after a slight scroll disables it.
                    isRefreshable = view.getChildAt(0) == null || view.getChildAt(0).getTop() == view.getPaddingTop();

                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(isAtTop && isRefreshable);
                    }
                }
            }
        });
        completeButton = (Button) findViewById(R.id.scheme_attach_complete_button);
        completeButton.setOnClickListener(clickListener);
        emptyText = ((TextView) findViewById(R.id.scheme_attach_empty_text));
    }

    private void initActionBar() {
        actionBar.initialize(this, this.clickListener);
        actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        actionBar.setTitleText(R.string.datahome_select_conserve_file);
        actionBar.setBackgroundColor(this.getResources().getColor(R.color.actionbar_background_edit));
    }

    private void initSortType() {
        String folderSort = FolderSortPrefs.getInstance(this).getFolderSort();
        if (StringUtils.isNotEmpty(folderSort)) {
            // Enum.valueOf throws IllegalArgumentException if the stored text is not the exact
            // name of a SortType constant.
            sortType = SortOptions.SortType.valueOf(folderSort);
        }
        actionBar.setSortButtonDescription(sortType.toString() + this.getString(R.string.description_video_sort));
    }

    /**
     * Called after every check change. The title switches to the counted form once one or more
     * items are checked, and the count and check-all state are read from the fetcher.
     */
    public void setActionBarTitle() {
        if (adapter != null) {
            int checkedCount = itemFetcher.getCheckedCount();
            String str = getString(R.string.datahome_select_conserve_file);

            if (checkedCount > 0) {
                str = getString(R.string.folder_gnb_edit_title_with_count);
            }

            actionBar.setAllCheck(itemFetcher.isAllChecked());
            actionBar.setTitleText(str);
            actionBar.setCountText(checkedCount);
        }
    }

    /**
     * Checking happens only in onSuccess, after CheckAllAction has run. Cancelling leaves all
     * checks as they were.
     */
    protected void checkAll() {
        if (itemFetcher == null) {
            return;
        }
        CheckAllAction checkAllAction = new CheckAllAction(this, itemFetcher);
        checkAllAction.setOnActionCallback(new CheckAllAction.CheckAllCallback() {
            @Override
            public void onSuccess() {
                itemFetcher.checkAll();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                setActionBarTitle();
            }
            @Override
            public void onCancel() {
            }
        });
        checkAllAction.performAction();
    }

    /**
     * Unlike checkAll, this acts at once with no confirming action.
     */
    protected void uncheckAll() {
        if (itemFetcher != null) {
            itemFetcher.uncheckAll();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setActionBarTitle();
    }

    /**
     * Called on first load, on every navigation step and on every sort change.
     */
    private void loadFetcher() {
        if (itemFetcher != null) {
            // Clears the old fetcher's checks first. Fetchers stay cached in FetcherFactory, so
            // otherwise a checked state could reappear on a later visit.
            itemFetcher.uncheckAll();
            itemFetcher = null;
            adapter.notifyDataSetChanged();
        }

        FetcherFactory instance = FetcherFactory.getInstance();
        Logger.d(TAG, "fetchType=%s, fetchPath=%s, shareNo=%s, hasFetcher=%s", fetchType, fetchPath, shareNo,
                instance.hasFetcher(fetchType, fetchPath, shareNo));
        // On a cache hit, checks are cleared, the current sort is applied and the list is
        // refetched from index 0 through refreshListener.
        if (instance.hasFetcher(fetchType, fetchPath, shareNo)) {
            itemFetcher = (FolderItemFetcher<PropStat>) instance.getFetcher(fetchType, fetchPath, shareNo);
            itemFetcher.clearCheckedItems();
            itemFetcher.setSortType(sortType);
            refreshListener.onRefresh();
            updateEmptyView();
        } else {
            // Avoids showing a second progress indicator while the swipe spinner is already
            // running.
            if (!swipeRefreshLayout.isRefreshing()) {
                showProgress();
            }

            // SharedRootFetcher gets no sort or owner info here. Any type other than the two
            // shared ones builds a MyFolderFetcher.
            switch (fetchType) {
                case SHARED_ROOT_FOLDER:
                    itemFetcher = new SharedRootFetcher();
                    break;
                case SHARED_FOLDER_EXTENSION:
                    itemFetcher = new SharedFolderFetcher();
                    itemFetcher.setSortType(sortType);
                    itemFetcher.setShareInfo(fetchType, fetchPath, shareNo, "N", null, owner, ownerId, ownerIdx, ownerIdc, ownership);
                    break;
                default:
                    itemFetcher = new MyFolderFetcher();
                    itemFetcher.setSortType(sortType);
                    itemFetcher.setMyInfo(fetchType, fetchPath, 0, "F", null);
                    // Preloaded items are seeded only at the root of my folder, matching the rule
                    // in refreshListener.
                    if ("/".equals(fetchPath) && preloadedItems.size() > 0) {
                        itemFetcher.setPreloadedItems(preloadedItems);
                    }
                    break;
            }
            // Registers the new fetcher so a later return to the same place takes the cache-hit
            // branch above.
            instance.addFetcher(fetchType, itemFetcher);
        }

        if (itemFetcher != null) {
            itemFetcher.setCallback(fetchCallback);
            // When the fetcher's order differs from the chosen one, removeAll drops the loaded
            // items so they are fetched again in the new order.
            if (sortType != itemFetcher.getSortType()) {
                itemFetcher.removeAll();
                itemFetcher.setSortType(sortType);
            }
        }
        if (adapter != null) {
            adapter.setItemFetcher(itemFetcher);
        }
        updateHeader();
    }

    /**
     * Reads the fetcher's current count, so it is called again from onCountChange as results
     * arrive.
     */
    private void updateEmptyView() {
        if (itemFetcher.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * The up arrow is hidden only at "/" of my folder, the one place where goUp leaves the screen.
     * Complete is disabled in the shares list, because that list shows shares rather than a
     * folder's contents.
     */
    private void updateHeader() {
        if (fetchType == FetcherFactory.FetchType.MY_FOLDER_EXTENSION && "/".equals(fetchPath)) {
            upImage.setVisibility(View.GONE);
        } else {
            upImage.setVisibility(View.VISIBLE);
        }

        switch (fetchType) {
            case SHARED_ROOT_FOLDER:
                folderNameText.setText(R.string.find_folder_share_root_folder);
                completeButton.setEnabled(false);
                break;
            case SHARED_FOLDER_EXTENSION:
                // Example: "/a/b/" loses its trailing slash to give "/a/b", and the name is "b".
                // For "/" the name is empty, so shareRootName is shown instead.
                String name = FilenameUtils.getName(StringUtils.removeEnd(fetchPath, "/"));
                if (StringUtils.isEmpty(name)) {
                    folderNameText.setText(MediaFileUtils.getLastPath(getApplicationContext(), shareRootName));
                } else {
                    folderNameText.setText(MediaFileUtils.getLastPath(getApplicationContext(), name));
                }
                completeButton.setEnabled(true);
                break;
            default:
                folderNameText.setText(MediaFileUtils.getLastPath(getApplicationContext(), fetchPath));
                completeButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks up the folder tree. The activity closes only when goUp reports that it
        // is already at the top.
        if (!goUp()) {
            super.onBackPressed();
        }
    }

    // Moves to the parent folder; returns false when already at the top of my folder.
    private boolean goUp() {
        // Order of levels: a subfolder of a share goes to its parent, the top of a share goes to
        // the shares list, and the shares list goes to "/" of my folder. In my folder, any
        // non-root path goes to its parent.
        switch (fetchType) {
            case SHARED_ROOT_FOLDER:
                fetchType = FetcherFactory.FetchType.MY_FOLDER_EXTENSION;
                fetchPath = "/";
                shareRootName = null;
                loadFetcher();
                return true;
            case SHARED_FOLDER_EXTENSION:
                // The path is read from the fetcher itself, not from fetchPath. Share info is
                // cleared only when moving back out to the shares list.
                if (StringUtils.equals("/", itemFetcher.getPath())) {
                    fetchType = FetcherFactory.FetchType.SHARED_ROOT_FOLDER;
                    fetchPath = "/";
                    clearShareInfo();
                    loadFetcher();
                } else {
                    fetchPath = getParentPath();
                    loadFetcher();
                }
                return true;
            default:
                if (itemFetcher != null && !StringUtils.equals("/", itemFetcher.getPath())) {
                    fetchType = FetcherFactory.FetchType.MY_FOLDER_EXTENSION;
                    fetchPath = getParentPath();
                    loadFetcher();
                    return true;
                } else {
                    // At the top, the cached folder fetchers are dropped before the caller leaves
                    // the screen.
                    removeFetchers();
                    return false;
                }
        }
    }

    private void clearShareInfo() {
        ownerId = null;
        ownerIdx = 0L;
        ownerIdc = 0;
        shareNo = 0L;
        owner = null;
        ownership = null;
    }

    // Strips the last folder segment from the current path.
    private String getParentPath() {
        // The pattern removes the last segment and its slash. For example, "/a/b/" gives "/a/",
        // and "/a/" gives "/". It relies on folder paths ending in "/".
        return StringUtils.removePattern(itemFetcher.getPath(), "[^/]+/$");
    }

    private void showSortPopup() {
        SortPopup sortPopup = new SortPopup();
        SortPopup.SortSelectListener listener = new SortPopup.SortSelectListener() {
            @Override
            public void onSortTypeSelected(SortOptions.SortType sort) {
                // The field is set before applySortType, because that method both saves it and
                // reloads using it.
                sortType = sort;
                applySortType();

                // Only statistics are sent here. A SortType not listed in the cases logs nothing.
                switch (sort) {
                    case NameAsc:
                        AceStats.nClick(DataHomeUploadCloudListActivity.TAG, "srt", "nameasc", null);
                        break;
                    case NameDesc:
                        AceStats.nClick(DataHomeUploadCloudListActivity.TAG,  "srt", "namedsc", null);
                        break;
                    case TypeAsc:
                        AceStats.nClick(DataHomeUploadCloudListActivity.TAG,  "srt", "type", null);
                        break;
                    case SizeDesc:
                        AceStats.nClick(DataHomeUploadCloudListActivity.TAG,  "srt", "sizedsc", null);
                        break;
                    case SizeAsc:
                        AceStats.nClick(DataHomeUploadCloudListActivity.TAG,  "srt", "sizeasc", null);
                        break;
                    case DateDesc:
                        AceStats.nClick(DataHomeUploadCloudListActivity.TAG, "srt", "datedsc", null);
                        break;
                    case DateAsc:
                        AceStats.nClick(DataHomeUploadCloudListActivity.TAG, "srt", "dateasc", null);
                        break;
                }
            }
        };
        sortPopup.showPopup(this, sortType, listener);
    }

    /**
     * After saving the order and updating the button description, loadFetcher applies the new
     * order to the cached or new fetcher.
     */
    private void applySortType() {
        FolderSortPrefs.getInstance(getApplicationContext()).setFolderSort(sortType.toString());
        actionBar.setSortButtonDescription(sortType.toString() + this.getString(R.string.description_video_sort));
        showProgress(true);
        loadFetcher();
    }

    // Marks the current home as the target and opens the conserve gate for the checked items.
    private void onComplete() {
        // Nothing happens without a fetcher or with no item checked.
        if (itemFetcher == null) {
            return;
        }
        if (itemFetcher.getCheckedCount() < 1) {
            return;
        }

        CheckedHomeList sourceList = CheckedHomeList.getInstance(this);
        // Marks exactly one entry, the one whose homeId equals this screen's homeId. If none
        // matches, the checked list stays empty and the gate is not opened.
        sourceList.clearCheckedList();
        for(int i =0;i<sourceList.size();i++){
            if(StringUtils.equals(sourceList.get(i).getHomeId(),homeId)){
                sourceList.setChecked(i);
                break;
            }
        }

        if (sourceList.getCheckedList().size() > 0) {
            // The extras name the current folder: its type, its path and its share number.
            Intent intent = new Intent(this, DataHomeConserveGateActivity.class);
            intent.putExtra("item_type", itemFetcher.getType());
            intent.putExtra("path", itemFetcher.getPath());
            intent.putExtra("share_no", itemFetcher.getShareNo());
            startActivityForResult(intent, REQUEST_CONSERVE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the result, the selection is reset and the folder is refetched.
        if (requestCode == REQUEST_CONSERVE) {
            itemFetcher.clearCheckedItems();
            refreshListener.onRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only my-folder and shared-folder fetchers are removed. Shares-list fetchers stay registered.
     */
    private void removeFetchers() {
        FetcherFactory instance = FetcherFactory.getInstance();
        instance.removeAllFetchers(FetcherFactory.FetchType.MY_FOLDER_EXTENSION);
        instance.removeAllFetchers(FetcherFactory.FetchType.SHARED_FOLDER_EXTENSION);
    }

    /**
     * Reports RESULT_CANCELED, then drops cached fetchers and clears the checks of the current
     * one.
     */
    private void close() {
        setResult(RESULT_CANCELED);
        finish();
        removeFetchers();
        if (itemFetcher != null) {
            itemFetcher.uncheckAll();
        }
    }

    /**
     * Shared by the action bar, which gets it in initActionBar, and by the up layout and the
     * complete button. Each is told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.scheme_attach_up_layout) {
                AceStats.nClick(DataHomeUploadCloudListActivity.TAG, "ita", "up", null);
                // The result of goUp is ignored here. At "/" of my folder this only removes the
                // cached fetchers and stays on screen.
                goUp();
            } else if (v.getId() == R.id.actionbar_sort_button) {
                AceStats.nClick(DataHomeUploadCloudListActivity.TAG, "ita", "sort", null);
                showSortPopup();
            } else if (v.getId() == R.id.scheme_attach_complete_button) {
                AceStats.nClick(DataHomeUploadCloudListActivity.TAG, "ita", "done", null);
                onComplete();
            } else if (v.getId() == R.id.actionbar_close_button) {
                close();
            } else if (v.getId() == R.id.actionbar_checkall_button) {
                // Acts as a toggle: all checked leads to uncheck all, otherwise check all.
                if (DataHomeUploadCloudListActivity.this.itemFetcher.isAllChecked()) {
                    uncheckAll();
                } else {
                    checkAll();
                }
            }
        }
    };

    /**
     * Used both for pull-to-refresh and directly by loadFetcher and onActivityResult.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (itemFetcher == null) {
                return;
            }
            // Drops the loaded items so the fetch from index 0 rebuilds the list from the start.
            itemFetcher.removeAll();
            // The root of my folder shows the preloaded items first.
            if (fetchType == FetcherFactory.FetchType.MY_FOLDER_EXTENSION && "/".equals(fetchPath) && preloadedItems.size() > 0) {
                itemFetcher.setPreloadedItems(preloadedItems);
            }
            itemFetcher.fetch(DataHomeUploadCloudListActivity.this, 0);
        }
    };

    /**
     * Three cases: the shares entry opens the shares list, a folder is entered, and any other item
     * has its check toggled.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PropStat item = (PropStat) itemFetcher.getItem(position);
            if (item == null) {
                return;
            }
            // Share info is not reset here. It is replaced when a share is picked from the list.
            if (ROOT_SHARE.equals(item.getResourceType())) {
                fetchType = FetcherFactory.FetchType.SHARED_ROOT_FOLDER;
                fetchPath = "/";
                loadFetcher();
            } else if (itemFetcher.isFolder(position)) {
                switch (fetchType) {
                    case SHARED_ROOT_FOLDER:
                        // In the shares list each row is a different share, so owner data is read
                        // per position. The share opens at "/", and its name is the href without
                        // the leading "/".
                        fetchType = FetcherFactory.FetchType.SHARED_FOLDER_EXTENSION;
                        fetchPath = "/";
                        ownerId = itemFetcher.getOwnerId(position);
                        ownerIdx = itemFetcher.getOwnerIdx(position);
                        ownerIdc = itemFetcher.getOwnerIdc(position);
                        shareNo = itemFetcher.getShareNo(position);
                        owner = itemFetcher.getOwner(position);
                        ownership = itemFetcher.getOwnership(position);
                        shareRootName = StringUtils.removeStart(itemFetcher.getHref(position), "/");
                        break;
                    case SHARED_FOLDER_EXTENSION:
                        // Inside a share, every row belongs to the same share, so owner data is
                        // copied from the fetcher as a whole, and the href becomes the new path.
                        fetchType = FetcherFactory.FetchType.SHARED_FOLDER_EXTENSION;
                        fetchPath = itemFetcher.getHref(position);
                        ownerId = itemFetcher.getOwnerId();
                        ownerIdx = itemFetcher.getOwnerIdx();
                        ownerIdc = itemFetcher.getOwnerIdc();
                        shareNo = itemFetcher.getShareNo();
                        owner = itemFetcher.getOwner();
                        ownership = itemFetcher.getOwnership();
                        break;
                    default:
                        fetchType = FetcherFactory.FetchType.MY_FOLDER_EXTENSION;
                        // In my folder, the folder's href becomes the path.
                        fetchPath = item.getHref();
                        break;
                }
                loadFetcher();
                setActionBarTitle();
            } else {
                // Files toggle their own check. The adapter and title are then redrawn to show the
                // new count.
                itemFetcher.setChecked(position, !itemFetcher.isChecked(position));
                adapter.notifyDataSetChanged();
                setActionBarTitle();
            }
        }
    };

    /**
     * Attached to each fetcher in loadFetcher, so it reacts to whichever folder is current.
     */
    private ItemFetcher.FetchCallback fetchCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onFetchComplete() {

            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
        }

        @Override
        public void onFetchError(int errorCode, final String url) {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, url);
        }

        @Override
        public void onCountChange(int totalCount) {
            // Progress ends here only when the total equals the preloaded count. For example, with
            // nothing preloaded and an empty folder, 0 equals 0.
            if (totalCount == itemFetcher.getPreloadedItemCount()) {
                hideProgress();
                swipeRefreshLayout.setRefreshing(false);
            }
            updateEmptyView();
            // A zero total needs no redraw, because updateEmptyView has already shown the empty
            // text.
            if (totalCount > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    };
}
