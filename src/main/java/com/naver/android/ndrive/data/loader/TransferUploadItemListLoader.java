/*
 * Loads transfer records for the given upload mode and count from TransferRepository in the
 * background and returns them as an ArrayList.
 */
package com.naver.android.ndrive.data.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.transfer.TransferRepository;

import java.util.ArrayList;
import java.util.List;

public class TransferUploadItemListLoader extends AsyncTaskLoader<ArrayList<TransferEntity>> {
    private final static String LOG_TAG = TransferUploadItemListLoader.class.getSimpleName();
    private int uploadMode;
    private int queryCount;

    public TransferUploadItemListLoader(Context context, int queryCount, int uploadMode) {
        super(context);
        this.uploadMode = uploadMode;
        this.queryCount = queryCount;
    }

    @Override
    public ArrayList<TransferEntity> loadInBackground() {
        TransferRepository repository = new TransferRepository(getContext());
        List<TransferEntity> items = repository.selectTransferListRegardlessOfDelete(uploadMode, queryCount);

        // Callers get null, not an empty list, when the repository returns nothing.
        if (items == null || items.isEmpty()) {
            return null;
        }

        // Copied into an ArrayList because the loader's result type requires one.
        return new ArrayList<>(items);
    }
}
