/*
 * Shows a remote folder as a list or grid in a RecyclerView, with a normal browse mode and an edit
 * mode in which checked items can be shared, downloaded, copied, moved or deleted. Subclasses
 * supply the fetcher, the sort type and the NdsTracker screen. setItemFetcher reuses a cached
 * ItemFetcher from FetcherManager or creates one, and fetchCallback turns its events into
 * progress, empty and error states. Item and menu actions work on the fetcher's checked set, so
 * single-item menu actions first check only that position. Copy and move failures fill two pending
 * lists that OverwriteConfirmDialog works through one prompt at a time, and the shared-folder
 * checks fill the sharedFolder fields read by the reshare prompt.
 */
package com.naver.android.ndrive.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.FileApiClient;
import com.naver.android.ndrive.api.LinkApiClient;
import com.naver.android.ndrive.api.ShareApiClient;
import com.naver.android.ndrive.common.support.ui.recycler.DragSelectReceiver;
import com.naver.android.ndrive.core.NDriveNavigationActivity;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.CheckShareResult;
import com.naver.android.ndrive.model.file.ResourceKeyResponse;
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBuilder;
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuType;
import com.naver.android.ndrive.ui.common.CloudUrlBuilder;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.common.ThumbnailTypes;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.NameInputDialog;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.dialog.ShareItem;
import com.naver.android.ndrive.ui.dialog.SortDialog;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.folder.share.InviteUserByContactActivity;
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity;
import com.naver.android.ndrive.ui.folderlist.FolderAdapter;
import com.naver.android.ndrive.ui.folderlist.holder.listener.FolderItemListener;
import com.naver.android.ndrive.ui.gnb.GnbMenuType;
import com.naver.android.ndrive.ui.gnb.GnbTheme;
import com.naver.android.ndrive.ui.gnb.GnbTitleType;
import com.naver.android.ndrive.ui.gnb.GnbToolbar;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity;
import com.naver.android.ndrive.ui.music.player.MusicPlaylist;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.search.FileSearchActivity;
import com.naver.android.ndrive.ui.share.FileLinkSharingActivity;
import com.naver.android.ndrive.ui.shortcut.ShortcutHelper;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddHelper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.decoration.ItemSpacingDecoration;
import com.nhn.android.navernotice.NaverNoticeBrowser;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import i.y1;

import lib.ndrive.core.app.action.BaseAction;
import lib.ndrive.core.app.action.CheckAllAction;
import lib.ndrive.core.app.action.CopyAction;
import lib.ndrive.core.app.action.CreateFolderAction;
import lib.ndrive.core.app.action.DeleteAction;
import lib.ndrive.core.app.action.FileOpener;
import lib.ndrive.core.app.action.MoveAction;
import lib.ndrive.core.app.action.ProtectAction;
import lib.ndrive.core.app.action.RenameAction;
import lib.ndrive.core.app.action.TempFileHelper;
import lib.ndrive.core.app.common.ListMode;
import lib.ndrive.core.app.common.ResponseValidator;
import lib.ndrive.core.app.common.ServerDomain;
import lib.ndrive.core.app.common.ViewMode;
import lib.ndrive.core.app.data.fetcher.BaseItemFetcher;
import lib.ndrive.core.app.data.fetcher.FetcherManager;
import lib.ndrive.core.app.data.fetcher.ItemFetcher;
import lib.ndrive.core.app.data.fetcher.PropStatCodes;
import lib.ndrive.core.app.data.fetcher.SortConfig;
import lib.ndrive.core.app.data.fetcher.list.ProtectedItemFetcher;
import lib.ndrive.core.app.data.request.share.ShareCheckRequest;
import lib.ndrive.core.app.nds.NdsCategory;
import lib.ndrive.core.app.nds.NdsEvent;
import lib.ndrive.core.app.nds.NdsScreen;
import lib.ndrive.core.app.nds.NdsTracker;
import lib.ndrive.core.app.preference.UserPreferences;
import lib.ndrive.core.app.preference.ViewModePreferences;
import lib.ndrive.core.app.response.BaseResponse;
import lib.ndrive.core.app.response.share.ShareResponse;
import lib.ndrive.core.app.response.share.SharedResponse;
import lib.ndrive.core.app.transfer.download.DownloadTask;
import lib.ndrive.core.app.util.FileTypes;
import lib.ndrive.core.app.util.NetworkStatus;
import lib.ndrive.core.app.util.SparseArrays;
import lib.ndrive.core.app.util.StorageNavigator;
import lib.ndrive.core.app.util.ToastUtils;
import lib.ndrive.core.app.util.text.PathStrings;
import lib.ndrive.core.base.util.ActivityUtils;
import lib.ndrive.core.base.util.MimeTypes;
import lib.ndrive.core.base.worker.WorkerExecutor;
import lib.ndrive.core.base.worker.WorkerListener;
import lib.ndrive.core.base.worker.http.callback.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFolderRecyclerActivity extends NDriveNavigationActivity implements View.OnClickListener {

    /**
     * Request code for FolderSharedInfoActivity opened for a listed item or for a parent share;
     * onActivityResult handles it together with the root variant below.
     */
    protected static final int REQUEST_CODE_SHARE_FOLDER_INFO = 1029;
    /**
     * Request code used by openCurrentShareFolderInfo for the folder on screen; its result is
     * handled the same way as REQUEST_CODE_SHARE_FOLDER_INFO.
     */
    protected static final int REQUEST_CODE_FOLDER_SHARE_INFO_ROOT = 1030;
    /**
     * Request code for the invite screen; whatever it returns, onActivityResult just calls
     * refresh.
     */
    private static final int REQUEST_CODE_INVITE_USER = 8328;
    /**
     * Set from the "refresh" intent extra or by onRestart. setItemFetcher consumes it once: a
     * reused fetcher has its history cleared and the flag goes back to false.
     */
    protected boolean needRefresh = false;

    /**
     * Milliseconds used for both the edit bar slide-in and slide-out.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Identity of the listed folder. These values come from the intent, from saved state or from
     * setItemFetcher, and are passed on to the photo viewer, share-info screens and fetcher
     * lookups.
     */
    protected String resourceKey;
    /**
     * Falls back to resourceKey when the intent carries no start key.
     */
    protected String startResourceKey;
    /**
     * Fetcher type of the current list, set by setItemFetcher. It is saved across recreation and
     * is used by isTaskBlocked and when deleted folders are evicted from FetcherManager.
     */
    protected FetcherManager.FetcherType itemType;
    protected String fetchPath;
    protected long shareNo;
    protected String shareInfo;
    protected String shareName;
    protected String owner;
    protected String ownerId;
    protected long ownerIdx;
    protected int ownerIdc;
    protected String ownership;

    /**
     * Parent share found by checkShareInfo, checkSharedParentFolder or checkSharedUpperFolder.
     * onDialogClick reads it when ParentFolderIsAlreadySharedReshare is confirmed.
     */
    protected String sharedFolderName;
    protected long sharedFolderShareNo;
    protected String sharedFolderPath;
    /**
     * Copy/move destination, filled by loadTargetFromIntent from the folder picker's result and
     * handed to CopyAction or MoveAction by copyItems and moveItems.
     */
    private String destResourceKey;
    private String destPath;
    private long destShareNo;
    private String destOwnerId;
    private long destOwnerIdx;
    private int destOwnerIdc;
    private String destOwnership;

    protected GnbToolbar gnbToolbar;

    /**
     * Bottom edit bar. It starts shifted down by its own height and slides to 0 in showEditLayout.
     */
    protected ViewGroup editModeLayout;

    protected ImageView changeListViewButton;

    protected View editModeShareButton;

    protected View editModeDownButton;

    protected View editModeCopyButton;

    protected View editModeMoveButton;

    protected View editModeDeleteButton;

    /**
     * Data source for the list and holder of the checked set. Nearly every action reads positions
     * and checked items from it, and many methods return early while it is null.
     */
    protected ItemFetcher<PropStat> fetcher;

    protected FolderAdapter folderAdapter;

    private CustomSwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected FastScrollerForRecyclerView fastScroller;
    private View emptyView;
    /**
     * Built in initTouchListener with a DragSelectReceiver, and added to the RecyclerView only in
     * grid view by applyViewMode.
     */
    private f.a.a.c touchListener;
    /**
     * Name of a newly created folder. onFetchComplete scrolls to it once and then clears it.
     */
    protected String focusFolderName;
    /**
     * Latest overwrite prompt. Its all-checked state decides whether the overwrite and skip
     * handlers act on the head of a pending list or on the whole list.
     */
    private OverwriteConfirmDialog overwriteDialog;

    /**
     * Receives fetcher events while the activity is ready. onPause detaches it and onActivityReady
     * or setItemFetcher attach it again, so events arriving while paused don't touch views.
     */
    protected BaseItemFetcher.FetcherCallback fetchCallback = new BaseItemFetcher.FetcherCallback() {
        @Override
        public void onCountChange(int count) {
            k.a.b.d("onCountChange() count=%s", count);

            // With no items, progress and pull-to-refresh are ended here and the empty view is
            // shown. With items, only the empty view is hidden.
            if (fetcher.getItemCount() == 0) {
                hideProgress();
                refreshComplete();
                showEmptyView();
            } else {
                hideEmptyView();
            }
            updateEmptyViewVisibility(count);
        }

        @Override
        public void onFetchAllComplete() {
            k.a.b.d("onFetchAllComplete()");

            hideProgress();
            refreshComplete();
            notifyDataSetChanged();
        }

        @Override
        public void onFetchComplete() {
            k.a.b.d("onFetchComplete()");

            hideProgress();
            refreshComplete();
            notifyDataSetChanged();

            // Scrolls to a folder made by createFolder. A negative position means the name wasn't
            // found. The name is cleared in both cases, so later fetches don't jump again.
            if (StringUtils.isNotEmpty(focusFolderName)) {
                int folderPosition = fetcher.getFolderPosition(focusFolderName);
                k.a.b.d("%s folder position=%s", focusFolderName, folderPosition);
                if (folderPosition >= 0 && recyclerView != null) {
                    recyclerView.scrollToPosition(folderPosition);
                }
                focusFolderName = null;
            }
            updateEditTitle();
            // Sort is enabled only when there is something to sort.
            gnbToolbar.enableMenuButton(GnbMenuType.SORT, fetcher.getItemCount() > 0);
        }

        @Override
        public void onFetchError(int errorCode, String message) {
            k.a.b.d("onFetchError() errorCode=%s, message=%s", errorCode, message);

            hideProgress();
            refreshComplete();
            // Codes -1 and -2000 show the load-error state and a dialog only when nothing is
            // listed yet, so a failed page load keeps a list already on screen. The two codes
            // differ only in which server's error table the dialog uses.
            if (errorCode == -1) {
                if (fetcher == null || fetcher.getItemCount() <= 0) {
                    showLoadError();
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, null, errorCode);
                }
            } else if (errorCode == -2000) {
                if (fetcher == null || fetcher.getItemCount() <= 0) {
                    showLoadError();
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, errorCode);
                }
            } else if (
                errorCode == 206 ||
                errorCode == 600 ||
                errorCode == 4101) {
                // Codes 206, 600 and 4101 treat the folder as gone: a path-not-found toast, then
                // the screen is left through onBackPressed.
                showShortToast(R.string.dialog_message_path_not_found);
                onBackPressed();
            } else {
                // Any other code sets a RESULT_OK with refresh=true for the caller before the
                // error dialog, so a caller that checks that extra reloads its own list.
                setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
                showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message);
            }
            gnbToolbar.enableMenuButton(GnbMenuType.SORT, fetcher.getItemCount() > 0);
        }
    };
    /**
     * Items whose copy or move failed with a protection code (6, 7, 1006, 1007) or a duplicate
     * code (8, 9, 1008, 1009). Each list works as a queue whose head is the item the current
     * overwrite prompt asks about.
     */
    private List<PropStat> protectedItems = new ArrayList<>();
    private List<PropStat> duplicatedItems = new ArrayList<>();

    @Override
    protected void onUploadClick() {
        // Records the RecyclerView's first visible view in the fetcher before leaving for upload.
        // restoreScrollPosition later reads the fetcher's first visible position and offset.
        if (fetcher != null) {
            fetcher.setFirstVisibleViewForRecyclerView(recyclerView);
        }
        super.onUploadClick();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.UPLOAD);
    }

    protected void initToolbar() {
        gnbToolbar = new GnbToolbar(this, (Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * Pull-to-refresh starts disabled. setListMode enables it in normal mode and disables it in
     * edit mode.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        swipeRefreshLayout.setEnabled(false);
    }

    private void initRecyclerView() {
        // The RecyclerView id is taken from a different R class than the rest of the views. The
        // fast scroller is optional in layouts and is wired only when present.
        recyclerView = findViewById(com.nhn.android.login.R.id.recyclerView);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(this, 0, 0, 20);
        recyclerView.addItemDecoration(decoration);

        fastScroller = findViewById(R.id.fast_scroller);
        if (fastScroller != null) {
            fastScroller.setRecyclerView(recyclerView);
            fastScroller.hideBubble();
            fastScroller.setScrollerForFloatingActionButton(this);
            recyclerView.addOnScrollListener(fastScroller.getScrollListener());
        }

        changeListViewButton = findViewById(R.id.change_list_view_button);
        changeListViewButton.setOnClickListener(this::onViewModeClick);

        // The touch listener must exist before applyViewMode, which adds or removes it depending
        // on the view mode.
        initTouchListener();
    }

    /**
     * The callback returns the fetcher field's current value on each call rather than a captured
     * one, so a fetcher swapped by setItemFetcher is seen. updateUI redraws only the affected row,
     * then the title and the buttons.
     */
    private void initTouchListener() {
        touchListener = f.a.a.c.Companion.create(this,
                new DragSelectReceiver(new DragSelectReceiver.Callback() {
                    @Override
                    public void updateUI(int position) {
                        // Drag events can arrive before loadIntentExtras has created the adapter.
                        if (folderAdapter == null) {
                            return;
                        }
                        folderAdapter.notifyItemChanged(position);
                        updateEditTitle();
                        updateEditButtons();
                    }

                    @Nullable
                    @Override
                    public ItemFetcher getItemFetcher() {
                        return fetcher;
                    }
                }),
                null);
    }

    /**
     * Moves the edit bar below its resting spot by its own height, so it starts off-screen, and
     * routes all five buttons to onClick.
     */
    protected void initEditModeButtons() {
        int editModeLayoutHeight
            = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);

        editModeLayout = findViewById(R.id.edit_mode_layout);
        editModeLayout.setY(editModeLayoutHeight);

        editModeShareButton = findViewById(R.id.edit_mode_share_button);
        editModeShareButton.setVisibility(View.VISIBLE);
        editModeShareButton.setOnClickListener(this);

        editModeDownButton = findViewById(R.id.edit_mode_down_button);
        editModeDownButton.setVisibility(View.VISIBLE);
        editModeDownButton.setOnClickListener(this);

        editModeCopyButton = findViewById(R.id.edit_mode_copy_button);
        editModeCopyButton.setVisibility(View.VISIBLE);
        editModeCopyButton.setOnClickListener(this);

        editModeMoveButton = findViewById(R.id.edit_mode_move_button);
        editModeMoveButton.setVisibility(View.VISIBLE);
        editModeMoveButton.setOnClickListener(this);

        editModeDeleteButton = findViewById(R.id.edit_mode_delete_button);
        editModeDeleteButton.setVisibility(View.VISIBLE);
        editModeDeleteButton.setOnClickListener(this);
    }

    /**
     * Must run after initToolbar and before loadIntentExtras, because setListMode and
     * applyViewMode use the toolbar, swipe layout, RecyclerView and view-mode button found here.
     * The create-folder button is optional.
     */
    protected void initViews() {
        initSwipeRefresh();
        initRecyclerView();
        initEditModeButtons();

        View createFolderButton = findViewById(R.id.folder_add);
        if (createFolderButton != null) {
            createFolderButton.setOnClickListener(this);
        }
    }

    /**
     * Reloads after a change: clears fetch history and checks, redraws, runs the
     * checkAcceptedMember hook and updates the buttons. A count fetch from offset 0 is forced only
     * when the fetcher holds no items.
     */
    private void refresh() {
        clearFetchHistory();
        clearChecked();
        notifyDataSetChanged();

        checkAcceptedMember();
        // The buttons depend on the checked set that was just cleared, so they are recomputed here
        // only while the edit bar is in use.
        if (gnbToolbar.getListMode().isEditMode()) {
            updateEditButtons();
        }
        updateFolderAddButton();
        if (fetcher != null && fetcher.getItemCount() <= 0) {
            fetcher.forceFetchCount(this, 0);
        }
    }

    /**
     * The create-folder button is visible only when a fetcher exists and reports canWrite. With no
     * fetcher it is hidden.
     */
    protected void updateFolderAddButton() {
        boolean needVisible = false;
        if (fetcher != null) {
            fetcher.getItemCount();
            needVisible = fetcher.canWrite();
        }
        View createFolderButton = findViewById(R.id.folder_add);
        if (createFolderButton != null) {
            if (needVisible) {
                createFolderButton.setVisibility(View.VISIBLE);
            } else {
                createFolderButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 리스트 아이템을 갱신한다.
     */
    protected void notifyDataSetChanged() {
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With nothing checked the plain edit title is shown. Otherwise the count title is shown with
     * the count as extra text, so 3 checked items give the extra "3". The select-all toggle
     * mirrors isAllChecked.
     */
    protected void updateEditTitle() {
        if (fetcher == null) { return; }
        if (!gnbToolbar.getListMode().isEditMode()) { return; }

        if (fetcher.getCheckedCount() <= 0) {
            gnbToolbar.setTitleType(GnbTitleType.TITLE);
            gnbToolbar.setTitle(getString(R.string.folder_gnb_edit_title), null);
        } else {
            gnbToolbar.setTitleType(GnbTitleType.TITLE_EXTRA);
            gnbToolbar.setTitle(getString(R.string.folder_gnb_edit_title_with_count), null);
            String extraTitle = String.valueOf(fetcher.getCheckedCount());
            gnbToolbar.setTitleExtra(extraTitle, null);

        }
        gnbToolbar.setAllCheck(fetcher.isAllChecked());
    }

    /**
     * Starts with all buttons enabled (share and download are off only when storage tasks are
     * blocked and a non-shared item is checked), then each rule below only disables. Example: with
     * two files and a folder checked, the folder-with-more-than-one rule turns share off, while
     * download, copy, move and delete stay on unless another rule applies.
     */
    protected void updateEditButtons() {
        if (fetcher == null) { return; }

        boolean isStorageTaskBlocked = StorageNavigator.isTaskBlockedSecondary(this);

        editModeShareButton.setEnabled(!(isStorageTaskBlocked && hasNotSharedChecked()));
        editModeDownButton.setEnabled(!(isStorageTaskBlocked && hasNotSharedChecked()));

        editModeCopyButton.setEnabled(true);
        editModeMoveButton.setEnabled(true);

        editModeDeleteButton.setEnabled(true);

        // Without write access to the current folder, nothing can be deleted from it or moved out
        // of it.
        if (!fetcher.canWrite()) {
            editModeDeleteButton.setEnabled(false);
            editModeMoveButton.setEnabled(false);
        }

        // With nothing checked, all five buttons are disabled and the remaining rules are skipped.
        if (fetcher.getCheckedCount() <= 0) {
            editModeShareButton.setEnabled(false);
            editModeDownButton.setEnabled(false);

            editModeCopyButton.setEnabled(false);
            editModeMoveButton.setEnabled(false);

            editModeDeleteButton.setEnabled(false);
            return;
        }

        if (hasFolderChecked() && fetcher.getCheckedCount() > 1) {
            editModeShareButton.setEnabled(false);
        }

        if (hasCopyrightChecked()) {
            editModeShareButton.setEnabled(false);
        }

        // Items that pass Ownership.canRead, and shared root folders, cannot be moved or deleted.
        if (hasReadableChecked() || hasSharedRootFolderChecked()) {
            editModeMoveButton.setEnabled(false);

            editModeDeleteButton.setEnabled(false);
        }

        if (hasShareRootChecked()) {
            editModeMoveButton.setEnabled(false);
        }

        if (hasNotAcceptedChecked()) {
            editModeShareButton.setEnabled(false);
            editModeDownButton.setEnabled(false);

            editModeCopyButton.setEnabled(false);
            editModeMoveButton.setEnabled(false);

            editModeDeleteButton.setEnabled(false);
        }

        if (hasUnsupportedChecked()) {
            editModeShareButton.setEnabled(false);
            editModeDownButton.setEnabled(false);

            editModeCopyButton.setEnabled(false);
            editModeMoveButton.setEnabled(false);
            if (hasEncryptedChecked()) {
                editModeDeleteButton.setEnabled(false);
            }
        }

        // Items still uploading cannot be deleted.
        if (hasUploadingChecked()) {
            editModeDeleteButton.setEnabled(false);
        }
    }

    @Override
    protected void showLoadError() {
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        showErrorState();
    }

    protected void refreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Used by pull-to-refresh and the retry button. When no CMS domain is set, an SSO login is
     * requested instead of a fetch. An empty fetcher is fully reset with removeAll, a non-empty
     * one only loses its fetch history, and then a count fetch restarts from offset 0.
     */
    protected void onRefresh() {
        if (!ServerDomain.isCmsDomainSet()) {
            LoginManager.getInstance().requestSsoLogin(this);
        } else {
            if (fetcher == null) {
                onBaseWorkDone();
            } else {
                // uncheckAll(false) clears the checks and updates the title and buttons without a
                // full adapter redraw.
                uncheckAll(false);

                if (fetcher.getItemCount() == 0) {
                    fetcher.removeAll();
                } else {
                    fetcher.clearFetchHistory();
                }
                fetcher.forceFetchCount(this, 0);
            }
        }
    }

    /**
     * Reads the folder identity from the launching intent, builds the adapter, enters normal mode
     * and applies the saved view mode. The path extra is cut to its directory by
     * FilenameUtils.getFullPath, so "/a/b/file.txt" becomes "/a/b/" and "/a/b/" stays the same.
     * Without the extra, the root "/" is used.
     */
    protected void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            needRefresh = intent.getBooleanExtra("refresh", false);
            // Without a resource key extra, only resourceKey is reset to null; startResourceKey
            // keeps whatever value it already had.
            if (intent.hasExtra("extraResourceKey")) {
                resourceKey = intent.getStringExtra("extraResourceKey");
                if (intent.hasExtra("extraStartResourceKey")) {
                    startResourceKey = intent.getStringExtra("extraStartResourceKey");
                } else {
                    startResourceKey = resourceKey;
                }
            } else {
                resourceKey = null;
            }
            if (intent.hasExtra("path")) {
                fetchPath = FilenameUtils.getFullPath(intent.getStringExtra("path"));
            } else {
                fetchPath = "/";
            }
            shareNo = intent.getLongExtra("share_no", 0l);
            shareInfo = intent.getStringExtra("share_info");
            shareName = intent.getStringExtra("share_name");
            owner = intent.getStringExtra("owner");
            ownerId = intent.getStringExtra("owner_id");
            ownerIdx = intent.getLongExtra("owner_idx", 0l);
            ownerIdc = intent.getIntExtra("owner_idc", 0);
            ownership = intent.getStringExtra("ownership");
        }
        k.a.b.d("fetchPath=%s", fetchPath);
        k.a.b.d("fetchShareNo=%s", shareNo);
        k.a.b.d("fetchShareInfo=%s", shareInfo);
        k.a.b.d("fetchShareName=%s", shareName);
        k.a.b.d("fetchOwner=%s", owner);
        k.a.b.d("fetchOwnerId=%s", ownerId);
        k.a.b.d("fetchOwnerIdx=%s", ownerIdx);
        k.a.b.d("fetchOwnerIdc=%s", ownerIdc);
        k.a.b.d("fetchOwnership=%s", ownership);

        folderAdapter = new FolderAdapter(this, new FolderItemListener() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // A long press in normal mode switches to edit mode and checks the pressed item.
                // In grid view it also starts drag selection from that position.
                if (gnbToolbar.getListMode().isNormalMode()) {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.LONGPRESS);
                    setListMode(ListMode.EDIT);
                    toggleItemCheck(position);
                }
                if (folderAdapter != null && folderAdapter.getViewMode() == ViewMode.GRID_VIEW) {
                    touchListener.setIsActive(true, position);
                }
                return false;
            }

            @Override
            public void onMoreMenuClick(int position) {
                showFileMenu(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MORE);
            }

            @Override
            public void onInviteAcceptClick(int position) {
                acceptShareInvite(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.ACCEPT_SHARE);
            }

            @Override
            public void onInviteDeclineClick(int position) {
                rejectShareInvite(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DECLINE_SHARE);
            }
        });
        if (recyclerView != null) {
            recyclerView.setAdapter(folderAdapter);
        }

        setListMode(ListMode.NORMAL);

        applyViewMode();
    }

    /**
     * Rebuilds the layout for the saved view mode while keeping the top row. The first visible
     * position is read before the layout manager is replaced (GridLayoutManager is a
     * LinearLayoutManager, so this works from either mode) and is scrolled back to afterwards.
     * Grid uses two columns and adds drag selection; list removes it. The button shows the icon of
     * the other mode.
     */
    private void applyViewMode() {
        ViewMode viewMode
            = ViewModePreferences.getLastViewMode(this)
            .getFileListViewMode();

        int topItemPosition = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            topItemPosition
                = ((LinearLayoutManager)recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        }

        switch (viewMode) {
            case GRID_VIEW:
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.addOnItemTouchListener(touchListener);
                changeListViewButton.setImageResource(R.drawable.btn_view_type_list);
                changeListViewButton.setContentDescription(getString(R.string.description_list_view));
                break;
            case LIST_VIEW:
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.removeOnItemTouchListener(touchListener);
                changeListViewButton.setImageResource(R.drawable.btn_view_type_grid);
                changeListViewButton.setContentDescription(getString(R.string.description_grid_view));
                break;
        }

        folderAdapter.setViewMode(viewMode);
        // Setting the adapter again discards the existing item views, so rows are rebuilt for the
        // new view mode.
        recyclerView.setAdapter(folderAdapter);
        recyclerView.scrollToPosition(topItemPosition);
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Restores what onSaveInstanceState wrote, using the same keys as the intent extras. A missing
     * resource key resets it to null; any other missing key leaves the current value.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) { return; }

        if (savedInstanceState.containsKey("item_type")) {
            itemType = (FetcherManager.FetcherType)savedInstanceState.getSerializable("item_type");
        }

        if (savedInstanceState.containsKey("extraStartResourceKey")) {
            startResourceKey = savedInstanceState.getString("extraStartResourceKey");
        }

        if (savedInstanceState.containsKey("extraResourceKey")) {
            resourceKey = savedInstanceState.getString("extraResourceKey");
        } else {
            resourceKey = null;
        }

        if (savedInstanceState.containsKey("path")) {
            fetchPath = savedInstanceState.getString("path");
            k.a.b.d("restore fetchPath=%s", fetchPath);
        }

        if (savedInstanceState.containsKey("share_no")) {
            shareNo = savedInstanceState.getLong("share_no", 0l);
            k.a.b.d("restore fetchShareNo=%s", shareNo);
        }

        if (savedInstanceState.containsKey("share_info")) {
            shareInfo = savedInstanceState.getString("share_info");
            k.a.b.d("restore fetchShareInfo=%s", shareInfo);
        }

        if (savedInstanceState.containsKey("share_name")) {
            shareName = savedInstanceState.getString("share_name");
            k.a.b.d("restore fetchShareName=%s", shareName);
        }

        if (savedInstanceState.containsKey("owner")) {
            owner = savedInstanceState.getString("owner");
            k.a.b.d("restore fetchOwner=%s", owner);
        }

        if (savedInstanceState.containsKey("owner_id")) {
            ownerId = savedInstanceState.getString("owner_id");
            k.a.b.d("restore fetchOwnerId=%s", ownerId);
        }

        if (savedInstanceState.containsKey("owner_idx")) {
            ownerIdx = savedInstanceState.getLong("owner_idx", 0l);
            k.a.b.d("restore fetchOwnerIdx=%s", ownerIdx);
        }

        if (savedInstanceState.containsKey("owner_idc")) {
            ownerIdc = savedInstanceState.getInt("owner_idc", 0);
            k.a.b.d("restore fetchOwnerIdc=%s", ownerIdc);
        }

        if (savedInstanceState.containsKey("ownership")) {
            ownership = savedInstanceState.getString("ownership");
            k.a.b.d("restore fetchOwnership=%s", ownership);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("item_type", itemType);
        outState.putString("extraStartResourceKey", startResourceKey);
        outState.putString("extraResourceKey", resourceKey);
        outState.putString("path", fetchPath);
        outState.putLong("share_no", shareNo);
        outState.putString("share_info", shareInfo);
        outState.putString("share_name", shareName);
        outState.putString("owner", owner);
        outState.putString("owner_id", ownerId);
        outState.putLong("owner_idx", ownerIdx);
        outState.putInt("owner_idc", ownerIdc);
        outState.putString("ownership", ownership);
    }

    @Override
    protected String getCurrentPath() {
        // Once a fetcher is set, the current path, key and share number come from it; before that,
        // from the base class.
        if (fetcher == null) { return super.getCurrentPath(); }
        return fetcher.getPath();
    }

    @Override
    protected String getCurrentResourceKey() {
        if (fetcher == null) { return super.getCurrentResourceKey(); }
        return fetcher.getResourceKey();
    }

    @Override
    protected long getCurrentShareNo() {
        if (fetcher == null) { return super.getCurrentShareNo(); }
        return fetcher.getShareNo();
    }

    /**
     * Returns true only when it actually left edit mode.
     */
    protected boolean exitEditMode() {
        if (gnbToolbar.getListMode().isEditMode()) {
            setListMode(ListMode.NORMAL);
            return true;
        }

        return false;
    }

    /**
     * Applies a list mode to the adapter, status bar, toolbar, edit bar, task menu button,
     * floating button and pull-to-refresh. Every mode other than EDIT takes the default branch,
     * which also clears the checks. EDIT keeps the checks and refreshes the title. A null mode is
     * ignored.
     */
    protected void setListMode(ListMode listMode) {
        if (listMode == null) { return; }

        if (folderAdapter != null) {
            folderAdapter.setListMode(listMode);
            folderAdapter.notifyDataSetChanged();
        }

        switch (listMode) {
            default:
                setStatusBarColor(ContextCompat.getColor(this, R.color.actionbar_background_default));
                setNormalModeGnb(listMode);
                hideEditLayout();
                setVisibilityOpenTaskMenuButton(View.VISIBLE);
                setFloatingButtonEnabled(true);
                clearChecked();
                swipeRefreshLayout.setEnabled(true);
                break;

            case EDIT:
                setStatusBarColor(ContextCompat.getColor(this, R.color.actionbar_background_edit));
                setEditModeGnb(listMode);
                updateEditTitle();
                showEditLayout();
                setVisibilityOpenTaskMenuButton(View.GONE);
                setFloatingButtonEnabled(false);
                swipeRefreshLayout.setEnabled(false);
                break;
        }
        updateFolderAddButton();
    }

    /**
     * Plain empty-folder text only. The description and button are hidden, undoing what
     * showNoNetworkEmpty turns on.
     */
    protected void setEmptyView() {
        TextView titleTextView = findViewById(R.id.empty_text);
        if (titleTextView != null) {
            titleTextView.setText(R.string.folder_no_file_title);
            titleTextView.setVisibility(View.VISIBLE);
        }

        View descriptionTextView = findViewById(R.id.empty_description);
        if (descriptionTextView != null) {
            descriptionTextView.setVisibility(View.GONE);
        }

        View button = findViewById(R.id.empty_button);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        setEmptyView();
        View emptyView = findViewById(android.R.id.empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        View emptyView = findViewById(android.R.id.empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The load-failure view reuses the empty view with the no-network text and a retry button.
     */
    protected void showErrorState() {
        hideProgress();
        refreshComplete();
        showNoNetworkEmpty();

        View emptyView = findViewById(android.R.id.empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void showNoNetworkEmpty() {
        TextView titleTextView = findViewById(R.id.empty_text);
        if (titleTextView != null) {
            titleTextView.setText(Html.fromHtml(getString(R.string.empty_no_network_title)));
            titleTextView.setVisibility(View.VISIBLE);
        }

        TextView descriptionTextView = findViewById(R.id.empty_description);
        if (descriptionTextView != null) {
            descriptionTextView.setText(R.string.empty_no_network_description);
            descriptionTextView.setVisibility(View.VISIBLE);
        }

        View button = findViewById(R.id.empty_button);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            // The retry button runs onRefresh.
            button.setOnClickListener(this::onRefreshClick);
        }
    }

    /**
     * Toggles one position and redraws just that row, then the title and the buttons. The adapter
     * must already exist.
     */
    protected void toggleItemCheck(int position) {
        if (fetcher != null) {
            fetcher.toggleChecked(position);
        }

        folderAdapter.notifyItemChanged(position);
        updateEditTitle();
        updateEditButtons();
    }

    /**
     * Checking everything goes through CheckAllAction. The fetcher's checkAll runs only in the
     * success callback, after the fetch-all callback is cleared. Cancel leaves the checks as they
     * were.
     */
    protected void checkAllItems() {
        if (fetcher == null) { return; }

        CheckAllAction action = new CheckAllAction(this, fetcher);
        action.setOnActionCallback(new CheckAllAction.Callback() {
            @Override
            public void onSuccess() {
                fetcher.setFetchAllCallback(null);
                fetcher.checkAll();

                notifyDataSetChanged();
                updateEditTitle();
                updateEditButtons();
            }

            @Override
            public void onCancel() {
            }
        });
        action.performAction();
    }

    /**
     * needsUpdate=false skips the full adapter redraw; the title and buttons are refreshed in both
     * cases.
     */
    protected void uncheckAll(boolean needsUpdate) {
        if (fetcher != null) {
            fetcher.uncheckAll();
        }

        if (needsUpdate) {
            notifyDataSetChanged();
        }
        updateEditTitle();
        updateEditButtons();
    }

    /**
     * Opens an item after a fixed order of guards. Uploading or virus-flagged items do nothing.
     * Encrypting items show a toast. Encrypted items open the encrypt screen in SIMPLE mode. A
     * non-shared item while storage tasks are blocked shows the notice. Live-motion items go to
     * the photo viewer before the extension is looked at.
     */
    protected void onItemOpen(int position) {
        if (fetcher == null) { return; }
        if (fetcher.isUploading(position)) { return; }
        if (fetcher.hasVirus(position)) { return; }

        if (fetcher.isEncrypting(position)) {
            ToastUtils.showToast(this, R.string.toast_message_encrypting_decrypting, Toast.LENGTH_SHORT);
            return;
        }
        if (fetcher.isEncrypted(position)) {
            EncryptActivity.startActivity(
                this, EncryptActivity.Mode.SIMPLE, fetcher.getHref(position)
            );
            return;
        }

        if (!fetcher.isShared(this, position) && StorageNavigator.isTaskBlockedSecondary(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        fetcher.setFirstVisibleViewForRecyclerView(recyclerView);

        PropStat item = fetcher.getItem(position);
        if (item != null) {
            if (item.hasLiveMotion()) {
                openPhotoViewer(position);
                return;
            }
        }

        // File type 1 opens in the photo viewer only for supported images, otherwise FileOpener.
        // Type 2 always opens the viewer. Type 3 builds a music playlist from the whole folder.
        // Anything else goes to FileOpener, except APKs in shared folders, which do nothing.
        String extension = fetcher.getExtension(position);
        switch (FileTypes.getFileType(extension)) {
            case 1:
                if (FileTypes.isNPhotoSupportedImage(extension)) {
                    openPhotoViewer(position);
                } else {
                    FileOpener.open(this, fetcher.getItem(position));
                }
                break;

            case 2:
                openPhotoViewer(position);
                break;

            case 3:
                if (!fetcher.isShared(this, position) && StorageNavigator.isTaskBlockedSecondary(this)) {
                    TaskBlockedDialog.showTaskNotice(this, null);
                    return;
                }

                if (fetcher.isShared(this, position)) {
                    if (fetcher.hasCopyright(position)) {
                        return;
                    }
                }

                // The playlist needs every item, so all pages are fetched first under the
                // "FetchAllMusic" progress tag. onAllMusicFetched then continues with the tapped
                // position.
                fetcher.setFetchAllCallback(() -> onAllMusicFetched(position));
                showProgress("FetchAllMusic", true);
                fetcher.fetchAll(this);
                break;

            default:
                if (fetcher.isShared(this, position) && extension.equalsIgnoreCase("apk")) {
                    return;
                }

                FileOpener.open(this, fetcher.getItem(position));
                break;
        }

    }

    private void onAllMusicFetched(int position) {
        hideProgress("FetchAllMusic");

        fetcher.setFetchAllCallback(null);
        playMusicFrom(position);
    }

    private void playMusicFrom(int position) {
        if (fetcher == null || CollectionUtils.isEmpty(fetcher.getItems())) { return; }

        MusicPlaylist playList = MusicPlaylist.getInstance(this);
        playList.clearItems();

        for (PropStat item : fetcher.getItems()) {
            if (item != null) {
                if (FileTypes.getFileType(item.getExtension()) == 3) {
                    if (item.isShared(this) && item.hasCopyright()) { continue; }

                    if (!item.isShared(this) && StorageNavigator.isTaskBlockedSecondary(this)) {
                        continue;
                    }

                    if (PropStatCodes.UploadStatus.isEncrypted(item.getFileUploadStatus()) ||
                            PropStatCodes.UploadStatus.isEncrypting(item.getFileUploadStatus())) {
                        continue;
                    }

                    MusicData music = new MusicData();
                    music.setMusicUri(FileOpener.getDownloadUrl(this, item, false));
                    music.setHref(item.getHref());
                    music.setResourceNo(item.getResourceNo());
                    music.setProtect(item.getProtect());
                    music.setCopyright(item.getCopyright());
                    music.setSize(item.getFileSize());

                    music.setOwnerId(item.getOwnerId());
                    // Owner index and IDC number are copied only when positive.
                    if (item.getOwnerIdx() > 0) {
                        music.setOwnerIdx(item.getOwnerIdx());
                    }
                    if (item.getOwnerIdcNum() > 0) {
                        music.setOwnerIdcNum(item.getOwnerIdcNum());
                    }

                    music.setShareNo(item.getShareNo());
                    music.setSubpath(item.getSubPath());

                    if (PropStatCodes.Thumbnail.hasThumbnail(item.getThumbnail())) {
                        String thumbUrl = CloudUrlBuilder.buildCloudUrl(this, item, ThumbnailTypes.TYPE_RESIZE_1280).toString();
                        music.setThumbnailUrl(thumbUrl);
                    }
                    playList.addItem(music);

                    // Each match moves the play index to the item just added, i.e. the last one in
                    // the playlist so far.
                    if (item.equals(fetcher.getItem(position))) {
                        playList.setPlayIndex(playList.getItemCount() - 1);
                    }
                }
            }
        }

        MusicPlayerActivity.startActivity(this, false);

        hideProgress();
    }

    /**
     * True when the MIME type for the extension starts with "image". A null MIME type gives false.
     */
    protected boolean isImageExtension(String extension) {
        return StringUtils.startsWith(
            MimeTypes.getMimeTypeFromExtension(extension),
            "image"
        );
    }

    /**
     * True when every checked item has an image extension. With nothing checked the loop never
     * runs and the result is true.
     */
    protected boolean isAllImageChecked() {
        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for (int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);

            if (!isImageExtension(item.getExtension())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stores the tapped position in the fetcher and passes the folder identity to the viewer. The
     * share name is sent only at the root path "/".
     */
    private void openPhotoViewer(int position) {
        fetcher.setPhotoPosition(position);
        PhotoViewerActivity.startActivity(
            this,
            itemType,
            resourceKey,
            fetchPath,
            shareNo,
            ownerId,
            ownerIdx,
            ownerIdc,
            ownership,
            StringUtils.equals(fetchPath, "/")? shareName : null
        );
    }

    /**
     * Picks the confirmation dialog by priority: any shared item checked, then a single .nfrm
     * file, then several items or any folder, otherwise a single file. The checked count goes in
     * as the dialog's text argument. The delete itself runs from onDialogClick on the positive
     * button.
     */
    private void confirmDelete() {
        if (fetcher == null) { return; }

        DialogType dialogType;
        if (fetcher.isSharedItemChecked(this)) {
            dialogType = DialogType.ServerSharedFileDeleteConfirm;
        } else if (isSingleNfrmChecked()) {
            dialogType = DialogType.ServerNfrmDeleteConfirm;
        } else if (fetcher.getCheckedCount() > 1 || hasFolderChecked()) {
            dialogType = DialogType.ServerMultiFileDeleteConfirm;
        } else {
            dialogType = DialogType.ServerFileDeleteConfirm;
        }

        showDialog(dialogType, Integer.toString(fetcher.getCheckedCount()));
    }

    protected void hideEditLayout() {
        // editModeBarHeight, which this class only reads, acts as the shown/hidden marker: hiding
        // does nothing while it is 0. The list padding is adjusted before the bar slides down, and
        // the bar becomes GONE when the animation ends.
        if (editModeBarHeight == 0) { return; }

        if (recyclerView != null) {
            adjustListPadding(recyclerView);
        }

        int editModeLayoutHeight
            = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        editModeLayout.animate()
            .translationY(editModeLayoutHeight)
            .setDuration(ANIMATION_DURATION)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    editModeLayout.setVisibility(View.GONE);
                }
            });
    }

    private void onCloseNavClick(View v) {
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.CLOSE);
        onBackPressed();
    }

    /**
     * The close button from the intent finishes the activity directly, while the edit-mode close
     * goes through onBackPressed.
     */
    private void onCloseClick(View v) {
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.CLOSE);
        finish();
    }

    /**
     * Single-item actions that work on the checked set (send, download, delete, copy, move) first
     * clear all checks and then check only this position, so the shared code acts on that item
     * alone. SHARE on a folder opens the folder menu instead.
     */
    private void handleFileMenuClick(int position, FileMenuType menuType) {
        switch (menuType) {
            case SHARE:
                if (fetcher.isFolder(position)) {
                    FileMenuBottomSheetDialogFragment folderMenuDialog = createFolderMenu(position);
                    FileMenuBottomSheetDialogFragment.Companion.showDialog(getSupportFragmentManager(), folderMenuDialog);
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SHARE);
                } else {
                    clearChecked();
                    fetcher.setChecked(position, true);
                    shareChecked();
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEND);
                }
                break;

            case DOWNLOAD:
                clearChecked();
                fetcher.setChecked(position, true);
                downloadChecked();
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DOWN);
                break;

            case RENAME:
                showRenameDialog(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.RENAME);
                break;

            case DELETE:
                clearChecked();
                fetcher.setChecked(position, true);
                confirmDelete();
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DELETE);
                break;

            case ADD_FAVORITE:
            case REMOVE_FAVORITE:
                toggleProtect(position);
                break;

            case COPY:
                clearChecked();
                fetcher.setChecked(position, true);
                // 3072 is the copy request code and 9326 the move one. onActivityResult starts the
                // copy or move when the picker returns under the same code.
                openFindFolder(3072);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.COPY);
                break;

            case MOVE:
                clearChecked();
                fetcher.setChecked(position, true);
                openFindFolder(9326);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MOVE);
                break;

            case LOCK:
            case UNLOCK:
                toggleEncryption(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.ENCRYPT);
                break;

            case ADD_TO_HOME:
                addShortcut(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SHORTCUT);
                break;
        }
    }

    /**
     * Saves the scroll anchor, then opens the encrypt screen in DECRYPT mode for an encrypted item
     * and in ENCRYPT mode otherwise.
     */
    protected void toggleEncryption(int position) {
        fetcher.setFirstVisibleViewForRecyclerView(recyclerView);
        if (fetcher.isEncrypted(position)) {
            EncryptActivity.startActivity(
                this, EncryptActivity.Mode.DECRYPT, fetcher.getHref(position)
            );
        } else {
            EncryptActivity.startActivity(
                this, EncryptActivity.Mode.ENCRYPT, fetcher.getHref(position)
            );
        }
    }

    /**
     * Edit-mode toolbar: a close button that goes back, sort and select-all menus, and the block
     * theme.
     */
    private void setEditModeGnb(ListMode listMode) {
        gnbToolbar.clearMenuContainer();

        gnbToolbar.setTitleType(GnbTitleType.TITLE);

        gnbToolbar.setLeftButton(R.drawable.btn_gnb_close_selector, this::onCloseNavClick);

        gnbToolbar.addMenuButton(GnbMenuType.SORT, this::onSortMenuClick);
        gnbToolbar.addMenuButton(GnbMenuType.CHECK, this::onSelectAllClick);

        gnbToolbar.setTheme(GnbTheme.BLOCK);
        gnbToolbar.setListMode(listMode);
    }

    /**
     * Normal-mode toolbar: the left button depends on the intent, tapping the title scrolls to the
     * top, and there are sort, search and edit menus.
     */
    private void setNormalModeGnb(ListMode listMode) {
        gnbToolbar.clearMenuContainer();

        gnbToolbar.setTitleType(GnbTitleType.TITLE);

        setGnbLeftButtonFromIntent();
        gnbToolbar.setTitle(getActionBarTitle(), this::onScrollToTopClick);

        gnbToolbar.addMenuButton(GnbMenuType.SORT, this::onSortClick);
        gnbToolbar.addMenuButton(GnbMenuType.SEARCH, this::onSearchClick);
        gnbToolbar.addMenuButton(GnbMenuType.EDIT, this::onEditClick);

        gnbToolbar.setTheme(GnbTheme.WHITE);
        gnbToolbar.setListMode(listMode);
    }

    /**
     * Title from a string resource id in the intent. Without that extra the title is an empty
     * string.
     */
    protected String getActionBarTitle() {
        Intent intent = getIntent();
        String actionBarTitle = "";
        if (intent != null && intent.hasExtra("extra_actionbar_title_res_id")) {
            int actionBarTitleResId = intent.getIntExtra("extra_actionbar_title_res_id", 0);
            actionBarTitle = getString(actionBarTitleResId);
        }
        return actionBarTitle;
    }

    /**
     * Close wins over back when the intent asks for both. With neither, the left button opens the
     * navigation drawer.
     */
    private void setGnbLeftButtonFromIntent() {
        Intent intent = getIntent();
        boolean needsClose = false;
        if (intent != null) {
            needsClose = intent.getBooleanExtra("extra_actionbar_close_button", false);
        }
        boolean needsBack = false;
        if (intent != null) {
            needsBack = intent.getBooleanExtra("extra_actionbar_back_button", false);
        }
        String leftButtonPriorityType = "";
        if (needsClose) {
            leftButtonPriorityType = "extra_actionbar_close_button";
        } else if (needsBack) {
            leftButtonPriorityType = "extra_actionbar_back_button";
        }
        switch (leftButtonPriorityType) {
            case "extra_actionbar_close_button":
                gnbToolbar.setLeftButton(R.drawable.btn_gnb_close_selector, this::onCloseClick);
                break;
            case "extra_actionbar_back_button":
                gnbToolbar.setLeftButton(R.drawable.btn_gnb_back_selector, this::onBackClick);
                break;
            default:
                gnbToolbar.setLeftButton(R.drawable.btn_gnb_menu_selector, this::onGnbMenuClick);
                break;
        }
    }

    private void onGnbMenuClick(View v) {
        openDrawer();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.GNB);
    }

    @Override
    public void gnbBadgeUpdate() {
        gnbToolbar.setNewBadge(hasNewBadge());
    }

    private void onSortClick(View v) {
        doSort();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT);
    }

    private void onSortMenuClick(View v) {
        doSort();
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT);
    }

    private void onScrollToTopClick(View v) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void onEditClick(View v) {
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.EDIT);
        setListMode(ListMode.EDIT);
    }

    /**
     * Select-all toggles: when everything is checked it unchecks with a full redraw, otherwise it
     * runs checkAllItems.
     */
    private void onSelectAllClick(View v) {
        if (fetcher != null) {
            if (fetcher.isAllChecked()) {
                uncheckAll(true);
            } else {
                checkAllItems();
            }
        }
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEL_ALL);
    }

    private void onSearchClick(View v) {
        startActivity(new Intent(this, FileSearchActivity.class));
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEARCH_FILE);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onRefreshClick(View v) {
        onRefresh();
    }

    private void onViewModeClick(View v) {
        toggleViewMode();
    }

    /**
     * Flips between grid and list, stores the choice in ViewModePreferences and applies it. The
     * NdsTracker event names the new mode.
     */
    protected void toggleViewMode() {
        ViewMode viewMode = ViewMode.GRID_VIEW;
        if (folderAdapter.getViewMode() == ViewMode.GRID_VIEW) {
            viewMode = ViewMode.LIST_VIEW;
        }

        if (viewMode == ViewMode.LIST_VIEW) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.VIEWMODE_LIST);
        } else {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.VIEWMODE_THUMBNAIL);
        }

        ViewModePreferences.getLastViewMode(this).setFileListViewMode(viewMode);
        applyViewMode();
    }

    /**
     * Refused with a notice when a non-shared item is checked while storage tasks are blocked.
     * Without a network the device network dialog is shown, and any click on that dialog starts
     * the download.
     */
    private void downloadChecked() {
        if (hasNotSharedChecked() && StorageNavigator.isTaskBlockedSecondary(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        if (NetworkStatus.isNetworkAvailable(getApplicationContext())) {
            downloadAsZipAction();
        } else {
            NetworkStatus.showDeviceNetworkStatusDialog(this, false, this::onDeviceNetworkDialogClick);
        }
    }

    private void onDeviceNetworkDialogClick(DialogInterface dialog, int which) {
        downloadAsZipAction();
    }

    /**
     * A folder can be shared only on its own, through the folder menu; with a folder among several
     * checked items nothing happens. Files go to the share sheet with the checked items, plus the
     * share number and owner when the current folder is shared. The sheet's click and refresh
     * events are observed with this activity as lifecycle owner.
     */
    protected void shareChecked() {
        fetcher.setFirstVisibleViewForRecyclerView(recyclerView);
        if (isTaskBlocked()) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();

        if (hasFolderChecked()) {
            if (fetcher.getCheckedCount() == 1) {
                FileMenuBottomSheetDialogFragment folderMenuDialog = createFolderMenu(itemsCloned.keyAt(0));
                FileMenuBottomSheetDialogFragment.Companion.showDialog(getSupportFragmentManager(), folderMenuDialog);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SHARE);
            }
        } else {
            Bundle args = new Bundle();
            args.putSparseParcelableArray("items_to_share", itemsCloned);
            if (fetcher.isShared(this)) {
                args.putLong("share_no", fetcher.getShareNo());
                args.putString("owner_id", fetcher.getOwnerId());
            }

            ShareBottomSheetDialogFragment shareBottomSheetDialogFragment = new ShareBottomSheetDialogFragment();
            shareBottomSheetDialogFragment.setArguments(args);
            shareBottomSheetDialogFragment.getItemClickEvent().observe(this, this::onShareMenuClick);
            shareBottomSheetDialogFragment.getRefreshEvent().observe(this, this::onShareRefresh);
            shareBottomSheetDialogFragment.show(getSupportFragmentManager(),
                ShareBottomSheetDialogFragment.class.getSimpleName());
        }
    }

    /**
     * The share sheet's refresh event reloads the list.
     */
    private void onShareRefresh(y1 unit) {
        refresh();
    }

    /**
     * Only the Together choice starts further work here; the other choices only log an NdsTracker
     * event.
     */
    private void onShareMenuClick(ShareItem shareItem) {
        if (shareItem instanceof ShareItem.Together) {
            startTogetherPhotoAdd();
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.TOGETHER);
        } else if (shareItem instanceof ShareItem.Blog) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.BLOG);
        } else if (shareItem instanceof ShareItem.Mail) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MAIL);
        } else if (shareItem instanceof ShareItem.Cafe) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.CAFE);
        } else if (shareItem instanceof ShareItem.ShareUrl) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SHARE_URL);
        } else if (shareItem instanceof ShareItem.RemoveUrl) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.REMOVE_URL);
        } else if (shareItem instanceof ShareItem.App) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.APP);
        }
    }

    /**
     * Hands the checked items to the photo-add flow: at least one and at most 2000. The default
     * title is the first item's name, or for several items that name formatted with the count of
     * the others, so 5 checked items give the first name and 4.
     */
    private void startTogetherPhotoAdd() {
        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        if (itemsCloned.size() <= 0) {
            return;
        }
        if (itemsCloned.size() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount);
            return;
        }

        PropStat firstItem = itemsCloned.valueAt(0);
        if (itemsCloned.size() > 1) {
            PhotoAddHelper.getInstance().setDefaultTitle(
                getString(R.string.together_title_audio_format, firstItem.getName(), itemsCloned.size() - 1));
        } else {
            PhotoAddHelper.getInstance().setDefaultTitle(firstItem.getName());
        }
        PhotoAddHelper.getInstance().setPhotoAddParam(0, fetcher.getCheckedItems());
        PhotoAddHelper.startPhotoAddActivity(this);
    }

    private void clearChecked() {
        if (fetcher != null) {
            fetcher.clearCheckedItems();
        }
    }

    /**
     * Overwrite confirmed for a move. When the dialog's all option is checked, every pending item
     * is moved at once and the list is emptied; otherwise only the head is removed and moved. The
     * move's completion shows the next prompt for whatever remains.
     */
    private void overwriteMovedItems(List<PropStat> sourceList) {
        if (overwriteDialog.isAllChecked()) {
            moveItems(sourceList, true);
            sourceList.clear();
        } else if (CollectionUtils.isNotEmpty(sourceList)) {
            List<PropStat> items = Lists.newArrayList(sourceList.remove(0));
            moveItems(items, true);
        }
    }

    /**
     * Same as overwriteMovedItems but through copyItems. It serves both the protected and the
     * duplicated copy prompts.
     */
    private void overwriteProtectedItems(List<PropStat> sourceList) {
        if (overwriteDialog.isAllChecked()) {
            copyItems(sourceList, true);
            sourceList.clear();
        } else if (CollectionUtils.isNotEmpty(sourceList)) {
            List<PropStat> items = Lists.newArrayList(sourceList.remove(0));
            copyItems(items, true);
        }
    }

    /**
     * Overwrite declined: drops every pending item when the all option is checked, otherwise just
     * the head, then prompts for the next item. The flag passed on matches the one copyItems
     * (false) and moveItems (true) use.
     */
    private void skipOverwriteItems(List<PropStat> sourceList, boolean overwrite) {
        if (overwriteDialog.isAllChecked()) {
            sourceList.clear();
        } else if (CollectionUtils.isNotEmpty(sourceList)) {
            sourceList.remove(0);
        }
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(this, protectedItems, duplicatedItems, overwrite);
    }

    /**
     * For a file, only the base name is edited and the extension is kept for renameItem to add
     * back; a folder edits its full name. For "report.v2.pdf" the field shows "report.v2" and
     * "pdf" is kept.
     */
    protected void showRenameDialog(int position) {
        String itemName = fetcher.getName(position);

        String renameSource = FilenameUtils.getBaseName(itemName);
        String itemExtension = FilenameUtils.getExtension(itemName);
        if (fetcher.isFolder(position)) {
            renameSource = itemName;
        }
        final int finalPosition = position;
        NameInputDialog.showInputNameToRenameAlert(this, renameSource, value -> renameItem(finalPosition, itemExtension, value));
    }

    /**
     * Adds "." and the kept extension only for files that had one, so "notes" with extension "txt"
     * becomes "notes.txt". Codes 9 and 3203 (file) or 8 and 3202 (folder) reopen the rename dialog
     * for the same position with a duplicate toast. Other codes show an error dialog. Completion
     * reloads the list.
     */
    private void renameItem(int position, String itemExtension, String nameWithoutExt) {
        String renamedTarget = nameWithoutExt;

        if (fetcher.isFile(position) && StringUtils.isNotEmpty(itemExtension)) {
            renamedTarget += "." + itemExtension;
        }

        showProgress();
        RenameAction action = new RenameAction(this);
        action.setTargetName(renamedTarget);
        action.setOnActionCallback(new BaseAction.ActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat source) {
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                refresh();
            }

            @Override
            public void onError(PropStat source, int errorCode, String errorMessage) {
                hideProgress();

                switch (errorCode) {
                    case 9:
                    case 3203:
                        showShortToast(R.string.dialog_file_rename_error_duplicated_message);
                        showRenameDialog(position);
                        break;
                    case 8:
                    case 3202:
                        showShortToast(R.string.dialog_folder_make_error_duplicated_message);
                        showRenameDialog(position);
                        break;
                    default:
                        showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, errorMessage);
                }
            }
        });
        action.performAction(fetcher.getItem(position));
    }

    protected void showFileMenu(int position) {
        FileMenuBottomSheetDialogFragment fragment = createFileMenu(position);
        FileMenuBottomSheetDialogFragment.Companion.showDialog(getSupportFragmentManager(), fragment);
    }

    /**
     * Builds the bottom-sheet menu from FileMenuBuilder for one position, or returns null when
     * setVisibleMenuList reports false. Clicks go to handleFileMenuClick and dismissal to
     * onFileMenuDismissed, both observed with this activity as owner.
     */
    private FileMenuBottomSheetDialogFragment createFileMenu(int position) {
        FileMenuBottomSheetDialogFragment fragment = new FileMenuBottomSheetDialogFragment();
        boolean result = fragment.setVisibleMenuList(new FileMenuBuilder(this, fetcher, position).getMenuList());
        if (!result) {
            return null;
        }

        fragment.setVisibleMenuTitle(fetcher.getItem(position));

        fragment.getClickResult().observe(this, menuType -> handleFileMenuClick(position, menuType));
        fragment.getShowStatus().observe(this, status -> onFileMenuDismissed(position, status));
        return fragment;
    }

    /**
     * Folder variant, using the folder menu list and the folder click and dismiss handlers.
     */
    private FileMenuBottomSheetDialogFragment createFolderMenu(int position) {
        FileMenuBottomSheetDialogFragment fragment = new FileMenuBottomSheetDialogFragment();
        boolean result = fragment.setVisibleMenuList(new FileMenuBuilder(this, fetcher, position).getFolderMenuList());
        if (!result) {
            return null;
        }

        fragment.setVisibleMenuTitle(fetcher.getItem(position));

        fragment.getClickResult().observe(this, menuType -> handleFolderMenuClick(position, menuType));
        fragment.getShowStatus().observe(this, status -> onFolderMenuDismissed(position, status));
        return fragment;
    }

    /**
     * A cancelled file menu unchecks its position without redrawing the row.
     */
    private void onFileMenuDismissed(int position, FileMenuBottomSheetDialogFragment.ShowStatus status) {
        if (status == FileMenuBottomSheetDialogFragment.ShowStatus.CANCEL) {
            fetcher.setChecked(position, false);
        }
    }

    /**
     * Unchecks only in normal mode, so a folder menu cancelled in edit mode keeps the user's
     * selection.
     */
    private void onFolderMenuDismissed(int position, FileMenuBottomSheetDialogFragment.ShowStatus status) {
        if (status == FileMenuBottomSheetDialogFragment.ShowStatus.CANCEL) {
            if (gnbToolbar.getListMode().isNormalMode()) {
                fetcher.setChecked(position, false);
                folderAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * SHARE_ADD and SHARE_OPTION lead to the same flow and differ only in the NdsTracker event.
     */
    private void handleFolderMenuClick(int position, FileMenuType menuType) {
        switch (menuType) {
            case SHARE_ADD:
                showShareOptions(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.INVITE_MEMBER);
                break;
            case SHARE_OPTION:
                showShareOptions(position);
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MANAGE_MEMBER);
                break;
            case URL_SHARE:
                showShareUrl(fetcher.getItem(position));
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SHARE_URL);
                break;
            case URL_REMOVE:
                removeShareLink(fetcher.getItem(position));
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.REMOVE_URL);
                break;
        }
    }

    protected void showEditLayout() {
        updateEditButtons();

        // The buttons are always recomputed, but the slide-in runs only while editModeBarHeight is
        // not above 0. The bar becomes VISIBLE when the animation ends.
        if (editModeBarHeight > 0) { return; }

        if (recyclerView != null) {
            adjustListPadding(recyclerView);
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

    /**
     * Flips the favorite flag of one item, choosing the new value from isProtected. Errors try the
     * API server and then the NDRIVE message tables before a toast with the code. Completion
     * reloads the list.
     */
    protected void toggleProtect(int position) {
        showProgress();
        ProtectAction action = new ProtectAction(this);
        action.setOnActionCallback(new BaseAction.ActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat source) {
                BaseItemFetcher fetcher = BaseFolderRecyclerActivity.this.fetcher;
                // An item that is no longer protected leaves a protected-items list at once. In
                // every other case the cached PROTECTED fetcher is dropped, so that list is built
                // again the next time it is requested.
                if (!source.isProtected() && (fetcher instanceof ProtectedItemFetcher)) {
                    fetcher.removeItem(source);
                } else {
                    FetcherManager.getInstance().removeFetcher(FetcherManager.FetcherType.PROTECTED);
                }
                if (source.isProtected()) {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.FAVORITE_ON);
                } else {
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.FAVORITE_OFF);
                }
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                refresh();
            }

            @Override
            public void onError(PropStat source, int errorCode, String errorMessage) {
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, errorCode);
                if (dialogType == DialogType.UnknownError) {
                    dialogType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
                    if (dialogType == DialogType.UnknownError) {
                        String message = getString(R.string.dialog_message_unknown_error_code, errorCode);
                        ToastUtils.showToast(message, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        action.setProtect(!fetcher.isProtected(position));
        action.performAction(fetcher.getItem(position));
    }

    /**
     * Opens the folder picker for copy (3072) or move (9326). The picker's fetcher type follows
     * the current list: a shared root stays shared root, a shared folder limits the picker to
     * shared folders, and anything else to the user's own folders. A folder type is sent only for
     * moves, and the current folder identity is passed along.
     */
    private void openFindFolder(int requestCode) {
        Intent intent = new Intent(this, FindFolderActivity.class);

        FetcherManager.FetcherType type;
        switch (fetcher.getType()) {
            case SHARED_ROOT_FOLDER:
                type = FetcherManager.FetcherType.SHARED_ROOT_FOLDER;
                break;

            case SHARED_FOLDER:
                type = FetcherManager.FetcherType.SHARED_ONLY_FOLDER;
                if (requestCode == 9326) {
                    intent.putExtra("folder_type", FindFolderActivity.FolderType.SHARE);
                }
                break;

            default:
                type = FetcherManager.FetcherType.MY_ONLY_FOLDER;
                if (requestCode == 9326) {
                    intent.putExtra("folder_type", FindFolderActivity.FolderType.NORMAL);
                }
                break;
        }
        intent.putExtra("item_type", type);

        switch (requestCode) {
            case 3072:
                intent.putExtra("use_type", FindFolderActivity.UseType.COPY);
                break;

            case 9326:
                intent.putExtra("use_type", FindFolderActivity.UseType.MOVE);
                break;
        }
        intent.putExtra("extraResourceKey", fetcher.getResourceKey());
        intent.putExtra("fetch_type", fetcher.getType());
        intent.putExtra("fetch_path", fetcher.getPath());
        intent.putExtra("share_no", fetcher.getShareNo());
        intent.putExtra("owner_name", fetcher.getOwner());
        intent.putExtra("owner_id", fetcher.getOwnerId());
        intent.putExtra("owner_idx", fetcher.getOwnerIdx());
        intent.putExtra("owner_idc", fetcher.getOwnerIdc());
        intent.putExtra("ownership", fetcher.getOwnership());
        intent.putExtra("nds_tag", NdsScreen.ALL_FILE_COPY_MOVE_LOCATION.getScreenName());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a home-screen shortcut from the item's key, href, shared info and share identity,
     * then logs the add-to-home screen.
     */
    protected void addShortcut(int position) {
        ShortcutHelper helper = new ShortcutHelper(getApplicationContext());
        helper.setInfo(
            fetcher.getResourceKey(position), fetcher.getHref(position), fetcher.getSharedInfo(position));
        helper.setShareInfo(
            fetcher.getResourceKey(position), fetcher.getSubPath(position),
            fetcher.getShareNo(position),
            fetcher.getOwnerId(position), fetcher.getOwnerIdx(position), fetcher.getOwnerIdc(position),
            fetcher.getShareName()
        );
        helper.createShortcut();
        NdsTracker.site(NdsScreen.ALL_FILE_ADD_HOME_SCREEN);
    }

    protected abstract void onItemSelected(int position);

    protected void openLinkSharing(PropStat item) {
        if (item == null) { return; }

        Intent intent = new Intent(this, FileLinkSharingActivity.class);
        intent.putExtra("extraResourceKey", item.getResourceKey());
        startActivityForResult(intent, 2384);
    }

    /**
     * URL sharing needs the task not to be blocked and the share agreement. Without the agreement,
     * the agreement is shown instead of the link screen.
     */
    protected void showShareUrl(PropStat item) {
        if (isTaskBlocked()) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }
        fetcher.setFirstVisibleViewForRecyclerView(recyclerView);

        if (!UserPreferences.getInstance(this).isShareAgree()) {
            showShareAgreement();
        } else {
            openLinkSharing(item);
        }
    }

    /**
     * Checks in order: the share agreement; then a share root folder opens its share info
     * directly; then the task-blocked notice; then a current folder that is already shared looks
     * up its parent share; otherwise the server is asked about shared folders above the item.
     */
    protected void showShareOptions(int position) {
        if (!UserPreferences.getInstance(this).isShareAgree()) {
            showShareAgreement();
        } else if (fetcher.isShareRootFolder(position)) {
            openShareFolderInfo(fetcher.getItem(position));
        } else if (isTaskBlocked()) {
            TaskBlockedDialog.showTaskNotice(this, null);
        } else if (fetcher.isShared(this)) {
            checkSharedParentFolder(fetcher.getPath(), fetcher.getShareNo(), fetcher.getOwnerId());
        } else {
            checkSharedUpperFolder(fetcher.getItem(position));
        }
    }

    /**
     * On success the item's link flag and sharedInfo are updated locally before the list reloads.
     */
    protected void removeShareLink(final PropStat item) {
        LinkApiClient.client().deleteLinkCall(item.getResourceKey()).enqueue(new ApiCallback<BaseResponse>() {
            @Override
            public void onFailure(int errorCode, @Nullable String message) {
                DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, errorCode);
            }

            @Override
            public void onResponse(@NotNull BaseResponse response) {
                item.setFileLink(false);
                item.setSharedInfo(PropStatCodes.SharedInfo.removeUrlShareFrom(item.getSharedInfo()));
                ToastUtils.showToast(BaseFolderRecyclerActivity.this, R.string.send_url_is_deleted, Toast.LENGTH_SHORT);
                refresh();
            }
        });
    }

    /**
     * Storage limits never block work inside shared content or the shared root lists. Elsewhere, a
     * data-exceeded state blocks it.
     */
    private boolean isTaskBlocked() {
        if (fetcher.isShared(this)) { return false; }
        if (itemType == FetcherManager.FetcherType.SHARED_ROOT_FOLDER ||
                itemType == FetcherManager.FetcherType.NEW_SHARED_ROOT_FOLDER) {
            return false;
        }

        return StorageNavigator.isDataExceeded(this);
    }

    /**
     * Opens the share root list as a fresh task, unless this screen was started for result by the
     * share root, protected folder or search screens. getCallingActivity is null when the screen
     * was not started for result. The item type is passed only for the shared and sharing root
     * types.
     */
    protected void openShareRootFolder(FetcherManager.FetcherType type) {
        ComponentName callingActivity = getCallingActivity();
        if (callingActivity != null) {
            if (StringUtils.equals(callingActivity.getClassName(), ShareRootFolderActivity.class.getName())) {
                return;
            }
            if (StringUtils.equals(callingActivity.getClassName(), ProtectedFolderActivity.class.getName())) {
                return;
            }
            if (StringUtils.equals(callingActivity.getClassName(), FileSearchActivity.class.getName())) {
                return;
            }
        }

        Intent intent = new Intent(this, ShareRootFolderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (type == FetcherManager.FetcherType.SHARED_ROOT_FOLDER || type == FetcherManager.FetcherType.SHARING_ROOT_FOLDER) {
            intent.putExtra("item_type", type);
        }
        startActivity(intent);
    }

    private void startInviteUserActivity(PropStat item) {
        if (item == null) { return; }

        Intent invite = new Intent(this, InviteUserByContactActivity.class);
        invite.putExtra("extraResourceKey", item.getResourceKey());
        invite.putExtra("path", item.getHref());

        // Share number, owner id and owner index are added only when the item is itself a share
        // root.
        if (PropStatCodes.SharedInfo.isShareRootFolder(item.getSharedInfo())) {
            invite.putExtra("share_no", item.getShareNo());
            invite.putExtra("owner_id", item.getOwnerId());
            invite.putExtra("owner_idx", item.getOwnerIdx());
        }
        startActivityForResult(invite, REQUEST_CODE_INVITE_USER);
    }

    private void openShareFolderInfo(PropStat item) {
        if (item == null) { return; }

        Intent intent = new Intent(this, FolderSharedInfoActivity.class);
        intent.putExtra("extraResourceKey", item.getResourceKey());
        intent.putExtra("path", item.getHref());
        intent.putExtra("root_share_no", item.getShareNo());
        intent.putExtra("share_no", item.getCurrentShareNo());
        intent.putExtra("owner_id", item.getOwnerId());
        intent.putExtra("owner_idx", item.getOwnerIdx());
        startActivityForResult(intent, REQUEST_CODE_SHARE_FOLDER_INFO);
    }

    /**
     * root_share_no is the fetcher's share number and share_no its current share number.
     * share_name is added only at the root path.
     */
    protected void openCurrentShareFolderInfo() {
        Intent intent = new Intent(this, FolderSharedInfoActivity.class);
        intent.putExtra("extraResourceKey", resourceKey);
        intent.putExtra("path", fetchPath);
        intent.putExtra("root_share_no", fetcher.getShareNo());
        intent.putExtra("share_no", fetcher.getCurrentShareNo());
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("owner_idx", ownerIdx);
        if (StringUtils.equals(fetchPath, "/")) {
            intent.putExtra("share_name", shareName);
        }
        startActivityForResult(intent, REQUEST_CODE_FOLDER_SHARE_INFO_ROOT);
    }

    /**
     * Opened from the reshare prompt: the same share number goes under both keys, with this
     * screen's owner.
     */
    private void openParentShareInfo(String parentPath, long shareNo) {
        Intent intent = new Intent(this, FolderSharedInfoActivity.class);
        intent.putExtra("path", parentPath);
        intent.putExtra("root_share_no", shareNo);
        intent.putExtra("share_no", shareNo);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("owner_idx", ownerIdx);
        startActivityForResult(intent, REQUEST_CODE_SHARE_FOLDER_INFO);
    }

    /**
     * Loads a share by number and prompts about the already shared parent. The folder name is the
     * last path part, so "/team/docs/" loses its trailing slash and becomes "docs".
     */
    protected void checkShareInfo(long shareNo, String shareFolderPath) {
        showProgress();
        ShareApiClient.client().getShare(shareNo).enqueue(new ApiCallback<ShareResponse>() {
            @Override
            public void onFailure(int errorCode, @Nullable String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, message);
            }

            @Override
            public void onResponse(@NotNull ShareResponse response) {
                hideProgress();

                ShareResponse.Result result = response.getResult();

                sharedFolderName
                    = FilenameUtils.getName(StringUtils.removeEnd(result.getResourcePath(), "/"));
                sharedFolderShareNo = shareNo;
                sharedFolderPath = shareFolderPath;
                showDialog(DialogType.ParentFolderIsAlreadySharedReshare, sharedFolderName);
            }
        });
    }

    /**
     * Two chained calls: the path's resource key, then that key's share info, and either stage
     * ends the progress on failure. Success stores the share name, the share number and a path
     * made of the share folder name followed by the given path, then shows the reshare prompt.
     */
    protected void checkSharedParentFolder(String path, long shareNo, String ownerId) {
        showProgress();
        FileApiClient.client().getResourceKeyByPath(path, shareNo, ownerId, true)
            .enqueue(new ApiCallback<ResourceKeyResponse>() {
                @Override
                public void onFailure(int errorCode, @Nullable String message) {
                    hideProgress();
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, message);
                }

                @Override
                public void onResponse(@NotNull ResourceKeyResponse response) {

                    // If the path has no resource key, the progress shown above is hidden and
                    // nothing else happens.
                    String sharedParentResourceKey = response.getResourceKey();
                    if (StringUtils.isNotEmpty(sharedParentResourceKey)) {
                        ShareApiClient.client().getShared(sharedParentResourceKey)
                            .enqueue(new ApiCallback<SharedResponse>() {
                                @Override
                                public void onFailure(int errorCode, @Nullable String message) {
                                    hideProgress();
                                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, message);
                                }

                                @Override
                                public void onResponse(@NotNull SharedResponse response) {
                                    hideProgress();

                                    SharedResponse.Result result = response.getResult();

                                    sharedFolderName = result.getShareFolderName();
                                    sharedFolderShareNo = result.getShareNo();
                                    sharedFolderPath = PathStrings.prependIfMissing(result.getShareFolderName(), "/") + PathStrings.prependIfMissing(path, "/");
                                    showDialog(DialogType.ParentFolderIsAlreadySharedReshare, sharedFolderName);
                                }
                            });
                    } else {
                        hideProgress();
                    }
                }
            });
    }

    /**
     * Second step of checkSharedUpperFolder. It runs under the progress that step started.
     */
    private void checkSharedSubFolder(PropStat item) {
        if (item == null) { return; }

        HashMap<String, Object> options = new HashMap<>();
        options.put("dstresource", item.getHref());

        ShareCheckRequest.requestCheckShareSubFolder(this, options, new ResponseListener() {
            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                ErrorDialogHelper.ServerType type = ErrorDialogHelper.ServerType.NDRIVE;
                if (ResponseValidator.Companion.isSuccess(type, result, CheckShareResult.class)) {
                    CheckShareResult resultCheckShare = (CheckShareResult)result;

                    String sharedSubFolder = resultCheckShare.getHref();
                    // A shared descendant blocks the invite. With none, the progress from the
                    // upper-folder check is hidden and the invite screen opens.
                    if (StringUtils.isNotEmpty(sharedSubFolder)) {
                        hideProgress();

                        showShortToast(getString(R.string.dialog_message_folder_child_is_shared));
                    } else {
                        hideProgress();
                        startInviteUserActivity(item);
                    }
                } else {
                    hideProgress();
                    showErrorDialog(type, result);
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, code, message);
            }
        }, true);
    }

    /**
     * Asks the server whether a folder above the item is shared. If one is, its share number and
     * href are stored with the item's href as the path, and the reshare prompt is shown. Otherwise
     * checkSharedSubFolder continues. An invalid response or an error ends the progress with an
     * error dialog.
     */
    private void checkSharedUpperFolder(PropStat item) {
        if (item == null) { return; }

        showProgress();

        HashMap<String, Object> options = new HashMap<>();
        options.put("dstresource", item.getHref());

        ShareCheckRequest.requestCheckShareUpperFolder(this, options, new ResponseListener() {
            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                ErrorDialogHelper.ServerType type = ErrorDialogHelper.ServerType.NDRIVE;
                if (ResponseValidator.Companion.isSuccess(type, result, CheckShareResult.class)) {
                    CheckShareResult resultCheckShare = (CheckShareResult)result;
                    long sharedParentShareNo = resultCheckShare.getShareNo();
                    String sharedParentFolder = resultCheckShare.getHref();

                    if (StringUtils.isNotEmpty(sharedParentFolder)) {
                        hideProgress();

                        sharedFolderShareNo = sharedParentShareNo;
                        sharedFolderName = sharedParentFolder;
                        sharedFolderPath = item.getHref();
                        showDialog(DialogType.ParentFolderIsAlreadySharedReshare, sharedParentFolder);
                    } else {
                        checkSharedSubFolder(item);
                    }
                } else {
                    hideProgress();
                    showErrorDialog(type, result);
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, code, message);
            }
        }, true);
    }

    /**
     * Accepting needs the share agreement. On success the invite row is removed, fetch history is
     * cleared and a count fetch is forced from offset 0.
     */
    private void acceptShareInvite(final int position) {
        if (!UserPreferences.getInstance(this).isShareAgree()) {
            showShareAgreement();
            return;
        }

        showProgress();
        ShareApiClient.client().acceptShared(fetcher.getOwnerId(position), fetcher.getShareNo(position))
            .enqueue(new ApiCallback<BaseResponse>() {
                @Override
                public void onFailure(int errorCode, @Nullable String message) {
                    hideProgress();

                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message);
                }

                @Override
                public void onResponse(@NotNull BaseResponse response) {
                    hideProgress();
                    if (fetcher != null) {
                        fetcher.removeItem(position);
                    }
                    clearFetchHistory();
                    fetcher.forceFetchCount(BaseFolderRecyclerActivity.this, 0);
                }
            });
    }

    /**
     * Declining needs no agreement; success updates the list the same way as accepting.
     */
    private void rejectShareInvite(final int position) {
        showProgress();
        ShareApiClient.client().rejectShared(fetcher.getOwnerId(position), fetcher.getShareNo(position))
            .enqueue(new ApiCallback<BaseResponse>() {
                @Override
                public void onFailure(int errorCode, @Nullable String message) {
                    hideProgress();
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message);
                }

                @Override
                public void onResponse(@NotNull BaseResponse response) {
                    hideProgress();
                    if (fetcher != null) {
                        fetcher.removeItem(position);
                    }
                    clearFetchHistory();
                    fetcher.forceFetchCount(BaseFolderRecyclerActivity.this, 0);
                }
            });
    }

    protected void clearFetchHistory() {
        if (fetcher != null) {
            fetcher.clearFetchHistory();
        }
    }

    /**
     * Subclass hook that does nothing here; refresh and setItemFetcher call it.
     */
    protected void checkAcceptedMember() {

    }

    /**
     * Copies to the destination set by loadTargetFromIntent, and is refused with a toast when the
     * destination ownership fails canWrite. Errors sort items into protectedItems or
     * duplicatedItems for later overwrite prompts. Other codes try the CMS and then the NDRIVE
     * message tables before a toast with the name and code. Completion shows the success count and
     * the next overwrite prompt, then reloads.
     */
    protected void copyItems(List<PropStat> sourceList, boolean overwrite) {
        if (!PropStatCodes.Ownership.canWrite(destOwnership)) {
            showShortToast(getString(R.string.dialog_message_copy_read_ownership));
            return;
        }

        showProgress();

        CopyAction action = new CopyAction(this);
        action.setOnActionCallback(new BaseAction.ActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat source) {
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                if (successCount > 0) {
                    String message = getString(R.string.dialog_message_copy_complete, successCount);
                    showShortToast(message);
                }

                overwriteDialog =
                    OverwriteConfirmDialog.showIfNeeded(BaseFolderRecyclerActivity.this, protectedItems, duplicatedItems, false);

                refresh();
            }

            @Override
            public void onError(PropStat source, int errorCode, String errorMessage) {
                switch (errorCode) {
                    case 6:
                    case 7:
                        protectedItems.add(source);
                        break;

                    case 8:
                    case 9:
                        duplicatedItems.add(source);
                        break;

                    case 1006:
                    case 1007:
                        protectedItems.add(source);
                        break;

                    case 1008:
                    case 1009:
                        duplicatedItems.add(source);
                        break;

                    default:
                        DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.CMS, errorCode);
                        if (dialogType == DialogType.UnknownError) {
                            dialogType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
                            if (dialogType == DialogType.UnknownError) {
                                String failedMessage = getString(R.string.dialog_message_copy_fail, source.getName(), errorCode);
                                showShortToast(failedMessage);
                            }
                        }
                }
            }
        });
        action.setDestinationPath(
            destResourceKey, destPath,
            destShareNo, destOwnerId, destOwnerIdx, destOwnerIdc
        );
        action.setOverwrite(overwrite);
        action.performActions(sourceList);
    }

    /**
     * Move counterpart of copyItems. Each moved item leaves the list at once unless the list shows
     * protected items, and the overwrite prompt is shown with the move flag set to true.
     */
    protected void moveItems(List<PropStat> sourceList, boolean overwrite) {
        if (!PropStatCodes.Ownership.canWrite(destOwnership)) {
            showShortToast(getString(R.string.dialog_message_move_read_ownership));
            return;
        }

        showProgress();

        MoveAction action = new MoveAction(this);
        action.setOnActionCallback(new BaseAction.ActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat source) {
                if (!(fetcher instanceof ProtectedItemFetcher)) {
                    fetcher.removeItem(source);
                }
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                if (successCount > 0) {
                    String message = getString(R.string.dialog_message_move_complete, successCount);
                    showShortToast(message);
                }
                updateEditTitle();

                overwriteDialog =
                    OverwriteConfirmDialog.showIfNeeded(BaseFolderRecyclerActivity.this, protectedItems, duplicatedItems, true);

                refresh();
            }

            @Override
            public void onError(PropStat source, int errorCode, String errorMessage) {
                switch (errorCode) {
                    case 6:
                    case 7:
                        protectedItems.add(source);
                        break;

                    case 8:
                    case 9:
                        duplicatedItems.add(source);
                        break;

                    case 1006:
                    case 1007:
                        protectedItems.add(source);
                        break;

                    case 1008:
                    case 1009:
                        duplicatedItems.add(source);
                        break;

                    default:
                        DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.CMS, errorCode);
                        if (dialogType == DialogType.UnknownError) {
                            dialogType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
                            if (dialogType == DialogType.UnknownError) {
                                String failedMessage = getString(R.string.dialog_message_move_fail, source.getName(), errorCode);
                                showShortToast(failedMessage);
                            }
                        }
                }
            }
        });
        action.setDestinationPath(
            destResourceKey, destPath,
            destShareNo, destOwnerId, destOwnerIdx, destOwnerIdc
        );
        action.setOverwrite(overwrite);
        action.performActions(sourceList);
    }

    /**
     * Reads the picker's result. A missing or empty ownership becomes "W".
     */
    private void loadTargetFromIntent(Intent data) {
        destResourceKey = data.getStringExtra("extraResourceKey");
        destPath = data.getStringExtra("fetch_path");
        destShareNo = data.getLongExtra("share_no", 0l);
        destOwnerId = data.getStringExtra("owner_id");
        destOwnerIdx = data.getLongExtra("owner_idx", 0l);
        destOwnerIdc = data.getIntExtra("owner_idc", 0);
        destOwnership = data.getStringExtra("ownership");
        if (StringUtils.isEmpty(destOwnership)) {
            destOwnership = "W";
        }
        k.a.b.d("loadTargetPath() intent=%s, extras=%s", data, data.getExtras());
    }

    @Override
    protected boolean requiresReadyCheck() {
        return true;
    }

    /**
     * Reattaches fetchCallback once the activity is ready and the callback isn't already set,
     * undoing the detach in onPause.
     */
    @Override
    protected void onActivityReady() {
        super.onActivityReady();

        if (isActivityReady() && fetcher != null && fetcher.getCallback() != fetchCallback) {
            fetcher.setCallback(fetchCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fetcher != null) {
            fetcher.setCallback(null);
        }
    }

    /**
     * Binds the screen to the fetcher for a key, type and path. A cached fetcher is reused from
     * FetcherManager (looked up with the shareNo field, not currentShareNo), and its history is
     * cleared once if needRefresh is set; otherwise a new fetcher is created and cached while
     * progress shows. The adapter, scroll position, buttons and empty view are then updated.
     */
    @SuppressLint("NewApi")
    protected void setItemFetcher(
        @NonNull String key, FetcherManager.FetcherType fetcherType, String path, long currentShareNo
    ) {
        hideEmptyView();

        k.a.b.d(
            "setItemFetcher() type=%s, path=%s, currentShareNo=%s, shareNo=%s",
            fetcherType, path, currentShareNo, shareNo);

        FetcherManager manager = FetcherManager.getInstance();
        if (manager.hasFetcher(key, fetcherType, path, shareNo)) {
            fetcher = (ItemFetcher<PropStat>)manager.getFetcher(key, fetcherType, path, shareNo);

            if (needRefresh) {
                clearFetchHistory();
                needRefresh = false;
            }
        } else {
            showProgress(true);

            fetcher = createFetcher(key, fetcherType, path, shareNo);
            manager.addFetcher(key, fetcherType, path, shareNo, fetcher);
        }
        this.resourceKey = key;
        itemType = fetcherType;
        fetchPath = path;

        fetcher.setShareNo(shareNo);
        // For MY_FOLDER, a positive current share number already on the fetcher is kept; every
        // other case takes the one passed in.
        if (itemType != FetcherManager.FetcherType.MY_FOLDER || fetcher.getCurrentShareNo() <= 0) {
            fetcher.setCurrentShareNo(currentShareNo);
        }
        fetcher.setCallback(fetchCallback);

        SortConfig.SortType sortType = getSortTypeForFolder();
        // When the folder's sort type differs from the fetcher's, the fetcher is emptied and
        // fetched again from offset 0.
        if (sortType != fetcher.getSortType()) {
            fetcher.removeAll();

            fetcher.setSortType(sortType);
            fetcher.fetch(this, 0);
        }

        if (folderAdapter != null) {
            folderAdapter.setItemFetcher(fetcher);
        }

        restoreScrollPosition();

        checkAcceptedMember();
        updateEditButtons();

        if (fetcher.getItemCount() == 0) {
            showEmptyView();
        }

        updateFolderAddButton();
        updateEmptyViewVisibility(fetcher.getItemCount());
    }

    /**
     * No saved position (a negative index and no offset) scrolls to the top. Otherwise it scrolls
     * to the saved position with its pixel offset, which needs a LinearLayoutManager (grid layouts
     * count).
     */
    protected void restoreScrollPosition() {
        if (recyclerView == null) { return; }

        if (fetcher.getFirstVisiblePosition() < 0 && fetcher.getFirstVisibleScrollY() <= 0) {
            recyclerView.scrollToPosition(0);
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(
                    fetcher.getFirstVisiblePosition(), fetcher.getFirstVisibleScrollY());
            }
        }
    }

    /**
     * Compares the item count with the number of rows that fit, i.e. the height divided by the
     * item height: a 1200 px list with 120 px rows fits 10, so 4 items hide the view and 12 show
     * it. Does nothing while either view field is null.
     */
    private void updateEmptyViewVisibility(int itemCount) {
        if (recyclerView == null || emptyView == null) { return; }

        int visibleCount
                = recyclerView.getHeight()
                / getResources().getDimensionPixelSize(R.dimen.folder_item_height);

        if (itemCount < visibleCount) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each checked-set scan returns true at the first checked item that passes its test, and false
     * when none does or nothing is checked. Those that guard the fetcher return false without one.
     */
    private boolean hasEncryptedChecked() {
        if (fetcher == null) { return false; }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (item.isEncrypting() || item.isEncrypted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has no null guard of its own; updateEditButtons reaches it only after its own fetcher check.
     */
    private boolean hasUploadingChecked() {
        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (item.isUploading()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSharedRootFolderChecked() {
        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (item.isSharedRootFolder(this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the item's sharedInfo code, while hasSharedRootFolderChecked asks the item itself.
     */
    private boolean hasShareRootChecked() {
        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (PropStatCodes.SharedInfo.isShareRootFolder(item.getSharedInfo())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasNotAcceptedChecked() {
        if (fetcher == null) { return false; }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (!PropStatCodes.ShareStatus.isAccept(item.getShareStatus())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasUnsupportedChecked() {
        if (fetcher == null) { return false; }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (item.isEncrypting() || item.isEncrypted()) {
                return true;
            }

            if (item.isUploading()) {
                return true;
            }

            if (item.hasVirus()) {
                return true;
            }

            // share인경우 copyright 체크
            if (item.isShared(this) && item.hasCopyright()) {
                return true;
            }

            // share인경우 APK 타입 막기
            if (item.isShared(this)) {
                String extension = item.getExtension();
                if (StringUtils.equalsIgnoreCase(extension, "apk")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasCopyrightChecked() {
        if (fetcher == null) { return false; }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (item.getHref() != null
                    && FileTypes.getFileType(StringUtils.lowerCase(FilenameUtils.getExtension(item.getHref()))) == 3
                    && PropStatCodes.Copyright.hasCopyright(item.getCopyright())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasReadableChecked() {
        if (fetcher == null) { return false; }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (PropStatCodes.Ownership.canRead(item.getOwnership())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasNotSharedChecked() {
        if (fetcher == null) { return false; }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (!item.isShared(this)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasFolderChecked() {
        if (fetcher == null) { return false; }

        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        for(int i = 0; i < itemsCloned.size(); i++) {
            PropStat item = itemsCloned.valueAt(i);
            if (item.isFolder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for exactly one checked item whose extension is "nfrm" in any case.
     */
    private boolean isSingleNfrmChecked() {
        if (fetcher == null) { return false; }

        boolean isNfrmSingle = false;
        SparseArray<PropStat> itemsCloned = fetcher.getCheckedItems();
        if (itemsCloned.size() == 1) {
            PropStat item = itemsCloned.valueAt(0);
            if ("nfrm".equalsIgnoreCase(item.getExtension())) {
                isNfrmSingle = true;
            }
        }
        return isNfrmSingle;
    }

    /**
     * Runs a DownloadTask over the fetcher on the worker executor, with the current path as the
     * base folder. On completion, which is ignored if the activity is finishing, it returns to
     * normal mode and opens the download list.
     */
    protected void downloadAsZipAction() {
        fetcher.setFirstVisibleViewForRecyclerView(recyclerView);
        showProgress();

        DownloadTask<PropStat> task = new DownloadTask<>(this, fetcher);
        task.setBaseFolder(fetcher.getPath());
        task.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                if (isFinishing()) { return; }

                hideProgress();

                setListMode(ListMode.NORMAL);

                openDownloadList();
            }
        });
        WorkerExecutor.getInstance().executeWorker(task);
    }

    private void openDownloadList() {
        Intent intent = new Intent(this, DownloadListActivity.class);
        startActivity(intent);
    }

    /**
     * Deletes every checked item. Each deleted folder also has its cached fetcher dropped, so
     * opening it again builds a new one, and each item leaves the list at once. Errors try the CMS
     * and then the NDRIVE tables before a toast. Completion reports the count and reloads.
     */
    protected void deleteCheckedItems() {
        showProgress();
        BaseAction<PropStat> action = new DeleteAction(this);
        action.setOnActionCallback(new BaseAction.ActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat source) {
                if (source != null && source.isFolder()) {
                    FetcherManager.getInstance().removeFetcher(itemType, source.getHref(), source.getShareNo());
                }
                fetcher.removeItem(source);
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                if (successCount > 0) {
                    String message = getString(R.string.dialog_message_delete_complete, successCount);
                    showShortToast(message);
                }
                updateEditTitle();
                refresh();
            }

            @Override
            public void onError(PropStat source, int errorCode, String errorMessage) {
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.CMS, errorCode);
                if (dialogType == DialogType.UnknownError) {
                    dialogType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
                    if (dialogType == DialogType.UnknownError) {
                        String failedMessage = getString(R.string.dialog_message_delete_fail, source.getName(), errorCode);
                        showShortToast(failedMessage);
                    }
                }
            }
        });
        action.performActions(fetcher.getCheckedItems());
    }

    /**
     * Opens the sort dialog preset to the folder's sort type; the chosen type arrives in
     * onSortChanged.
     */
    protected void doSort() {
        if (fetcher == null) { return; }

        SortDialog dialog = new SortDialog(this);
        dialog.getSelectedSortType().observe(this, this::onSortChanged);
        dialog.show(getSortTypeForFolder(), getNdsScreen(), getNdsCategory());
    }

    protected abstract SortConfig.SortType getSortTypeForFolder();

    protected abstract void applySortType(SortConfig.SortType sortType);

    /**
     * Picking the same type as the fetcher's does nothing. Otherwise the subclass applies the
     * type, and setItemFetcher refetches if getSortTypeForFolder now differs from the fetcher's
     * type.
     */
    protected void onSortChanged(SortConfig.SortType sortType) {
        if (fetcher != null && fetcher.getSortType() == sortType) { return; }

        applySortType(sortType);
        showProgress(true);
        setItemFetcher(resourceKey, itemType, fetchPath, shareNo);
        updateEditTitle();
    }

    @NotNull
    protected abstract NdsScreen getNdsScreen();

    /**
     * Category from the saved view mode and the toolbar mode: list or thumbnail, each in normal or
     * edit.
     */
    @NotNull
    protected NdsCategory getNdsCategory() {
        if (ViewModePreferences.getLastViewMode(this).getFileListViewMode() == ViewMode.LIST_VIEW) {
            if (gnbToolbar.getListMode().isEditMode()) {
                return NdsCategory.EDIT_LIST;
            } else {
                return NdsCategory.NOR_LIST;
            }
        } else {
            if (gnbToolbar.getListMode().isEditMode()) {
                return NdsCategory.EDIT_THUMB;
            } else {
                return NdsCategory.NOR_THUMB;
            }
        }
    }

    protected abstract ItemFetcher<PropStat> createFetcher(
        @NonNull String key, FetcherManager.FetcherType fetcherType, String path, long shareNo);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the notice browser class is the top activity, the inherited initialized flag is
        // cleared and needRefresh is set.
        if (StringUtils.equalsIgnoreCase(NaverNoticeBrowser.class.getName(), ActivityUtils.getTopActivityClassName(this))) {
            initialized = false;
            needRefresh = true;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * Edit-bar buttons act on the checked set. The create-folder button asks for a name and passes
     * it to createFolder.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_mode_share_button) {
            shareChecked();
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEND);
        } else if (id == R.id.edit_mode_down_button) {
            downloadChecked();
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DOWN);
        } else if (id == R.id.edit_mode_copy_button) {
            openFindFolder(3072);
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.COPY);
        } else if (id == R.id.edit_mode_move_button) {
            openFindFolder(9326);
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MOVE);
        } else if (id == R.id.edit_mode_delete_button) {
            confirmDelete();
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DEL_SELECTION);
        } else if (id == R.id.folder_add) {
            NameInputDialog.showInputFolderNameToCreateAlert(this, this::createFolder);
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.NEW_FOLDER);
        }
    }

    /**
     * Results by request code. The share-info screens either start the returned intent (result
     * 1000 in sharing or shared folder screens) or reload. 1928, 7572 and 9893 reload only on
     * RESULT_OK with refresh=true. Link, invite and 7595 always reload. Copy and move load the
     * destination, reset both pending lists and act on the checked items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        k.a.b.d(
            "%s.onActivityResult() requestCode=%s resultCode=%s data=%s",
            getClass().getSimpleName(), requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SHARE_FOLDER_INFO:
            case REQUEST_CODE_FOLDER_SHARE_INFO_ROOT:
                if (resultCode == 1000 &&
                    (this instanceof SharingFolderActivity || this instanceof SharedFolderActivity) &&
                    data != null
                ) {
                    startActivity(data);
                } else {
                    refresh();
                }
                break;

            case 1928:
                if (resultCode == Activity.RESULT_OK) {
                    // For 1928, a null intent returns before the base class sees the result.
                    if (data == null) { return; }

                    if (data.getBooleanExtra("refresh", false)) {
                        refresh();
                    }
                }

                super.onActivityResult(requestCode, resultCode, data);
                break;

            case 2384:
            case REQUEST_CODE_INVITE_USER:
                refresh();
                break;

            case 3072:
                if (resultCode == Activity.RESULT_OK) {
                    loadTargetFromIntent(data);

                    // Both pending lists start empty for each new copy, and likewise for each move
                    // below.
                    protectedItems.clear();
                    duplicatedItems.clear();

                    copyItems(SparseArrays.toList(fetcher.getCheckedItems()), false);
                }
                break;

            case 4532:
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                }
                break;

            case 9893:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // falls through to the refresh check below
            case 7572:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) { return; }

                    if (data.getBooleanExtra("refresh", false)) {
                        refresh();
                    }
                }
                break;

            case 7595:
                // Temporary files are removed before the list reloads.
                TempFileHelper.deleteTempDirectory(this);
                refresh();
                break;

            case 9326:
                if (resultCode == Activity.RESULT_OK) {
                    loadTargetFromIntent(data);

                    protectedItems.clear();
                    duplicatedItems.clear();

                    moveItems(SparseArrays.toList(fetcher.getCheckedItems()), false);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Cancelling an overwrite prompt skips only the head item of the protected or duplicated list,
     * then prompts for the next.
     */
    @Override
    public void onDialogCancel(DialogType dialogType) {
        switch (dialogType) {
            case CopyOverwriteProtected:
            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                List<PropStat> copyPending = dialogType == DialogType.CopyOverwriteProtected ? protectedItems : duplicatedItems;
                if (CollectionUtils.isNotEmpty(copyPending)) {
                    copyPending.remove(0);
                }
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(this, protectedItems, duplicatedItems, false);
                break;

            case MoveOverwriteProtected:
            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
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
    public void onCancelProgressDialog(String progressType) {
        super.onCancelProgressDialog(progressType);
    }

    /**
     * Delete dialogs delete only on their positive button. Overwrite prompts copy or move with
     * overwrite on the positive button and skip otherwise. Folder-name error dialogs reopen the
     * name dialog on the positive button.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int resultCode) {
        switch (dialogType) {
            case ServerFileDeleteConfirm:
            case ServerSharedFileDeleteConfirm:
            case ServerNfrmDeleteConfirm:
            case ServerMultiFileDeleteConfirm:
                if (resultCode == dialogType.getPositiveBtn()) {
                    deleteCheckedItems();
                }
                break;

            case CopyOverwriteProtected:
                if (resultCode == dialogType.getPositiveBtn()) {
                    overwriteProtectedItems(protectedItems);
                } else {
                    skipOverwriteItems(protectedItems, false);
                }
                break;

            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                if (resultCode == dialogType.getPositiveBtn()) {
                    overwriteProtectedItems(duplicatedItems);
                } else {
                    skipOverwriteItems(duplicatedItems, false);
                }
                break;

            case MoveOverwriteProtected:
                if (resultCode == dialogType.getPositiveBtn()) {
                    overwriteMovedItems(protectedItems);
                } else {
                    skipOverwriteItems(protectedItems, true);
                }
                break;

            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
                if (resultCode == dialogType.getPositiveBtn()) {
                    overwriteMovedItems(duplicatedItems);
                } else {
                    skipOverwriteItems(duplicatedItems, true);
                }
                break;

            case FolderMakeErrorDuplicatedName:
            case FolderMakeErrorNotAllowedName:
            case FolderMakeErrorMaxSizeOver:
                if (resultCode == dialogType.getPositiveBtn()) {
                    NameInputDialog.showInputFolderNameToCreateAlert(this, this::createFolder);
                }
                break;

            case ParentFolderIsAlreadySharedReshare:
                if (resultCode == dialogType.getPositiveBtn()) {
                    // Rebuilds the parent share path from fetchPath: the part before the first
                    // occurrence of the share name in sharedFolderPath, then the name and "/".
                    // With sharedFolderPath and fetchPath both "/a/b/c/" and the name "b", the
                    // index is 3 and the path is "/a/b/". If the name is not found, no screen
                    // opens.
                    int startIndex = StringUtils.indexOf(sharedFolderPath, sharedFolderName);
                    if (startIndex >= 0) {
                        openParentShareInfo(
                            String.format(
                                "%s%s/",
                                StringUtils.left(fetchPath, startIndex),
                                sharedFolderName
                            ),
                            sharedFolderShareNo
                        );
                        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.FOLDER_INFO);
                    }
                }
                break;

            // In shared or sharing folder screens the missing-file dialog closes the screen. Other
            // classes fall through to the base handling.
            case FileNotExist:
                if (getClass() == SharedFolderActivity.class || getClass() == SharingFolderActivity.class) {
                    finish();
                    break;
                }

            default:
                super.onDialogClick(dialogType, resultCode);
                break;
        }
    }

    /**
     * Creates a folder with the user's name in the current location. Duplicate-name codes reopen
     * the name dialog with a toast, code 16 and the size codes show their dialogs, 998 and 2003
     * show the read-only dialog, 1042 the path-length dialog, and anything else a toast with the
     * code.
     */
    private void createFolder(final String folderName) {
        String folderPath = getCurrentPath();
        long shareNo = getCurrentShareNo();
        String ownerId = getCurrentOwnerId();
        long ownerIdx = getCurrentOwnerIdx();
        int ownerIdc = getCurrentOwnerIdc();

        showProgress();

        CreateFolderAction action = new CreateFolderAction(this);
        action.setFolderName(folderName, resourceKey, folderPath, shareNo, ownerId, ownerIdx, ownerIdc);
        action.setOnActionCallback(new BaseAction.ActionCallback<String>() {
            @Override
            public void onSuccess(String name) {
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                // Only a run with no failures stores the name in focusFolderName, so the next
                // fetch completion scrolls to it, and reloads the list.
                if (failCount <= 0) {
                    focusFolderName = folderName;
                    k.a.b.d("%s folder is created.", focusFolderName);

                    refresh();
                }
            }

            @Override
            public void onError(String name, int errorCode, String errorMessage) {
                switch (errorCode) {
                    case 6:
                    case 8:
                    case 1008:
                    case 3202:
                    case 3211:
                        showShortToast(R.string.dialog_folder_make_error_duplicated_message);
                        NameInputDialog.showInputFolderNameToCreateAlert(BaseFolderRecyclerActivity.this, value -> retryCreateFolder(value));
                        break;

                    case 16:
                        showDialog(DialogType.FolderMakeErrorNotAllowedName, folderName);
                        break;

                    case 10:
                    case 1010:
                    case 3302:
                        showDialog(DialogType.FolderMakeErrorMaxSizeOver);
                        break;

                    case 998:
                    case 2003:
                        showDialog(DialogType.ReadOnlyServiceError);
                        break;

                    case 1042:
                        showDialog(DialogType.TotalPathLengthLimit);
                        break;

                    default:
                        String failedMessage = getString(R.string.dialog_message_unknown_error_code, errorCode);
                        showShortToast(failedMessage);
                        break;
                }
            }

            // Retries through the outer createFolder with the new name.
            private void retryCreateFolder(String folderName) {
                createFolder(folderName);
            }
        });
        action.performActions();
    }

}
