/*
 * Shows a subclass-chosen set of album items as a vertical list and lets the user open one in the
 * photo viewer or select many and act on them. The item fetcher from createItemFetcher holds both
 * the loaded items and the checked set. The adapter, the drag-select receiver, the action bar
 * title and the edit menu all read that one fetcher, so each change to it is followed by
 * notifyDataSetChanged, updateActionBar and updateEditMenuState. The action bar's list mode
 * decides whether a tap opens the viewer or toggles a check. Copy and move run through
 * FileTaskViewModel, whose LiveData events drive toasts, snackbars, overwrite and quota dialogs,
 * progress and refreshes. If a fetch, a delete or error code 315 leaves the list empty, the
 * activity finishes with a "refresh" result so the screen that opened it can reload.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType;
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.common.support.utils.ActionResultUtils;
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils;
import com.naver.android.ndrive.common.support.utils.SnackbarUtils;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.databinding.CollageListActivityBinding;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.LocationItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DeleteAlbumItemActionHelper;
import com.naver.android.ndrive.helper.FetchAllProgressHelper;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.helper.DownloadFileActionHelper;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog;
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.dialog.playselection.PlaySelectionBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.editmenu.EditMenuController;
import com.naver.android.ndrive.ui.editmenu.EditMenuType;
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel;
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage;
import com.naver.android.ndrive.ui.moment.main.list.data.AlbumCatalogType;
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.ui.transfer.TransferMainActivity;
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.naver.android.ndrive.utils.ToastUtils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public abstract class CollageListActivity extends NDriveBaseActivity {

    /**
     * Inflated in onCreate before anything else runs, so views such as refreshLayout and
     * snackbarContainer exist for every later callback.
     */
    public CollageListActivityBinding binding;
    private ActionbarController actionbarController;
    /**
     * Built in initView around the same itemFetcher, so it reads items and checked state straight
     * from it rather than keeping its own copy.
     */
    protected CollageListAdapter adapter;
    /**
     * Created in initDragSelect and switched on by a long press, starting from the pressed
     * position.
     */
    private GestureDragSelectTouchListener dragSelectTouchListener;
    private EditMenuController editMenuController;

    private FileTaskViewModel fileTaskViewModel;
    /**
     * Kept from the last showOverwriteDialog call so that onDialogClick can pass its all-checked
     * state as the apply-to-all flag; when it is null, null is passed instead.
     */
    private OverwriteConfirmDialog overwriteDialog;

    /**
     * Set once in initFetcher and shared by the adapter, the drag receiver, the menus and the file
     * actions; positions used across this class are its item indexes.
     */
    protected PropStatBaseItemFetcher<AlbumItem> itemFetcher;

    @Override
    public boolean isBaseWorkDone() {
        return true;
    }

    @Override
    public void onBaseWorkDone() {
        // Loads from position 0; the progress view is shown only if the fetch is still running
        // once fetch(0) returns, so a fetch that has already ended leaves no spinner behind.
        if (itemFetcher != null) {
            itemFetcher.fetch(0);
            if (itemFetcher.isRunning()) {
                showProgress();
            }
        }
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Nds.site(getNdsScreen());
        // editMenuController is never null here because onCreate builds it through initView before
        // the activity can resume.
        editMenuController.updateLabMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CollageListActivityBinding.inflate(getLayoutInflater());
        setContentViewWithToolbar(binding.getRoot());

        // Order matters: initData runs first so any state it sets is ready when createItemFetcher
        // is called, and initFetcher must come before initView because the adapter and drag
        // receiver are built around itemFetcher.
        initViewModel();
        initData();
        initFetcher();
        initActionbar();
        initView();
    }

    protected void initViewModel() {
        // Scoped to this activity, so the view model outlives configuration changes; every
        // observer below is tied to this activity's lifecycle and stops when it is destroyed.
        fileTaskViewModel = new ViewModelProvider(this).get(FileTaskViewModel.class);
        fileTaskViewModel.getShowShortToast().observe(this, message -> ToastUtils.toast(message, Toast.LENGTH_SHORT));
        fileTaskViewModel.getShowErrorToast().observe(this, this::showErrorToast3);
        fileTaskViewModel.getShowShortSnackbar().observe(this, this::showShortSnackbar);
        fileTaskViewModel.getShowMoveResultSnackbar().observe(this, this::showMoveResultSnackbar);
        fileTaskViewModel.getShowOverWrightDlg().observe(this, this::showOverwriteDialog);
        fileTaskViewModel.getShowOverQuotaDlg().observe(this, this::showOverQuotaDialog);
        fileTaskViewModel.getProgressVisible().observe(this, this::setProgressVisible);
        fileTaskViewModel.getClearCheckedItem().observe(this, this::onClearCheckedItems);
        fileTaskViewModel.getRefresh().observe(this, this::onRefreshRequested);
    }

    protected abstract void initData();

    protected abstract PropStatBaseItemFetcher<AlbumItem> createItemFetcher();

    private void initFetcher() {
        // The callback below stops both the progress view and the pull-to-refresh spinner on
        // completion and on error, so neither stays visible after a reload.
        itemFetcher = createItemFetcher();
        itemFetcher.setCallback(new BaseItemFetcher.OnFetchCallback() {
            @Override
            public void onFetchComplete() {
                hideProgress();
                binding.refreshLayout.setRefreshing(false);

                // An empty result closes the screen rather than showing an empty list, and the
                // "refresh" extra tells the caller its own data changed.
                if (itemFetcher.getItemCount() == 0) {
                    setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                    finish();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFetchAllComplete() {
            }

            @Override
            public void onFetchError(int code, String message) {
                hideProgress();
                binding.refreshLayout.setRefreshing(false);
                // Code 315 is handled like an empty list: finish with a refresh result. Any other
                // code opens the photo-server error dialog and leaves the screen open.
                if (code == 315) {
                    setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                    finish();
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, code, message);
                }
            }

            @Override
            public void onCountChange(int count) {
                // Only a count of zero is acted on here; non-zero counts are left for
                // onFetchComplete, which redraws once the items are loaded.
                if (count == 0) {
                    adapter.notifyDataSetChanged();
                    hideProgress();
                }
            }
        });
    }

    protected abstract String getTitleText();

    private void initActionbar() {
        // The toolbar comes from the layout set by setContentViewWithToolbar, so this has to run
        // after that call in onCreate.
        actionbarController = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        setupNormalActionBar();
    }

    /**
     * Clearing the fetch history and forcing a count fetch reloads the whole list from the top
     * instead of reusing cached pages. The pull-to-refresh spinner is stopped in onFetchComplete
     * and onFetchError.
     */
    private void refreshItems() {
        if (itemFetcher != null) {
            showProgress();
            itemFetcher.clearFetchHistory();
            itemFetcher.forceFetchCount(0);
        }
    }

    protected void initView() {
        // The adapter reads itemFetcher directly, so every change to the fetcher's items or checks
        // needs a notifyDataSetChanged to show up.
        adapter = new CollageListAdapter(this, itemFetcher);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        binding.flashbackDetailRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.flashbackDetailRecyclerview.setAdapter(adapter);

        // Runs after the adapter is attached, because the receiver below asks the adapter for its
        // item count and list mode.
        initDragSelect();

        // Pull-to-refresh is enabled only in normal mode; setEditMode turns it off and
        // exitEditMode turns it back on.
        binding.refreshLayout.setOnRefreshListener(this::refreshItems);
        binding.refreshLayout.setEnabled(true);
        ReactiveLayoutUtils.setLayoutMaxWidth(binding.refreshLayout);

        // Runs last in initView; onResume relies on the controller existing by then.
        initEditMenu();
    }

    protected abstract String getPhotoViewerScreen();

    private void initDragSelect() {
        DragSelectReceiver receiver = new DragSelectReceiver() {
            @Override
            public boolean isSelected(int index) {
                // Selection state is read from the fetcher's checked set, so drag selection and
                // taps share one source of truth.
                return itemFetcher != null && itemFetcher.isChecked(index);
            }

            @Override
            public boolean isIndexSelectable(int index) {
                // An index can be drag-selected only while the adapter is out of normal mode and
                // the fetcher has an item loaded at that index.
                return itemFetcher != null && itemFetcher.getItem(index) != null && !adapter.getListMode().isNormalMode();
            }

            @Override
            public int getItemCount() {
                return adapter != null ? adapter.getItemCount() : 0;
            }

            @Override
            public void setSelected(int index, boolean selected) {
                // dragging over an item toggles it like a tap in edit mode
                onItemClick(null, null, index, 0);
                // The selected flag is not read; each call goes through onItemClick, which toggles
                // that index's check through toggleChecked and refreshes the title and menus, then
                // the whole list is redrawn.
                adapter.notifyDataSetChanged();
            }
        };

        dragSelectTouchListener = GestureDragSelectTouchListener.create(binding.flashbackDetailRecyclerview, receiver);
        binding.flashbackDetailRecyclerview.addOnItemTouchListener(dragSelectTouchListener);
    }

    private void initEditMenu() {
        // Each edit-menu button forwards to one action below; updateEditMenuState enables or
        // disables them by checked count.
        editMenuController = new EditMenuController(binding.photoEditModeLayout);
        editMenuController.addMenu(EditMenuType.SHARE, this::onShareClick);
        editMenuController.addMenu(EditMenuType.MANAGE, this::onManageClick);
        editMenuController.addMenu(EditMenuType.PLAY_SELECTION, this::onPlaySelectionClick);
        editMenuController.addMenu(EditMenuType.DOWNLOAD, this::onDownloadClick);
        editMenuController.addMenu(EditMenuType.DELETE, this::onDeleteClick);
    }

    private void setupNormalActionBar() {
        // Guards against calls made before initActionbar has created the controller.
        if (actionbarController == null) {
            return;
        }

        // Clearing first keeps buttons from the other mode from piling up when switching back and
        // forth.
        actionbarController.clearMenuContainer();
        actionbarController.setTitle(getTitleText(), null);
        actionbarController.setLeftButton(ActionbarMenuType.BACK, this::onBackClick);
        actionbarController.addMenuButton(ActionbarMenuType.EDIT, this::onEditClick);
        // The controller's list mode is what onItemClick, onBackPressed, updateActionBar and
        // getNdsCategory read to tell the two modes apart.
        actionbarController.setListMode(ListMode.NORMAL);
    }

    private void setupEditActionBar() {
        if (actionbarController == null) {
            return;
        }

        actionbarController.clearMenuContainer();
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE, this::onCloseClick);
        actionbarController.addMenuButton(ActionbarMenuType.CHECK, this::onCheckAllClick);
        // Setting EDIT here makes updateActionBar take its counting branch when setEditMode calls
        // it.
        actionbarController.setListMode(ListMode.EDIT);
    }

    private void onBackClick(View v) { // BACK
        Nds.event(getNdsScreen(), getNdsCategory(), "close");
        onBackPressed();
    }

    private void onCloseClick(View v) {
        Nds.event(getNdsScreen(), getNdsCategory(), "close");
        onBackPressed();
    }

    private void onEditClick(View v) {
        Nds.event(getNdsScreen(), getNdsCategory(), "edit");
        setEditMode();
    }

    private void onCheckAllClick(View v) {
        // The label is chosen before toggling: "deselect" when anything is already checked,
        // "selall" otherwise, matching the branch toggleCheckAll will take.
        Nds.event(getNdsScreen(), getNdsCategory(), actionbarController.hasChecked() ? "deselect" : "selall");
        toggleCheckAll();
    }

    private void setEditMode() {
        setupEditActionBar();
        // The adapter's mode is switched along with the action bar's, because the drag receiver
        // reads the adapter's mode while clicks read the action bar's.
        adapter.setListMode(ListMode.EDIT);
        adapter.notifyDataSetChanged();

        // Called after setupEditActionBar so the title shows the edit wording and the select-all
        // button state reflects the current checked count.
        updateActionBar();
        updateEditMenuState();

        binding.photoEditModeLayout.getRoot().setVisibility(View.VISIBLE);
        // Pull-to-refresh is disabled while selecting and is re-enabled only in exitEditMode.
        binding.refreshLayout.setEnabled(false);
    }

    public void exitEditMode() {
        setupNormalActionBar();
        // Checks are cleared before the adapter redraws so no check marks remain; delete,
        // download, share refresh, play selection and view-model events all leave edit mode
        // through this method.
        itemFetcher.clearCheckedItems();
        adapter.setListMode(ListMode.NORMAL);
        adapter.notifyDataSetChanged();

        updateActionBar();
        updateEditMenuState();

        binding.photoEditModeLayout.getRoot().setVisibility(View.GONE);
        binding.refreshLayout.setEnabled(true);
    }

    private void toggleCheckAll() {
        // The branch follows the action bar's hasChecked flag, which updateActionBar sets to
        // checkedCount > 0. With 3 of 10 items checked, a tap unchecks all rather than checking
        // the other 7.
        if (!actionbarController.hasChecked()) {
            // check all
            FetchAllProgressHelper helper = new FetchAllProgressHelper(this, itemFetcher);
            // checkAll runs only from onSuccess; cancelling leaves the current selection as it
            // was.
            helper.setOnActionCallback(new FetchAllProgressHelper.OnActionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSuccess() {
                    itemFetcher.checkAll();
                    adapter.notifyDataSetChanged();
                    updateActionBar();
                    updateEditMenuState();
                }
            });
            helper.performAction();
        } else {
            itemFetcher.uncheckAll();
            adapter.notifyDataSetChanged();
            updateActionBar();
            updateEditMenuState();
        }
    }

    protected void updateActionBar() {
        // Normal mode shows the subclass title and clears any count extra left over from edit
        // mode.
        if (actionbarController.getListMode().isNormalMode()) {
            actionbarController.setTitle(getTitleText(), null);
            actionbarController.setTitleExtra("", null);
        } else {
            // With nothing checked the title is the plain edit title with an empty extra. With 5
            // checked it becomes the counted edit title with extra "5". The select-all button is
            // enabled only when the list has at least one item.
            int itemCount = itemFetcher.getItemCount();
            int checkedCount = itemFetcher.getCheckedCount();
            if (checkedCount == 0) {
                actionbarController.setTitle(getString(R.string.photo_gnb_edit_title), null);
                actionbarController.setTitleExtra("", null);
            } else {
                actionbarController.setTitle(getString(R.string.photo_gnb_edit_title_with_count), null);
                actionbarController.setTitleExtra(String.valueOf(checkedCount), null);
            }
            // This flag is what onCheckAllClick and toggleCheckAll read to choose between
            // selecting all and deselecting.
            actionbarController.setHasChecked(checkedCount > 0);
            actionbarController.enableMenuButton(ActionbarMenuType.CHECK, itemCount > 0);
        }
    }

    private void onShareClick(View v) {
        showShareSheet();
    }

    private void onManageClick(View v) {
        showOrganizeMenu();
    }

    private void onPlaySelectionClick(View v) {
        showPlaySelection();
    }

    private void onDownloadClick(View v) {
        onDownloadMenuClick();
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();
    }

    protected void updateEditMenuState() {
        // All menus are enabled once at least one item is checked, but share has an extra cap:
        // 2000 checked enables share, while 2001 disables share and leaves the other menus
        // enabled.
        int checkedCount = itemFetcher.getCheckedCount();
        boolean checked = checkedCount > 0;

        editMenuController.setEnableAllMenu(checked);
        editMenuController.setEnableMenu(EditMenuType.SHARE, checked && checkedCount <= 2000);
    }

    @NotNull
    protected abstract String getNdsScreen();

    @NotNull
    protected String getNdsCategory() {
        // Falls back to "nor" when the controller does not exist yet, so tracking calls made early
        // never touch a null controller.
        return actionbarController != null && actionbarController.getListMode() == ListMode.EDIT ? "edit" : "nor";
    }

    /**
     * adapterView, view and id are not read, which lets the drag receiver call this with nulls and
     * a zero id.
     */
    void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (actionbarController.getListMode().isNormalMode()) {
            Nds.event(getNdsScreen(), getNdsCategory(), "tap");
            if (!SpaceUtils.INSTANCE.isTaskBlockedSecondary(this)) {
                // The position is stored on the fetcher before the viewer starts, because the
                // viewer receives the fetcher itself and reads its start position from it.
                itemFetcher.setPhotoPosition(position);
                PhotoViewerActivity.startActivity(this, itemFetcher, getPhotoViewerScreen());
            } else {
                // When secondary tasks are blocked, the viewer is not opened; a notice dialog is
                // shown instead.
                TaskBlockedDialogOpener.showTaskNotice(this, getNdsScreen(), null);
            }
            return;
        }

        Nds.event(getNdsScreen(), getNdsCategory(), "select");
        // In edit mode a tap toggles the check, then the title count and menu states are refreshed
        // from the fetcher.
        itemFetcher.toggleChecked(position);

        updateActionBar();
        updateEditMenuState();
    }

    /**
     * A long press in normal mode first enters edit mode; in either mode it then starts drag
     * selection from the pressed row, and returning true consumes the press.
     */
    boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (actionbarController.getListMode().isNormalMode()) {
            Nds.event(getNdsScreen(), getNdsCategory(), "longpress");
            setEditMode();
        }

        dragSelectTouchListener.setIsActive(true, position);
        return true;
    }

    protected void showDeleteDialog() {
        Nds.event(getNdsScreen(), getNdsCategory(), "delselection");
        DialogType dialogType = DialogType.ServerFileDeleteConfirm;
        // An event-catalog location fetcher (compared to the EVENT tag ignoring case) gets the
        // moment delete wording; every other fetcher gets the server-file wording. onDialogClick
        // sends both types to doDelete on the positive button.
        if (itemFetcher instanceof LocationItemFetcher &&
                StringUtils.equalsIgnoreCase(((LocationItemFetcher) itemFetcher).getCatalogType(), AlbumCatalogType.EVENT.getTag())) {
            dialogType = DialogType.MomentImageDeleteConfirm;
        }
        // The checked count is passed as text for the dialog to display.
        CommonDialog.newInstance(dialogType, Integer.toString(itemFetcher.getCheckedCount()))
                .show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    private void doDelete() {
        BaseFileActionHelper<AlbumItem> helper = new DeleteAlbumItemActionHelper(this);
        helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<AlbumItem>() {
            @Override
            public void onError(AlbumItem item, int errorCode, String message) {
                // Error codes the helper recognises get its own toast; only an UnknownError result
                // falls back to a message built from the item's file name (last segment of its
                // href) and the error code.
                if (showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, errorCode) == DialogType.UnknownError) {
                    String errorMessage = getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(item.getHref()), errorCode);
                    showShortToast(errorMessage);
                }
            }

            @Override
            public void onSuccess(AlbumItem item) {
                // Each deleted item is taken out of the fetcher as it succeeds, so the count
                // checked in onComplete reflects only what is left.
                itemFetcher.removeItem(item);
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                // The refresh result is set whatever the outcome, since at least the attempt may
                // have changed server data the caller shows.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                // If every item is gone, a toast with the success count is shown and the screen
                // closes; otherwise a snackbar reports success and error counts and edit mode
                // ends.
                if (itemFetcher.getItemCount() == 0) {
                    showShortToast(getString(R.string.dialog_message_delete_complete, successCount));
                    finish();
                } else {
                    DeleteSnackbarUtils.show(CollageListActivity.this, binding.snackbarContainer, successCount, errorCount, false);
                    exitEditMode();
                }
            }
        });
        // Only the currently checked items are sent to the helper.
        helper.performActions(itemFetcher.getCheckedItems());
    }

    void onDownloadMenuClick() {
        Nds.event(getNdsScreen(), getNdsCategory(), "down");
        // The task-block check comes before the network check, so a blocked user sees the notice
        // even when offline.
        if (SpaceUtils.INSTANCE.isTaskBlockedSecondary(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, getNdsScreen(), null);
            return;
        }
        if (SettingsUtils.isNetworkAvailable(this.getApplicationContext())) {
            downloadCheckedItems();
        } else {
            // Without a network, the status dialog is given retryDownload so the user can try
            // again from there.
            SettingsUtils.showDeviceNetworkStatusDialog(this, false, this::retryDownload);
        }
    }

    private void downloadCheckedItems() {
        showProgress(true);
        {
            // Declared with the raw helper type while the callback works on PropStat, so the
            // checked album items are converted through ModelConverter.toPropStats before being
            // handed over.
            BaseFileActionHelper helper = new DownloadFileActionHelper(this);
            helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
                @Override
                public void onSuccess(PropStat propStat) {
                }

                @Override
                public void onError(PropStat propStat, int errorCode, String message) {
                    // Each failing item raises its own error dialog, using the drive server type
                    // rather than the photo one used elsewhere in this class.
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, message);
                    Timber.d("onError(%s, %s, %s)", propStat.getHref(), errorCode, message);
                }

                @Override
                public void onComplete(int successCount, int errorCount) {
                    // On completion, whatever the error count, edit mode ends and the transfer
                    // screen opens on its download tab.
                    hideProgress();
                    exitEditMode();
                    startActivity(TransferMainActivity.createIntent(CollageListActivity.this, TransferNavItem.DOWNLOAD));
                }
            });
            helper.performActions(ModelConverter.toPropStats(itemFetcher.getCheckedItems()));
        }
    }

    protected abstract List<BottomListMenuType> getVisibleMenuList();

    protected abstract List<BottomListMenuType> getDisabledMenuList();

    protected void showOrganizeMenu() {
        Nds.event(getNdsScreen(), getNdsCategory(), "organize");
        // The subclass decides which organize entries are visible and which are disabled; the
        // chosen entry comes back through getClickResult.
        OrganizeMenuBottomSheetDialogFragment bottomSheetDialogFragment = new OrganizeMenuBottomSheetDialogFragment();
        bottomSheetDialogFragment.setVisibleMenuList(getVisibleMenuList());
        bottomSheetDialogFragment.setDisabledMenuList(getDisabledMenuList());
        bottomSheetDialogFragment.getClickResult().observe(this, this::onOrganizeMenuClick);
        bottomSheetDialogFragment.showDialog(getSupportFragmentManager());
    }

    private void onOrganizeMenuClick(BottomListMenuType menuType) {
        // Copy and move reuse their request codes (3072 and 9326) so onActivityResult can route
        // the folder picker's answer; entries not listed here go to the subclass.
        switch (menuType) {
            case COPY_TO_FOLDER:
                Nds.event(getNdsScreen(), getNdsCategory(), "copy");
                startFolderPicker(3072);
                break;
            case MOVE_TO_FOLDER:
                Nds.event(getNdsScreen(), getNdsCategory(), "move");
                startFolderPicker(9326);
                break;
            case ADD_TO_ALBUM:
                Nds.event(getNdsScreen(), getNdsCategory(), "album");
                addCheckedToAlbum();
                break;
            case REMOVE_FROM_ALBUM:
                Nds.event(getNdsScreen(), getNdsCategory(), "exclude");
                showExcludeDialog();
                break;
            default:
                onOrganizeMenuItemClick(menuType);
        }
    }

    protected abstract void onOrganizeMenuItemClick(BottomListMenuType menuType);

    protected void addCheckedToAlbum() {
        // Does nothing when no item is checked.
        if (itemFetcher.getCheckedCount() == 0) {
            return;
        }

        SparseArray<AlbumItem> items = itemFetcher.getCheckedItems();
        ArrayList<Long> fileIdxList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Only each checked item's file index is passed on, in the order the checked array
            // holds them.
            fileIdxList.add(items.valueAt(i).getFileIdx());
        }
        // Both numeric arguments are passed to the album screen as given.
        AlbumAddImageActivity.startActivityForResult(this, 98304, fileIdxList, 3030);
    }

    protected void showExcludeDialog() {
        // This dialog type has no case in onDialogClick below, so its click reaches
        // super.onDialogClick through the default branch.
        CommonDialog.newInstance(DialogType.ExcludeImageConfirm).show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    protected void showPlaySelection() {
        PlaySelectionBottomSheetDialogFragment bottomSheetDialogFragment = new PlaySelectionBottomSheetDialogFragment(getNdsScreen(), "edit");
        // The sheet receives the fetcher itself, not a copy of the selection, and any result it
        // reports ends edit mode.
        bottomSheetDialogFragment.setItemFetcher(itemFetcher);
        bottomSheetDialogFragment.getClickResult().observe(this, this::onPlaySelectionResult);
        bottomSheetDialogFragment.showDialog(getSupportFragmentManager());
    }

    private void onPlaySelectionResult(BottomListMenuType menuType) {
        exitEditMode();
    }

    private void startFolderPicker(int requestCode) {
        // Request code 3072 opens a copy picker over all folders with no fetcher; any other code
        // opens a move picker limited to the user's own folders and given the fetcher.
        Intent intent = requestCode == 3072 ? FolderPickerActivity.createIntent(this, FolderPickerActivity.FolderType.ALL_FOLDER, FolderPickerActivity.UseType.COPY, null)
                : FolderPickerActivity.createIntent(this, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE, itemFetcher);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only in normal mode does it close the activity.
        if (actionbarController.getListMode().isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDialogCancel(DialogType type) {
        // Cancelling an overwrite dialog counts as skipping with apply-to-all set to TRUE; the
        // last argument is false for copy conflicts and true for move conflicts.
        switch (type) {
            case CopyOverwriteProtected:
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getProtectedItems(), Boolean.TRUE, false);
                break;
            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getDuplicatedItems(), Boolean.TRUE, false);
                break;
            case MoveOverwriteProtected:
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getProtectedItems(), Boolean.TRUE, true);
                break;
            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getDuplicatedItems(), Boolean.TRUE, true);
                break;
            default:
                super.onDialogCancel(type);
        }
    }

    @Override
    public void onDialogClick(DialogType type, int id) {
        // For each overwrite type, the positive button overwrites and any other button skips,
        // using the protected list for protected types and the duplicated list for duplicate
        // types; the apply-to-all flag comes from overwriteDialog.
        switch (type) {
            case ServerFileDeleteConfirm:
            case MomentImageDeleteConfirm:
                if (id == type.getPositiveBtn()) {
                    doDelete();
                }
                break;
            case CopyOverwriteProtected:
                if (id == type.getPositiveBtn()) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.getProtectedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null);
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getProtectedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null, false);
                }
                break;
            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                if (id == type.getPositiveBtn()) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null);
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null, false);
                }
                break;
            case MoveOverwriteProtected:
                if (id == type.getPositiveBtn()) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.getProtectedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null);
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getProtectedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null, true);
                }
                break;
            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
                if (id == type.getPositiveBtn()) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null);
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? Boolean.valueOf(overwriteDialog.isAllChecked()) : null, true);
                }
                break;
            default:
                super.onDialogClick(type, id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the switch, so edit mode can end even for request codes passed on to
        // super.
        if (ActionResultUtils.INSTANCE.shouldChangeToNormalMode(requestCode, resultCode)) {
            exitEditMode();
        }

        switch (requestCode) {
            case 3072:
                if (resultCode == RESULT_OK) {
                    onCopyResult(data);
                }
                break;
            case 9326:
                if (resultCode == RESULT_OK) {
                    onMoveResult(data);
                }
                break;
            case 9893:
                // A result from request 9893 acts only with RESULT_OK and a true "refresh" extra;
                // it reloads this list and passes the refresh flag on to this activity's own
                // caller.
                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
                    refreshItems();
                    setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void onCopyResult(Intent data) {
        // A missing picker result means nothing to copy.
        if (data == null) {
            return;
        }

        // The copy acts on whatever is still checked when the picker returns; each checked item is
        // converted to a PropStat, and the picker's result intent is handed to the view model as
        // is.
        SparseArray<AlbumItem> checkItems = itemFetcher.getCheckedItems();
        List<PropStat> propStatArray = new ArrayList<>(checkItems.size());
        for (int i = 0; i < checkItems.size(); i++) {
            propStatArray.add(ModelConverter.toPropStat(checkItems.valueAt(i)));
        }
        fileTaskViewModel.doCopy(this, propStatArray, false, data);
    }

    void onMoveResult(Intent data) {
        // A missing picker result means nothing to move.
        if (data == null) {
            return;
        }

        SparseArray<AlbumItem> checkItems = itemFetcher.getCheckedItems();
        List<PropStat> propStatArray = new ArrayList<>(checkItems.size());
        for (int i = 0; i < checkItems.size(); i++) {
            propStatArray.add(ModelConverter.toPropStat(checkItems.valueAt(i)));
        }
        // The view model reports progress, conflicts and the outcome through the LiveData observed
        // in initViewModel.
        fileTaskViewModel.doMove(this, null, propStatArray, false,  data);
    }

    void showShareSheet() {
        Nds.event(getNdsScreen(), getNdsCategory(), "share");
        // Sharing is blocked by the data-exceeded check, a different test from the secondary-task
        // block used for opening and downloading.
        if (SpaceUtils.INSTANCE.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, getNdsScreen(), null);
            return;
        }
        Bundle bundle = new Bundle();
        // The checked items are converted to PropStats and passed to the sheet as a sparse
        // parcelable array under the key the sheet reads.
        bundle.putSparseParcelableArray("argument_items_to_share", ModelConverter.toPropStats(itemFetcher.getCheckedItems()));
        ShareBottomSheetDialogFragment fragment = new ShareBottomSheetDialogFragment();
        fragment.setArguments(bundle);

        // Clicks only feed tracking in onShareTypeSelected; the refresh event is what ends edit
        // mode and reloads.
        fragment.getItemClickEvent().observe(this, this::onShareTypeSelected);
        fragment.show(getSupportFragmentManager(), ShareBottomSheetDialogFragment.class.getName());
        fragment.getRefreshEventJava().observe(this, this::onShareRefresh);
    }

    private void onShareTypeSelected(ShareBottomSheetType shareBottomSheetType) {
        // Maps each share type to its tracking label; a type not listed here sends no event.
        if (shareBottomSheetType instanceof ShareBottomSheetType.Blog) {
            Nds.event(getNdsScreen(), getNdsCategory(), "blog");
        } else if (shareBottomSheetType instanceof ShareBottomSheetType.Mail) {
            Nds.event(getNdsScreen(), getNdsCategory(), "mail");
        } else if (shareBottomSheetType instanceof ShareBottomSheetType.Cafe) {
            Nds.event(getNdsScreen(), getNdsCategory(), "cafe");
        } else if (shareBottomSheetType instanceof ShareBottomSheetType.UrlShare) {
            Nds.event(getNdsScreen(), getNdsCategory(), "shareurl");
        } else if (shareBottomSheetType instanceof ShareBottomSheetType.UrlRemove) {
            Nds.event(getNdsScreen(), getNdsCategory(), "cancelurl");
        } else if (shareBottomSheetType instanceof ShareBottomSheetType.ShareAlbum) {
            Nds.event(getNdsScreen(), getNdsCategory(), "share_album");
        } else if (shareBottomSheetType instanceof ShareBottomSheetType.OgqPhotoBook) {
            Nds.event(getNdsScreen(), getNdsCategory(), "share_OGQphotobook");
        } else if (shareBottomSheetType instanceof ShareBottomSheetType.External) {
            Nds.event(getNdsScreen(), getNdsCategory(), "app");
        }
    }

    private void onShareRefresh(Unit unit) {
        // Edit mode ends before the reload so the cleared checks and normal action bar are in
        // place when the new items arrive.
        exitEditMode();
        refreshItems();
    }

    private void showMoveResultSnackbar(CharSequence message) {
        // The snackbar lasts 3000 ms and offers an action that opens the folder the items were
        // moved to, using the intent the view model builds.
        SnackbarUtils.make(binding.snackbarContainer, message, 3000)
                .setActionTextColor(ContextCompat.getColor(this, R.color.cloud_brand_color))
                .setAction(R.string.viewfolder, this::openTargetFolder)
                .show();
    }

    private void openTargetFolder(View v) {
        startActivity(fileTaskViewModel.makeTargetFolderIntent());
    }

    private void showOverwriteDialog(Boolean isMove) {
        // The returned dialog is kept so onDialogClick can read its all-checked box later.
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(this, fileTaskViewModel.getProtectedItems(), fileTaskViewModel.getDuplicatedItems(), isMove);
    }

    private void showOverQuotaDialog(Boolean isMove) {
        // The product tier chooses which over-quota dialog is shown; both variants get the move
        // flag.
        if (UserPreferences.getProduct(this).isUnder2TBUser()) {
            PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(this, getSupportFragmentManager(), getNdsScreen(), isMove);
        } else {
            PlusUpgradeDialog.showOverSizeDialogFor10TBUser(this, getSupportFragmentManager(), getNdsScreen(), isMove);
        }
    }

    private void showErrorToast3(ErrorToastMessage error) {
        // Known error codes are shown by the helper; only when the helper returns UnknownError is
        // the event's own message shown, and only if it has one.
        DialogType dialogType = showErrorToastIfNotUnknown(error.getServerType(), error.getErrorCode());
        if (dialogType == DialogType.UnknownError && error.getUnknownErrorString() != null) {
            showShortToast(error.getUnknownErrorString());
        }
    }

    /**
     * Returns Unit because the network dialog takes a Kotlin function as its retry callback.
     */
    private Unit retryDownload() {
        downloadCheckedItems();
        return Unit.INSTANCE;
    }

    private void onClearCheckedItems(Unit unit) {
        // Ending edit mode also clears the fetcher's checks, so one call covers both.
        exitEditMode();
    }

    private void onRefreshRequested(Unit unit) {
        // Reloads from the top in the same way as refreshItems; onFetchComplete then redraws the
        // list or finishes if it is empty.
        itemFetcher.clearFetchHistory();
        itemFetcher.forceFetchCount(0);
    }

    private void setProgressVisible(Boolean isVisible) {
        // Maps the view model's visibility flag onto the base activity's progress view.
        if (isVisible) {
            showProgress(true);
        } else {
            hideProgress();
        }
    }

    private void showShortSnackbar(CharSequence message) {
        // Short messages use the same 3000 ms snackbar container as the move result, but without
        // an action.
        SnackbarUtils.make(binding.snackbarContainer, message, 3000).show();
    }

}
