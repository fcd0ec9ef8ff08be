/*
 * Loads the cleanup screen's list of large files with a single server request, not page by page.
 * getInstance keeps one instance registered in ItemFetchManager under CLEANUP_BIG_FILE, so every
 * caller gets the same cached data. Each fetch request calls fetchItemsAt, which asks for up to
 * maxItemCount items using the filter saved for itemType. On success it caps the item count,
 * stores the results from index 0 and notifies listeners. On failure it clears the fetch history
 * and reports the error code and message.
 */
package com.naver.android.ndrive.data.fetcher.cleanup;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.ApiCommonRepository;
import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.cleanup.bigfile.BigFileInfo;
import com.naver.android.ndrive.data.model.cleanup.bigfile.BigFileResponse;
import com.naver.android.ndrive.prefs.FilterPreferences;
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType;

public class BigFileFetcher extends BaseItemFetcher<BigFileInfo> {
    private ApiCommonRepository apiRepository;
    /**
     * Serves as both the page size sent to the server and the upper limit on the item count
     * reported to listeners.
     */
    private static int maxItemCount = 200;

    static int getMaxItemCount() {
        return maxItemCount;
    }

    /**
     * Returns the instance already registered for CLEANUP_BIG_FILE, or creates one and registers
     * it so later calls reuse it.
     */
    public static BigFileFetcher getInstance() {
        ItemFetchManager.ItemType fetcherType = ItemFetchManager.ItemType.CLEANUP_BIG_FILE;
        ItemFetchManager manager = ItemFetchManager.getInstance();
        if(manager.hasFetcher(fetcherType)) {
            return (BigFileFetcher)manager.getFetcher(fetcherType);
        } else {
            BigFileFetcher instance = new BigFileFetcher();
            manager.addFetcher(fetcherType, instance);
            return instance;
        }
    }

    private BigFileFetcher() {
        itemsPerRequest = maxItemCount;
    }

    @Override
    protected void addPhotoItem(int index, BigFileInfo item) {
        photoItems.put(index, ViewerModel.from(item));
    }

    @Override
    protected void requestFetch(int startNum) {
        // No separate count request is made. startNum is passed on, but the request never sends it
        // as an offset.
        fetchItemsAt(startNum);
    }

    @Override
    protected void fetchItemsAt(int startNum) {
        // The repository is created on the first fetch and reused for every later request.
        if (apiRepository == null) {
            apiRepository = new ApiCommonRepository();
        }
        FilterType filterType = FilterPreferences.INSTANCE.getFilter(itemType);
        apiRepository.api.getBigFileList(filterType.getFileOption().getValue(), itemsPerRequest)
                .enqueue(new CloudCallback<BigFileResponse>() {
                    @Override
                    public void onSuccess(BigFileResponse body) {
                        // A result code of 0 means success. A body with any other code goes to
                        // onFail with the server's code and message, and a null body goes to
                        // onFail with -1.
                        if(body != null && body.getResultCode() == 0) {
                            int resultCount = body.getResultCount();
                            // Caps the count at the request size: if the server reports 350
                            // results, the count becomes 200, matching the at most 200 items
                            // requested.
                            setItemCount(Math.min(resultCount, getMaxItemCount()));
                            // Results are always stored from index 0, because the request carries
                            // no offset.
                            addFetchedItems(0, body.getResult());

                            notifyFetchComplete();
                        } else if(body != null) {
                            onFail(body.getResultCode(), body.getResultMessage());
                        } else {
                            onFail(-1, "Response is null.");
                        }
                    }

                    @Override
                    public void onFail(int code, @Nullable String message) {
                        // Clears the fetch history first, then passes the code and message to
                        // error listeners.
                        clearFetchHistory();
                        notifyFetchError2(code, message);
                    }
                });
    }
}
