/*
 * Fetches the photos of one location in an album from the photo server, one page at a time.
 * getInstance gives callers a shared instance per album, date and key, registered in
 * ItemFetchManager. requestFetch marks a page start and calls fetchItemsAt. That builds the files
 * addition with page size, start index, sort and order, then calls requestLocationInfo. On success
 * the callback sets the total count, adds the returned files and notifies listeners; on failure it
 * clears the history and reports the error. sortOptions set through setSortOptions apply from the
 * next request.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.LocationInfoResponse;
import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

/**
 * 장소 상세의  fetcher
 */
public class LocationItemFetcher extends PropStatBaseItemFetcher<AlbumItem> {
    public static final FileSortType DEFAULT_SORT_TYPE = FileSortType.SHOOTING_DATE;
    public static final SortOrderType DEFAULT_ORDER_TYPE = SortOrderType.DESC;

    /**
     * Created on the first fetch and kept afterwards.
     */
    PhotoCommonLegacyRepository repository;
    private long albumId;
    private String catalogType;
    private String date;
    private String key;
    private SortPreferences.PhotoSortOptions sortOptions = new SortPreferences.PhotoSortOptions(DEFAULT_SORT_TYPE, DEFAULT_ORDER_TYPE);


    public LocationItemFetcher(long albumId, String catalogType, String date, String key) {
        this.albumId = albumId;
        this.catalogType = catalogType;
        this.date = date;
        this.key = key;
        // Page size sent as the display count on each request.
        itemsPerRequest = 100;
    }

    public static LocationItemFetcher getInstance(long albumId, String catalogType, String date, String key) {
        final ItemFetchManager fetchManager = ItemFetchManager.getInstance();
        final ItemFetchManager.ItemType type = ItemFetchManager.ItemType.ALBUM_LOCATION_DETAIL;
        // The lookup key joins the values without separators: albumId 12, date "A" and key "B"
        // give "/12AB". catalogType is not part of it, so a reused fetcher keeps its first
        // catalogType.
        String path = "/" + albumId + date + key;
        LocationItemFetcher fetcher;
        if (fetchManager.hasFetcher(type, path)) {
            fetcher = (LocationItemFetcher) fetchManager.getFetcher(type, path);
        } else {
            fetcher = new LocationItemFetcher(albumId, catalogType, date, key);
            fetcher.setPath(path);
            fetchManager.addFetcher(type, fetcher);
        }
        return fetcher;
    }

    @Override
    protected void addPhotoItem(int position, AlbumItem data) {
        // Every item becomes a viewer entry, with no file-type filter.
        photoItems.put(position, ViewerModel.from(data));
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getCatalogType() {
        return catalogType;
    }

    @Override
    public long getFileSize(int index) {
        AlbumItem item = getItem(index);
        if (item != null) {
            return item.getFileSize();
        }
        return 0;
    }



    @Override
    public String getHref(int index) {
        AlbumItem item = getItem(index);
        if (item == null) {
            // Returns null, not an empty string, when no item has been fetched at that index.
            return null;
        }
        return item.getHref();

    }

    @Override
    public long getOwnerIdx(int index) {
        AlbumItem item = getItem(index);
        if (item != null) {
            return item.getOwnerIdx();
        }
        return 0;
    }

    @Override
    public String getResourceKey(int index) {
        AlbumItem item = getItem(index);
        if (item != null) {
            return item.getResourceKey();
        }
        // Falls back to the base class value when no item has been fetched at that index.
        return super.getResourceKey(index);
    }

    @Override
    public long getResourceNo(int index) {
        AlbumItem item = getItem(index);
        if (item == null) {
            // -1 marks a missing item.
            return -1;
        }
        return item.getFileIdx();
    }

    @Override
    public String getResourceType(int index) {
        return "property";
    }

    public SortPreferences.PhotoSortOptions getSortOptions() {
        return sortOptions;
    }

    /**
     * Override 해서 별도의 fetch 체크 로직을 처리한다.
     */
    @Override
    protected void requestFetch(int startNum) {
        // Drops any pending entry for the clamped start from fetchStack, then records it in the
        // fetch history before requesting it.
        fetchStack.removeElement(Math.max(startNum, 0));
        addFetchHistory(Math.max(startNum, 0));
        fetchItemsAt(startNum);
    }

    /**
     * 영역을 벗어나지 않도록 주의한다.
     */
    @Override
    protected void fetchItemsAt(final int startNum) {

        // Negative starts, Integer.MIN_VALUE included, are requested from index 0. Sort and order
        // come from the current sortOptions.
        final Addition.Files files = new Addition.Files()
                .addDisplayCount(itemsPerRequest)
                .addStartIndex(Math.max(startNum, 0))
                .addSort(sortOptions.sortType.getTag())
                .addOrder(sortOptions.orderType.getTag())
                .addInclude("detail", "resourceKey");
        final Addition.RequestBuilder additionBuilder = Addition.RequestBuilder.create().addFiles(files);


        if (repository == null) {
            repository = new PhotoCommonLegacyRepository();
        }

        repository.getApi().requestLocationInfo(
                albumId,
                date,
                key,
                additionBuilder.build()
        ).enqueue(new CloudCallback<LocationInfoResponse>() {
            @Override
            public void onSuccess(LocationInfoResponse response) {
                // Failures reported through the server result and a missing resultValue both end
                // in onFail, so the caller sees a single error path.
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, LocationInfoResponse.class)) {
                    onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                    return;
                }

                if (response.getResultValue() == null) {
                    onFail(response.getResultCode(), response.getResultMessage());
                    return;
                }

                LocationInfoResponse.ResultValue data = response.getResultValue();
                // The total count comes from the response even when no file addition is returned.
                setItemCount(data.getResponse().getCount());
                if (data.getAddition() != null) {
                    final Addition addition = data.getAddition();
                    addFetchedItems(Math.max(startNum, 0), addition.getFileList());
                }

                notifyFetchComplete();
                // Integer.MIN_VALUE asks for everything. With a count of 350, the first page
                // covers 0 to 99 and fetchAll loads the rest. With 100 or fewer, no further
                // request is made.
                if (startNum == Integer.MIN_VALUE && getItemCount() > itemsPerRequest) {
                    // Integer.MIN_VALUE 로 요청한 경우 남은 항목을 모두 불러온다
                    fetchAll();
                }
            }

            @Override
            public void onFail(int code, @Nullable String message) {
                // Clears the whole fetch history, not just this page's entry, then reports the
                // code and message to listeners.
                clearFetchHistory();
                notifyFetchError2(code, message);
            }
        });

    }

    public void setSortOptions(SortPreferences.PhotoSortOptions options) {
        this.sortOptions = options;
    }

    /**
     * Holder for the album, name, date and key values of a location detail view. name may be null,
     * and the values are set only through the constructor.
     */
    public static class QueryParameter {
        private long albumId;
        private String albumName;
        @Nullable
        private String name;
        private String date;
        private String key;

        public QueryParameter(long albumId, String albumName, @Nullable String name, String date, String key) {
            this.albumId = albumId;
            this.albumName = albumName;
            this.name = name;
            this.date = date;
            this.key = key;
        }

        public long getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getDate() {
            return date;
        }

        public String getKey() {
            return key;
        }

        @Nullable
        public String getName() {
            return name;
        }
    }
}
