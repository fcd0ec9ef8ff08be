/*
 * Shows a home's moment-tag rows from a shared DataHomeListFetcher in a RecyclerView, with
 * pull-to-refresh and a fast scroller. In normal mode a tap opens the album detail screen at the
 * tapped image. In edit mode a tap toggles the row's check, and a long press in normal mode enters
 * edit mode. Download and delete both run through the album of each checked row: an AlbumFetcher
 * loads the whole album, every file is checked, and the album goes to a download worker or an
 * ActionPerformer. Shared counters then count the albums down to a final step. onCreateView must
 * run first, because later methods use momentAdapter without a null check.
 */
package com.naver.android.ndrive.ui.datahome.item.moment;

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
import com.naver.android.ndrive.transfer.worker.FileItem;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.common.DataHomeNPHOTOAlbumDetailActivity;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseFragment;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.moment.ScrollListenerWrapper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.nhn.android.ndrive.R;

import e.e.a.a.ActivityContext;
import e.e.a.a.j.DownloadWorkerTask;
import e.e.a.a.j.WorkerExecutor;
import e.e.a.a.j.WorkerListener;
import e.e.a.b.e.ListMode;
import e.e.a.b.f.d.FetcherManager;
import e.e.a.b.f.d.ItemFetcher;
import e.e.a.b.f.d.k.AlbumFetcher;
import e.e.a.b.f.d.k.DataHomeListFetcher;
import e.e.a.b.f.f.b0.o.ImageItem;
import e.e.a.b.f.f.b0.o.NameTagItem;
import e.e.a.b.i.ActionPerformer;
import e.e.a.b.i.BaseAction;

import j.a.Logger;

public class DataHomeItemMomentFragment extends DataHomeItemBaseFragment<NameTagItem> {
    public static String TAG = DataHomeItemMomentFragment.class.getSimpleName();
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.moment_list)
    protected RecyclerView momentRecyclerView;
    @BindView(R.id.fastscroller)
    protected FastScrollerForRecyclerView fastScroller;
    @BindView(R.id.empty_text)
    protected TextView emptyText;

    /**
     * Created in onCreateView. notifyDataSetChanged and onModeChange dereference it directly, so
     * they depend on the view having been created.
     */
    protected MomentAdapter momentAdapter;

    public DataHomeItemMomentFragment(String homeName, String homeid) {
        super(homeName, homeid);
    }

    /**
     * Set to the checked-row count when a download starts, and lowered once per album when its
     * download worker completes or its fetch fails. At 0 the download list opens, so with 3 rows
     * checked the list opens after the third album finishes either way.
     */
    private int leftDownloadCount = 0;
    /**
     * Set to the checked-row count when a delete starts, and lowered in each album's onComplete.
     * At 0 the summary toast shows and the checks are cleared.
     */
    private int leftDeleteCount = 0;
    /**
     * Adds up successCount across all albums of one delete, is shown in the final toast, then goes
     * back to 0 for the next delete.
     */
    private int deletedCount = 0;

    @Override
    public void doSearch() {
        super.doSearch();
    }

    @Override
    protected void showEmptyView() {
        // emptyText is null before binding and after unbind, so the check keeps this callable at
        // those times.
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showContent() {
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        momentAdapter.notifyDataSetChanged();
        // The scroller only appears with at least two rows. An item count of 0 or 1, or no fetcher
        // at all, hides it, while a count of 2 shows it.
        if (fetcher == null || fetcher.getItemCount() <= 1) {
            fastScroller.setVisibility(View.GONE);
        } else {
            fastScroller.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datahome_item_special_moment_fragment, container, false);
        // Binding has to come first, because every @BindView field used below is null until it
        // runs. The fetcher is initialised next because the adapter is built from it.
        ButterKnife.bind(this, view);
        initItemFetcher();
        initEditModeViews(view);


        // This class's swipeRefreshLayout field hides the base class field of the same name.
        // Copying the bound view into super.swipeRefreshLayout gives the base class the same
        // instance.
        super.swipeRefreshLayout = swipeRefreshLayout;
        super.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DataHomeItemMomentFragment.this.refresh();
            }
        });
        LinearLayoutManager momentLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        momentRecyclerView.setHasFixedSize(false);
        momentRecyclerView.setLayoutManager(momentLayoutManager);
        // With no item animator, the full notifyDataSetChanged calls used for check toggles redraw
        // rows without change animations.
        momentRecyclerView.setItemAnimator(null);
        fastScroller.setRecyclerView(momentRecyclerView);
        fastScroller.hideBubble();

        momentRecyclerView.addOnScrollListener(new ScrollListenerWrapper(fastScroller.getScrollListener()));
        // Stays hidden until notifyDataSetChanged sees more than one item.
        fastScroller.setVisibility(View.GONE);

        // Both casts require the host activity to implement ActivityContext and the fetcher to be
        // a DataHomeListFetcher, otherwise a ClassCastException is thrown here.
        momentAdapter = new MomentAdapter((ActivityContext) getActivity(), (DataHomeListFetcher) fetcher,
                new DataHomeItemMomentViewHolder.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, int imagePositionInItem) {
                        if (momentAdapter.getMode().isEditMode()) {
                            // In edit mode the whole row is toggled, so imagePositionInItem is not
                            // used on this path.
                            fetcher.toggleChecked(position);
                            momentAdapter.notifyDataSetChanged();
                            onContentUpdated();
                            updateEditButtons();

                        } else {
                            NameTagItem item = fetcher.getItem(position);
                            // A position with no loaded item is ignored instead of opening an
                            // empty detail screen.
                            if (item == null) {
                                return;
                            }
                            ImageItem image = item.getImageList().get(imagePositionInItem);
                            // The tapped image is picked by its index within the row, and its file
                            // id tells the detail screen where to start.
                            DataHomeNPHOTOAlbumDetailActivity.startActivity(getActivity(), homeId, item, image.getFileId(), 3020);
                        }
                    }

                    @Override
                    public void onItemLongCLick(int position, int imagePositionInItem) {
                        // For an expired home a long press only requests the expiry information,
                        // and the mode stays as it is.
                        if (isExpired()) {
                            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
                            return;
                        }
                        // A long press in edit mode does nothing.
                        if (momentAdapter.getMode().isNormalMode()) {
                            actionBarListener.onModeChange(ListMode.EDIT);
                            fetcher.toggleChecked(position);
                            updateEditButtons();
                            momentAdapter.notifyDataSetChanged();
                            // The check-all state is true only when the long-pressed row is every
                            // item. With a single item, checked 1 equals count 1 and gives true;
                            // with 5 items it gives false.
                            if (fetcher.getCheckedCount() == fetcher.getItemCount()) {
                                actionBarListener.onActionBarCheckAll(true);
                            } else {
                                actionBarListener.onActionBarCheckAll(false);
                            }
                        }
                    }
                });
        momentRecyclerView.setAdapter(momentAdapter);
        // These calls set the initial title and show the tagging, save and download edit buttons
        // for this list.
        onContentUpdated();
        setTaggingVisibility(View.VISIBLE);
        setSaveToNdriveVisibility(View.VISIBLE);
        setDownVisibility(View.VISIBLE);
        return view;
    }


    @Override
    protected void onModeChange(ListMode modeTo) {
        super.onModeChange(modeTo);
        if (fetcher != null) {
            fetcher.clearCheckedItems();
        }
        momentAdapter.setMode(modeTo);
        notifyDataSetChanged();
        if (modeTo.isNormalMode()) {
            onNormalModeEntered();
        } else {
            onEditModeEntered();
        }
        onContentUpdated();
        updateEditButtons();
    }

    /**
     * Final step after a delete: it drops this list's checks, ends the progress, and refreshes the
     * title, the buttons and the rows.
     */
    private void clearCheckedItems() {
        fetcher.clearCheckedItems();
        hideProgress();
        onContentUpdated();
        updateEditButtons();
        notifyDataSetChanged();
    }

    /**
     * Runs when leftDownloadCount reaches 0. It only ends the progress and opens the download
     * list.
     */
    private void hasInvalidCheckedItem() {
        hideProgress();
        DownloadListActivity.startActivity(getActivity());
    }

    @Override
    protected void onContentUpdated() {
        if (actionBarListener == null || fetcher == null || getActivity() == null) {
            return;
        }
        // In edit mode the title string changes with the count: 0 checked shows the plain edit
        // title with count 0, and 4 checked shows the count-bearing title with 4. Normal mode
        // shows the normal title with the total item count.
        if (momentAdapter != null && momentAdapter.getMode().isEditMode()) {
            String newTitle = getActivity().getResources().getString(R.string.photo_gnb_moment_edit_title);
            int checkedCount = fetcher.getCheckedCount();
            if (checkedCount > 0) {
                newTitle = getActivity().getResources().getString(R.string.photo_gnb_edit_title_with_count);
            }

            actionBarListener.onActionBarChangeTitle(newTitle);
            actionBarListener.onActionBarChangeTitleCount(checkedCount);

        } else {
            actionBarListener.onActionBarChangeNormalTitle();
            actionBarListener.onActionBarChangeTitleCount(fetcher.getItemCount());
        }
    }

    @Override
    protected ItemFetcher createItemFetcher() {
        // The instance is shared per homeId and may already hold items, and the method returns
        // null when none can be obtained.
        fetcher = DataHomeListFetcher.getInstance(false, homeId);
        if (fetcher == null) {
            return null;
        }
        fetcher.setCallback(fetchCallback);
        // a cached list whose size no longer matches the known total is dropped
        if (totalCount >= 0 && fetcher.getItemCount() >= 0 && fetcher.getItemCount() != totalCount) {
            fetcher.removeAll();
        }

        // homeType is taken from the fetcher, so it matches the list that was actually obtained.
        homeType = fetcher.getType();
        return fetcher;
    }



    @Override
    protected void doDownload() {
        setTopLayoutVisible(true);
        // The counter is set before any fetch starts, so callbacks that arrive early cannot drive
        // it to 0 too soon.
        leftDownloadCount = fetcher.getCheckedCount();
        SparseArray<NameTagItem> checked = fetcher.getCheckedItems();
        for (int i = 0; checked.size() > i; i++) {
            // The checked items are keyed by list position, so keyAt gives each position in turn.
            NameTagItem item = checked.get(checked.keyAt(i));
            final AlbumFetcher albumFetcher = AlbumFetcher.getInstance(homeId, item.getAlbumId());
            albumFetcher.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onCountChange(int totalcount) {
                }

                @Override
                public void onFetchComplete() {
                }

                @Override
                public void onFetchAllComplete() {
                    Logger.d("albumFetchComplete albumID : " + albumFetcher.getAlbumId());
                    // Checking every file makes the download worker take the whole album, not a
                    // selection.
                    albumFetcher.checkAll();
                    executeDownload(albumFetcher);
                }

                @Override
                public void onFetchError(int errorCode, String msg) {
                    // A failed fetch still lowers leftDownloadCount, so the download list can
                    // open once the other albums finish.
                    hideProgress();
                    leftDownloadCount--;
                    if (leftDownloadCount == 0) {
                        hasInvalidCheckedItem();
                    }
                }
            });
            // The fetch is asynchronous. The download for this album starts only from
            // onFetchAllComplete above.
            albumFetcher.fetchAll(((ActivityContext) getActivity()));
        }
    }

    @Override
    protected void doDelete() {
        setTopLayoutVisible(true);
        leftDeleteCount = fetcher.getCheckedCount();
        SparseArray<NameTagItem> checked = fetcher.getCheckedItems();
        for (int i = 0; checked.size() > i; i++) {
            NameTagItem item = checked.get(checked.keyAt(i));
            final AlbumFetcher albumFetcher = AlbumFetcher.getInstance(homeId, item.getAlbumId());
            // The callback is set before fetchAll. Deletion is triggered by
            // onFetchAllComplete, not onFetchComplete.
            albumFetcher.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onCountChange(int totalcount) {

                }

                @Override
                public void onFetchComplete() {

                }

                @Override
                public void onFetchAllComplete() {
                    Logger.d("albumFetchComplete albumID : " + albumFetcher.getAlbumId());
                    // All files are checked so that the performer acts on the whole album.
                    albumFetcher.checkAll();
                    executeDelete(albumFetcher);
                }

                @Override
                public void onFetchError(int errorCode, String msg) {
                    // A failed album fetch only ends the progress and leaves leftDeleteCount
                    // unchanged.
                    hideProgress();
                }
            });
            albumFetcher.fetchAll(((ActivityContext) getActivity()));
        }
    }

    private void executeDownload(ItemFetcher itemFetcher) {
        // The worker reads its files from the album's fetcher, which was fully checked in
        // onFetchAllComplete.
        DownloadWorkerTask downloadTask = new AlbumDownloadWorker(getActivity(), itemFetcher);
        downloadTask.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                // If the activity is gone or finishing, the completion is dropped before the
                // counter is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                leftDownloadCount--;
                Logger.d("downloadComplete - leftDownloadCount" + leftDownloadCount);
                if (leftDownloadCount == 0) {
                    hasInvalidCheckedItem();
                }
            }
        });

        WorkerExecutor.getInstance().executeWorker(downloadTask);
    }

    private void executeDelete(final ItemFetcher itemFetcher) {
        ActionPerformer performer = new ActionPerformer(((ActivityContext) getActivity()));
        // onError handles each failed file. onComplete runs once per album and drives the shared
        // counters.
        performer.setOnActionCallback(new BaseAction.ActionCallback<FileItem>() {
            @Override
            public void onSuccess(FileItem item) {
            }

            @Override
            public void onError(FileItem item, int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                // Known error codes are shown by showErrorToast. Only codes it reports as
                // UnknownError fall through to a toast naming the file and the code.
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, errorCode);
                if (dialogType == DialogType.UnknownError) {
                    // 토스트로 처리하는 부분
                    String message = getString(R.string.dialog_message_delete_fail, item.getFileName(), errorCode);

                    showShortToast(message);
                }
            }

            @Override
            public void onComplete(int successCount, int errorCode) {
                if (getActivity() == null) {
                    return;
                }
                if (successCount > 0) {
                    deletedCount += successCount;
                }
                // This clears the checks on the album's fetcher. The moment list's checks are
                // cleared only after the last album.
                itemFetcher.clearCheckedItems();
                leftDeleteCount--;
                Logger.d("doAlbumDelete - leftDeleteCount" + leftDeleteCount);
                if (leftDeleteCount == 0) {
                    // On the last album the cached history for this fetcher type is dropped, and
                    // the total is reported. For example, albums that delete 5 and 3 files give a
                    // toast of 8, and deletedCount then goes back to 0.
                    FetcherManager.getInstance().clearFetcherHistory(itemFetcher.getType());
                    String message = getString(R.string.dialog_message_delete_complete, deletedCount);
                    showShortToast(message);
                    deletedCount = 0;
                    clearCheckedItems();
                }
            }
        });

        // Actions are performed against the album's itemFetcher, not this fragment's fetcher.
        performer.performActions(itemFetcher);
    }

    @Override
    protected void onEditButtonClick(View v) {
        switch (v.getId()) {
            case R.id.edit_mode_tagging_button:
                openNameTagAdd();
                break;
            case R.id.edit_mode_copy_button:
                onExtraUpdate();
                break;
            case R.id.edit_mode_delete_button:
                requestDelete();
                break;
            case R.id.edit_mode_down_button:
                downloadWithNetworkCheck();
                break;
            case R.id.edit_mode_send_button:
                doSend();
                break;
            case R.id.edit_mode_save_to_ndrive_button:
                showNdriveSaveDialog();
                break;
            default:
                break;
        }
    }

}
