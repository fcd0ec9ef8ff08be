/*
 * Shows a data home's memory albums as a list backed by a shared album list fetcher, with an edit
 * mode where albums can be checked and then downloaded or deleted. For a download or delete, each
 * checked album gets its own album fetcher, which loads every item of that album, checks them all,
 * and passes itself to a download worker or to an album action performer. Counters of albums still
 * pending are set before the fetches start and counted down from the async callbacks. When the
 * last album is done, a download batch opens the download list, and a delete batch shows a count
 * toast and clears the checks. onCreateView builds the fetcher and adapter that the mode, check
 * and refresh methods later use.
 */
package com.naver.android.ndrive.ui.datahome.item.memories;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.transfer.worker.FileItem;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseFragment;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.moment.ScrollListenerWrapper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.nhn.android.ndrive.R;

import shared.core.app.base.ActivityContext;
import shared.core.app.base.worker.DownloadWorkerTask;
import shared.core.app.base.worker.WorkerExecutor;
import shared.core.app.base.worker.WorkerListener;
import shared.core.app.data.action.AlbumActionPerformer;
import shared.core.app.data.action.BaseActionPerformer;
import shared.core.app.data.mode.ListMode;
import shared.core.app.data.model.fetcher.FetcherManager;
import shared.core.app.data.model.fetcher.ItemFetcher;
import shared.core.app.data.model.fetcher.album.AlbumFetcher;
import shared.core.app.data.model.fetcher.album.AlbumListFetcher;
import shared.core.app.data.model.item.datahome.nametag.NameTagItem;
import util.log.Logger2;

public class DataHomeItemMemoriesFragment extends DataHomeItemBaseFragment<NameTagItem> {
    public static String TAG = DataHomeItemMemoriesFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.moment_list)
    protected RecyclerView momentRecyclerView;

    @BindView(R.id.fastscroller)
    protected FastScrollerForRecyclerView fastScroller;

    @BindView(R.id.empty_text)
    protected TextView emptyText;

    protected DataHomeItemMemoriesAdapter adapter;

    /**
     * Albums of the current download batch not yet finished: set to the checked count in
     * doDownload, then lowered once per album when its worker completes or its fetch fails; at
     * zero the download list opens.
     */
    private int leftDownloadCount = 0;
    /**
     * Albums of the current delete batch not yet finished; lowered only in the action performer's
     * onComplete.
     */
    private int leftDeleteCount = 0;
    /**
     * Running total of items removed across the albums of one delete batch, shown in the final
     * toast and then reset to zero.
     */
    private int deletedCount = 0;

    public DataHomeItemMemoriesFragment(String homeId, String itemName) {
        super(homeId, itemName);
    }

    /**
     * Returns 0 instead of failing while no fetcher exists yet.
     */
    private int getItemCount() {
        return fetcher == null ? 0 : fetcher.getItemCount();
    }

    @Override
    protected void doDelete() {

        setTopLayoutVisible(true);

        // The counter is set before any fetch starts, so every callback counts down from the full
        // batch size: with 3 checked albums it goes 3, 2, 1, 0, and only the third onComplete
        // shows the toast.
        leftDeleteCount = fetcher.getCheckedCount();
        SparseArray<NameTagItem> checkedItems = fetcher.getCheckedItems();

        for (int index = 0; checkedItems.size() > index; index++) {
            NameTagItem fetcherItem = checkedItems.get(checkedItems.keyAt(index));
            // Each checked album gets the album fetcher for this home and that album id, separate
            // from the fragment's list fetcher.
            AlbumFetcher albumFetcher = AlbumFetcher.getInstance(homeId, fetcherItem.getAlbumId());
            // The callback is set before fetchAll, as in doDownload; deletion is triggered from
            // onFetchAllComplete, not onFetchComplete.
            albumFetcher.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onCountChange(int count) {
                    // do nothing;
                }

                @Override
                public void onFetchAllComplete() {
                    Logger2.d("albumFetchComplete albumID : " + albumFetcher.getAlbumId());
                    // Checking every loaded item makes the action performer act on the whole
                    // album, not on a selection.
                    albumFetcher.checkAll();
                    deleteItems(albumFetcher);
                }

                @Override
                public void onFetchComplete() {
                    // do nothing;
                }

                @Override
                public void onFetchError(int errorCode, String errorMessage) {
                    // On a fetch error only the progress is hidden; leftDeleteCount is left as it
                    // is.
                    hideProgress();
                }
            });
            albumFetcher.fetchAll((ActivityContext) getActivity());
        }
    }

    @Override
    protected void doDownload() {
        setTopLayoutVisible(true);

        // Same counting scheme as doDelete, but a fetch error also counts an album as finished.
        leftDownloadCount = fetcher.getCheckedCount();
        SparseArray<NameTagItem> checkedItems = fetcher.getCheckedItems();

        for (int index = 0; checkedItems.size() > index; index++) {
            NameTagItem nameTagFetcherItem = checkedItems.get(checkedItems.keyAt(index));
            AlbumFetcher albumFetcher = AlbumFetcher.getInstance(homeId, nameTagFetcherItem.getAlbumId());
            albumFetcher.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onCountChange(int count) {
                    // do nothing;
                }

                @Override
                public void onFetchAllComplete() {
                    Logger2.d("albumFetchComplete albumID : " + albumFetcher.getAlbumId());
                    albumFetcher.checkAll();
                    downloadItems(albumFetcher);
                }

                @Override
                public void onFetchComplete() {
                    // do nothing;
                }

                @Override
                public void onFetchError(int errorCode, String errorMessage) {
                    hideProgress();
                    // A failed fetch still counts toward the batch: with 2 albums where one fails
                    // and one downloads, the counter still reaches 0 and the download list opens.
                    leftDownloadCount--;
                    if (leftDownloadCount == 0) {
                        hasInvalidCheckedItem();
                    }
                }
            });
            albumFetcher.fetchAll((ActivityContext) getActivity());
        }
    }

    @Override
    public void doSearch() {
        super.doSearch();
    }

    @Override
    protected void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // The fast scroller is shown only when there are at least two items; zero or one item, or
        // no fetcher, hides it.
        if (fetcher == null || fetcher.getItemCount() <= 1) {
            fastScroller.setVisibility(View.GONE);
        } else {
            fastScroller.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCheckAll(final boolean checked) {
        if (adapter == null) {
            return;
        }
        if (checked) {
            // Select-all first loads every page with fetchAll, because only loaded indexes can be
            // checked; checked is always true in this branch.
            showProgress("FetchAll", true);
            fetcher.setFetchAllCallback(new ItemFetcher.FetchAllCallback() {

                @Override
                public void onFetchAllComplete() {
                    // The callback is cleared before it does its work, so a later fetchAll on the
                    // same fetcher does not run this select-all again.
                    fetcher.setFetchAllCallback(null);
                    for (int index = 0; index < getItemCount(); index++) {
                        fetcher.setChecked(index, checked);
                    }
                    hideProgress("FetchAll");
                    notifyDataSetChanged();
                    onContentUpdated();
                    updateEditButtons();
                }
            });
            fetcher.fetchAll((ActivityContext) getActivity());
        } else {
            // Unchecking needs no fetch and just clears the checks held by the fetcher.
            fetcher.clearCheckedItems();
            notifyDataSetChanged();
            onContentUpdated();
            updateEditButtons();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.datahome_item_memories_fragment, container, false);
        ButterKnife.bind(this, v);

        // The base fragment has its own swipeRefreshLayout field, hidden by this one; this
        // assignment makes both point to the bound view.
        super.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        momentRecyclerView.setHasFixedSize(false);
        momentRecyclerView.setLayoutManager(layoutManager);

        // On Scroll Listener
        fastScroller.setRecyclerView(momentRecyclerView);
        fastScroller.hideBubble();
        // The fast scroller's listener is wrapped and added to the list, so scrolling the list
        // moves the scroller.
        momentRecyclerView.addOnScrollListener(new ScrollListenerWrapper(fastScroller.getScrollListener()));
        // It stays hidden until notifyDataSetChanged finds at least two items.
        fastScroller.setVisibility(View.GONE);

        // The fetcher must exist before the adapter is built, since it is passed to the adapter
        // cast to AlbumListFetcher.
        initItemFetcher();
        initEditModeViews(v);

        adapter = new DataHomeItemMemoriesAdapter((ActivityContext) getActivity(), (AlbumListFetcher) fetcher, new DataHomeItemMemoriesViewHolder.ItemActionListener() {
            @Override
            public void onItemClick(int groupPostion, int childPostion) {

                // A tap only toggles the check in edit mode; groupPostion is the fetcher index,
                // and childPostion is not used here.
                if (adapter.getMode().isEditMode()) {
                    fetcher.toggleChecked(groupPostion);
                    notifyDataSetChanged();
                    onContentUpdated();
                    updateEditButtons();
                }
            }

            @Override
            public void onItemLongCLick(int groupPostion, int childPostion) {
                // For an expired home, a long press only asks for expiry date info and does not
                // enter edit mode.
                if (isExpired()) {
                    AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
                    return;
                }

                if (adapter.getMode().isNormalMode()) {
                    // A long press in normal mode switches to edit mode and then checks the
                    // pressed album.
                    actionBarListener.onModeChange(ListMode.EDIT);
                    fetcher.toggleChecked(groupPostion);
                    updateEditButtons();
                    notifyDataSetChanged();
                }
            }
        });
        momentRecyclerView.setAdapter(adapter);

        onContentUpdated();
        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);

        return v;
    }

    @Override
    protected void onModeChange(ListMode mode) {
        super.onModeChange(mode);

        // Every mode change, into or out of edit mode, clears all checks.
        if (fetcher != null) {
            fetcher.clearCheckedItems();
        }

        adapter.setMode(mode);

        notifyDataSetChanged();
        if (mode.isNormalMode()) {
            showNormalModeLayout();

        } else {
            showEditModeLayout();
        }

        onContentUpdated();
        updateEditButtons();
    }

    /**
     * Ends a delete batch: drops all checks on the list fetcher and refreshes progress, title,
     * buttons and list.
     */
    private void clearCheckedItems() {
        fetcher.clearCheckedItems();
        hideProgress();

        onContentUpdated();
        updateEditButtons();
        notifyDataSetChanged();
    }

    /**
     * Ends a download batch by hiding progress and opening the download list screen.
     */
    private void hasInvalidCheckedItem() {
        hideProgress();
        DownloadListActivity.startActivity(getActivity());
    }

    @Override
    protected void onContentUpdated() {

        // Does nothing until the action bar listener, fetcher and activity all exist.
        if (actionBarListener == null || fetcher == null || getActivity() == null) {
            return;
        }

        if (adapter != null && adapter.getMode().isEditMode()) {
            int checkedCount = fetcher.getCheckedCount();
            String title = getActivity().getResources().getString(R.string.datahome_memories_edit_title);

            // With at least one checked album, the title uses the with-count string and the count
            // is sent separately; with none, the plain edit title is kept.
            if (checkedCount > 0) {
                title = getActivity().getResources().getString(R.string.photo_gnb_edit_title_with_count);
            }

            actionBarListener.onActionBarChangeTitle(title);
            actionBarListener.onActionBarChangeTitleCount(checkedCount);
        } else {
            actionBarListener.onActionBarChangeNormalTitle();
        }
    }

    @Override
    protected ItemFetcher createItemFetcher() {
        fetcher = AlbumListFetcher.getInstance(homeId);
        // A cached fetcher is emptied when its count differs from the known total, with both at
        // least 0: totalCount 10 and a cached count of 8 trigger removeAll, while a negative
        // totalCount skips the check.
        if (totalCount >= 0 && fetcher.getItemCount() >= 0 && fetcher.getItemCount() != totalCount) {
            fetcher.removeAll();
        }

        if (fetcher != null) {
            fetcher.setCallback(fetchCallback);
            // The home type shown by this fragment is taken from the fetcher.
            this.homeType = fetcher.getType();
        }

        return fetcher;
    }

    @Override
    protected void showContent() {
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showEmptyView() {
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void downloadItems(final ItemFetcher itemFetcher) {
        // The worker is given the album fetcher, whose items were all checked in doDownload.
        final DownloadWorkerTask worker = new AlbumDownloadWorker(getActivity(), itemFetcher);
        worker.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                // If the activity is gone or finishing, the count is not lowered and no screen is
                // opened.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                leftDownloadCount--;
                Logger2.d("downloadComplete - leftDownloadCount" + leftDownloadCount);

                if (leftDownloadCount == 0) {
                    hasInvalidCheckedItem();
                }
            }
        });

        WorkerExecutor.getInstance().executeWorker(worker);
    }

    private void deleteItems(final ItemFetcher itemFetcher) {
        final AlbumActionPerformer actionPerformer = new AlbumActionPerformer((ActivityContext) getActivity());
        actionPerformer.setOnActionCallback(new BaseActionPerformer.ActionCallback<FileItem>() {
            @Override
            public void onSuccess(FileItem item) {
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                if (getActivity() == null) {
                    return;
                }

                // The successes of every album are added up so the final toast shows the total for
                // the whole batch.
                if (successCount > 0) {
                    deletedCount += successCount;
                }

                // Drops the checks set by checkAll on this album fetcher.
                itemFetcher.clearCheckedItems();

                leftDeleteCount--;
                Logger2.d("doAlbumDelete - leftDeleteCount" + leftDeleteCount);

                // After the last album, the fetcher history for the album type is cleared, the
                // total is shown and reset, and the list's checks are cleared.
                if (leftDeleteCount == 0) {
                    FetcherManager.getInstance().clearFetcherHistory(itemFetcher.getType());
                    showShortToast(getString(R.string.dialog_message_delete_complete, deletedCount));
                    deletedCount = 0;
                    clearCheckedItems();
                }
            }

            @Override
            public void onError(FileItem item, int errorCode, String errorMsg) {
                if (getActivity() == null) {
                    return;
                }

                // showErrorToast returns the dialog type it used; only an unknown error adds a
                // per-file toast with the file name and error code.
                if (showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, errorCode) == DialogType.UnknownError) {
                    String message = getString(R.string.dialog_message_delete_fail, item.getFileName(), errorCode);
                    showShortToast(message);
                }
            }
        });

        // This uses the album fetcher passed in, not the fragment's list fetcher.
        actionPerformer.performActions(itemFetcher);
    }

    @Override
    protected void onEditButtonClick(View view) {
        // Sends each edit-mode button to its action; any other view id is ignored.
        switch (view.getId()) {
            case R.id.edit_mode_tagging_button:
                openNameTagAdd();
                break;
            case R.id.edit_mode_save_to_ndrive_button:
                showNdriveSaveDialog();
                break;
            case R.id.edit_mode_down_button:
                downloadWithNetworkCheck();
                break;
            case R.id.edit_mode_copy_button:
                doCopy();
                break;
            case R.id.edit_mode_delete_button:
                showDeleteDialog();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            default:
                break;
        }
    }
}
