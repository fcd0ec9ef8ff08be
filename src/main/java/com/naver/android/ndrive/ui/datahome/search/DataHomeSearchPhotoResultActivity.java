/*
 * Shows a grid of photo search results inside one shared album and lets the user open, select,
 * download, tag or delete them. onCreate reads the home id, filter pairs and optional theme from
 * the intent, builds the search fetcher and links it to the adapter. After each fetch, the
 * fetcher's callback redraws the grid, the action bar and the edit buttons. The fetcher is the
 * shared state: selection, counts and the photo position all live in it, and it is handed to the
 * download worker, the delete action and the photo viewer. Edit mode is switched by onEditMode and
 * onNormalMode, and an expired album blocks both editing and opening.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.naver.android.ndrive.api.FilterRequest;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.transfer.worker.WorkerItem;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagAddActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import lib.shared.core.base.worker.DownloadWorkerTask;
import lib.shared.core.base.worker.WorkerExecutor;
import lib.shared.core.base.worker.WorkerListener;
import lib.shared.core.app.mode.ListMode;
import lib.shared.core.app.data.home.DataHomeManager;
import lib.shared.core.app.data.fetcher.ItemFetcher;
import lib.shared.core.app.data.fetcher.search.SearchItemFetcher;
import lib.shared.core.app.data.model.response.photo.ContentListResponse;
import lib.shared.core.app.action.ActionPerformer2;
import lib.shared.core.app.action.BaseAction;
import lib.shared.core.app.action.DataHomeDeleteAction;
import lib.shared.core.app.util.NetworkUtils2;

import java.util.ArrayList;

import org.apache.commons.collections4.map.MultiValueMap;
import org.apache.commons.io.FilenameUtils;

/**
 * 
 * 공유앨범 > 사진검색 결과화면
 * 
 */
public class DataHomeSearchPhotoResultActivity extends NDriveBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = DataHomeSearchPhotoResultActivity.class.getSimpleName();

    /**
     * 필수 Extras
     */
    public static final String EXTRA_HOME_ID = "home_id";

    /**
     * required extras to start search
     * {@link FilterRequest#FilterRequest(MultiValueMap)}
     */
    public static final String EXTRA_KEYS = "keys";

    /** required extras to start search */
    public static final String EXTRA_VALUES = "values";

    /**
     * Optional. When present, the normal-mode title shows this text with the total count instead
     * of the search-result title.
     */
    public static final String EXTRA_THEME = "theme";

    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;

    @BindView(R.id.grid)
    GridView gridView;

    @BindView(R.id.edit_mode_layout)
    View editModeLayout;

    @BindView(R.id.edit_mode_tagging_button)
    protected ImageButton taggingButton;

    @BindView(R.id.edit_mode_down_button)
    protected ImageButton downButton;

    @BindView(R.id.edit_mode_delete_button)
    protected ImageButton deleteButton;

    /* Intent extras */
    private String homeId;
    /**
     * Built from the keys and values extras and passed to the fetcher together with homeId.
     */
    private FilterRequest searchQuery;
    private String theme;

    /**
     * Read once in readIntentExtras. While true, entering edit mode and opening a photo only
     * request the album's expiry info.
     */
    private boolean expired = false;
    /**
     * Adapter
     */
    private PhotoResultAdapter adapter;

    /**
     * Obtained for homeId after the views and fetcher are set up, then asked to build its
     * expired-album menu.
     */
    private AlbumExpireHelper expiredMenu;

    /**
     * Fetcher for search results
     */
    private SearchItemFetcher itemFetcher;

    /**
     * Kept in a field so onActivityResult can reattach it and onDestroy can detach it.
     */
    private ItemFetcher.FetchCallback fetchCallback;

    /**
     * 액션바 Listener
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches by view id. The close button acts only in edit mode, and the check-all
            // button passes the action bar's current all-check state to checkAll.
            if (v.getId() == R.id.actionbar_back_button) {
                onBackPressed();
            } else if (v.getId() == R.id.actionbar_close_button) {
                if (actionBarHelper.getListMode().isEditMode()) {
                    onNormalMode();
                }
            } else if (v.getId() == R.id.actionbar_editmode_button) {
                onEditMode();
            } else if (v.getId() == R.id.actionbar_checkall_button) {
                checkAll(actionBarHelper.isAllChecked());
            }

        }
    };

    /**
     * Installs the normal-mode bar layout. The sort button is hidden here and again after each
     * layout swap in the edit mode methods.
     */
    private void initActionBar() {
        actionBarHelper.initialize(this, actionBarClickListener);
        actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_back_title_extra_sort_editmode_layout);
        actionBarHelper.hideSortButton();
    }

    private void initItemFetcher() {
        // Both completion paths hide the progress, stop the pull-to-refresh spinner and redraw the
        // grid, action bar and edit buttons. Errors only stop the spinners and show a dialog.
        fetchCallback = new ItemFetcher.FetchCallback() {

            @Override
            public void onFetchAllComplete() {
                // Makes the reported count match what was actually loaded. A fetcher holding 40
                // items but reporting 42 is set to 40, and a null list sets 0, so the title never
                // counts items that are not there.
                if (itemFetcher.getItems() != null) {
                    if (itemFetcher.getItemCount() != itemFetcher.getItems().size()) {
                        itemFetcher.setItemCount(itemFetcher.getItems().size());
                    }
                } else {
                    if (itemFetcher.getItemCount() != 0) {
                        itemFetcher.setItemCount(0);
                    }
                }
                hideProgress();
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                updateActionBar();
                updateEditModeButtons();
            }

            @Override
            public void onFetchComplete() {
                hideProgress();
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                updateActionBar();
                updateEditModeButtons();
            }

            @Override
            public void onCountChange(int count) {

            }

            @Override
            public void onFetchError(int resultCode, String resultMessage) {
                hideProgress();
                refreshLayout.setRefreshing(false);
                showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, resultCode, resultMessage);
            }

        };
        // Needs homeId and searchQuery, so readIntentExtras must run first. The adapter is linked
        // here only if initViews has already created it.
        itemFetcher = SearchItemFetcher.getInstance(homeId, searchQuery);
        itemFetcher.setCallback(fetchCallback);
        if (adapter != null) {
            adapter.setItemFetcher(itemFetcher);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);

        adapter = new PhotoResultAdapter(this);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is enabled only when the first item is visible and its top sits
                // on the grid's top padding, so a downward swipe mid-list scrolls the grid instead
                // of reloading. An empty grid leaves the setting unchanged.
                if (view != null && view.getCount() > 0) {
                    boolean topViewPosition = view.getFirstVisiblePosition() == 0;
                    View topListView = view.getChildAt(0);
                    boolean topListPosition = topListView == null || topListView.getTop() == view.getPaddingTop();
                    boolean enable = topViewPosition && topListPosition;
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(enable);
                    }
                }
            }
        });
        gridView.setAdapter(adapter);

        // Offsets the edit bar by its own height at start. onEditMode later animates its
        // translation to 0 to slide it in.
        int slideMargin = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        editModeLayout.setY(slideMargin);

        taggingButton.setVisibility(View.VISIBLE);
        downButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

    }

    /**
     * Starts the screen without a theme, so the search-result title is used.
     */
    public static void startActivity(Context context, String homeId, ArrayList<String> keys, ArrayList<String> values) {
        startActivity(context, homeId, keys, values, null);
    }

    /**
     * keys and values are parallel lists: entry i of each forms one filter pair. readIntentExtras
     * drops all pairs if the two sizes differ.
     */
    public static void startActivity(Context context, String homeId, ArrayList<String> keys, ArrayList<String> values, String theme) {
        Intent intent = new Intent(context, DataHomeSearchPhotoResultActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId)
              .putStringArrayListExtra(EXTRA_KEYS, keys)
              .putStringArrayListExtra(EXTRA_VALUES, values);
        if(theme != null) {
            intent.putExtra(EXTRA_THEME, theme);
        }
        context.startActivity(intent);
    }

    /**
     * 선택모두 지정
     */
    public void checkAll(boolean checkAll) {

        // Checking all first runs ActionPerformer2 on the fetcher. Items are marked only in its
        // success callback, while cancel just redraws the bars. Unchecking is local and immediate.
        if (checkAll) {
            ActionPerformer2 action = new ActionPerformer2(this, itemFetcher);
            action.setOnActionCallback(new ActionPerformer2.ActionCallback() {
                @Override
                public void onSuccess() {
                    itemFetcher.setFetchAllCallback(null);
                    itemFetcher.checkAll();
                    adapter.notifyDataSetChanged();

                    updateActionBar();
                    updateEditModeButtons();
                }

                @Override
                public void onCancel() {
                    updateActionBar();
                    updateEditModeButtons();
                }
            });
            action.performAction();
        } else {
            itemFetcher.uncheckAll();
            adapter.notifyDataSetChanged();

            updateActionBar();
            updateEditModeButtons();
        }
    }

    /**
     * Deletes the fetcher's checked items through DataHomeDeleteAction for this home. Errors are
     * reported per item, and once the whole batch completes the list is cleared and fetched again
     * from the start.
     */
    public void doDeleteFiles() {
        showProgress(false);
        DataHomeDeleteAction action = new DataHomeDeleteAction(this);
        action.setHomeId(homeId);
        action.setOnActionCallback(new BaseAction.ActionCallback<WorkerItem>() {
            @Override
            public void onSuccess(WorkerItem value) {

            }

            @Override
            public void onError(WorkerItem value, int resultCode, String resultMessage) {
                hideProgress();
                DialogType dialogType = DialogType.UnknownError;
                // showErrorToast maps the code and returns the dialog type it used. Only an
                // unmapped code gets the extra toast naming the failed file; for example, a path
                // "a/b/c.jpg" is shown as "c.jpg".
                dialogType = showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, resultCode);
                // 알 수 없는 오류는 파일명을 같이 노출시킨다.
                if (dialogType == DialogType.UnknownError) {
                    String value1 = FilenameUtils.getName(value.getFileName());
                    String message = getString(R.string.dialog_message_delete_fail, value1, resultCode);
                    showShortToast(message);
                }
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                // Clearing here drops loaded entries and checks for the deleted files.
                // refreshItemList then refetches from position 0.
                itemFetcher.removeAll();
                refreshItemList();
            }
        });
        action.performActions(itemFetcher);
    }

    @OnClick(R.id.edit_mode_down_button)
    public void onDownload(View view) {
        // -1 means no single item, so the current selection is downloaded.
        onDownload(itemFetcher, -1);
    }

    /**
     * Checks the network state first and asks the user before downloading when it is unavailable
     *
     * @param fetcher {@link ItemFetcher}
     * @param index item index or index < 0
     */
    public void onDownload(final ItemFetcher<?> fetcher, final int index) {
        // Without a network, the download waits for a click in the device network dialog;
        // otherwise it starts at once.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showDeviceNetworkStatusDialog(this, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDownload(fetcher, index);
                }
            });
        } else {
            doDownload(fetcher, index);
        }
    }

    /**
     * Download selected items
     *
     * @param fetcher {@link ItemFetcher}
     * @param index item index or index < 0
     */
    public void doDownload(ItemFetcher<?> fetcher, int index) {
        // An in-range index replaces the selection with that one item; for example, index 3 of 10
        // leaves only item 3 checked. A negative or too-large index keeps the existing selection.
        if (index >= 0 && index < fetcher.getItemCount()) {
            fetcher.clearCheckedItems();
            fetcher.setChecked(index, true);
        }
        showProgress(false);
        // The worker is built on the fetcher and its checked items. On completion the progress is
        // hidden and the download list screen opens.
        DownloadWorkerTask worker = new AlbumDownloadWorker(this, fetcher);
        worker.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                hideProgress();
                DownloadListActivity.startActivity(DataHomeSearchPhotoResultActivity.this);
            }
        });
        WorkerExecutor.getInstance().executeWorker(worker);
    }

    /**
     * 선택아이템 삭제 dialog 노출
     */
    @OnClick(R.id.edit_mode_delete_button)
    public void onDelete(View view){
        showDeleteConfirm();
    }

    /**
     * The checked count is passed as a string argument to the confirm dialog.
     */
    protected void showDeleteConfirm() {
        CommonDialog.newInstance(
                        DialogType.DataHomeFileDeleteConfirm,
                        Integer.toString(itemFetcher.getCheckedCount()))
                    .show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        // Only a yes on the delete confirmation deletes; every other dialog goes to the base
        // class.
        switch (dialogType) {
        case DataHomeFileDeleteConfirm:
            if (which == R.string.dialog_button_yes) {
                doDeleteFiles();
            }
            break;
        default:
            super.onDialogClick(dialogType, which);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reattaches this screen's callback, because the fetcher is handed to other screens such
        // as the photo viewer. This lets later fetches update this grid again.
        itemFetcher.setCallback(fetchCallback);
        // Only request code 9893 with RESULT_OK and a true "refresh" extra redraws. The fetcher is
        // not refetched here.
        if (requestCode == 9893 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
            adapter.notifyDataSetChanged();
            updateActionBar();
        }
    }

    /**
     * Used by pull-to-refresh and after deletes. It clears the loaded items and forces a count
     * fetch from position 0; the fetch callback later stops the spinners and redraws.
     */
    public void refreshItemList() {
        showProgress();
        itemFetcher.removeAll();
        itemFetcher.forceFetchCount(this, 0);
        updateActionBar();
        updateEditModeButtons();
    }

    /**
     * Reads the adapter's mode, so the adapter must already exist. Normal mode with a theme shows
     * the theme and the total. Without a theme, the total goes into the title string and the count
     * text is set to -1. Edit mode shows the checked count, and the all-check control is enabled
     * only when there is at least one item, so 0 items disables it.
     */
    public void updateActionBar() {
        int totalCount = 0;
        if (itemFetcher != null) {
            totalCount = itemFetcher.getItemCount();
        }

        if (adapter.getListMode().isNormalMode()) {
            if(theme != null) {
                actionBarHelper.setTitleText(theme);
                actionBarHelper.setCountText(totalCount);
            } else {
                actionBarHelper.setTitleText(getResources().getString(R.string.search_result_title, totalCount));
                actionBarHelper.setCountText(-1);
            }
        } else {
            int checkedCount = itemFetcher.getCheckedCount();
            String titleStr = checkedCount == 0 ? getString(R.string.datahome_edit_mode_title) : getString(R.string.datahome_nametag_detail_edit_select);
            actionBarHelper.setTitleText(titleStr);
            actionBarHelper.setCountText(checkedCount);
            actionBarHelper.setAllCheck(itemFetcher.isAllChecked());
            boolean enable = totalCount > 0 ? true : false;
            actionBarHelper.enableAllCheck(enable);
        }
    }

    /**
     * 각 버튼 활성화 비활성화 설정
     *
     */
    public void updateEditModeButtons() {

        final ItemFetcher< ? > fetcher = this.itemFetcher;
        if(fetcher == null) {
            return;
        }

        int selectedItemCount = fetcher.getCheckedCount();
        taggingButton.setVisibility(View.VISIBLE);
        downButton.setVisibility(View.VISIBLE);
        SparseArray<ContentListResponse.ContentItem> checkedItems = this.itemFetcher.getCheckedItems();

        int notAvailableItemCount = 0;
        for (int i = 0; i < checkedItems.size(); i++) {
            ContentListResponse.ContentItem contentItem = checkedItems.valueAt(i);
            if (!contentItem.isUploaded() || contentItem.hasCopyright() || contentItem.hasVirus()) {
                notAvailableItemCount++;
            }
        }

        if (selectedItemCount > 0) {
            if (notAvailableItemCount == 0) {
                taggingButton.setEnabled(true);
                downButton.setEnabled(true);
            } else {
                taggingButton.setEnabled(false);
                downButton.setEnabled(false);
            }
            deleteButton.setEnabled(true);
        } else {
            taggingButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onBaseWorkDone() {
        // The boolean returned by setItemFetcher decides whether the progress is shown.
        if(adapter != null && adapter.setItemFetcher(itemFetcher)) {
            showProgress();
        }
    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * The Bundle argument is not read; all values come from the launching intent.
     */
    private void readIntentExtras(Bundle outState) {

        Intent intent = getIntent();
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        ArrayList< String > keys = intent.getStringArrayListExtra(EXTRA_KEYS);
        ArrayList< String > values = intent.getStringArrayListExtra(EXTRA_VALUES);
        if (intent.hasExtra(EXTRA_THEME)) {
            theme = intent.getStringExtra(EXTRA_THEME);
        }
        MultiValueMap< String, String > map = new MultiValueMap<>();
        // Mismatched list sizes leave the map empty. Repeated keys are kept together: keys [a, a]
        // with values [x, y] store both x and y under a.
        if(keys.size() == values.size()) {
            for (int i = 0; i < keys.size(); i++) {
                map.put(keys.get(i), values.get(i));
            }
        }
        searchQuery = new FilterRequest(map);
        DataHomeManager dataHomeManager = DataHomeManager.getInstance(this);
        // Expiry is checked once here and is not re-read while the screen is open.
        expired = dataHomeManager.isExpired(homeId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_search_photo_result_activity);
        // Order matters. Extras must be read before the fetcher is built, and views must exist
        // before it so the adapter gets linked. The action bar update comes after both.
        readIntentExtras(savedInstanceState);
        initActionBar();
        initViews();
        initItemFetcher();
        updateActionBar();
        expiredMenu = AlbumExpireHelper.getInstance(this, homeId);
        expiredMenu.initExpiredMenu();
    }

    @OnItemLongClick(R.id.grid)
    boolean onItemLongClick(int position) {
        // In normal mode, a long press selects only that item and enters edit mode. In edit mode
        // it does nothing, yet the press is still consumed.
        if (adapter.getListMode().isNormalMode()) {
            itemFetcher.clearCheckedItems();
            itemFetcher.setChecked(position, true);
            onEditMode();
        }
        return true;
    }

    @OnItemClick(R.id.grid)
    public void onItemClick(int position) {
        // In edit mode a tap toggles the item's check; otherwise it opens the photo.
        if (adapter.getListMode().isEditMode()) {
            itemFetcher.toggleChecked(position);
            adapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
        } else {
            openItem(position);
        }
    }

    /**
     * 편집모드 진입
     */
    public void onEditMode() {
        // An expired album only requests expiry info and stays in normal mode.
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo(this, homeId);
            return;
        }
        if (adapter.getListMode().isNormalMode()) {
            actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
            actionBarHelper.hideSortButton();
            actionBarHelper.setListMode(ListMode.EDIT);
            adapter.setListMode(ListMode.EDIT);
            adapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
            // Slides the edit bar back to translation 0 over 300 ms.
            editModeLayout.animate().translationY(0).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 편집모드 해제
     */
    public void onNormalMode() {
        // Leaving edit mode clears every check, restores the normal bar, and slides the edit bar
        // down by its height before hiding it.
        if (adapter.getListMode().isEditMode()) {
            actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_back_title_extra_sort_editmode_layout);
            actionBarHelper.hideSortButton();
            actionBarHelper.setListMode(ListMode.NORMAL);
            itemFetcher.clearCheckedItems();
            adapter.setListMode(ListMode.NORMAL);
            adapter.notifyDataSetChanged();
            updateActionBar();
            int slideMargin = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
            editModeLayout.animate().translationY(slideMargin).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 사진보기 화면으로 이동
     *
     * @param index 선택된 아이템 위치
     */
    protected void openItem(int index) {
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo(this, homeId);
        } else {
            // The fetcher carries the selected position into the photo viewer.
            itemFetcher.setPhotoPosition(index);
            PhotoViewerActivity.startActivity(DataHomeSearchPhotoResultActivity.this, itemFetcher);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only in normal mode does it close the screen.
        if (adapter.getListMode().isEditMode()) {
            onNormalMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        refreshItemList();
    }

    @Override
    public void onDestroy() {
        if (itemFetcher != null) {
            // Detaches the callback so later fetch results do not reach a destroyed activity.
            itemFetcher.setCallback(null);
        }
        super.onDestroy();
    }

    @OnClick(R.id.edit_mode_tagging_button)
    protected void onTagging(){
        // More than 2000 checked items shows the limit dialog, while exactly 2000 is allowed.
        // homeId is passed for both id arguments.
        if (itemFetcher.getCheckedCount() > 2000){
            showDialog(DialogType.DataHomeErrorNameTagFileCountLimit);
            return;
        } else {
            DataHomeNameTagAddActivity.startActivity(this, itemFetcher.getType(), homeId, homeId);
        }
    }
}
