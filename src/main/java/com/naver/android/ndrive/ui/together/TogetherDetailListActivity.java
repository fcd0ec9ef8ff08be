/*
 * Shows the media items of one together-group content in two interchangeable views, a list and a
 * grid, each inside its own swipe-refresh layout with its own header holding a view-mode toggle
 * and an item count. Loading, checking, deleting, downloading and copying all go through
 * TogetherDetailPresenter, which calls back into this activity through the TogetherDetailView
 * methods. Edit mode is held in the grid adapter's ListMode, and entering it forces the grid view;
 * after each check change the action bar title and the edit-mode menu are refreshed. onCreate must
 * run initData before initViews and initEditModeMenu, because the adapters and the menu setup both
 * need the presenter. For copying, showNdriveSaveDialog sets a default destination, a folder
 * picker result can replace it, and the confirm button or the duplicate-name dialog sends the copy
 * request.
 */
package com.naver.android.ndrive.ui.together;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.databinding.EditModeLayoutBinding;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.together.TogetherItem2;
import com.naver.android.ndrive.data.model.together.TogetherMediaItem;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.nds.ActionType;
import com.naver.android.ndrive.nds.EventLabel;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.dialog.ShareItemType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.HeaderGridView;
import com.naver.android.ndrive.utils.GiftUtils;
import com.naver.android.ndrive.utils.PathUtils;
import com.naver.android.ndrive.utils.ShareUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class TogetherDetailListActivity extends NDriveBaseActivity implements TogetherDetailView {

    /**
     * Optional extra; startActivity puts it only when the given id is non-empty, so getStringExtra
     * in initData can return null.
     */
    public static final String EXTRA_SELETED_ITEM_ID = "selectedImageId";
    // copy to my cloud .s
    private static final int FOLDER_PICKER_REQ_CODE = 100;
    /**
     * Copy destination path: reset by showNdriveSaveDialog and replaced by the "fetch_path" extra
     * of a picker result.
     */
    String fetchPath = "/";
    /**
     * When null, copy requests use the presenter overload without share and owner values;
     * handleFolderPickerResult sets it back to null when shareNo is 0.
     */
    ItemFetchManager.ItemType fetcherKey = null; //현재경로 fetcher
    /**
     * Taken from the resource key for link folders, otherwise from the "share_no" extra, which
     * defaults to 0.
     */
    long shareNo;
    String ownerId;
    long ownerIdx;
    String resourceKey;
    /**
     * Assigned only when the save dialog is built in showNdriveSaveDialog;
     * handleFolderPickerResult writes the chosen folder name into it.
     */
    TextView pathText;
    // copy to my cloud .e
    @BindView(R.id.edit_mode_layout)
    ViewGroup editModeLayout;
    /**
     * Both are set in initViews from the display metrics and read by the scroll listener and
     * scrollToPosition.
     */
    private int screenHeight, scrollThreshold;
    /* 스크롤시 현재 위치를 구한다 */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // lastFirstVisibleItem remembers the previous first visible row, so audio is stopped only
        // when that row changes.
        private int lastTopIndex, lastFirstVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrolled) {
            // SCROLL_STATE is 1, the same value as AbsListView's touch-scroll state, so the
            // highlighted row is cleared as soon as the user starts dragging.
            if (scrolled == SCROLL_STATE) {
                listAdapter.setSelectedItemPosition(-1);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalCount) {

            View firstChild = absListView.getChildAt(0);
            View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);

            // Three cases: the last row fully on screen gives totalCount - 2, for example 20 rows
            // give 18; the first row pushed below the top gives 0; a first child whose top is at
            // or below scrollThreshold gives the next row.
            int topIndex = firstVisibleItem;
            // 하단 까지 스크롤 되었을때는 마지막 포지션
            if (lastChild != null && absListView.getLastVisiblePosition() == totalCount - 1 &&
                    lastChild.getBottom() <= absListView.getBottom()) {
                topIndex = totalCount - 2;
            } else if (firstChild != null && absListView.getFirstVisiblePosition() == 0 && firstChild.getTop() > 0) {
                topIndex = 0;
            } else if (firstChild != null && firstChild.getTop() >= scrollThreshold) {
                topIndex = firstVisibleItem + 1;
            }

            if (topIndex != lastTopIndex) {
                lastTopIndex = topIndex;
            }

            handleFirstVisibleItem(absListView, firstVisibleItem);
        }

        private void handleFirstVisibleItem(AbsListView absListView, int firstVisibleItem) {
            if (firstVisibleItem != lastFirstVisibleItem) {
                // Subtracting one turns list view positions, which count the header as row 0, into
                // adapter positions; for example, visible rows 5 to 9 become adapter range 4 to 8.
                listAdapter.stopAudioItem(firstVisibleItem - 1, absListView.getLastVisiblePosition() - 1);
            }
            lastFirstVisibleItem = firstVisibleItem;
        }
    };
    private static final int SCROLL_STATE = 1;

    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_CONTENT_ID = "contentId";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_USER_IDX = "userIdx";
    /**
     * Screen name sent with every tracker event and site call in this activity.
     */
    private static final ScreenName SCREEN_NAME = ScreenName.TOGETHER_MESSAGE;
    /**
     * 이 화면을 결과 요청으로 시작할 때 쓰는 요청 코드.
     */
    public static final int REQ_CODE = 5297;
    /**
     * 이 activity 종료시 변경된 이미지수 넘길때 사용하는 키.
     */
    public static final String EXTRA_IMAGE_COUNT = "imageCount";
    // events label
    private static EventLabel eventLabel = EventLabel.NOR_WIDTH;
    @BindView(R.id.list_refresh_layout)
    CustomSwipeRefreshLayout listRefreshLayout;
    @BindView(R.id.together_grid_view)
    HeaderGridView togetherGridView;
    @BindView(R.id.grid_refresh_layout)
    CustomSwipeRefreshLayout gridRefreshLayout;
    @BindView(R.id.together_detail_list)
    ListView togetherListView;
    /**
     * Each container gets its own inflated header, so the toggle icon and the count text exist
     * twice, and updateCount writes to both.
     */
    private ViewGroup listHeaderView, gridHeaderView;
    private ImageView listToggleIcon, gridToggleIcon;
    private TextView listCountText, gridCountText; // 앨범 리스트 개수 표시
    private TogetherDetailListAdapter listAdapter;
    private TogetherDetailGridAdapter gridAdapter;
    private TogetherDetailPresenter presenter;
    private EditModeMenu.Controller editModeMenu;

    private int groupId;
    private long contentId;
    private String title;
    private int userIdx;
    private String selectedImageId;

    private ActionbarController actionBarHelper;
    /**
     * Tracks which container is shown; it is separate from edit mode, which is read from
     * gridAdapter.getListMode().
     */
    private boolean isListMode = true; // false: 그리드모드

    /**
     * toggle 버튼을 클릭했을 때
     *
     * @param v
     */
    private void onViewModeButtonClick(View v) {
        int id = v.getId();
        // Both header toggle icons share this listener and the same id, so either one switches the
        // mode.
        if (id == R.id.toggle_icon) {
            toggleViewMode();
        }
    }

    private void onEditCloseClick(View view) {
        switchToNormalMode();
    }

    private void onCheckAllClick(View view) {
        // hasChecked is kept up to date by updateCheckedTitle: if anything is checked the button
        // clears all checks, otherwise it checks all.
        setCheckAll(!actionBarHelper.hasChecked());
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onEditClick(View view) {
        switchToEditMode();
    }

    private void onDownloadClick(View view) {
        downloadItems();
    }

    private void onDeleteClick(View view) {
        showDeleteConfirm();
    }

    private void onShareClick(View view) {
        showShareSheet();
    }

    private void onSaveMyBoxClick(View view) {
        openSaveDialog();
    }

    private void onAddAlbumButtonClick(View view) {
        addToAlbum();
    }

    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (presenter == null) {
            return;
        }

        // In normal mode a tap opens the media viewer at that position; in edit mode it toggles
        // the item's check, then redraws the grid and refreshes the title and menu enablement.
        if (gridAdapter.getListMode().isNormalMode()) {
            NdsTracker.event(SCREEN_NAME, EventLabel.NOR_GRID, ActionType.TAP);
            presenter.startMediaViewerActivity(position);
        } else {
            NdsTracker.event(SCREEN_NAME, EventLabel.EDIT_GRID, ActionType.SELECT);
            presenter.toggleChecked(position);
            gridAdapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
        }
    }

    /**
     * A long press enters edit mode first and then toggles the pressed item, so selection starts
     * from that item.
     */
    private boolean onGridItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        NdsTracker.event(SCREEN_NAME, EventLabel.NOR_GRID, ActionType.LONGPRESS);
        switchToEditMode();
        presenter.toggleChecked(position);
        gridAdapter.notifyDataSetChanged();
        updateActionBar();
        updateEditModeButtons();
        // Returning true reports the long press as consumed.
        return true;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The delete is requested before switchToNormalMode, which clears the presenter's checked
        // items.
        presenter.delete();
        switchToNormalMode();
    }

    /**
     * Does nothing; the dialog closes on its own after a button press.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
    }

    /**
     * Edit bar: close on the left and check-all on the right; the title is filled in later by
     * updateCheckedTitle through updateActionBar.
     */
    private void setupEditActionBar() {
        if (actionBarHelper == null) {
            return;
        }

        actionBarHelper.clearMenuContainer();
        actionBarHelper.setLeftButton(ActionbarMenuType.CLOSE, this::onEditCloseClick);
        actionBarHelper.addMenuButton(ActionbarMenuType.CHECK, this::onCheckAllClick);
        actionBarHelper.setListMode(ListMode.EDIT);
        actionBarHelper.setTheme(ActionBarTheme.SMALL_TITLE);
    }

    /**
     * Restores the stored title with an empty extra, back and edit buttons, and the group's color
     * from TogetherDataManager for the given groupId.
     */
    private void setupNormalActionBar() {
        if (actionBarHelper == null) {
            return;
        }

        actionBarHelper.clearMenuContainer();
        actionBarHelper.setTitle(title, null);
        actionBarHelper.setTitleExtra("", null);
        actionBarHelper.setLeftButton(ActionbarMenuType.BACK, this::onBackClick);
        actionBarHelper.addMenuButton(ActionbarMenuType.EDIT, this::onEditClick);
        actionBarHelper.setListMode(ListMode.NORMAL);
        actionBarHelper.setCustomColor(TogetherDataManager.getInstance(this).getActionBarColor(this.groupId), Color.WHITE, Color.WHITE);
    }

    /**
     * Acts only on a real change; the grid is scrolled back to its first row before the containers
     * are swapped.
     */
    private void setGridMode() {
        if (isListMode) {
            isListMode = false;
            togetherGridView.setSelection(0);
            updateLayoutMode();
        }
    }

    private void setListMode() {
        if (!isListMode) {
            isListMode = true;
            togetherListView.setSelection(0);
            updateLayoutMode();
        }
    }

    /**
     * With nothing checked the title is the select prompt and the extra is empty; otherwise the
     * n-selected string is used with the count as its extra, for example 3 checked gives the extra
     * "3". Check-all is enabled only while the presenter has at least one item.
     */
    private void updateCheckedTitle() {
        int checkedCount = this.presenter.getCheckedCount();
        String titleText;
        if (checkedCount == 0) {
            titleText = getString(R.string.togethertalk_select);
            this.actionBarHelper.setTitleExtra("", null);
        } else {
            titleText = getString(R.string.common_n_select_info);
            this.actionBarHelper.setTitleExtra(String.valueOf(checkedCount), null);
        }
        this.actionBarHelper.setTitle(titleText, null);
        this.actionBarHelper.setHasChecked(checkedCount > 0);
        this.actionBarHelper.enableMenuButton(ActionbarMenuType.CHECK, this.presenter.getCount() > 0);
    }

    /**
     * Visibility is swapped only when the wrong container is showing, and the max width is
     * reapplied to the container just shown. In grid mode the header is hidden during edit mode
     * and the grid is redrawn.
     */
    private void updateLayoutMode() {
        if (isListMode && gridRefreshLayout.getVisibility() == View.VISIBLE) {
            listRefreshLayout.setVisibility(View.VISIBLE);
            gridRefreshLayout.setVisibility(View.GONE);
            ReactiveLayoutUtils.setLayoutMaxWidth(listRefreshLayout);
        }

        if (!isListMode && listRefreshLayout.getVisibility() == View.VISIBLE) {
            gridRefreshLayout.setVisibility(View.VISIBLE);
            listRefreshLayout.setVisibility(View.GONE);
            ReactiveLayoutUtils.setLayoutMaxWidth(gridRefreshLayout);
        }

        if (isListMode) {
            listToggleIcon.setImageResource(R.drawable.ic_switch_together_list_selector);
        } else {
            gridToggleIcon.setImageResource(R.drawable.ic_switch_together_tile_selector);
            if (gridAdapter.getListMode().isNormalMode()) {
                gridHeaderView.setVisibility(View.VISIBLE);
            } else {
                gridHeaderView.setVisibility(View.GONE);
            }

            gridAdapter.notifyDataSetChanged();
        }
    }

    private void toggleViewMode() {
        if (isListMode) {
            // The event is logged with the label of the mode being left, and then the label is
            // switched to the new mode.
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.VIEWMODE_THUMBNAIL);
            eventLabel = EventLabel.NOR_GRID;

            setGridMode();
        } else {
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.VIEWMODE_LIST);
            eventLabel = EventLabel.NOR_WIDTH;

            setListMode();
        }
    }

    private void startAlbumAdd() {
        // Adding to an album needs the share agreement; without it only the agreement dialog is
        // shown.
        if (!UserPreferences.getInstance(this).isShareAgree()) {
            showShareAgreeDialog();
            return;
        }
        SparseArray<TogetherMediaItem> checkedItems = presenter.getCheckedItems();
        ArrayList<Long> imageIds = new ArrayList<>();
        // valueAt walks the SparseArray in ascending key order, so the ids follow the order of the
        // checked positions.
        for (int index = 0; index < checkedItems.size(); index++) {
            imageIds.add(checkedItems.valueAt(index).getImageId());
        }
        AlbumAddImageActivity.startActivityForResult(this, 98304, imageIds, 3030);
    }

    private void startFolderPicker() {
        startActivityForResult(new Intent(this, FolderPickerActivity.class), FOLDER_PICKER_REQ_CODE);
    }

    private void handleFolderPickerResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or missing data leaves the current destination unchanged.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        this.fetcherKey = (ItemFetchManager.ItemType) data.getSerializableExtra("item_type");
        this.resourceKey = data.getStringExtra("extraResourceKey"); // key 값 정보를 받아옴
        fetchPath = data.getStringExtra("fetch_path");

        String rootFolderName = data.getStringExtra("share_name");
        boolean isLinkFolder = data.getBooleanExtra("isLinkFolder", false);
        // Link folders carry their share number inside the resource key instead of a "share_no"
        // extra.
        if (isLinkFolder) {
            shareNo = ShareUtils.getShareNo(this.resourceKey);
        } else {
            shareNo = data.getLongExtra("share_no", 0L);
        }

        ownerId = data.getStringExtra("owner_id");
        ownerIdx = data.getLongExtra("owner_idx", 0L);

        // MY_ONLY_FOLDER paths and non-root paths show their last segment; the root of a share
        // shows the share name.
        if (this.fetcherKey == ItemFetchManager.ItemType.MY_ONLY_FOLDER) {
            pathText.setText(PathUtils.getLastPath(getApplicationContext(), fetchPath));
        } else if ("/".equals(fetchPath)) {
            pathText.setText(rootFolderName);
        } else {
            pathText.setText(PathUtils.getLastPath(getApplicationContext(), fetchPath));
        }
        // A zero share number means no share, so the copy falls back to the overload without share
        // and owner values.
        if (shareNo == 0) this.fetcherKey = null;
    }

    private void initActionBar() {
        actionBarHelper = new ActionbarController(this, (Toolbar) findViewById(R.id.actionbar));
        setupNormalActionBar();
    }

    /**
     * Order of addMenu calls: a shared content gets share, save, and download; otherwise share,
     * add to album, download, and delete.
     */
    private void initEditModeMenu() {
        editModeMenu = new EditModeMenu.Controller(EditModeLayoutBinding.bind(editModeLayout));
        editModeMenu.addMenu(EditModeMenu.MenuType.SHARE, this::onShareClick);
        if (presenter.isShared(this.userIdx)) {
            editModeMenu.addMenu(EditModeMenu.MenuType.SAVE_MYBOX, this::onSaveMyBoxClick);
        } else {
            editModeMenu.addMenu(EditModeMenu.MenuType.ADD_ALBUM, this::onAddAlbumButtonClick);
        }
        editModeMenu.addMenu(EditModeMenu.MenuType.DOWNLOAD, this::onDownloadClick);
        if (!presenter.isShared(this.userIdx)) {
            editModeMenu.addMenu(EditModeMenu.MenuType.DELETE, this::onDeleteClick);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // All four extras are required; if any is missing the activity finishes, but the presenter
        // below is still built from the default field values. Because presenter is still null when
        // finish runs here, no RESULT_OK count is set.
        if (intent.hasExtra(EXTRA_GROUP_ID) && intent.hasExtra(EXTRA_CONTENT_ID) && intent.hasExtra(EXTRA_TITLE) && intent.hasExtra(EXTRA_USER_IDX)) {
            groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0);
            contentId = intent.getLongExtra(EXTRA_CONTENT_ID, 0);
            title = intent.getStringExtra(EXTRA_TITLE);
            userIdx = intent.getIntExtra(EXTRA_USER_IDX, 0);
            selectedImageId = intent.getStringExtra(EXTRA_SELETED_ITEM_ID);
        } else {
            // 값을 받아오지 못했을때 바로 죽인다
            finish();
        }

        presenter = new TogetherDetailPresenter(this, this, groupId, contentId);
    }

    private void initViews() {
        // Binding must come first, because every @BindView field used below is null until then.
        ButterKnife.bind(this);

        listRefreshLayout.setOnRefreshListener(refreshListener);
        listRefreshLayout.setEnabled(true);

        gridRefreshLayout.setOnRefreshListener(refreshListener);
        gridRefreshLayout.setEnabled(true);

        ReactiveLayoutUtils.setLayoutMaxWidth(listRefreshLayout);

        listHeaderView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.listitem_together_detail_header, null);
        togetherListView.addHeaderView(listHeaderView);
        listAdapter = new TogetherDetailListAdapter(this, presenter);
        togetherListView.setAdapter(listAdapter);

        // 스크롤 기준 위치: 화면 높이의 절반에서 75dp 위
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int focusPosition = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, dm);
        screenHeight = dm.heightPixels;
        scrollThreshold = (screenHeight / 2) - focusPosition;

        togetherListView.setOnScrollListener(scrollListener);

        gridHeaderView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.listitem_together_detail_header, null);
        togetherGridView.addHeaderView(gridHeaderView);
        gridAdapter = new TogetherDetailGridAdapter(this, presenter);
        togetherGridView.setAdapter(gridAdapter);
        togetherGridView.setOnItemClickListener(this::onGridItemClick);
        togetherGridView.setOnItemLongClickListener(this::onGridItemLongClick);

        listToggleIcon = listHeaderView.findViewById(R.id.toggle_icon);
        listCountText = listHeaderView.findViewById(R.id.list_count);
        listToggleIcon.setOnClickListener(viewModeClickListener);

        gridToggleIcon = gridHeaderView.findViewById(R.id.toggle_icon);
        gridCountText = gridHeaderView.findViewById(R.id.list_count);
        gridToggleIcon.setOnClickListener(viewModeClickListener);
    }

    /**
     * 리프레시 레이아웃의 새로고침 이벤트를 받는다
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (listAdapter != null) {
                listAdapter.stopAudioItem();
            }
            updateListPosition(true);
            reloadList();
        }
    };

    /**
     * Created with the instance, before initViews attaches it to both toggle icons.
     */
    private View.OnClickListener viewModeClickListener = this::onViewModeButtonClick;

    private void scrollToPosition(int position) {

        // Adds one for the list header. Example with 10 items: position 4 selects row 5; position
        // 9 gives 10, which is not below 10, so setSelectionFromTop(9, -screenHeight) is used
        // instead.
        int scrollPosition = position + 1;

        if (scrollPosition < (presenter.getCount())) {
            togetherListView.setSelection(scrollPosition);
            Timber.d("-->> selection position %d", scrollPosition);
        } else {
            togetherListView.setSelectionFromTop(position, -screenHeight);
        }
    }

    /**
     * Once the list is no longer at its first row the pending id is dropped, so a later
     * setSelectionListCollagePosition returns 0 without scrolling.
     */
    private void clearSelectedPosition() {
        int visiblePosition = togetherListView.getFirstVisiblePosition();
        if (visiblePosition != 0) {
            this.selectedImageId = "";
        }
    }

    /**
     * Started for result with REQ_CODE; finish returns the item count under EXTRA_IMAGE_COUNT.
     */
    public static void startActivity(Activity activity, int groupId, long contentId, String title, int userIdx, String selectedItemId) {
        Intent intent = new Intent(activity, TogetherDetailListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_USER_IDX, userIdx);
        if (selectedItemId != null && selectedItemId.length() > 0) {
            intent.putExtra(EXTRA_SELETED_ITEM_ID, selectedItemId);
        }
        activity.startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Only the together option triggers an action here (addTogetherPhoto); every other option is
     * only logged.
     */
    private void handleShareItemType(ShareItemType shareItemType) {
        if (shareItemType instanceof ShareItemType.Together) {
            presenter.addTogetherPhoto();
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.TOGETHER);
        } else if (shareItemType instanceof ShareItemType.Blog) {
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.BLOG);
        } else if (shareItemType instanceof ShareItemType.Mail) {
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.MAIL);
        } else if (shareItemType instanceof ShareItemType.Cafe) {
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.CAFE);
        } else if (shareItemType instanceof ShareItemType.ShareUrl) {
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.SHARE_URL);
        } else if (shareItemType instanceof ShareItemType.RemoveUrl) {
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.REMOVE_URL);
        } else if (shareItemType instanceof ShareItemType.App) {
            NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.APP);
        }
    }

    /**
     * The first attempt sends null conflict options; the duplicate-name case in onDialogClick
     * repeats the same request with "P" or "Y".
     */
    private void onCopyConfirm(AlertDialog dialog, View v) {
        if (fetcherKey == null) {
            presenter.requestCopyMyCloud(this.fetchPath, null, null);
        } else {
            presenter.requestCopyMyCloud(this.fetchPath, shareNo, ownerId, ownerIdx, null, null);
        }
        switchToNormalMode();
        dialog.dismiss();
    }

    private static void onCopyCancel(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onFolderPickerClick(View v) {
        startFolderPicker();
    }

    /**
     * Clears the TOGETHER_DETAIL_LIST fetch history, then redraws both adapters.
     */
    private void reloadList() {
        ItemFetchManager.getInstance().clearFetcherHistory(ItemFetchManager.ItemType.TOGETHER_DETAIL_LIST);
        notifyListView();
    }

    void showShareSheet() {
        NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.SEND);
        // When the secondary task block is on and any checked item is the user's own, a notice is
        // shown instead of the sheet.
        if (GiftUtils.isTaskBlockedSecondary(this) && presenter.isMineContentChecked()) {
            TaskBlockedDialogOpener.showTaskNotice(this, ScreenName.TOGETHER_MESSAGE, null);
            return;
        }

        SparseArray<TogetherMediaItem> itemsToShare = presenter.getCheckedItems();
        // 본인 파일이 아닌 항목이 있으면 외부 공유만 허용
        boolean isCannotShareInside = false;
        for (int i = 0; i < itemsToShare.size(); i++) {
            TogetherItem2 item = itemsToShare.get(itemsToShare.keyAt(i));
            UserPreferences accountManager = UserPreferences.getInstance(this);
            // A file counts as the user's own only if both the owner index and the owner id match
            // the current account; one foreign item is enough to limit the sheet to external
            // sharing.
            boolean isMyFile = accountManager.isMe(item.getOwnerIdx()) && item.getOwnerId() != null && item.getOwnerId().equals(accountManager.getUserId());
            if (!isMyFile) {
                isCannotShareInside = true;
                break;
            }
        }


        Bundle args = new Bundle();
        // The checked items are passed as converted prop stats, keyed as in the presenter's
        // SparseArray.
        args.putSparseParcelableArray("argument_items_to_share", ModelConverter.toPropStats(itemsToShare));
        args.putBoolean("external_only", isCannotShareInside);

        final ShareBottomSheetDialogFragment bottomSheet = new ShareBottomSheetDialogFragment();
        bottomSheet.setArguments(args);
        // Choices are observed with this activity as lifecycle owner and routed to
        // handleShareItemType.
        bottomSheet.getItemClickEvent().observe(this, this::handleShareItemType);
        bottomSheet.show(getSupportFragmentManager(), ShareBottomSheetDialogFragment.class.getName());
    }

    void onTogetherPhotoClick() {
        NdsTracker.event(SCREEN_NAME, (eventLabel == EventLabel.NOR_WIDTH) ? EventLabel.EDIT_WIDTH : EventLabel.EDIT_GRID, ActionType.TOGETHER);
        presenter.addTogetherPhoto();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    void showDeleteConfirm() {
        // Edit-mode label, derived from the current view label, as in the other edit actions.
        NdsTracker.event(SCREEN_NAME, (eventLabel == EventLabel.NOR_WIDTH) ? EventLabel.EDIT_WIDTH : EventLabel.EDIT_GRID, ActionType.DELETE);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(getString(R.string.common_delete_item));
        builder.setPositiveButton(R.string.common_ok, this::onDeleteConfirmed);
        builder.setNegativeButton(R.string.common_cancel, TogetherDetailListActivity::onDeleteCancelled);
        builder.show();
    }

    void downloadItems() {
        NdsTracker.event(SCREEN_NAME, (eventLabel == EventLabel.NOR_WIDTH) ? EventLabel.EDIT_WIDTH : EventLabel.EDIT_GRID, ActionType.DOWN);
        presenter.download();
    }

    @Override
    public void finish() {
        if (presenter != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IMAGE_COUNT, presenter.getCount());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideProgressView() {
        // Stops both pull-to-refresh spinners, since a refresh may have come from either
        // container.
        hideProgress();
        listRefreshLayout.setRefreshing(false);
        gridRefreshLayout.setRefreshing(false);
    }

    @Override
    public void notifyFetchResult() {
        // Only the grid adapter is redrawn here, together with the edit bar and menu enablement.
        gridAdapter.notifyDataSetChanged();
        updateActionBar();
        updateEditModeButtons();
    }

    @Override
    public void notifyListView() {
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 2501 and 2502 reload on RESULT_OK; 9893 reloads when the "refresh" extra is
        // true and finishes if the presenter then reports no items.
        switch (requestCode) {
            case 2501:
                if (resultCode == Activity.RESULT_OK) {
                    reloadList();
                }
                break;
            case 2502:
                if (resultCode == Activity.RESULT_OK) {
                    reloadList();
                }
                break;
            case 9893:
                if (data != null && data.getBooleanExtra("refresh", false)) {
                    reloadList();
                    if (presenter != null && presenter.getCount() <= 0) {
                        finish();
                    }
                }
                break;
            case FOLDER_PICKER_REQ_CODE:
                handleFolderPickerResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only in normal mode does it close the activity.
        if (gridAdapter.getListMode().isEditMode()) {
            switchToNormalMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBaseWorkDone() {
        // The list is first requested here, after the base class reports its startup work done; a
        // failure does nothing.
        presenter.requestList();
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the static label, which may still hold NOR_GRID from an earlier instance.
        eventLabel = EventLabel.NOR_WIDTH;

        setContentView(R.layout.activity_together_detail_list);

        initData();
        initActionBar();
        initViews();
        initEditModeMenu();
    }

    @Override
    public void onDialogClick(DialogType type, int identifier) {
        switch (type) {
            case TogetherCopyErrorDuplicatedFileName:
                // Duplicate names: the positive button resends with "P" for both options, any
                // other button with "Y", routed by fetcherKey as in onCopyConfirm.
                if (identifier == type.getPositiveBtn()) {
                    if (fetcherKey == null) {
                        presenter.requestCopyMyCloud(this.fetchPath, "P", "P");
                    } else {
                        presenter.requestCopyMyCloud(this.fetchPath, shareNo, ownerId, ownerIdx, "P", "P");
                    }
                } else {
                    if (fetcherKey == null) {
                        presenter.requestCopyMyCloud(this.fetchPath, "Y", "Y");
                    } else {
                        presenter.requestCopyMyCloud(this.fetchPath, shareNo, ownerId, ownerIdx, "Y", "Y");
                    }
                }
                break;
            case TogetherAudioPlayFailNeedDownload:
                // Failed audio playback: positive downloads the file, anything else cancels the
                // pending play.
                if (identifier == type.getPositiveBtn()) {
                    presenter.download();
                } else {
                    presenter.cancelPlayFileNeedDownload();
                }
                break;
            default:
                super.onDialogClick(type, identifier);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NdsTracker.site(SCREEN_NAME);
    }

    @Override
    protected void onStop() {
        // Stops list audio when the activity is no longer visible.
        listAdapter.stopAudioItem();
        super.onStop();
    }

    public void setCheckAll(boolean isCheck) {
        if (isCheck) {
            presenter.checkAll(this);
        } else {
            presenter.clearCheckedItems();
        }
        // Redraws the grid and refreshes the title and edit buttons for the new check state.
        notifyFetchResult();
    }

    public int setSelectionListCollagePosition() {
        // An empty id means no pending selection and gives 0.
        if (selectedImageId != null && selectedImageId.isEmpty()) {
            return 0;
        }

        int selectedItemPosition = presenter.getPosition(selectedImageId);
        togetherListView.clearFocus();
        if (selectedItemPosition > 0) {
            // Positive positions scroll after 100 ms so the list has time to lay out; position 0
            // stays at the top.
            togetherListView.postDelayed(() -> scrollToPosition(selectedItemPosition), 100);
        } else if (selectedItemPosition < 0) {
            presenter.getCount();
            presenter.getFetchedItemCount();
        }
        togetherListView.postDelayed(this::clearSelectedPosition, 100);
        // Returns the list row including the header; for example adapter position 3 gives 4, and
        // updateListPosition turns it back into 3.
        return selectedItemPosition + 1;
    }

    @Override
    public void showErrorDialogView(int errorCode, String errorMessage) {
        showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMessage);
    }

    public void showNdriveSaveDialog() {
        /* 최초 호출시 초기화 설정. 선택 경로가 없으므로 파일 저장 경로 null 처리 */
        this.fetcherKey = null;
        this.resourceKey = "extraResourceKey";
        fetchPath = "/\ud568\uaed8\ubcf4\uae30/";

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_select_save_to, (ViewGroup) findViewById(R.id.save_to_dialog_layout));
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(this);
        alert.setView(layout);
        AlertDialog dialog = alert.create();

        // The dialog is shown before its buttons are wired; pathText is kept so a later picker
        // result can update it.
        dialog.show();
        RelativeLayout folderPickerLayout = layout.findViewById(R.id.folder_picker_layout);
        ImageView iv_close = layout.findViewById(R.id.iv_close);
        Button mDone = layout.findViewById(R.id.btn_done);
        pathText = layout.findViewById(R.id.path_select);
        pathText.setText(PathUtils.getLastPath(getApplicationContext(), "/\ud568\uaed8\ubcf4\uae30/"));
        mDone.setOnClickListener(v -> onCopyConfirm(dialog, v));
        iv_close.setOnClickListener(v -> onCopyCancel(dialog, v));
        folderPickerLayout.setOnClickListener(v -> onFolderPickerClick(v));
    }

    @Override
    public void showProgressView() {
        // Skipped while either pull-to-refresh spinner is running, so only one progress indicator
        // shows.
        if (!gridRefreshLayout.isRefreshing() && !listRefreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    @Override
    public void showShortToastView(int messageId) {
        showShortToast(messageId);
    }

    @Override
    public void switchToEditMode() {
        // The edit bar is set up each time; the mode change, the move to grid and the edit menu
        // happen only when coming from normal mode.
        setupEditActionBar();

        if (gridAdapter.getListMode().isNormalMode()) {
            if (isListMode) {
                setGridMode();
            }

            gridAdapter.setListMode(ListMode.EDIT);
            editModeLayout.setVisibility(View.VISIBLE);
        }

        updateActionBar();
        updateLayoutMode();
        updateEditModeButtons();

        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void switchToNormalMode() {
        // Logs DONE, then restores the normal bar and clears all checks; the grid stays on screen,
        // because isListMode is not changed.
        NdsTracker.event(SCREEN_NAME, (eventLabel == EventLabel.NOR_WIDTH) ? EventLabel.EDIT_WIDTH : EventLabel.EDIT_GRID, ActionType.DONE);

        setupNormalActionBar();
        if (presenter != null) {
            this.presenter.clearCheckedItems();
        }
        if (gridAdapter.getListMode().isEditMode()) {
            gridAdapter.setListMode(ListMode.NORMAL);
            gridAdapter.notifyDataSetChanged();
            editModeLayout.setVisibility(View.GONE);
        }
        updateActionBar();
        updateLayoutMode();
        updateEditModeButtons();
    }

    public void updateActionBar() {
        if (presenter == null) {
            return;
        }
        // Normal mode keeps the title set by setupNormalActionBar; only edit mode shows the
        // checked count.
        if (!gridAdapter.getListMode().isNormalMode()) {
            updateCheckedTitle();
        }
    }

    @Override
    public void updateCount(int count) {
        // Both headers show the same count, whichever container is visible.
        gridCountText.setText(Integer.toString(count));
        listCountText.setText(Integer.toString(count));
    }

    public void updateEditModeButtons() {
        if (presenter == null) {
            return;
        }

        boolean enable = presenter.getCheckedCount() > 0;
        // Every menu is enabled only while something is checked. Add to album stays enabled only
        // when no shared or audio item is among the checked ones.
        editModeMenu.setEnableAllMenu(enable);
        if (enable) {
            // enable gates this call, so add to album is never turned back on while nothing is
            // checked.
            editModeMenu.setEnableMenu(EditModeMenu.MenuType.ADD_ALBUM, !presenter.hasSharedChecked() && !presenter.hasAudioChecked());
        }
    }

    @Override
    public void updateListPosition(boolean isFirst) {
        // A first load or refresh drops any pending selection; otherwise the position is derived
        // from selectedImageId.
        if (isFirst) {
            selectedImageId = "";
            listAdapter.setSelectedItemPosition(-1);
        } else {
            //check position to get first visible position by selected image id
            int selectedItemPosition = setSelectionListCollagePosition();
            listAdapter.setSelectedItemPosition(selectedItemPosition - 1); //before listheader selectposition was one value bigger
        }
    }

    @Override
    public void updateTitle(String title) {
        // Stored so setupNormalActionBar can show it again after edit mode; it is displayed right
        // away only in normal mode.
        this.title = title;
        if (gridAdapter.getListMode().isNormalMode()) {
            actionBarHelper.setTitle(title, null);
        }
        updateActionBar();
    }

    void openSaveDialog() {
        showNdriveSaveDialog();
    }

    void addToAlbum() {
        NdsTracker.event(SCREEN_NAME, eventLabel, ActionType.ALBUM);
        startAlbumAdd();
    }
}
