/*
 * Loads auto-upload transfer rows from the database on a background thread and drops rows whose
 * path is null or whose file is gone, deleting the latter from the database. The remaining rows go
 * into a fetcher shared through ItemFetchManager under the loader's item type. For the ready list
 * it also builds photoTransferItems, with in-progress rows first. updateAbnormalTransferItemState
 * later reads that list to move waiting rows to STARTED. The loading flag is set when
 * loadInBackground starts and cleared on each of its returns.
 */
package com.naver.android.ndrive.transfer;

import android.content.AsyncTaskLoader;
import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.transfer.AutoUploadPrepareListFetcher;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.prefs.SettingsPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class AutoUploadTransferListLoader extends AsyncTaskLoader<List<TransferEntity>> {
    private static final String TAG = "AutoUploadTransferListLoader";

    @Override
    public List<TransferEntity> loadInBackground() {
        loading = true;
        Context context = getContext();
        TransferRepository transferRepository = new TransferRepository(context);

        List<TransferEntity> fetchedList;
        // The ready list reads pending rows; any other item type, including the default
        // AUTO_UPLOAD_PREPARE_LIST, reads the prepare list.
        if (itemType == ItemFetchManager.ItemType.AUTO_UPLOAD_READY_LIST) {
            fetchedList = transferRepository.selectAutoUploadStatePendingListBlocking();
        }
        else {
            fetchedList = transferRepository.selectAutoUploadPrepareListBlocking();
        }
        // A null result returns null without touching the fetcher, so the fetcher keeps the items
        // from the previous load.
        if (fetchedList == null) {
            Timber.d("loadInBackground cursor is null");
            loading = false;
            return null;
        }
        // Rows without a path are only left out of the result, while rows whose file no longer
        // exists are also deleted by id, so later loads will not return them again.
        fetchedList.removeIf((transferEntity) -> {
            if (transferEntity.getData() == null) {
                return true;
            }
            File file = new File(transferEntity.getData());
            if (!file.exists()) {
                //DB 에만 존재하고 파일이 없는 경우 DB에서도 삭제
                transferRepository.deleteByIdBlocking(transferEntity.getId());
                return true;
            }
            return false;
        });

        // Clearing first makes the fetcher hold exactly this load; an empty result sets the count
        // to zero explicitly because nothing is added.
        fetcher.clearAll();
        if (!fetchedList.isEmpty()) {
            fetcher.addFetchedItems(0, fetchedList);
        } else {
            fetcher.setItemCount(0);
        }

        Timber.d("loadInBackground fetcher.getItems: %s", fetcher.getItemCount());

        // Only the ready list rebuilds photoTransferItems; other item types leave the list from an
        // earlier load as it was.
        if (itemType == ItemFetchManager.ItemType.AUTO_UPLOAD_READY_LIST) {
            List<MyPhoto> list = buildPhotoList(fetchedList);
            photoTransferItems = list;
        }

        loading = false;
        return fetcher.getItems();
    }

    /**
     * An empty input clears and returns the existing photoTransferItems list itself. Otherwise
     * status 2 rows are collected as in progress and status 6 rows as waiting, and other statuses
     * are ignored. Each group is reversed, and in-progress rows come first. Example: rows A(2),
     * B(6), C(2), D(6) give C, A, D, B.
     */
    private List<MyPhoto> buildPhotoList(List<TransferEntity> fetchedList) {
        if (fetchedList.isEmpty()) {
            photoTransferItems.clear();
            return photoTransferItems;
        }

        List<MyPhoto> inProgressList = new ArrayList<>();
        List<MyPhoto> waitingList = new ArrayList<>();
        long autoUploadStartDate = SettingsPreferences.getInstance(getContext()).getAutoUploadStartDate();
        for (TransferEntity transferItem : fetchedList) {
            //자동올리기 활성화 시점 이전 업로드 대기 항목 제외
            if (itemType == ItemFetchManager.ItemType.AUTO_UPLOAD_READY_LIST) {
                // Rows added strictly before the auto-upload start date are skipped and rows equal
                // to it are kept; the Throwable puts a stack trace into the log.
                if (transferItem.getDateAdded() < autoUploadStartDate || transferItem.getData() == null) {
                    Timber.tag("UserCS").i(new Throwable(), "generate MyPhoto list startDate check fail. transferItem.date_added : %s, getAutoUploadStartDate : %s", transferItem.getDateAdded(), autoUploadStartDate);
                    continue;
                }

                int status = transferItem.getStatus();
                if (status == 2) {
                    inProgressList.add(new MyPhotoTransferItem(transferItem));
                } else if (status == 6) {
                    waitingList.add(new MyPhotoTransferItem(transferItem));
                }
            }
        }

        Collections.reverse(inProgressList);
        Collections.reverse(waitingList);
        inProgressList.addAll(waitingList);

        return inProgressList;
    }

    /**
     * Shared through ItemFetchManager, so every user of the same item type sees what this loader
     * last stored.
     */
    AutoUploadPrepareListFetcher fetcher;
    ItemFetchManager.ItemType itemType;

    List<MyPhoto> photoTransferItems = new ArrayList<>();
    private boolean loading = false;

    /**
     * Defaults to the prepare list.
     */
    public AutoUploadTransferListLoader(@NonNull Context context) {
        super(context);
        initFetcher(context, ItemFetchManager.ItemType.AUTO_UPLOAD_PREPARE_LIST);
    }

    public AutoUploadTransferListLoader(@NonNull Context context, ItemFetchManager.ItemType itemType) {
        super(context);
        initFetcher(context, itemType);
    }

    /**
     * Reuses the fetcher already registered for the type, cast to AutoUploadPrepareListFetcher;
     * otherwise creates one and registers it, so later loaders of the same type share it.
     */
    private void initFetcher(@NonNull Context context, ItemFetchManager.ItemType itemType) {
        ItemFetchManager itemFetchManager = ItemFetchManager.getInstance();
        this.itemType = itemType;
        if (itemFetchManager.hasFetcher(itemType)) {
            this.fetcher = (AutoUploadPrepareListFetcher) itemFetchManager.getFetcher(itemType);
        }
        else {
            this.fetcher = new AutoUploadPrepareListFetcher();
            itemFetchManager.addFetcher(itemType, this.fetcher);
        }
    }

    public List<MyPhoto> getPhotoTransferItems() {
        return photoTransferItems;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Reads the list from the last ready-list load; before any such load the list is empty and
     * this returns false. Items are cast to MyPhotoTransferItem, which is the only type
     * buildPhotoList adds. Each item whose row has status 6 is set to STARTED, and the result is
     * true if at least one row changed.
     */
    public boolean updateAbnormalTransferItemState() {
        boolean result = false;
        ContentValues update = new ContentValues();
        update.put("status", 5);

        for (MyPhoto photoItem : this.photoTransferItems) {
            TransferEntity transfer = ((MyPhotoTransferItem) photoItem).getTransferItem();
            if (transfer != null && transfer.getStatus() == 6) {
                TransferRepository transferRepository = new TransferRepository(getContext());
                transferRepository.updateStatusWithScope(transfer.getId(), TransferEntity.TransferStatus.STARTED);
                result = true;
            }
        }

        return result;
    }
}
