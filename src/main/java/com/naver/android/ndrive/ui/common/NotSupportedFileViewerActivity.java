/*
 * Shows a placeholder screen for a file that has no in-app preview, with its name and size and
 * buttons to rename, delete, share, protect, download or upload it. The file is either a server
 * item (PropStat) or a device media file (DeviceMediaData). initData sets at most one of item and
 * mediaItem, and most methods branch on hasItem to choose between them. Server actions go through
 * file action helpers whose callbacks hide the progress indicator and may set a "refresh" result,
 * while delete waits for a confirmation dialog that reaches doDelete through onDialogClick. A
 * vault screen-lock timer runs alongside and is restarted on every user interaction.
 */
package com.naver.android.ndrive.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.common.support.ui.storage.LocalFileDeleteManager;
import com.naver.android.ndrive.common.support.utils.SnackbarUtils;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.preferences.VaultStatus;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DeleteFileActionHelper;
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.helper.ProtectFileActionHelper;
import com.naver.android.ndrive.helper.RenameFileActionHelper;
import com.naver.android.ndrive.prefs.GalleryPreferences;
import com.naver.android.ndrive.transfer.manager.ManualUploadManager;
import com.naver.android.ndrive.helper.DownloadFileActionHelper;
import com.naver.android.ndrive.ui.dialog.AlertHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissActivity;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.naver.android.ndrive.ui.vault.VaultScreenLockActivity;
import com.naver.android.ndrive.ui.vault.VaultScreenLockViewModel;
import com.naver.android.ndrive.ui.vault.VaultViewModel;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.naver.android.ndrive.utils.ToastUtils;
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Acts as the single OnClickListener for every button, and supplies PullToDismissActivity with the
 * views to fade or scale while the screen is pulled down.
 */
public class NotSupportedFileViewerActivity extends PullToDismissActivity implements View.OnClickListener {

    /**
     * Passed as the first argument to every Nds.site and Nds.event call in this activity.
     */
    private final static String DOCUMENT_VIEWER_TAG = "DocumentViewerNotSupported";

    private VaultViewModel vaultViewModel;

    private VaultScreenLockViewModel vaultScreenLockViewModel;

    /**
     * Loaded in initData only for vault items, and stays null for other items or when loading
     * throws.
     */
    @Nullable
    private VaultStatus vaultStatus;

    private View contentView;
    private View backgroundView;
    private View topGradientView;
    private View bottomGradientView;
    private View overlay;

    private View snackbarContainer;
    private TextView titleView;
    private CheckableImageView favoritesButton;
    private View deleteButton;
    private View shareButton;
    private View downloadButton;
    private View uploadButton;
    private TextView filenameView;
    private TextView filesizeView;
    private TextView openFileView;

    private PropStat item;

    private DeviceMediaData mediaItem;

    /**
     * Holds the resourceNos whose download was started in this activity instance, so a second
     * request for the same resource shows a snackbar instead of downloading again. It is not saved
     * in instance state, so it starts empty after the activity is recreated.
     */
    private final Set<Long> downloadedResourceNos = new HashSet<>();

    /**
     * When the object converts to a PropStat, the star reflects its isProtected flag; otherwise
     * the button is hidden rather than left in a stale state.
     */
    private void setFavoriteFromItem(@NonNull Object item) {
        PropStat propStat = ModelConverter.toPropStat(item);
        if (propStat != null) {
            favoritesButton.setChecked(propStat.isProtected());
        } else {
            favoritesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network, the device network dialog gets onNetworkDialogDownload as its callback,
     * so the download only goes ahead through that dialog.
     */
    private void startDownloadIfNetworkAvailable() {
        if (SettingsUtils.isNetworkAvailable(getApplicationContext())) {
            downloadItem();
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(this, false, this::onNetworkDialogDownload);
        }
    }

    private void startUploadIfNetworkAvailable() {
        if (SettingsUtils.isNetworkAvailable(getApplicationContext())) {
            uploadMediaItem();
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(this, false, this::onNetworkDialogUpload);
        }
    }

    /**
     * The result observer is registered before deleteAllFile starts, so the count it posts reaches
     * onLocalDeleteResult, which hides progress and closes the screen.
     */
    private void deleteLocalFile(DeviceMediaData item) {
        showProgress();
        LocalFileDeleteManager deleteManager = new LocalFileDeleteManager(this);
        deleteManager.getResultCount().observe(this, this::onLocalDeleteResult);
        deleteManager.deleteAllFile(item);
    }

    /**
     * Known error codes are shown by showErrorToastIfNotUnknown, and only UnknownError falls back
     * to a toast naming the file and code. onComplete hides progress in every case, but sets the
     * refresh result and closes the screen only when at least one delete succeeded.
     */
    private void deleteServerFile(PropStat propStat) {
        showProgress();

        BaseFileActionHelper<PropStat> deleteFileActionHelper = new DeleteFileActionHelper(this);
        deleteFileActionHelper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) {
            }

            @Override
            public void onError(PropStat item, int returnCode, String failMessage) {
                DialogType dialogType = showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NDRIVE, returnCode);
                if (dialogType == DialogType.UnknownError) {
                    String errorText = getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(item.getHref()), returnCode);
                    showShortToast(errorText);
                }
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                if (successCount > 0) {
                    showShortToast(getString(R.string.dialog_message_delete_complete, successCount));
                    setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                    finish();
                }
            }
        });
        deleteFileActionHelper.performAction(propStat);
    }

    /**
     * startTimerOnCreate is true only for a vault item while VaultLockDownTimeTracker.isOff()
     * returns true; for any non-vault item it is false.
     */
    public static Intent createIntent(@NonNull Context context, PropStat item) {
        return new Intent(context, NotSupportedFileViewerActivity.class)
                .putExtra("item", item)
                .putExtra("startTimerOnCreate", item.isVault() && VaultLockDownTimeTracker.isOff());
    }

    /**
     * The target is chosen by hasItem rather than by which confirmation dialog was shown, so a
     * server item always wins when both fields are set.
     */
    private void doDelete() {
        if (hasItem()) {
            deleteServerFile(item);
        } else {
            deleteLocalFile(mediaItem);
        }
    }

    private void doRename() {
        if (hasItem()) {
            showRenameDialog(item);
        }
    }

    /**
     * Needs a non-null item; the download button is visible only when hasItem is true. For
     * example, the first tap for resourceNo 42 starts the download and records 42, and a second
     * tap shows a three-second snackbar whose action opens the storage screen.
     */
    private void downloadItem() {
        if (downloadedResourceNos.contains(item.resourceNo)) {
            Snackbar snackbar = SnackbarUtils.make(snackbarContainer, R.string.viewer_already_downloaded, 3000);
            snackbar.setAction(R.string.viewstorage, this::openStorage);
            snackbar.show();
        } else {
            new DownloadFileActionHelper(this).performAction(item);
            showShortToast(getString(R.string.dialog_message_download));
            downloadedResourceNos.add(item.resourceNo);
        }
    }

    private void openStorage(@SuppressWarnings("unused") View v) {
        startActivity(StorageActivity.createIntent(this));
    }

    private boolean hasItem() {
        return item != null;
    }

    private boolean hasMediaItem() {
        return mediaItem != null;
    }

    /**
     * Must run after initViews, because it writes to the text views, and after the view models are
     * created in onCreate. The vault status is fetched by blocking on the future's get() on the
     * calling thread; any exception is only logged and leaves vaultStatus null.
     */
    private void initData() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        if (intent.hasExtra("item")) {
            item = intent.getParcelableExtra("item");
            if (item.isVault()) {
                try {
                    vaultStatus = vaultViewModel.getAvailableStatusAsync().get();
                } catch (Exception e) {
                    Timber.e(e, "exception on loading vaultStatus");
                }
            }
            // Title and filename both show the last path segment of the href, so
            // "/docs/report.pdf" displays as "report.pdf".
            titleView.setText(FilenameUtils.getName(item.getHref()));
            filenameView.setText(FilenameUtils.getName(item.getHref()));
            filesizeView.setText(SpaceUtils.INSTANCE.getReadableFileSize(item.getFileSize(), null));
        } else if (intent.hasExtra("media_data_item")) {
            mediaItem = intent.getParcelableExtra("media_data_item");
            titleView.setText(FilenameUtils.getName(mediaItem.getData()));
            filenameView.setText(FilenameUtils.getName(mediaItem.getData()));
            filesizeView.setText(SpaceUtils.INSTANCE.getReadableFileSize(mediaItem.getFileSize(), null));

        } else {
            finish();
        }
        // These run only after item or mediaItem has been assigned, because every one of them
        // branches on which of the two is present.
        updateFavoriteVisibility();
        updateDeleteButton();
        updateShareVisibility();
        updateDownloadUploadVisibility();
        updateOpenFileVisibility();
    }

    /**
     * The overlay is forced visible and the option button hidden, because this screen has no menu.
     */
    private void initViews() {
        contentView = findViewById(R.id.content);
        backgroundView = findViewById(R.id.background);
        topGradientView = findViewById(R.id.top_gradient);
        bottomGradientView = findViewById(R.id.bottom_gradient);
        overlay = findViewById(R.id.overlay);
        overlay.setVisibility(View.VISIBLE);


        snackbarContainer = findViewById(R.id.snackbar_container);
        findViewById(R.id.back).setOnClickListener(this);

        titleView = findViewById(R.id.title);
        titleView.setOnClickListener(this);

        findViewById(R.id.option).setVisibility(View.GONE);

        favoritesButton = findViewById(R.id.favorites);
        favoritesButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);

        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);

        downloadButton = findViewById(R.id.download);
        downloadButton.setOnClickListener(this);

        uploadButton = findViewById(R.id.upload);
        uploadButton.setOnClickListener(this);

        filenameView = findViewById(R.id.filename);
        filesizeView = findViewById(R.id.filesize);
        openFileView = findViewById(R.id.open_file);
        openFileView.setOnClickListener(this);

        // System window insets become padding on the overlay so its controls clear the status and
        // navigation bars; the insets are returned unconsumed for other listeners.
        contentView.setOnApplyWindowInsetsListener((view, insets) -> {
            overlay.setPadding(
                            insets.getSystemWindowInsetLeft(),
                            insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom());
            return insets;
        });

    }

    /**
     * These are passed as Kotlin function-type callbacks, which is why they return Unit.INSTANCE.
     */
    private Unit onNetworkDialogDownload() {
        downloadItem();
        return Unit.INSTANCE;
    }
    private Unit onNetworkDialogUpload() {
        uploadMediaItem();
        return Unit.INSTANCE;
    }

    /**
     * The first element of the pair is shown as the number of files deleted, and the second is not
     * read. The screen closes whatever the count, even zero.
     */
    private void onLocalDeleteResult(Pair<Integer, Integer> count) {
        hideProgress();
        showShortToast(getString(R.string.dialog_message_delete_complete, count.getFirst()));

        setResult(RESULT_OK, new Intent().putExtra("refresh", true));
        finish();
    }

    /**
     * A server item must first be downloaded to a temporary file, while a local file is handed
     * straight to an external viewer; in both cases a toast appears when no app can open it.
     */
    private void openItem() {
        if (hasItem()) {
            openTempFile(item);
        } else {
            if (!FileOpenHelper.startActionViewActivity(this, mediaItem)) {
                showShortToast(getString(R.string.error_no_linked_app_toview));
            }
        }
    }

    private void openTempFile(PropStat propStat) {
        showProgress(true);

        BaseFileActionHelper<PropStat> downloadTempFileActionHelper = new DownloadTempFileActionHelper(this, true);
        downloadTempFileActionHelper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) {
                // Opens the activity's item field rather than the callback's parameter.
                if (!FileOpenHelper.startActionViewActivity(NotSupportedFileViewerActivity.this, NotSupportedFileViewerActivity.this.item)) {
                    showShortToast(getString(R.string.error_no_linked_app_toview));
                }
            }

            @Override
            public void onError(PropStat item, int returnCode, String location) {
                Timber.d("onError(%s, %s, %s)", item.getHref(), returnCode, location);
                // A return code of -8000 shows the permission-denied message, -7000 the
                // insufficient-storage message, and any other code is shown in the generic message
                // with its number.
                switch (returnCode) {
                    case -8000:
                        showShortToast(getString(R.string.dialog_message_permission_denied));
                        break;
                    case -7000:
                        showShortToast(getString(R.string.dialog_message_insufficient_storage));
                        break;
                    default:
                        showShortToast(getString(R.string.dialog_message_unknown_error_code, returnCode));
                        break;
                }
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
            }
        });
        downloadTempFileActionHelper.performAction(propStat);
    }

    /**
     * For a file, the dialog is prefilled with the base name only; "report.final.pdf" gives
     * "report.final", with extension "pdf" kept aside. A folder keeps its whole name.
     */
    private void showRenameDialog(PropStat item) {
        String filename = item.getName();
        String fullName = FilenameUtils.getBaseName(filename);
        String extension = FilenameUtils.getExtension(filename);
        String name = !item.isFolder() ? fullName : filename;

        AlertHelper.showInputNameToRenameAlert(this, name, (t) -> renameItem(item, extension, t));
    }

    /**
     * The saved extension is reattached only to files that had one, so typing "summary" for
     * "report.final.pdf" gives "summary.pdf". The user cannot change the extension through this
     * dialog.
     */
    private void renameItem(PropStat propStat, String extension , String name) {
        String newName;
        if(propStat.isFile() && StringUtils.isNotEmpty(extension)) {
            newName = name + "." + extension;
        } else {
            newName = name;
        }

        showProgress();

        RenameFileActionHelper helper = new RenameFileActionHelper(this);
        helper.setTargetName(newName);
        helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) {
            }

            @Override
            public void onError(PropStat item, int returnCode, String failMessage) {
                hideProgress();
                // A shared item whose subPath is "/" has its error reported against the API_SERVER
                // type; every other item uses CMS.
                if (isSharedRootItem(item)) {
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, returnCode, failMessage);
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.CMS, returnCode, failMessage);
                }
            }

            private boolean isSharedRootItem(PropStat item) {
                return item.isShared(NotSupportedFileViewerActivity.this) && StringUtils.equals("/", item.getSubPath());
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();

                // The title is read from the activity's item field, since onComplete has no item
                // parameter; the filename label below is not refreshed.
                titleView.setText(FilenameUtils.getName(item.getHref()));

                // The refresh result is set but the screen stays open, unlike after a delete.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
            }
        });
        helper.performAction(propStat);
    }

    private void shareItem() {
        if (hasItem()) {
            showShareSheet(item);
        } else {
            Nds.event(DOCUMENT_VIEWER_TAG, "none", "app");
            FileOpenHelper.startActionSendActivity(this, mediaItem);

        }
    }

    /**
     * When data use is exceeded, a notice is shown and the sheet is never built. The single item
     * goes into the SparseArray under key 0, and clicks on the sheet are observed only to log an
     * event in selectedMenu.
     */
    private void showShareSheet(PropStat item) {
        Nds.event(DOCUMENT_VIEWER_TAG, "none", "send");

        if (SpaceUtils.INSTANCE.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, "TogetherMessage", null);
            return;
        }

        SparseArray<PropStat> items = new SparseArray<>();
        items.put(0, item);

        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray("argument_items_to_share", items);
        bundle.putBoolean("is_vault", item.isVault());
        if (item.hasCopyright()) {
            // copyrighted items may only be shared to external apps
            bundle.putBoolean("external_only", true);
        }

        ShareBottomSheetDialogFragment shareBottomSheetDialogFragment = new ShareBottomSheetDialogFragment();
        shareBottomSheetDialogFragment.setArguments(bundle);
        shareBottomSheetDialogFragment.getItemClickEvent().observe(this, this::selectedMenu);
        shareBottomSheetDialogFragment.show(getSupportFragmentManager(), ShareBottomSheetDialogFragment.class.getName());
    }

    /**
     * Maps each share target to its event label; any other sheet type logs nothing.
     */
    private void selectedMenu(ShareBottomSheetType type) {
        if(type instanceof ShareBottomSheetType.Blog) {
            Nds.event(DOCUMENT_VIEWER_TAG, "none", "blog");
        } else if(type instanceof ShareBottomSheetType.Mail) {
            Nds.event(DOCUMENT_VIEWER_TAG, "none", "mail");
        } else if(type instanceof ShareBottomSheetType.Cafe) {
            Nds.event(DOCUMENT_VIEWER_TAG, "none", "cafe");
        } else if(type instanceof ShareBottomSheetType.UrlShare) {
            Nds.event(DOCUMENT_VIEWER_TAG, "none", "shareurl");
        } else if(type instanceof ShareBottomSheetType.UrlRemove) {
            Nds.event(DOCUMENT_VIEWER_TAG, "none", "cancelurl");
        } else if(type instanceof ShareBottomSheetType.External) {
            Nds.event(DOCUMENT_VIEWER_TAG, "none", "app");
        }
    }

    /**
     * Sends the opposite of item.isProtected(). On success, the star is synced from the returned
     * item and the PROTECTED fetcher is removed from ItemFetchManager. The refresh result is set
     * only when no request failed.
     */
    private void toggleProtect() {
        showProgress();

        ProtectFileActionHelper helper = new ProtectFileActionHelper(this);
        helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
            @Override
            public void onError(PropStat item, int returnCode, String failMessage) {
                DialogType dialogType = showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NDRIVE, returnCode);
                if (dialogType == DialogType.UnknownError) {
                    String errorText = getString(R.string.dialog_message_unknown_error_code, returnCode);
                    ToastUtils.toast(errorText, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(PropStat item) {
                if (item == null) {
                    return;
                }
                setFavoriteFromItem(item);
                ItemFetchManager.getInstance().removeFetcher(ItemFetchManager.ItemType.PROTECTED);
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                hideProgress();
                if (failCount <= 0) {
                    setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                }
            }
        });

        helper.setProtect(!item.isProtected());
        helper.performAction(item);
    }

    /**
     * Wraps the single mediaItem in a list and uploads it to the folder path and resource key
     * stored in GalleryPreferences; onUploadStarted runs once the upload starts.
     */
    private void uploadMediaItem() {
        ArrayList<DeviceMediaData> localMediaDataList = new ArrayList<>();
        localMediaDataList.add(mediaItem);
        ManualUploadManager.INSTANCE.start(
                this,
                localMediaDataList,
                GalleryPreferences.getInstance(this).getUploadFolderPath(),
                GalleryPreferences.getInstance(this).getUploadFolderResourceKey(),
                null,
                false,
                false,
                this::onUploadStarted);
    }

    /**
     * Shows the upload toast and updates the status of the local item shown on screen.
     */
    private Unit onUploadStarted() {
        hideProgress();
        showShortToast(getString(R.string.dialog_message_upload));
        mediaItem.setStatus(2);
        return null;
    }

    /**
     * The lock observer is registered only if locking is on when this runs in onCreate; switching
     * it on later does not add an observer.
     */
    private void observeVaultLock() {
        if (VaultLockDownTimeTracker.isOn()) {
            vaultScreenLockViewModel.getLockCheckLiveData().observe(this, this::onVaultLocked);
        }
    }

    private void onVaultLocked(Boolean isLocked) {
        if (isLocked) {
            startActivity(new Intent(this, VaultScreenLockActivity.class));
        }
    }

    /**
     * Local media items never count as download-blocked.
     */
    private boolean isDownloadBlocked() {
        return hasItem() && item.blockedDownload;
    }

    /**
     * The star is hidden for local media, vault items and link-shared items; only the remaining
     * server items show it, checked from their protection state.
     */
    private void updateFavoriteVisibility() {
        if (hasMediaItem() || item.isVault() || item.isLinkShared()) {
            favoritesButton.setVisibility(View.GONE);
        } else {
            favoritesButton.setVisibility(View.VISIBLE);
            setFavoriteFromItem(item);
        }
    }

    /**
     * Local media can always be deleted. A server item hides delete when its ownership passes
     * canRead or when its download is blocked.
     */
    private void updateDeleteButton() {
        if (hasMediaItem()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else if (ItemProperties.Ownership.canRead(item.getOwnership()) || isDownloadBlocked()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Share is hidden only for download-blocked server items; local media and other server items
     * always show it enabled.
     */
    private void updateShareVisibility() {
        if (hasMediaItem()) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setEnabled(true);
        } else if (isDownloadBlocked()) {
            shareButton.setVisibility(View.GONE);
            shareButton.setEnabled(true);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setEnabled(true);
        }
    }

    /**
     * Download appears only for server items that are not blocked, and upload only for local
     * media. A blocked server item therefore shows neither button.
     */
    private void updateDownloadUploadVisibility() {
        downloadButton.setVisibility(hasItem() && !isDownloadBlocked() ? View.VISIBLE : View.GONE);
        uploadButton.setVisibility(!hasItem() ? View.VISIBLE : View.GONE);
    }

    private void updateOpenFileVisibility() {
        if (hasItem()) {
            item.getExtension();
        } else {
            FilenameUtils.getExtension(mediaItem.getFileName());
        }
        // the open-file button is always hidden, whatever the extension
        openFileView.setVisibility(View.GONE);
    }


    /**
     * All three delete-confirm types reach doDelete only on the dialog's positive button; every
     * other dialog type is passed to the superclass.
     */
    @Override
    public void onDialogClick(@NonNull DialogType type, int which) {
        switch (type) {
            case ServerSharedFileDeleteConfirm:
            case ServerFileDeleteConfirm:
            case DeviceFileDeleteConfirm:
                if (which == type.getPositiveBtn()) {
                    doDelete();
                }
                break;
            default:
                super.onDialogClick(type, which);
                break;
        }
    }

    /**
     * During a pull-down the background, overlay and both gradients fade, the content view scales
     * down, and no view is hidden outright.
     */
    @NotNull
    @Override
    public List<View> getOnDownFadeOutViews() {
        List<View> viewList = new ArrayList<>();
        viewList.add(backgroundView);
        viewList.add(overlay);
        viewList.add(topGradientView);
        viewList.add(bottomGradientView);
        return viewList;
    }

    @NotNull
    @Override
    public List<View> getOnDownHideViews() {
        return Collections.emptyList();
    }

    @NotNull
    @Override
    public List<View> getOnDownScaleDownViews() {
        return Collections.singletonList(contentView);
    }

    /**
     * These base-work and upward-gesture hooks need no handling on this screen.
     */
    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onUpGesture(float offset) {
    }

    @Override
    public void onUpGestureFinished() {
    }

    @Override
    public void onUpGestureCanceled() {
    }

    /**
     * For both of these request codes, fileLink becomes "Y" when the result is RESULT_OK and "N"
     * otherwise. The refresh result is set in either case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("requestCode=%s, resultCode=%s", requestCode, resultCode);
        switch (requestCode) {
            case 2384:
            case 2385:
                if (hasItem()) {
                    item.setFileLink(resultCode == RESULT_OK ? "Y" : "N");
                }
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Back is handled first and returns at once; the other ids are compared against a single
     * getId() value.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back) {
            this.finish();
            return;
        }

        int id = v.getId();
        if (id == R.id.title) {
            doRename();
        } else if (id == R.id.delete) {
            // The confirmation dialog type depends on whether the server item is shared, and local
            // files get their own type; each receives "1" as its argument.
            if (hasItem()) {
                if (item.isShared(this)) {
                    showDialog(DialogType.ServerSharedFileDeleteConfirm, String.valueOf(1));
                } else {
                    showDialog(DialogType.ServerFileDeleteConfirm, String.valueOf(1));
                }
            } else {
                showDialog(DialogType.DeviceFileDeleteConfirm, String.valueOf(1));
            }
        } else if (id == R.id.share) {
            shareItem();
        } else if (id == R.id.favorites) {
            toggleProtect();
        } else if (id == R.id.download) {
            startDownloadIfNetworkAvailable();
        } else if (id == R.id.upload) {
            startUploadIfNetworkAvailable();
        } else if (id == R.id.open_file) {
            openItem();
        }
    }

    /**
     * View models are created first, because observeVaultLock and initData use them.
     * setContentView must come before initViews, and restoreState runs after initData so a saved
     * item replaces the one read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vaultViewModel = new ViewModelProvider(this, VaultViewModel.Companion.getFactory())
                            .get(VaultViewModel.class);
        vaultScreenLockViewModel = new ViewModelProvider(this)
                                    .get(VaultScreenLockViewModel.class);

        if (vaultScreenLockViewModel.getStartTimerOnCreate()) {
            vaultScreenLockViewModel.startTimer();
        }

        setContentView(R.layout.not_supported_viewer_activity);
        setStatusBarColor(Color.BLACK);
        setVisibleActionbar(false);

        observeVaultLock();

        initViews();
        initData();
        restoreState(savedInstanceState);
    }

    /**
     * stopTimer is guarded by the same condition that started the timer in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vaultScreenLockViewModel.getStartTimerOnCreate()) {
            vaultScreenLockViewModel.stopTimer();
        }
    }

    /**
     * Reads the same keys that restoreState reads during onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * On every resume, the lock screen is opened if VaultLockDownTimeTracker says the vault should
     * lock.
     */
    @Override
    public void onResume() {
        super.onResume();
        Nds.site(DOCUMENT_VIEWER_TAG);

        if (VaultLockDownTimeTracker.INSTANCE.shouldLock()) {
            startActivity(new Intent(this, VaultScreenLockActivity.class));
        }
    }

    /**
     * Saved under the same keys as the intent extras, so restoreState and initData read the same
     * names.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (hasItem()) {
            outState.putParcelable("item", item);
        }
        if (hasMediaItem()) {
            outState.putParcelable("media_data_item", mediaItem);
        }
    }

    /**
     * Every touch or key event restarts the screen-lock timer.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        vaultScreenLockViewModel.restartTimer();
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("item")) {
                item = savedInstanceState.getParcelable("item");
            }
            if (savedInstanceState.containsKey("media_data_item")) {
                mediaItem = savedInstanceState.getParcelable("media_data_item");
            }
        }
    }
}
