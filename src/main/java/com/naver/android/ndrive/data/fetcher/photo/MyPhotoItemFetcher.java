/*
 * Keeps a date-grouped photo list for the timeline and viewer. It fills the list with placeholder
 * items first, then swaps in the real items page by page. When sorted by shooting date (not
 * favorites, and with no live-motion or animated-GIF media type), a per-day count request builds
 * the year, month and day headers and one placeholder per photo. Otherwise a total-count request
 * fills plain placeholders. Each file page then recomputes every item's header ids, moves header
 * counts where a real item's day differs from its placeholder's, and replaces the placeholders.
 * The three ordered header maps also back the slideshow's parent-slide navigation.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.constants.PhotoConstants;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.photo.FileInfoResponse;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowParent;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.map.ListOrderedMap;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * Holds one list of MyPhoto items plus three header maps keyed by local-midnight millis. The
 * header maps keep insertion order, so a position in a map is a slide index for SlideshowParent.
 */
public class MyPhotoItemFetcher extends PropStatBaseItemFetcher<MyPhoto> implements SlideshowParent {

    public static final FileSortType DEFAULT_SORT_TYPE = FileSortType.SHOOTING_DATE;

    public static final SortOrderType DEFAULT_ORDER_TYPE = SortOrderType.DESC;

    /**
     * Created lazily by requestFetch or fetchItemsAt, so it is null until the first request.
     */
    protected PhotoCommonLegacyRepository photoRepository;

    /**
     * Keys are millis for midnight on January 1st of the year, in the default time zone; the same
     * values are stored as each item's yearHeaderId.
     */
    private ListOrderedMap<Long /*yearHeaderKey*/, HeaderData> yearHeaders = new ListOrderedMap<>();
    /**
     * Keys are millis for midnight on the 1st of the month, matching each item's monthHeaderId.
     */
    private ListOrderedMap<Long /*monthHeaderKey*/, HeaderData> monthHeaders = new ListOrderedMap<>();
    /**
     * Keys are millis for local midnight of the day, matching each item's dailyHeaderId.
     */
    private ListOrderedMap<Long /*dailyHeaderKey*/, HeaderData> dailyHeaders = new ListOrderedMap<>();

    public PhotoConstants.FileFilter fileFilter = PhotoConstants.FileFilter.FILTER_ALL;
    public ArrayList<com.naver.android.ndrive.PhotoConstants.MediaType> mediaTypes = new ArrayList<>();

    /**
     * Drives both the request branch in requestFetch and the index reversal in the parent-slide
     * methods.
     */
    public SortPreferences.PhotoSortOptions sortOptions = new SortPreferences.PhotoSortOptions(DEFAULT_SORT_TYPE, DEFAULT_ORDER_TYPE);

    /**
     * photoDayCount 와 photoList 사이 count 가 맞지 않을 경우 photo sync api 콜
     */
    private boolean syncPending = false;

    public Boolean isDateChanged = false;

    public void setSortOrder(Context context, FileSortType type, SortOrderType orderType) {
        setSortOrder(context, null, type, orderType);
    }

    /**
     * Updates the in-memory options before persisting them, so later fetches use the new sort even
     * if the preference write is not yet read back.
     */
    public void setSortOrder(Context context, String screenKey, FileSortType type, SortOrderType orderType) {
        sortOptions.set(screenKey, type, orderType);
        SortPreferences.getInstance(context).save(sortOptions);
    }

    public MyPhotoItemFetcher() {
        super();

        // Page size for fetchFilesFromServer; removeUnmatchedItems also uses it to know how many
        // positions a full page covers.
        itemsPerRequest = 200;
    }

    /**
     * Static helper so the anonymous callback in fetchPlaceholderItems can clear the flag on this
     * fetcher.
     */
    static void setSyncPending(MyPhotoItemFetcher fetcher, boolean value) {
        fetcher.syncPending = value;
    }

    /**
     * Creates or replaces the day header. Its total is that day's image count and its id is the
     * parsed day's millis. Returns 0 without touching the map when the date is null, so the
     * placeholders for that day carry header id 0.
     */
    private long updateDailyHeader(PhotoDaysCountResult.PhotoDaysCount dayCount, Date date, String coverFileId){
        if (date == null) {
            return 0;
        }
        long key =  date.getTime();
        HeaderData data = new HeaderData();
        data.setHeaderId(key);
        data.setTotalCount(dayCount.getImageCount());
        data.setCoverFileId(coverFileId);
        data.setExifDate(date.toString());
        dailyHeaders.put(key, data);
        return key;
    }

    /**
     * Adds the day's image count to the running total of its month. For example, days with 3 and 2
     * images in one month give a month total of 5. The cover id is overwritten each time, so the
     * last day processed for that month supplies it.
     */
    private long updateMonthHeader(PhotoDaysCountResult.PhotoDaysCount dayCount, Date date, String coverFileId){
        if (date == null) {
            return 0;
        }

        Calendar monthCal = Calendar.getInstance();
        monthCal.setTimeInMillis(date.getTime());
        monthCal.set(Calendar.MILLISECOND, 0);
        monthCal.set(Calendar.SECOND, 0);
        monthCal.set(Calendar.MINUTE, 0);
        monthCal.set(Calendar.HOUR_OF_DAY, 0);
        // Truncating to the 1st at midnight gives every day of a month the same key; a photo at
        // 14:30 on the 17th maps to midnight on the 1st.
        monthCal.set(Calendar.DATE, 1);
        long key = monthCal.getTimeInMillis();

        HeaderData monthHeader = monthHeaders.get(key);
        if(monthHeader == null) {
            monthHeader = new HeaderData();
        }
        monthHeader.setHeaderId(key);
        monthHeader.setTotalCount(monthHeader.getTotalCount() + dayCount.getImageCount());
        monthHeader.setCoverFileId(coverFileId);
        monthHeaders.put(key, monthHeader);
        return key;
    }

    /**
     * Same accumulation as updateMonthHeader, but keyed by the start of the year, so all days of a
     * year add into one total.
     */
    private long updateYearHeader(PhotoDaysCountResult.PhotoDaysCount dayCount, Date date, String coverFileId){
        if (date == null) {
            return 0;
        }
        Calendar yearCal = Calendar.getInstance();
        yearCal.setTimeInMillis(date.getTime());
        yearCal.set(Calendar.MILLISECOND, 0);
        yearCal.set(Calendar.SECOND, 0);
        yearCal.set(Calendar.MINUTE, 0);
        yearCal.set(Calendar.HOUR_OF_DAY, 0);
        yearCal.set(Calendar.DATE, 1);
        yearCal.set(Calendar.MONTH, Calendar.JANUARY);
        long key = yearCal.getTimeInMillis();

        HeaderData yearHeader = yearHeaders.get(key);
        if(yearHeader == null) {
            yearHeader = new HeaderData();
        }
        yearHeader.setHeaderId(key);
        yearHeader.setTotalCount(yearHeader.getTotalCount() + dayCount.getImageCount());
        yearHeader.setCoverFileId(coverFileId);
        yearHeaders.put(key, yearHeader);

        return key;
    }

    /**
     * Resets only the selected count; totals are left as they are.
     */
    private void clearSelectedCounts(Map<Long, HeaderData> headerMap) {
        if (headerMap == null) return;
        Set<Long> keys = headerMap.keySet();
        if (CollectionUtils.isEmpty(keys)) return;
        for (Long key : keys) {
            HeaderData data = headerMap.get(key);
            if (data != null) {
                data.setSelectedCount(0);
            }
        }
    }

    /**
     * Requests one page of real items starting at startIndex with the current filter, sort tags
     * and media types. The reply goes to handleFileListResponse. On transport failure the fetch
     * history is cleared before the error is reported.
     */
    private void fetchFilesFromServer(final int startIndex) {
        System.currentTimeMillis();
        photoRepository.getFiles(
                fileFilter.isFavorite(),
                fileFilter.getFileTypes(),
                startIndex,
                itemsPerRequest,
                sortOptions.getSortTypeTag(),
                sortOptions.getOrderTypeTag(),
                com.naver.android.ndrive.PhotoConstants.MediaType.getMediaTypeValueList(mediaTypes)).enqueue(new CloudCallback<FileInfoResponse>() {
            @Override
            public void onSuccess(FileInfoResponse response) {
                handleFileListResponse(startIndex, response);
            }

            @Override
            public void onFail(int code, String message) {
                clearFetchHistory();
                notifyFetchError2(code, message);
            }

        });

    }


    /**
     * Runs after a short page (fewer than itemsPerRequest items). For example, with 200 per page
     * and 150 returned, positions startIndex+150 to +199 are checked. Any item there with no
     * resourceKey is a placeholder that no real item replaced, and its counts are taken out of all
     * three headers. Only header counts change; the items stay in the list.
     */
    private void removeUnmatchedItems(int startIndex, int detectedItemSize) {
        if (detectedItemSize < itemsPerRequest){
            int count = 0;
            for (int i = detectedItemSize; i < itemsPerRequest; i++){
                MyPhoto item = getItem(startIndex + i);
                if (item != null && item.getResourceKey() == null) {
                    removeItemFromHeader(item);
                    count ++;
                }
            }

            if (count > 0) {
                Timber.tag("Fetcher").w("PhotoCountGroupByDate count and Fetch data count do not match!! removeItem Count : %s", count);
            }
        }
    }

    /**
     * Asks the server to resynchronize photo data. Success and failure are both ignored, so
     * nothing here waits on or reacts to it.
     */
    private void requestSyncPhoto2(){
        photoRepository.requestSyncPhoto().enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Used when the day-count path does not apply, so no headers are built here. The same MyPhoto
     * instance is added totalCount times as placeholders, and the flag is cleared so
     * handleFileListResponse never asks for a sync. A count of 0 empties the list. In either case
     * the fetch history is cleared and fetch(startIndex) is called again to load the real page.
     */
    private void fetchPlaceholderItems(final int startIndex, final boolean favoriteOnly, String[] fileTypes, List<String> mediaTypeStrList) {
        // Fills the list with placeholder items for the total file count, then fetches the real items
        photoRepository.getTotalFileCount(favoriteOnly, fileTypes, mediaTypeStrList).enqueue(new CloudCallback<FileInfoResponse>() {
            @Override
            public void onSuccess(FileInfoResponse response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, FileInfoResponse.class)) {
                    int totalCount = response.getResultValue().getAddition().getCount();
                    if (totalCount != 0) {
                        ArrayList<MyPhoto> items = new ArrayList<>();
                        MyPhoto photo = new MyPhoto();
                        for (int i = 0; totalCount > i; i++) {
                            items.add(photo);
                        }
                        if (items.size() > 0) {
                            addFetchedItems(0, items);
                        } else {
                            setItemCount(0);
                        }
                        setSyncPending(MyPhotoItemFetcher.this, false);
                    } else {
                        setItemCount(0);
                    }

                    clearFetchHistory();
                    fetch(startIndex);
                } else {
                    notifyFetchError2(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            @Override
            public void onFail(int code, String message) {
                clearFetchHistory();
                notifyFetchError2(code, message);
            }
        });

    }

    /**
     * Maps an index between ascending and descending order; with 10 headers, index 0 becomes 9 and
     * 9 becomes 0.
     */
    private int reverseSlideIndex(int originalIndex, Timeline timeline) {
        int totalCount = getParentSlidesCount(timeline);
        return totalCount - 1 - originalIndex;
    }

    @Override
    protected void addPhotoItem(int index, MyPhoto item) {
        // Stores a viewer model for each added item, keyed by its list position.
        photoItems.put(index, ViewerModel.from(item));
    }

    /**
     * Turns one page of real items into the list. A null list only signals completion. An empty
     * list cuts the item count to startIndex, dropping placeholders from there on.
     */
    protected void handleFileListResponse(int startIndex, FileInfoResponse response){

        if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, FileInfoResponse.class)) {
            notifyFetchError2(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
            return;
        }

        List<MyPhoto> fileList = response.getResultValue().getFileList();
        List<Integer> checkedIndex = new ArrayList<>();

        if (fileList == null) {
            notifyFetchComplete();
            return;
        }

        if (fileList.isEmpty()){
            setItemCount(startIndex);
            notifyFetchComplete();
            return;
        }

        // Each item's header ids are rebuilt from its EXIF date, with the same truncation used for
        // the header keys, so they can be matched against the header maps.
        for (int i = 0; i < fileList.size(); i++) {
            MyPhoto myPhotoItem = fileList.get(i);

            Date date = DateTimeUtils.parsePhotoString(myPhotoItem.getExifDate(), false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            myPhotoItem.setDailyHeaderId(calendar.getTimeInMillis());


            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.DATE, 1);
            myPhotoItem.setMonthHeaderId(calendar.getTimeInMillis());

            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            myPhotoItem.setYearHeaderId(calendar.getTimeInMillis());

            // Records positions within this page of items that came back without a fileId; they
            // are only logged after the page is stored.
            if (myPhotoItem.getFileId() == null) {
                checkedIndex.add(fileList.indexOf(myPhotoItem));
            }
            int index = startIndex + i;
            // getItem still returns the placeholder at this position here, because addFetchedItems
            // runs only after the loop. Both the day check and updateHeaderCount rely on that
            // order.
            MyPhoto item = getItem(index);
            // A real item whose day differs from its placeholder means the per-day counts and the
            // file list disagree. The sync is requested at most once per day-count load, since the
            // flag is cleared right away.
            if (item != null && syncPending && myPhotoItem.dailyHeaderId != item.dailyHeaderId) {
                Timber.tag("Fetcher").w("item dailyHeaderId is not same. call sync api");

                requestSyncPhoto2();
                syncPending = false;
            }
            updateHeaderCount(index, myPhotoItem);
        }

        // Replaces the placeholders at startIndex onward with the real items, after their header
        // counts have been moved.
        addFetchedItems(startIndex, fileList);

        removeUnmatchedItems(startIndex, fileList.size());

        if (!checkedIndex.isEmpty()) {
            Timber.tag("Fetcher").w("FetchError!!! Response Success but myPhotoItem(s) fileId == null\nerrorImageIndexList : [" + StringUtils.join(checkedIndex, ", ") + "]\nstartIndex : " + startIndex + "\nresponse : " + response.toString());
        }

        notifyFetchComplete();
    }

    /**
     * Rebuilds all headers from the per-day counts and lays out one placeholder per image, each
     * carrying its day, month and year header ids. For example, days with 3 and 2 images give 5
     * placeholders and two day headers. The same placeholder object repeats within a day, and none
     * has a resourceKey.
     */
    void handleDayCountsResponse(PhotoDaysCountResult response, int startIndex) {
        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, PhotoDaysCountResult.class)) {
            List<MyPhoto> items = new ArrayList<>();
            List<PhotoDaysCountResult.PhotoDaysCount> photoDaysCounts = response.getResultValue().getDayList();
            if (CollectionUtils.isNotEmpty(photoDaysCounts)) {
                // The day list is reversed for ascending order, so header insertion order and
                // placeholder positions run opposite to the received order.
                if (this.isOrderedAscending()) {
                    Collections.reverse(photoDaysCounts);
                }

                // Headers are cleared only when day counts are present; an empty day list leaves
                // the old headers and just empties the list.
                removeAllHeader();

                for (PhotoDaysCountResult.PhotoDaysCount dayCount : photoDaysCounts) {
                    Date date = DateTimeUtilsKt.toDate(dayCount.getDateKey(), "yyyyMMdd");
                    long dailyHeaderId = updateDailyHeader(dayCount, date, dayCount.getCoverFileId());
                    long monthHeaderId = updateMonthHeader(dayCount, date, dayCount.getCoverFileId());
                    long yearHeaderId = updateYearHeader(dayCount, date, dayCount.getCoverFileId());

                    MyPhoto photo = new MyPhoto();
                    photo.setDailyHeaderId(dailyHeaderId);
                    photo.setMonthHeaderId(monthHeaderId);
                    photo.setYearHeaderId(yearHeaderId);
                    photo.setExifDate(dayCount.getDateKey());
                    for (int i = 0; dayCount.getImageCount() > i; i++) {
                        items.add(photo);
                    }
                }

                if (items.size() > 0) {
                    addFetchedItems(0, items);
                } else {
                    setItemCount(0);
                }
                // Arms the one-time sync check that handleFileListResponse performs when a real
                // item lands on a different day than its placeholder.
                syncPending = true;
            } else {
                setItemCount(0);
            }


            // Clears the fetch history so the following fetch(startIndex) requests the real page
            // rather than treating it as already fetched.
            clearFetchHistory();
            fetch(startIndex);
        } else {
            notifyFetchError2(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
        }
    }

    /**
     * Requests photo counts grouped by day for the given file types, with null as the second
     * argument. Success goes to handleDayCountsResponse with the same startIndex.
     */
    void requestDayCounts(final int startIndex, String[] fileTypes) {
        photoRepository.requestPhotoCountGroupByDate("day", null, fileTypes).enqueue(new CloudCallback<PhotoDaysCountResult>() {
            @Override
            public void onSuccess(PhotoDaysCountResult response) {
                handleDayCountsResponse(response, startIndex);
            }

            @Override
            public void onFail(int code, String message) {
                clearFetchHistory();
                notifyFetchError2(code, message);
            }
        });
    }

    public void addMediaType(com.naver.android.ndrive.PhotoConstants.MediaType mediaType) {
        mediaTypes.add(mediaType);
    }

    /**
     * Also zeroes the selected count on every year, month and day header, so header selection
     * badges match the emptied selection.
     */
    @Override
    public void clearCheckedItems() {
        super.clearCheckedItems();
        if (yearHeaders != null) clearSelectedCounts(yearHeaders);
        if (monthHeaders != null) clearSelectedCounts(monthHeaders);
        if (dailyHeaders != null) clearSelectedCounts(dailyHeaders);
    }

    @Override
    public void fetchParentSlide(@NotNull BaseActivity activity, int slideIndex, Timeline timeline) {

    }

    /**
     * Never returns null: an unknown key gets an empty header inserted. That insert also grows the
     * map, so the parent-slide count and the index lookups change.
     */
    public HeaderData getDailyHeader(long dailyHeaderKey) {
        if (dailyHeaders.containsKey(dailyHeaderKey) == false) {
            dailyHeaders.put(dailyHeaderKey, new HeaderData());
        }
        return dailyHeaders.get(dailyHeaderKey);
    }

    public Map<Long, HeaderData> getDailyHeaderMap() {
        return dailyHeaders;
    }

    public PhotoConstants.FileFilter getFileFilter() {
        return fileFilter;
    }

    /**
     * Returns "Y" or "N" from the item's link flag, and defers to the superclass when there is no
     * item at the index.
     */
    @Override
    protected String getFileLink(int index) {
        MyPhoto item = getItem(index);
        if (item == null) {
            return super.getFileLink(index);
        } else {
            return item.isFileLink() ? "Y" : "N";
        }
    }

    /**
     * Returns 0 for a missing item.
     */
    @Override
    public long getFileSize(int index) {
        MyPhoto item = getItem(index);
        if (item == null) {
            return 0;
        } else {
            return item.getFileSize();
        }
    }

    @Override
    public String getHref(int index) {
        MyPhoto item = getItem(index);
        if (item == null) {
            return null;
        } else {
            return item.getHref();
        }
    }

    /**
     * Same create-on-miss behaviour as getDailyHeader, for months.
     */
    public HeaderData getMonthHeader(long monthHeaderKey) {
        if (monthHeaders.containsKey(monthHeaderKey) == false) {
            monthHeaders.put(monthHeaderKey, new HeaderData());
        }
        return monthHeaders.get(monthHeaderKey);
    }

    public Map<Long, HeaderData> getMonthHeaderMap() {
        return monthHeaders;
    }

    /**
     * Returns the fetcher's owner for every index.
     */
    @Override
    public long getOwnerIdx(int index) {
        return ownerIdx;
    }

    /**
     * Turns a slide position into a date number for the chosen timeline. In descending order the
     * position is mirrored first. ListOrderedMap.get with an int returns the key at that position,
     * and the key is then formatted with the pattern and parsed. With the month timeline this
     * gives a six-digit year-month number.
     */
    @Override
    @Nullable
    public Long getParentKey(int slideIndex, Timeline timeline) {
        if (sortOptions.isDescending()) {
            slideIndex = reverseSlideIndex(slideIndex, timeline);
        }

        Long key;
        String pattern;

        if (timeline == null || timeline.isDaily()) {
            key = dailyHeaders.get(slideIndex);
            pattern = "yyyyMMdd";
        } else if (timeline.isMonth()) {
            key = monthHeaders.get(slideIndex);
            pattern = "yyyyMM";
        } else if (timeline.isYear()) {
            key = yearHeaders.get(slideIndex);
            pattern = "yyyy";
        } else {
            return null;
        }
        String strDate = DateTimeUtilsKt.toFormattedDateString(key, pattern);
        return Long.parseLong(strDate);
    }

    /**
     * Inverse of getParentKey: finds the header key's position in the timeline's map, then mirrors
     * it for descending order. A null timeline gives 0.
     */
    @Override
    public int getParentSlideIndex(long parentKey, Timeline timeline) {
        if (timeline == null) {
            return 0;
        }
        int index;
        if (timeline.isYear()) {
            index = yearHeaders.indexOf(parentKey);
        } else if (timeline.isMonth()) {
            index = monthHeaders.indexOf(parentKey);
        } else {
            index = dailyHeaders.indexOf(parentKey);
        }
        if (sortOptions.isDescending()) {
            index = reverseSlideIndex(index, timeline);
        }
        return index;
    }

    /**
     * A null or unrecognized timeline counts day headers, matching the daily default in
     * getParentKey.
     */
    @Override
    public int getParentSlidesCount(Timeline timeline) {
        if (timeline == null || timeline.isDaily()) {
            return dailyHeaders.size();
        } else if (timeline.isMonth()) {
            return monthHeaders.size();
        } else if (timeline.isYear()) {
            return yearHeaders.size();
        } else {
            return dailyHeaders.size();
        }
    }

    /**
     * Same "Y"/"N" pattern as getFileLink, using the item's protect flag.
     */
    @Override
    protected String getProtect(int index) {
        MyPhoto item = getItem(index);
        if (item == null) {
            return super.getProtect(index);
        } else {
            return item.isProtect() ? "Y" : "N";
        }
    }

    @Override
    public String getResourceKey(int index) {
        MyPhoto item = getItem(index);
        if (item != null) {
            return item.getResourceKey();
        }
        return super.getResourceKey(index);
    }

    /**
     * Returns -1 when no item is at the index; otherwise it returns the item's file index.
     */
    @Override
    public long getResourceNo(int index) {
        MyPhoto item = getItem(index);
        if (item == null) {
            return -1;
        }else {
            return item.getFileIdx();
        }
    }

    @Override
    public String getResourceType(int index) {
        return "property";
    }

    public SortPreferences.PhotoSortOptions getSortOptions() {
        return sortOptions;
    }

    /**
     * Returns null when there is no item or the entry is not a file; otherwise it builds the URL
     * from the item converted to a PropStat model.
     */
    @Override
    public String getThumbnailUrl(final Context context, final int index, final ThumbnailType size) {
        MyPhoto photo = getItem(index);
        if (photo == null) {
            return null;
        }
        if (!isFile(index)) {
            return null;
        }
        return ThumbnailUrl.build(ModelConverter.toPropStat(photo), size).toString();
    }

    /**
     * Same create-on-miss behaviour as getDailyHeader, for years.
     */
    public HeaderData getYearHeader(long yearHeaderKey) {
        if (yearHeaders.containsKey(yearHeaderKey) == false) {yearHeaders.put(yearHeaderKey, new HeaderData());
        }
        return yearHeaders.get(yearHeaderKey);
    }

    public Map<Long, HeaderData> getYearHeaderMap() {
        return yearHeaders;
    }

    /**
     * False for an empty selection; otherwise true only if every checked item is a video, stopping
     * at the first one that is not.
     */
    public boolean isAllVideoChecked() {
        if (checkedItems.size() == 0) return false;
        boolean isAllVideo = true;
        for (int i = 0; i < checkedItems.size(); i++) {
            MyPhoto item = checkedItems.valueAt(i);
            if (!item.isVideo()) {
                isAllVideo = false;
                break;
            }
        }
        return isAllVideo;
    }

    public boolean isOrderedAscending() {
        return sortOptions.isAscending();
    }

    public boolean isOrderedByShootingDate() {
        return sortOptions.isByShootingDate();
    }

    /**
     * Chooses the load path. The day-count path is used only for shooting-date sort, no favorite
     * filter, and no live-motion or animated-GIF media types, since only then are date headers
     * built. All other cases fall back to total-count placeholders without headers.
     */
    @Override
    protected void requestFetch(final int startIndex) {
        if (photoRepository == null) {
            photoRepository = new PhotoCommonLegacyRepository();
        }
        ArrayList<com.naver.android.ndrive.PhotoConstants.MediaType> mediaTypes = this.mediaTypes;
        if (sortOptions.isByShootingDate() &&
                !fileFilter.isFavorite() &&
                !com.naver.android.ndrive.PhotoConstants.MediaType.hasLiveMotionType(mediaTypes) &&
                !com.naver.android.ndrive.PhotoConstants.MediaType.hasAnimatedGifType(mediaTypes)) {
            requestDayCounts(startIndex, fileFilter.getFileTypes());
        } else {
            fetchPlaceholderItems(startIndex, fileFilter.isFavorite(), fileFilter.getFileTypes(),
                    com.naver.android.ndrive.PhotoConstants.MediaType.getMediaTypeValueList(mediaTypes));
        }
    }

    /**
     * Loads one page of real items; the repository is created here too, in case this runs before
     * requestFetch.
     */
    @Override
    protected void fetchItemsAt(final int startIndex) {
        if (photoRepository == null) {
            photoRepository = new PhotoCommonLegacyRepository();
        }
        fetchFilesFromServer(startIndex);
    }

    public void removeAllHeader() {
        if (yearHeaders != null) {
            yearHeaders.clear();
        }
        if (monthHeaders != null) {
            monthHeaders.clear();
        }
        if (dailyHeaders != null) {
            dailyHeaders.clear();
        }
    }

    /**
     * Header counts are adjusted before the superclass removal, while getItem can still return the
     * item.
     */
    @Override
    public void removeItem(int index) {
        MyPhoto item = getItem(index);
        if (item != null) {
            removeItemFromHeader(item);
        }
        super.removeItem(index);
    }

    /**
     * Lowers both the total and the selected count in the item's year, month and day headers; a
     * header that is not in its map is skipped.
     */
    public void removeItemFromHeader(MyPhoto item) {

        HeaderData yearHeader = yearHeaders.get(item.getYearHeaderId());
        if (yearHeader != null) {
            yearHeader.decrementTotalCount();
            yearHeader.decrementSelectCount();
        }

        HeaderData monthHeader = monthHeaders.get(item.getMonthHeaderId());
        if (monthHeader != null) {
            monthHeader.decrementTotalCount();
            monthHeader.decrementSelectCount();
        }

        HeaderData dailyHeader = dailyHeaders.get(item.getDailyHeaderId());
        if (dailyHeader != null) {
            dailyHeader.decrementTotalCount();
            dailyHeader.decrementSelectCount();
        }
    }

    public void setFileFilter(PhotoConstants.FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    /**
     * Moves one count from the placeholder's headers to the real item's headers when their ids
     * differ. Month is checked only when the day differs, and year only when the month differs. A
     * header that does not exist yet is created with count 1. It is inserted at the old header's
     * position, or at position 0 when the old header is missing, so slide order stays close to the
     * date order.
     */
    public void updateHeaderCount(int index, @NonNull MyPhoto newItem) {
        MyPhoto oldItem = getItem(index);
        if (oldItem == null) return;

        if (oldItem.getDailyHeaderId() != newItem.getDailyHeaderId()) {
            HeaderData dailyHeader = dailyHeaders.get(oldItem.getDailyHeaderId());
            if (dailyHeader != null) {
                dailyHeader.decrementTotalCount();
            }

            dailyHeader = dailyHeaders.get(newItem.getDailyHeaderId());
            if (dailyHeader != null) {
                dailyHeader.incrementTotalCount();
            } else {
                dailyHeader = new HeaderData();
                dailyHeader.setHeaderId(newItem.getDailyHeaderId());
                dailyHeader.setTotalCount(1);
                dailyHeaders.put(Math.max(0, dailyHeaders.indexOf(oldItem.getDailyHeaderId())),newItem.getDailyHeaderId(), dailyHeader);
            }

            if (oldItem.getMonthHeaderId() != newItem.getMonthHeaderId()) {
                HeaderData monthHeader = monthHeaders.get(oldItem.getMonthHeaderId());
                if (monthHeader != null) {
                    monthHeader.decrementTotalCount();
                }

                monthHeader = monthHeaders.get(newItem.getMonthHeaderId());
                if (monthHeader != null) {
                    monthHeader.incrementTotalCount();
                } else {
                    monthHeader = new HeaderData();
                    monthHeader.setHeaderId(newItem.getMonthHeaderId());
                    monthHeader.setTotalCount(1);
                    monthHeaders.put(Math.max(0, monthHeaders.indexOf(oldItem.getMonthHeaderId())),newItem.getMonthHeaderId(), monthHeader);
                }

                if (oldItem.getYearHeaderId() != newItem.getYearHeaderId()) {
                    HeaderData yearHeader = yearHeaders.get(oldItem.getYearHeaderId());
                    if (yearHeader != null) {
                        yearHeader.decrementTotalCount();
                    }

                    yearHeader = yearHeaders.get(newItem.getYearHeaderId());
                    if (yearHeader != null) {
                        yearHeader.incrementTotalCount();
                    } else {
                        yearHeader = new HeaderData();
                        yearHeader.setHeaderId(newItem.getYearHeaderId());
                        yearHeader.setTotalCount(1);
                        yearHeaders.put(Math.max(0, yearHeaders.indexOf(oldItem.getYearHeaderId())),newItem.getYearHeaderId(), yearHeader);
                    }
                }
            }
        }
    }
}
