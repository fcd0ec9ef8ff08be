/*
 * Shows the trash list held by a TrashFetcher that is shared through FetcherManager, and lets the
 * user sort it, restore or delete items one at a time or in batches, empty the whole trash, and
 * see the item count and total size. Loading starts in onBaseWorkDone, which calls reloadTrash:
 * that method gets or creates the fetcher, attaches fetchCallback and fetches, and the callback
 * then updates the list, empty view and header. Check state lives in the fetcher and drives the
 * edit-mode title and buttons. Restores that fail with certain codes go into a queue, and the user
 * is asked about each one in turn through overwrite dialogs that are resolved in onDialogClick and
 * onDialogCancel. The fetch callback is detached in onPause and set again by reattachCallback.
 */
package com.naver.android.ndrive.ui.trash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.drive.base.common.support.ListMode;
import app.drive.base.common.support.CmsUtils;
import app.drive.base.common.support.result.ApiResultChecker;
import app.drive.base.common.data.fetcher.KeywordFetcher;
import app.drive.base.common.data.fetcher.FetcherManager;
import app.drive.base.common.data.fetcher.sort.SortType;
import app.drive.base.common.data.fetcher.trash.TrashFetcher;
import app.drive.base.common.data.request.FileRequests;
import app.drive.base.common.action.BatchAction;
import app.drive.base.common.action.RestoreAction;
import app.drive.base.common.action.DeleteAction;
import app.drive.base.common.action.CheckAllAction;
import app.drive.base.common.model.FileItem;
import app.drive.base.common.model.trash.WasteResponse;
import app.drive.base.common.model.trash.TrashListResponse.TrashItem;
import app.drive.base.common.analytics.AnalyticsAction;
import app.drive.base.common.analytics.AnalyticsTarget;
import app.drive.base.common.analytics.AnalyticsTracker;
import app.drive.base.common.analytics.AnalyticsScreen;
import app.drive.base.common.util.FileSizeUtils;
import app.drive.base.common.util.ListUtils;
import app.drive.base.core.CommonActivity;
import app.drive.base.core.api.share.callback.ShareApiCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.Lists;
import com.naver.android.ndrive.api.ApiCallback2;
import com.naver.android.ndrive.api.ApiClientHolder;
import com.naver.android.ndrive.common.support.ui.recycler.OnItemClickListener;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.ShareResult;
import com.naver.android.ndrive.ui.dialog.SortTypeDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.trashcan.BottomSheetAction;
import com.naver.android.ndrive.ui.trashcan.TrashBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.trashcan.TrashBottomSheetDialogFragment.BottomSheetStatus;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

import logging.support.Logger;

public class SettingTrashActivity extends NDriveBaseActivity {

    public static final int REQ_CODE = 68;
    /**
     * startActivity launches with the literal 8322, which is this same value, so a caller can
     * match the result against this constant.
     */
    public static final int REQ_CODE_SETTING_TRASH = 8322;

    private final static AnalyticsScreen STAT_TYPE = AnalyticsScreen.TRASH;

    /**
     * Total trash size from the waste API. It stays -1 until the first successful response, and
     * updateTrashInfo hides the header text while it is negative. requestDeleteAll also uses it as
     * the size freed.
     */
    private long trashSize = -1;

    /**
     * Queue of items whose restore failed with one of the overwrite codes. Index 0 is the item
     * offered in the current overwrite dialog. restoreCheckedItems clears the queue, but a forced
     * retry of one item does not.
     */
    private List<TrashItem> duplicatedItems = new ArrayList<>();

    /**
     * Shared with FetcherManager and holds the items, their check states and the sort type. It is
     * null until reloadTrash runs, which is why most methods check for null first.
     */
    protected TrashFetcher trashFetcher;

    /**
     * Duration in milliseconds of the edit bar slide animations.
     */
    private static final int ANIMATION_DURATION = 300;

    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Bottom bar holding the restore and delete buttons. It starts pushed down by its own height
     * and slides between that offset and 0.
     */
    @BindView(R.id.edit_mode_layout)
    ViewGroup editModeLayout;

    @BindView(R.id.edit_mode_restore_button)
    View restoreButton;

    @BindView(R.id.edit_mode_delete_button)
    View deleteButton;

    @BindView(R.id.fast_scroller)
    FastScrollerForRecyclerView fastScroller;

    @BindView(R.id.trash_count_size_text)
    TextView trashCountSizeText;

    @BindView(R.id.trash_clear_button)
    View trashClearButton;

    @BindView(R.id.trash_setting_button)
    View trashSettingButton;

    @BindView(com.nhn.android.login.R.id.emptyView)
    EmptyView emptyView;

    private TrashAdapter adapter;

    private ActionbarController toolbarHelper;

    private void onSortButtonClick(View view) {
        showSortDialog();
    }

    /**
     * The choice depends on the fetcher's current state: if every item is checked, all are
     * unchecked; otherwise all are checked.
     */
    private void onCheckButtonClick(View view) {
        if (trashFetcher.isAllChecked()) {
            uncheckAllItems();
        } else {
            checkAllItems();
        }
    }

    private void onCloseButtonClick(View view) {
        AnalyticsTracker.event(STAT_TYPE, AnalyticsTarget.NOR, AnalyticsAction.CLOSE);
        onBackPressed();
    }

    /**
     * Tapping the title jumps the list back to its first row.
     */
    private void onTitleClick(View view) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void onSortMenuClick(View view) {
        showSortDialog();
    }

    private void onEditButtonClick(View view) {
        AnalyticsTracker.event(STAT_TYPE, AnalyticsTarget.NOR, AnalyticsAction.EDIT);
        setListMode(ListMode.EDIT);
    }

    @NonNull
    private TrashBottomSheetDialogFragment createBottomSheet(int position) {
        TrashBottomSheetDialogFragment bottomSheetDialogFragment = new TrashBottomSheetDialogFragment();
        bottomSheetDialogFragment.setVisibleMenuTitle(trashFetcher.getItem(position));
        bottomSheetDialogFragment.getClickResult().observe(this, action -> handleBottomSheetClick(position, action));
        bottomSheetDialogFragment.getShowStatus().observe(this, status -> handleBottomSheetStatus(position, status));
        return bottomSheetDialogFragment;
    }

    /**
     * Single-item actions reuse the batch path for checked items. All checks are cleared, only
     * this row is checked, then the action runs. Delete only asks for confirmation here; the
     * actual delete happens in onDialogClick through deleteCheckedItems, so the row must stay
     * checked until the user answers.
     */
    private void handleBottomSheetClick(int position, BottomSheetAction action) {
        switch (action) {
            case RESTORE: {
                clearCheckedItems();
                trashFetcher.setChecked(position, true);
                restoreCheckedItems();
                AnalyticsTracker.event(STAT_TYPE, AnalyticsTarget.NOR, AnalyticsAction.RESTORE);
                break;
            }
            case DELETE: {
                clearCheckedItems();
                trashFetcher.setChecked(position, true);
                FileItem clickedItem = trashFetcher.getItem(position);
                if (clickedItem != null) {
                    String fileName = clickedItem.getName();
                    // Names longer than 20 characters are cut to 17 characters plus "...". For
                    // example, a 25-character name becomes 20 characters, while a 20-character
                    // name is shown unchanged.
                    String maxLengthFileName = fileName.length() > 20 ? fileName.substring(0, 17) + "..." : fileName;
                    showDialog(DialogType.TrashDeleteConfirm, maxLengthFileName);
                }
                // The clear event is logged even when no item exists at the position.
                AnalyticsTracker.event(STAT_TYPE, AnalyticsTarget.NOR, AnalyticsAction.CLEAR);
                break;
            }
        }
    }

    /**
     * Only CANCEL unchecks the row. Any other status leaves the check that handleBottomSheetClick
     * set, which the delete confirmation needs.
     */
    private void handleBottomSheetStatus(int position, BottomSheetStatus status) {
        if (status == BottomSheetStatus.CANCEL) {
            trashFetcher.setChecked(position, false);
        }
    }

    /**
     * The second argument is the error count from onComplete. Toast choice: (1, 0) gives the
     * singular message; (1, 2) or (3, 0) gives the plural message with the success count; (0,
     * anything) gives no toast. Afterwards the size, edit title and list are refreshed.
     */
    private void onRestoreComplete(int successCount, int emptyCount) {
        hideProgress();

        if (successCount == 1 && emptyCount == 0) {
            showShortToast(getString(R.string.dialog_message_restore_complete));
        } else if (successCount > 0) {
            showShortToast(getString(R.string.dialog_message_restore_files_complete, successCount));
        }

        if (trashFetcher.getItemCount() == 0) {
            showEmptyView();
        }

        fetchTrashSize();
        updateEditTitle();
        refresh();
    }

    private void showDeleteCompleteDialog(long size) {
        // A deleted size of zero shows no dialog, and neither does a finishing activity.
        if (size == 0 || isFinishing()) {
            return;
        }

        String message = String.format(
                getString(R.string.dialog_message_trash_delete_complete),
                FileSizeUtils.getReadableFileSize(size, "###,###.#"));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
            //do nothing
        });

        // Any exception thrown while showing the dialog is only printed, so a failure to display
        // it does not escape this method.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In edit mode the close button goes through onBackPressed, which returns the list to normal
     * mode instead of leaving the screen.
     */
    private void setupEditToolbar(@NonNull ListMode listMode) {
        toolbarHelper.clearMenuContainer();
        toolbarHelper.setTitleType(ActionbarTitleType.TITLE);
        toolbarHelper.setLeftButton(ActionbarMenuType.CLOSE, this::onBackButtonClick);
        toolbarHelper.addMenuButton(ActionbarMenuType.SORT, this::onSortButtonClick);
        toolbarHelper.addMenuButton(ActionbarMenuType.CHECK, this::onCheckButtonClick);
        toolbarHelper.setListMode(listMode);
    }

    /**
     * In normal mode the close button logs an event and then goes back, which finishes the screen
     * because the list is not in edit mode.
     */
    private void setupNormalToolbar(@NonNull ListMode listMode) {
        toolbarHelper.clearMenuContainer();
        toolbarHelper.setTitleType(ActionbarTitleType.TITLE);
        toolbarHelper.setLeftButton(ActionbarMenuType.CLOSE, this::onCloseButtonClick);
        toolbarHelper.setTitle(getString(R.string.trashcan), this::onTitleClick);
        toolbarHelper.addMenuButton(ActionbarMenuType.SORT, this::onSortMenuClick);
        toolbarHelper.addMenuButton(ActionbarMenuType.EDIT, this::onEditButtonClick);
        toolbarHelper.setListMode(listMode);
    }

    private void showItemBottomSheet(int position) {
        TrashBottomSheetDialogFragment.Companion.showDialog(getSupportFragmentManager(), createBottomSheet(position));
    }

    /**
     * Reuses the registered fetcher by clearing its fetch history and forcing a count refetch.
     * Otherwise it creates and registers a new fetcher, with progress shown because nothing is
     * cached yet. The callback is attached before fetch so that results reach this activity.
     * Subclasses must call this implementation.
     */
    @CallSuper
    protected void reloadTrash(SortType sortType) {
        showListContent();

        FetcherManager fetcherManager = FetcherManager.getInstance();
        if (fetcherManager.hasFetcher(FetcherManager.FetcherType.TRASH)) {
            trashFetcher = (TrashFetcher) fetcherManager.getFetcher(FetcherManager.FetcherType.TRASH);
            trashFetcher.clearFetchHistory();
            trashFetcher.forceFetchCount(this, 0);
        } else {
            showProgress(true);
            trashFetcher = new TrashFetcher();
            fetcherManager.addFetcher(FetcherManager.FetcherType.TRASH, trashFetcher);
        }

        trashFetcher.setCallback(fetchCallback);

        // Items are dropped before the sort changes so rows fetched in the old order are not mixed
        // with rows in the new one.
        if (sortType != trashFetcher.getSortType()) {
            trashFetcher.removeAll();
            trashFetcher.setSortType(sortType);
        }

        trashFetcher.fetch(this, 0);

        if (adapter != null) {
            adapter.setItemFetcher(trashFetcher);
        }

        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        updateEditButtons();

        // The empty view is shown right away when nothing is cached yet; onCountChange switches
        // back to list content once a count arrives.
        if (trashFetcher.getItemCount() == 0) {
            showEmptyView();
        }

        fetchTrashSize();
    }

    private void clearCheckedItems() {
        if (trashFetcher != null) {
            trashFetcher.clearCheckedItems();
        }
    }

    /**
     * Both buttons are always visible, and they are enabled only while at least one item is
     * checked. The method does nothing before a fetcher exists.
     */
    protected void updateEditButtons() {
        if (trashFetcher == null) {
            return;
        }
        restoreButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        restoreButton.setEnabled(trashFetcher.getCheckedCount() > 0);
        deleteButton.setEnabled(trashFetcher.getCheckedCount() > 0);
    }

    private void initToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        toolbarHelper = new ActionbarController(this, (Toolbar) toolbar);
    }

    /**
     * The screen is started for a result so the caller can see the RESULT_OK that is set after a
     * successful restore or delete.
     */
    public static void startActivity(CommonActivity context) {
        Intent intent = new Intent(context, SettingTrashActivity.class);
        context.startActivityForResult(intent, 8322);
    }

    private void initRecyclerView() {
        adapter = new TrashAdapter(this);

        // In normal mode a tap opens the item's bottom sheet; in edit mode it toggles the item's
        // check. A long press in normal mode enters edit mode and checks that row. In edit mode
        // the long press is consumed and does nothing else.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int position) {
                if (toolbarHelper.getListMode().isNormalMode()) {
                    showItemBottomSheet(position);
                } else {
                    toggleItemChecked(position);
                }
            }

            @Override
            public boolean onItemLongClick(@NotNull View view, int position) {
                if (toolbarHelper.getListMode().isNormalMode()) {
                    setListMode(ListMode.EDIT);
                    toggleItemChecked(position);
                }
                return true;
            }
        });

        recyclerView.setAdapter(adapter);

        fastScroller.setRecyclerView(recyclerView);
        fastScroller.hideBubble();
        recyclerView.addOnScrollListener(fastScroller.getScrollListener());

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setEnabled(true);

        // The edit bar starts offset downward by its own height, which keeps it off screen until
        // showEditMenu animates translationY back to 0.
        int deltaY = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        editModeLayout.setY(deltaY);
    }

    /**
     * A null mode is ignored. The adapter is updated first so rows redraw in the new mode. Edit
     * mode disables pull-to-refresh and hides the clear and setting buttons. Normal mode restores
     * them and clears every check, so leaving edit mode never keeps a selection.
     */
    protected void setListMode(ListMode listMode) {
        if (listMode == null) {
            return;
        }

        if (adapter != null) {
            adapter.setListMode(listMode);
        }

        switch (listMode) {
            case EDIT:
                setupEditToolbar(listMode);
                refreshLayout.setEnabled(false);
                trashClearButton.setVisibility(View.GONE);
                trashSettingButton.setVisibility(View.GONE);
                showEditMenu();
                updateEditTitle();
                setStatusBarColor(getResources().getColor(R.color.actionbar_background_default, getTheme()));
                break;

            case NORMAL:
            default:
                setupNormalToolbar(listMode);
                refreshLayout.setEnabled(true);
                trashClearButton.setVisibility(View.VISIBLE);
                trashSettingButton.setVisibility(View.VISIBLE);
                hideEditMenu();
                setStatusBarColor(getResources().getColor(R.color.actionbar_background_default, getTheme()));
                clearCheckedItems();
                break;
        }
    }

    /**
     * Only opens the confirmation. Emptying the trash happens in onDialogClick when the positive
     * button is pressed.
     */
    @OnClick(R.id.trash_clear_button)
    void onClear() {
        showDialog(DialogType.TrashClearConfirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the init methods run, because those methods use the bound
        // fields. The toolbar must exist before setListMode, which uses toolbarHelper.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_trash_activity);
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();

        setListMode(ListMode.NORMAL);
    }

    /**
     * The list loads here and not in onCreate, using the sort type already stored on the shared
     * fetcher, if there is one.
     */
    @Override
    public void onBaseWorkDone() {
        reloadTrash(getSortTypeOrDefault());
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    /**
     * Returns the sort type of the registered trash fetcher, or NameAsc when no fetcher has been
     * registered yet.
     */
    @NonNull
    protected SortType getSortTypeOrDefault() {
        FetcherManager fetcherManager = FetcherManager.getInstance();
        if (fetcherManager.hasFetcher(FetcherManager.FetcherType.TRASH)) {
            return fetcherManager.getFetcher(FetcherManager.FetcherType.TRASH).getSortType();
        }
        return SortType.NameAsc;
    }

    /**
     * This only has an effect in edit mode. Zero checked items show the plain edit title. With 3
     * checked, the title switches to TITLE_EXTRA with "3" as the extra text. The check-all button
     * is synced to the fetcher's state every time.
     */
    protected void updateEditTitle() {
        if (trashFetcher != null && toolbarHelper.getListMode().isEditMode()) {
            int checkedCount = trashFetcher.getCheckedCount();
            if (checkedCount == 0) {
                toolbarHelper.setTitleType(ActionbarTitleType.TITLE);
                toolbarHelper.setTitle(getString(R.string.folder_gnb_edit_title), null);
            } else {
                toolbarHelper.setTitleType(ActionbarTitleType.TITLE_EXTRA);
                toolbarHelper.setTitle(getString(R.string.folder_gnb_edit_title_with_count), null);
                toolbarHelper.setTitleExtra(String.valueOf(checkedCount), null);
            }
            toolbarHelper.setAllCheck(trashFetcher.isAllChecked());
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first, and only a second back press leaves the screen.
        if (toolbarHelper.getListMode().isEditMode()) {
            setListMode(ListMode.NORMAL);
        } else {
            super.onBackPressed();
        }
    }

    protected void uncheckAllItems() {
        if (trashFetcher != null) {
            trashFetcher.uncheckAll();
        }
        // The adapter is notified even when the fetcher is null, so the adapter must already
        // exist, as it does after onCreate.
        adapter.notifyDataSetChanged();
        updateEditTitle();
        updateEditButtons();
    }

    protected void checkAllItems() {
        if (trashFetcher == null) {
            return;
        }
        // Items are checked only in onSuccess, after the action reports success. A cancel leaves
        // the checks as they were and just refreshes the title and buttons.
        CheckAllAction checkAllAction = new CheckAllAction(this, trashFetcher);
        checkAllAction.setOnActionCallback(new CheckAllAction.Callback() {
            @Override
            public void onCancel() {
                updateEditTitle();
                updateEditButtons();
            }

            @Override
            public void onSuccess() {
                trashFetcher.setFetchAllCallback(null);
                trashFetcher.checkAll();
                adapter.notifyDataSetChanged();
                updateEditTitle();
                updateEditButtons();
            }
        });
        checkAllAction.performAction();
    }

    /**
     * This is the opposite of showEmptyView. The clear button is enabled only while the list has
     * content.
     */
    protected void showListContent() {
        emptyView.setVisibility(View.GONE);
        fastScroller.setVisibility(View.VISIBLE);
        trashClearButton.setEnabled(true);
    }

    /**
     * The button states are refreshed on every call. The slide-up runs only when editMenuState is
     * not positive, and the bar becomes VISIBLE only once the animation ends.
     */
    protected void showEditMenu() {
        updateEditButtons();

        if (editMenuState <= 0) {
            if (recyclerView != null) {
                adjustRecyclerView(recyclerView);
            }
            editModeLayout.animate()
                    .translationY(0)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            editModeLayout.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Hides the fast scroller and disables the clear button while the list is empty.
     */
    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        fastScroller.setVisibility(View.GONE);
        trashClearButton.setEnabled(false);
    }

    /**
     * This mirrors showEditMenu. The bar slides down by the edit layout's height only when
     * editMenuState is positive, and it is set to GONE when the animation ends.
     */
    protected void hideEditMenu() {
        if (editMenuState > 0) {
            if (recyclerView != null) {
                adjustRecyclerView(recyclerView);
            }
            int deltaY = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
            editModeLayout.animate()
                    .translationY(deltaY)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            editModeLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    protected void showSortDialog() {
        if (trashFetcher == null) {
            return;
        }

        // The selected sort type is observed and passed to onSortChanged. Analytics are tagged
        // EDIT or NOR depending on the current mode.
        SortTypeDialog dialog = new SortTypeDialog(this, FetcherManager.FetcherType.TRASH);

        dialog.getSelectedSortType().observe(this, this::onSortChanged);

        AnalyticsTarget target = toolbarHelper.getListMode().isEditMode() ? AnalyticsTarget.EDIT : AnalyticsTarget.NOR;
        dialog.show(trashFetcher.getSortType(), STAT_TYPE, target);

        AnalyticsTracker.event(STAT_TYPE, target, AnalyticsAction.SORT);
    }

    protected void onSortChanged(SortType sortType) {
        // Picking the current sort again does nothing. Any other choice shows progress and reloads
        // from the first page.
        if (trashFetcher != null && trashFetcher.getSortType() == sortType) {
            return;
        }
        showProgress(true);
        reloadTrash(sortType);
        updateEditTitle();
    }

    protected void restoreCheckedItems() {
        // The queue is cleared so duplicates left over from an earlier restore are not offered
        // again.
        duplicatedItems.clear();

        performItemActions(ListUtils.toList(trashFetcher.getCheckedItems()), false);
    }

    /**
     * isForceItems is false on the first pass and true when a single queued duplicate is retried
     * as an overwrite. On each success, a restored folder removes the shared fetcher from
     * FetcherManager, so the next reloadTrash builds a new one, while this activity keeps its own
     * reference. On completion the toasts and refresh run first, then the first queued duplicate
     * is offered.
     */
    private void performItemActions(List<TrashItem> items, boolean isForceItems) {
        showProgress();

        BatchAction<TrashItem> action = new RestoreAction(this, isForceItems);
        action.setOnActionCallback(new BatchAction.BatchActionCallback<TrashItem>() {

            @Override
            public void onSuccess(TrashItem o) {
                if (o != null && o.isFolder()) {
                    FetcherManager.getInstance().removeFetcher(FetcherManager.FetcherType.TRASH);
                }
                SettingTrashActivity.this.setResult(Activity.RESULT_OK);
                trashFetcher.removeItem(o);
            }

            @Override
            public void onError(TrashItem o, int errorCode, String message) {
                // these codes mean the item can't be restored as is; it is offered for overwrite afterwards
                switch (errorCode) {
                    case 1008:
                    case 1009:
                    case 1015:
                    case 3201:
                    case 3202:
                    case 3203:
                        duplicatedItems.add(o);
                        break;

                    default:
                        showErrorDialog(ErrorDialogHelper.ServerType.CMS, errorCode, message);
                        break;
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                onRestoreComplete(successCount, errorCount);
                showNextOverwriteDialog();
            }
        });

        action.performActions(items);
    }

    /**
     * Drops the head of the queue and offers the next item. When the queue is empty, no dialog
     * appears.
     */
    private void skipDuplicateItem() {
        if (CollectionUtils.isNotEmpty(duplicatedItems)) {
            duplicatedItems.remove(0);
        }
        showNextOverwriteDialog();
    }

    /**
     * Only reads the head of the queue. The item is removed later by skipDuplicateItem or
     * retryDuplicateRestore, depending on the user's answer.
     */
    private void showNextOverwriteDialog() {
        if (CollectionUtils.isNotEmpty(duplicatedItems)) {
            TrashItem trashItem = duplicatedItems.get(0);
            DialogType dialogType = (trashItem.isFolder() ? DialogType.TrashRestoreFolderOverwriteConfirm : DialogType.TrashRestoreFileOverwriteConfirm);
            showDialog(dialogType, trashItem.getName());
        }
    }

    /**
     * Removes the head and restores it alone with force. That run's onComplete offers the next
     * item, so the queue drains one item per answer. Example with A, B, C queued: dialog A, yes
     * restores A, then dialog B, cancel skips B, then dialog C.
     */
    private void retryDuplicateRestore() {
        if (CollectionUtils.isNotEmpty(duplicatedItems)) {
            List<TrashItem> trashItems = Lists.newArrayList(duplicatedItems.remove(0));
            performItemActions(trashItems, true);
        }
    }

    @Override
    protected void reattachCallback() {
        super.reattachCallback();

        if (trashFetcher == null) {
            return;
        }
        if (trashFetcher.getCallback() != fetchCallback) {
            trashFetcher.setCallback(fetchCallback);
        }
    }

    /**
     * Acts on whatever is checked in the fetcher, both for batch deletes and for a single delete
     * from the bottom sheet. Each successful item removes its row, shows the empty view when the
     * last row goes, and requests the trash size again. Each failed item shows its own error
     * dialog.
     */
    protected void deleteCheckedItems() {
        showProgress();

        DeleteAction action = new DeleteAction(this);
        action.setOnActionCallback(new BatchAction.BatchActionCallback<TrashItem>() {
            @Override
            public void onSuccess(TrashItem o) {
                if (o != null && o.isFolder()) {
                    FetcherManager.getInstance().removeFetcher(FetcherManager.FetcherType.TRASH);
                }
                SettingTrashActivity.this.setResult(Activity.RESULT_OK);

                trashFetcher.removeItem(o);

                if (trashFetcher.getItemCount() == 0) {
                    showEmptyView();
                }

                fetchTrashSize();
            }

            @Override
            public void onError(TrashItem o, int errorCode, String message) {
                showErrorDialog(ServerType.CMS, errorCode, message);
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                updateEditTitle();
                refresh();

                // The dialog reports the size the action deleted, and nothing is shown when that
                // size is zero.
                showDeleteCompleteDialog(action.getDeletedSize());
            }
        });

        action.performActions(trashFetcher.getCheckedItems());
    }

    /**
     * Clears the fetch history and all checks, redraws the list and updates the edit buttons in
     * edit mode. Then it forces a count refetch from offset 0, and fetchCallback picks up the
     * result.
     */
    private void refresh() {
        if (trashFetcher != null) {
            trashFetcher.clearFetchHistory();
        }

        clearCheckedItems();
        adapter.notifyDataSetChanged();
        if (toolbarHelper.getListMode().isEditMode()) {
            updateEditButtons();
        }

        if (trashFetcher != null) {
            trashFetcher.forceFetchCount(this, 0);
        }
    }

    @OnClick(R.id.edit_mode_restore_button)
    void onEditModeRestore() {
        restoreCheckedItems();
        AnalyticsTracker.event(STAT_TYPE, AnalyticsTarget.EDIT, AnalyticsAction.RESTORE);
    }

    @OnClick(R.id.edit_mode_delete_button)
    void onEditModeDelete() {
        // The confirmation shows the checked count. The delete itself runs in onDialogClick.
        showDialog(DialogType.TrashDeletesConfirm, Integer.toString(trashFetcher.getCheckedCount()));
        AnalyticsTracker.event(STAT_TYPE, AnalyticsTarget.EDIT, AnalyticsAction.CLEAR);
    }

    /**
     * Asynchronous request. Every path hides the progress. Cancel and failure hide the header
     * text, while success stores the size and redraws the header.
     */
    private void fetchTrashSize() {
        ApiClientHolder.getClient().getWaste().enqueue(new ApiCallback2<WasteResponse>() {
            @Override
            public void onCancel() {
                hideProgress();
                trashCountSizeText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int e, String message) {
                hideProgress();
                trashCountSizeText.setVisibility(View.INVISIBLE);
                showErrorDialog(ServerType.API_SERVER, e, message);
            }

            @Override
            public void onResponse(@NotNull WasteResponse response) {
                hideProgress();

                WasteResponse.Result result = response.getResult();
                trashSize = result.getSize();

                updateTrashInfo();
            }
        });
    }

    /**
     * Requires trashFetcher to be set. The count is formatted with locale grouping, for example
     * 1234 becomes "1,234" in a US locale. It is parsed as HTML, joined to the size colored with
     * the brand color, and separated by " •  ".
     */
    private void updateTrashInfo() {
        int childNumber = trashFetcher.getItemCount();
        if (childNumber < 0 || trashSize < 0) {
            trashCountSizeText.setVisibility(View.INVISIBLE);
            return;
        }

        String formatString = getString(R.string.settings_trash_file_count, NumberFormat.getNumberInstance(Locale.getDefault()).format(childNumber));
        Spanned countText = Html.fromHtml(formatString);
        int color = ContextCompat.getColor(this, R.color.cloud_brand_color);
        SpannableString trashSizeText = FileSizeUtils.getReadableFileSize(this.trashSize, color);
        trashCountSizeText.setText(TextUtils.concat(countText, " •  ", trashSizeText));
        trashCountSizeText.setVisibility(View.VISIBLE);
    }

    /**
     * Plain launch intent. Unlike startActivity, it carries no request code.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingTrashActivity.class);
    }

    @Override
    protected void onPause() {
        // The callback is detached so fetch results arriving while the screen is paused do not
        // update its views.
        super.onPause();

        if (trashFetcher != null) {
            trashFetcher.setCallback(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.site(STAT_TYPE);
    }

    /**
     * Without a CMS domain, an SSO login is requested instead of refreshing. Checks are cleared
     * first. With no fetcher yet, a full load runs. An empty list drops all cached items, while a
     * non-empty one only clears the fetch history, before a forced count refetch.
     */
    protected void onRefresh() {
        if (!CmsUtils.isCmsDomainSet()) {
            LoginManager.getInstance().requestSsoLogin(this);
            return;
        }

        uncheckAllItems();
        if (trashFetcher == null) {
            onBaseWorkDone();
            return;
        }
        if (trashFetcher.getItemCount() == 0) {
            trashFetcher.removeAll();
        } else {
            trashFetcher.clearFetchHistory();
        }
        trashFetcher.forceFetchCount(this, 0);
    }

    /**
     * Only the changed row is redrawn, and the title and buttons follow the new checked count.
     */
    protected void toggleItemChecked(int position) {
        AnalyticsTracker.event(STAT_TYPE, AnalyticsTarget.EDIT, AnalyticsAction.SELECT);
        if (trashFetcher != null) {
            trashFetcher.toggleChecked(position);
        }
        adapter.notifyItemChanged(position);
        updateEditTitle();
        updateEditButtons();
    }

    /**
     * Both delete confirmations go through deleteCheckedItems, so a single delete relies on the
     * check the bottom sheet set. For the overwrite dialogs, the positive button retries with
     * force and any other button skips. Dialog types not handled here go to the superclass.
     */
    @Override
    public void onDialogClick(DialogType type, int button) {
        switch (type) {
            case TrashDeletesConfirm:
            case TrashDeleteConfirm:
                if (button == type.getPositiveBtn()) {
                    deleteCheckedItems();
                }
                return;

            case TrashRestoreFileOverwriteConfirm:
            case TrashRestoreFolderOverwriteConfirm:
                if (button == type.getPositiveBtn()) {
                    retryDuplicateRestore();
                } else {
                    skipDuplicateItem();
                }
                return;

            case TrashClearConfirm:
                if (button == type.getPositiveBtn()) {
                    requestDeleteAll();
                }
                break;

            default:
                super.onDialogClick(type, button);
        }
    }

    /**
     * Dismissing an overwrite dialog counts as a skip, so the queue keeps moving.
     */
    @Override
    public void onDialogCancel(DialogType type) {
        switch (type) {
            case TrashRestoreFileOverwriteConfirm:
            case TrashRestoreFolderOverwriteConfirm:
                skipDuplicateItem();
                return;

            default:
                super.onDialogCancel(type);
        }
    }

    /**
     * Sends one delete request with the parameters exactly as listed and forcedelete "T", instead
     * of deleting items one by one.
     */
    private void requestDeleteAll() {
        showProgress();

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("orgresource", "/.recycled/");
        requestParams.put("deletetype", "waste");
        requestParams.put("forcedelete", "T");

        FileRequests.requestDoDelete(this, requestParams, new ShareApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress();
                // The completion dialog uses trashSize from the last fetch, which is the size
                // before emptying. After that the size is fetched again with progress shown, and
                // the list is refreshed.
                if (ApiResultChecker.isSuccess(ServerType.NDRIVE, result, ShareResult.class)) {
                    showDeleteCompleteDialog(trashSize);
                    setResult(RESULT_OK);
                    showProgress();
                    fetchTrashSize();
                    refresh();
                    return;
                }
                // A response that fails ApiResultChecker's check is reported as an error and
                // leaves the list unchanged.
                showErrorDialog(ServerType.NDRIVE, result);
            }

            @Override
            public void onError(int e, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, e, message);
            }

            @Override
            public void onCancel() {
                hideProgress();
            }
        }, false);
    }

    @Override
    protected void stopLoading() {
        hideProgress();
        refreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.trash_setting_button)
    void onSetting() {
        SettingTrashEmptyTimeActivity.startActivity(this);
    }

    /**
     * Shared listener attached in reloadTrash and reattachCallback. onCountChange switches between
     * the empty view and the list and redraws the header, and it needs trashFetcher to be set.
     * Fetch completion redraws the rows, and only a page completion also updates the edit title.
     */
    protected KeywordFetcher.FetchCallback fetchCallback = new KeywordFetcher.FetchCallback() {

        @Override
        public void onCountChange(int count) {
            Logger.d("onCountChange() count=%s", count);

            if (trashFetcher.getItemCount() == 0) {
                hideProgress();
                refreshLayout.setRefreshing(false);
                showEmptyView();
            } else {
                showListContent();
            }

            updateTrashInfo();
        }

        @Override
        public void onFetchComplete() {
            Logger.d("onFetchComplete()");

            hideProgress();
            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
            updateEditTitle();
        }

        @Override
        public void onFetchAllComplete() {
            Logger.d("onFetchAllComplete()");

            hideProgress();
            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFetchError(int errorCode, String message) {
            Logger.d("onFetchError() errorCode=%s, message=%s", errorCode, message);

            hideProgress();
            refreshLayout.setRefreshing(false);

            // An error code of -1 with no items also stops loading, and the error dialog is shown
            // for every code.
            if (errorCode == -1 && (trashFetcher == null || trashFetcher.getItemCount() <= 0)) {
                stopLoading();
            }

            showErrorDialog(ServerType.API_SERVER, errorCode, message);
        }
    };

    /**
     * The edit toolbar's close button maps to back, which returns the list to normal mode.
     */
    private void onBackButtonClick(View view) {
        onBackPressed();
    }
}
