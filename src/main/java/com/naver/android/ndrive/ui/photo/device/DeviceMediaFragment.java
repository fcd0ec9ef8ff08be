/*
 * Shows the media stored on the device as a date-grouped grid and lets the user open, select,
 * share, delete, play and upload items, either on its own screen or inside an upload picker. A
 * DeviceMediaItemFetcher, taken from ItemFetchManager in the constructor, holds the loaded list
 * and the checked state; the adapter reads from it, and the fetcher's callback runs refreshContent
 * and restoreScroll on the main thread once a count arrives. onCreate gets the view model, and
 * onCreateView builds the binding, recycler, adapter, edit menu and listeners. onResume then loads
 * or refreshes the list when the phone photo setting is on. Each selection change is pushed
 * through updateActionBarTitle, updateEditMenu and updateCheckedState to a listener, a
 * DevicePhotoActivity host or an upload picker host.
 */
package com.naver.android.ndrive.ui.photo.device;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.common.support.ui.storage.LocalFileDeleteManager;
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem;
import com.naver.android.ndrive.common.support.utils.AccessibilityUtils;
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils;
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.core.databinding.PhotoDeviceMediaFragmentBinding;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.photo.DeviceMediaItemFetcher;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.export.SendHelper;
import com.naver.android.ndrive.helper.FetchAllProgressHelper;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.prefs.AppFirstRunPreferences;
import com.naver.android.ndrive.prefs.BadgePreferences;
import com.naver.android.ndrive.prefs.GalleryPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.repository.DeviceMediaLoadType;
import com.naver.android.ndrive.transfer.manager.ManualUploadManager;
import com.naver.android.ndrive.transfer.model.TransferShareInfo;
import com.naver.android.ndrive.ui.appwidget.GalleryWidgetUtils;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog;
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment;
import com.naver.android.ndrive.ui.editmenu.EditMenuController;
import com.naver.android.ndrive.ui.editmenu.EditMenuType;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.naver.android.ndrive.ui.photo.viewer.check.PhotoCheckViewerActivity;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.ui.setting.DeveloperOptions;
import com.naver.android.ndrive.ui.setting.SettingPhonePhotoActivity;
import com.naver.android.ndrive.ui.transfer.TransferMainActivity;
import com.naver.android.ndrive.ui.transfer.UploadMediaBaseFragment;
import com.naver.android.ndrive.ui.transfer.uploadPicker.UploadMediaPickActivity;
import com.naver.android.ndrive.ui.video.VideoPlayerActivity;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.PinchZoomRecyclerView;
import com.naver.android.ndrive.utils.HtmlUtil;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.naver.android.ndrive.utils.ToastUtils;
import com.nhn.android.ndrive.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;
import kotlin.Unit;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * The host is detected at runtime: the injector field, a DevicePhotoActivity host, or a host that
 * implements OnUploadMediaListener each take a different branch in the UI update methods below.
 */
public class DeviceMediaFragment extends PhotoBaseFragment implements UploadMediaBaseFragment {

    /**
     * Argument keys written by newInstance and read back by getBucketId, getListMode and
     * isAddAllPhotoOrVideo.
     */
    public static final String EXTRA_BUCKET_ID   = "extra_bucket_id";
    public static final String EXTRA_LIST_MODE   = "extra_list_mode";
    public static final String EXTRA_SHARE_NO    = "extra_share_no";
    public static final String EXTRA_SHARE_KEY   = "extra_share_key";
    /**
     * Request code for FolderPickerActivity; its result is unpacked in onActivityResult into the
     * upload destination fields.
     */
    public static final int REQUEST_CODE_FIND_FOLDER = 100;

    /**
     * Created in initAdapter during onCreateView. Many methods null-check it because fetcher
     * callbacks, visibility hints and dialog clicks can arrive before the view exists.
     */
    private DeviceMediaRecyclerViewAdapter adapter;
    private EditMenuController editMenuController;

    /**
     * Scoped to the host activity in initViewModel; its disposable container holds the RxJava
     * subscriptions started by the delete paths.
     */
    private DevicePhotoViewModel viewModel;

    /**
     * Obtained from ItemFetchManager under the DEVICE_MEDIA type, so the loaded list, checked
     * items and saved scroll position belong to that shared fetcher and not to this fragment
     * alone.
     */
    private DeviceMediaItemFetcher itemFetcher;
    /**
     * Upload destination state. showUploadPickMenu fills it from GalleryPreferences, a
     * FolderPickerActivity result overwrites it, and startManualUpload passes it on when uploading
     * to the chosen folder.
     */
    private ItemFetchManager.ItemType itemType;
    private String uploadResourceKey;
    private String folderPath;
    private String shareKey;
    private long shareNo;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    private String shareName;

    /**
     * Set in initAdapter only when the host activity implements OnUploadMediaListener; it stays
     * null on the plain device photo screen.
     */
    private UploadMediaBaseFragment.OnUploadMediaListener uploadListener;

    /**
     * Tag of the progress dialog shown while all items are being checked; setAllItemsChecked shows
     * it and onItemAdapterChecked hides it.
     */
    private static final String CHECK_ALL_TAG = "isCheckAll";
    /**
     * Created in initRecyclerView; onItemLongClick activates it so that dragging after a long
     * press selects a range.
     */
    private GestureDragSelectTouchListener dragSelectListener;
    private PhotoDeviceMediaFragmentBinding binding;

    /**
     * The fetcher and its callback are set up at construction, so the fetcher exists before any
     * lifecycle method reads it.
     */
    public DeviceMediaFragment() {
        initItemFetcher();
    }

    public static DeviceMediaFragment newInstance() {
        return new DeviceMediaFragment();
    }

    /**
     * No arguments bundle is set here; initAdapter instead forces PHOTO_VIDEO_ADD because the
     * injector is non-null, and getBucketId returns null, so every bucket is loaded.
     */
    public static DeviceMediaFragment newInstance(PhotoFragmentInjector photoFragmentInjector) {
        final DeviceMediaFragment fragment = new DeviceMediaFragment();
        fragment.injector = photoFragmentInjector;

        return fragment;
    }

    /**
     * Delegates with share number 0 and a null share key, so the adapter's isUrlShared ends up
     * false.
     */
    public static DeviceMediaFragment newInstance(ListMode listMode, String bucketId) {
        return newInstance(listMode, bucketId, 0, null);
    }

    /**
     * The list mode is stored as its ordinal and turned back into a ListMode by getListMode, so
     * the argument only round-trips while the ListMode constant order stays the same.
     */
    public static DeviceMediaFragment newInstance(ListMode listMode, String bucketId, long shareNo, String shareKey) {
        final DeviceMediaFragment fragment = new DeviceMediaFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_LIST_MODE, listMode.ordinal());
        args.putString(EXTRA_BUCKET_ID, bucketId);
        args.putLong(EXTRA_SHARE_NO, shareNo);
        args.putString(EXTRA_SHARE_KEY, shareKey);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing true runs the override below, which resets the new media badge and shows the
        // guide only when the host is DevicePhotoActivity and the fragment is already resumed.
        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is inflated before initViews, which builds the adapter that later steps
        // such as updateDeleteInfoBanner read.
        binding = PhotoDeviceMediaFragmentBinding.inflate(inflater);

        initViews(binding.getRoot());
        setListener();
        setVaultVerifyResultListener();

        // Injector hosts stretch the pull-to-refresh container to fill its parent.
        if (injector != null) {
            binding.swipeRefreshLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Needs the adapter that initViews created; the banner is hidden in the add modes used by
        // upload pickers.
        updateDeleteInfoBanner();

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so the view model is ready when the fetcher callback first
        // posts its work.
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title, menu and check-all state are re-read from the shared fetcher, since another
        // screen may have changed its checks while this one was paused.
        updateActionBarTitle();
        updateEditMenu();
        updateCheckedState();
        editMenuController.updateLabMenu();

        // With the phone photo setting on, an already loaded list is only re-bound to the adapter;
        // an empty list starts a fresh load through loadDeviceMedia.
        if (GalleryPreferences.getInstance(getActivity()).getPhotoPhoneEnable()) {
            binding.disabledView.setVisibility(View.GONE);

            if (!itemFetcher.getItemDataList().isEmpty()) {
                refreshContent();
            } else {
                loadDeviceMedia();
            }
        } else {
            // With the setting off, group headers are cleared, pull-to-refresh is disabled and the
            // disabled view is shown, whose button opens the phone photo settings page.
            if (adapter != null) {
                adapter.resetHeaderList();
            }

            binding.swipeRefreshLayout.setEnabled(false);
            binding.disabledView.setVisibility(View.VISIBLE);

            updateRightButton();
            setEditMenuVisibility();

            if (listener != null) {
                listener.onSetActionBarTitle();
            } else {
                updateActionBarTitle();
            }
        }

        // Only the visible page resets the new media badge, may show the one-time guide and allows
        // video previews to run.
        if (getUserVisibleHint()) {
            if (getActivity() instanceof DevicePhotoActivity) {
                resetNewDeviceMediaCount();
                showPhotoPhoneGuideDialog();
            }
            adapter.isRunningVideo = true;
        }

        // Redraw so the rows pick up the preview flag and any list changes made above.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // 백그라운드 진입 또는 화면 전환시 Pause 됨
        if (adapter != null) {
            // Previews are halted while the screen is in the background; onResume and
            // setUserVisibleHint turn the flag back on.
            adapter.isRunningVideo = false;
            adapter.stopPreViewVideo();
        }
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // Passing false runs the override, which stops video previews while the adapter still
        // exists.
        setUserVisibleHint(false);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and then the fetcher through their onCleared methods when the
        // fragment itself is destroyed.
        if (adapter != null) {
            adapter.onCleared();
        }
        if (itemFetcher != null) {
            itemFetcher.onCleared();
        }
        super.onDestroy();
    }

    /**
     * Acts only inside DevicePhotoActivity. Becoming visible while resumed resets the badge, may
     * show the guide and restarts previews; any other combination stops the previews.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getActivity() instanceof DevicePhotoActivity) {
            if (isVisibleToUser && isResumed()) {
                resetNewDeviceMediaCount();
                showPhotoPhoneGuideDialog();

                if (adapter != null) {
                    adapter.isRunningVideo = true;
                    adapter.resetAndPlayVideo();
                }
            } else {
                if (adapter != null) {
                    adapter.stopPreViewVideo();
                    adapter.isRunningVideo = false;
                }
            }
        }
    }

    @Override
    public Timeline getTimeline() {
        // Falls back to the daily timeline until the adapter exists, so callers such as
        // setEditMenuVisibility can always compare timelines.
        if (adapter != null) {
            return adapter.getTimeline();
        }
        return Timeline.PHOTO_DAILY;
    }

    @Override
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    @NonNull
    @Override
    public String getNdsScreen() {
        // Screen name reported with Nds events. In an upload picker, PHOTO_ADD gives UploadPhoto
        // and VIDEO_ADD gives UploadVideo; other modes give UploadFolder for a single bucket and
        // UploadAllPhotoVideo otherwise. isAddAllPhotoOrVideo also copies the share arguments into
        // fields as it runs.
        if (getActivity() instanceof UploadMediaPickActivity) {
            switch (getListMode()) {
                case PHOTO_ADD:
                    return "UploadPhoto";
                case VIDEO_ADD:
                    return "UploadVideo";
                default:
                    if (!isAddAllPhotoOrVideo()) {
                        return "UploadFolder";
                    }
                    return "UploadAllPhotoVideo";
            }
        }
        return "PhonePhoto";
    }

    @NotNull
    @Override
    public String getNdsCategory() {
        // Upload pickers report every event under the "nor" category; other hosts use the base
        // class value.
        if (getActivity() instanceof UploadMediaPickActivity) {
            return "nor";
        }
        return super.getNdsCategory();
    }

    private boolean onItemLongClick(int position) {
        //연도별일때 리스트 롱텝 방지
        if (adapter.getTimeline().isYear()) {
            return true;
        }

        // From normal mode a long press switches to edit mode, through the listener when one is
        // set or else through a DevicePhotoActivity host.
        if (adapter.getListMode().isNormalMode()) {
            Nds.event(getNdsScreen(), getNdsCategory(), "longpress");

            if (listener != null) {
                listener.onModeChange(ListMode.EDIT);
            } else if (getActivity() instanceof DevicePhotoActivity) {
                ((DevicePhotoActivity) getActivity()).setEditMode();
            }
        }

        // Starts drag selection at the pressed row; the drag receiver then routes each row it
        // passes over into onItemClickAction.
        dragSelectListener.setIsActive(true, position);
        return false;
    }

    /**
     * Checking all goes through checkAllItems, which shows fetch progress and checks afterwards;
     * unchecking clears every check at once.
     */
    @Override
    public void onCheckAll(boolean checked) {
        if (adapter == null) return;

        Nds.event(getNdsScreen(), "nor", checked ? "selall" : "deselect");

        if (checked) {
            checkAllItems();
        } else {
            setAllItemsChecked(false);
        }
    }

    @Override
    public void onAllItemChecked(boolean checked) {
        onCheckAll(checked);
    }

    @Override
    public void onGroupCheckButtonClick() {
        // After the base class call, the title, edit menu and check-all state are re-read from the
        // fetcher.
        super.onGroupCheckButtonClick();
        Nds.event(getNdsScreen(), "edit", "selgroup");

        updateActionBarTitle();
        updateEditMenu();
        updateCheckedState();
    }

    @Override
    public void onGroupUploadButtonClick() {
        super.onGroupUploadButtonClick();

        // The base class call happens first even without an adapter; only the upload itself needs
        // it.
        if (adapter == null) return;

        Nds.event(getNdsScreen(), "nor", "selgroup");

        // Passing true uploads to the default folder saved in GalleryPreferences instead of the
        // folder chosen in the upload bar.
        doUpload(true);
    }

    private void onItemClickAction(int position) {
        // Despite its name, this holds the fetcher index of the row; the raw position is still
        // used for the adapter's check calls.
        int adapterPosition = adapter.getFetcherPosition(position);
        switch (adapter.getListMode()) {
            case PHOTO_ADD:
            case VIDEO_ADD:
            case PHOTO_VIDEO_ADD:
            case EDIT:
                // The developer option checks media rows (view type 2) from the tapped row onward,
                // at most 1000 of them and never past the end. Example: a tap on row 10 of 500
                // rows gives a limit of min(1010, 500) = 500, so rows 10 to 499 are checked.
                if (DeveloperOptions.SELECT_MULTIPLE_ITEMS.isOn()) {
                    long tmpPos = position + 1000;
                    tmpPos = Long.min(tmpPos, adapter.getItemCount());

                    for (int i = position; i < tmpPos; i++) {
                        if (adapter.getItemViewType(i) == 2) {
                            adapter.setChecked(i, true);
                        }
                    }
                } else {
                    adapter.toggleChecked(position);
                }
                updateActionBarTitle();
                updateEditMenu();
                updateCheckedState();

                Nds.event(getNdsScreen(), getNdsCategory(), "select");
                break;
            default:
                // A file deleted outside the app is dropped from the fetcher, and the dialog's
                // click handler in onDialogClick reloads the whole list.
                if ( ! NFileUtils.checkFileExists(itemFetcher.getHref(adapterPosition)) ) {
                    itemFetcher.removeItem(adapterPosition);
                    showDialog(DialogType.DeviceFileNotExist);
                    return;
                }

                // 아래에서 이미지 파일을 미리본다. (포토뷰어 사용)
                FileType type = FileType.from(FilenameUtils.getExtension(itemFetcher.getHref(adapterPosition)));
                // 사진, 동영상 파일일경우 미리보기
                if (type.isImageOrVideo()) {
                    openItemViewer(itemFetcher, adapterPosition);
                } else {
                    // Types other than images and videos are opened through FileOpenHelper, which
                    // needs the host to be an NDriveBaseActivity.
                    FileOpenHelper.open((NDriveBaseActivity)getActivity(), itemFetcher.getItem(adapterPosition));
                }

                // 첫번째 뷰 저장
                itemFetcher.setFirstVisibleViewForRecyclerView(binding.zoomRecyclerView);

                // Nds event for a tap that opens an item.
                Nds.event(getNdsScreen(), "nor", "tap");
                break;
        }
    }

    private ListMode getListMode() {
        // Needs a non-null arguments bundle; initAdapter and isAddAllPhotoOrVideo check for one
        // first. A missing key gives ordinal 0.
        Bundle arguments = getArguments();
        int ordinal = arguments.getInt(EXTRA_LIST_MODE, 0);
        return ListMode.getListMode(ordinal);
    }

    /**
     * Only reachable through the PLAY_VIDEO menu, which updateEditMenu enables when every checked
     * item is a video. Each player item gets a thumbnail URI built from the item's file path.
     */
    private void playVideo() {
        VideoPlayerItem[] items = new VideoPlayerItem[itemFetcher.getCheckedCount()];
        for (int i = 0; i < itemFetcher.getCheckedCount(); i++) {
            // SparseArray.valueAt walks values in ascending key order, so the videos play in list
            // order.
            DeviceMediaData deviceMediaData = itemFetcher.getCheckedItems().valueAt(i);
            items[i] = new VideoPlayerItem.Builder()
                    .setItem(getContext(), deviceMediaData)
                    .setThumbnailUrl(ThumbnailUrl.buildFileUri(deviceMediaData.getData()).toString())
                    .build();
        }
        VideoPlayerActivity.startActivity(getContext(), items, false);
    }

    /**
     * Null for instances created without arguments, which leads resetAndLoadData to receive no
     * bucket filter.
     */
    private String getBucketId() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            return arguments.getString(EXTRA_BUCKET_ID);
        }

        return null;
    }

    /**
     * Returns an empty list before the adapter exists. Null entries are skipped and each kept item
     * is flagged as checked before being added.
     */
    @Override
    public ArrayList<DeviceMediaData> getCheckedItem() {
        ArrayList<DeviceMediaData> checkedItems = new ArrayList<>();
        if (adapter == null) {
            return checkedItems;
        }

        SparseArray<DeviceMediaData> checkedList = itemFetcher.getCheckedItems();
        for (int i = 0; checkedList.size() > i; i++) {
            DeviceMediaData deviceMediaData = checkedList.valueAt(i);

            if ( deviceMediaData != null ) {
                deviceMediaData.setChecked(true);
                checkedItems.add(deviceMediaData);
            }
        }

        //선택의 역순으로 구성
        Collections.reverse(checkedItems);
        return checkedItems;
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void onModeChange(ListMode changeMode) {
        // Every mode change clears all checks; returning to normal mode hides both the edit bar
        // and the upload folder bar.
        super.onModeChange(changeMode);
        if (adapter == null) return;

        adapter.setListMode(changeMode);
        adapter.setAllChecked(false);
        if (changeMode.isNormalMode()) {
            setEditModeBar(false);
            showFolderUploadLayout(false);
        } else {
            setEditModeBar(true);
        }
        // Pull-to-refresh is allowed only in normal mode, so a refresh cannot reset checks during
        // a selection.
        binding.swipeRefreshLayout.setEnabled(changeMode.isNormalMode());
        adapter.notifyDataSetChanged();
        updateEditMenu();
    }

    @Override
    public void updateFolder(final long shareNo, final String shareKey) {
        // Stored on the fragment as well as on the adapter so that later uploads and folder
        // picking use the same share values.
        this.shareNo = shareNo;
        this.shareKey = shareKey;

        adapter.shareNo = shareNo;
        adapter.isUrlShared = StringUtils.isNotEmpty(shareKey);
        adapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh handler. Checks are cleared and the UI updated before the load starts; the
     * refresh spinner is stopped later, in the fetcher callbacks.
     */
    private void reloadAll() {
        if (adapter != null) {
            adapter.setAllChecked(false);
        }

        updateEditMenu();
        updateActionBarTitle();
        updateCheckedState();
        loadDeviceMedia();
        hideProgress();
    }

    private void loadDeviceMedia() {
        final Activity activity = getActivity();
        // Returns when the fragment is detached, because the permission check and the load both
        // need a Context.
        if (activity == null || !isAdded()) {
            return;
        }

        // Stops any fling so the list does not keep scrolling while its data is replaced.
        binding.zoomRecyclerView.stopScroll();
        // Progress is hidden again by the fetcher callbacks onCountChange or onFetchError.
        showProgress(true);

        if (adapter != null) {
            adapter.setAllChecked(false);
            binding.swipeRefreshLayout.setEnabled(adapter.getListMode().isNormalMode());
        }

        if (NDrivePermissionCheckUtil.hasStoragePermission(activity)) {
            DeviceMediaLoadType loadType;
            // The list mode picks the load type: PHOTO_ADD loads photos, VIDEO_ADD videos,
            // PHOTO_VIDEO_ADD both, and every other mode loads DEVICE_MEDIA.
            switch (adapter.listMode) {
                case PHOTO_ADD:
                    loadType = DeviceMediaLoadType.PHOTO;
                    break;
                case VIDEO_ADD:
                    loadType = DeviceMediaLoadType.VIDEO;
                    break;
                case PHOTO_VIDEO_ADD:
                    loadType = DeviceMediaLoadType.PHOTO_VIDEO;
                    break;
                default:
                    loadType = DeviceMediaLoadType.DEVICE_MEDIA;
                    break;
            }
            itemFetcher.resetAndLoadData(getContext(), getBucketId(), loadType, null);
            return;
        }

        // Without storage permission nothing is loaded: the requested permissions and the media
        // location grant are logged, a short toast is shown and the host activity is closed.
        Timber.tag("UserInfo").i("DeviceMediaLoader fail. permission is not granted. check : %s, MEDIA_LOCATION : %s",
                Arrays.asList(NDrivePermissionCheckUtil.getStoragePermissions()),
                NDrivePermissionCheckUtil.hasPermissions(activity, new String[]{"android.permission.ACCESS_MEDIA_LOCATION"}));
        ToastUtils.toast("\uc678\uc7a5 \uba54\ubaa8\ub9ac \uc811\uadfc \uad8c\ud55c\uc774 \uc2b9\uc778\ub418\uc9c0 \uc54a\uc544 \ud30c\uc77c \uc815\ubcf4\ub97c \uc0ac\uc6a9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.",
                Toast.LENGTH_SHORT);
        activity.finish();
    }

    /**
     * Re-binds the adapter to the fetcher and refreshes the empty view and title; called after
     * each load and on resume when data already exists.
     */
    private void refreshContent() {
        if (getActivity() == null) {
            return;
        }

        // Without an adapter only the empty view can be updated.
        if (adapter == null) {
            updateEmptyView();
            return;
        }

        adapter.setItemFetcher(itemFetcher);
        updateEmptyView();

        if (listener != null) {
            listener.onSetActionBarTitle();
        } else {
            updateActionBarTitle();
        }

        // Pull-to-refresh is enabled only in normal mode.
        binding.swipeRefreshLayout.setEnabled(adapter.getListMode().isNormalMode());
    }

    /**
     * Shown at most once: the preference flag is cleared right after the dialog is shown,
     * whichever button is pressed later.
     */
    private void showPhotoPhoneGuideDialog() {
        if (getActivity() == null) return;

        GalleryPreferences instance = GalleryPreferences.getInstance(getActivity());
        if (!instance.isShowPhotoPhoneGuide()) {
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setMessage(HtmlUtil.fromHtml(getActivity().getString(R.string.device_file_warning_access)));
        // Not cancelable, so the guide can only be closed through one of its buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.settings_phone_photo_set, this::onPhonePhotoSettingConfirmed);
        builder.setNegativeButton(R.string.photo_device_setting_guide_negative, (dialog, which) -> dialog.dismiss());
        builder.show();

        // 더 이상 다이얼로그 보이지 않도록 설정
        GalleryPreferences.getInstance(getActivity()).setShowPhotoPhoneGuide(false);
    }

    private void onPhonePhotoSettingConfirmed(DialogInterface dialog, int which) {
        showPhonePhotoSettingPage();
    }

    private void showPhonePhotoSettingPage() {
        Intent intent = new Intent(getActivity(), SettingPhonePhotoActivity.class);
        startActivity(intent);
    }

    /**
     * The row position is turned into a fetcher index before checking. doUpload then sends every
     * checked item, so items checked earlier go to the default folder as well.
     */
    private void uploadItem(final int position) {
        itemFetcher.setChecked(adapter.getFetcherPosition(position), true);
        doUpload(true);

        Nds.event(getNdsScreen(), "nor", "uploadthis");
    }

    private void updateCheckedState() {
        // True when at least one item is checked; the listener or DevicePhotoActivity host uses it
        // for its check-all control.
        boolean checked = itemFetcher != null && itemFetcher.hasChecked();

        if (listener != null) {
            listener.onActionBarAllChecked(checked);
        } else if (getActivity() instanceof DevicePhotoActivity) {
            ((DevicePhotoActivity) getActivity()).updateCheckMenu(checked);
        }
    }

    /**
     * In edit mode the title switches to the counted string once anything is checked and is sent
     * together with the count. In add modes the picker gets the checked and total counts instead.
     * Normal mode changes nothing.
     */
    private void updateActionBarTitle() {
        if (adapter != null) {
            if (adapter.getListMode().isEditMode()) {
                String title = getString(R.string.photo_gnb_edit_title);
                int checkedCount = itemFetcher.getCheckedCount();
                if (checkedCount > 0) {
                    title = getString(R.string.photo_gnb_edit_title_with_count);
                }

                if (listener != null) {
                    listener.onActionBarChangeTitle(title);
                    listener.onActionBarChangeTitleCount(checkedCount);
                } else if (getActivity() instanceof DevicePhotoActivity) {
                    ((DevicePhotoActivity) getActivity()).updateTitle(title, checkedCount);
                }
            } else if (adapter.getListMode().isAddMode()) {
                if (uploadListener != null) {
                    uploadListener.onSelectedCountChanged(itemFetcher.getCheckedCount(), itemFetcher.getItemCount());
                }
            }
        }
    }

    private void updateEmptyView() {
        // The empty view follows the fetcher's list and not the adapter's rows, which include
        // headers.
        if (itemFetcher.getItemDataList().isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
        updateRightButton();

        setEditMenuVisibility();
    }

    private void setEditMenuVisibility() {
        // Only hides the menu, on the visible page in the year timeline; setTimeline shows it
        // again when leaving the year view.
        if (getActivity() instanceof DevicePhotoActivity && getUserVisibleHint() && getTimeline().isYear()) {
            // 연도별에서 편집메뉴 안보임
            ((DevicePhotoActivity) getActivity()).setEditMenuVisible(false);
        }
    }

    private void setAllItemsChecked(boolean checked) {
        if (adapter != null) {
            BaseActivity activity = (BaseActivity) getActivity();

            // Only checking all shows a progress dialog; unchecking is applied right away.
            if (checked && activity != null) {
                hideProgress(); // To prohibit dialog which is caused by select all clicked many times.

                activity.showProgress(CHECK_ALL_TAG, true, false);
            }
            // The adapter reports completion through allCheckItems, which onItemAdapterChecked
            // observes and which hides the progress dialog.
            adapter.setAllChecked(checked);
        }
    }

    /**
     * Pinching steps the grid daily to monthly to yearly and stops at yearly; only normal mode
     * allows it, so a selection is not disturbed.
     */
    private void setZoomIn() {
        if (!adapter.getListMode().isNormalMode()) {
            return;
        }

        Timeline timeline = adapter.getTimeline();
        if (timeline == Timeline.PHOTO_DAILY) {
            setTimeline(Timeline.PHOTO_MONTH);
        } else if (timeline == Timeline.PHOTO_MONTH) {
            setTimeline(Timeline.PHOTO_YEAR);
        }
    }

    /**
     * Spreading steps back yearly to monthly to daily and stops at daily; only normal mode allows
     * it.
     */
    private void setZoomOut() {
        if (!adapter.getListMode().isNormalMode()) {
            return;
        }
        Timeline timeline = adapter.getTimeline();
        if (timeline == Timeline.PHOTO_MONTH) {
            setTimeline(Timeline.PHOTO_DAILY);
        } else if (timeline == Timeline.PHOTO_YEAR) {
            setTimeline(Timeline.PHOTO_MONTH);
        }
    }

    private void openUploadMenu(final View view) {
        Nds.event(getNdsScreen(), "edit", "upload");

        // While ManualUploadManager reports that it is inserting rows, uploads are refused; the
        // dialog's positive button opens the transfer screen.
        if (ManualUploadManager.INSTANCE.getDbInserting().getValue()) {
            showDialog(DialogType.UploadFailForPrepare);
            return;
        }

        showUploadPickMenu();
    }

    /**
     * Loads the last upload destination from preferences. A type string that is not an ItemType
     * name makes valueOf throw, and the type falls back to MY_ONLY_FOLDER; then the folder bar
     * replaces the edit bar.
     */
    private void showUploadPickMenu() {
        GalleryPreferences preference = GalleryPreferences.getInstance(getActivity());
        folderPath = preference.getUploadFolderPath();
        uploadResourceKey = preference.getUploadFolderResourceKey();
        String itemTypeName = convertItemTypeString(preference.getUploadFolderType());
        try {
            itemType = ItemFetchManager.ItemType.valueOf(itemTypeName);
        } catch(IllegalArgumentException e) {
            itemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
        }
        binding.uploadModeLayout.currentFolderText.setText(getFolderName(folderPath));
        binding.uploadModeLayout.currentFolderIcon.setImageResource(ResourceUtils.getFolderIconResourceId(itemType, folderPath));
        showFolderUploadLayout(true);
        setEditModeBar(false);
    }

    /**
     * Maps stored type strings onto ItemType names. Example: "share_from_folder" becomes
     * SHARED_FOLDER, and "root" or "default_folder" becomes MY_ONLY_FOLDER. An empty string also
     * gives MY_ONLY_FOLDER, and any other string is returned unchanged for valueOf to check.
     */
    private String convertItemTypeString(final String strType) {
        if (StringUtils.isEmpty(strType)) {
            return ItemFetchManager.ItemType.MY_ONLY_FOLDER.toString();
        }

        if (strType.equals("root_shared_folder")) {
            return ItemFetchManager.ItemType.SHARED_ROOT_FOLDER.toString();
        } else if (strType.equals("share_from_folder")) {
            return ItemFetchManager.ItemType.SHARED_FOLDER.toString();
        } else if (strType.equals("share_to_folder")) {
            return ItemFetchManager.ItemType.SHARING_ROOT_FOLDER.toString();
        } else if (strType.equals("root") || strType.equals("default_folder")) {
            return ItemFetchManager.ItemType.MY_ONLY_FOLDER.toString();
        }
        return strType;
    }

    private String getFolderName(final String path) {
        // The last path segment is wrapped in slashes before comparing, so only a segment of
        // exactly ".vault" gets the locked folder label.
        String folderName = NFileUtils.getLastPath(requireContext(), path);
        if (StringUtils.equals("/" + folderName + "/", "/.vault/")) {
            return getString(R.string.locked_folder_menu);
        }
        return folderName;
    }

    private void updateEditMenu() {
        // Any check enables every menu. PLAY_VIDEO then stays enabled only when all checked items
        // are videos, and SHARE only up to 2000 items, the same limit shareSelectedItems enforces.
        if (itemFetcher != null && itemFetcher.getCheckedCount() > 0) {
            editMenuController.setEnableAllMenu(true);
            // 전체 선택 파일이 동영상일 때만 play 활성화
            editMenuController.setEnableMenu(EditMenuType.PLAY_VIDEO, itemFetcher.isAllVideoChecked());
            editMenuController.setEnableMenu(EditMenuType.SHARE, itemFetcher.getCheckedCount() <= 2000);
        } else {
            editMenuController.setEnableAllMenu(false);
        }
    }

    private void deleteMediaFile() {
        // Over the limit, the limit value is passed as both dialog arguments and nothing is
        // deleted.
        if (itemFetcher.getCheckedCount() > LocalFileDeleteManager.DELETE_MAX_COUNT) {
            String[] strings = {String.valueOf(LocalFileDeleteManager.DELETE_MAX_COUNT), String.valueOf(LocalFileDeleteManager.DELETE_MAX_COUNT)};
            CommonDialog.newInstance(DialogType.DevicePhotoFileDeleteMaxCount, strings).show(getChildFragmentManager(), CommonDialog.TAG);
        } else {
            showProgress(true);
            final LocalFileDeleteManager manager = new LocalFileDeleteManager(requireContext());
            // The delete runs on the computation scheduler and the result is handled on the main
            // thread; the subscription is held by the view model's disposable container.
            viewModel.getDisposable().add(Single.create(emitter -> deleteMediaFiles(manager, emitter))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onDeleteFinished(manager, result))
            );
        }
    }

    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        Timber.d("onDialogClick DialogType == " + dialogType + ", id == " + which);
        switch (dialogType) {
            // Both delete confirmations act only on the positive button, which runs doDelete.
            case DeviceFileDeleteConfirm:
            case DevicePhotoFileDeleteConfirm:
                if (which == dialogType.getPositiveBtn()) {
                    doDelete();
                }
                break;
            // The missing file dialog reloads the list on any button.
            case DeviceFileNotExist:
                loadDeviceMedia();
                break;
            case UploadFailForPrepare:
                if (which == dialogType.getPositiveBtn()) {
                    startActivity(TransferMainActivity.createIntent(getContext()));
                }
                break;
            // Dialog types not listed here are passed to the base class.
            default:
                super.onDialogClick(dialogType, which);
                return;
        }
    }

    /**
     * Runs on the computation thread; it emits true only after the manager returns from deleting
     * the checked items.
     */
    private void deleteMediaFiles(final LocalFileDeleteManager manager, final SingleEmitter emitter) throws Exception {
        manager.deleteMediaFile(itemFetcher.getCheckedItems());
        emitter.onSuccess(true);
    }

    /**
     * The emitted value is ignored; after hiding progress the manager is asked to run its delete
     * request.
     */
    private void onDeleteFinished(final LocalFileDeleteManager manager, Object o) throws Exception {
        hideProgress();
        manager.requestDelete();
    }

    private void showFolderUploadLayout(boolean show) {
        if (show) {
            binding.uploadModeLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.uploadModeLayout.getRoot().setVisibility(View.GONE);
        }
    }

    private void setEditModeBar(final boolean editMode) {
        if (editMode) {
            // Y is reset to 0 in both branches so the bar is at its top position whenever it is
            // shown again.
            binding.photoEditModeLayout.getRoot().setY(0);
            binding.photoEditModeLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.photoEditModeLayout.getRoot().setY(0);
            binding.photoEditModeLayout.getRoot().setVisibility(View.GONE);
        }
    }

    private void updateDeleteInfoBanner() {
        // Reads the adapter's list mode, so it must run after initViews has created the adapter.
        binding.bannerDeleteInfo.setVisibility(adapter.getListMode().isAddMode() ? View.GONE : View.VISIBLE);
    }

    private void initViewModel() {
        if (getActivity() != null) {
            // Stays null when there is no activity; the fetcher callback checks for that before
            // using it.
            viewModel = new ViewModelProvider(getActivity()).get(DevicePhotoViewModel.class);
        }
    }

    private void initViews(View view) {
        // The recycler setup creates the adapter before the edit menu and the listeners are added.
        initRecyclerView(view);
        initEditMenu(view);
    }

    private void setListener() {
        binding.disabledView.setOnButtonClickListener(this::onDisabledButtonClick);
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadAll);
        AccessibilityUtils.asButton(binding.uploadModeLayout.folderUploadButton);
        binding.uploadModeLayout.folderUploadButton.setOnClickListener(this::onFolderUploadClick);
        AccessibilityUtils.asButton(binding.uploadModeLayout.changeFolder);
        binding.uploadModeLayout.changeFolder.setOnClickListener(this::onChangeFolderClick);
    }

    private void setVaultVerifyResultListener() {
        // The listener is tied to the view lifecycle, so it goes away with the view;
        // onVerifyResult opens the folder picker only after the vault password has been verified.
        getChildFragmentManager().setFragmentResultListener(VaultPasswordHostFragment.Type.ENTER_VAULT.getRequestKey(),
                getViewLifecycleOwner(), this::onVerifyResult);
    }

    private void initRecyclerView(View view) {
        binding.zoomRecyclerView.setLayoutManager(initLayoutManager());
        binding.zoomRecyclerView.setAdapter(initAdapter());
        // Pinch gestures call setZoomIn and spread gestures call setZoomOut, which change the
        // timeline only in normal mode.
        binding.zoomRecyclerView.setPinchZoomActionListener(new PinchZoomRecyclerView.OnPinchZoomActionListener() {
            @Override
            public void onPinch() {
                setZoomIn();
            }

            @Override
            public void onZoom() {
                setZoomOut();
            }
        });

        binding.fastScrollView.setRecyclerView(binding.zoomRecyclerView);
        binding.fastScrollView.setHasItemHeader(true);
        binding.fastScrollView.hideBubble();
        binding.fastScrollView.setScrollChangedListener(new FastScrollerForRecyclerView.FastScrollChangedListener() {
            @Override
            public void onChanged(int position, TextView dateTextView) {
            }

            // Previews restart once a fast scroll drag ends.
            @Override
            public void onTouchScrollEnd() {
                adapter.resetAndPlayVideo();
            }
        });
        binding.zoomRecyclerView.addOnScrollListener(binding.fastScrollView.scrollListener);

        dragSelectListener = GestureDragSelectTouchListener.create(binding.zoomRecyclerView, new DragSelectReceiver() {
            @Override
            public int getItemCount() {
                if (adapter != null) {
                    return adapter.getItemCount();
                }

                return 0;
            }

            @Override
            public boolean isIndexSelectable(final int index) {
                // Selectable rows are media rows (view type 2) with an item behind them, and only
                // outside normal mode; headers are skipped during a drag.
                return adapter != null && index >= 0 && adapter.getItem(index) != null && adapter.getItemViewType(index) == 2 && !adapter.listMode.isNormalMode();
            }

            @Override
            public boolean isSelected(int index) {
                // The drag index is a row position, so it is turned into a fetcher index before
                // reading the checked state.
                int position = adapter.getFetcherPosition(index);
                return itemFetcher != null && itemFetcher.isChecked(position) && !adapter.listMode.isNormalMode();
            }

            @Override
            public void setSelected(int index, boolean selected) {
                // The requested state is ignored; each row passed over goes through
                // onItemClickAction, which toggles it as a tap would.
                onItemClickAction(index);
            }
        });
        binding.zoomRecyclerView.addOnItemTouchListener(dragSelectListener);

        // Sets the starting grid and needs the adapter created by initAdapter above.
        setTimeline(Timeline.PHOTO_DAILY);
    }

    private DeviceMediaRecyclerViewAdapter initAdapter() {
        // isAddAllPhotoOrVideo runs before the next two lines and copies the share arguments into
        // shareNo and shareKey, so the adapter receives the argument values.
        adapter = new DeviceMediaRecyclerViewAdapter((NDriveBaseActivity) getActivity(), isAddAllPhotoOrVideo());
        adapter.shareNo = shareNo;
        adapter.isUrlShared = StringUtils.isNotEmpty(shareKey);
        adapter.setOnGroupButtonClickListener(new OnGroupButtonClickListener() {
            @Override
            public void onGroupCheckButtonClick() {
                DeviceMediaFragment.this.onGroupCheckButtonClick();
            }

            @Override
            public void onGroupUploadButtonClick() {
                DeviceMediaFragment.this.onGroupUploadButtonClick();
            }
        });
        adapter.setOnItemClickListener(new DeviceMediaRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int adapterPosition) {
                DeviceMediaFragment.this.onItemClickAction(adapterPosition);
            }

            @Override
            public boolean onItemLongClick(@NotNull View view, int adapterPosition) {
                return DeviceMediaFragment.this.onItemLongClick(adapterPosition);
            }

            // The row is marked as tried so the adapter can redraw it after the upload is queued.
            @Override
            public void onItemUploadClick(@NotNull View view, int adapterPosition) {
                uploadItem(adapterPosition);
                adapter.addTriedItem(adapterPosition);
                adapter.notifyItemChanged(adapterPosition);
            }

            @Override
            public void onMaxSizeExceededItemClick() {
                final Context context = getContext();
                if (context == null) return;

                // Items over the size limit open the plan upgrade dialog instead of uploading.
                Nds.event(getNdsScreen(), "nor_listmanual", "cannotupload");

                PlusUpgradeDialog.Companion.showUploadDialog(
                        context,
                        getChildFragmentManager(),
                        getNdsScreen()
                );
            }

            @Override
            public void onThumbnailClick(@NotNull View view, final int itemIndex) {
                final Activity activity = getActivity();

                // Picker hosts open a check viewer for the tapped item, and its result goes to the
                // host activity under request code 10020. Other hosts turn the item index into a
                // row position and handle it as a normal tap.
                if (activity instanceof UploadMediaBaseFragment.OnUploadMediaListener) {
                    Nds.event(getNdsScreen(), getNdsCategory(), "select_viewer");

                    final Intent intent = new Intent(activity, PhotoCheckViewerActivity.class);
                    intent.putExtra("item_type", itemFetcher.getType());
                    intent.putExtra("extra_position", itemIndex);

                    activity.startActivityForResult(intent, 10020);
                } else {
                    DeviceMediaFragment.this.onItemClickAction(adapter.getAdapterPosition(itemIndex));
                }
            }
        });
        // Observed with the view lifecycle, so notifications stop when the view is destroyed.
        adapter.allCheckItems.observe(getViewLifecycleOwner(), this::onItemAdapterChecked);

        // List mode precedence: injector hosts get PHOTO_VIDEO_ADD, and a picker host with
        // arguments then overrides that with the mode from the arguments.
        if (injector != null) {
            adapter.setListMode(ListMode.PHOTO_VIDEO_ADD);
        }
        if (getActivity() instanceof UploadMediaBaseFragment.OnUploadMediaListener) {
            uploadListener = (UploadMediaBaseFragment.OnUploadMediaListener) getActivity();
            if (getArguments() != null) {
                adapter.setListMode(getListMode());
            }
        }

        binding.swipeRefreshLayout.setEnabled(adapter.listMode.isNormalMode());

        return adapter;
    }

    private void initEditMenu(final View view) {
        // Each edit menu entry is tied to one action here; updateEditMenu later enables or
        // disables them.
        editMenuController = new EditMenuController(binding.photoEditModeLayout);
        editMenuController.addMenu(EditMenuType.SHARE, this::shareSelectedItems);
        editMenuController.addMenu(EditMenuType.UPLOAD, this::uploadSelectedItems);
        editMenuController.addMenu(EditMenuType.DELETE, this::onDeleteMenuClick);
        editMenuController.addMenu(EditMenuType.PLAY_VIDEO, this::playSelectedVideos);
    }

    private void shareSelectedItems(final View view) {
        // Same 2000 item limit that updateEditMenu uses for the SHARE menu.
        if (itemFetcher.getCheckedCount() > 2000) {
            showMaxShareCount();
            return;
        }
        // send to device files(other app)
        Nds.event(getNdsScreen(), "edit", "app");
        // Sends the checked items, highest position first, to other apps.
        SendHelper.sendLocalFilesToOtherApps(getActivity(), getCheckedItem());
    }

    private void uploadSelectedItems(final View view) {
        openUploadMenu(view);
    }

    private void onDeleteMenuClick(final View view) {
        Nds.event(getNdsScreen(), "edit", "delselection");

        deleteFile();
    }

    private void playSelectedVideos(final View view) {
        playVideo();
    }

    private void deleteFile() {
        if (adapter == null) return;

        // When no extra file permission check is needed, a confirmation with the checked count is
        // shown and its positive button runs doDelete; otherwise the flow goes through
        // showDeletePopupMenu and deleteMediaFile.
        if (!LocalFileDeleteManager.needCheckFilePermission()) {
            CommonDialog.newInstance(DialogType.DevicePhotoFileDeleteConfirm, Integer.toString(itemFetcher.getCheckedCount())).show(getFragmentManager(), CommonDialog.TAG);
            return;
        }

        showDeletePopupMenu();
    }

    /**
     * The first-time delete guide is shown once; its flag is cleared right after it is shown, and
     * later calls go straight to deleteMediaFile.
     */
    private void showDeletePopupMenu() {
        if (getActivity() == null) return;

        AppFirstRunPreferences instance = AppFirstRunPreferences.getInstance(getActivity());
        if (instance.shouldShowDevicePhotoDeleteGuide()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
            builder.setMessage(HtmlUtil.fromHtml(getActivity().getString(R.string.device_file_warning_first)));
            builder.setPositiveButton(R.string.delete_permanently, this::onDeleteGuideConfirmed);
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.show();

            AppFirstRunPreferences.getInstance(getActivity()).setShouldShowDevicePhotoDeleteGuide(false);
        } else {
            deleteMediaFile();
        }
    }

    private void onDeleteGuideConfirmed(DialogInterface dialog, int which) {
        deleteMediaFile();
    }

    // Reads the share info from the arguments; true unless an upload picker shows a single bucket or photo/video only
    private boolean isAddAllPhotoOrVideo() {
        // Copies the share arguments into fields as a side effect, which getNdsScreen and
        // initAdapter depend on.
        Bundle arguments = getArguments();
        if (arguments != null) {
            shareKey = arguments.getString(EXTRA_SHARE_KEY);
            shareNo = arguments.getLong(EXTRA_SHARE_NO, 0);
        }

        // Example: a picker in PHOTO_VIDEO_ADD mode without a bucket gives true, while PHOTO_ADD
        // mode or any bucket id gives false. Any host that is not a picker always gives true.
        if (getActivity() instanceof UploadMediaBaseFragment.OnUploadMediaListener) {
            if (arguments != null) {
                ListMode listMode = getListMode();
                return StringUtils.isEmpty(arguments.getString(EXTRA_BUCKET_ID)) && listMode != ListMode.PHOTO_ADD && listMode != ListMode.VIDEO_ADD;
            }
        }

        return true;
    }

    private GridLayoutManager initLayoutManager() {
        // The starting span count comes from the daily timeline; setTimeline later sets it for the
        // current timeline.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Timeline.PHOTO_DAILY.getColumn());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header
                if (adapter.getItemViewType(position) == 1) {
                    // Headers take the whole row, whatever the current span count is.
                    return layoutManager.getSpanCount();
                }

                // media item
                if (adapter.getItemViewType(position) == 2) {
                    return 1;
                }

                return -1;
            }
        });
        return layoutManager;
    }

    /**
     * Each timeline gets a grid type from ReactiveLayoutUtils: yearly uses PHOTO_REDUCE_2, monthly
     * PHOTO_REDUCE_1 and daily PHOTO_DEFAULT.
     */
    private void setTimeline(Timeline timeline) {
        if (timeline.isYear()) {
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.zoomRecyclerView, ReactiveGridType.PHOTO_REDUCE_2);
        } else if (timeline.isMonth()) {
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.zoomRecyclerView, ReactiveGridType.PHOTO_REDUCE_1);
        } else {
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.zoomRecyclerView, ReactiveGridType.PHOTO_DEFAULT);
        }

        adapter.setTimeline(timeline);
        // The yearly view disables and hides the right button or the edit menu, since long press
        // and selection are off there.
        if (listener != null) {
            listener.onActionBarEnabledRightButton(!timeline.isYear());
            listener.onActionBarVisibleRightButton(timeline.isYear() ? View.GONE : View.VISIBLE);
        } else if (getActivity() instanceof DevicePhotoActivity) {
            ((DevicePhotoActivity) getActivity()).setEditMenuVisible(!timeline.isYear());
        }
    }

    private void onFolderUploadClick(final View view) {
        // Passing false uploads to the folder chosen in the upload bar, with share info, and moves
        // to the transfer screen when done.
        doUpload(false);
    }

    private void onChangeFolderClick(final View view) {
        // A vault destination needs the password again before the picker opens; the result comes
        // back through onVerifyResult.
        if (itemType == ItemFetchManager.ItemType.VAULT_ONLY_FOLDER) {
            getChildFragmentManager().beginTransaction()
                    .add(
                            VaultPasswordHostFragment.Companion.newInstance(VaultPasswordHostFragment.Type.ENTER_VAULT),
                            "VaultPasswordVerifyHostFragment"
                    )
                    .commit();
            return;
        }
        launchFolderChoice();
    }

    private void onVerifyResult(final String requestKey, final Bundle result) {
        // The picker opens only when the result bundle reports success.
        if (result.getBoolean("verifyResult")) {
            launchFolderChoice();
        }
    }

    private void doDelete() {
        showProgress(true);
        // Saves the scroll position so that restoreScroll can return to it after the reload that
        // showDeleteResult starts.
        itemFetcher.setFirstVisibleViewForRecyclerView(binding.zoomRecyclerView);

        // The checked items are copied on the main thread before the background work starts.
        final ArrayList<DeviceMediaData> mediaList = getCheckedItem();

        final LocalFileDeleteManager manager = new LocalFileDeleteManager(requireContext());
        // The result pair gives success and fail counts, and showDeleteResult shows them and
        // reloads the list.
        manager.getResultCount().observe(getViewLifecycleOwner(),
                new Observer<Pair<Integer, Integer>>() {
                    @Override
                    public void onChanged(Pair<Integer, Integer> result) {
                        showDeleteResult(result.getFirst(), result.getSecond());
                    }
                });

        // Runs on the computation scheduler and is held by the view model's disposable container.
        viewModel.getDisposable().add(Single
                .create(emitter -> {
                    manager.deleteAllFile(mediaList);
                    emitter.onSuccess(true);
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        );
    }

    /**
     * Shows the result snackbar, saves the scroll position and reloads; restoreScroll in the
     * fetcher callback returns to the saved spot.
     */
    private void showDeleteResult(final int successCount, final int failCount) {
        DeleteSnackbarUtils.show(this, binding.swipeRefreshLayout, successCount, failCount, true);
        itemFetcher.setFirstVisibleViewForRecyclerView(binding.zoomRecyclerView);
        loadDeviceMedia();
    }

    private void doUpload(boolean checkUploadMode) {
        // The same guard as openUploadMenu, because this path can also be reached from a row or
        // group upload button.
        if (ManualUploadManager.INSTANCE.getDbInserting().getValue()) {
            showDialog(DialogType.UploadFailForPrepare);
            return;
        }

        final ArrayList<DeviceMediaData> mediaList = getCheckedItem();
        uploadMedia(checkUploadMode, mediaList);
        // Items are marked as tried right after the upload request is made, even while a network
        // dialog is still open.
        adapter.addTriedItems(mediaList);
        adapter.notifyDataSetChanged();
    }

    private void uploadMedia(final boolean checkUploadMode, final ArrayList<DeviceMediaData> mediaList) {
        // When offline, the user chooses in a dialog whether to continue anyway or cancel, which
        // only clears the checks.
        boolean isAvailableNetwork = SettingsUtils.isNetworkAvailable(NaverNDriveApplication.getContext());

        if (isAvailableNetwork) {
            startManualUpload(checkUploadMode, mediaList);
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), false,
                    () -> continueUpload(checkUploadMode, mediaList),
                    () -> cancelUpload());
        }
    }

    private void startManualUpload(final boolean checkUploadMode, final ArrayList<DeviceMediaData> mediaList) {
        // Nothing starts for an empty or null list, yet the checks are still cleared below.
        if (mediaList != null && mediaList.size() > 0) {
            if (checkUploadMode) {
                GalleryPreferences preference = GalleryPreferences.getInstance(getActivity());
                String uploadFolderPath = preference.getUploadFolderPath();
                // The default folder falls back to the root path "/" when none is saved; this path
                // passes no share info.
                if (StringUtils.isEmpty(uploadFolderPath)) {
                    uploadFolderPath = "/";
                }
                String uploadFolderResourceKey = preference.getUploadFolderResourceKey();
                ManualUploadManager.INSTANCE.start(getContext(), mediaList, uploadFolderPath, uploadFolderResourceKey, null, false, false, () -> null);

            } else {
                // The chosen folder path, key and share values are sent as a TransferShareInfo,
                // and the completion callback opens the transfer screen.
                ManualUploadManager.INSTANCE.start(getContext(), mediaList, folderPath, uploadResourceKey, new TransferShareInfo(folderPath, shareNo, ownerId, ownerIdx, ownerIdc, shareName, shareKey), false, false, () -> moveToTransferScreen());
            }
        }
        if (adapter != null) {
            adapter.setAllChecked(false);
        }
    }

    /**
     * Returns Unit because it is used as a Kotlin function callback by the network dialog.
     */
    private Unit cancelUpload() {
        if (adapter != null) {
            adapter.setAllChecked(false);
        }
        return Unit.INSTANCE;
    }

    private Unit moveToTransferScreen() {
        // Skipped when the activity is gone or finishing; otherwise edit mode is left first
        // through the listener or the DevicePhotoActivity host.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (listener != null) {
                listener.onModeChange(ListMode.NORMAL);
            } else if (getActivity() instanceof DevicePhotoActivity) {
                ((DevicePhotoActivity) getActivity()).exitEditMode();
            }

            startActivity(TransferMainActivity.createIntent(getActivity()));
        }

        return null;
    }

    /**
     * Called from the network dialog when the user goes ahead while offline.
     */
    private Unit continueUpload(final boolean checkUploadMode, final ArrayList<DeviceMediaData> mediaList) {
        startManualUpload(checkUploadMode, mediaList);
        return Unit.INSTANCE;
    }

    private void restoreScroll() {
        // The grid layout manager is a LinearLayoutManager subclass, so the cast gives access to
        // scrollToPositionWithOffset.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.zoomRecyclerView.getLayoutManager();
        if (itemFetcher != null && layoutManager != null) {
            binding.zoomRecyclerView.stopScroll();

            // A negative saved position is clamped to 0. The list scrolls there with the saved
            // offset, and the saved view is then reset so later refreshes do not jump again.
            itemFetcher.setFirstVisiblePosition(Math.max(itemFetcher.getFirstVisiblePosition(), 0));
            layoutManager.scrollToPositionWithOffset(itemFetcher.getFirstVisiblePosition(), itemFetcher.getFirstVisibleScrollY());

            itemFetcher.resetFirstVisibleView();
        }
    }

    private void checkAllItems() {
        // FetchAllProgressHelper is given the host activity and the fetcher. On success every item
        // is checked with its own progress dialog; on cancel only the check-all state is updated.
        final FetchAllProgressHelper helper = new FetchAllProgressHelper((BaseActivity) getActivity(), itemFetcher);
        helper.setOnActionCallback(new FetchAllProgressHelper.OnActionCallback() {
            @Override
            public void onCancel() {
                updateCheckedState();
            }

            @Override
            public void onSuccess() {
                setAllItemsChecked(true);
            }
        });
        helper.performAction();
    }

    private void onDisabledButtonClick(final View view) {
        showPhonePhotoSettingPage();
    }

    /**
     * Maps the destination type for the picker: SHARED_FOLDER becomes SHARED_ONLY_FOLDER,
     * VAULT_ONLY_FOLDER and SHARED_ROOT_FOLDER are kept, and null or any other type becomes
     * MY_ONLY_FOLDER.
     */
    private void launchFolderChoice() {
        Intent intent = new Intent(getActivity(), FolderPickerActivity.class);
        ItemFetchManager.ItemType fetcherItemType = itemType;
        if (fetcherItemType == null) {
            fetcherItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
        } else {
            switch(fetcherItemType) {
                case VAULT_ONLY_FOLDER:
                    fetcherItemType = ItemFetchManager.ItemType.VAULT_ONLY_FOLDER;
                    break;
                case SHARED_ROOT_FOLDER:
                    fetcherItemType = ItemFetchManager.ItemType.SHARED_ROOT_FOLDER;
                    break;

                case SHARED_FOLDER:
                    fetcherItemType = ItemFetchManager.ItemType.SHARED_ONLY_FOLDER;
                    break;
                default:
                    fetcherItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
            }
        }
        // These extras use the same keys that onActivityResult reads back for
        // REQUEST_CODE_FIND_FOLDER.
        intent.putExtra("item_type", fetcherItemType);
        intent.putExtra("extraResourceKey", uploadResourceKey);
        intent.putExtra("fetch_path", folderPath);
        intent.putExtra("share_key", shareKey);
        intent.putExtra("share_no", shareNo);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("owner_idx", ownerIdx);
        intent.putExtra("owner_idc", ownerIdc);
        intent.putExtra("share_name", shareName);

        startActivityForResult(intent, REQUEST_CODE_FIND_FOLDER);
    }

    /**
     * Runs on each allCheckItems value. True marks the end of a check-all, so its progress dialog
     * is hidden.
     */
    private void onItemAdapterChecked(Boolean bInit) {
        adapter.notifyDataSetChanged();
        // 로딩 박스를 제거해준다.
        if (bInit) {
            hideProgress(CHECK_ALL_TAG);
        }

        updateActionBarTitle();
        updateEditMenu();

        if (adapter.getListMode().isAddMode() && uploadListener != null) {
            if (bInit) {
                // After a check-all in an add mode, fewer checked items than loaded ones brings a
                // toast naming the max file size, and the checked count is sent as both numbers.
                // Example: 100 items with 97 checked reports (97, 97).
                if (itemFetcher.getCheckedCount() != itemFetcher.getItemCount()) {
                    long maxFileSize = UserPreferences.getInstance(getContext()).getMaxFileSize();
                    String string = getString(R.string.toast_message_exceed_file_max_size, SpaceUtils.INSTANCE.getReadableFileSize(maxFileSize, null));
                    ToastUtils.toast(string, Toast.LENGTH_SHORT);
                    uploadListener.onSelectedCountChanged(itemFetcher.getCheckedCount(), itemFetcher.getCheckedCount());

                    return;
                }

                uploadListener.onSelectedCountChanged(itemFetcher.getCheckedCount(), itemFetcher.getItemCount());
            } else {
                uploadListener.onSelectedCountChanged(itemFetcher.getCheckedCount(), itemFetcher.getItemCount());
            }
        }
    }

    private void showMaxShareCount() {
        if (adapter == null) return;

        // Dialog shown when more than 2000 items are chosen for sharing.
        CommonDialog.newInstance(DialogType.DevicePhoneShareMaxCount).show(getChildFragmentManager(), CommonDialog.TAG);
    }

    private void resetNewDeviceMediaCount() {
        // Clears the new media badge count, saves the current time as the new search date and asks
        // home screen widgets to refresh.
        BadgePreferences.getInstance(getActivity()).setNewDeviceMediaCount(0);
        BadgePreferences.getInstance(getActivity()).setNewDeviceMediaSearchDate(System.currentTimeMillis());
        GalleryWidgetUtils.sendBroadcastAppWidgetUpdate(getActivity());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        switch (requestCode) {
            case 3024:
            case 9893: {
                // These results reload the list only when they carry a true "refresh" extra.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    boolean isRefreshNeeded = intent.getBooleanExtra("refresh", false);

                    if (isRefreshNeeded) {
                        loadDeviceMedia();
                    }
                }
                break;
            }
            case REQUEST_CODE_FIND_FOLDER: {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The picker's result replaces the whole upload destination, including the
                    // share values that later uploads send.
                    itemType = (ItemFetchManager.ItemType) intent.getSerializableExtra("item_type");
                    uploadResourceKey = intent.getStringExtra("extraResourceKey");
                    folderPath = intent.getStringExtra("fetch_path");
                    shareNo = intent.getLongExtra("share_no", 0);
                    ownerId = intent.getStringExtra("owner_id");
                    ownerIdx = intent.getLongExtra("owner_idx", 0);
                    ownerIdc = intent.getIntExtra("owner_idc", 0);
                    shareName = intent.getStringExtra("share_name");
                    shareKey = intent.getStringExtra("share_key");

                    // Personal folders show the last path segment; a shared folder at root "/"
                    // shows the share name, and deeper shared paths show their last segment.
                    if (itemType == ItemFetchManager.ItemType.MY_ONLY_FOLDER) {
                        binding.uploadModeLayout.currentFolderText.setText(getFolderName(folderPath));
                    } else if ("/".equals(folderPath)) {
                        // 루트로 왔을 때는 공유 이름을 표시해야 한다.
                        binding.uploadModeLayout.currentFolderText.setText(shareName);
                    } else {
                        binding.uploadModeLayout.currentFolderText.setText(getFolderName(folderPath));
                    }

                    binding.uploadModeLayout.currentFolderIcon.setImageResource(ResourceUtils.getFolderIconResourceId(itemType, folderPath));
                }
                break;
            }
            case 906: {
                // An OK result is shown as a full success, using the checked count and zero
                // failures, and then the list is reloaded.
                if (resultCode == Activity.RESULT_OK) {
                    showDeleteResult(itemFetcher.getCheckedCount(), 0);
                }
                break;
            }
        }
    }

    private void initItemFetcher() {
        final ItemFetchManager itemFetchManager = ItemFetchManager.getInstance();
        final ItemFetchManager.ItemType type = ItemFetchManager.ItemType.DEVICE_MEDIA;

        // An existing fetcher for DEVICE_MEDIA is reused; otherwise a new one is created and
        // registered under that type.
        if (itemFetchManager.hasFetcher(type)) {
            itemFetcher = (DeviceMediaItemFetcher) itemFetchManager.getFetcher(type);
        } else {
            itemFetcher = new DeviceMediaItemFetcher(DeviceMediaLoadType.DEVICE_MEDIA);
            itemFetchManager.addFetcher(type, itemFetcher);
        }

        itemFetcher.initLoadInfo();
        // This fragment registers its callback on the fetcher it holds, right after initLoadInfo.
        itemFetcher.setCallback(new BaseItemFetcher.OnFetchCallback() {
            @Override
            public void onCountChange(int count) {
                // The count callback is posted to the main looper because it touches views. It
                // returns when the binding or view model is not ready yet; otherwise it updates
                // the count, stops progress and the refresh spinner, re-binds and restores scroll,
                // then tells the picker loading is done.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null || viewModel == null) {
                            return;
                        }
                        viewModel.loadItemCount();
                        hideProgress();
                        binding.swipeRefreshLayout.setRefreshing(false);
                        refreshContent();
                        restoreScroll();

                        if (uploadListener != null) {
                            uploadListener.onLoadComplete();
                        }
                    }
                });
            }

            @Override
            public void onFetchError(final int errorCode, final String errorMessage) {
                // Posted to the main looper as well; after stopping progress and updating the
                // empty view, only a non-empty error message is shown as a toast.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null) {
                            return;
                        }
                        hideProgress();
                        binding.swipeRefreshLayout.setRefreshing(false);
                        updateEmptyView();
                        if (StringUtils.isNotEmpty(errorMessage)) {
                            ToastUtils.toast(errorMessage, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onFetchComplete() {
                // Redraws rows as more fetched data arrives.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFetchAllComplete() {
            }
        });
    }

}
