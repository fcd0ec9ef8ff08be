/*
 * Pages through the user's albums, 20 per request, sorted by a PhotoSortOptions value that
 * defaults to start/end date, descending. requestFetch records the start index and hands it to
 * loadAlbums, which requests albums of the "my" and "tour" catalog types with the count and
 * shared-album additions. A successful response sets the total from the addition's count and
 * stores the page of albums. A start of Integer.MIN_VALUE also triggers fetchAll when there are
 * more albums than one page holds. Any failure clears the fetch history and reports the error code
 * and message.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.data.model.photo.AlbumInfoResponse;
import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumItemFetcher extends BaseItemFetcher<Album> {
    private static final String TAG = "AlbumItemFetcher";

    public static final FileSortType DEFAULT_SORT_TYPE = FileSortType.START_END_DATE;
    public static final SortOrderType DEFAULT_ORDER_TYPE = SortOrderType.DESC;

    private final PhotoCommonLegacyRepository repository;
    /**
     * Set to the defaults in the constructor, with no setter shown here; getSortOptions exposes
     * the same object.
     */
    private SortPreferences.PhotoSortOptions sortOptions;

    public AlbumItemFetcher() {
        this.sortOptions = new SortPreferences.PhotoSortOptions(DEFAULT_SORT_TYPE, DEFAULT_ORDER_TYPE);
        this.repository = new PhotoCommonLegacyRepository();
        this.itemsPerRequest = 20;
    }

    /**
     * Sends the album list request with the current sort type and order and itemsPerRequest as the
     * page size. Every successful page resets the item count and stores its albums at the start
     * index, clamped to 0.
     */
    private void loadAlbums(final int startIndex) {
        final List<String> catalogTypes = new ArrayList<>();
        catalogTypes.add("my");
        catalogTypes.add("tour");

        final Addition.RequestBuilder builder = Addition.RequestBuilder.create()
                .addCount()
                .addAlbum(new Addition.Album().addShared());

        repository.getAlbums(catalogTypes, startIndex, itemsPerRequest, builder.build(), sortOptions.getSortType(), sortOptions.getOrderType()).enqueue(new CloudCallback<AlbumInfoResponse>() {
            @Override
            public void onSuccess(AlbumInfoResponse albumInfoResponse) {
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, albumInfoResponse, AlbumInfoResponse.class)) {
                    onFail(ApiHelper.getResultCode(albumInfoResponse), ApiHelper.getResultMessage(albumInfoResponse));
                    return;
                }
                // A response missing its result value or addition counts as a failure, because the
                // total count is read from the addition.
                if(albumInfoResponse.getResultValue() == null || albumInfoResponse.getResultValue().getAddition() == null) {
                    onFail(albumInfoResponse.getResultCode(), albumInfoResponse.getResultMessage());
                    return;
                }

                AlbumInfoResponse.ResultValue resultValue = albumInfoResponse.getResultValue();

                int fileCount = resultValue.getAddition().getCount();
                setItemCount(fileCount);

                List<Album> fileList = resultValue.getAlbumList();
                addFetchedItems(Math.max(startIndex, 0), fileList);

                // For example, starting at Integer.MIN_VALUE with 45 albums and 20 per request,
                // albums 0 to 19 are stored and fetchAll is called before listeners are notified.
                if (startIndex == Integer.MIN_VALUE && fileCount > itemsPerRequest) {
                    fetchAll();
                }

                notifyFetchComplete();
            }

            @Override
            public void onFail(int errorCode, @Nullable String reason) {
                // Clears the recorded fetch history so the same start index can be requested
                // again, then reports the error.
                clearFetchHistory();
                notifyFetchError2(errorCode, reason);
            }
        });
    }

    public SortPreferences.PhotoSortOptions getSortOptions() {
        return sortOptions;
    }

    @Override
    protected void requestFetch(int startIndex) {
        addFetchHistory(Math.max(startIndex, 0));
        fetchItemsAt(startIndex);
    }

    @Override
    protected void fetchItemsAt(int startIndex) {
        loadAlbums(startIndex);
    }
}
