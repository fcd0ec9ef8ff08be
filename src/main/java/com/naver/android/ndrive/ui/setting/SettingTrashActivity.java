/*
 * Shows the items in the drive's trash and lets the user restore or permanently delete chosen
 * items, empty the whole trash, and see the total trash size. Once base work finishes,
 * loadTrashList takes the TRASH item fetcher from FetcherManager, or creates and registers one.
 * fetcherCallback then drives the adapter, the empty and error views and the footer. Checked state
 * lives in the fetcher, and setListMode switches between normal and edit mode. Restores run one
 * item at a time through restoreTargetItems, and overwrite-dialog answers come back through
 * onDialogClick. Each change sets RESULT_OK and reloads the size through loadTrashSize.
 */
package com.naver.android.ndrive.ui.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.api.ApiCallback2;
import com.naver.android.ndrive.api.WasteApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.SortPopup;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.swipelistview.SwipeListView;
import com.naver.android.ndrive.ui.widget.swipelistview.SwipeListViewListenerAdapter;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import lib.drive.common.app.ActivityContext;
import lib.drive.common.app.network.request.callback.RequestCallback;
import lib.drive.common.core.action.BaseAction;
import lib.drive.common.core.action.BaseAction.ActionCallback;
import lib.drive.common.core.action.DeleteAction;
import lib.drive.common.core.action.RestoreAction;
import lib.drive.common.core.config.ListMode;
import lib.drive.common.core.config.ServerConfig;
import lib.drive.common.core.config.result.ApiResultChecker;
import lib.drive.common.core.data.fetcher.FetcherManager;
import lib.drive.common.core.data.fetcher.FetcherManager.FetcherType;
import lib.drive.common.core.data.fetcher.ItemFetcher;
import lib.drive.common.core.data.fetcher.sort.SortType;
import lib.drive.common.core.data.fetcher.trash.TrashItemFetcher;
import lib.drive.common.core.data.model.DeleteResult;
import lib.drive.common.core.data.request.DeleteRequestHelper;
import lib.drive.common.core.item.BaseItem;
import lib.drive.common.core.item.trash.WasteApiResponse;
import lib.drive.common.core.item.trash.list.TrashItem;
import lib.drive.common.core.stat.ActionType;
import lib.drive.common.core.stat.EventLogger;
import lib.drive.common.core.stat.EventMode;
import lib.drive.common.core.stat.ScreenType;
import lib.drive.common.core.util.FileSizeUtils;

import logging.debug.Logger2;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class SettingTrashActivity extends NDriveBaseActivity {

    /**
     * startActivity passes this request code to startActivityForResult, so callers can match the
     * RESULT_OK this screen sets after a delete or restore.
     */
    public static final int REQ_CODE_SETTING_TRASH = 8322;
    /**
     * Duration in milliseconds of the slide animations that show and hide the edit-mode bar.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Screen category passed to every EventLogger call in this activity.
     */
    private static final ScreenType statCategory = ScreenType.TRASH;
    /**
     * Shared TRASH fetcher from FetcherManager that holds the items and their checked state. It
     * stays null until loadTrashList runs, which is why many methods check it first.
     */
    protected TrashItemFetcher fetcher;
    @BindView(R.id.listview)
    SwipeListView listview;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.trash_clear_button)
    View trashClearButton;
    @BindView(R.id.trash_setting_button)
    View trashSettingButton;
    @BindView(R.id.txt_trash_space)
    TextView trashSpaceValueText;
    @BindView(android.R.id.empty)
    View descriptionLayout;
    @BindView(R.id.empty_text)
    TextView descriptionTitle;
    @BindView(R.id.empty_description)
    TextView descriptionDetail;
    @BindView(R.id.empty_button)
    View descriptionButton;
    @BindView(R.id.edit_mode_layout)
    ViewGroup editModeLayout;
    @BindView(R.id.edit_mode_restore_button)
    ImageButton restoreButton;
    @BindView(R.id.edit_mode_delete_button)
    ImageButton deleteButton;

    /**
     * Footer under the last row. updateFooterVisibility hides it when all items fit on screen.
     */
    private View footerView;
    private TrashListAdapter adapter;
    /**
     * Trash size in bytes from the last successful loadTrashSize. It is reset to 0 when each
     * request starts, so showDeleteCompleteDialog skips its message while the size is unknown.
     */
    private long trashSize = 0;
    /**
     * Queue of items still to restore. Index 0 is always the item being processed, and each
     * outcome removes it before the next one starts.
     */
    private SparseArray<TrashItem> restoreTargetItems;
    /**
     * restoredCount and skipCount are reset by startRestore and read by onRestoreFinished to
     * choose the completion toast.
     */
    private int restoredCount;
    private int skipCount;
    /**
     * Message 0 is posted 500 ms after scrolling goes idle and turns fast scroll off. The scroll
     * listener removes a pending message when scrolling resumes, so the fast-scroll thumb shows
     * only during and just after scrolling.
     */
    Handler scrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(listview != null) {
                listview.setFastScrollEnabled(false);
            }
        };
    };


    /**
     * Called once from onCreate after ButterKnife binding. The adapter has no fetcher yet;
     * loadTrashList gives it one later.
     */
    private void setupListView() {
        adapter = new TrashListAdapter(this);
        listview.setAdapter(adapter);
        LayoutInflater footerInflater= LayoutInflater.from(this);
        View footerLayout = footerInflater.inflate(R.layout.list_footer, null);
        footerView = footerLayout.findViewById(R.id.footer);
        footerView.setBackgroundColor(0xEDF0F3);
        listview.addFooterView(footerLayout);
        listview.setSwipeListViewListener(new SwipeListViewListenerAdapter() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                // Closing the other rows whenever one starts to open keeps at most one row swiped
                // open.
                closeSwipeItems();
            }

            @Override
            public void onLongClickFrontView(int position) {
                // A long press in normal mode enters edit mode and checks the pressed row in one
                // gesture.
                if (actionBar.getListMode().isNormalMode()) {
                    setListMode(ListMode.EDIT);
                    toggleItemSelection(position);
                }
            }

            @Override
            public void onClickFrontView(int position) {
                onItemClick(position);
            }

            @Override
            public void onChoiceChanged(int position, boolean selected) {
                // Checkbox changes go through onItemClick, which toggles the selection in edit
                // mode.
                onItemClick(position);
            }

            @Override
            public void onOpened(int position, boolean toRight) {
                // getChildAt indexes only attached children, so the adapter position is shifted by
                // the first visible position. For example, first visible 12 with no headers and
                // opened position 15 gives child 3. The row's open_edit_menu button is hidden
                // while the row is open and shown again in onClosed.
                int firstPosition = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount();
                position -= firstPosition;

                if(position >= 0 && position < listview.getChildCount()) {
                    View view = listview.getChildAt(position).findViewById(R.id.open_edit_menu);
                    if(view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                int firstPosition = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount();
                position -= firstPosition;

                if(position >= 0 && position < listview.getChildCount()) {
                    View view = listview.getChildAt(position).findViewById(R.id.open_edit_menu);
                    if(view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        listview.setScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle schedules fast scroll to turn off. Any other state cancels that and turns
                // fast scroll on.
                if(scrollState == SCROLL_STATE_IDLE) {
                    scrollHandler.sendEmptyMessageDelayed(0, 500);
                }else{
                    if(scrollHandler.hasMessages(0)) {
                        scrollHandler.removeMessages(0);
                    }
                    if(!listview.isFastScrollEnabled()) {
                        listview.setFastScrollEnabled(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view != null && view.getCount() > 0) {
                    try {
                        // Pull-to-refresh is on only at the very top: position 0 is first and its
                        // top edge is at 0. If row 0 is scrolled 10 px up, getTop is -10 and
                        // refresh is turned off. An exception, such as a null getChildAt(0), is
                        // only printed.
                        boolean topOfFirstVisibleItem = view.getFirstVisiblePosition() == 0;
                        boolean topOfFirstVisibleView = view.getChildAt(0).getTop() == 0;
                        if (refreshLayout != null) {
                            refreshLayout.setEnabled(topOfFirstVisibleItem && topOfFirstVisibleView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setEnabled(true);
        // The edit bar starts pushed down by its own height, off the bottom edge.
        // showEditModeLayout slides it to translationY 0.
        int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        editModeLayout.setY(height);
    }

    /**
     * Fetches the trash size asynchronously. Every outcome hides progress, so callers such as
     * emptyTrash can show progress just before calling. Cancel and failure clear the size text.
     */
    private void loadTrashSize() {
        trashSize = 0;
        WasteApi.Companion.getInstance().getWaste().enqueue(new ApiCallback2<WasteApiResponse>() {
            @Override
            public void onCancel() {
                hideProgress();
                trashSpaceValueText.setText(null);
            }

            @Override
            public void onFailure(int statusCode, String statusText) {
                hideProgress();
                trashSpaceValueText.setText(null);
                showErrorDialog(ServerType.API_SERVER, statusCode, statusText);
            }

            @Override
            public void onResponse(@NotNull WasteApiResponse response) {
                hideProgress();
                WasteApiResponse.Result wasteResult = response.getResult();
                trashSize = wasteResult.getSize();
                // A size of 0 shows the literal "0KB" instead of the formatter's output.
                String sizeText = trashSize == 0 ? "0KB" : FileSizeUtils.getReadableFileSize(trashSize);
                trashSpaceValueText.setText(getString(R.string.settings_trash_space, sizeText));
            }
        });
    }

    /**
     * The user chose to overwrite, so the head item, still queued after its conflict, is retried
     * with overwrite=true.
     */
    private void restoreWithOverwrite() {
        if (this.restoreTargetItems.size() > 0) {
            restoreCurrentItem(true);
        } else {
            onRestoreFinished();
        }
    }

    /**
     * Toasts: one restored and none skipped shows the single-item message. Three restored and one
     * skipped shows the plural message with 3. None restored shows no toast. After that the size,
     * count and list are reloaded.
     */
    private void onRestoreFinished() {
        hideProgress();

        if (this.restoredCount == 1 && this.skipCount == 0) {
            showShortToast(getString(R.string.dialog_message_restore_complete));
        } else if (this.restoredCount > 0) {
            showShortToast(getString(R.string.dialog_message_restore_files_complete, this.restoredCount));
        }

        if (fetcher.getItemCount() == 0) {
            showEmptyView();
        }
        loadTrashSize();

        updateActionBarCount();

        refresh();
    }

    /**
     * Drops the head item unrestored and moves on. Both a "no" on the overwrite dialog and any
     * other restore error come here.
     */
    private void skipRestoreItem() {
        this.restoreTargetItems.removeAt(0);
        this.skipCount++;
        continueRestore();
    }

    /**
     * Later items restart with overwrite=false, so overwrite applies only to the item the user
     * confirmed.
     */
    private void continueRestore() {
        if (this.restoreTargetItems.size() > 0) {
            restoreCurrentItem(false);
        } else {
            onRestoreFinished();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingTrashActivity.class);
    }

    /**
     * Clears fetch history and checks, closes swiped rows, and re-requests from position 0 through
     * forceFetchCount. The edit buttons are refreshed only in edit mode, where they are shown.
     */
    private void refresh() {
        if (fetcher != null) {
            fetcher.clearFetchHistory();
        }
        clearFetcherChecks();
        adapter.notifyDataSetChanged();
        closeSwipeItems();
        if (actionBar.getListMode().isEditMode()) {
            updateEditButtons();
        }
        if (fetcher != null) fetcher.forceFetchCount(this, 0);
    }

    /**
     * Started for a result so the caller receives the RESULT_OK set after deletes, restores or
     * emptying.
     */
    public static void startActivity(ActivityContext activityContext) {
        Intent intent = new Intent(activityContext, SettingTrashActivity.class);
        activityContext.startActivityForResult(intent, REQ_CODE_SETTING_TRASH);
    }

    private void clearFetcherChecks() {
        if (fetcher != null) {
            fetcher.clearCheckedItems();
        }
    }

    /**
     * Deletes the whole recycled folder in one forced request instead of item by item.
     */
    private void emptyTrash() {
        showProgress();

        HashMap<String, Object> params = new HashMap<>();
        params.put("orgresource", "/.recycled/");
        params.put("deletetype", "waste");
        params.put("forcedelete", "T");
        DeleteRequestHelper.requestDoDelete(this, params, new RequestCallback() {
            @Override
            public void onSuccess(Object resultObject) {
                hideProgress();
                // The callback can succeed at the transport level while the body reports an error,
                // so ApiResultChecker decides between the completion and the error dialog.
                if (ApiResultChecker.isSuccess(ServerType.NDRIVE, resultObject, DeleteResult.class)) {
                    // Uses the trashSize from the last size query, taken before the reload below
                    // resets it to 0.
                    showDeleteCompleteDialog(trashSize);
                    setResult(Activity.RESULT_OK);
                    // Progress is shown again because loadTrashSize hides it when its response
                    // arrives.
                    showProgress();
                    loadTrashSize();
                    refresh();
                } else {
                    showErrorDialog(ServerType.NDRIVE, resultObject);
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, statusCode, message);
            }

            @Override
            public void onCancel() {
                hideProgress();
            }
        }, false);
    }

    private void initActionBar() {
        actionBar.initialize(this, view -> {
            switch (view.getId()) {
                case R.id.actionbar_back_button:
                    // Back logs CLOSE and then falls through to the close case.
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.CLOSE);
                    // falls through: the back button also closes the screen
                case R.id.actionbar_close_button:
                    onBackPressed();
                    break;
                case R.id.actionbar_checkall_button:
                    // The check-all button toggles: with all items checked it unchecks them,
                    // otherwise it checks all.
                    if (fetcher.isAllChecked()) {
                        uncheckAllItems();
                    } else {
                        checkAllItems();
                    }
                    break;
                case R.id.actionbar_editmode_button:
                    setListMode(ListMode.EDIT);
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.EDIT);
                    break;
                case R.id.actionbar_sort_button:
                    doSort();
                    break;
                case R.id.actionbar_title_text:
                    // Tapping the title scrolls the list to the top.
                    if(listview != null) {
                        listview.setSelection(0);
                    }
                    break;

            }
        });

        actionBar.setTitleText(R.string.trashcan);
    }

    /**
     * Deletes every checked item with one DeleteAction. onSuccess and onError run per item, and
     * onComplete runs once at the end.
     */
    protected void doDelete() {
        showProgress();

        final DeleteAction deleteAction = new DeleteAction(this);
        deleteAction.setOnActionCallback(new ActionCallback<TrashItem>() {
            @Override
            public void onSuccess(TrashItem item) {
                if (item != null && item.isFolder()) {
                    // After a folder is deleted, the cached TRASH fetcher is removed from
                    // FetcherManager, so the next loadTrashList builds a new one. This activity
                    // keeps its own reference until then.
                    FetcherManager.getInstance().removeFetcher(FetcherType.TRASH);
                }
                setResult(Activity.RESULT_OK);

                fetcher.removeItem(item);
                if (fetcher.getItemCount() == 0) {
                    showEmptyView();
                }
                loadTrashSize();
            }

            @Override
            public void onError(TrashItem item, int errorCode, String errorMessage) {
                showErrorDialog(ServerType.CMS, errorCode, errorMessage);
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                updateActionBarCount();
                refresh();
                // The total comes from the action itself, and showDeleteCompleteDialog shows
                // nothing when it is 0.
                showDeleteCompleteDialog(deleteAction.getDeletedSize());
            }
        });

        deleteAction.performActions(fetcher.getCheckedItems());
    }

    /**
     * Opens the sort popup with the current sort checked. Opening logs SORT, and each choice is
     * applied through onSortChanged and logged by its own sort type.
     */
    protected void doSort() {
        if (fetcher == null) {
            return;
        }

        SortPopup sortPopup = new SortPopup();
        SortPopup.SortTypeListener listener = sortType -> {
            onSortChanged(sortType);
            switch (sortType) {
                case NameAsc:
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT_NAME_ASC);
                    break;
                case NameDesc:
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT_NAME);
                    break;
                case TypeAsc:
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT_TYPE);
                    break;
                case SizeDesc:
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT_SIZE);
                    break;
                case SizeAsc:
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT_SIZE_ASC);
                    break;
                case DateDesc:
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT_UPLOAD);
                    break;
                case DateAsc:
                    EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT_UPLOAD_ASC);
                    break;
            }
        };
        sortPopup.showPopup(this, fetcher.getSortType(), listener);
        EventLogger.event(statCategory, EventMode.NOR, ActionType.SORT);
    }

    /**
     * Checking all needs every item loaded, so fetchAll runs first. Its callback clears itself, so
     * it runs once, and only then checks all items and refreshes the bar and buttons. The
     * "FetchAll" key ties showing and hiding progress together.
     */
    protected void checkAllItems() {
        if (fetcher == null) {
            return;
        }
        fetcher.setFetchAllCallback(() -> {
            hideProgress("FetchAll");
            fetcher.setFetchAllCallback(null);
            fetcher.checkAll();
            adapter.notifyDataSetChanged();
            updateActionBarCount();
            updateEditButtons();
        });
        showProgress("FetchAll", true);
        fetcher.fetchAll(this);
    }

    protected void closeSwipeItems() {
        if (listview != null) {
            listview.closeOpenedItems();
        }
    }

    /**
     * Takes the current checked items as the restore queue. If none are checked it does nothing.
     * Otherwise it resets the counters and starts the serial restore with overwrite off.
     */
    protected void startRestore() {
        this.restoreTargetItems = fetcher.getCheckedItems();
        if (this.restoreTargetItems.size() == 0) {
            return;
        }
        this.restoredCount = 0;
        this.skipCount = 0;
        showProgress();
        restoreCurrentItem(false);
    }

    /**
     * An existing cached fetcher keeps its sort type, so returning to the screen keeps the user's
     * order. Without one the order is NameAsc.
     */
    protected SortType getSavedSortType() {
        FetcherManager fetcherManager = FetcherManager.getInstance();
        if (fetcherManager.hasFetcher(FetcherType.TRASH)) {
            return fetcherManager.getFetcher(FetcherType.TRASH).getSortType();
        }
        return SortType.NameAsc;
    }

    /**
     * The bar animates down only when editModeCount is positive, and it is set to GONE only after
     * the slide ends so it stays visible while moving. The title is reset in every case.
     */
    protected void hideEditModeLayout() {
        if (editModeCount > 0) {
            if (listview != null) {
                updateListPadding(listview);
            }
            int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
            editModeLayout.animate().translationY(height).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    editModeLayout.setVisibility(View.GONE);
                }
            });
        }

        actionBar.setTitleText(R.string.trashcan);
    }

    /**
     * Back first closes an open row, then leaves edit mode, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (listview != null && listview.closeOpenedItems()) {
            return;
        }
        if (actionBar.getListMode().isEditMode()) {
            setListMode(ListMode.NORMAL);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBaseWorkDone() {
        // Loads the list with the saved sort type. onRefresh also calls this when no fetcher
        // exists yet.
        loadTrashList(getSavedSortType());
    }

    @Override
    public void onBaseWorkFailed() {
        // If the base work fails, the service-unavailable dialog is shown and no list is loaded.
        showDialog(DialogType.CantUseService);
    }

    @OnClick(R.id.trash_clear_button)
    void onClear() {
        showDialog(DialogType.TrashClearConfirm);
    }

    /**
     * Handles buttons inside a row. The restore and delete buttons replace the checked set with
     * just that row, so the shared multi-item flows act on that one item.
     */
    protected void onClick(int itemPosition, View child) {
        int buttonId = child.getId();
        if (buttonId == R.id.open_edit_menu) {
            openItemMenu(itemPosition);
        } else if (buttonId == R.id.close_edit_menu) {
            closeSwipeItems();
        } else if (buttonId == R.id.restore_button) {
            clearFetcherChecks();
            fetcher.setChecked(itemPosition, true);
            startRestore();
            EventLogger.event(statCategory, EventMode.NOR, ActionType.RESTORE);
        } else if (buttonId == R.id.delete_button) {
            clearFetcherChecks();
            fetcher.setChecked(itemPosition, true);
            BaseItem item = fetcher.getItem(itemPosition);
            if (item != null) {
                String itemName = item.getName();
                // Names longer than 20 characters are cut to 17 characters plus "...", making 20.
                // A 25-character name shows its first 17 characters and then "...".
                if (itemName.length() > 20) {
                    itemName = itemName.substring(0, 17) + "...";
                }
                showDialog(DialogType.TrashDeleteConfirm, itemName);
            }
            EventLogger.event(statCategory, EventMode.NOR, ActionType.CLEAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_trash_activity);
        // Binding has to come first because the setup methods use the bound views. setListMode
        // comes after setupListView because it uses listview and the adapter.
        ButterKnife.bind(this);
        initActionBar();
        setupListView();
        setListMode(ListMode.NORMAL);
    }

    @Override
    public void onDialogClick(DialogType dialogType, int buttonResId) {
        switch (dialogType) {
            case TrashClearConfirm:
                if (buttonResId == R.string.dialog_button_ok) {
                    emptyTrash();
                }
                break;
            case TrashDeletesConfirm:
            case TrashDeleteConfirm:
                if (buttonResId == R.string.dialog_button_ok) {
                    doDelete();
                }
                break;
            case TrashRestoreOverwriteConfirm:
                // Yes retries with overwrite. Any other button skips the item, so the queue always
                // continues.
                if (buttonResId == R.string.dialog_button_yes) {
                    restoreWithOverwrite();
                } else {
                    skipRestoreItem();
                }
                break;
            default:
                super.onDialogClick(dialogType, buttonResId);
                break;
        }
    }

    @OnClick(R.id.edit_mode_delete_button)
    void onEditModeDelete() {
        // The checked count is the dialog argument. The actual delete starts only from the OK
        // button in onDialogClick.
        showDialog(DialogType.TrashDeletesConfirm, Integer.toString(fetcher.getCheckedCount()));
        EventLogger.event(statCategory, EventMode.EDIT, ActionType.CLEAR);

    }

    @OnClick(R.id.edit_mode_restore_button)
    void onEditModeRestore() {
        startRestore();
        EventLogger.event(statCategory, EventMode.EDIT, ActionType.RESTORE);
    }

    protected void onItemClick(int itemPosition) {

        // While a row is swiped open, a tap only closes it. Otherwise edit mode toggles the row
        // and normal mode opens its menu.
        if(listview.closeOpenedItems()) {
            return;
        }
        if (!actionBar.getListMode().isNormalMode()) {
            toggleItemSelection(itemPosition);
        } else {
            openItemMenu(itemPosition);
        }
    }

    @OnClick(R.id.empty_button)
    void onNetworkErrorRetry() {
        onRefresh();
    }

    /**
     * Detaching the callback stops fetch results from updating views while paused. attachCallbacks
     * sets it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (fetcher != null) {
            fetcher.setCallback(null);
        }
    }

    /**
     * Without a CMS domain it starts SSO login and stops. An empty fetcher is cleared entirely and
     * a non-empty one only loses its fetch history. Both then re-request from position 0.
     */
    protected void onRefresh() {
        if (!ServerConfig.isCmsDomainSet()) {
            LoginManager.getInstance().requestSsoLogin(this);
            return;
        }

        uncheckAllItems();

        if (this.fetcher == null) {
            onBaseWorkDone();
            return;
        }

        if (this.fetcher.getItemCount() == 0) {
            this.fetcher.removeAll();
        } else {
            this.fetcher.clearFetchHistory();
        }
        this.fetcher.forceFetchCount(this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.site(statCategory);
    }

    @OnClick(R.id.trash_setting_button)
    void onSetting() {
        SettingTrashEmptyTimeActivity.startActivity(this);
    }

    /**
     * Choosing the current sort again does nothing. Any other choice reloads the list in the new
     * order.
     */
    protected void onSortChanged(SortType sortType) {
        if (this.fetcher != null && this.fetcher.getSortType() == sortType) {
            return;
        }
        showProgress(true);
        loadTrashList(sortType);
        updateActionBarCount();
    }

    /**
     * Sets the swipe offset so the row slides to leave room for two 90 dp buttons. At density 3
     * the menu is (270 + 0.5) * 2 = 541 px, so a 1080 px list gets offset 539.
     */
    protected void openItemMenu(int position) {

        closeSwipeItems();

        if (listview != null) {
            float density = getResources().getDisplayMetrics().density;
            float dispWidth = listview.getWidth();
            float menuWidth = ((90*density) + 0.5f) * 2;

            listview.setOffsetLeft(dispWidth - menuWidth);
            listview.openAnimate(position);
            EventLogger.event(statCategory, EventMode.NOR, ActionType.MORE);
        }
    }

    /**
     * Reverses showEmptyView: hides the empty layout and enables the clear button again.
     */
    protected void hideEmptyView() {
        descriptionLayout.setVisibility(View.GONE);
        trashClearButton.setEnabled(true);
    }

    /**
     * Both edit buttons are shown, and enabled only while at least one item is checked.
     */
    protected void updateEditButtons() {
        if (fetcher == null) {
            return;
        }

        restoreButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        restoreButton.setEnabled(fetcher.getCheckedCount() > 0);
        deleteButton.setEnabled(fetcher.getCheckedCount() > 0);
    }

    /**
     * Buttons are updated first. The bar slides up only when editModeCount is 0 or less and is set
     * VISIBLE when the animation ends.
     */
    protected void showEditModeLayout() {
        updateEditButtons();

        if (editModeCount <= 0) {
            if (listview != null) {
                updateListPadding(listview);
            }
            editModeLayout.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    editModeLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        actionBar.setTitleText(R.string.folder_gnb_edit_title);
    }

    /**
     * Also turns off the empty-trash button, since there is nothing to clear.
     */
    protected void showEmptyView() {
        descriptionTitle.setText(R.string.settings_trash_no_file);
        descriptionTitle.setVisibility(View.VISIBLE);
        descriptionDetail.setVisibility(View.GONE);
        descriptionButton.setVisibility(View.GONE);

        descriptionLayout.setBackgroundColor(0xEDF0F3);
        descriptionLayout.setVisibility(View.VISIBLE);
        trashClearButton.setEnabled(false);
    }

    /**
     * Reuses the empty layout, filling in all three parts, and its retry button calls onRefresh.
     */
    protected void showNetworkErrorView() {
        hideProgress();
        refreshLayout.setRefreshing(false);

        descriptionTitle.setText(Html.fromHtml(getString(R.string.empty_no_network_title)));
        descriptionTitle.setVisibility(View.VISIBLE);
        descriptionDetail.setText(R.string.empty_no_network_description);
        descriptionDetail.setVisibility(View.VISIBLE);
        descriptionButton.setVisibility(View.VISIBLE);

        descriptionLayout.setVisibility(View.VISIBLE);
    }

    protected void uncheckAllItems() {
        if (fetcher != null) {
            fetcher.uncheckAll();
        }
        adapter.notifyDataSetChanged();
        updateActionBarCount();
        updateEditButtons();
    }

    /**
     * Does nothing outside edit mode, where the count and check-all controls are not shown. A
     * count of 0 uses the plain edit title.
     */
    protected void updateActionBarCount() {
        if (fetcher == null) {
            return;
        }
        if (!actionBar.getListMode().isEditMode()) {
            return;
        }
        int checkedCount = fetcher.getCheckedCount();
        if (checkedCount == 0) {
            actionBar.setTitleText(R.string.folder_gnb_edit_title);
        } else {
            actionBar.setTitleText(R.string.folder_gnb_edit_title_with_count);
        }

        actionBar.setCountText(checkedCount);
        actionBar.setAllCheck(fetcher.isAllChecked());
    }

    /**
     * The footer is hidden when every item fits. A 1000 px list with 150 px rows fits 6 rows
     * (integer division), so 5 items hide it and 6 show it. A list not laid out yet has height 0,
     * fits 0 rows and shows it.
     */
    private void updateFooterVisibility(int itemCount) {
        if(listview != null && footerView != null) {
            int listViewHeight = listview.getHeight();
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.folder_item_height);
            int maxItemVisible = listViewHeight / itemHeight;
            if(itemCount < maxItemVisible) {
                footerView.setVisibility(View.GONE);
            }else{
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets fetcherCallback again, for example after onPause cleared it, and only when a different
     * callback is set.
     */
    @Override
    protected void attachCallbacks() {
        super.attachCallbacks();
        if (fetcher != null) {
            if (fetcher.getCallback() != fetcherCallback) {
                fetcher.setCallback(fetcherCallback);
            }
        }
    }

    /**
     * Receives the fetcher's results. Every outcome ends the refresh spinner and hides progress,
     * except onCountChange when items remain.
     */
    protected ItemFetcher.FetchCallback fetcherCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onFetchComplete() {
            Logger2.d("onFetchComplete()");
            hideProgress();
            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
            updateActionBarCount();
        }

        @Override
        public void onFetchAllComplete() {
            Logger2.d("onFetchAllComplete()");
            hideProgress();
            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFetchError(int error, String errorMessage) {
            Logger2.d("onFetchError() errorCode=%s, message=%s", error, errorMessage);
            hideProgress();
            refreshLayout.setRefreshing(false);

            // Error -1 with no loaded items swaps in the network error view. The error dialog is
            // shown for every error.
            if (error == -1) {
                if (fetcher == null || fetcher.getItemCount() <= 0) {
                    onNetworkError();
                }
            }
            showErrorDialog(ServerType.API_SERVER, error, errorMessage);
        }

        @Override
        public void onCountChange(int count) {
            Logger2.d("onCountChange() count=%s", count);
            // The empty decision uses the fetcher's loaded item count, while the footer uses the
            // reported count.
            if(fetcher.getItemCount() == 0) {
                hideProgress();
                refreshLayout.setRefreshing(false);
                showEmptyView();
            }else{
                hideEmptyView();
            }
            updateFooterVisibility(count);
        }
    };

    @Override
    protected void onNetworkError() {
        hideProgress();
        refreshLayout.setRefreshing(false);
        showNetworkErrorView();
    }

    /**
     * Makes a new RestoreAction for the head of the queue. Success removes the head, counts it and
     * continues. The listed error codes pause the queue on an overwrite dialog until onDialogClick
     * answers. Any other error is shown and the item skipped. onComplete is empty because each
     * single-item callback already advances.
     */
    private void restoreCurrentItem(final boolean overwrite) {
        BaseAction restoreAction = new RestoreAction(this, overwrite);
        restoreAction.setOnActionCallback(new ActionCallback<TrashItem>() {
            @Override
            public void onSuccess(TrashItem item) {
                if (item != null && item.isFolder()) {
                    // Same as in doDelete: a restored folder removes the cached TRASH fetcher from
                    // FetcherManager.
                    FetcherManager.getInstance().removeFetcher(FetcherType.TRASH);
                }
                setResult(Activity.RESULT_OK);

                restoreTargetItems.removeAt(0);

                fetcher.removeItem(item);

                restoredCount++;
                continueRestore();
            }

            @Override
            public void onError(TrashItem item, int errorCode, String errorMessage) {
                switch (errorCode) {
                    // these errors let the user choose to overwrite or skip the item
                    case 1008:
                    case 1009:
                    case 1015:
                    case 3201:
                    case 3202:
                    case 3203:
                        showDialog(DialogType.TrashRestoreOverwriteConfirm, item.getName());
                        break;
                    default:
                        showErrorDialog(ServerType.CMS, errorCode, errorMessage);
                        skipRestoreItem();
                        break;
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
            }
        });
        if (restoreTargetItems.size() > 0) {
            restoreAction.performAction(restoreTargetItems.valueAt(0));
        }
    }

    /**
     * Logs the selection, flips the row's check in the fetcher, then redraws rows, count and
     * buttons.
     */
    protected void toggleItemSelection(int position) {
        EventLogger.event(statCategory, EventMode.EDIT, ActionType.SELECT);
        if (fetcher != null) {
            fetcher.toggleChecked(position);
        }
        adapter.notifyDataSetChanged();
        updateActionBarCount();
        updateEditButtons();
    }

    private void showDeleteCompleteDialog(long trashSize) {
        // Nothing is shown for a size of 0 or while the activity is finishing. Any exception from
        // show() is only printed.
        if( trashSize == 0 || isFinishing() ) return;

        final String formattedSize = String.format(getString(R.string.dialog_message_trash_delete_complete), FileSizeUtils.getReadableFileSize(trashSize, "###,###.#"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(formattedSize);
        builder.setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {});

        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the cached TRASH fetcher, which re-requests from 0, or creates and registers a new
     * one behind progress. The callback is set before fetch so no result is missed.
     */
    protected void loadTrashList(SortType newSortType) {
        hideEmptyView();

        FetcherManager fetcherManager = FetcherManager.getInstance();
        if (fetcherManager.hasFetcher(FetcherType.TRASH)) {
            this.fetcher = (TrashItemFetcher) fetcherManager.getFetcher(FetcherType.TRASH);
            this.fetcher.clearFetchHistory();
            this.fetcher.forceFetchCount(this, 0);
        } else {
            showProgress(true);
            this.fetcher = new TrashItemFetcher();
            fetcherManager.addFetcher(FetcherType.TRASH, this.fetcher);
        }

        this.fetcher.setCallback(this.fetcherCallback);

        // A different sort clears the loaded items before the new sort is set, so rows in the old
        // order never mix with the new ones.
        if (newSortType != this.fetcher.getSortType()) {
            this.fetcher.removeAll();
            this.fetcher.setSortType(newSortType);
        }
        this.fetcher.fetch(this, 0);
        if (adapter != null) {
            adapter.setItemFetcher(this.fetcher);
        }

        if (listview != null) {
            // The fetcher keeps the last scroll position. A negative position with scrollY 0 or
            // less goes to the top; otherwise that position and offset are restored.
            if (this.fetcher.getFirstVisiblePosition() < 0 && this.fetcher.getFirstVisibleScrollY() <= 0) {
                listview.setSelection(0);
            } else {
                listview.setSelectionFromTop(this.fetcher.getFirstVisiblePosition(), this.fetcher.getFirstVisibleScrollY());
            }
        }

        closeSwipeItems();
        updateEditButtons();

        if (this.fetcher.getItemCount() == 0) {
            showEmptyView();
        }
        updateFooterVisibility(this.fetcher.getItemCount());

        // The size query runs on every list load, so the header text follows the list.
        loadTrashSize();

        actionBar.enableSortButton(true);
    }

    /**
     * A null mode is ignored. The mode goes to the action bar and adapter, then each branch swaps
     * the action bar layout, the header buttons, the row swipe action value, the edit bar and the
     * status bar color.
     */
    protected void setListMode(ListMode listMode) {
        if (listMode == null) {
            return;
        }

        if (this.actionBar != null) {
            this.actionBar.setListMode(listMode);
        }
        if (adapter != null) {
            adapter.setListMode(listMode);
        }

        switch (listMode) {
            case NORMAL:
            default:
                if (this.actionBar != null) {
                    this.actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_extra_sort_editmode_layout);
                }
                trashClearButton.setVisibility(View.VISIBLE);
                trashSettingButton.setVisibility(View.VISIBLE);
                closeSwipeItems();
                if (listview != null) {
                    listview.setFastScrollEnabled(false);
                    listview.setSwipeActionLeft(0);
                }
                hideEditModeLayout();
                setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
                // Leaving edit mode drops all checks, so a later edit session starts with nothing
                // selected.
                clearFetcherChecks();
                break;
            case EDIT:
                if (this.actionBar != null) {
                    this.actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
                    // Edit mode starts with the check-all control hidden.
                    this.actionBar.hideAllCheck();
                }
                trashClearButton.setVisibility(View.GONE);
                trashSettingButton.setVisibility(View.GONE);
                closeSwipeItems();
                if (listview != null) {
                    listview.setFastScrollEnabled(false);
                    listview.setSwipeActionLeft(2);
                }
                showEditModeLayout();
                setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
                break;
        }
    }
}
