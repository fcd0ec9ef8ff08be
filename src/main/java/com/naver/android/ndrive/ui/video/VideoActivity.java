/*
 * Shows the user's videos from a shared VideoItemFetcher, in either a sticky-header grid or a
 * list, and switches between a normal browsing mode and an edit mode where items are checked and
 * acted on. onCreate builds the views and action bar and registers a local broadcast receiver.
 * onBaseWorkDone and onResume bind the fetcher, and its FetchCallback drives the title count, the
 * empty view, the list footer and adapter redraws. The edit actions (together, send, download,
 * delete) read the fetcher's checked set. Opening a list row's swipe menu checks that row, so the
 * same actions apply to it; the chosen sort order and grid/list choice are saved in preferences.
 */
package com.naver.android.ndrive.ui.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.naver.android.base.util.FileNameValidator;
import com.naver.android.base.util.external.lang.text.StringUtils;
import com.naver.android.base.worker.TaskExecutor;
import com.naver.android.base.worker.TransferListener;
import com.naver.android.ndrive.action.BaseAction;
import com.naver.android.ndrive.action.CheckAllAction;
import com.naver.android.ndrive.action.DeleteAction;
import com.naver.android.ndrive.action.FileOpener;
import com.naver.android.ndrive.action.RenameAction;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.PhotoApiClient;
import com.naver.android.ndrive.api.PhotoApiService;
import com.naver.android.ndrive.common.AppConfig;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.common.response.ResponseChecker;
import com.naver.android.ndrive.core.navigation.NDriveNavigationActivity;
import com.naver.android.ndrive.data.fetcher.FetcherFactory;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemSort;
import com.naver.android.ndrive.data.fetcher.LinkHelper;
import com.naver.android.ndrive.data.fetcher.video.VideoItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.together.ClusterNameResult;
import com.naver.android.ndrive.helper.SendHelper;
import com.naver.android.ndrive.prefs.FolderSortPrefs;
import com.naver.android.ndrive.prefs.ListTypePreference;
import com.naver.android.ndrive.prefs.NoticePreference;
import com.naver.android.ndrive.transfer.DownloadTask;
import com.naver.android.ndrive.ui.common.CopyrightBlockedPopup;
import com.naver.android.ndrive.ui.common.CopyrightWarningPopup;
import com.naver.android.ndrive.ui.common.SortPopup;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.folder.share.ShareUrlActivity;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.search.FileSearchActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridView;
import com.naver.android.ndrive.utils.NetworkUtils2;
import com.naver.android.ndrive.utils.TaskStateChecker;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * Implements OnGroupButtonClickListener so the grid adapter's group header check buttons report
 * back through onGroupCheckButtonClick.
 */
public class VideoActivity extends NDriveNavigationActivity implements OnGroupButtonClickListener {
    private static final String screenName = "VideoActivity";
    /**
     * The together, send, down and delete buttons form the edit bar; showWelcomeIfNeeded enables
     * them by checked count and task state.
     */
    private ImageButton togetherButton, sendButton, downButton, upButton, deleteButton;

    private CheckBox gridViewButton;
    private CheckBox listViewButton;

    private CustomSwipeRefreshLayout gridRefreshLayout;
    private StickyGridHeadersGridView gridView;

    private CustomSwipeRefreshLayout listRefreshLayout;
    private ListView listView;
    private View listFooter;

    /**
     * Kept in FetcherFactory under FetchType.VIDEO, so any code that asks the factory for the
     * VIDEO fetcher gets this same instance, with its loaded items and checked set. It is null
     * until showAutoUploadGuideIfNeeded runs.
     */
    private VideoItemFetcher videoFetcher;
    private VideoGridAdapter gridAdapter;
    private VideoListAdapter listAdapter;

    private LinearLayout emptyLayout;
    private TextView emptyDescText;
    private Button emptyButton;
    /**
     * Duration in milliseconds for every ViewPropertyAnimator here: the edit bar slide and the
     * swipe-menu slide.
     */
    private static final int animDuration = 300;
    /**
     * Holds DateDesc until requestAlarmCount reads the saved preference.
     * showAutoUploadGuideIfNeeded compares it with the fetcher's sort to detect a change.
     */
    private ItemSort.SortType sortType = ItemSort.SortType.DateDesc;

    /**
     * Values stored in and read from ListTypePreference. A stored value matching neither leaves
     * both containers as inflated, because requestShareCount has no default branch.
     */
    public static final int VIEW_TYPE_GRID = 0;
    public static final int VIEW_TYPE_LIST = 1;

    /**
     * Adapter positions of list rows whose swipe menu is open. Each of these rows is also checked
     * in the fetcher, so closing a menu unchecks its row.
     */
    private ArrayList<Integer> openedPositions = new ArrayList<Integer>();
    /**
     * Request code for ShareUrlActivity. Any result for it, whatever the resultCode, triggers
     * refresh() in onActivityResult.
     */
    private static final int requestShareUrl = 2384;

    private ViewGroup editModeLayout;

    /**
     * Set by transferReceiver when a finished transfer reports mode 2 or 3. onActivityResult reads
     * and resets it for request code 1928.
     */
    protected boolean needsRefresh = false;
    private PhotoApiClient clusterApi;

    /**
     * Scratch split of the most recent doTogether input. normalItems is read again later inside
     * requestClusterName's network callbacks, so a second doTogether call before the response
     * arrives replaces what is handed to PhotoAddManager.
     */
    SparseArray<PropStat> copyrightItems = new SparseArray<PropStat>();
    SparseArray<PropStat> normalItems = new SparseArray<PropStat>();

    /**
     * A null fetcher or a negative item count means nothing is bound yet, so it binds or creates
     * the fetcher. Otherwise it only redraws both adapters over the items already loaded.
     */
    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();

        if (videoFetcher == null || videoFetcher.getItemCount() < 0) {
            showAutoUploadGuideIfNeeded();
            return;
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens on failure; the screen stays as onCreate built it.
     */
    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_activity);
        hasNavigationDrawer = true;

        // The order matters. requestNaverNotice finds every view that requestPayUserInfo touches
        // through closeSwipeMenuDefault, including the edit bar and both adapters. It also sets
        // the grid/list toggles, which closeSwipeMenuDefault reads through
        // gridViewButton.isChecked().
        requestNaverNotice();
        requestPayUserInfo();
        showAutoUploadPrepareCheck();
        requestAlarmCount();
        registerTransferReceiver();

        // init api instance
        clusterApi = new PhotoApiClient(this, PhotoApiService.class);
    }

    /**
     * Builds the header toggles, both swipe-refresh containers with their views and adapters, the
     * list footer and the empty view, then applies the saved grid/list choice. Both views share
     * gridItemClickListener and itemLongClickListener, so the positions they report index the same
     * fetcher.
     */
    private void requestNaverNotice() {
        initDatahomeNotice();
        // header
        this.gridViewButton = (CheckBox)this.findViewById(R.id.header_grid_view_button);
        // Both toggles go through editModeClickListener, which dispatches on view id to
        // switchToGrid or switchToList.
        this.gridViewButton.setOnClickListener(editModeClickListener);

        this.listViewButton = (CheckBox)this.findViewById(R.id.header_list_view_button);
        this.listViewButton.setOnClickListener(editModeClickListener);

        // GridView UI
        this.gridRefreshLayout = (CustomSwipeRefreshLayout) this.findViewById(R.id.grid_swipe_refresh_layout);
        this.gridRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        this.gridRefreshLayout.setOnRefreshListener(this.refreshListener);
        this.gridRefreshLayout.setEnabled(true);

        this.gridAdapter = new VideoGridAdapter(this);
        // Group header check buttons call back into onGroupCheckButtonClick on this activity.
        this.gridAdapter.setOnGroupButtonClickListener(this);
        this.gridView = (StickyGridHeadersGridView) this.findViewById(R.id.video_gridview);
        this.gridView.setAdapter(this.gridAdapter);
        this.gridView.setOnItemClickListener(this.gridItemClickListener);
        this.gridView.setOnItemLongClickListener(this.itemLongClickListener);
        this.gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // An empty grid returns early and leaves the container's enabled state as it was
                // (true from setup), so an empty screen can still be pulled to refresh.
                if (null == absListView || 0 >= absListView.getCount())
                    return;

                // Pull-to-refresh is allowed only at the very top: the first visible position is 0
                // and the first child's top equals the top padding. For example, if row 0 is
                // visible but its top sits 40px above the padding, enable stays false, so a
                // downward drag scrolls the grid instead of refreshing.
                boolean enable = false;
                View firstChild = absListView.getChildAt(0);

                final boolean firstItemVisible = absListView.getFirstVisiblePosition() == 0;
                final boolean topOfFirstItemVisible = firstChild == null || firstChild.getTop() == absListView.getPaddingTop();
                enable = firstItemVisible ? topOfFirstItemVisible : false;

                if (null != gridRefreshLayout) {
                    gridRefreshLayout.setEnabled(enable);
                }
            }
        });

        // ListView UI
        this.listRefreshLayout = (CustomSwipeRefreshLayout) this.findViewById(R.id.list_swipe_refresh_layout);
        this.listRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        this.listRefreshLayout.setOnRefreshListener(this.refreshListener);
        this.listRefreshLayout.setEnabled(true);

        this.listAdapter = new VideoListAdapter(this);
        this.listAdapter.setOnTaskButtonListener(itemButtonListener);
        this.listView = (ListView) this.findViewById(R.id.video_listview);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // Same top-of-list rule as the grid, applied to the list's refresh container.
                if (null == absListView || 0 >= absListView.getCount())
                    return;

                boolean enable = false;
                View firstChild = absListView.getChildAt(0);

                final boolean firstItemVisible = absListView.getFirstVisiblePosition() == 0;
                final boolean topOfFirstItemVisible = firstChild == null || firstChild.getTop() == absListView.getPaddingTop();
                enable = firstItemVisible ? topOfFirstItemVisible : false;

                if (null != listRefreshLayout) {
                    listRefreshLayout.setEnabled(enable);
                }
            }
        });

        // Inflated without a parent so it can be added as a list footer. listFooter holds the
        // inner view that updateFooterVisibility shows or hides, while the inflated view itself
        // stays attached.
        View footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        this.listFooter = footer.findViewById(R.id.footer);

        // The footer is added before setAdapter because older Android versions only accept
        // ListView footers before an adapter is set.
        this.listView.addFooterView(footer);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(this.gridItemClickListener);
        this.listView.setOnItemLongClickListener(this.itemLongClickListener);
        this.listView.setOnScrollListener(this.listScrollListener);

        this.emptyLayout = (LinearLayout) this.findViewById(R.id.video_empty_layout);
        this.emptyDescText = (TextView) this.findViewById(R.id.video_empty_desc_text);
        // The empty-state text is an HTML-formatted string resource, so Html.fromHtml renders its
        // markup.
        this.emptyDescText.setText(Html.fromHtml(getString(R.string.video_empty_title)));
        this.emptyButton = (Button) this.findViewById(R.id.video_empty_button);
        // The empty-state button opens UploadGateActivity through editModeClickListener.
        this.emptyButton.setOnClickListener(this.editModeClickListener);

        requestShareCount();
    }

    /**
     * Prepares the edit bar. Its y is set to one bar height, and all action buttons start disabled
     * because nothing is checked yet. getActionBarDefaultColor later animates translationY to 0 to
     * show the bar, and setupUploadButton moves it back by the same height and hides it.
     */
    protected void initDatahomeNotice() {
        int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        this.editModeLayout = (ViewGroup) this.findViewById(R.id.video_edit_mode_layout);
        this.editModeLayout.setY(height);

        this.togetherButton = (ImageButton) this.findViewById(R.id.edit_mode_together_button);
        this.togetherButton.setEnabled(false);
        this.togetherButton.setVisibility(View.VISIBLE);
        this.togetherButton.setOnClickListener(this.editModeClickListener);

        this.sendButton = (ImageButton) this.findViewById(R.id.edit_mode_send_button);
        this.sendButton.setEnabled(false);
        this.sendButton.setVisibility(View.VISIBLE);
        this.sendButton.setOnClickListener(this.editModeClickListener);

        this.downButton = (ImageButton) this.findViewById(R.id.edit_mode_down_button);
        this.downButton.setEnabled(false);
        this.downButton.setVisibility(View.VISIBLE);
        this.downButton.setOnClickListener(this.editModeClickListener);

        this.upButton = (ImageButton) this.findViewById(R.id.edit_mode_up_button);
        this.upButton.setEnabled(false);

        this.deleteButton = (ImageButton) this.findViewById(R.id.edit_mode_delete_button);
        this.deleteButton.setEnabled(false);
        this.deleteButton.setVisibility(View.VISIBLE);
        this.deleteButton.setOnClickListener(this.editModeClickListener);
    }

    private void requestAlarmCount() {
        String sort = FolderSortPrefs.getInstance(this).getVideoSort();
        if (StringUtils.isNotEmpty(sort)) {
            // Loads the saved sort name into sortType; an empty value keeps the current one.
            // valueOf throws IllegalArgumentException for a string that names no SortType
            // constant. The value is stored with sort.toString() in onSortChanged, so the round
            // trip relies on that matching the constant name.
            this.sortType = ItemSort.SortType.valueOf(sort);
        }
    }

    /**
     * Shows exactly one of the two refresh containers for the saved list type and mirrors it in
     * the two header toggles, which act as a radio pair.
     */
    private void requestShareCount() {
        int listType = ListTypePreference.getInstance(this).getVideoListType();
        switch (listType) {
            case VIEW_TYPE_GRID:
                this.gridRefreshLayout.setVisibility(View.VISIBLE);
                this.listRefreshLayout.setVisibility(View.GONE);
                this.gridViewButton.setChecked(true);
                this.listViewButton.setChecked(false);
                break;

            case VIEW_TYPE_LIST:
                this.gridRefreshLayout.setVisibility(View.GONE);
                this.listRefreshLayout.setVisibility(View.VISIBLE);
                this.gridViewButton.setChecked(false);
                this.listViewButton.setChecked(true);
                break;
        }
    }

    /**
     * Installs actionBarClickListener, then puts the screen into normal mode through
     * closeSwipeMenuDefault. That call also sets the edit bar's initial slide-out.
     */
    private void requestPayUserInfo() {
        this.actionBarHelper.initialize(this, this.actionBarClickListener);
        closeSwipeMenuDefault();
    }

    /**
     * Sets the title and count. In normal mode it shows the total item count from the factory's
     * VIDEO fetcher. In edit mode it shows the checked count and switches to the with-count title
     * once at least one item is checked: with 3 of 20 checked, the title is
     * video_gnb_edit_title_with_count with count 3; with none checked, it is video_gnb_edit_title
     * with count 0. With no fetcher, the count is -1.
     */
    private void refreshHeaderAndMenu() {
        this.actionBarHelper.emptyCountText();
        int resId;
        int count;

        if (this.actionBarHelper.getListMode().isNormalMode()) {
            resId = R.string.gnb_group_video;
            if (FetcherFactory.getInstance().getFetcher(FetcherFactory.FetchType.VIDEO) != null) {
                count = FetcherFactory.getInstance().getFetcher(FetcherFactory.FetchType.VIDEO).getItemCount();
            } else {
                count = -1;
            }
        } else {
            resId = R.string.video_gnb_edit_title;
            if (this.videoFetcher != null) {
                count = this.videoFetcher.getCheckedCount();
                if (count > 0) {
                    resId = R.string.video_gnb_edit_title_with_count;
                }
            } else {
                count = -1;
            }
        }

        this.actionBarHelper.setTitleText(resId);
        this.actionBarHelper.setCountText(count);
    }

    /**
     * Enables the action bar's edit-mode button unless the count is exactly 0, so a negative count
     * still enables it. videoFetcher must be non-null here.
     */
    protected void setupDrawerListener() {
        if (this.videoFetcher.getItemCount() == 0) {
            this.actionBarHelper.enableEditModeButton(false);
        } else {
            this.actionBarHelper.enableEditModeButton(true);
        }
    }

    private void showAutoUploadPrepareCheck() {
        saveLastGroupAndChild(13, 0);
    }

    /**
     * After a grid group header toggles its items, it syncs the select-all toggle by comparing the
     * checked count with the total. It then refreshes the title and the edit bar buttons.
     */
    @Override
    public void onGroupCheckButtonClick() {
        AceStats.nClick(VideoActivity.screenName, "mve", "groupall", null);
        if (videoFetcher.getCheckedCount() == videoFetcher.getItemCount()) {
            actionBarHelper.setAllCheck(true);
        } else {
            actionBarHelper.setAllCheck(false);
        }
        refreshHeaderAndMenu();
        showWelcomeIfNeeded();
    }

    @Override
    public void onGroupUploadButtonClick(ArrayList<Integer> indexes) {
        // 비디오액티비티에서는 사용하지 않는 기능
    }
    /**
     * For checked == true, the selection goes through CheckAllAction. Its onSuccess checks every
     * item and marks every group header; onCancel only turns the toggle back off. For false,
     * checks are cleared directly. The redraw and refresh after the if/else run right after
     * performAction in both branches, and onSuccess repeats the title and button refresh itself.
     */
    public void allItemChecked(boolean checked) {
        if (this.videoFetcher == null) {
            return;
        }

        if (checked)
        {
            AceStats.nClick(VideoActivity.screenName, "mve", "selectall", null);
            final CheckAllAction checkAllAction = new CheckAllAction(this,this.videoFetcher);
            checkAllAction.setOnActionCallback(new CheckAllAction.CheckAllCallback() {
                @Override
                public void onSuccess() {
                    videoFetcher.checkAll();
                    actionBarHelper.setAllCheck(true);

                    if (gridAdapter != null) {
                        gridAdapter.headerSelectAll();
                    }
                    refreshHeaderAndMenu();
                    showWelcomeIfNeeded();
                }

                @Override
                public void onCancel() {
                    actionBarHelper.setAllCheck(false);
                }
            });
            checkAllAction.performAction();
        }
        else
        {
            AceStats.nClick(VideoActivity.screenName, "mve", "unselectall", null);
            actionBarHelper.setAllCheck(false);
            this.videoFetcher.clearCheckedItems();
            if (gridAdapter != null) {
                gridAdapter.clearHeaderSelectCount();
            }
        }

        // Only the visible adapter is redrawn here. switchToGrid and switchToList redraw the other
        // one when it becomes visible.
        if (gridViewButton.isChecked()) {
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
        refreshHeaderAndMenu();
        showWelcomeIfNeeded();
    }

    private void registerTransferReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside the app arrive.
        // onDestroy unregisters it, pairing with this call in onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(transferReceiver, intentFilter);
    }

    private void unregisterTransferReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.transferReceiver);
    }

    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long taskId = intent.getLongExtra("com.naver.android.ndrive._ID", 0);
            if ("com.naver.android.ndrive.ACTION_TRANSFER_DONE".equals(intent.getAction())) {
                int taskMode = intent.getIntExtra("com.naver.android.ndrive._MODE", 0);
                // Only transfer-done broadcasts with mode 3 or 2 mark the screen for refresh;
                // other modes are ignored.
                if (taskMode == 3 || taskMode == 2) {
                    needsRefresh = true;
                }
            }
        }
    };

    // action bar
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches the action bar buttons by id. Menu opens the drawer, edit-mode enters
            // edit mode through checkAvailableStorage, sort opens the popup through
            // loadDataHomeInfo, close acts like back, and check-all selects or clears everything.
            // Search first stops every spinner, then opens PhotoFilterActivity for paid users and
            // FileSearchActivity otherwise.
            if (v.getId() == R.id.actionbar_menu_button) {
                VideoActivity.this.openDrawerWithRefresh();
            } else if (v.getId() == R.id.actionbar_editmode_button) {
                checkAvailableStorage();
            } else if (v.getId() == R.id.actionbar_search_button) {
                hideProgress();
                gridRefreshLayout.setRefreshing(false);
                listRefreshLayout.setRefreshing(false);

                if (NoticePreference.getProduct(VideoActivity.this).isPaidUser()) {
                    AceStats.nClick(VideoActivity.screenName, "gnb", "visearfilter",null);
                    PhotoFilterActivity.startActivity(VideoActivity.this, "V", null);
                } else {
                    AceStats.nClick(VideoActivity.screenName, "gnb", "searchfile",null);
                    Intent intent2 = new Intent(VideoActivity.this, FileSearchActivity.class);
                    VideoActivity.this.startActivity(intent2);
                }

            } else if (v.getId() == R.id.actionbar_sort_button) {
                // sort popup
                loadDataHomeInfo();
            } else if (v.getId() == R.id.actionbar_close_button) {
                onBackPressed();
            } else if (v.getId() == R.id.actionbar_checkall_button){
                // Passes the toggle's current state: true selects all, false clears.
                allItemChecked(actionBarHelper.isAllChecked());
            }
        }
    };

    /**
     * showAutoUploadGuideIfNeeded installs this callback on the fetcher, which is how load results
     * reach the title, the empty view, the footer and the adapters.
     */
    private ItemFetcher.FetchCallback fetcherCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onFetchAllComplete() {

        }

        @Override
        public void onCountChange(int count) {
            // A zero count stops both the progress dialog and the pull spinners here. Non-zero
            // counts leave them for onFetchComplete.
            if (count == 0) {
                hideProgress();
                gridRefreshLayout.setRefreshing(false);
                listRefreshLayout.setRefreshing(false);
            }

            refreshHeaderAndMenu();

            // The grid's sticky headers are rebuilt from the fetcher's date list on every count
            // change, before the empty view and footer are recalculated.
            gridAdapter.setHeaderList(videoFetcher.getDateList());
            updateEmptyView();
            updateFooterVisibility(count);
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            gridRefreshLayout.setRefreshing(false);
            listRefreshLayout.setRefreshing(false);

            refreshHeaderAndMenu();
            // Only the visible adapter is redrawn after a page of items arrives.
            if (gridViewButton.isChecked()) {
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
            } else {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFetchError(int errorCode, String message) {
            hideProgress();
            gridRefreshLayout.setRefreshing(false);
            listRefreshLayout.setRefreshing(false);

            // Error -2000 shows a dialog only when nothing is loaded yet (null fetcher or count at
            // most 0). With items already on screen, it is suppressed. Every other code always
            // shows the dialog.
            if (errorCode == -2000) {
                if (videoFetcher == null || videoFetcher.getItemCount() <= 0) {
                    showErrorDialog(ErrorDialogHelper.ServiceType.NDRIVE, errorCode, message);
                }
            } else {
                showErrorDialog(ErrorDialogHelper.ServiceType.NDRIVE, errorCode, message);
            }
        }
    };

    private AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch-driven scroll closes every open swipe menu, which also unchecks those rows.
            // closeSwipeMenu finds a row by position among the current children, so it relies on
            // rows still being where they were opened.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                closeSwipeMenus();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Pull-to-refresh. Without a CMS domain it asks for SSO login and stops. With no fetcher yet,
     * it runs onBaseWorkDone, which binds one. Otherwise it clears the fetch history and every
     * loaded item, rebinds, and redraws. The spinner keeps turning until a fetcher callback or an
     * error path calls setRefreshing(false).
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!AppConfig.isCmsDomainSet()) {
                LoginManager.getInstance().requestSsoLogin(VideoActivity.this);
                return;
            }

            if (videoFetcher == null) {
                onBaseWorkDone();
                return;
            }

            videoFetcher.clearFetchHistory();
            videoFetcher.removeAll();

            // Because the pull spinner is already showing, showAutoUploadGuideIfNeeded skips its
            // own progress dialog, since it checks isRefreshing on both containers.
            showAutoUploadGuideIfNeeded();

            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }

            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

            refreshHeaderAndMenu();
        }
    };

    // grid/list view 클릭
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In edit mode a tap toggles the item's check and updates the grid's group header
            // counts, even when the list is the visible view. It then redraws the visible view and
            // syncs select-all. In normal mode the item is opened with FileOpener.
            if (videoFetcher == null) {
                return;
            }

            if (actionBarHelper.getListMode().isEditMode()) {
                videoFetcher.toggleChecked(position);
                VideoActivity.this.gridAdapter.setHeaderCheckCount(position);

                if (gridViewButton.isChecked()) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }


                if (videoFetcher.getCheckedCount() == videoFetcher.getItemCount()) {
                    actionBarHelper.setAllCheck(true);
                } else {
                    actionBarHelper.setAllCheck(false);
                }
                refreshHeaderAndMenu();
                showWelcomeIfNeeded();
            } else {
                FileOpener.open(VideoActivity.this, videoFetcher.getItem(position));
            }
        }
    };

    /**
     * Shared by the edit bar buttons, the empty-state button and the two header toggles; it
     * dispatches on view id.
     */
    private View.OnClickListener editModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.edit_mode_together_button) {
                AceStats.nClick(VideoActivity.screenName, "mve", "together", null);
                togetherCheckedItems();
            } else if (view.getId() == R.id.edit_mode_send_button) {
                AceStats.nClick(VideoActivity.screenName, "mve", "send", null);
                sendChecked();
            } else if (view.getId() == R.id.edit_mode_down_button) {
                AceStats.nClick(VideoActivity.screenName, "mve", "down", null);
                downloadChecked();
            } else if (view.getId() == R.id.edit_mode_delete_button) {
                AceStats.nClick(VideoActivity.screenName, "mve", "del", null);
                confirmDelete();
            } else if (view.getId() == R.id.video_empty_button) {
                Intent intent = new Intent(VideoActivity.this, UploadGateActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.header_grid_view_button) {
                // switch to grid
                AceStats.nClick(VideoActivity.screenName, "mov", "thumb",null);
                switchToGrid();

            } else if (view.getId() == R.id.header_list_view_button) {
                // switch to list view
                AceStats.nClick(VideoActivity.screenName, "mov", "list",null);
                switchToList();
            }
        }
    };

    /**
     * A long press in normal mode enters edit mode; in edit mode it does nothing. It returns
     * false, so the long press is not reported as consumed.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = (item, view, position, id) -> {
        if (actionBarHelper.getListMode().isNormalMode()) {
            checkAvailableStorage();
        }
        return false;
    };

    /**
     * Row buttons from the list adapter. Opening a menu first closes all others, so this path
     * leaves at most one menu open. Send, download and delete act on the fetcher's checked set,
     * which openSwipeMenu has made include this row. In normal mode that set is just this row; in
     * edit mode it also holds any earlier checks.
     */
    private VideoListAdapter.OnTaskButtonListener itemButtonListener = new VideoListAdapter.OnTaskButtonListener() {
        @Override
        public void onClick(View view, int position) {
            if (view.getId() == R.id.video_edit_open_button) {
                closeSwipeMenus();
                openSwipeMenu(position);
            } else if (view.getId() == R.id.close_edit_menu) {
                closeSwipeMenu(position);
            } else if (view.getId() == R.id.together_button) {
                AceStats.nClick(screenName, "mov", "listtog", null);
                togetherSingleItem(videoFetcher.getItem(position));
            } else if (view.getId() == R.id.share_url_button) {
                checkAndShareUrl(videoFetcher.getItem(position));
            } else if (view.getId() == R.id.send_button) {
                sendChecked();
            } else if (view.getId() == R.id.download_button) {
                downloadChecked();
            } else if (view.getId() == R.id.rename_button) {
                renameItem(position);
            } else if (view.getId() == R.id.delete_button) {
                confirmDelete();
            }
        }
    };

    /**
     * Enters edit mode. It shows the edit action bar with sort and check-all, clears previous
     * checks, turns off fast scroll, adjusts padding on the visible view, and puts both adapters
     * in EDIT mode. It then updates the title, slides the edit bar in, closes swipe menus and
     * disables the edit buttons because nothing is checked. closeSwipeMenuDefault undoes each of
     * these steps.
     */
    private void checkAvailableStorage () {
        this.actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        this.actionBarHelper.setListMode(ListMode.EDIT);
        this.actionBarHelper.setAllCheckStringId(R.string.select_all, R.string.unselect_all);
        //set sort string on this
        StringBuilder builder = new StringBuilder(getString(sortType.getStringResId()));
        // The description text is the current sort's string followed by the description_video_sort
        // string.
        actionBarHelper.setSortButtonDescription(builder.append(getString(R.string.description_video_sort)).toString());

        if (this.videoFetcher != null) {
            this.videoFetcher.clearCheckedItems();
        }

        this.gridView.setFastScrollEnabled(false);
        this.listView.setFastScrollEnabled(false);
        if (this.gridViewButton.isChecked()) {
            this.updateListPadding(this.gridView);
        } else {
            this.updateListPadding(this.listView);
        }

        if (this.gridAdapter != null) {
            this.gridAdapter.setListMode(ListMode.EDIT);
            this.gridAdapter.notifyDataSetChanged();
        }
        if (this.listAdapter != null) {
            this.listAdapter.setListMode(ListMode.EDIT);
            this.listAdapter.notifyDataSetChanged();
        }

        this.refreshHeaderAndMenu();

        getActionBarDefaultColor();
        closeSwipeMenus();
        showWelcomeIfNeeded();

        setVisibilityOpenTaskMenuButton(View.GONE);
        lockDrawer(false);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
        updateDatahomeNoticeVisibility(View.VISIBLE);
    }

    /**
     * Enables the edit bar buttons only when at least one item is checked. Together, send and
     * download also require that TaskStateChecker does not report secondary blocking; delete does
     * not. The buttons must already exist, which initDatahomeNotice ensures.
     */
    private void showWelcomeIfNeeded() {
        if (videoFetcher != null && videoFetcher.getCheckedCount() > 0) {
            boolean blockedSecondary = TaskStateChecker.isTaskBlockedSecondary(this);
            this.togetherButton.setEnabled(!blockedSecondary);
            this.sendButton.setEnabled(!blockedSecondary);
            this.downButton.setEnabled(!blockedSecondary);
            this.deleteButton.setEnabled(true);
        } else {
            this.togetherButton.setEnabled(false);
            this.sendButton.setEnabled(false);
            this.downButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
        }
    }

    protected void getActionBarDefaultColor() {
        // The listener is cleared because a ViewPropertyAnimator keeps the last listener set on
        // it. Without this, the hide-on-end listener from setupUploadButton would set the bar to
        // GONE right after it slides in.
        this.editModeLayout.animate().translationY(0).setDuration(animDuration).setListener(null);
        this.editModeLayout.setVisibility(View.VISIBLE);
    }

    protected void setupUploadButton() {
        int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        // Slides the bar down by its own height and sets it to GONE when the animation ends, so it
        // no longer takes up layout space.
        this.editModeLayout.animate().translationY(height).setDuration(animDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                editModeLayout.setVisibility(View.GONE);
            }
        });
    }

    private void showAutoUploadGuideIfNeeded() {
        FetcherFactory fetcherFactory = FetcherFactory.getInstance();
        // Reuses the factory's VIDEO fetcher when one exists, and refreshes the grid headers and
        // edit button from its loaded data. Otherwise it creates a fetcher with the saved sort and
        // registers it in the factory.
        if (fetcherFactory.hasFetcher(FetcherFactory.FetchType.VIDEO)) {
            this.videoFetcher = (VideoItemFetcher) fetcherFactory.getFetcher(FetcherFactory.FetchType.VIDEO);
            this.gridAdapter.setHeaderList(this.videoFetcher.getDateList());
            setupDrawerListener();
        } else {
            this.videoFetcher = new VideoItemFetcher();
            this.videoFetcher.setSortType(sortType);
            fetcherFactory.addFetcher(FetcherFactory.FetchType.VIDEO, this.videoFetcher);
        }

        if (videoFetcher != null) {
            // Replaces any callback set earlier, so fetch results now reach this activity's
            // fetcherCallback.
            videoFetcher.setCallback(this.fetcherCallback);

            // A sort mismatch drops every loaded item before the new sort is set. For example, a
            // fetcher holding DateDesc items when NameAsc is chosen is emptied, so no items remain
            // in the old order.
            if (this.sortType != videoFetcher.getSortType()) {
                videoFetcher.removeAll();
                videoFetcher.setSortType(this.sortType);

                if (this.gridAdapter != null) {
                    this.gridAdapter.notifyDataSetChanged();
                }

                if (this.listAdapter != null) {
                    this.listAdapter.notifyDataSetChanged();
                }
            }

            // The progress dialog appears only when nothing is loaded and no pull refresh or fetch
            // is already running, so two spinners never show at once.
            if (videoFetcher.getItemCount() <= 0
                    && !gridRefreshLayout.isRefreshing()
                    && !listRefreshLayout.isRefreshing()
                    && !videoFetcher.isRunning()) {
                showProgress();
            }
        }

        // Both adapters always point at the current fetcher, even the hidden one, so switching
        // views needs no rebinding.
        if (this.gridAdapter != null) {
            this.gridAdapter.setItemFetcher(this.videoFetcher);
        }

        if (this.listAdapter != null) {
            this.listAdapter.setItemFetcher(this.videoFetcher);
        }
    }

    @Override
    public void showErrorDialog(ErrorDialogHelper.ServiceType serviceType, Object intValue, int taskType) {
        // After the base class shows the dialog, both pull spinners are stopped so the screen does
        // not keep showing a load in progress.
        super.showErrorDialog(serviceType,intValue,taskType);
        this.gridRefreshLayout.setRefreshing(false);
        this.listRefreshLayout.setRefreshing(false);
    }


    private void updateEmptyView() {
        int count = videoFetcher.getItemCount();
        // Only an exact zero shows the empty layout; a negative count hides it. The edit-mode
        // button state is then updated from the same count.
        if (count == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }

        setupDrawerListener();
    }

    private void updateFooterVisibility(int itemCount) {
        // Skips the update until the list and footer exist.
        if (this.listView == null || this.listFooter == null) {
            return;
        }

        try {
            // Counts how many rows fit in the list's height. With a 1200px list and 150px rows, 8
            // rows fit: 5 items hides the footer and 8 or more shows it. A zero row height would
            // throw ArithmeticException, which the catch only logs.
            int heightCount = listView.getHeight() / getResources().getDimensionPixelSize(R.dimen.folder_item_height);
            if (itemCount < heightCount) {
                this.listFooter.setVisibility(View.GONE);
            } else {
                this.listFooter.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openSwipeMenu (int position) {
        // Turns the adapter position into an index among the visible children: position 12 with
        // first visible 10 is child 2. A row that is off screen returns null, and then nothing is
        // opened, checked or recorded.
        View itemView = this.listView.getChildAt(position - this.listView.getFirstVisiblePosition());
        if (itemView == null) {
            return;
        }

        final LinearLayout front = (LinearLayout) itemView.findViewById(R.id.video_item_front);
        RelativeLayout back = (RelativeLayout) itemView.findViewById(R.id.video_item_back);

        back.setVisibility(View.VISIBLE);
        int distance = front.getWidth();
        // Slides the front view left by its full width to reveal the back panel. setListener(null)
        // removes a hide listener left by a previous close on this row's animator.
        front.animate().translationX(-distance)
                .setDuration(animDuration)
                .setListener(null);
        // Checking the row is what lets send, download and delete from the swipe menu act on it.
        this.videoFetcher.setChecked(position, true);

        this.openedPositions.add(position);
    }

    private void closeSwipeMenu(int position) {
        // A row scrolled off screen returns early, which leaves its position in openedPositions
        // and its check set.
        View itemView = this.listView.getChildAt(position - this.listView.getFirstVisiblePosition());
        if (itemView == null) {
            return;
        }

        final LinearLayout front = (LinearLayout) itemView.findViewById(R.id.video_item_front);
        final RelativeLayout back = (RelativeLayout) itemView.findViewById(R.id.video_item_back);
        // Slides the front back to 0 and hides the back panel only once the slide finishes, so the
        // panel stays visible during the animation.
        front.animate().translationX(0)
                .setDuration(animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        back.setVisibility(View.GONE);
                    }
                });
        this.videoFetcher.setChecked(position, false);
        // Boxing the position makes this call ArrayList.remove(Object), removing the value rather
        // than the index. For [7, 3] and position 3, it removes 3 instead of trying index 3.
        this.openedPositions.remove(new Integer(position));
    }

    /**
     * Closes every open row, unchecking each one that is still on screen.
     */
    private void closeSwipeMenus() {
        // closeSwipeMenu removes from openedPositions, so iterate over a copy
        for (Integer position : new ArrayList<Integer>(this.openedPositions)) {
            closeSwipeMenu(position);
        }
    }

    /**
     * Edits the name in a dialog. A folder edits its full name; a file edits only its base name,
     * and the extension is appended again on OK.
     */
    private void renameItem(int position) {
        final String name = videoFetcher.getName(position);
        final String baseName = FilenameUtils.getBaseName(name);
        final String ext = FilenameUtils.getExtension(name);

        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        if (videoFetcher.isFolder(position)) {
            editText.setText(name);
            editText.setSelection(name.length());
        } else {
            editText.setText(baseName);
            editText.setSelection(baseName.length());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_rename);
        builder.setView(editText);
        builder.setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
            String changedName = editText.getText().toString();
            if (FileNameValidator.isFilename(changedName)) {
                // For "clip.mp4" the field shows "clip"; typing "trip" produces "trip.mp4". The
                // validator checks only the typed text, before the extension is added. A file
                // without an extension keeps the typed text as it is.
                if (videoFetcher.isFile(position)
                    && StringUtils.isNotEmpty(ext)) {
                    changedName += "." + ext;
                }

                // An unchanged name closes the dialog without sending a rename.
                if (StringUtils.equals(name, changedName)) {
                    // no changed
                    return;
                }

                showProgress(true);

                RenameAction action = new RenameAction(this);
                action.setTargetName(changedName);
                action.setOnActionCallback(new BaseAction.OnActionCallback<PropStat>() {
                    @Override
                    public void onSuccess(PropStat propStat) {

                    }

                    @Override
                    public void onError(PropStat propStat, int errorCode, String errorMessage) {
                        hideProgress();
                        showErrorDialog(ErrorDialogHelper.ServiceType.NDRIVE, errorCode, errorMessage);
                    }

                    // Success has no per-item handling. Completion clears the fetch history,
                    // redraws only the list adapter and closes swipe menus, which unchecks the
                    // renamed row.
                    @Override
                    public void onComplete(int successCount, int failCount) {
                        hideProgress();
                        if (videoFetcher != null) {
                            videoFetcher.clearFetchHistory();
                        }
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        closeSwipeMenus();
                    }
                });
                action.performAction(videoFetcher.getItem(position));
            } else {
                showShortToast(getString(R.string.dialog_message_invalid_character));
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
        });
        final AlertDialog dialog = builder.create();
        // Requests the soft keyboard once the dialog is showing, so the name field can be edited
        // at once.
        dialog.setOnShowListener(dialog1 -> {
            InputMethodManager ipm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            ipm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
        dialog.show();
    }



    /**
     * Does nothing when no item is checked.
     */
    private void togetherCheckedItems() {
        if (this.videoFetcher.getCheckedCount() < 1) {
            return;
        }

        this.doTogether(this.videoFetcher.getCheckedItems());
        closeSwipeMenus();
    }

    /**
     * Wraps one item at key 0 so doTogether handles the single-item and checked-item cases the
     * same way.
     */
    private void togetherSingleItem(PropStat item) {
        SparseArray<PropStat> together = new SparseArray<PropStat>();
        together.put(0, item);
        doTogether(together);
        closeSwipeMenus();
    }

    public void doTogether(SparseArray<PropStat> together) {

        hideProgress();
        this.gridRefreshLayout.setRefreshing(false);
        this.listRefreshLayout.setRefreshing(false);

        this.copyrightItems.clear();
        this.normalItems.clear();
        for (int i = 0; i < together.size(); i++) {

            if (together.valueAt(i).hasCopyright()) {
                // Using the current size as the key keeps each array's keys at 0..n-1 in insertion
                // order.
                copyrightItems.append(copyrightItems.size(), together.valueAt(i));
            } else {
                normalItems.append(normalItems.size(), together.valueAt(i));

            }
        }
        if (normalItems.size() == 0) {
            CopyrightBlockedPopup.showPopup(this, LayoutInflater.from(this));
        } else {
            if (copyrightItems.size() > 0) {
                CopyrightWarningPopup.showPopup(this, LayoutInflater.from(this), copyrightItems, v -> {
                    requestClusterName();
                });
            } else {
                requestClusterName();
            }
        }
    }

    private void requestClusterName() {
        ArrayList<String> itemList = new ArrayList<>();
        for(int i = 0; i < normalItems.size(); i++) {
            // Each entry is the resource number and owner index joined by a colon, such as
            // "1024:7" for resource 1024 owned by index 7.
            itemList.add(String.format(Locale.getDefault(), "%d:%s", normalItems.valueAt(i).getResourceNo(), normalItems.valueAt(i).getOwnerIdx()));
        }

        this.showProgress();
        clusterApi.requestGetNewClusterName(itemList).enqueue(new ApiCallback<ClusterNameResult>() {
            @Override
            public void onSuccess(ClusterNameResult result) {
                hideProgress();
                // On success, the add screen opens only when ResponseChecker accepts the result. A
                // null cluster name leaves PhotoAddManager's default title unchanged.
                if (ResponseChecker.isSuccess(ErrorDialogHelper.ServiceType.NPHOTO, result, ClusterNameResult.class)) {
                    String clusterName = result.getResultValue().getClusterName();
                    PhotoAddManager.getInstance().setPhotoAddParmasWithVideoItem(normalItems);
                    if (clusterName != null) {
                        PhotoAddManager.getInstance().setDefaultTitle(clusterName);
                    }

                    PhotoAddManager.startPhotoAddActivity(VideoActivity.this);
                }
            }

            @Override
            public void onFail(int errorCode, String errorData) {
                hideProgress();

                // On failure, the add screen still opens with the same items, only without a
                // suggested title.
                PhotoAddManager.getInstance().setPhotoAddParmasWithVideoItem(normalItems);
                PhotoAddManager.startPhotoAddActivity(VideoActivity.this);
            }
        });
    }

    private void checkAndShareUrl(PropStat item) {
        // Checks run in order: share agreement first, then the data limit, and only then the link
        // screen.
        if (!NoticePreference.getInstance(this).isShareAgree()) {
            showShareAgreeDialog();
            return;
        }

        if (TaskStateChecker.isDataExceeded(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        shareUrl(item);
    }

    private void shareUrl(PropStat item) {
        if (item == null) {
            return;
        }

        Intent intent = new Intent(this, ShareUrlActivity.class);
        // Sends ShareUrlActivity the resource number, the path and whether the item already has a
        // file link; its result comes back under requestShareUrl.
        intent.putExtra("resource_no", item.getResourceNo());
        intent.putExtra("path", item.getHref());
        intent.putExtra("is_url_shared", LinkHelper.FileLink.hasFileLink(item.getFileLink()));
        startActivityForResult(intent, requestShareUrl);
    }

    private void switchToGrid() {
        this.gridRefreshLayout.setVisibility(View.VISIBLE);
        this.listRefreshLayout.setVisibility(View.GONE);
        this.gridAdapter.notifyDataSetChanged();
        // Carries the list's first visible position over to the grid so the view opens near the
        // same item. switchToList does the same in reverse.
        this.gridView.setSelection(listView.getFirstVisiblePosition());

        this.gridViewButton.setChecked(true);
        this.listViewButton.setChecked(false);

        ListTypePreference.getInstance(this).setVideoListType(VideoActivity.VIEW_TYPE_GRID);
    }

    private void switchToList() {
        this.listRefreshLayout.setVisibility(View.VISIBLE);
        this.gridRefreshLayout.setVisibility(View.GONE);
        this.listAdapter.notifyDataSetChanged();
        this.listView.setSelection(gridView.getFirstVisiblePosition());

        this.gridViewButton.setChecked(false);
        this.listViewButton.setChecked(true);

        ListTypePreference.getInstance(this).setVideoListType(VideoActivity.VIEW_TYPE_LIST);
    }

    protected void loadDataHomeInfo() {
        final SortPopup sortPopup = new SortPopup();
        // The new sort is applied before the stats call. Sort types other than the three listed
        // apply without logging.
        final SortPopup.SortSelectListener sortSelectListener = sortType -> {
            onSortChanged(sortType);
            switch (sortType) {
                case NameAsc:
                    AceStats.nClick(VideoActivity.screenName, "srt", "nameasc", null);
                    break;

                case SizeDesc:
                    AceStats.nClick(VideoActivity.screenName, "srt", "sizedsc", null);
                    break;

                case DateDesc:
                    AceStats.nClick(VideoActivity.screenName, "srt", "datedsc", null);
                    break;
            }
        };

        sortPopup.showPopupForVideo(this, sortType, sortSelectListener);
    }

    public void onSortChanged(ItemSort.SortType sort) {
        // Choosing the current sort does nothing. videoFetcher must be non-null here.
        if (sort == videoFetcher.getSortType()) {
            return;
        }

        // Saves the choice, reloads it into sortType, then rebinds. showAutoUploadGuideIfNeeded
        // sees the mismatch, empties the fetcher and sets the new sort. In edit mode the
        // select-all toggle is turned off afterwards.
        FolderSortPrefs.getInstance(this).setVideoSort(sort.toString());
        requestAlarmCount();
        showAutoUploadGuideIfNeeded();
        refreshHeaderAndMenu();

        showWelcomeIfNeeded();

        if (this.actionBarHelper.getListMode().isEditMode()) {
            this.actionBarHelper.setAllCheck(false);
        }
    }

    private boolean hasCopyrightChecked() {
        final SparseArray<PropStat> together = videoFetcher.getCheckedItems();
        for (int i=0; i<together.size(); i++) {

            if (together.valueAt(i).hasCopyright()) {
                return true;
            }
        }

        return false;
    }

    /**
     * send
     */
    protected void sendChecked() {
        // The data limit blocks sending entirely and shows the task notice.
        if (TaskStateChecker.isDataExceeded(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        if (hasCopyrightChecked()) {
            SendHelper.sendToOtherApps(this, videoFetcher.getCheckedItems());
            return;
        }

        final String[] items = getResources().getStringArray(R.array.send_to_list_without_cafe);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.send_to_title);
        builder.setAdapter(adapter, (dialog, which) -> {
            // The which value is the position in send_to_list_without_cafe, so these cases rely on
            // that array listing blog, mail and other apps in this order. Extra entries reach
            // default and only close swipe menus.
            switch (which) {
                case 0:
                    SendHelper.sendToBlogApp(this, videoFetcher.getCheckedItems());
                    AceStats.nClick(VideoActivity.class.getSimpleName(), "snd", "2blog",null);
                    break;
                case 1:
                    SendHelper.sendToMailApp(this, videoFetcher.getCheckedItems());
                    AceStats.nClick(VideoActivity.class.getSimpleName(), "snd", "2mail",null);
                    break;
                case 2:
                    SendHelper.sendToOtherApps(this, videoFetcher.getCheckedItems());
                    AceStats.nClick(VideoActivity.class.getSimpleName(), "snd", "2apps",null);
                    break;

                default:
                    break;
            }

            closeSwipeMenus();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * download
     */
    private void downloadChecked() {
        // Secondary task blocking stops the download with a notice, matching the disabled download
        // button in showWelcomeIfNeeded.
        if (TaskStateChecker.isTaskBlockedSecondary(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
            startDownload();
        } else {
            // When isNetworkAvailable reports false, a network dialog is shown and the download
            // starts only from its confirm callback.
            NetworkUtils2.showMobileNetworkDialog(this, false, (dialog, which) -> {
                startDownload();
            });
        }
    }

    private void startDownload() {
        // The task gets the whole fetcher rather than a list of items, and TaskExecutor runs it.
        DownloadTask download = new DownloadTask(this, videoFetcher);
        download.setListener(new TransferListener() {
            @Override
            public void onCompleted() {
                // Skips the screen change if the activity is finishing by the time the download
                // completes.
                if (isFinishing()) {
                    return;
                }

                // Returns to normal mode (which clears checks), opens the download list, and
                // closes any swipe menus that are still open.
                closeSwipeMenuDefault();
                Intent intent = new Intent(VideoActivity.this, DownloadListActivity.class);
                startActivity(intent);
                closeSwipeMenus();
            }
        });

        TaskExecutor.getInstance().executeWorker(download);
    }

    /**
     * Returns to normal mode: normal action bar, checks cleared, fast scroll and header toggles
     * enabled, both adapters in NORMAL mode, the title recalculated, the edit bar slid out and the
     * edit buttons disabled. It undoes each step of checkAvailableStorage.
     */
    private void closeSwipeMenuDefault() {
        this.actionBarHelper.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_sort_search_editmode_layout);
        this.actionBarHelper.setListMode(ListMode.NORMAL);
        StringBuilder builder = new StringBuilder(getString(sortType.getStringResId()));
        actionBarHelper.setSortButtonDescription(builder.append(getString(R.string.description_video_sort)).toString());

        if (this.videoFetcher != null) {
            this.videoFetcher.clearCheckedItems();
        }

        this.gridView.setFastScrollEnabled(true);
        this.listView.setFastScrollEnabled(true);
        this.gridViewButton.setEnabled(true);
        this.listViewButton.setEnabled(true);
        // Padding is adjusted only when the visible view's adapter is still in edit mode. The
        // check must run before setListMode(NORMAL) below, because afterwards it could no longer
        // tell.
        if (this.gridViewButton.isChecked()) {
            if (this.gridAdapter.getListMode().isEditMode()) {
                this.updateListPadding(this.gridView);
            }
        } else if (this.listAdapter.getListMode().isEditMode()) {
            this.updateListPadding(this.listView);
        }

        if (this.gridAdapter != null) {
            this.gridAdapter.setListMode(ListMode.NORMAL);
            this.gridAdapter.notifyDataSetChanged();
        }
        if (this.listAdapter != null) {
            this.listAdapter.setListMode(ListMode.NORMAL);
            this.listAdapter.notifyDataSetChanged();
        }

        this.refreshHeaderAndMenu();

        setupUploadButton();
        showWelcomeIfNeeded();

        setVisibilityOpenTaskMenuButton(View.VISIBLE);
        lockDrawer(true);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
        updateDatahomeNoticeVisibility(View.GONE);
    }

    /**
     * delete
     */
    private void confirmDelete() {
        // The confirm dialog shows the number of checked items; the answer comes back through
        // onDialogClick.
        CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, Integer.toString(videoFetcher.getCheckedCount()))
                .show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    /**
     * Only a yes on the delete confirmation deletes; any other dialog type goes to the base class.
     */
    @Override
    public void onDialogClick(DialogType type, int which) {
        switch (type) {
            case ServerFileDeleteConfirm:
                if (which == R.string.dialog_button_yes) {
                    deleteChecked();
                }
                break;
            default:
                super.onDialogClick(type, which);
        }
    }

    private void deleteChecked() {
        showProgress(true);

        DeleteAction delete = new DeleteAction(this);
        // Each deleted item leaves the fetcher as it succeeds. Each failure shows a toast with the
        // file name from its href and the error code.
        delete.setOnActionCallback(new BaseAction.OnActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) {
                if (videoFetcher != null) {
                    videoFetcher.removeItem(item);
                }
            }

            @Override
            public void onError(PropStat item, int errorCode, String message) {
                String errorMessage = getString(R.string.dialog_message_delete_fail,
                        FilenameUtils.getName(item.getHref()), errorCode);
                showShortToast(errorMessage);
            }

            @Override
            public void onComplete(int success, int fail) {
                hideProgress();

                // The completion toast appears only when at least one delete succeeded. Failures
                // were already reported item by item.
                if (success > 0) {
                    String completeMessage = getString(R.string.dialog_message_delete_complete, success);
                    showShortToast(completeMessage);
                }

                // Clears the remaining checks, including rows that failed to delete, then updates
                // the view, title and buttons, and closes swipe menus.
                videoFetcher.clearCheckedItems();
                if (gridViewButton.isChecked()) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }

                refreshHeaderAndMenu();
                showWelcomeIfNeeded();
                closeSwipeMenus();
            }
        });

        delete.performActions(videoFetcher.getCheckedItems());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result stops the progress dialog and both spinners.
        super.onActivityResult(requestCode, resultCode, data);

        hideProgress();
        this.gridRefreshLayout.setRefreshing(false);
        this.listRefreshLayout.setRefreshing(false);

        // For request code 1928, a pending flag from transferReceiver calls forceFetchCount(this,
        // 0) on the factory's VIDEO fetcher if one exists. The flag is reset first so this runs
        // once per broadcast.
        if (requestCode == 1928) {
            if (needsRefresh) {
                needsRefresh = false;

                FetcherFactory fetcherFactory = FetcherFactory.getInstance();
                if (fetcherFactory.hasFetcher(FetcherFactory.FetchType.VIDEO)) {
                    VideoItemFetcher fetcher = (VideoItemFetcher) fetcherFactory.getFetcher(FetcherFactory.FetchType.VIDEO);
                    fetcher.forceFetchCount(this, 0);
                }
            }
        } else if (requestCode == requestShareUrl) {
            refresh();
        }
    }

    /**
     * Clears only the fetch history and keeps loaded items, unlike pull-to-refresh, which also
     * removes them. It then redraws both adapters.
     */
    public void refresh() {
        if (videoFetcher != null) {
            videoFetcher.clearFetchHistory();
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In edit mode, back returns to normal mode instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.actionBarHelper.getListMode().isEditMode()) {
            closeSwipeMenuDefault();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Nothing is bound until the base work is done; onBaseWorkDone then does the same binding.
        if (isBaseWorkDone() == false)
            return;

        if (this.videoFetcher == null || this.videoFetcher.getItemCount() < 0) {
            showAutoUploadGuideIfNeeded();
        } else {
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The progress dialog is dismissed before the activity pauses.
     */
    @Override
    protected void onPause() {
        hideProgress();
        super.onPause();
    }

    /**
     * Unregisters the receiver registered in onCreate, so no broadcast reaches a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterTransferReceiver();
    }
}
