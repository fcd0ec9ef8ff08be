/*
 * Builds the user's video list from a chain of server calls, then loads it page by page.
 * fetchCount asks for the number of months that contain videos. When that number is positive,
 * requestMovieMonthList loads every month in one request, keeps them in monthList and appends one
 * dated placeholder item per video. requestMovieTotalListCount then checks the file count before
 * fetch starts paging, which ends in fetchList. fetchList loads pages of 100 videos,
 * newest-modified first, and hands each page to the base class at its start offset. The
 * per-position getters read fields of the item at that position and fall back to the base class,
 * or to null, when no item is there.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.bo.photo.VideoBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.photo.VideoMonth;
import com.naver.android.ndrive.data.model.photo.VideoMonthList;
import com.naver.android.ndrive.data.model.photo.VideoMonthListCount;
import com.naver.android.ndrive.data.model.photo.VideoTotalList;
import com.naver.android.ndrive.data.model.photo.VideoTotalListCount;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.ThumbnailUtils;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class VideoItemFetcher extends BaseItemFetcher<PropStat> {

    private static final String TAG = VideoItemFetcher.class.getSimpleName();

    /**
     * Months from the month list request, returned by getMonthList. It is null until
     * requestMovieMonthList first runs, is set to an empty list when that request starts and is
     * replaced by the server list on success. When the month count is 0 it is left as it was.
     */
    private ArrayList<VideoMonth> monthList;

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        // Captured before the request so the success handler can report the elapsed milliseconds
        // to AceHelper.timing.
        final long startTime = System.currentTimeMillis();
        VideoBO.requestMovieMonthListCount(activity, new HttpListener() {
            @Override
            public void onSuccess(Object res) {

                AceHelper.timing(activity.getClass().getSimpleName(), "/GetMovieMonthListCount.ndrive", "fetch", (System.currentTimeMillis() - startTime));
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, res, VideoMonthListCount.class)) {
                    VideoMonthListCount videoMonthListCount = (VideoMonthListCount) res;
                    // getDateCount is used as the number of months, and it becomes the page size
                    // of the month list request so that every month arrives in a single response.
                    int count = videoMonthListCount.getDateCount();

                    // With no months, the item count is set to 0 and paging starts at once,
                    // skipping both the month list request and the total count request.
                    if (count > 0) {
                        requestMovieMonthList(activity, startnum, count);
                    } else {
                        setItemCount(0);
                        fetch(activity, startnum);
                    }
                } else {
                    notifyFetchError(ApiHelper.getResultCode(res), ApiHelper.getResultMessage(res));
                }
            }

            @Override
            public void onError(int httpCode, InputStream errorInputStream) {
                // Fetch history is cleared before the error is reported.
                clearFetchHistory();
                notifyFetchError(httpCode, null);

            }

            // A cancelled count request neither clears the fetch history nor reports anything, so
            // the chain simply stops.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Requests as many months as fetchCount counted, starting from 0. startnum is not used in this
     * request and is only passed on to the later paging.
     */
    private void requestMovieMonthList(final BaseActivity activity, final int startnum, int count) {
        monthList = new ArrayList<>();

        HashMap<String, Object> param = new HashMap<>();
        param.put("startnum", 0);
        param.put("pagingrow", count);

        final long startTime = System.currentTimeMillis();

        VideoBO.requestMovieMonthList(activity, param, new HttpListener() {
            @Override
            public void onSuccess(Object res) {

                AceHelper.timing(activity.getClass().getSimpleName(), "/GetMovieMonthList.ndrive", "fetch", (System.currentTimeMillis() - startTime));
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, res, VideoMonthList.class)) {
                    VideoMonthList videoMonthList = (VideoMonthList) res;
                    // The field takes the server list so that getMonthList returns the same months
                    // used to build the placeholders below.
                    monthList = videoMonthList.getMonthList();

                    ArrayList<PropStat> propStatList = new ArrayList<>();

                    // one placeholder item per video in each month, dated to that month
                    for (VideoMonth videoMonth : videoMonthList.getMonthList()) {
                        // Example: two months with total counts 3 and 2 give five placeholders,
                        // three dated to the first month and two to the second. A month with a
                        // total count of 0 adds none.
                        for (int i = 0; videoMonth.getTotalCount() > i; i++) {
                            // The month string is parsed with the yyyyMM pattern and then
                            // rewritten in the NDrive date-time form, which is used for both the
                            // creation and the last-modified date.
                            Date date = DateConverter.parseDate(videoMonth.getDate(), "yyyyMM");
                            String dateString = DateConverter.getNDriveDateTime(date);

                            PropStat propStat = new PropStat();
                            propStat.setCreationDate(dateString);
                            propStat.setLastModifiedDate(dateString);

                            propStatList.add(propStat);
                        }
                    }

                    // The placeholders are added before the total count request, so the list
                    // already holds one dated entry per video before any page of real items
                    // arrives.
                    VideoItemFetcher.this.addItems(propStatList);
                    requestMovieTotalListCount(activity, startnum);
                } else {
                    notifyFetchError(ApiHelper.getResultCode(res), ApiHelper.getResultMessage(res));
                }

            }

            @Override
            public void onError(int httpCode, InputStream errorInputStream) {
                clearFetchHistory();
                notifyFetchError(httpCode, null);

            }

            // As in fetchCount, a cancel here leaves the fetch history untouched.
            @Override
            public void onCancel() {

            }
        });

    }


    private void requestMovieTotalListCount(final BaseActivity activity, final int startnum) {
        VideoBO.requestMovieTotalListCount(activity, new HttpListener() {

            @Override
            public void onSuccess(Object res) {

                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, res, VideoTotalListCount.class)) {
                    VideoTotalListCount videoTotalListCount = (VideoTotalListCount) res;
                    // The file count is only checked, not stored: a value of 0 or more moves on to
                    // fetch, and the item count set elsewhere is left unchanged.
                    int count = videoTotalListCount.getFileCount();

                    if (count >= 0) {
                        fetch(activity, startnum);
                    }
                } else {
                    notifyFetchError(ApiHelper.getResultCode(res), ApiHelper.getResultMessage(res));
                }
            }

            @Override
            public void onError(int httpCode, InputStream errorInputStream) {
                clearFetchHistory();
                notifyFetchError(httpCode, null);

            }

            @Override
            public void onCancel() {
                // Unlike the two earlier requests in the chain, a cancel here clears the fetch
                // history.
                clearFetchHistory();
            }
        });
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {

        HashMap<String, Object> param = new HashMap<>();
        // The same startnum is the request offset and the offset later given to addFetchedItems,
        // so the stored page lines up with what was asked for.
        param.put("startnum", startnum);
        param.put("pagingrow", 100);
        // Pages are ordered by modification date, newest first.
        param.put("sort", "modate");
        param.put("order", "desc");

        VideoBO.requestMovieTotalList(activity, param, new HttpListener() {

            @Override
            public void onSuccess(Object res) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, res, VideoTotalList.class)) {
                    VideoTotalList response = (VideoTotalList) res;
                    ArrayList<PropStat> items = response.getPropStatList();

                    // A null item list adds nothing, but completion is still reported.
                    if (items != null) {
                        addFetchedItems(startnum, items);
                    }

                    notifyFetchComplete(activity);
                } else {
                    notifyFetchError(ApiHelper.getResultCode(res), ApiHelper.getResultMessage(res));
                }
            }

            @Override
            public void onError(int httpCode, InputStream errorInputStream) {
                clearFetchHistory();
                notifyFetchError(httpCode, null);
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        });
    }


    @Override
    public String getHref(int position) {
        PropStat item = getItem(position);
        // With no item at the position this returns null rather than a base-class value.
        return item == null ? null : item.getHref();
    }

    @Override
    public long getResourceNo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getResourceNo(position) : item.getResourceNo();
    }

    @Override
    public long getFileSize(int position) {
        PropStat item = getItem(position);
        // A missing item falls back to the base class file size.
        return item == null ? super.getFileSize(position) : item.getContentLength();
    }

    @Override
    public String getThumbnail(int position) {
        PropStat item = getItem(position);
        return item == null ? null : item.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(Context context, int position) {
        PropStat item = getItem(position);
        // The URL is built from this class's getResourceNo and getFileSize, which for an existing
        // item return its resource number and content length.
        return item == null ? null : ThumbnailUtils.getNdriveThumbnailUri(context, getResourceNo(position), getFileSize(position));
    }

    @Override
    public String getProtect(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getProtect(position) : item.getProtect();
    }

    @Override
    public String getCreationDate(int position) {
        PropStat item = getItem(position);
        // The creation date is returned exactly as stored on the item, while getLastModifiedDate
        // below converts its value.
        return item == null ? super.getCreationDate(position) : item.getCreationDate();
    }

    @Override
    public String getLastModifiedDate(int position) {
        PropStat item = getItem(position);
        // The stored NDrive date string is converted with
        // DateConverter.getDefaultDateTimeFromNDrive. For placeholder items that string is the
        // month date written in requestMovieMonthList.
        return item == null ? super.getLastModifiedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
    }

    public ArrayList<VideoMonth> getMonthList() {
        // Returns the shared field itself, so it is null before any month list request.
        return monthList;
    }
}
