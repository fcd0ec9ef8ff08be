/*
 * Shows the trash bin of one data home as a swipeable list and lets the user restore or
 * permanently delete items, clear the whole bin, sort, and switch between a normal and an edit
 * (multi-select) mode. Items and their checked state live in a TrashManager obtained per home id,
 * whose fetch callbacks refresh the empty view, progress indicator and action bar. Restores and
 * deletes of several items run as a chain of single API requests, each started from the previous
 * one's callback, and then re-read the trash size. onCreate must bind the action bar before the
 * list, read the extras before the list is built, and create the adapter before the manager
 * callback can fire.
 */
package com.naver.android.ndrive.ui.datahome.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.api.WasteApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.swipelistview.SwipeListView;
import com.naver.android.ndrive.ui.widget.swipelistview.SwipeListViewListener;
import com.nhn.android.ndrive.R;

import shared.drive.app.core.mode.ListMode;
import shared.drive.app.core.data.fetcher.ItemFetcher;
import shared.drive.app.core.data.fetcher.trash.SortOrder;
import shared.drive.app.core.data.fetcher.trash.TrashManager;
import shared.drive.app.core.data.model.AccessResponse;
import shared.drive.app.core.data.model.datahome.DataHomeItems;
import shared.drive.app.core.data.model.datahome.trash.TrashInfoResponse;
import shared.drive.app.core.action.ActionPerformer2;
import shared.drive.app.core.util.FileSizeUtils;

/**
 * Implements the refresh listener so the pull-to-refresh gesture lands in onRefresh, which reloads
 * the list from the first page.
 */
public class DataHomeSettingTrashActivity extends NDriveBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = DataHomeSettingTrashActivity.class.getSimpleName();

    /**
     * Intent extra keys written by startActivity and read back in readIntentExtras.
     */
    static public final String EXTRA_HOME_ID = "home_id";
    static public final String EXTRA_MY_TYPE = "my_type";
    static public final String EXTRA_EXPIRED = "expired";

    @BindView(R.id.listview)
    SwipeListView listview;

    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;

    @BindView(R.id.edit_mode_layout)
    protected ViewGroup editModeLayout;

    @BindView(R.id.edit_mode_restore_button)
    protected ImageButton restoreButton;

    @BindView(R.id.edit_mode_delete_button)
    protected ImageButton deleteButton;

    @BindView(R.id.trash_clear_button)
    FrameLayout trashClearButton;

    @BindView(R.id.txt_trash_space)
    TextView trashSpaceValueText;

    @BindView(R.id.empty_text)
    TextView emptyTextView;

    private String homeId;
    private String myType;
    private boolean expired = false;

    protected TrashManager trashManager;
    protected TrashAdapter trashAdapter;

    private DataHomeApi dataHomeApi = null;
    private WasteApi wasteApi = null;

    /**
     * Trash size from the last fetchTrashInfo response, reset to 0 whenever a new fetch starts;
     * deleteAllTrash reports this value as the freed space.
     */
    private long trashSize = 0;
    /**
     * Number of successful restores in the current restore chain, reset in onRestore and read when
     * the chain ends.
     */
    private int restoredCount = 0;

    private final View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_back_button) {
                onBackPressed();
            } else if (v.getId() == R.id.actionbar_close_button) {
                switchToNormalMode();
            } else if (v.getId() == R.id.actionbar_editmode_button) {
                // Selection is emptied before entering edit mode so the user starts with nothing
                // checked.
                trashManager.clearCheckedItems();
                switchToEditMode();
            } else if (v.getId() == R.id.actionbar_checkall_button) {
                // Selects every item when the helper reports the all-check state, otherwise clears
                // the selection.
                if (actionBarHelper.isAllChecked()) {
                    checkAll();
                } else {
                    deselectAll();
                }
            } else if (v.getId() == R.id.actionbar_sort_button) {
                doSort();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_setting_trash_activity);

        dataHomeApi = new DataHomeApi(this);
        wasteApi = new WasteApi(this);

        // The action bar must exist before initListView, because initListView ends with
        // switchToNormalMode, which configures it.
        initActionBar();
        // Extras come before the list setup, which reads myType and expired to decide swipe mode
        // and button visibility.
        readIntentExtras();
        initListView();
        // The manager is set up after initListView so its fetch callback can rely on trashAdapter
        // and refreshLayout already existing.
        initTrashManager();
        fetchTrashInfo();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        myType = intent.getStringExtra(EXTRA_MY_TYPE);
        expired = intent.getBooleanExtra(EXTRA_EXPIRED, false);
    }

    private void initTrashManager() {
        // getInstance can yield null here; the callback is only attached when a manager was
        // returned.
        trashManager = TrashManager.getInstance(homeId);
        if (trashManager != null) {
            trashManager.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onFetchComplete() {
                    // Only a page fetch updates the empty view; the fetch-all callback below
                    // refreshes the list and action bar without it.
                    updateEmptyState(trashManager.getItemCount());
                    hideProgress();
                    refreshLayout.setRefreshing(false);
                    trashAdapter.notifyDataSetChanged();

                    updateActionBar();
                }

                @Override
                public void onCountChange(int count) {
                    updateEmptyState(count);
                }

                @Override
                public void onFetchAllComplete() {
                    hideProgress();
                    refreshLayout.setRefreshing(false);
                    trashAdapter.notifyDataSetChanged();

                    updateActionBar();
                }

                @Override
                public void onFetchError(int resultCode, String errorMessage) {
                    hideProgress();
                    refreshLayout.setRefreshing(false);
                    // On a fetch error the spinners stop and the server code and message go to the
                    // shared error dialog.
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, resultCode, errorMessage);
                }
            });
        }

        updateEditModeButtons();
    }

    private void initActionBar() {
        actionBarHelper.initialize(this, actionBarClickListener);
    }

    @OnClick(R.id.trash_clear_button)
    public void onClearTrash() {
        // The actual clear happens in onDialogClick once the user confirms.
        showDialog(DialogType.TrashClearConfirm);
    }

    @OnClick(R.id.edit_mode_delete_button)
    public void onDelete() {
        // The number of checked items is passed as text for the confirmation message; deletion
        // starts from onDialogClick.
        showDialog(DialogType.TrashDeletesConfirm, Integer.toString(trashManager.getCheckedCount()));
    }

    @OnClick(R.id.edit_mode_restore_button)
    public void onRestore() {
        // The restore chain starts at the first checked item with the counter reset, and reports
        // its result when the chain ends.
        showProgress(false);
        restoredCount = 0;
        restoreItemAt(0, trashManager.getCheckedCount());
    }

    private void onItemClick(int position) {
        // Rows are inert when the data home is expired and myType is "U"; the same condition also
        // blocks swipe and edit mode.
        if (expired && myType.equalsIgnoreCase("U")) {
            return;
        }

        // A tap while a row's swipe menu is open only closes that menu.
        if (listview.closeOpenedItems()) {
            return;
        }
        if (actionBarHelper.getListMode().isEditMode()) {
            trashManager.toggleChecked(position);
            trashAdapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
        } else {
            // Swipe mode (not edit mode)
            openItemMenu(position);
        }
    }

    /**
     * Dispatches clicks on views inside a row by view id: menu open/close, or single-item restore
     * and delete.
     */
    public void onClick(int position, View view) {
        int id = view.getId();
        if (id == R.id.open_edit_menu) {
            openItemMenu(position);
        } else if (id == R.id.close_edit_menu) {
            listview.closeOpenedItems();
        } else if (id == R.id.restore_button) {
            // A single-row restore reuses the batch restore by making that row the only checked
            // item.
            trashManager.clearCheckedItems();
            trashManager.setChecked(position, true);
            onRestore();
        } else if (id == R.id.delete_button) {
            // A single-row delete also checks only this row, so the shared doDelete path deletes
            // exactly this item after confirmation.
            trashManager.clearCheckedItems();
            trashManager.setChecked(position, true);
            String name = trashManager.getItem(position).getResourceName();
            // Long names are cut to 20 characters for the dialog, e.g. a 25-character name becomes
            // its first 17 characters plus "...".
            if (name.length() > 20) {
                name = name.substring(0, 17) + "...";
            }

            showDialog(DialogType.TrashDeleteConfirm, name);
        }
    }

    private void openItemMenu(int position) {
        listview.closeOpenedItems();

        // Opens the row far enough to reveal two 90dp buttons; at density 2.0, each button is
        // 180.5px, so on a 1080px list the offset is 1080 - 361 = 719px.
        float density = getResources().getDisplayMetrics().density;
        int width = listview.getWidth();
        float buttonWidth = (90.0f * density) + 0.5f;
        float offset = width - (buttonWidth * 2.0f);
        listview.setOffsetLeft(offset);
        listview.openAnimate(position);
    }

    private void initListView() {
        ButterKnife.bind(this);

        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);

        trashAdapter = new TrashAdapter(this, myType, expired);

        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first row is visible and its top sits
                // at the list's top padding, so scrolling up inside the list is not taken as a
                // refresh; an empty list leaves the setting unchanged.
                if (view != null && view.getCount() > 0) {
                    boolean enable;
                    boolean topRowVerticalPosition = view.getFirstVisiblePosition() == 0;
                    if (topRowVerticalPosition && view.getChildAt(0) != null) {
                        topRowVerticalPosition = view.getChildAt(0).getTop() == view.getPaddingTop();
                    }
                    enable = topRowVerticalPosition;

                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(enable);
                    }
                }
            }
        };

        SwipeListViewListener swipeListViewListener = new SwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
                // Converts the adapter position into a child index; with a first visible position
                // of 5, one header and position 7, the index is 7 - (5 - 1) = 3.
                int firstVisiblePosition = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount();
                int index = position - firstVisiblePosition;
                if (index >= 0 && index < listview.getChildCount()) {
                    View child = listview.getChildAt(index);
                    View openEditMenu = child.findViewById(R.id.open_edit_menu);
                    if (openEditMenu != null) {
                        // While a row is swiped open its own menu-opener view is hidden.
                        openEditMenu.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                int firstVisiblePosition = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount();
                int index = position - firstVisiblePosition;
                if (index >= 0 && index < listview.getChildCount()) {
                    View child = listview.getChildAt(index);
                    View openEditMenu = child.findViewById(R.id.open_edit_menu);
                    // The opener is shown again only in normal mode, so rows closed during edit
                    // mode stay without it.
                    if (openEditMenu != null && actionBarHelper.getListMode().isNormalMode()) {
                        openEditMenu.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onClickFrontView(int position) {
                onItemClick(position);
            }

            @Override
            public void onChoiceChanged(int position, boolean selected) {
                onItemClick(position);
            }

            @Override
            public void onLongClickFrontView(int position) {
                // A long press in normal mode enters edit mode with only the pressed row checked.
                if (actionBarHelper.getListMode().isNormalMode()) {
                    trashManager.clearCheckedItems();
                    trashManager.toggleChecked(position);
                    trashAdapter.notifyDataSetChanged();
                    switchToEditMode();
                }
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                // 스와이프 처리전 다른항목 닫기
                listview.closeOpenedItems();
            }
        };

        listview.setSwipeListViewListener(swipeListViewListener);
        listview.setScrollListener(onScrollListener);
        listview.setAdapter(trashAdapter);

        // Under the same condition that makes rows inert, the swipe mode is set to 0.
        if (expired && myType.equalsIgnoreCase("U")) {
            listview.setSwipeMode(0);
        }

        int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        // The edit-mode button bar starts pushed down by its own height; switchToEditMode slides
        // it to 0.
        editModeLayout.setY(height);
        // Restore is offered only when the data home is not expired.
        if (!expired) {
            restoreButton.setVisibility(View.VISIBLE);
        } else {
            restoreButton.setVisibility(View.GONE);
        }

        // When myType is exactly "U" (case-sensitive here, unlike the other checks) the clear-all
        // and delete buttons are hidden.
        if (myType.equals("U")) {
            trashClearButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else {
            trashClearButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Puts the action bar into its normal-mode layout and mode for the first time.
        switchToNormalMode();
    }

    private void switchToEditMode() {
        // Edit mode is refused for an expired data home with myType "U".
        if (expired && myType.equalsIgnoreCase("U")) {
            return;
        }
        actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        actionBarHelper.setListMode(ListMode.EDIT);

        // The adapter switch and slide-in run only when coming from normal mode, so repeated calls
        // don't re-animate the bar.
        if (trashAdapter != null && trashAdapter.getMode().isNormalMode()) {
            listview.closeOpenedItems();
            trashAdapter.setMode(ListMode.EDIT);
            trashAdapter.notifyDataSetChanged();

            editModeLayout.animate().translationY(0)
                    .setDuration(300)
                    .setListener(null);

            editModeLayout.setVisibility(View.VISIBLE);
        }
        // Clear-all is hidden for the whole of edit mode and shown again in switchToNormalMode for
        // users other than "U".
        trashClearButton.setVisibility(View.GONE);

        // Edit mode sets the left swipe action to 2; switchToNormalMode resets it to 0.
        listview.setSwipeActionLeft(2);

        updateActionBar();
        updateEditModeButtons();
    }

    private void switchToNormalMode() {
        actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_back_title_extra_sort_editmode_layout);
        actionBarHelper.setListMode(ListMode.NORMAL);

        // Only a real change from edit mode resets the adapter and hides the bottom bar.
        if (trashAdapter != null && trashAdapter.getMode().isEditMode()) {
            trashAdapter.setMode(ListMode.NORMAL);
            trashAdapter.notifyDataSetChanged();

            int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);

            editModeLayout.animate().translationY(height)
                    .setDuration(300)
                    .setListener(null);
            editModeLayout.setVisibility(View.GONE);
        }

        if (!myType.equals("U")) {
            trashClearButton.setVisibility(View.VISIBLE);
        } else {
            // For an expired data home with myType "U", the action bar's edit-mode button is
            // hidden.
            if (expired) {
                actionBarHelper.setVisibilityEditModeButton(View.GONE);
            }
        }

        listview.setSwipeActionLeft(0);

        listview.closeOpenedItems();
        updateActionBar();
    }

    private void deselectAll() {
        trashManager.uncheckAll();
        trashAdapter.notifyDataSetChanged();
        updateActionBar();
        updateEditModeButtons();
    }

    private void checkAll() {
        // Selecting all goes through ActionPerformer2 with the manager; items are checked only in
        // onSuccess, and cancelling leaves the selection as it was.
        ActionPerformer2 performer = new ActionPerformer2(this, trashManager);
        performer.setOnActionCallback(new ActionPerformer2.ActionCallback() {
            @Override
            public void onSuccess() {
                trashManager.checkAll();
                trashAdapter.notifyDataSetChanged();
                updateActionBar();
                updateEditModeButtons();
            }

            @Override
            public void onCancel() {
            }
        });

        performer.performAction();
    }

    private void refreshItemList() {
        // The progress shown here is hidden by the manager's fetch callback when the first page
        // arrives.
        showProgress();

        // 초기화 후, 1페이지만 강제 호출
        trashManager.removeAll();
        trashManager.forceFetchCount(this, 0);

        // The title and buttons refresh at once from the now-empty manager, before the new page
        // arrives.
        updateActionBar();
        updateEditModeButtons();
    }

    private void updateNormalModeTitle() {
        actionBarHelper.setTitleText(R.string.trashcan);

        // item count
        if (trashManager != null) {
            // The count falls back to 0 when no manager was obtained.
            actionBarHelper.setCountText(trashManager.getItemCount());
        } else {
            actionBarHelper.setCountText(0);
        }
    }

    private void updateEditModeTitle() {
        int totalCount = trashManager.getItemCount();
        int checkedCount = trashManager.getCheckedCount();

        String title;
        // With nothing checked the title prompts for a selection; otherwise a different title is
        // used and the count text shows the checked count.
        if (checkedCount == 0) {
            title = getString(R.string.datahome_nametag_detail_edit_select_title);
        } else {
            title = getString(R.string.datahome_nametag_detail_edit_select);
        }

        actionBarHelper.setTitleText(title);
        actionBarHelper.setCountText(checkedCount);
        actionBarHelper.setAllCheck(trashManager.isAllChecked());
        // Select-all is disabled when the list is empty.
        actionBarHelper.enableAllCheck(totalCount > 0);
    }

    private void updateActionBar() {
        if (actionBarHelper.getListMode().isNormalMode()) {
            updateNormalModeTitle();
        } else {
            updateEditModeTitle();
        }
    }

    /**
     * Restore and delete are enabled only while at least one item is checked.
     */
    private void updateEditModeButtons() {
        if (trashManager == null) {
            return;
        }
        int checkedCount = trashManager.getCheckedCount();
        if (checkedCount > 0) {
            restoreButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            restoreButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    protected void doSort() {
        SortPopup popup = new SortPopup();
        SortPopup.SortTypeCallback callback = new SortPopup.SortTypeCallback() {
            @Override
            public void onSortTypeSelected(SortOrder sortOrder) {
                // Choosing the current order again does nothing; a new order reloads the list from
                // the first page.
                if (trashManager.getSortOrder() != sortOrder) {
                    trashManager.setSortOrder(sortOrder);
                    refreshItemList();
                }
            }
        };

        popup.showPopup(this, trashManager.getSortOrder(), callback);
    }

    @Override
    public void onBaseWorkDone() {
        // Progress is shown only when setItemFetcher returns true; the manager's fetch callback
        // hides it again.
        if (trashAdapter != null && trashAdapter.setItemFetcher(trashManager)) {
            showProgress();
        }
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    @Override
    public void onDialogClick(DialogType type, int buttonId) {
        switch (type) {
            // Single and multiple delete confirmations share doDelete, since a single delete has
            // already checked just that one item.
            case TrashDeletesConfirm:
            case TrashDeleteConfirm:
                if (buttonId == R.string.dialog_button_ok) {
                    doDelete();
                }
                break;
            case TrashClearConfirm:
                if (buttonId == R.string.dialog_button_ok) {
                    deleteAllTrash();
                }
                break;
            default:
                super.onDialogClick(type, buttonId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open swipe menu, then leaves edit mode, and only then finishes the
        // activity.
        if (listview != null && listview.closeOpenedItems()) {
            return;
        }
        if (actionBarHelper.getListMode().isEditMode()) {
            switchToNormalMode();
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        refreshItemList();
    }

    private void fetchTrashInfo() {
        // Reset before the request so a stale size is not reported if this fetch fails.
        trashSize = 0;
        dataHomeApi.getDataHomeTrashInfo(homeId).enqueue(new ApiCallback<TrashInfoResponse>() {
            @Override
            public void onSuccess(TrashInfoResponse result) {

                if (result != null && result.getResult() != null) {
                    TrashInfoResponse.Result trashResult = result.getResult();
                    String sizeText;
                    trashSize = trashResult.getSize();
                    // A size of 0 is shown as "0KB" directly instead of going through the size
                    // formatter.
                    if (trashSize == 0) {
                        sizeText = "0KB";
                    } else {
                        sizeText = FileSizeUtils.getReadableFileSize(trashSize);
                    }
                    trashSpaceValueText.setText(getString(R.string.settings_trash_space, sizeText));
                } else {
                    // When the response carries no result, its code and message go to the error
                    // dialog and the size label is cleared.
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, result.getResultCode(), result.getMessage());
                    trashSpaceValueText.setText(null);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, resultCode, message);
                trashSpaceValueText.setText(null);
            }
        });
    }

    /**
     * An empty list shows the empty text and disables clear-all; any items reverse both.
     */
    private void updateEmptyState(int itemCount) {
        if (itemCount == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            trashClearButton.setEnabled(false);
        } else {
            emptyTextView.setVisibility(View.GONE);
            trashClearButton.setEnabled(true);
        }
    }

    private void deleteAllTrash() {
        showProgress();
        // Passing "all" as the resource key clears the whole trash in one request, where
        // deleteItemAt sends one item key per request.
        wasteApi.deleteDataHomeWaste(homeId, "all").enqueue(new ApiCallback<AccessResponse>() {
            @Override
            public void onSuccess(AccessResponse result) {
                hideProgress();
                if (result.getResultCode() == 0) {
                    // Show the deleted size.
                    showDeleteResult(trashSize);
                    showProgress();
                    // Update stats first.
                    fetchTrashInfo();
                    // Refresh trashListView.
                    refreshItemList();
                } else {
                    // A non-zero result code leaves the list untouched and only shows the error.
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, result.getResultCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, resultCode, message);
            }
        });
    }

    /**
     * Restores checked items one request at a time. After a success the same index is requested
     * again, the restored item having been removed from the manager; after a failure the index
     * moves past the item. With three checked items where only the second fails and removed items
     * drop out of the checked set, the calls go 0, 0, 1, then 1 ends the chain.
     */
    private void restoreItemAt(final int index, final int count) {
        SparseArray<DataHomeItems.Item> checkedItems = trashManager.getCheckedItems();
        // End of chain: the list, empty state and action bar are refreshed once, and the trash
        // size is re-read.
        if (index >= checkedItems.size()) {
            hideProgress();

            // Complete : Display a message.
            if (restoredCount > 0) {
                // One restored item gets the single message, more get the count message, and zero
                // shows no toast.
                if (restoredCount == 1) {
                    showShortToast(getString(R.string.dialog_message_restore_complete));
                } else {
                    showShortToast(getString(R.string.dialog_message_restore_files_complete, restoredCount));
                }
            }
            trashAdapter.notifyDataSetChanged();
            updateEmptyState(trashManager.getItemCount());
            updateActionBar();

            fetchTrashInfo();
            return;
        }

        final DataHomeItems.Item item = checkedItems.valueAt(index);
        wasteApi.restoreDataHomeWaste(homeId, item.getResourceKey()).enqueue(new ApiCallback<AccessResponse>() {
            @Override
            public void onSuccess(AccessResponse result) {
                int nextIndex = index;
                if (result.getResultCode() == 0) {
                    // Restore success
                    trashManager.removeItem(item);
                    restoredCount++;
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, result.getResultCode(), result.getMessage());
                    nextIndex++;
                }
                restoreItemAt(nextIndex, count);
            }

            @Override
            public void onFail(int resultCode, String message) {
                // A transport failure is reported and the chain moves on to the next item instead
                // of stopping.
                showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, resultCode, message);
                restoreItemAt(index + 1, count);
            }
        });
    }

    /**
     * Deletes checked items one request at a time with the same index rule as restoreItemAt,
     * carrying the bytes freed so far; two successes of 1,000 and 500 bytes end with totalSize
     * 1,500.
     */
    private void deleteItemAt(final int index, final int count, final long totalSize) {
        SparseArray<DataHomeItems.Item> checkedItems = trashManager.getCheckedItems();
        if (index >= checkedItems.size()) {
            hideProgress();
            trashAdapter.notifyDataSetChanged();
            updateEmptyState(trashManager.getItemCount());
            updateActionBar();

            // Complete : Display a message.
            showDeleteResult(totalSize);
            // Re-fetch trash info
            fetchTrashInfo();
            return;
        }

        final DataHomeItems.Item item = checkedItems.valueAt(index);
        wasteApi.deleteDataHomeWaste(homeId, item.getResourceKey()).enqueue(new ApiCallback<AccessResponse>() {
            @Override
            public void onSuccess(AccessResponse result) {
                int nextIndex = index;
                long checkedItemSize = 0;
                if (result.getResultCode() == 0) {
                    // Delete success
                    checkedItemSize = item.getResourceSize();
                    trashManager.removeItem(item);
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, result.getResultCode(), result.getMessage());
                    nextIndex++;
                }
                deleteItemAt(nextIndex, count, totalSize + checkedItemSize);
            }

            @Override
            public void onFail(int resultCode, String message) {
                showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, resultCode, message);
                deleteItemAt(index + 1, count, totalSize);
            }
        });
    }

    /**
     * Reports freed space in a dialog with a single OK button that only dismisses it; the size is
     * formatted with the pattern "###,###.#" and inserted into the string resource.
     */
    private void showDeleteResult(long sizeValue) {
        if (sizeValue == 0) {
            // Nothing to display
            return;
        }
        String msgTrashDelete = getString(R.string.dialog_message_trash_delete_complete);
        String sizeText = FileSizeUtils.getReadableFileSize(sizeValue, "###,###.#");
        String message = String.format(msgTrashDelete, sizeText);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialogBuilder.show();
    }

    private void doDelete() {
        showProgress();
        // Starts the delete chain at the first checked item with nothing freed yet.
        deleteItemAt(0, trashManager.getCheckedCount(), 0);
    }

    /**
     * Builds the launch intent with the three extras that readIntentExtras reads back.
     */
    public static void startActivity(Activity from, String homeId, String myType, boolean expired) {
        Intent intent = new Intent(from, DataHomeSettingTrashActivity.class);
        intent.putExtra(DataHomeSettingTrashActivity.EXTRA_HOME_ID, homeId);
        intent.putExtra(DataHomeSettingTrashActivity.EXTRA_MY_TYPE, myType);
        intent.putExtra(DataHomeSettingTrashActivity.EXTRA_EXPIRED, expired);
        from.startActivity(intent);
    }
}
