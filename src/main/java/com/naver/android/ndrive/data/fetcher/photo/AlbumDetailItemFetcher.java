/*
 * Pages through the photos of a single album, with the album's id as the request target.
 * getInstance hands out one shared fetcher per album path from ItemFetchManager, and requestFetch
 * records the start index before fetchItemsAt sends an album-detail request. Each request asks for
 * sort and order values set beforehand through setSort and setOrder, with fixed defaults when they
 * are empty. A successful response updates the total count, the cover index and the catalog type,
 * then stores that page of items and notifies listeners. A failed response clears the fetch
 * history and reports the error code and message.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import org.apache.commons.lang3.StringUtils;

public class AlbumDetailItemFetcher extends PropStatBaseItemFetcher<AlbumItem> {

    /**
     * Album whose files are requested; it stays 0 when the no-argument constructor is used.
     */
    private long albumId;
    private String catalogType;
    /**
     * Stays -1 until setCoverIdx is called or a successful response assigns the server's cover
     * index.
     */
    private long coverIdx = -1L;
    /**
     * Sort and order tags for the request; null or empty values fall back to the defaults in
     * fetchItemsAt.
     */
    private String sort;
    private String order;
    /**
     * Created lazily on the first fetch and then reused for every later request of this fetcher.
     */
    private PhotoCommonLegacyRepository repository;


    public AlbumDetailItemFetcher() {
    }

    /**
     * Requests pages of 100 items.
     */
    public AlbumDetailItemFetcher(long albumId) {
        this.albumId = albumId;
        this.itemsPerRequest = 100;
    }

    /**
     * Returns the fetcher registered under ALBUM_DETAIL for the path "/" + albumId, or creates one
     * and registers it. Album 42 therefore maps to "/42", and a second call for 42 returns the
     * same fetcher with its loaded items and sort settings.
     */
    public static AlbumDetailItemFetcher getInstance(long albumId) {
        ItemFetchManager itemFetchManager = ItemFetchManager.getInstance();
        String path = "/" + albumId;
        if (itemFetchManager.hasFetcher(ItemFetchManager.ItemType.ALBUM_DETAIL, path)) {
            return (AlbumDetailItemFetcher) itemFetchManager.getFetcher(ItemFetchManager.ItemType.ALBUM_DETAIL, path);
        }

        AlbumDetailItemFetcher detailItemFetcher = new AlbumDetailItemFetcher(albumId);
        detailItemFetcher.setPath(path);
        itemFetchManager.addFetcher(ItemFetchManager.ItemType.ALBUM_DETAIL, detailItemFetcher);

        return detailItemFetcher;
    }

    @Override
    protected void addPhotoItem(int index, AlbumItem item) {
        photoItems.put(index, ViewerModel.from(item));
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public long getCoverIdx() {
        return coverIdx;
    }

    @Override
    protected void requestFetch(int startIndex) {
        fetchStack.removeElement(Math.max(startIndex, 0));
        addFetchHistory(Math.max(startIndex, 0));
        fetchItemsAt(startIndex);
    }

    @Override
    protected void fetchItemsAt(int startIndex) {
        final Addition.Files files = new Addition.Files()
                .addDisplayCount(itemsPerRequest)
                .addStartIndex(Math.max(startIndex, 0))
                .addSort(StringUtils.isNotEmpty(sort) ? sort : "E")
                .addOrder(StringUtils.isNotEmpty(order) ? order : "D")
                .addInclude("detail", "resourceKey", "extra");

        final Addition.RequestBuilder builder = Addition.RequestBuilder.create().addFiles(files);
        if (repository == null) {
            repository = new PhotoCommonLegacyRepository();
        }

        repository.requestAlbumDetail(albumId, builder.build()).enqueue(new CloudCallback<AlbumDetailInfoResponse>() {
            @Override
            public void onSuccess(AlbumDetailInfoResponse albumDetailInfoResponse) {

                // A response the API helper rejects is sent to onFail with the code and message it
                // reports.
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, albumDetailInfoResponse, AlbumDetailInfoResponse.class)) {
                    onFail(ApiHelper.getResultCode(albumDetailInfoResponse), ApiHelper.getResultMessage(albumDetailInfoResponse));
                    return;
                }

                // A successful response without a result value is still treated as a failure,
                // using the response's own code and message.
                if (albumDetailInfoResponse.getResultValue() == null) {
                    onFail(albumDetailInfoResponse.getResultCode(), albumDetailInfoResponse.getResultMessage());
                    return;
                }
                AlbumDetailInfoResponse.ResultValue resultValue = albumDetailInfoResponse.getResultValue();

                // The total file count and the album's cover index and catalog type are taken from
                // every successful response, even one without a file list.
                setItemCount(resultValue.getFileCount());
                assignCoverIdx(AlbumDetailItemFetcher.this, resultValue.getCoverIdx());
                assignCatalogType(AlbumDetailItemFetcher.this, resultValue.getCatalogType());

                // When the addition is missing, no items are stored, but listeners are still told
                // the fetch completed.
                if (resultValue.getAddition() != null) {
                    Addition addition = resultValue.getAddition();
                    addFetchedItems(Math.max(startIndex, 0), addition.getFileList());
                }
                notifyFetchComplete();

                // Only the Integer.MIN_VALUE start triggers fetchAll. For example, with 250 files
                // and 100 per request, the first page covers 0 to 99 and fetchAll is then called
                // for the rest.
                if (startIndex == Integer.MIN_VALUE && getItemCount() > itemsPerRequest) {
                    fetchAll();
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String reason) {
                // Clears the recorded fetch history before reporting, so the same start index can
                // be requested again.
                clearFetchHistory();
                notifyFetchError2(errorCode, reason);
            }
        });
    }

    @Override
    public String getResourceKey(int index) {
        AlbumItem item = getItem(index);
        return (item == null) ? null : item.getResourceKey();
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

    public void setCoverIdx(long coverIdx) {
        this.coverIdx = coverIdx;
    }


    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Static helpers that write the fields of the given fetcher; the response callback uses them
     * with AlbumDetailItemFetcher.this.
     */
    static void assignCoverIdx(AlbumDetailItemFetcher instance, long coverIdx) {
        instance.coverIdx = coverIdx;
    }

    static void assignCatalogType(AlbumDetailItemFetcher instance, String catalogType) {
        instance.catalogType = catalogType;
    }

}
