/*
 * Shows a photo storage folder tree as a list. The user can step into and back out of folders and,
 * in edit mode, check items to add to an album, share, download or delete. Each folder path has a
 * PhotoFolderFetcher kept in the shared FetcherManager, so going back to a path reuses its loaded
 * items and its saved scroll position. The single fetcherCallback is attached to whichever fetcher
 * is current and drives the progress, empty view, padding and action bar as counts and pages
 * arrive. Sort choices are persisted per screen key, and a cached fetcher whose sort options
 * differ from the current ones has its items dropped before reuse. When built with a
 * SelectionListener the fragment runs in photo-add mode: stored sort options are not loaded, the
 * first fetcher is not registered in FetcherManager, and check counts go to the listener instead
 * of the action bar.
 */
package com.naver.android.ndrive.ui.photo.folder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.base.BaseActionActivity;
import com.naver.android.base.worker.WorkerCallback;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.ndrive.action.ActionTask;
import com.naver.android.ndrive.action.CheckAllTask;
import com.naver.android.ndrive.action.DeleteTask;
import com.naver.android.ndrive.action.RenameTask;
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.PhotoTimeline;
import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.FetcherManager;
import com.naver.android.ndrive.data.fetcher.FetcherManager.FetcherType;
import com.naver.android.ndrive.data.fetcher.photo.PhotoFolderFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.photo.PhotoFolderInfo;
import com.naver.android.ndrive.nds.NdsCategory;
import com.naver.android.ndrive.nds.NdsEvent;
import com.naver.android.ndrive.nds.NdsScreen;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.prefs.SortOptionsStore;
import com.naver.android.ndrive.transfer.worker.DownloadWorker;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog2;
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.dialog.ShareTarget;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.drawer.settings.lastscreen.LastScreenType;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager;
import com.naver.android.ndrive.ui.together.photoadd.TogetherPhotoAddActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.utils.NetworkStatus;
import com.naver.android.ndrive.utils.StorageNavigator;
import com.naver.android.ndrive.view.popup.sort.SortPopup;
import com.nhn.android.ndrive.R;

import f.a.a.c;

import java.util.ArrayList;

import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class PhotoFolderFragment extends PhotoBaseFragment implements TogetherPhotoAddActivity.Listener {

    /**
     * Key under which sortOptions are saved and loaded; onCreate only sets it when there is no
     * selectionListener.
     */
    private static final String SORT_SCREEN_KEY = "sort_photo_folder";

    /**
     * Path of the folder on screen, with "/" as the root. After a folder is opened it is copied
     * from the fetcher's getPath, and parent lookups expect it to end with a slash.
     */
    private String folderPath;

    /**
     * Fetcher for folderPath. It is replaced on every openFolder and reloadFetcher, and the
     * adapter has to be pointed at each new one.
     */
    private PhotoFolderFetcher fetcher;

    private RecyclerView recyclerView;
    private FastScrollerForRecyclerView fastScroller;
    /**
     * Created in setupTouchHelper and activated from a long click at the pressed position.
     */
    private c selectionHelper;
    private SortPopup sortPopup;
    private TextView emptyText;
    private CustomSwipeRefreshLayout refreshLayout;

    private PhotoFolderAdapter adapter;
    /**
     * Starts with the fetcher defaults. In normal mode onCreate overwrites it with the stored
     * options, and applySortOptions mutates this same object in place.
     */
    private SortOptionsStore.SortOptions sortOptions = new SortOptionsStore.SortOptions(PhotoFolderFetcher.DEFAULT_SORT_TYPE, PhotoFolderFetcher.DEFAULT_ORDER_TYPE);

    private View.OnClickListener actionClickListener = view -> onActionButtonClick(view);

    /**
     * One callback instance is set on every fetcher this fragment uses, so whichever folder is
     * current updates the same views.
     */
    private BaseItemFetcher.FetcherCallback fetcherCallback = new BaseItemFetcher.FetcherCallback() {
        @Override
        public void onCountChange(int count) {
            // With zero items the spinner and the pull-to-refresh indicator are stopped here
            // rather than waiting for onFetchComplete.
            if (count == 0) {
                hideProgress();
                refreshLayout.setRefreshing(false);
            }

            updateActionBar();
            updateEmptyView();
            updateListPadding();
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            refreshLayout.setRefreshing(false);

            if (adapter != null) {
                // The title is only rewritten while this fragment is the page the user sees.
                if (getUserVisibleHint()) {
                    updateActionBar();
                }

                // The whole list is rebound because a fetched page can change any position.
                adapter.notifyDataSetChanged();
            }

            updateListPadding();
        }

        @Override
        public void onFetchAllComplete() {
        }

        @Override
        public void onFetchError(int errorType, String msg) {
            hideProgress();
            refreshLayout.setRefreshing(false);
            // Fetch errors are reported with the NPHOTO server type, unlike the NDRIVE type used
            // for delete and rename errors.
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorType, msg);
        }
    };

    /**
     * Order matters: the new options are stored first, then reloadFetcher compares the cached
     * fetcher's options with them and drops its items if they differ, and refresh finally
     * refetches from a count of zero.
     */
    private void applySortOptions(final FileSortType sortType, final SortOrderType orderType) {
        sortOptions.setSortType(sortType);
        sortOptions.setOrderType(orderType);

        SortOptionsStore.getInstance(getContext()).save(sortOptions);
        refreshHeaderView();
        reloadFetcher();
        refresh();
    }

    /**
     * The checked count is passed as text for the message. The user's answer comes back through
     * onDialogClick as ServerFileDeleteConfirm.
     */
    private void showDeleteConfirmDialog() {
        CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm,
                Integer.toString(fetcher.getCheckedCount())).show(getFragmentManager(), CommonDialog.TAG);
    }

    /**
     * Collects the resource number of each checked item in SparseArray order and starts the album
     * picker with them. Nothing happens when no item is checked.
     */
    private void addCheckedToAlbum() {
        if (fetcher.getCheckedCount() <= 0) {
            return;
        }

        SparseArray<PropStat> sparseArray = fetcher.getCheckedItems();
        ArrayList<Long> resourceNos = new ArrayList<>();
        for (int i = 0; i < sparseArray.size(); i++) {
            resourceNos.add(sparseArray.valueAt(i).getResourceNo());
        }

        AlbumAddImageActivity.startActivityForResult((NDriveBaseActivity) getActivity(), 24 * 4096, resourceNos, 3030);
    }

    /**
     * Switches the list to folderPath. A cached PhotoFolderFetcher is reused; otherwise a new one
     * is built and registered.
     */
    private void openFolder(String folderPath) {
        // Makes sure a fetcher and its callback exist before the cache lookup below.
        if (fetcher == null || getActivity() == null) reloadFetcher();

        FetcherManager fetcherManager = FetcherManager.getInstance();
        if (fetcherManager.hasFetcher(FetcherType.PHOTO_FOLDER, folderPath)) {
            if (fetcherManager.getFetcher(FetcherType.PHOTO_FOLDER, folderPath) instanceof PhotoFolderFetcher) {
                fetcher = (PhotoFolderFetcher) fetcherManager.getFetcher(FetcherType.PHOTO_FOLDER, folderPath);
                // Checks are cleared so selections never carry over from one folder visit to the
                // next.
                fetcher.clearCheckedItems();
                fetcher.setCallback(fetcherCallback);

                // A cached fetcher loaded under another sort order is emptied, so the next fetch
                // fills it in the current order.
                if (!fetcher.getSortOptions().equals(sortOptions)) {
                    fetcher.removeAll();
                }
                fetcher.setSortOptions(sortOptions);

                this.folderPath = fetcher.getPath();
                refreshHeaderView();
                updateActionBar();
            } else {
                // remove type and recreate data object;
                fetcherManager.removeFetcher(fetcherManager.getFetcher(FetcherType.PHOTO_FOLDER, folderPath).getType(), folderPath);
                createFetcher(fetcherManager, folderPath);
            }
        } else {
            createFetcher(fetcherManager, folderPath);
        }

        // Rebinding the adapter resets the RecyclerView, so the scroll position saved in the
        // fetcher is restored right after.
        if (adapter != null) {
            adapter.setItemFetcher(fetcher);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            restoreScrollPosition();
        }

        updateListPadding();
    }

    /**
     * Top padding is 24dp, converted with the screen density, only when the first item is a
     * folder; otherwise it is 0. For example, density 3.0 gives 72px. The left, right and bottom
     * padding are kept as they are.
     */
    private void updateListPadding() {
        if (recyclerView != null && fetcher != null) {
            int paddingTop = 0;
            int itemCount = fetcher.getItemCount();

            if (itemCount > 0) {
                PropStat propStat = fetcher.getItem(0);
                if (propStat != null
                        && propStat.isFolder()
                        && getActivity() != null && getActivity().getResources() != null
                        && getActivity().getResources().getDisplayMetrics() != null) {
                    paddingTop = (int) (24 * getActivity().getResources().getDisplayMetrics().density);
                }
            }

            recyclerView.setPadding(recyclerView.getPaddingLeft(), paddingTop, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
    }

    private void createFetcher(FetcherManager fetcherManager, String folderPath) {
        fetcher = new PhotoFolderFetcher(folderPath, getActivity());
        fetcher.setSortOptions(sortOptions);
        fetcher.setCallback(fetcherCallback);

        this.folderPath = fetcher.getPath();
        // Registered under the path with 0 as the extra key value. Progress stays visible until
        // fetcherCallback reports a count or completion.
        fetcherManager.addFetcher(FetcherType.PHOTO_FOLDER, folderPath, 0, fetcher);
        showProgress(true);
    }

    /**
     * DeleteTask works through the checked items one by one. Each success removes that item from
     * the fetcher, and onComplete then clears the checks and cached history and refreshes the UI.
     */
    private void deleteCheckedItems() {
        showProgress(true);
        ActionTask<PropStat> deleteTask = new DeleteTask((BaseActionActivity) getActivity());
        deleteTask.setOnActionCallback(new ActionTask.Callback<PropStat>() {
            @Override
            public void onComplete(int successCount, int totalCount) {
                // Callbacks can arrive after the fragment is detached; in that case the UI is left
                // alone.
                if (getActivity() == null) {
                    return;
                }
                hideProgress();
                if (successCount > 0) {
                    showShortToast(getString(R.string.dialog_message_delete_complete, successCount));
                }

                fetcher.clearCheckedItems();
                // Clears the fetch history of all PHOTO_FOLDER fetchers, so other cached folders
                // refetch and do not show deleted items.
                FetcherManager.getInstance().clearFetcherHistory(FetcherType.PHOTO_FOLDER);

                adapter.notifyDataSetChanged();
                updateActionBar();
                updateEditButtons();

            }

            @Override
            public void onError(PropStat item, int code, String description) {
                if (getActivity() == null) {
                    return;
                }
                // showErrorToast handles the codes it knows. Only for UnknownError does a
                // delete-failed toast with the item name and code appear as well.
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, code);
                if (dialogType == DialogType.UnknownError) {
                    String errorMsg = getString(R.string.dialog_message_delete_fail, item.getName(), code);
                    showShortToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(PropStat item) {
                // A deleted folder's own cached fetcher is dropped, keyed by its href and share
                // number.
                if (item != null && item.isFolder()) {
                    FetcherManager fetcherManager = FetcherManager.getInstance();
                    fetcherManager.removeFetcher(FetcherType.PHOTO_FOLDER, item.getHref(), item.getShareNo());
                }

                fetcher.removeItem(item);

                // After each successful delete the select-all state is reset and every check is
                // cleared through onCheckAll(false).
                actionBarListener.onActionBarAllChecked(false);
                onCheckAll(false);
            }
        });

        // The checked set is read only after the callback is attached, then handed to the task.
        SparseArray<PropStat> files = fetcher.getCheckedItems();
        deleteTask.performActions(files);
    }

    private void downloadCheckedItems() {
        showProgress(true);
        // The worker reads the checked items from the fetcher and uses the current folder as its
        // base path.
        DownloadWorker downloadWorker = new DownloadWorker(getActivity(), fetcher);
        downloadWorker.setBaseFolder(fetcher.getPath());
        downloadWorker.setListener(new WorkerCallback() {
            @Override
            public void onCompleted() {
                // Skips the mode change and navigation if the activity is gone or finishing by the
                // time the download is queued.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (actionBarListener != null) {
                        actionBarListener.onModeChange(ListMode.NORMAL);
                    }
                    hideProgress();
                    Intent intent = new Intent(getActivity(), DownloadListActivity.class);
                    startActivity(intent);
                }
            }
        });

        WorkerManager.getInstance().executeWorker(downloadWorker);
    }

    /**
     * The data-limit block is checked before the network. When the device is offline, confirming
     * the network dialog still starts the download through onNetworkDialogConfirm.
     */
    private void handleDownloadClick() {
        /**
         * 데이터 사용량 초과 시 다운로드 시도 할 경우
         */
        if (StorageNavigator.isTaskBlockedSecondary(getActivity())) {
            TaskBlockedDialog.showTaskNotice(getActivity(), null);
            return;
        }

        if (NetworkStatus.isNetworkAvailable(getActivity().getApplicationContext())) {
            downloadCheckedItems();
        } else {
            NetworkStatus.showDeviceNetworkStatusDialog((BaseActionActivity) getActivity(), false, (dialog, which) -> onNetworkDialogConfirm(dialog, which));
        }
    }

    /**
     * In edit mode a tap toggles the item's check and updates the counts and buttons. In normal
     * mode a tap opens a folder, or opens a photo in the viewer.
     */
    private void handleItemClick(int position) {
        if (adapter.getListMode().isEditMode()) {
            //edit mode
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SELECT);

            fetcher.toggleChecked(position);
            adapter.notifyItemChanged(position);
            updateActionBar();
            updateEditButtons();
            updateAllCheckedState();
        } else {
            //edit mode 아닐때
            updateActionBar();
            PhotoFolderInfo folderInfo = (PhotoFolderInfo) fetcher.getItem(position);
            // Positions whose item is not loaded yet are ignored.
            if (folderInfo == null) return;

            if (folderInfo.isFolder()) {
                // Saves the current scroll position into the current fetcher before switching, so
                // coming back to this folder restores it.
                fetcher.setFirstVisibleViewForRecyclerView(recyclerView);
                openFolder(folderInfo.getFolderPath());

                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.VIEW_FOLDER);
            } else {
                openPhotoViewer(fetcher, position);

                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.TAP);
            }
        }
    }

    /**
     * Photo-add mode: folders still open on tap, while photos toggle their check and the listener
     * is told whether every file is now checked.
     */
    private void handlePhotoAddItemClick(int position) {
        PhotoFolderInfo folderInfo = (PhotoFolderInfo) fetcher.getItem(position);
        if (folderInfo == null) {
            return;
        }

        if (folderInfo.isFolder()) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.VIEW_FOLDER);
            fetcher.setFirstVisibleViewForRecyclerView(recyclerView);
            openFolder(folderInfo.getFolderPath());
        } else {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SELECT);

            fetcher.toggleChecked(position);
            adapter.notifyItemChanged(position);
            updateEditButtons();
            if (selectionListener != null) {
                boolean isAllChecked = fetcher != null ? fetcher.isAllFilesChecked() : false;
                selectionListener.onCheckAll(isAllChecked);
            }
            updateActionBar();
        }
    }

    /**
     * Returns the cached fetcher for the parent path; its list holds the entry for the current
     * folder. The result is null at the root, when the parent is not cached, or when the cached
     * parent is of another class.
     */
    private PhotoFolderFetcher getCurrentFolderFetcher() {
        if (fetcher == null) {
            return null;
        }

        String parentPath = getParentFolderPath();
        if (parentPath != null) {
            FetcherManager fetcherManager = FetcherManager.getInstance();
            if (fetcherManager.hasFetcher(FetcherType.PHOTO_FOLDER, parentPath)) {
                if (fetcherManager.getFetcher(FetcherType.PHOTO_FOLDER, parentPath) instanceof PhotoFolderFetcher) {
                    return (PhotoFolderFetcher) fetcherManager.getFetcher(FetcherType.PHOTO_FOLDER, parentPath);
                }
            }
        }

        return null;
    }

    /**
     * Strips the last segment and its slash: "/a/b/" gives "/a/", and "/a/" gives "/". The root
     * "/" gives null. A path without a trailing slash does not match the pattern and comes back
     * unchanged.
     */
    private String getParentFolderPath() {
        String path = folderPath;
        String parentPath;

        if (!StringUtils.equals("/", path)) {
            parentPath = RegExUtils.removePattern(path, "[^/]+/$");
        } else {
            parentPath = null;
        }

        return parentPath;
    }

    /**
     * The callbacks below always read the current fetcher, so they follow folder switches. They
     * report 0 items and nothing selectable while there is no fetcher.
     */
    private void setupTouchHelper() {
        selectionHelper = c.Companion.create(getContext(), new f.a.a.b() {
            @Override
            public int getItemCount() {
                return fetcher != null ? fetcher.getItemCount() : 0;
            }

            @Override
            public boolean isIndexSelectable(int index) {
                // Only indexes whose item is already loaded can be selected.
                return fetcher != null && fetcher.getItem(index) != null;
            }

            @Override
            public boolean isSelected(int index) {
                return fetcher != null && fetcher.isChecked(index);
            }

            @Override
            public void setSelected(int index, boolean selected) {
                // Acts only when the requested state differs from the current one, and routes
                // through onItemClickAction so the same toggle, tracking and UI updates run as for
                // a tap.
                if (fetcher != null && fetcher.isChecked(index) != selected) {
                    onItemClickAction(index);
                }
            }
        }, null);
        recyclerView.addOnItemTouchListener(selectionHelper);
    }

    /**
     * Points this fragment at the fetcher for folderPath without changing the path, then syncs
     * progress, the empty view, padding and the header with it.
     */
    private void reloadFetcher() {
        FetcherManager fetcherManager;

        // Normal mode reuses or registers a cached fetcher. Photo-add mode always builds a fresh,
        // unregistered fetcher and reports its counts to the listener straight away.
        if (selectionListener == null) {
            fetcherManager = FetcherManager.getInstance();

            if (fetcherManager.hasFetcher(FetcherType.PHOTO_FOLDER, folderPath)) {
                fetcher = (PhotoFolderFetcher) fetcherManager.getFetcher(FetcherType.PHOTO_FOLDER, folderPath);
                if (!fetcher.getSortOptions().equals(sortOptions)) {
                    fetcher.removeAll();
                }
                refreshHeaderView();
            } else {
                fetcher = new PhotoFolderFetcher(folderPath, getActivity());
                fetcherManager.addFetcher(FetcherType.PHOTO_FOLDER, folderPath, 0, fetcher);
            }
            fetcher.setSortOptions(sortOptions);
        } else {
            fetcher = new PhotoFolderFetcher(folderPath, getActivity());
            selectionListener.onSelectedCountChanged(fetcher.getCheckedCount(), fetcher.getItemCount());
        }

        fetcher.setCallback(fetcherCallback);

        // A negative count is treated as not yet loaded, so progress is shown unless the
        // pull-to-refresh spinner is already visible.
        if (fetcher.getItemCount() < 0) {
            if (!refreshLayout.isRefreshing()) {
                showProgress(true);
            }
        } else {
            hideProgress();
            refreshLayout.setRefreshing(false);
            updateEmptyView();
        }

        if (adapter != null) {
            adapter.setItemFetcher(fetcher);
        }
        updateListPadding();
        refreshHeaderView();
    }


    /**
     * Six entries, each pairing a sort type and order with its label. Every handler persists the
     * choice through applySortOptions and logs its own event.
     */
    private void setupSortPopup() {
        sortPopup = new SortPopup(getLayoutInflater());
        sortPopup.addItem(new SortOptionsStore.SortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC), getString(R.string.sort_order_by_taken_desc), view -> sortByTakenDesc(view));
        sortPopup.addItem(new SortOptionsStore.SortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC), getString(R.string.sort_order_by_taken_asc), view -> sortByTakenAsc(view));

        sortPopup.addItem(new SortOptionsStore.SortOptions(FileSortType.UPLOAD_DATE, SortOrderType.DESC), getString(R.string.sort_order_by_upload_desc), view -> sortByUploadDesc(view));
        sortPopup.addItem(new SortOptionsStore.SortOptions(FileSortType.UPLOAD_DATE, SortOrderType.ASC), getString(R.string.sort_order_by_upload_asc), view -> sortByUploadAsc(view));

        sortPopup.addItem(new SortOptionsStore.SortOptions(FileSortType.NAME, SortOrderType.DESC), getString(R.string.sort_order_by_name_desc), view -> sortByNameDesc(view));
        sortPopup.addItem(new SortOptionsStore.SortOptions(FileSortType.NAME, SortOrderType.ASC), getString(R.string.sort_order_by_name_asc), view -> sortByNameAsc(view));
    }

    private void onNetworkDialogConfirm(DialogInterface dialog, int which) {
        downloadCheckedItems();
    }

    /**
     * Renames the current folder through its entry in the parent folder's fetcher. At the root, or
     * when the parent is not cached, it returns without doing anything.
     */
    private void renameFolder(String newName) {
        PhotoFolderFetcher folderFetcher = getCurrentFolderFetcher();
        if (folderFetcher == null) {
            return;
        }

        showProgress(true);
        final RenameTask renameTask = new RenameTask((BaseActionActivity) getActivity());
        renameTask.setTargetName(newName);
        renameTask.setOnActionCallback(new ActionTask.Callback<PropStat>() {
            @Override
            public void onComplete(int successCount, int totalCount) {
                hideProgress();
            }

            @Override
            public void onSuccess(PropStat item) {
                hideProgress();

                PhotoFolderInfo folderInfo;
                folderInfo = (PhotoFolderInfo) item;
                // The renamed entry's album name and folder path are both set to the new href, and
                // the list then reopens at that path.
                folderInfo.setAlbumName(item.getHref());
                folderInfo.setFolderPath(item.getHref());
                openFolder(folderInfo.getFolderPath());
            }

            @Override
            public void onError(PropStat item, int code, String description) {
                hideProgress();
                // Codes 8 and 9 are shown as duplicate-name toasts; every other code goes to the
                // general error dialog.
                switch (code) {
                    case 8:
                        showShortToast(getActivity().getString(R.string.dialog_folder_make_error_duplicated_message));
                        break;
                    case 9:
                        showShortToast(getActivity().getString(R.string.dialog_file_rename_error_duplicated_message));
                        break;
                    default:
                        showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, code, description);
                        break;
                }
            }
        });

        // The target is the current folder's own info, looked up by folderPath in the parent's
        // list.
        renameTask.performAction(folderFetcher.getFolderInfo(folderPath));
    }

    /**
     * Sharing stops unless the host is an NDriveBaseActivity and the data limit is not exceeded.
     * The checked items are passed under "items_to_share".
     */
    private void doShare() {
        if (!(getActivity() instanceof NDriveBaseActivity)) {
            return;
        }

        NDriveBaseActivity activity = (NDriveBaseActivity) getActivity();

        if (StorageNavigator.isDataExceeded(activity)) {
            TaskBlockedDialog.showTaskNotice(activity, null);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putSparseParcelableArray("items_to_share", fetcher.getCheckedItems());

        ShareBottomSheetDialogFragment bottomSheetDialogFragment = new ShareBottomSheetDialogFragment();
        bottomSheetDialogFragment.setArguments(arguments);
        // The observer is bound to the view lifecycle owner, so it is removed together with the
        // view.
        bottomSheetDialogFragment.getItemClickEvent().observe(getViewLifecycleOwner(), item -> onShareItemSelected(item));
        bottomSheetDialogFragment.show(getFragmentManager(), ShareBottomSheetDialogFragment.class.getSimpleName());

    }

    /**
     * Only Together starts an action, through onAddTogetherAction with type 0. The other targets
     * are only logged.
     */
    private void onShareItemSelected(ShareTarget item) {
        if (item instanceof ShareTarget.Together) {
            onAddTogetherAction(0);
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.TOGETHER);
        } else if (item instanceof ShareTarget.Blog) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.BLOG);
        } else if (item instanceof ShareTarget.Mail) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.MAIL);
        } else if (item instanceof ShareTarget.Cafe) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.CAFE);
        } else if (item instanceof ShareTarget.ShareUrl) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SHARE_URL);
        } else if (item instanceof ShareTarget.RemoveUrl) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.REMOVE_URL);
        } else if (item instanceof ShareTarget.App) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.APP);
        }
    }

    private void sortByTakenDesc(View view) {
        applySortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC);
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT_CAMERA);
    }

    /**
     * Takes the last non-empty segment: "/a/b/" splits to "", "a", "b" and gives "b". "/" splits
     * to an empty array, so the path itself, "/", is returned.
     */
    public static String getFolderName(String path) {
        String[] split = path.split("/");
        return split.length > 1 ? split[split.length - 1] : path;
    }

    private void sortByTakenAsc(View view) {
        applySortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC);
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT_CAMERA_ASC);
    }

    private void sortByUploadDesc(View view) {
        applySortOptions(FileSortType.UPLOAD_DATE, SortOrderType.DESC);
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT_UPLOAD);
    }

    private void sortByUploadAsc(View view) {
        applySortOptions(FileSortType.UPLOAD_DATE, SortOrderType.ASC);
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT_UPLOAD_ASC);
    }

    /**
     * Root instance with no selectionListener, so it runs in normal browsing mode. The "is_root"
     * flag is not read in this class.
     */
    public static PhotoFolderFragment newInstance() {
        PhotoFolderFragment fragment = new PhotoFolderFragment();
        Bundle args = new Bundle();
        args.putString("path", "/");
        args.putBoolean("is_root", true);
        fragment.setArguments(args);
        return fragment;
    }

    private void sortByNameDesc(View view) {
        applySortOptions(FileSortType.NAME, SortOrderType.DESC);
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT_NAME);
    }

    /**
     * Taps and drag selection both arrive here and are split by list mode.
     */
    private void onItemClickAction(int position) {
        if (adapter.getListMode() == ListMode.PHOTO_ADD) {
            handlePhotoAddItemClick(position);
        } else {
            handleItemClick(position);
        }
    }

    private void sortByNameAsc(View view) {
        applySortOptions(FileSortType.NAME, SortOrderType.ASC);
        NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SORT_NAME_ASC);
    }

    /**
     * Full reload of the current folder: checks are cleared, the fetch history is reset and the
     * count is refetched from offset 0. Nothing happens without a fetcher or an attached activity.
     */
    private void refresh() {
        if (fetcher == null || getActivity() == null) {
            return;
        }

        if (!refreshLayout.isRefreshing()) {
            showProgress(true);
        }

        if (fetcher.getCheckedCount() > 0) {
            fetcher.clearCheckedItems();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        fetcher.clearFetchHistory();
        fetcher.forceFetchCount((BaseActionActivity) getActivity(), 0);

        updateEditButtons();
        updateActionBar();
        updateAllCheckedState();
    }

    /**
     * Dispatches by view id. The empty-state button opens the upload screen and needs no checked
     * items.
     */
    private void onActionButtonClick(View view) {
        if (view.getId() == R.id.edit_mode_add_to_album_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.ALBUM);
            addCheckedToAlbum();
        } else if (view.getId() == R.id.edit_mode_share_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SEND);
            doShare();
        } else if (view.getId() == R.id.edit_mode_down_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DOWN);
            handleDownloadClick();
        } else if (view.getId() == R.id.edit_mode_delete_button) {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.DEL_SELECTION);
            showDeleteConfirmDialog();
        } else if (view.getId() == R.id.photo_empty_button) {
            Intent intent = new Intent(getActivity(), UploadGateActivity.class);
            startActivity(intent);
        }
    }

    private void updateAllCheckedState() {
        // Counts as all checked when the fetcher says every file is checked. Without a fetcher it
        // is false.
        boolean isAllChecked = fetcher != null ? fetcher.isAllFilesChecked() : false;
        if (actionBarListener != null) {
            actionBarListener.onActionBarAllChecked(isAllChecked);
        }
    }

    /**
     * Both counts stay -1 unless items are checked in edit mode. In that mode the title is used
     * when folders are checked and the subtitle when pictures are checked, so one photo and no
     * folders gives only a subtitle.
     */
    private void updateActionBar() {
        String title = null;
        String subTitle = null;
        int folderCount = -1;
        int fileCount = -1;

        if ((actionBarListener != null) && getUserVisibleHint()) {
            if (isAdded()) {
                if (adapter != null) {
                    boolean isEditMode = adapter.getListMode().isEditMode();
                    if (isEditMode) {
                        if (fetcher == null) {
                            title = getString(R.string.folder_gnb_edit_title);
                        }

                        if (fetcher.getCheckedCount() != 0) {
                            folderCount = fetcher.getCheckedFolderCount();
                            fileCount = fetcher.getCheckedPictureCount();

                            if (folderCount > 0) {
                                title = getString(R.string.photo_gnb_edit_folder_title_with_count);
                            }
                            if (fileCount > 0) {
                                subTitle = getString(R.string.photo_gnb_edit_picture_title_with_count);
                            }
                        } else {
                            title = getString(R.string.folder_gnb_edit_title);
                        }
                    } else {
                        // getFolderName("/") returns "/", so the root falls through to the generic
                        // photo folder label.
                        if (!StringUtils.equals(getFolderName(folderPath), "/")) {
                            if (folderPath != null) {
                                title = getFolderName(folderPath);
                            } else {
                                title = getString(R.string.photo_folder);
                            }
                        } else {
                            title = getString(R.string.photo_folder);
                        }
                    }

                    actionBarListener.onActionBarChangeTitleCount(folderCount, fileCount);
                    actionBarListener.onActionBarChangeTitle(title, subTitle);
                }
            }

            // The left button is set even when the fragment is not added or the adapter is null.
            // It gets the value true only at the root.
            if (StringUtils.equals(folderPath, "/")) {
                actionBarListener.onActionbarChangeLeftButton(true);
            } else {
                actionBarListener.onActionbarChangeLeftButton(false);
            }
        } else if (adapter != null) {
            if (adapter.getListMode().isAddTogetherPhotoMode() && selectionListener != null) {
                selectionListener.onSelectedCountChanged(fetcher.getCheckedCount(), fetcher.getPhotoItemCount());
            }
        }
    }

    private void updateEmptyView() {
        if (emptyText == null) {
            return;
        }

        // The empty text is shown only for a count of exactly zero. A negative, not-yet-loaded
        // count keeps the list and the fast scroller visible.
        if (fetcher != null && fetcher.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            fastScroller.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            fastScroller.setVisibility(View.VISIBLE);
        }
        refreshHeaderView();
    }

    /**
     * If any checked item is a folder, album, share and delete are disabled; download depends only
     * on the data limit. For example, two photos and one folder leave only download enabled,
     * unless the data limit is exceeded.
     */
    private void updateEditButtons() {
        if (fetcher != null && fetcher.getCheckedCount() > 0) {

            /**
             * 데이터 사용량 초과 시 버튼 disable
             */
            boolean isDataExceeded = StorageNavigator.isTaskBlockedSecondary(getActivity());

            SparseArray<PropStat> checkedFile = fetcher.getCheckedItems();
            addToAlbumButton.setEnabled(true);
            shareButton.setEnabled(!isDataExceeded);
            deleteButton.setEnabled(true);

            for (int i = 0; i < checkedFile.size(); i++) {
                if (((PhotoFolderInfo) checkedFile.valueAt(i)).isFolder()) {
                    addToAlbumButton.setEnabled(false);
                    shareButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                }
            }

            downloadButton.setEnabled(!isDataExceeded);
        } else {
            addToAlbumButton.setEnabled(false);
            shareButton.setEnabled(false);
            downloadButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    private void restoreScrollPosition() {
        if (recyclerView == null) {
            return;
        }
        // A saved position of 0 or more, or any positive offset, counts as a saved state. The
        // offset is only applied with a LinearLayoutManager, and anything else returns to the top.
        if ((fetcher.getFirstVisiblePosition() >= 0 || fetcher.getFirstVisibleScrollY() > 0)) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(fetcher.getFirstVisiblePosition(), fetcher.getFirstVisibleScrollY());
            }
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    protected void showRenameDialog() {
        // The input dialog is prefilled with the current folder's last path segment.
        final String defaultName = getFolderName(folderPath);
        OverwriteConfirmDialog2.showInputNameToRenameAlert((BaseActionActivity) getActivity(),
                defaultName,
                input -> renameFolder(input));

    }

    public String getFolderPath() {
        return folderPath;
    }

    @Override
    public int getItemCount() {
        // -1 tells callers that no fetcher exists yet.
        if (fetcher != null) {
            return fetcher.getItemCount();
        } else {
            return -1;
        }
    }

    @NotNull
    @Override
    public NdsCategory getNdsCategory() {
        return super.getNdsCategory();
    }

    @NotNull
    @Override
    public NdsScreen getNdsScreen() {
        return NdsScreen.PHOTO_FOLDER;
    }

    @Override
    public int getSortResourceId() {
        // Maps the current sort type and order to its label resource, and returns 0 if no pair
        // matches.
        if (sortOptions.isByUploadDate() && sortOptions.isDescending()) {
            return R.string.sort_order_by_upload_desc;
        } else if (sortOptions.isByUploadDate() && sortOptions.isAscending()) {
            return R.string.sort_order_by_upload_asc;
        } else if (sortOptions.isByShootingDate() && sortOptions.isDescending()) {
            return R.string.sort_order_by_taken_desc;
        } else if (sortOptions.isByShootingDate() && sortOptions.isAscending()) {
            return R.string.sort_order_by_taken_asc;
        } else if (sortOptions.isByName() && sortOptions.isDescending()) {
            return R.string.sort_order_by_name_desc;
        } else if (sortOptions.isByName() && sortOptions.isAscending()) {
            return R.string.sort_order_by_name_asc;
        } else {
            return 0;
        }
    }

    @Override
    public PhotoTimeline getTimeline() {
        return PhotoTimeline.PHOTO_DAILY;
    }

    /**
     * Null when the fragment is not added, has no adapter, or shows the root in normal mode. In
     * edit mode only the checked count decides between the two titles.
     */
    public String getTitleMessage() {
        String title;

        if (!isAdded()) {
            return null;
        }

        if (adapter == null) {
            return null;
        }

        if (adapter.getListMode().isEditMode()) {
            if (fetcher == null) {
                title = getString(R.string.folder_gnb_edit_title);
            } else {
                if (fetcher.getCheckedCount() == 0) {
                    title = getString(R.string.folder_gnb_edit_title);
                } else {
                    title = getString(R.string.photo_gnb_edit_folder_title_with_count);
                }
            }
        } else {
            if (!StringUtils.equals(getFolderName(folderPath), "/")) {
                title = getFolderName(folderPath);
            } else {
                title = null;
            }
        }

        return title;
    }

    public boolean gotoParentFolder() {
        if (fetcher == null) {
            return false;
        }

        String path = folderPath;
        boolean handled;
        if (!StringUtils.equals("/", path)) {
            // Same parent rule as getParentFolderPath: "/a/b/" moves to "/a/".
            String parentPath = RegExUtils.removePattern(path, "[^/]+/$");
            k.a.b.d("Move folder %s >>>>> %s", path, parentPath);
            openFolder(parentPath);

            handled = true;
        } else {
            // At the root the back press is reported as not handled, so the host can handle it.
            handled = false;
        }

        return handled;
    }

    public boolean handleBackPressed() {
        return gotoParentFolder();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (userVisible) {
            updateActionBar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both listed request codes reload the fetcher. A full refresh follows only for RESULT_OK
        // with a "refresh" extra set to true.
        switch (requestCode) {
            case 3024:
            case 9893: {
                reloadFetcher();
                if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
                    refresh();
                }
                break;
            }

            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onAddTogetherAction(int actionType) {
        // Needs at least one checked item. More than 2000 shows the max-count dialog instead of
        // continuing.
        if (fetcher.getCheckedCount() < 1) {
            return;
        }
        SparseArray<PropStat> sparseArray = fetcher.getCheckedItems();
        if (sparseArray.size() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount);
        } else {
            String defaultTitle;

            // The folder name becomes the default title, except at the root, where none is set.
            if (!StringUtils.equals(getFolderName(folderPath), "/")) {
                defaultTitle = getFolderName(folderPath);
            } else {
                defaultTitle = null;
            }

            // The checked items and the action type are left in PhotoAddManager for the activity
            // started next to read.
            PhotoAddManager.getInstance().setPhotoAddParam(actionType, sparseArray);
            if (!StringUtils.isEmpty(defaultTitle)) {
                PhotoAddManager.getInstance().setDefaultTitle(defaultTitle);
            }
            PhotoAddManager.startPhotoAddActivity(getActivity());
        }
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();

        // Work from the base class may have changed the folder, so the fetcher is re-synced.
        reloadFetcher();
    }

    /**
     * Checking all goes through CheckAllTask and updates the UI only on success; cancelling resets
     * the select-all box. Unchecking all is done at once.
     */
    @Override
    public void onCheckAll(boolean checkAll) {
        if (adapter == null) return;
        final CheckAllTask checkAllTask;

        if (checkAll) {
            checkAllTask = new CheckAllTask((BaseActionActivity) getActivity(), fetcher);
            checkAllTask.setOnActionCallback(new CheckAllTask.Callback() {
                @Override
                public void onSuccess() {
                    fetcher.checkAll();
                    fetcher.putCheckOnFiles(true);
                    adapter.notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onCheckAll(true);
                    }
                    updateActionBar();
                    updateEditButtons();
                }

                @Override
                public void onCancel() {
                    if (actionBarListener != null) {
                        actionBarListener.onActionBarAllChecked(false);
                    }
                }
            });

            checkAllTask.performAction();
        } else {
            fetcher.clearCheckedItems();
            adapter.notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onCheckAll(false);
            }

            updateActionBar();
            updateEditButtons();
        }
    }

    public void onClickActionbarTitle() {
        // There is no rename at the root, which has no parent path.
        if (getParentFolderPath() == null) {
            return;
        }
        showRenameDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null) {
            // Arguments are required; "path" supplies the starting folder.
            throw new IllegalArgumentException();
        }
        folderPath = args.getString("path");

        // Only normal mode uses and stores sort options under the screen key; photo-add mode keeps
        // the defaults.
        if (selectionListener == null) {
            sortOptions.setScreenKey(SORT_SCREEN_KEY);
            SortOptionsStore.getInstance(getContext()).load(sortOptions);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_folder_recycler_fragment, container, false);

        initBaseView(view);

        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(() -> refresh());
        refreshLayout.setEnabled(true);

        adapter = new PhotoFolderAdapter((BaseActionActivity) getActivity());
        adapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickAction(position);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.LONGPRESS);

                // A long press in normal mode switches to edit mode and checks the pressed item.
                // Without an action bar listener it returns false and the mode does not change.
                if (adapter.getListMode().isNormalMode()) {
                    if (actionBarListener == null) {
                        return false;
                    }
                    actionBarListener.onModeChange(ListMode.EDIT);
                    fetcher.toggleChecked(position);
                    updateActionBar();
                    adapter.notifyItemChanged(position);
                    updateEditButtons();
                } else {
                    updateActionBar();
                }
                // Selection by dragging starts from the pressed position in both branches.
                selectionHelper.setIsActive(true, position);

                return true;
            }
        });

        recyclerView = view.findViewById(com.nhn.android.login.R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        fastScroller = view.findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.hideBubble();
        fastScroller.setScrollerForFloatingActionButton(getActivity());

        // The fast scroller follows list scrolling through its own listener.
        recyclerView.addOnScrollListener(this.fastScroller.scrollListener);

        addToAlbumButton.setVisibility(View.VISIBLE);
        addToAlbumButton.setOnClickListener(actionClickListener);

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(actionClickListener);

        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(actionClickListener);

        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(actionClickListener);

        emptyText = view.findViewById(R.id.photo_folder_empty_text);

        // Photo-add mode is fixed here, and the root view's padding is removed.
        if (selectionListener != null) {
            adapter.setListMode(ListMode.PHOTO_ADD);
            view.setPadding(0, 0, 0, 0);
        }

        // Needs recyclerView to be assigned, since the touch listener is attached to it.
        setupTouchHelper();
        setupSortPopup();
        return view;
    }

    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        switch (dialogType) {
            case ServerFileDeleteConfirm: {
                // Only the positive button deletes; any other button does nothing.
                if (which == dialogType.getPositiveBtn()) {
                    deleteCheckedItems();
                }
                break;
            }
            default: {
                super.onDialogClick(dialogType, which);
                break;
            }
        }
    }

    @Override
    public void onGroupCheckButtonClick() {
        super.onGroupCheckButtonClick();

        updateActionBar();
        updateEditButtons();
    }

    @Override
    public void onModeChange(ListMode listMode) {
        super.onModeChange(listMode);
        if (fetcher != null) {
            // Every mode change starts with no items checked.
            fetcher.clearCheckedItems();
        }
        if (adapter != null) {
            adapter.setListMode(listMode);
            adapter.notifyDataSetChanged();
        }

        if (listMode.isNormalMode()) {
            updateActionBar();
            hideEditModeLayout();

            refreshLayout.setEnabled(true);
        } else {
            showEditModeLayout();

            // Pull-to-refresh is off outside normal mode, so a swipe cannot reload the list while
            // items are being selected.
            refreshLayout.setEnabled(false);
        }

        adjustListPadding(recyclerView);

        updateEditButtons();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            // The screen is logged only when visible; setUserVisibleHint covers the case where the
            // fragment becomes visible after it is resumed.
            NdsTracker.site(getNdsScreen());
        }

        if (isReloadNeeded()) {
            reloadFetcher();
        }
    }

    @Override
    public void onSortButton() {
        // The popup is not shown before a fetcher exists. The current options are marked as the
        // active entry.
        if (fetcher == null) {
            return;
        }

        sortPopup.setActiveItem(sortOptions);
        sortPopup.show((AppCompatActivity) getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            saveLastScreen(LastScreenType.PHOTO_FOLDER);
            // The screen is only logged here when already resumed; otherwise onResume logs it.
            if (isResumed()) {
                NdsTracker.site(getNdsScreen());
            }
        }

        updateActionBar();
    }

    public static PhotoFolderFragment newInstance(Bundle extras, SelectionListener listener) {
        PhotoFolderFragment fragment = new PhotoFolderFragment();
        fragment.setArguments(extras);
        // A non-null listener switches the fragment into photo-add mode. It is set on the field,
        // not in the arguments Bundle.
        fragment.selectionListener = listener;

        return fragment;
    }
}
