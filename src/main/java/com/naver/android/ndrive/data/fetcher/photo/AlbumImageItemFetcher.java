/*
 * Pages through the images of an album described by an Album object, sorted by a PhotoSortOptions
 * value that defaults to shooting date, descending. createInstance either reuses or registers a
 * fetcher in ItemFetchManager under the path "/" + album id, or builds an unregistered one when
 * caching is off. requestFetch records the start index, and fetchItemsAt sends an album-detail
 * request with the current sort options. A successful response sets the total count, stores the
 * page and notifies listeners, and a failure clears the history and reports the error. Per-index
 * getters read the stored AlbumItem and fall back to fixed values or the superclass when no item
 * is loaded.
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
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

public class AlbumImageItemFetcher extends PropStatBaseItemFetcher<AlbumItem> {

    public static final FileSortType DEFAULT_SORT_TYPE = FileSortType.SHOOTING_DATE;
	public static final SortOrderType DEFAULT_ORDER_TYPE = SortOrderType.DESC;

    /**
     * The album's id drives both the cache path and every request.
     */
    private Album album;

    /**
     * Public and replaceable through setSortOptions; the tags are read each time a page is
     * requested, so later pages follow the latest options.
     */
    public SortPreferences.PhotoSortOptions sortOptions = new SortPreferences.PhotoSortOptions(DEFAULT_SORT_TYPE, DEFAULT_ORDER_TYPE);
    /**
     * Created lazily on the first fetch and then reused for every later request.
     */
    private PhotoCommonLegacyRepository repository;


    public AlbumImageItemFetcher(Album album) {
        this.album = album;
    }

    /**
     * With useFetcherCache true, a registered fetcher for the same album is reused; otherwise a
     * new one is built and registered. With useFetcherCache false, the new fetcher still gets the
     * path but is never added to ItemFetchManager, so getInstance will not find it later.
     */
    public static AlbumImageItemFetcher createInstance(Album albumInfo, boolean useFetcherCache) {
        AlbumImageItemFetcher instance = null;
        if (useFetcherCache) {
            instance = getInstance(albumInfo);
        }

        if (instance == null) {
            instance = new AlbumImageItemFetcher(albumInfo);
            instance.setPath("/" + albumInfo.getAlbumId());
            if (useFetcherCache) {
                ItemFetchManager itemFetchManager = ItemFetchManager.getInstance();
                itemFetchManager.addFetcher(ItemFetchManager.ItemType.PHOTO_ALBUM_IMAGE, instance);
            }
        }

        return instance;
    }

    /**
     * Looks up a fetcher under PHOTO_ALBUM_IMAGE for the path "/" + album id. For album 7 that is
     * "/7", and null is returned when none is registered.
     */
    public static AlbumImageItemFetcher getInstance(Album albumInfo) {
        ItemFetchManager itemFetchManager = ItemFetchManager.getInstance();
        String pathFlag = "/" +albumInfo.getAlbumId();
        if (itemFetchManager.hasFetcher(ItemFetchManager.ItemType.PHOTO_ALBUM_IMAGE, pathFlag)) {
            return (AlbumImageItemFetcher) itemFetchManager.getFetcher(ItemFetchManager.ItemType.PHOTO_ALBUM_IMAGE, pathFlag);
        }

        return null;
    }

    @Override
    protected void addPhotoItem(int index, AlbumItem item) {
        photoItems.put(index, ViewerModel.from(item));
    }

    public long getAlbumId() {
        return album.getAlbumId();
    }



    @Override
    protected void requestFetch(int startIndex) {
        addFetchHistory(Math.max(startIndex, 0));
        fetchItemsAt(startIndex);
    }

    @Override
    protected void fetchItemsAt(int startIndex) {
        final Addition.Files files = new Addition.Files()
                .addDisplayCount(itemsPerRequest)
                .addStartIndex(Math.max(startIndex, 0))
				.addSort(sortOptions.getSortTypeTag())
				.addOrder(sortOptions.getOrderTypeTag())
                .addInclude("detail", "resourceKey", "extra");

        final Addition.RequestBuilder builder = Addition.RequestBuilder.create().addFiles(files);
        if (repository == null) {
            repository = new PhotoCommonLegacyRepository();
        }

        repository.requestAlbumDetail(album.getAlbumId(), builder.build()).enqueue(new CloudCallback<AlbumDetailInfoResponse>() {
            @Override
            public void onSuccess(AlbumDetailInfoResponse albumDetailInfoResponse) {

                // A response the API helper rejects goes to onFail with the code and message it
                // reports.
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, albumDetailInfoResponse, AlbumDetailInfoResponse.class)) {
                    onFail(ApiHelper.getResultCode(albumDetailInfoResponse), ApiHelper.getResultMessage(albumDetailInfoResponse));
                    return;
                }

                // A response without a result value is treated as a failure, using the response's
                // own code and message.
                if (albumDetailInfoResponse.getResultValue() == null) {
                    onFail(albumDetailInfoResponse.getResultCode(), albumDetailInfoResponse.getResultMessage());
                    return;
                }
                AlbumDetailInfoResponse.ResultValue resultValue = albumDetailInfoResponse.getResultValue();

                setItemCount(resultValue.getFileCount());

                // When the addition is missing, the count is still updated and completion is still
                // announced, but no items are stored.
                if (resultValue.getAddition() != null) {
                    Addition addition = resultValue.getAddition();
                    addFetchedItems(Math.max(startIndex, 0), addition.getFileList());
                }
                notifyFetchComplete();

                // Only a start of Integer.MIN_VALUE, which requested from 0, continues with
                // fetchAll, and only when more items exist than one page holds.
                if (startIndex == Integer.MIN_VALUE && getItemCount() > itemsPerRequest) {
                    fetchAll();
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String reason) {
                // Clears the fetch history so the failed start index can be requested again, then
                // reports the error.
                clearFetchHistory();
                notifyFetchError2(errorCode, reason);
            }
        });
    }

    @Override
    public String getResourceKey(int index) {
        AlbumItem item = getItem(index);
        if (item != null) {
            return item.getResourceKey();
        }
        return super.getResourceKey();
    }

    @Override
    public String getResourceType(int index) {
        return "property";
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
    public long getResourceNo(int index) {
        AlbumItem item = getItem(index);
        return (item == null) ? -1 : item.getFileIdx();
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
        return (item == null) ? null : item.getHref();
    }

    @Override
    protected String getFileLink(int index) {
        AlbumItem item = getItem(index);
        if(item == null) {
            return super.getFileLink(index);
        }else {
            if (item.isFileLink()) {
                return "Y";
            }else {
                return "N";
            }
        }
    }

    @Override
    protected String getProtect(int index) {
        AlbumItem item = getItem(index);
        if(item == null) {
            return super.getProtect(index);
        }else {
            if (item.isProtect()) {
                return "Y";
            }else {
                return "N";
            }
        }
    }



    /**
     * Returns null when no item is loaded at the index.
     */
    public String getFileId(int index) {
        AlbumItem item = getItem(index);
        return (item == null) ? null : item.getFileId();
    }


    public void setSortOptions(SortPreferences.PhotoSortOptions sortOptions) {
        this.sortOptions = sortOptions;
    }

	public SortPreferences.PhotoSortOptions getSortOptions() {
		return sortOptions;
	}
}
