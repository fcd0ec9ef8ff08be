/*
 * Loads the user's photos as a timeline grouped by day, one summary page of up to five days at a
 * time. It keeps them in a newest-first list plus a per-day index that serves as the slideshow
 * parents. The first fetch(0) asks for per-day counts; a non-empty result resets the bounds and
 * starts an older-than query from the target day. After that, fetch at larger positions moves the
 * bottom bound toward older days, and fetch(0) moves the top bound toward newer days. The
 * responses carry no paging data, so topExifDate and bottomExifDate (yyyyMMdd) are the only
 * cursors, and every page must be spliced into items, photoItems and dailyInfoMap with their start
 * positions kept in step.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult;
import com.naver.android.ndrive.model.photo.BaseSummaryResponse;
import com.naver.android.ndrive.model.photo.SummaryDayResponse;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowParent;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

//주의!!!
// 1. 쿼리가 중복될 가능성이 있으므로(profile api 같은경우는 timestamp값이 동일하면 같은게 올수 있음)해당 쿼리가 돌고 있다면 추가 쿼리 막아야함
//completedExifDates로 확인해 막음

//2. 데이터에 paging정보가 없으므로(다음에 몇번째 데이터를 조회해야함이 없음) exifDate값을 기반으로 조회
public class MySummaryDailyItemFetcher extends MyPhotoItemFetcher implements SlideshowParent {
    /**
     * Sentinel meaning no top bound yet; fetchItemsAt queries newer days only once topExifDate
     * differs from it, and the first older-than page replaces it.
     */
    private final String minExifDate = "19691231";
    /**
     * Sentinel meaning no bottom bound yet; it is the first older-than cursor when no target date
     * is set, so that query covers every day.
     */
    private final String maxExifDate = "99981231";

    /**
     * Per-day counts from the last count request; only its emptiness is read, which keeps
     * fetchItemsAt from querying summaries before the counts arrive.
     */
    private List<PhotoDaysCountResult.PhotoDaysCount> dayList = new ArrayList<>();
    /**
     * The day after the day to open on, as yyyyMMdd, or null; it becomes the first bottom cursor
     * and is cleared once the counts load.
     */
    private String targetDate;
    /**
     * Newest loaded day, with the oldest loaded day on the next line; both start at their
     * sentinels.
     */
    private String topExifDate = minExifDate;
    private String bottomExifDate = maxExifDate;

    /**
     * Cursor dates already sent to getSummaryDay; an entry stays while its query runs and after it
     * succeeds, and is removed on failure so the query can be retried.
     */
    private ArrayList<String> completedExifDates = new ArrayList<>();

    /**
     * Comparison keys sent as-is with the summary query; isGraterThen and isLessThen test by
     * substring, so the -equal variants count as well.
     */
    public enum ExifDateType {
        LESS_THEN("lt"),
        LESS_THEN_EQUAL("lte"),
        GRATER_THEN("gt"),
        GRATER_THEN_EQUAL("gte");

        private String key;
        ExifDateType(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        public boolean isGraterThen() {
            return this.key.contains("gt");
        }
        public boolean isLessThen() {
            return this.key.contains("lt");
        }
    }

    /**
     * Maps a day key (the yyyyMMdd string parsed as a long) to that day's start index in the list
     * and its viewer models; LongSparseArray keeps keys ascending, so index 0 is the oldest loaded
     * day.
     */
    private LongSparseArray<DailyInfo> dailyInfoMap = new LongSparseArray<>();

    /**
     * Highest position passed to fetch; -1 means the counts were never requested, so the next
     * fetch(0) requests them.
     */
    private int lastFetchPosition = -1;

    /**
     * Midnight of the photo's day in the device time zone, in milliseconds, so every photo of one
     * day gets the same dailyHeaderId.
     */
    private long toDayMillis(String exifDate) {
        Date parse = DateTimeUtils.parsePhotoString(exifDate, false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parse.getTime());
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }

    @Nullable
    @Override
    public Long getParentKey(int sPos, Timeline timeline) {
        // Slide positions count days oldest first because the keys are sorted ascending.
        return dailyInfoMap.keyAt(sPos);
    }

    @Override
    public int getParentSlideIndex(long parentKey, Timeline timeline) {
        // Negative when the day is not loaded, as LongSparseArray.indexOfKey returns.
        return dailyInfoMap.indexOfKey(parentKey);
    }

    /**
     * Set when a newer-than page comes back empty or when the top cursor reaches the bottom one;
     * fetch(0) stops querying newer days while it is true.
     */
    private boolean topAllFetched = false;
    /**
     * Same rule for older days; fetch at positions above 0 stops paging while it is true.
     */
    private boolean bottomAllFetched = false;

    public boolean isLoadMoreTopAllFetch() {
        return topAllFetched;
    }

    public boolean isLoadMoreBottomAllFetch() {
        return bottomAllFetched;
    }

    @Override
    public int getParentSlidesCount(Timeline timeline) {
        return dailyInfoMap.size();
    }

    /**
     * viewerModels are stored in reverse list order, so sPos 0 is the day's last item in the list.
     */
    public ViewerModel getSlide(long parentKey, int sPos) {
        DailyInfo dailyInfo = dailyInfoMap.get(parentKey);
        if (dailyInfo != null && CollectionUtils.size(dailyInfo.viewerModels) > sPos)
            return dailyInfo.viewerModels.get(sPos);

        return null;
    }

    public int getSlideCount(long parentKey) {
        DailyInfo dailyInfo = dailyInfoMap.get(parentKey);
        if (dailyInfo == null)
            return 0;

        return CollectionUtils.size(dailyInfo.viewerModels);
    }

    public Integer getSlideItemPosition(long parentKey, int sPos) {
        DailyInfo dailyInfo = dailyInfoMap.get(parentKey);
        if (dailyInfo == null)
            return null;

        // Maps the reversed slide index back to a list position: with startPosition 10 and 3
        // models, sPos 0 gives 12 and sPos 2 gives 10.
        return dailyInfo.startPosition + dailyInfo.viewerModels.size() - 1 - sPos;
    }

    @Nullable
    public List<ViewerModel> getSlideList(long parentKey) {
        DailyInfo dailyInfo = dailyInfoMap.get(parentKey);
        if (dailyInfo != null && !CollectionUtils.isEmpty(dailyInfo.viewerModels)) {
            return dailyInfo.viewerModels;
        }
        return null;
    }

    public boolean isSlideFetched(long parentKey) {
        return dailyInfoMap.containsKey(parentKey);
    }

    /**
     * Only replaces the models of a day already in the map; an unknown key is ignored and
     * startPosition is kept.
     */
    public void setSlide(long parentKey, List<ViewerModel> list) {
        DailyInfo info = dailyInfoMap.get(parentKey);
        if (info != null) {
            info.viewerModels = list;
            dailyInfoMap.put(parentKey, info);
        }
    }

    @Override
    public void fetchParentSlide(@NotNull BaseActivity activity, int position, Timeline timeline) {
        // Without a usable day the load starts at the top; otherwise fetch targets the position
        // right after the day's items, which pages older days when that item lies on the bottom
        // cursor day.
        if (position < 0 || dailyInfoMap.valueAt(position) == null) {
            fetch(0);
        }else {
            DailyInfo dailyInfo = dailyInfoMap.valueAt(position);
            fetch(dailyInfo.startPosition + CollectionUtils.size(dailyInfo.viewerModels));
        }
    }

    @Override
    protected void requestFetch(int startNum) {
        // startNum is not used: every full request starts with the per-day counts, and paging
        // begins from their callback.
        requestDayCounts(fileFilter.getFileTypes());
    }


    @Override
    protected void fetchItemsAt(int startNum) {
        // The counts have not arrived or were empty, so there is no cursor to query from.
        if (CollectionUtils.isEmpty(dayList)) {
            return;
        }

        MyPhoto item = getItem(startNum);

        if (item == null) {
            // An empty list at position 0 means the first page: query days older than the bottom
            // cursor, which is the target day or the max sentinel.
            if (startNum == 0) {
                fetchSummaries(bottomExifDate, ExifDateType.LESS_THEN);
            } else {
                Timber.d("SummaryFetch startNum : %s, item null fetch stop. lastFetchExifDate : %s", startNum, bottomExifDate);
            }
            return;
        }


        // Paging starts only when the requested item lies on a boundary day: position 0 on the top
        // day loads newer days, and any other position on the bottom day loads older days; the
        // exif date is matched by substring against the yyyyMMdd cursor.
        if (startNum == 0 && !topExifDate.equals(minExifDate)) {
            if (item.getExifDate().contains(topExifDate)) {
                fetchSummaries(topExifDate, ExifDateType.GRATER_THEN);
            }
        } else {
            if (item.getExifDate().contains(bottomExifDate)) {
                fetchSummaries(bottomExifDate, ExifDateType.LESS_THEN);
            }
        }

    }

    @Override
    public void removeAll() {
        super.removeAll();
        // The fetch state is reset as well, so the next fetch(0) starts again from the counts.
        resetFetchState();
    }

    /**
     * Returns every cursor, flag and cache to their state before the first count request.
     */
    private void resetFetchState() {
        dayList.clear();
        completedExifDates.clear();
        dailyInfoMap.clear();
        lastFetchPosition = -1;
        topExifDate = minExifDate;
        bottomExifDate = maxExifDate;
        topAllFetched = false;
        bottomAllFetched = false;
    }

    @Override
    public void forceFetchCount(int forceFetchPosition) {
        // A forced refresh from the top also resets lastFetchPosition, so a later fetch(0)
        // requests the counts again instead of paging newer days.
        if (forceFetchPosition == 0) {
            lastFetchPosition = -1;
        }
        super.forceFetchCount(forceFetchPosition);
    }

    @Override
    public void fetch(int startNum) {
        // A position other than 0 that is at or below lastFetchPosition is ignored, so scrolling
        // back does not repeat queries.
        if (startNum == 0 && lastFetchPosition == -1) {
            lastFetchPosition = startNum;
            requestFetch(startNum);
        } else if (startNum == 0 && !isLoadMoreTopAllFetch()) {
            fetchItemsAt(startNum);
        } else if (startNum > lastFetchPosition && !isLoadMoreBottomAllFetch()) { // 조회 후에만 조회 액션 발생하도록
            lastFetchPosition = startNum;
            fetchItemsAt(startNum);
        }
    }

    private void requestDayCounts(String[] fileTypes) {
        // Asks for photo counts grouped by day for the current file types.
        getPhotoRepository().requestPhotoCountGroupByDate("day", null, fileTypes).enqueue(new CloudCallback<PhotoDaysCountResult>() {
            @Override
            public void onSuccess(PhotoDaysCountResult response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, PhotoDaysCountResult.class)) {
                    List<PhotoDaysCountResult.PhotoDaysCount> result = response.getResultValue().getDayList();

                    if (CollectionUtils.isNotEmpty(result)) {
                        // A fresh count result restarts the timeline: the bottom cursor becomes
                        // the target day or the max sentinel, the caches are cleared, targetDate
                        // is consumed, and fetchItemsAt(0) starts loading from that cursor.
                        dayList = result;
                        bottomExifDate = getTargetExifDate();
                        topExifDate = minExifDate;
                        topAllFetched = false;
                        bottomAllFetched = false;
                        //first count조회/재조회시 리스트 초기화
                        completedExifDates.clear();
                        dailyInfoMap.clear();
                        targetDate = null;
                        Timber.d("SummaryFetch first Day : %s", bottomExifDate);
                        clearAll();
                        fetchItemsAt(0);
                    } else {
                        // No days at all: the state is reset and the count is reported as zero.
                        resetFetchState();
                        clearAll();
                        notifyCountChange(0); // 아이템 0인걸로 뷰 업데이트가 필요
                    }
                } else {
                    notifyFetchError2(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The state is reset so that the next fetch(0) requests the counts again.
                resetFetchState();
                clearFetchHistory(); // 다시 조회 시도 가능하도록..
                notifyFetchError2(code, msg);
            }
        });
    }

    private String getTargetExifDate() {
        if (StringUtils.isNotEmpty(targetDate))
            return targetDate;
        else
            return maxExifDate;
    }

    /**
     * A non-empty page is dropped when its cursor already equals the opposite loaded bound: an
     * older-than query from the top day, or a newer-than query from the bottom day unless top and
     * bottom are the same day.
     */
    private boolean isAtBoundary(String exifDate, ExifDateType type) {
        if (type.isLessThen()) {
            return exifDate.equals(topExifDate);
        } else if (exifDate.equals(bottomExifDate)) {
            return !bottomExifDate.equals(topExifDate);
        }

        return false;
    }

    private void fetchSummaries(String exifDate, ExifDateType exifDateType) {
        if (completedExifDates.contains(exifDate)) {
            //히스토리 클리어하고 completedExifDates처리한 경우가 아니라면 동일 exifDate조회가 진행중이라 false, 완료 이기에 true,
            //액션 키를 모두 처리하기위해 completedExifDates체크를 해주었지만 실제 데이터가 추가되지 않는경우 선언된 체크 불가를 해지해주어야 함, 안그럼 화면 진입 불가
            Timber.d("SummaryFetch Loading was previously completed : %s", exifDate);
            if (getItemCount() == 0) {
                setItemCount(0);
                notifyFetchComplete();
            }
            return;
        } else {
            Timber.d("SummaryFetch Fetch Start : %s, firstDate : %s, lastDate : %s, exifDateType: %s", exifDate, topExifDate, bottomExifDate, exifDateType.name());

        }

        // fetch 시작을 표시하고 데이터 가 새로 갱신되거나 실패인 경우 해지. invalidateItemCount()는 업데이트에 사용되는 item.size()단순히 해주면 변경이 적용되지 않는다.
        if (getCallback() != null) {
            getCallback().onCountChange(getItemCount() > 0 ? getItemCount() : -1);
        }

        // Marking the cursor before the request blocks a second query for the same date while this
        // one is in flight.
        completedExifDates.add(exifDate);
        final String compareExifDate;

        // The bound leaves out the cursor day itself: lt compares against the day's 000000 and gt
        // against its 235959, so for cursor day D only days before D or after D come back.
        compareExifDate = buildDateBound(exifDateType, exifDate);

        // Newer-than pages are sorted ascending so the days nearest the top bound come first;
        // older-than pages are descending for the same reason at the bottom.
        SortOrderType sortOrderType = exifDateType.isGraterThen() ? SortOrderType.ASC : SortOrderType.DESC;

        getPhotoRepository().getSummaryDay(fileFilter.getFileTypes(), exifDateType.getKey(), compareExifDate, 5, sortOrderType.getTag()).enqueue(new CloudCallback<SummaryDayResponse>() {
            @Override
            public void onSuccess(SummaryDayResponse response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, SummaryDayResponse.class)) {
                    List<BaseSummaryResponse.Summary> summaryList = response.getResultValue().getSummaryList();
                    // An empty page means there are no more days in that direction.
                    updateAllFetched(CollectionUtils.isEmpty(summaryList), exifDateType);

                    if (CollectionUtils.isEmpty(summaryList)) {
                        Timber.d("SummaryFetch Fetch Data empty. exifDate : %s", exifDate);
                        // The unchanged size is set again and completion is notified, so this load
                        // ends without new items.
                        setItemCount(items.size());
                        notifyFetchComplete();
                        return;
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    for (BaseSummaryResponse.Summary summary : summaryList) {
                        stringBuilder.append(summary.getDateKey()).append(", ");
                    }

                    Timber.d("SummaryFetch Fetch Data. exifDate : %s, exifDateType : %s,  dayDate : %s", exifDate, exifDateType.name(), stringBuilder.toString());

                    //조회 기준 날짜가 이미 조회된 경계 날짜와 같으면 추가하지 않는다
                    if (isAtBoundary(exifDate, exifDateType)) {
                        Timber.d("SummaryFetch Fetch skip. exifDate : %s, topLastFetchExifDate : %s, bottomLastFetchExifDate : %s", exifDate, topExifDate, bottomExifDate);
                        return;
                    }
                    // Ascending pages are reversed so every page reaches the list newest day
                    // first, matching the list's order.
                    if (sortOrderType.getTag().equals(SortOrderType.ASC.getTag())) {
                        Collections.reverse(summaryList);
                    }

                    // Start index of the first new day: after the current bottom day's items for
                    // older-than pages, or 0 for newer-than pages, which go to the front.
                    int lastFetchItemCount = 0;
                    List<MyPhoto> fetchSummaryItemList = new ArrayList<>();
                    LongSparseArray<DailyInfo> dailyInfoTempMap = new LongSparseArray<>();

                    // 이전에 읽은 데이터에서 시작하도록
                    if (exifDateType.isLessThen()) {
                        // For example, a bottom day starting at 20 with 4 models gives 24.
                        DailyInfo startInfo = dailyInfoMap.get(Long.parseLong(bottomExifDate));
                        if (startInfo != null) {
                            lastFetchItemCount = startInfo.startPosition + CollectionUtils.size(startInfo.viewerModels);
                        }
                    }

                    for (BaseSummaryResponse.Summary summary : summaryList) {
                        // A summary without its photo list stops the whole page: nothing from it
                        // is added and the count is re-reported unchanged.
                        if (summary.getAddition() == null) {
                            setItemCount(items.size());
                            notifyFetchComplete();
                            return;
                        }

                        List<MyPhoto> summaryItems = summary.getAddition().getSummary();
                        if (summaryItems == null) {
                            setItemCount(items.size());
                            notifyFetchComplete();
                            return;
                        }

                        LinkedList<ViewerModel> temp = new LinkedList<>();
                        for (MyPhoto myPhoto : summaryItems) {
                            // addFirst stores each day's models in reverse list order;
                            // getSlideItemPosition undoes this.
                            temp.addFirst(ViewerModel.from(myPhoto));
                            if (myPhoto.getExifDate() != null && !myPhoto.getExifDate().contains(summary.getDateKey()))
                                Timber.tag("Fetcher").w("SummaryFetch invalid data. dataKey : %s, exifDate : %s", summary.getDateKey(), myPhoto.getExifDate());

                            // Photos sharing a day get the same header id.
                            myPhoto.dailyHeaderId = toDayMillis(myPhoto.getExifDate());
                        }
                        fetchSummaryItemList.addAll(summaryItems);

                        // Each day keeps its running start index; for example, days of 3 and 2
                        // photos after a start of 24 begin at 24 and 27.
                        dailyInfoTempMap.put(Long.parseLong(summary.getDateKey()), new DailyInfo(lastFetchItemCount, temp));
                        lastFetchItemCount += CollectionUtils.size(summaryItems);
                    }

                    // These locals shadow the fields: the first 8 characters (yyyyMMdd) of the
                    // newest and oldest new photo's exif date.
                    String topExifDate = fetchSummaryItemList.get(0).getExifDate().substring(0, 8);
                    String bottomExifDate = fetchSummaryItemList.get(fetchSummaryItemList.size() - 1).getExifDate().substring(0, 8);

                    appendFetchedItems(exifDateType, fetchSummaryItemList, topExifDate, bottomExifDate);

                    //앞쪽꺼 조회한경우 캐싱한 key가 변경되기에 인덱스 값 수정이 필요.
                    if (exifDateType.isGraterThen()) {
                        // Newer days were inserted at the front, so every day already in the map
                        // moves down by the inserted count; a day at 0 becomes 6 after 6 new
                        // photos. This runs before putAll so the new days, which already start at
                        // 0, are not shifted.
                        for (int p = 0; p < dailyInfoMap.size(); p++) {
                            dailyInfoMap.valueAt(p).startPosition += fetchSummaryItemList.size();
                        }
                    }

                    dailyInfoMap.putAll(dailyInfoTempMap);

                    notifyFetchComplete();

                    Timber.d("SummaryFetch Fetch End : %s", exifDate);
                } else {
                    notifyFetchError2(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                clearFetchHistory(); // 재시도 가능하도록 캐싱함 해지
                completedExifDates.remove(exifDate); // 재시도 가능하도록 리스트에 추가한 값 해지
                notifyFetchError2(code, msg);
            }
        });

    }

    /**
     * Older-than pages go to the end and move the bottom cursor; newer-than pages go to the front
     * and move the top cursor. The opposite cursor is set only while it still holds its sentinel,
     * so the first page sets both, and a direction counts as finished when the two cursors end on
     * the same day.
     */
    private void appendFetchedItems(ExifDateType exifDateType, List<MyPhoto> fetchSummaryItemList, String topExifDate, String bottomExifDate) {
        if (exifDateType.isLessThen()) {
            addFetchedItems(getItemCount(), fetchSummaryItemList);
            this.bottomExifDate = bottomExifDate;
            if (this.topExifDate.equals(minExifDate))
                this.topExifDate = topExifDate;

            bottomAllFetched = this.bottomExifDate.equals(this.topExifDate);
        } else {
            insertFetchedItems(0, fetchSummaryItemList);
            this.topExifDate = topExifDate;
            if (this.bottomExifDate.equals(maxExifDate))
                this.bottomExifDate = bottomExifDate;

            topAllFetched = this.topExifDate.equals(this.bottomExifDate);
        }
    }

    private void updateAllFetched(boolean isEmpty, ExifDateType exifDateType) {
        if (exifDateType.isGraterThen()) {
            topAllFetched = isEmpty;
        } else {
            bottomAllFetched = isEmpty;
        }
    }

    /**
     * Stores the day after the timestamp's day: with the lt bound at 000000, the first older-than
     * page then starts with the timestamp's own day. Zero or a negative value clears the target.
     */
    public void setTargetDate(long timestamp) {
        if (timestamp > 0) {
            this.targetDate = DateTimeUtilsKt.toFormattedDateString(timestamp + TimeUnit.DAYS.toMillis(1), "yyyyMMdd");
        }else {
            this.targetDate = null;
        }
    }

    @NotNull
    private String buildDateBound(@NotNull ExifDateType exifDateType, @NotNull String yyyyMMdd) {
        if (exifDateType.isLessThen()) {
            return yyyyMMdd + "000000";
        } else {
            return yyyyMMdd + "235959";
        }
    }

    /**
     * Rebuilds photoItems with one free slot at position: keys before it stay and keys from it on
     * move up by one, so {0:A, 1:B} with an insert at 1 becomes {0:A, 1:new, 2:B}. Reading by
     * valueAt requires keys to run from 0 to n-1 without gaps.
     */
    @Override
    protected void onPhotoItemInserted(int position, MyPhoto item) {
        SparseArray<ViewerModel> tempSpare = photoItems.clone();
        photoItems.clear();

        for (int i = 0; i < tempSpare.size() + 1; i++) {
            if (i < position)
                photoItems.put(i, tempSpare.valueAt(i));
            else if (i == position) photoItems.put(i, ViewerModel.from(item));
            else photoItems.put(i, tempSpare.valueAt(i - 1));
        }
    }

    /**
     * Same shift for a batch: the k new models take positions position to position+k-1 and later
     * entries move up by k, so 3 entries with 2 inserted at 0 end at keys 2 to 4.
     */
    @Override
    protected void onPhotoItemsInserted(int position, List<? extends MyPhoto> items) {
        SparseArray<ViewerModel> tempSpare = photoItems.clone();
        photoItems.clear();

        for (int i = 0; i < tempSpare.size() + items.size(); i++) {
            if (i < position)
                photoItems.put(i, tempSpare.valueAt(i));
            else if (i < items.size() + position)
                photoItems.put(i, ViewerModel.from(items.get(i - position)));
            else photoItems.put(i, tempSpare.valueAt(i - items.size()));
        }
    }

    /**
     * Per-day entry; startPosition is the list index of the day's first item and is shifted when
     * newer days are inserted in front.
     */
    static class DailyInfo {
        int startPosition;
        List<ViewerModel> viewerModels;

        public DailyInfo(int startPosition, List<ViewerModel> viewerModels) {
            this.startPosition = startPosition;
            this.viewerModels = viewerModels;
        }
    }

    public MySummaryDailyItemFetcher() {
        itemsPerRequest = 1; // 날짜만큼 가져오기때문에 조절..
    }

    /**
     * Created on first use and reused afterwards.
     */
    private PhotoCommonLegacyRepository getPhotoRepository() {
        if (photoRepository == null) {
            photoRepository = new PhotoCommonLegacyRepository();
        }

        return photoRepository;
    }

}
