/*
 * Shows the user's document files in a list or two-column grid and lets them act on those files:
 * open, share, favorite, rename, download, delete, copy and move. The items come from a
 * DocumentFetcher that FetcherManager keeps under MY_DOCS, and a FileListAdapter draws them. The
 * fetcher reports back through fetchCallback, which drives the progress indicator, the title and
 * the empty view. The toolbar's list mode switches between normal and edit modes, and onModeChange
 * clears the checked items on every switch. Copy and move first open a folder picker, then run
 * CopyAction or MoveAction. Items that fail as duplicated or protected are queued and settled one
 * at a time through the overwrite dialogs.
 */
package com.naver.android.ndrive.ui.document;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.collect.Lists;
import com.naver.android.ndrive.common.support.ui.recycler.DragSelectHelper;
import com.naver.android.ndrive.core.NDriveNavigationActivity;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.actionbar.ActionBarHelper;
import com.naver.android.ndrive.ui.actionbar.MenuButton;
import com.naver.android.ndrive.ui.actionbar.TitleType;
import com.naver.android.ndrive.ui.actionbar.ToolbarTheme;
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBuilder;
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuItem;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog2;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.dialog.ShareTarget;
import com.naver.android.ndrive.ui.dialog.SortDialog;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.drawer.menu.item.DrawerScreen;
import com.naver.android.ndrive.ui.list.FileListAdapter;
import com.naver.android.ndrive.ui.list.viewholder.callback.ItemActionListener;
import com.naver.android.ndrive.ui.search.FileSearchActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.decoration.SpaceItemDecoration;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import lib.drive.app.base.worker.Worker;
import lib.drive.app.base.worker.WorkerExecutor;
import lib.drive.app.base.worker.WorkerListener;
import lib.drive.app.core.action.BaseAction;
import lib.drive.app.core.action.CheckAllAction;
import lib.drive.app.core.action.CopyAction;
import lib.drive.app.core.action.DeleteAction;
import lib.drive.app.core.action.FileOpener;
import lib.drive.app.core.action.MoveAction;
import lib.drive.app.core.action.ProtectAction;
import lib.drive.app.core.action.RenameAction;
import lib.drive.app.core.action.TempFileHelper;
import lib.drive.app.core.config.ListMode;
import lib.drive.app.core.config.ServerConfig;
import lib.drive.app.core.config.ViewMode;
import lib.drive.app.core.data.fetcher.BaseItemFetcher;
import lib.drive.app.core.data.fetcher.FetcherManager;
import lib.drive.app.core.data.fetcher.ItemFetcher;
import lib.drive.app.core.data.fetcher.document.DocumentFetcher;
import lib.drive.app.core.data.fetcher.ownership.Ownership;
import lib.drive.app.core.data.fetcher.sort.SortType;
import lib.drive.app.core.nds.NdsCategory;
import lib.drive.app.core.nds.NdsEvent;
import lib.drive.app.core.nds.NdsScreen;
import lib.drive.app.core.nds.NdsTracker;
import lib.drive.app.core.preference.SortOptionsStore;
import lib.drive.app.core.preference.ViewModeStore;
import lib.drive.app.core.transfer.download.DownloadWorker;
import lib.drive.app.core.util.NetworkStatus;
import lib.drive.app.core.util.SparseArrayUtils;
import lib.drive.app.core.util.StorageNavigator;
import lib.drive.app.core.util.ToastUtils;

import i.y1;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * A navigation-drawer screen that hooks into its base class through overrides such as
 * onBaseWorkDone, onDialogClick, onDialogCancel and gnbBadgeUpdate. Many methods assume initViews
 * and initToolbar have already run in onCreate, because they touch adapter, toolbar and
 * swipeRefreshLayout without a null check.
 */
public class DocumentActivity extends NDriveNavigationActivity {
    /**
     * Preference key for the chosen sort. onSortChanged saves it through SortOptionsStore, and
     * loadSortType reads it back, falling back to DateDesc.
     */
    private static final String sortKey = "sort_document";

    /**
     * Taken from FetcherManager, so the same instance can outlive this activity. It holds both the
     * listed items and the checked set, and it stays null until loadFetcher runs, which is why
     * many methods null-check it.
     */
    private DocumentFetcher documentFetcher;
    /**
     * The sort last read from the store. loadFetcher compares it with the fetcher's own sort to
     * decide whether the cached items must be dropped.
     */
    private SortType sortType;

    /**
     * Bottom action bar shown only in edit mode. It starts pushed down by its own height and
     * slides between that offset and 0.
     */
    protected ViewGroup editModeLayout;

    private RecyclerView recyclerView;
    private FastScrollerForRecyclerView fastScroller;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyLayout;
    private FileListAdapter adapter;
    /**
     * Built in initTouchListener around a DragSelectHelper. refreshListView attaches it only in
     * grid mode, and a long press in grid mode activates it at the pressed position.
     */
    private f.a.a.c itemTouchListener;

    protected View shareButton;
    protected View copyButton;
    protected View moveButton;
    protected View downloadButton;
    protected View deleteButton;
    /**
     * Its icon and content description show the mode a tap will switch to, not the current mode.
     */
    private ImageView viewModeButton;

    private ActionBarHelper toolbar;

    /**
     * These fields hold the copy or move destination, not the listed folder. loadTargetFromIntent
     * fills them from the folder picker's result, and copyItems and moveItems pass them to
     * setDestinationPath.
     */
    private String resourceKey;
    private String fetchPath;
    private long shareNo;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    /**
     * Falls back to "W" when the intent has none. copyItems and moveItems stop with a toast
     * whenever Ownership.canWrite rejects it.
     */
    private String ownership;

    /**
     * The dialog most recently returned by OverwriteConfirmDialog.showIfNeeded. Its isAllChecked
     * answer decides whether one reply applies to a whole conflict queue or only to its first
     * item.
     */
    private OverwriteConfirmDialog overwriteDialog;
    /**
     * Conflict queues, filled by copy or move onError only while not overwriting, and consumed
     * from index 0. onActivityResult clears both before each new copy or move, so conflicts from
     * an earlier run never mix in.
     */
    private List<PropStat> protectedItems = new ArrayList<>();
    private List<PropStat> duplicatedItems = new ArrayList<>();

    /**
     * Set on the shared fetcher in every loadFetcher call, so the fetcher always reports to this
     * activity instance.
     */
    private BaseItemFetcher.FetcherCallback fetchCallback = new BaseItemFetcher.FetcherCallback() {
        @Override
        public void onCountChange(int itemCount) {
            // A count of zero stops the progress indicator and the refresh spinner here, because
            // the list is empty; the title and the empty view are updated for any count.
            if (itemCount == 0) {
                hideProgress();
                swipeRefreshLayout.setRefreshing(false);
            }
            setActionBarTitle();
            setEmptyView();
        }

        @Override
        public void onFetchAllComplete() {

        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            setActionBarTitle();
            // Redraws the whole list, since a completed fetch can change any row.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFetchError(int requestCode, String errorMessage) {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            // An error with request code -1 shows a dialog only when nothing is listed yet, so
            // items already on screen stay without an interruption; any other code always shows
            // the dialog.
            if (requestCode == -1) {
                if (documentFetcher == null || documentFetcher.getItemCount() <= 0) {
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, requestCode, errorMessage);
                }
            } else {
                showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, requestCode, errorMessage);
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refreshing needs the CMS domain to be set. Without it, an SSO login is started and
            // nothing is fetched.
            if (!ServerConfig.isCmsDomainSet()) {
                LoginManager.getInstance().requestSsoLogin(DocumentActivity.this);
                return;
            }

            // With no fetcher yet, onBaseWorkDone sees the null and calls loadFetcher, which
            // creates and binds one.
            if (documentFetcher == null) {
                onBaseWorkDone();
            } else {
                // Checks are cleared before the reload, so that positions checked against the old
                // list are not left checked in the new one.
                if (documentFetcher.getCheckedCount() > 0) {
                    documentFetcher.clearCheckedItems();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Dropping the fetch history and forcing a count fetch makes the fetcher load
                // again from the server. The results return through fetchCallback, which stops the
                // spinner.
                documentFetcher.clearFetchHistory();
                documentFetcher.forceFetchCount(DocumentActivity.this, 0);
                setActionBarTitle();
                updateAllCheckState();
            }
        }
    };

    /**
     * One listener for all five bottom-bar buttons and for the view-mode button;
     * onEditModeButtonClick tells them apart by view id.
     */
    private View.OnClickListener clickListener = view -> onEditModeButtonClick(view);

    /**
     * Its signature fits a DialogInterface click listener, so it can serve as the network dialog's
     * retry action. Both arguments are ignored.
     */
    private void retryDownload(DialogInterface dialog, int which) {
        startDownload();
    }

    /**
     * requestCode is the item position passed to createFileMenu. Share, download and delete act on
     * the fetcher's checked items, which showItemMenu narrowed to this one position.
     */
    private void onFileMenuClick(int requestCode, FileMenuItem menuItem) {
        switch (menuItem) {
            case SHARE:
                shareItems();
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEND);
                break;

            case ADD_FAVORITE:
            case REMOVE_FAVORITE:
                toggleFavorite(requestCode);
                break;

            case RENAME:
                showRenameDialog(requestCode);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.RENAME);
                break;

            case DOWNLOAD:
                onDownloadClick();
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DOWN);
                break;

            case DELETE:
                showDeleteConfirm();
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DELETE);
                break;

            default:
                break;
        }
    }

    /**
     * Sets up file menu.
     *
     * @param requestCode result will send back with this code
     * @return fragment with file menu items
     */
    private FileMenuBottomSheetDialogFragment createFileMenu(final int requestCode) {
        FileMenuBottomSheetDialogFragment menuFragment = new FileMenuBottomSheetDialogFragment();
        FileMenuBuilder menuBuilder = new FileMenuBuilder(DocumentActivity.this, documentFetcher, requestCode);
        ArrayList<FileMenuItem> menus = new ArrayList<>();
        menus.add(FileMenuItem.SHARE);
        menus.add(FileMenuItem.ADD_FAVORITE);
        menus.add(FileMenuItem.REMOVE_FAVORITE);
        menus.add(FileMenuItem.RENAME);
        menus.add(FileMenuItem.DOWNLOAD);
        menus.add(FileMenuItem.DELETE);

        // When setVisibleMenuList reports false for the builder's menu list, no fragment is
        // returned and no observers are registered.
        if (!menuFragment.setVisibleMenuList(menuBuilder.getMenuList(menus))) {
            return null;
        }
        menuFragment.setVisibleMenuTitle(documentFetcher.getItem(requestCode));
        // Both observers are tied to this activity's lifecycle, and each lambda captures the
        // position, so the result is routed back to the item the menu was opened for.
        menuFragment.getClickResult().observe(this, (result) -> onFileMenuClick(requestCode, result));
        menuFragment.getShowStatus().observe(this, (result) -> onFileMenuDismiss(requestCode, result));

        return menuFragment;
    }

    private void onFileMenuDismiss(int requestCode, FileMenuBottomSheetDialogFragment.ShowStatus result) {
        // Only a CANCEL status unchecks the item; any other status leaves it checked.
        if (result == FileMenuBottomSheetDialogFragment.ShowStatus.CANCEL) {
            documentFetcher.setChecked(requestCode, false);
        }
    }

    private void renameItem(final int requestCode, final String extName, final String newName) {
        // The extension is added back only for files. For example, file "report.txt" renamed to
        // "draft" gives "draft.txt"; a folder, or a file with no extension, keeps the typed name
        // as it is.
        String fullName = documentFetcher.isFile(requestCode) && StringUtils.isNotEmpty(extName) ? newName + "." + extName : newName;
        showProgress(true);
        RenameAction action = new RenameAction(this);
        action.setTargetName(fullName);
        action.setOnActionCallback(new BaseAction.Callback<PropStat>() {
            @Override
            public void onComplete(int successCount, int failCount) {
                // onError and onComplete both hide the progress indicator, and onComplete
                // refreshes the list whether or not the rename succeeded.
                hideProgress();
                refresh();
            }

            @Override
            public void onSuccess(PropStat item) { }

            @Override
            public void onError(PropStat item, int errorCode, String errorMessage) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorMessage);
            }
        });
        action.performAction(documentFetcher.getItem(requestCode));
    }

    /**
     * Only records which share target was tapped; the sheet itself carries out the share.
     */
    private void onShareTargetClick(ShareTarget target) {
        if (target instanceof ShareTarget.Blog) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.BLOG);
        } else if (target instanceof ShareTarget.Mail) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MAIL);
        } else if (target instanceof ShareTarget.Cafe) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.CAFE);
        } else if (target instanceof ShareTarget.ShareUrl) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SHARE_URL);
        } else if (target instanceof ShareTarget.RemoveUrl) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.REMOVE_URL);
        } else if (target instanceof ShareTarget.App) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.APP);
        }
    }

    /**
     * The event's content is not read; any refresh event from the share sheet reloads the list.
     */
    private void onShareRefresh(y1 event) {
        refresh();
    }

    private void onEditModeButtonClick(View view) {
        if (view.getId() == R.id.edit_mode_share_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEND);
            shareItems();
        } else if (view.getId() == R.id.edit_mode_copy_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.COPY);
            // 3072 and 9326 are request codes. openFolderPicker uses them to pick the use type,
            // and onActivityResult uses them to choose between copy and move.
            openFolderPicker(3072);
        } else if (view.getId() == R.id.edit_mode_move_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MOVE);
            openFolderPicker(9326);
        } else if (view.getId() == R.id.edit_mode_down_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DOWN);
            onDownloadClick();
        } else if (view.getId() == R.id.edit_mode_delete_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DEL_SELECTION);
            showDeleteConfirm();
        } else if (view.getId() == R.id.change_list_view_button) {
            // The logged event names the mode being switched to, so list mode logs
            // VIEWMODE_THUMBNAIL.
            NdsTracker.event(
                    getNdsScreen(),
                    getNdsCategory(),
                    adapter.getViewMode() == ViewMode.LIST_VIEW ? NdsEvent.VIEWMODE_THUMBNAIL : NdsEvent.VIEWMODE_LIST
            );
            toggleViewMode();
        }
    }

    private void onCloseClick(View view) {
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.CLOSE);
        onBackPressed();
    }

    private void onSortClick(View view) {
        doSort();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT);
    }

    /**
     * EDIT MODE:  selects/unselects all items
     */
    private void onSelectAllClick(View view) {
        if (documentFetcher != null) {
            // Acts as a toggle: if every item is checked, all are unchecked; otherwise a check-all
            // is attempted.
            allItemChecked(!documentFetcher.isAllChecked());
        }
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEL_ALL);
    }

    /**
     * NORMAL MODE: opens GNB
     */
    private void onGnbMenuClick(View view) {
        openGnb();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.GNB);
    }

    private void onSortMenuClick(View view) {
        doSort();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT);
    }

    private void onSearchClick(View view) {
        Intent intent = new Intent(DocumentActivity.this, FileSearchActivity.class);
        startActivity(intent);
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEARCH_FILE);
    }

    private void onEditClick(View view) {
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.EDIT);
        // -1 means no item is checked on entry, unlike a long press, which passes its own
        // position.
        enterEditMode(-1);
    }

    /**
     * Reads the destination picked in FindFolderActivity. A null intent leaves the previous values
     * in place, and missing numeric extras become 0.
     */
    private void loadTargetFromIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        resourceKey = intent.getStringExtra("extraResourceKey");
        fetchPath = intent.getStringExtra("fetch_path");
        shareNo = intent.getLongExtra("share_no", 0);
        ownerId = intent.getStringExtra("owner_id");
        ownerIdx = intent.getLongExtra("owner_idx", 0);
        ownerIdc = intent.getIntExtra("owner_idc", 0);
        ownership = intent.getStringExtra("ownership");

        // The default applies to both a null and an empty ownership extra.
        if (StringUtils.isEmpty(ownership)) {
            ownership = "W";
        }

        k.a.b.d("loadTargetPath() intent=%s, extras=%s", intent, intent.getExtras());
    }

    /**
     * The two flags make this activity the root of a fresh task and clear any activities already
     * in that task.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }

    /**
     * Other checks are cleared first, so the menu's actions that use the checked set apply only to
     * this item.
     */
    private void showItemMenu(int position) {
        if (documentFetcher != null) {
            documentFetcher.clearCheckedItems();
            documentFetcher.setChecked(position, true);
            showFileMenu(position);
        }
    }

    /**
     * True when the checked and listed counts match; with no items, 0 equals 0, so check-all also
     * shows as on.
     */
    private void updateAllCheckState() {
        toolbar.setAllCheck(documentFetcher.getCheckedCount() == documentFetcher.getItemCount());
    }

    /**
     * Edit mode gets a close button on the left plus sort and check-all. The EDIT list mode set
     * last is the value that enterEditMode reads back through toolbar.getListMode.
     */
    private void configureEditToolbar() {
        toolbar.clearMenuContainer();

        toolbar.setTitleType(TitleType.TITLE);
        toolbar.setLeftButton(R.drawable.btn_gnb_close_selector, view -> onCloseClick(view));
        toolbar.addMenuButton(MenuButton.SORT, view -> onSortClick(view));
        toolbar.addMenuButton(MenuButton.CHECK, view -> onSelectAllClick(view));
        toolbar.setTheme(ToolbarTheme.BLOCK);
        toolbar.setListMode(ListMode.EDIT);
    }

    /**
     * The new mode is written to ViewModeStore before refreshListView runs, because
     * refreshListView and getNdsCategory read the mode from the store, not from the adapter.
     */
    private void toggleViewMode() {
        ViewMode viewMode = adapter.getViewMode();
        viewMode = viewMode == ViewMode.GRID_VIEW ? ViewMode.LIST_VIEW : ViewMode.GRID_VIEW;
        ViewModeStore.getLastViewMode(this).setFileListViewMode(viewMode);
        refreshListView();
    }

    private void enterEditMode(int position) {
        // The toolbar must be switched to EDIT first, since onModeChange reads its list mode.
        // onModeChange also clears all checks, so the long-pressed position is checked only after
        // it returns.
        configureEditToolbar();
        onModeChange(toolbar.getListMode());
        if (position >= 0) {
            documentFetcher.setChecked(position, true);
            updateEditButtons();
        }
        setActionBarTitle();
        setVisibilityOpenTaskMenuButton(View.GONE);
        setFloatingButtonVisibility(false);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
        // Pull-to-refresh is off in edit mode, and the bottom padding equals the action bar's
        // height, so the last rows can scroll above the bar.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height));
    }

    private void onDownloadClick() {
        // A blocked storage state shows the task notice instead. When offline, the network
        // dialog's button calls retryDownload, which starts the download without checking the
        // network again.
        if (StorageNavigator.isTaskBlockedSecondary(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        if (NetworkStatus.isNetworkAvailable(getApplicationContext())) {
            startDownload();
        } else {
            NetworkStatus.showDeviceNetworkStatusDialog(this, false, (dialog, which) -> retryDownload(dialog, which));
        }
    }

    private void updateEditButtons() {
        // Share and download also depend on the storage block check, while copy, move and delete
        // need only one or more checked items. With no fetcher or nothing checked, all five are
        // disabled.
        if (documentFetcher != null && documentFetcher.getCheckedCount() > 0) {
            boolean isTaskBlocked = StorageNavigator.isTaskBlockedSecondary(this);
            shareButton.setEnabled(!isTaskBlocked);
            copyButton.setEnabled(true);
            moveButton.setEnabled(true);
            downloadButton.setEnabled(!isTaskBlocked);
            deleteButton.setEnabled(true);
        } else {
            shareButton.setEnabled(false);
            copyButton.setEnabled(false);
            moveButton.setEnabled(false);
            downloadButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    @Override
    protected boolean isGnbEnabled() {
        return true;
    }

    /**
     * Normal mode gets the drawer button on the left plus sort, search and edit, on the white
     * theme.
     */
    private void configureNormalToolbar() {
        toolbar.clearMenuContainer();

        toolbar.setTitleType(TitleType.TITLE);
        toolbar.setLeftButton(R.drawable.btn_gnb_menu_selector, view -> onGnbMenuClick(view));
        toolbar.addMenuButton(MenuButton.SORT, view -> onSortMenuClick(view));
        toolbar.addMenuButton(MenuButton.SEARCH, view -> onSearchClick(view));
        toolbar.addMenuButton(MenuButton.EDIT, view -> onEditClick(view));
        toolbar.setTheme(ToolbarTheme.WHITE);
        toolbar.setListMode(ListMode.NORMAL);
    }

    private void exitEditMode() {
        // onModeChange clears every check and slides the bottom bar away; pull-to-refresh and the
        // floating button come back.
        configureNormalToolbar();
        onModeChange(toolbar.getListMode());
        setActionBarTitle();
        setVisibilityOpenTaskMenuButton(View.VISIBLE);
        setFloatingButtonVisibility(true);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Runs after a positive overwrite answer. When "apply to all" is set, the whole queue is
     * copied with overwrite and emptied. Otherwise only the head is taken: [a, b, c] copies [a]
     * and leaves [b, c]. The next dialog comes from copyItems' onComplete. Because overwrite is
     * true, conflicts in this pass are not queued again.
     */
    private void copyRemaining(List<PropStat> items) {
        if (overwriteDialog.isAllChecked()) {
            copyItems(items, true);
            items.clear();
        } else if (CollectionUtils.isNotEmpty(items)) {
            copyItems(Lists.newArrayList(items.remove(0)), true);
        }
    }

    private void showFileMenu(final int position) {
        FileMenuBottomSheetDialogFragment.Companion.showDialog(getSupportFragmentManager(), createFileMenu(position));
    }

    /**
     * Shows delete confirmation dialog.
     */
    private void showDeleteConfirm() {
        // The dialog type is chosen by priority: shared items first, then a single "nfrm" file,
        // then several items, then one plain file. The checked count is passed as the dialog's
        // argument.
        if (documentFetcher == null) { return; }

        final DialogType type;
        if (documentFetcher.isSharedItemChecked(this)) {
            type = DialogType.ServerSharedFileDeleteConfirm;
        } else if (isSingleNfrmChecked()) {
            type = DialogType.ServerNfrmDeleteConfirm;
        } else if (documentFetcher.getCheckedCount() > 1) {
            type = DialogType.ServerMultiFileDeleteConfirm;
        } else {
            type = DialogType.ServerFileDeleteConfirm;
        }

        final String arg1 = Integer.toString(documentFetcher.getCheckedCount());
        final CommonDialog dialog = CommonDialog.newInstance(type, arg1);
        dialog.show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    /**
     * A negative answer drops only the head of the queue, or the whole queue when "apply to all"
     * is set, and then asks about whatever is still pending in either queue.
     */
    private void skipOverwriteItem(List<PropStat> items, boolean isMove) {
        if (overwriteDialog.isAllChecked()) {
            items.clear();
        } else if (CollectionUtils.isNotEmpty(items)) {
            items.remove(0);
        }
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(this, protectedItems, duplicatedItems, isMove);
    }

    /**
     * The move counterpart of copyRemaining, with the same head-or-all rule; conflicts met during
     * the overwrite pass are not queued again.
     */
    private void moveRemaining(List<PropStat> items) {
        if (overwriteDialog.isAllChecked()) {
            moveItems(items, true);
            items.clear();
        } else if (CollectionUtils.isNotEmpty(items)) {
            moveItems(Lists.newArrayList(items.remove(0)), true);
        }
    }

    /**
     * The picker lists only the user's own folders and receives the fetcher's current location.
     * Any request code other than 3072 or 9326 sets no use type. The result comes back to
     * onActivityResult under the same request code.
     */
    private void openFolderPicker(int requestFrom) {
        Intent intent = new Intent(this, FindFolderActivity.class);
        intent.putExtra("item_type", FetcherManager.FetcherType.MY_ONLY_FOLDER);
        switch (requestFrom) {
            case 3072:
                intent.putExtra("use_type", FindFolderActivity.UseType.COPY);
                break;

            case 9326:
                intent.putExtra("folder_type", FindFolderActivity.FolderType.NORMAL);
                intent.putExtra("use_type", FindFolderActivity.UseType.MOVE);
                break;

            default:
                break;
        }

        intent.putExtra("extraResourceKey", documentFetcher.getResourceKey());
        intent.putExtra("fetch_type", documentFetcher.getType());
        intent.putExtra("fetch_path", documentFetcher.getPath());
        intent.putExtra("share_no", documentFetcher.getShareNo());
        intent.putExtra("owner_name", documentFetcher.getOwner());
        intent.putExtra("owner_id", documentFetcher.getOwnerId());
        intent.putExtra("owner_idx", documentFetcher.getOwnerIdx());
        intent.putExtra("owner_idc", documentFetcher.getOwnerIdc());
        intent.putExtra("ownership", documentFetcher.getOwnership());
        intent.putExtra("nds_tag", NdsScreen.ALL_FILE_COPY_MOVE_LOCATION.getScreenName());
        startActivityForResult(intent, requestFrom);
    }

    private void onSortChanged(SortType newSortType) {
        // Choosing the sort already in use does nothing, so the list is not reloaded.
        if (newSortType == documentFetcher.getSortType()) {
            return;
        }

        // The new sort is saved before loadSortType reads it back. loadFetcher then sees that
        // sortType differs from the fetcher's sort and clears the cached items before the reload.
        SortOptionsStore.getInstance(this).save(sortKey, newSortType);

        loadSortType();
        setActionBarTitle();
        toolbar.setAllCheck(false);
        documentFetcher.clearCheckedItems();
        updateEditButtons();
        loadFetcher();
    }

    /**
     * Rebuilds the layout manager for the stored view mode, keeping roughly the same first visible
     * item.
     */
    private void refreshListView() {
        // keep scroll position
        ViewMode viewMode = ViewModeStore.getLastViewMode(this).getFileListViewMode();
        int firstPosition = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            firstPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        switch (viewMode) {
            case GRID_VIEW:
                // Grid mode uses two columns and adds drag selection; list mode removes it, so a
                // press-and-drag does not select in the list.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.addOnItemTouchListener(itemTouchListener);
                viewModeButton.setImageResource(R.drawable.btn_view_type_list);
                viewModeButton.setContentDescription(getString(R.string.description_list_view));
                break;

            case LIST_VIEW:
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.removeOnItemTouchListener(itemTouchListener);
                viewModeButton.setImageResource(R.drawable.btn_view_type_grid);
                viewModeButton.setContentDescription(getString(R.string.description_grid_view));
                break;

            default:
                break;
        }
        adapter.setViewMode(viewMode);
        // Setting the adapter again after swapping the layout manager makes every row rebind for
        // the new view mode.
        recyclerView.setAdapter(adapter);
        // recover scroll position
        recyclerView.scrollToPosition(firstPosition);
        adapter.notifyDataSetChanged();
    }

    private void showRenameDialog(int position) {
        // For "report.txt" the dialog is filled with "report", and "txt" is kept for renameItem to
        // add back. A folder is offered its full name.
        String name = documentFetcher.getName(position);
        String newName = FilenameUtils.getBaseName(name);
        String extension = FilenameUtils.getExtension(name);

        OverwriteConfirmDialog2.showInputNameToRenameAlert(
                this,
                documentFetcher.isFolder(position) ? name : newName,
                inputName -> renameItem(position, extension, inputName)
        );
    }

    private void setActionBarTitle() {
        // The title type is reset on every call, so the count extra is dropped when the checked
        // count falls back to 0. Normal mode uses document_files. Edit mode uses
        // document_gnb_title_edit, or the with-count title plus the number when one or more items
        // are checked.
        toolbar.setTitleType(TitleType.TITLE);
        int counter = 0;
        int titleStringRes = R.string.document_files;
        if (!toolbar.getListMode().isNormalMode()) {
            titleStringRes = R.string.document_gnb_title_edit;
            if (documentFetcher != null) {
                counter = documentFetcher.getCheckedCount();
                if (counter > 0) {
                    titleStringRes = R.string.document_gnb_title_edit_with_count;
                    toolbar.setTitleType(TitleType.TITLE_EXTRA);
                    toolbar.setTitleExtra(String.valueOf(counter), null);
                }
            }
        }
        toolbar.setTitle(getString(titleStringRes), null);
    }

    private void setEmptyView() {
        // The empty layout is visible only when the fetcher reports zero items.
        emptyLayout.setVisibility(documentFetcher.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initToolbar() {
        // Must run after initViews, because exitEditMode goes through onModeChange, which uses
        // adapter, recyclerView and swipeRefreshLayout.
        toolbar = new ActionBarHelper(this, (Toolbar)findViewById(R.id.toolbar));
        exitEditMode();
    }

    private void initTouchListener() {
        // The drag helper reads checks from the current documentFetcher. After each position it
        // changes, it redraws that row and updates the title, the edit buttons and the check-all
        // state.
        itemTouchListener = f.a.a.c.Companion.create(this, new DragSelectHelper(new DragSelectHelper.Callback() {
            @Nullable
            @Override
            public ItemFetcher getItemFetcher() {
                return documentFetcher;
            }

            @Override
            public void updateUI(int position) {
                if (adapter == null) {
                    return;
                }
                adapter.notifyItemChanged(position);
                setActionBarTitle();
                updateEditButtons();
                updateAllCheckState();
            }
        }), null);
    }

    private void loadFetcher() {
        final FetcherManager manager = FetcherManager.getInstance();
        final FetcherManager.FetcherType type = FetcherManager.FetcherType.MY_DOCS;
        // The fetcher is reused from FetcherManager when one exists. Only a new fetcher gets
        // sortType before it is registered; a reused one is checked for a mismatched sort below.
        if (manager.hasFetcher(type)) {
            documentFetcher = (DocumentFetcher) manager.getFetcher(type);
        } else {
            documentFetcher = new DocumentFetcher();
            documentFetcher.setSortType(sortType);
            manager.addFetcher(type, documentFetcher);
        }

        if (documentFetcher != null) {
            documentFetcher.setCallback(fetchCallback);

            // A cached fetcher sorted differently from the stored choice loses its items first, so
            // old and new orders never mix.
            if (sortType != documentFetcher.getSortType()) {
                documentFetcher.removeAll();
                documentFetcher.setSortType(sortType);
                adapter.notifyDataSetChanged();
            }

            // Progress is shown only when there is nothing to display and no fetch is running yet.
            if (documentFetcher.getItemCount() <= 0 && !documentFetcher.isRunning()) {
                showProgress();
            }
        }

        // adapter
        adapter.setItemFetcher(documentFetcher);
    }

    private void loadSortType() {
        // DateDesc is used when nothing has been saved under sortKey.
        sortType = SortOptionsStore.getInstance(this).load(sortKey, SortType.DateDesc);
    }

    private void initViews() {
        final int bottomMenuHeight = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);

        // 하단 메뉴바
        editModeLayout = (ViewGroup) findViewById(R.id.document_edit_mode_layout);
        // Setting Y to the bar's height puts it at its hidden offset, matching where
        // hideEditModeLayout slides it.
        editModeLayout.setY(bottomMenuHeight);

        shareButton = findViewById(R.id.edit_mode_share_button);
        // All five action buttons start disabled; updateEditButtons enables them once items are
        // checked.
        shareButton.setEnabled(false);
        copyButton = findViewById(R.id.edit_mode_copy_button);
        copyButton.setEnabled(false);
        moveButton = findViewById(R.id.edit_mode_move_button);
        moveButton.setEnabled(false);
        downloadButton = findViewById(R.id.edit_mode_down_button);
        downloadButton.setEnabled(false);
        deleteButton = findViewById(R.id.edit_mode_delete_button);
        deleteButton.setEnabled(false);
        viewModeButton = (ImageView) findViewById(R.id.change_list_view_button);
        viewModeButton.setOnClickListener(clickListener);

        // 새로고침 레이아웃
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setEnabled(true);

        // build files adapter for supporting grid view mode
        adapter = new FileListAdapter(this, new ItemActionListener() {

            @Override
            public void onItemClick(int position) {
                if (documentFetcher == null) {
                    return;
                }

                if (adapter.getListMode().isEditMode()) {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SELECT);
                    documentFetcher.toggleChecked(position);
                    adapter.notifyItemChanged(position);
                    setActionBarTitle();
                    updateEditButtons();
                    updateAllCheckState();
                } else {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.TAP);
                    FileOpener.open(DocumentActivity.this, documentFetcher.getItem(position));
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                // A long press in normal mode enters edit mode with that item checked. In grid
                // mode it also activates drag selection from that position, in either mode.
                if (toolbar.getListMode().isNormalMode()) {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.LONGPRESS);
                    enterEditMode(position);
                }

                if (adapter != null && adapter.getViewMode() == ViewMode.GRID_VIEW) {
                    itemTouchListener.setIsActive(true, position);
                }
                // Returns false for every long press.
                return false;
            }

            @Override
            public void onInviteAcceptClick(int position) {
            }

            @Override
            public void onInviteDeclineClick(int position) {
            }

            @Override
            public void onMoreMenuClick(int position) {
                // Opens the per-item menu with only this item checked.
                showItemMenu(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MORE);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.document_recyclerView);
        SpaceItemDecoration divider = new SpaceItemDecoration(this, 0, 0, 20);
        recyclerView.addItemDecoration(divider);

        // initialize fast scroller
        fastScroller = (FastScrollerForRecyclerView) findViewById(R.id.fast_scroller);
        // The fast scroller is wired up only when the layout provides one.
        if (fastScroller != null) {
            fastScroller.setRecyclerView(recyclerView);
            fastScroller.hideBubble();
            fastScroller.setScrollerForFloatingActionButton(this);
            recyclerView.addOnScrollListener(fastScroller.getScrollListener());
        }

        // set edit mode buttons
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(clickListener);
        copyButton.setVisibility(View.VISIBLE);
        copyButton.setOnClickListener(clickListener);
        moveButton.setVisibility(View.VISIBLE);
        moveButton.setOnClickListener(clickListener);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(clickListener);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(clickListener);

        emptyLayout = (LinearLayout) findViewById(R.id.document_empty_layout);
        // initTouchListener must run before refreshListView, because grid mode attaches
        // itemTouchListener there.
        initTouchListener();
        loadSortType();
        refreshListView();
    }

    /**
     * Returns true if single nfrm file is checked, otherwise false.
     *
     * @return true if single nfrm file is checked, otherwise false
     */
    private boolean isSingleNfrmChecked() {
        if (documentFetcher == null) { return false; }
        final SparseArray<PropStat> checkedItems = documentFetcher.getCheckedItems();
        // True only for exactly one checked item whose extension matches "nfrm" in any letter
        // case; false with no fetcher.
        return checkedItems.size() == 1 && "nfrm".equalsIgnoreCase(checkedItems.valueAt(0).getExtension());
    }

    @Override
    protected void onFloatingButtonClick() {
        super.onFloatingButtonClick();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.UPLOAD);
    }

    /**
     * Checking all goes through CheckAllAction, which can call onCancel and leave check-all off;
     * the fetcher's checkAll runs only in onSuccess. Unchecking clears at once. In both cases the
     * list, title and buttons are redrawn right away.
     */
    public void allItemChecked(boolean isChecked) {
        if (adapter == null) {
            return;
        }

        if (isChecked) {
            final CheckAllAction action = new CheckAllAction(this, documentFetcher);
            action.setOnActionCallback(new CheckAllAction.Callback() {
                @Override
                public void onSuccess() {
                    documentFetcher.checkAll();
                    adapter.notifyDataSetChanged();
                    toolbar.setAllCheck(true);
                    setActionBarTitle();
                    updateEditButtons();
                }

                @Override
                public void onCancel() {
                    toolbar.setAllCheck(false);
                }
            });
            action.performAction();
        } else {
            toolbar.setAllCheck(false);
            documentFetcher.clearCheckedItems();
        }

        adapter.notifyDataSetChanged();
        setActionBarTitle();
        updateEditButtons();
    }

    public void doSort() {
        SortDialog dialog = new SortDialog(this);
        // The dialog opens on the current sortType; a selection goes to onSortChanged, which
        // ignores the sort already in use.
        dialog.getSelectedSortType().observe(this, (newSortType) -> onSortChanged(newSortType));
        dialog.show(sortType, getNdsScreen(), getNdsCategory());
    }

    @NotNull
    protected NdsCategory getNdsCategory() {
        // The category combines the stored view mode with the toolbar's list mode, giving one of
        // four values: normal or edit, list or thumbnail.
        if (ViewModeStore.getLastViewMode(this).getFileListViewMode() == ViewMode.LIST_VIEW) {
            return toolbar.getListMode().isEditMode() ? NdsCategory.EDIT_LIST : NdsCategory.NOR_LIST;
        } else {
            return toolbar.getListMode().isEditMode() ? NdsCategory.EDIT_THUMB : NdsCategory.NOR_THUMB;
        }
    }
    @NotNull
    protected NdsScreen getNdsScreen() {
        return NdsScreen.DOCUMENT;
    }

    /**
     * Update bagde in GNB
     */
    @Override
    public void gnbBadgeUpdate() {
        // The badge state comes from hasNewBadge in the base class.
        toolbar.setNewBadge(hasNewBadge());
    }

    protected void copyItems(final List<PropStat> targetList, final boolean isOverwriteMode) {

        // Copy is refused with a toast when the destination ownership does not allow writing.
        if (Ownership.canWrite(ownership) == false) {
            showShortToast(getString(R.string.dialog_message_copy_read_ownership));
            return;
        }

        showProgress();
        final CopyAction action = new CopyAction(this);
        action.setOnActionCallback(new BaseAction.Callback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) { }

            @Override
            public void onError(PropStat item, int errorCode, String message) {
                // Codes 8, 9, 1008 and 1009 queue the item as duplicated, and 6, 7, 1006 and 1007
                // queue it as protected, but only on a first, non-overwrite pass. Any other code
                // falls to the default branch.
                switch (errorCode) {
                    case 8:
                    case 9:
                    case 1008:
                    case 1009:
                        if (!isOverwriteMode) {
                            duplicatedItems.add(item);
                        }
                        break;
                    case 6:
                    case 7:
                    case 1006:
                    case 1007:
                        if (!isOverwriteMode) {
                            protectedItems.add(item);
                        }
                        break;
                    default:
                        String errorMessage;
                        // Tries the CMS mapping, then the NDRIVE mapping. The generic failure
                        // toast with the item name and code appears only when both return
                        // UnknownError.
                        DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.CMS, errorCode);
                        if (dialogType == DialogType.UnknownError && showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode) == DialogType.UnknownError) {
                            errorMessage = getString(
                                    R.string.dialog_message_copy_fail,
                                    item.getName(),
                                    errorCode
                            );
                            showShortToast(errorMessage);
                        }
                        break;
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                if (successCount > 0) {
                    showShortToast(getString(
                            R.string.dialog_message_copy_complete,
                            successCount
                    ));
                }

                // The conflict dialog starts only after the whole batch has finished, so the
                // queues are complete. The list is refreshed whatever the outcome.
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(DocumentActivity.this, protectedItems, duplicatedItems, false);
                refresh();
            }
        });
        // The destination fields come from loadTargetFromIntent, which runs just before this from
        // onActivityResult.
        action.setDestinationPath(resourceKey, fetchPath, shareNo, ownerId, ownerIdx, ownerIdc);
        action.setOverwrite(isOverwriteMode);
        action.performActions(targetList);
    }

    /**
     * Deletes every checked item. Each success removes the item from the fetcher at once, and
     * onComplete clears all checks and redraws the list.
     */
    protected void deleteItems() {
        showProgress(true);
        final BaseAction<PropStat> action = new DeleteAction(this);
        action.setOnActionCallback(new BaseAction.Callback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) {
                if (documentFetcher != null) {
                    documentFetcher.removeItem(item);
                }
            }

            @Override
            public void onError(PropStat item, int errorCode, String errorMessage) {
                // Errors are mapped with the NDRIVE type only; an unmatched code gets a toast with
                // the item name and code.
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
                if (dialogType == DialogType.UnknownError) {
                    String message = getString(
                            R.string.dialog_message_delete_fail,
                            item.getName(),
                            errorCode
                    );
                    showShortToast(message);
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                if (successCount > 0) {
                    showShortToast(getString(
                            R.string.dialog_message_delete_complete,
                            successCount
                    ));
                }

                // update ui
                documentFetcher.clearCheckedItems();
                adapter.notifyDataSetChanged();
                setActionBarTitle();
                updateEditButtons();
            }
        });
        action.performActions(documentFetcher.getCheckedItems());
    }

    protected void startDownload() {
        // The worker is given the fetcher itself and runs through WorkerExecutor.
        Worker task = new DownloadWorker<>(this, documentFetcher);

        task.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                // Nothing happens if the activity is finishing. Otherwise edit mode is left and
                // the download list opens.
                if (isFinishing()) {
                    return;
                }

                if (adapter != null && adapter.getListMode().isEditMode()) {
                    exitEditMode();
                }

                final Intent intent = new Intent(DocumentActivity.this, DownloadListActivity.class);
                startActivity(intent);
            }
        });
        WorkerExecutor.getInstance().executeWorker(task);
    }

    protected void showEditModeLayout() {
        // Clearing the listener matters: the animator keeps hideEditModeLayout's listener, which
        // would otherwise set the bar to GONE at the end of this show animation.
        editModeLayout.animate().translationY(0).setDuration(300).setListener(null);
        editModeLayout.setVisibility(View.VISIBLE);
    }

    protected void moveItems(final List<PropStat> targetList, final boolean isOverwriteMode) {

        // Move is refused with a toast when the destination ownership does not allow writing.
        if (Ownership.canWrite(ownership) == false) {
            showShortToast(getString(R.string.dialog_message_move_read_ownership));
            return;
        }

        showProgress();
        final MoveAction action = new MoveAction(this);
        action.setOnActionCallback(new BaseAction.Callback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) { }

            @Override
            public void onError(PropStat item, int errorCode, String message) {
                DialogType dialogType;
                // Uses the same code grouping as copyItems: duplicated and protected items are
                // queued only on a non-overwrite pass, and other codes are mapped to toasts
                // through CMS, then NDRIVE.
                switch (errorCode) {
                    case 8:
                    case 9:
                    case 1008:
                    case 1009:
                        if (!isOverwriteMode) {
                            duplicatedItems.add(item);
                        }
                        break;
                    case 6:
                    case 7:
                    case 1006:
                    case 1007:
                        if (!isOverwriteMode) {
                            protectedItems.add(item);
                        }
                        break;
                    default:
                        String errorMessage;
                        dialogType = showErrorToast(ErrorDialogHelper.ServerType.CMS, errorCode);
                        if (dialogType == DialogType.UnknownError && showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode) == DialogType.UnknownError) {
                            errorMessage = getString(
                                    R.string.dialog_message_move_fail,
                                    item.getName(),
                                    errorCode
                            );
                            showShortToast(errorMessage);
                        }
                        break;
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                if (successCount > 0) {
                    showShortToast(getString(
                            R.string.dialog_message_move_complete,
                            successCount
                    ));
                }
                // Passing true marks the conflict dialogs as move dialogs, so answers come back as
                // Move dialog types.
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(DocumentActivity.this, protectedItems, duplicatedItems, true);
                refresh();
            }
        });
        action.setDestinationPath(resourceKey, fetchPath, shareNo, ownerId, ownerIdx, ownerIdc);
        action.setOverwrite(isOverwriteMode);
        action.performActions(targetList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // Code 2384 only refreshes; code 7595 deletes the temp directory before refreshing.
            case 2384:
                refresh();
                break;

            case 7595:
                TempFileHelper.deleteTempDirectory(this);
                refresh();
                break;

            case 3072:
                // Copy and move start only on RESULT_OK. The destination is read from the result,
                // and both queues are emptied before the checked items are converted to a list and
                // sent.
                if (resultCode == RESULT_OK) {
                    loadTargetFromIntent(data);
                    protectedItems.clear();
                    duplicatedItems.clear();
                    copyItems(SparseArrayUtils.toList(documentFetcher.getCheckedItems()), false);
                }
                break;

            case 9326:
                if (resultCode == RESULT_OK) {
                    loadTargetFromIntent(data);
                    protectedItems.clear();
                    duplicatedItems.clear();
                    moveItems(SparseArrayUtils.toList(documentFetcher.getCheckedItems()), false);
                }
                break;

            default:
                // Any other request code goes to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only in normal mode does it reach the base class.
        if (toolbar.getListMode().isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Overrides the base hook with nothing, so a failed base work leaves the screen as it is.
     */
    @Override
    public void onBaseWorkFailed() {
        // nothing to do
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();

        // With no fetcher yet, it is loaded here; otherwise the list is only redrawn.
        if (documentFetcher == null || documentFetcher.getItemCount() < 0) {
            loadFetcher();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.document_recycler_activity);

        // initViews must come before initToolbar, because initToolbar enters normal mode through
        // onModeChange, which uses the views and adapter built here.
        initViews();
        initToolbar();
        saveLastScreen(DrawerScreen.DRIVE_DOCUMENT_FILES);
    }

    @Override
    public void onDialogCancel(final DialogType dialogType) {
        switch (dialogType) {
            case CopyOverwriteProtected:
            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                // Cancelling a conflict dialog skips its item, shows the next pending conflict, if
                // any, and does not abort the rest of the queue.
                List<PropStat> copyPending = dialogType == DialogType.CopyOverwriteProtected ? protectedItems : duplicatedItems;
                if (CollectionUtils.isNotEmpty(copyPending)) {
                    copyPending.remove(0);
                }
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(this, protectedItems, duplicatedItems, false);
                break;

            case MoveOverwriteProtected:
            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
                // The same skip rule as for copy, with the follow-up dialog marked as a move.
                List<PropStat> movePending = dialogType == DialogType.MoveOverwriteProtected ? protectedItems : duplicatedItems;
                if (CollectionUtils.isNotEmpty(movePending)) {
                    movePending.remove(0);
                }
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(this, protectedItems, duplicatedItems, true);
                break;

            default:
                super.onDialogCancel(dialogType);
                break;
        }
    }

    @Override
    public void onDialogClick(DialogType type, int whichButton) {
        switch (type) {
            case ServerFileDeleteConfirm:
            case ServerSharedFileDeleteConfirm:
            case ServerNfrmDeleteConfirm:
            case ServerMultiFileDeleteConfirm:
                // Deletion starts only on the positive button; any other button leaves the items
                // checked.
                if (whichButton == type.getPositiveBtn()) {
                    deleteItems();
                }
                break;

            case CopyOverwriteProtected:
                // Positive overwrites from the matching queue; any other button skips, which also
                // shows the next pending conflict.
                if (whichButton == type.getPositiveBtn()) {
                    copyRemaining(protectedItems);
                } else {
                    skipOverwriteItem(protectedItems, false);
                }
                break;

            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                if (whichButton == type.getPositiveBtn()) {
                    copyRemaining(duplicatedItems);
                } else {
                    skipOverwriteItem(duplicatedItems, false);
                }
                break;

            case MoveOverwriteProtected:
                if (whichButton == type.getPositiveBtn()) {
                    moveRemaining(protectedItems);
                } else {
                    skipOverwriteItem(protectedItems, true);
                }
                break;

            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
                if (whichButton == type.getPositiveBtn()) {
                    moveRemaining(duplicatedItems);
                } else {
                    skipOverwriteItem(duplicatedItems, true);
                }
                break;

            default:
                super.onDialogClick(type, whichButton);
                break;
        }
    }

    public void onModeChange(ListMode nextListMode) {
        // Every mode switch starts with no checks, so updateEditButtons at the end always leaves
        // the action buttons disabled.
        if (documentFetcher != null) {
            documentFetcher.clearCheckedItems();
        }
        if (adapter != null) {
            adapter.setListMode(nextListMode);
            adapter.notifyDataSetChanged();
        }
        if (nextListMode.isNormalMode()) {
            hideEditModeLayout();
        } else {
            showEditModeLayout();
        }

        // The floating button is reset against the list only when entering edit mode.
        if (adapter.getListMode().isEditMode()) {
            resetFloatingButton(recyclerView);
        }

        updateEditButtons();
    }

    @Override
    protected void onPause() {
        // Hides any progress indicator before the activity leaves the foreground.
        hideProgress();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the base work is done, so the first load still waits for onBaseWorkDone.
        if (isBaseWorkDone()) {
            if (documentFetcher == null || documentFetcher.getItemCount() < 0) {
                loadFetcher();
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // Records a screen visit on each resume.
        NdsTracker.site(getNdsScreen());
    }

    /**
     * Flips the favorite state from the fetcher's current protected flag for the item. A success
     * clears the fetch history and logs favorite on or off from the returned item, and onComplete
     * always refreshes.
     */
    protected void toggleFavorite(final int position) {
        showProgress();
        final ProtectAction action = new ProtectAction(this);
        action.setOnActionCallback(new BaseAction.Callback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) {
                hideProgress();
                documentFetcher.clearFetchHistory();
                adapter.notifyDataSetChanged();

                if (item.isProtected()) {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.FAVORITE_ON);
                } else {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.FAVORITE_OFF);
                }
            }

            @Override
            public void onError(PropStat item, int errorCode, String message) {
                hideProgress();

                // Tries the API_SERVER mapping, then the NDRIVE mapping; the generic unknown-error
                // toast with the code appears only when both return UnknownError.
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, errorCode);
                if (dialogType == DialogType.UnknownError && showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode) == DialogType.UnknownError) {
                    String message2 = getString(
                            R.string.dialog_message_unknown_error_code,
                            errorCode
                    );
                    ToastUtils.showToast(message2, 0);
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                refresh();
            }
        });
        action.setProtect(!documentFetcher.isProtected(position));
        action.performAction(documentFetcher.getItem(position));
    }

    protected void shareItems() {
        // Sharing is blocked by a notice when StorageNavigator reports data exceeded.
        if (StorageNavigator.isDataExceeded(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        final Bundle args = new Bundle();
        // The sheet receives the checked items as a sparse parcelable array under
        // "items_to_share". Its item-click and refresh events are observed for logging and
        // reloading.
        args.putSparseParcelableArray("items_to_share", documentFetcher.getCheckedItems());
        ShareBottomSheetDialogFragment sheet = new ShareBottomSheetDialogFragment();
        sheet.setArguments(args);
        sheet.getItemClickEvent().observe(this, (t) -> onShareTargetClick(t));
        sheet.getRefreshEvent().observe(this, (event) -> onShareRefresh(event));
        sheet.show(getSupportFragmentManager(), ShareBottomSheetDialogFragment.class.getSimpleName());
    }

    public void refresh() {
        if (documentFetcher != null) {
            // Clears history and checks, but forces a fetch only when the fetcher holds no items;
            // otherwise the cleared history drives the next load and the list is only redrawn now.
            documentFetcher.clearFetchHistory();
            documentFetcher.clearCheckedItems();

            if (documentFetcher.getItemCount() <= 0) {
                documentFetcher.forceFetchCount(this, 0);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();

            // In edit mode, the cleared checks are shown in the title, the check-all state and the
            // disabled buttons.
            if (adapter.getListMode().isEditMode()) {
                setActionBarTitle();
                updateAllCheckState();
                updateEditButtons();
            }
        }
    }

    protected void hideEditModeLayout() {
        int bottomMenuHeight = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        // Slides the bar down by its own height in 300 ms and sets it GONE only when the animation
        // ends, so the slide stays visible.
        editModeLayout.animate().translationY(bottomMenuHeight).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                editModeLayout.setVisibility(View.GONE);
            }
        });
    }
}
