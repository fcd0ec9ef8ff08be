/*
 * Lists cloud photo search results grouped under daily headers, where the days and their photo
 * counts come from the inherited dateFilterValues. requestFetch first fills the list with empty
 * placeholder items, one per counted photo, each tagged with its day's header id, and records
 * header data per day. It then calls fetch so that real items can take their place. fetchItemsAt
 * queries the photo search repository with the file type and the inherited query map, assigns each
 * returned item a header id from its photo date, and stores the page. Header ids are
 * local-midnight timestamps, so placeholders and real items of the same day share one id.
 */
package com.naver.android.ndrive.data.fetcher.search;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoSearchRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.filter.FilterValue;
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchFilterCloudItemFetcher extends SearchFilterItemFetcher<CloudPhotoSearch.Info> {

    /**
     * Created on the first page request and reused afterwards.
     */
    private PhotoSearchRepository photoSearchRepository;

    @Override
    public long getHeaderId(Date photoTime) {
        final Calendar lCalendar = Calendar.getInstance();
        lCalendar.setTimeInMillis(photoTime.getTime());
        lCalendar.set(Calendar.MILLISECOND, 0);
        lCalendar.set(Calendar.SECOND,      0);
        lCalendar.set(Calendar.MINUTE,      0);
        lCalendar.set(Calendar.HOUR_OF_DAY, 0);
        return lCalendar.getTimeInMillis();
    }

    @Override
    public long getHeaderId(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        // 0 stands for no header when nothing is loaded at the position.
        return item == null ? 0 : item.getDailyHeaderId();
    }

    @Override
    public String getPhotoDate(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        return item == null ? "" : item.getPhotoDate();
    }

    @Override
    public String getResourceKey(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        return item == null ? super.getResourceKey(position) : item.getResourceKey();
    }

    @Override
    public long getResourceNo(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        return item == null ? -1L : item.getResourceNo();
    }

    @Override
    public long getFileSize(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        return item == null ? 0 : item.getFileSize();
    }

    @Override
    public int getDuration(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        return item == null ? 0 : item.getDuration();
    }

    @Override
    public String getFileType(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        return item == null ? null : item.getFileType();
    }

    @Override
    public String getHref(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        return item == null ? null : item.getHref();
    }

    @Override
    public String getProtect(int position) {
        CloudPhotoSearch.Info item = getItem(position);
        // The protect value is taken from the item's work flag.
        return item == null ? super.getProtect(position) : item.getWorkYN();
    }

    @Override
    public Uri getThumbnailUri(int position, ThumbnailType thumbnailType) {
        CloudPhotoSearch.Info item = getItem(position);
        // There is no thumbnail without a file id; the item is converted to a PropStat because the
        // photo URL builder takes that type.
        if (item == null || item.getFileId() == null) {
            return null;
        }

        return ThumbnailUrl.buildPhotoUrl(ModelConverter.toPropStat(item), thumbnailType);
    }

    @Override
    public boolean isShared(Context context, int position) {
        CloudPhotoSearch.Info item = getItem(position);
        if (item == null) {
            return super.isShared(context, position);
        }

        return item.isShared();
    }

    @Override
    protected void requestFetch(int startNum) {
        // With no date filters there is nothing to show, so the count is set to zero and
        // completion is signalled without any request.
        if (CollectionUtils.isEmpty(dateFilterValues)) {
            setItemCount(0);
            notifyFetchComplete();
            return;
        }

        // Header data is rebuilt from scratch for the current filter values.
        headerDataMap.clear();

        List<CloudPhotoSearch.Info> items = new ArrayList<>();
        for (FilterValue dateFilterValue : dateFilterValues) {
            // Each filter value holds its day as yyyyMMdd, and its header id is midnight of that
            // day.
            long headerId = getHeaderId(DateTimeUtilsKt.toDate(dateFilterValue.getValue(), "yyyyMMdd"));
            headerDataMap.put(headerId, updateHeaderData(headerId, dateFilterValue));
            // Adds one placeholder per counted photo, e.g. two days with counts 3 and 2 give five
            // placeholders, the first three under the first day's header, so headers and rows can
            // be sized before the real data arrives.
            for (int i=0; i<dateFilterValue.getCount(); i++) {
                CloudPhotoSearch.Info item = new CloudPhotoSearch.Info();
                item.setDailyHeaderId(headerId);
                items.add(item);
            }
        }
        // Placeholders start at position 0. The fetch history is reset after they go in, and fetch
        // then loads real data for startNum.
        addFetchedItems(0, items);
        clearFetchHistory();

        fetch(startNum);
    }

    @Override
    protected void fetchItemsAt(final int startNum) {
        if (photoSearchRepository == null) {
            photoSearchRepository = new PhotoSearchRepository();
        }

        photoSearchRepository.search(
            fileType,
            Math.max(startNum, 0),
            toQueryMap())
        .enqueue(new CloudCallback<CloudPhotoSearch>() {
            @Override
            public void onSuccess(CloudPhotoSearch response) {
                // A response counts as a success only if ApiHelper accepts it for the NPHOTO
                // server type; otherwise its result code and message are passed to onFail.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, CloudPhotoSearch.class)) {
                    List<CloudPhotoSearch.Info> fileList = response.getFileList();
                    // An empty result sets the count to 0, which drops the placeholder rows.
                    if (CollectionUtils.isEmpty(fileList)) {
                        setItemCount(0);
                        notifyFetchComplete();
                        return;
                    }

                    for (CloudPhotoSearch.Info info : fileList) {
                        Date date = DateTimeUtils.parsePhotoString(info.getPhotoDate(), false);
                        // A photo date that cannot be parsed falls back to the current time, so
                        // that item is grouped under today's header.
                        if (date == null) {
                            date = new Date();
                        }
                        info.setDailyHeaderId(getHeaderId(date));
                    }

                    // The server's total replaces the count built from the placeholders.
                    setItemCount(response.getTotalCount());

                    addFetchedItems(startNum, fileList);

                    // Integer.MIN_VALUE requests every item
                    if (startNum == Integer.MIN_VALUE) {
                        fetchAll();
                    } else {
                        notifyFetchComplete();
                    }
                } else {
                    onFail(response.getResultCode(), response.getResultMessage());
                }
            }

            @Override
            public void onFail(int code, @Nullable String message) {
                // Unlike the other search fetchers, this one clears the history before the error
                // is reported.
                clearFetchHistory();

                notifyFetchError2(code, message);
            }
        });
    }
}
