/*
 * Supplies search-as-you-type suggestions from the cloud drive as a paged list of PropStat items.
 * A fetch takes two requests. requestFetch first asks the server for the total match count and
 * sizes the list from it; only when that total is positive does it call the inherited fetch.
 * fetchItemsAt then loads pages of at most 20 matches, newest update first. Both requests read the
 * same keyword and file option fields, so the count and the pages describe one query. Callers get
 * a fresh fetcher from getInstance and set the keyword before fetching.
 */
package com.naver.android.ndrive.data.fetcher.search;

import com.naver.android.ndrive.DriveConstants;
import com.naver.android.ndrive.api.ApiFileApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.model.file.SearchCountResponse;
import com.naver.android.ndrive.model.file.SearchFileResponse;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CloudSearchAutoCompleteFetcher extends BaseItemFetcher<PropStat> {

    /**
     * Page size, copied into itemsPerRequest by the constructor and sent as the page length of
     * each search request.
     */
    private final static int pageSize = 20;

    private String keyword;
    /**
     * Defaults to every file kind and is sent unchanged in both the count and the search request.
     */
    private String fileOption = DriveConstants.FileOption.ALL.getValue();

    /**
     * Private so that instances come only from getInstance, which clears the shared history first.
     */
    private CloudSearchAutoCompleteFetcher() {
        itemType = ItemFetchManager.ItemType.SEARCH_AUTO_COMPLETE;
        itemsPerRequest = pageSize;
    }

    /**
     * Each call clears the ItemFetchManager history kept for the auto-complete item type and then
     * builds a new fetcher, so an earlier suggestion list is not reused; it does not hand back a
     * shared instance.
     */
    public static CloudSearchAutoCompleteFetcher getInstance() {
        ItemFetchManager.getInstance().clearFetcherHistory(ItemFetchManager.ItemType.SEARCH_AUTO_COMPLETE);
        return new CloudSearchAutoCompleteFetcher();
    }

    @Override
    public String getItemHighlightedText(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            return item.getHighlightedName();
        }

        return "";
    }

    @Override
    public String getItemText(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            return FilenameUtils.getName(item.getHref());
        }

        return "";
    }

    public String getKeyword() {
        return keyword;
    }


    @Override
    protected void requestFetch(final int startNum) {
        // The count request uses the same filters as fetchItemsAt, with the optional filters left
        // null and body search off, so the reported total matches the pages that get loaded.
        ApiFileApis.getClient()
                .countSearch(keyword,
                        null,
                        null,
                        DriveConstants.SearchArea.ALL.getValue(),
                        fileOption,
                        DriveConstants.ResourceOption.ALL.getValue(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        false)
                .enqueue(new DriveApiCallback<SearchCountResponse>() {
                    @Override
                    public void onResponse(@NotNull SearchCountResponse model) {
                        long totalCount = model.getResult().getTotalCount();
                        // A negative total is treated as no results, and only a positive total
                        // goes on to fetch pages.
                        if (totalCount < 0) {
                            totalCount = 0;
                        }
                        setItemCount((int) totalCount);
                        if (totalCount > 0) {
                            fetch(startNum);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String message) {
                        notifyFetchError2(errorCode, message);
                        clearFetchHistory();
                    }
                });
    }


    @Override
    protected void fetchItemsAt(final int startNum) {
        // The highlight tag comes from a string resource so the server marks the matched text in
        // the returned names; a negative start is sent as 0, and results are sorted by update
        // time, newest first.
        ApiFileApis.getClient()
                .search(keyword,
                        null,
                        null,
                        DriveConstants.SearchArea.ALL.getValue(),
                        fileOption,
                        DriveConstants.ResourceOption.ALL.getValue(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        fetchContext.getString(R.string.search_highlighttag),
                        DriveConstants.Sort.UPDATE.getValue(),
                        DriveConstants.Order.DESCENDING.getValue(),
                        Math.max(startNum, 0),
                        itemsPerRequest,
                        null)
                .enqueue(new DriveApiCallback<SearchFileResponse>() {
                    @Override
                    public void onResponse(@NotNull SearchFileResponse model) {
                        List<PropStat> list = ModelConverter.toPropStats(model.getResult().getList());
                        // An empty page means the server returned fewer matches than it counted,
                        // so the item count is cut back to this start, e.g. a total of 45 with an
                        // empty page at 40 leaves 40 items; otherwise the page is stored from
                        // startNum onward. Completion is signalled in both cases.
                        if (CollectionUtils.isEmpty(list)) {
                            setItemCount(startNum);
                        } else {
                            addFetchedItems(startNum, list);
                        }
                        notifyFetchComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String message) {
                        notifyFetchError2(errorCode, message);
                        clearFetchHistory();
                    }
                });
    }


    public void setFileOption(String fileOption) {
        // Takes effect on the next count and search request; already loaded items are kept.
        this.fileOption = fileOption;
    }

    public void setKeyword(String keyword) {
        // Loaded items are dropped on every new keyword so suggestions for the old keyword do not
        // stay in the list.
        this.keyword = keyword;
        removeAll();
    }
}
