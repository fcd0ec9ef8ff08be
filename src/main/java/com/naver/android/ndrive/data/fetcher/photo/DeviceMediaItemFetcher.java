/*
 * Loads device media (photos and videos, music, or the files under a storage path) from
 * DeviceMediaRepository on a background thread and serves it through the paged fetcher base class.
 * resetAndLoadData runs loadData, which clears all state, fills itemDataList and rebuilds the
 * year, month and day header counts; onLoadFinished then sets the item count on the main thread.
 * Later page requests go through requestFetch and fetchItemsAt, whose collectItems copies a slice
 * of the already loaded list into addFetchedItems. Both paths share one CompositeDisposable, which
 * onCleared disposes. Nothing loads until resetAndLoadData gets a non-null Context.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import android.content.Context;

import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.ReadFileInfoAtFetcherInterface;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.repository.DeviceMediaLoadType;
import com.naver.android.ndrive.repository.DeviceMediaRepository;
import com.naver.android.ndrive.ui.photo.HeaderData;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DeviceMediaItemFetcher extends BaseItemFetcher<DeviceMediaData> implements ReadFileInfoAtFetcherInterface {
    private final List<DeviceMediaData> itemDataList;
    /**
     * LinkedHashMap keeps each header key in the order its period first appears in the list, so
     * headers follow the list's sort order.
     */
    private final Map<Long, HeaderData> yearHeaderMap = new LinkedHashMap<>();
    private final Map<Long, HeaderData> monthHeaderMap = new LinkedHashMap<>();
    private final Map<Long, HeaderData> dailyHeaderMap = new LinkedHashMap<>();
    private String currentPath;
    private CompositeDisposable disposables;
    private DeviceMediaRepository repository;
    /**
     * -1 means no cap. Only a STORAGE load sets it, from the repository result; addPhotoItem trims
     * photoItems to it and removeItem lowers it.
     */
    private int photoCount = -1;
    private DeviceMediaLoadType loadType;

    public DeviceMediaItemFetcher(DeviceMediaLoadType loadType) {
        // Page size used by collectItems when slicing the loaded list.
        this.itemsPerRequest = 200;
        this.loadType = loadType;
        itemDataList = new ArrayList<>();
    }

    /**
     * 데이터를 초기화하고 다시 data load
     */
    public void resetAndLoadData(Context context) {
        // Reuses the current path and sort type. If currentPath is still null, the null path is
        // passed on and the default path rule applies.
        resetAndLoadData(context, currentPath, sortType);
    }

    /**
     * 기존데이터는 초기화하고, 새로운 path 지정
     *
     * @param path data path
     */
    public void resetAndLoadData(Context context, String path) {
        resetAndLoadData(context, path, sortType);
    }

    /**
     * 기존데이터는 초기화하고, 새로운 path, 정렬 지정
     *
     * @param path     data path
     * @param sortType 정렬
     */
    public void resetAndLoadData(Context context, String path, FetchConstants.SortType sortType) {
        resetAndLoadData(context, path, loadType, sortType);
    }

    /**
     * Returns without loading when context is null. The repository is built once, from the first
     * non-null context, and is kept for later calls.
     */
    public void resetAndLoadData(Context context, String path, DeviceMediaLoadType loadType, FetchConstants.SortType sortType) {
        if (context == null) {
            return;
        }

        if (repository == null) {
            repository = new DeviceMediaRepository(context);
        }

        this.loadType = loadType;
        this.sortType = sortType;
        // A null path keeps the previous path, so plain reloads never lose the current location.
        this.currentPath = path != null ? path : currentPath;
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made after onCleared.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        // loadData runs on the computation scheduler, and onLoadFinished runs on the main thread
        // once loadData emits.
        disposables.add(
                Single.create((SingleEmitter<Object> emitter) -> loadData(loadType, sortType, emitter))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((object) -> onLoadFinished(object))
        );

    }

    /**
     * Works only on the in-memory list, with no repository access. For startNum 400 and a page
     * size of 200 it checks positions 400 to 599, skips any position at or past getItemCount() or
     * without data, and records startNum for each item added. It emits the list, which may be
     * empty.
     */
    private void collectItems(int startNum, SingleEmitter<Object> emitter) throws Exception {
        List<DeviceMediaData> list = new ArrayList<>();
        for (int i = startNum; i < startNum + itemsPerRequest; i++) {
            if (getItemCount() > i) {
                DeviceMediaData data = getLowItem(i);
                if (data == null) {
                    continue;
                }
                addFetchHistory(startNum);
                list.add(data);
            }
        }
        emitter.onSuccess(list);
    }

    /**
     * Only a List result is added at startNum, followed by a completion notice to listeners.
     */
    private void onItemsFetched(int startNum, Object object) throws Exception {
        if (object instanceof List) {
            addFetchedItems(startNum, (List<DeviceMediaData>) object);
            notifyFetchComplete();
        }
    }

    /**
     * Clears all fetcher state before reading the repository. Only the STORAGE load sets
     * photoCount; the other load types reset it to -1. The emitted value only signals
     * completion, since onLoadFinished reads itemDataList directly.
     */
    private void loadData(DeviceMediaLoadType loadType, FetchConstants.SortType sortType, SingleEmitter<Object> emitter) throws Exception {
        clearAll();
        photoCount = -1;
        switch (loadType) {
            case PHOTO:
            case VIDEO:
            case PHOTO_VIDEO:
            case DEVICE_MEDIA:
                replaceItems(repository.loadPhotoVideo(loadType, currentPath));
                break;
            case MUSIC:
                replaceItems(repository.loadMusic(currentPath));
                break;
            case STORAGE:
                DeviceMediaRepository.LoadFilesResult result = repository.loadFiles(currentPath, sortType);
                replaceItems(result.getList());
                photoCount = result.getPhotoCount();
                break;
            // Unknown load types leave the list empty, and photoCount stays -1.
            default:
                itemDataList.clear();
                break;
        }
        emitter.onSuccess(true);
    }

    /**
     * Clears the fetch history and takes the item count from the full loaded list, so paging
     * starts fresh against the new data.
     */
    private void onLoadFinished(Object object) throws Exception {
        clearFetchHistory();
        setItemCount(itemDataList.size());
    }

    /**
     * Creates the header the first time an id appears, then calls incrementTotalCount once per
     * item. Three items on the same day share one daily entry.
     */
    private void incrementHeader(Map<Long, HeaderData> map, long id) {
        HeaderData headerData = map.get(id);
        if (headerData == null) {
            headerData = new HeaderData();
        }
        headerData.setHeaderId(id);
        headerData.incrementTotalCount();
        map.put(id, headerData);
    }

    /**
     * An empty list clears the items and the header maps.
     */
    private void replaceItems(List<DeviceMediaData> list) {
        // Headers are rebuilt from the new list before the items are copied, so both reflect the
        // same data.
        itemDataList.clear();
        resetHeaderMap(list);
        if (list.size() > 0) {
            itemDataList.addAll(list);
        }
    }

    @Override
    protected void addPhotoItem(int position, DeviceMediaData data) {
        // Positions below zero, null data and a missing photoItems map are ignored.
        if (data == null) {
            return;
        }

        if (position < 0) {
            return;
        }

        if (photoItems == null) {
            return;
        }

        final FileType fileType = FileType.from(data.getFileType());
        // Removing non-media positions keeps photoItems limited to viewer entries for images and
        // videos.
        if (fileType.isImageOrVideo()) {
            photoItems.put(position, ViewerModel.from(data));
        } else {
            // 이미지 또는 비디오가 아닌 경우 제거
            photoItems.remove(position);
        }

        // photoItems의 크기가 포토 갯수보다 크다면, 포토 갯수를 넘는 범위를 photoItems에서 삭제한다.
        if (photoCount > -1) {
            // For photoCount 10 and 12 entries, removeAtRange(10, 2) drops the entries at indexes
            // 10 and 11.
            if (photoItems.size() > photoCount) {
                photoItems.removeAtRange(photoCount, photoItems.size() - photoCount);
            }
        }
    }

    public String getCurrentPath() {
        // With no path set, this needs the repository, which exists only after resetAndLoadData
        // has run with a non-null context.
        return currentPath != null ? currentPath : repository.getDefaultPath();
    }

    public Map<Long, HeaderData> getDailyHeaderMap() {
        return dailyHeaderMap;
    }

    @Override
    public String getExtension(int index) {
        // getItem returns items the base class has already fetched. Missing items give "" or 0
        // instead of failing.
        DeviceMediaData data = getItem(index);
        if (data == null) {
            return "";
        }
        return FilenameUtils.getExtension(data.getFileName());
    }

    @Override
    public long getFileSize(int index) {
        DeviceMediaData data = getItem(index);
        if (data == null) {
            return 0;
        }
        return data.getFileSize();
    }

    @Override
    public String getHref(int index) {
        DeviceMediaData data = getItem(index);
        if (data == null) {
            return "";
        }
        return data.getData();
    }

    public List<DeviceMediaData> getItemDataList() {
        return itemDataList;
    }

    public DeviceMediaLoadType getLoadType() {
        return loadType;
    }

    /**
     * Reads itemDataList directly with a bounds check, and returns null outside 0 to size-1.
     * collectItems relies on this before any items are fetched.
     */
    public DeviceMediaData getLowItem(int position) {
        if (position >= 0 && itemDataList.size() > position) {
            return itemDataList.get(position);
        }
        return null;
    }

    public Map<Long, HeaderData> getMonthHeaderMap() {
        return monthHeaderMap;
    }

    @Override
    public String getName(int index) {
        DeviceMediaData data = getItem(index);
        if (data == null) {
            return "";
        }
        return data.getFileName();
    }

    @Override
    public long getResourceNo(int index) {
        return 0;
    }

    @Override
    public String getResourceType(int index) {
        return "property";
    }

    @Override
    public String getSubPath(int index) {
        return "";
    }

    public Map<Long, HeaderData> getYearHeaderMap() {
        return yearHeaderMap;
    }

    @Override
    public boolean hasThumbnail(int index) {
        // 썸네일 있다고 처리
        return true;
    }

    /**
     * Clearing the path makes getCurrentPath fall back to the repository default. Header maps and
     * the item count are left as they are.
     */
    public void initLoadInfo() {
        currentPath = null;
        clearCheckedItems();
        itemDataList.clear();
    }

    /**
     * Any null or zero-duration checked item gives false. An empty selection gives true.
     */
    public boolean isAllVideoChecked() {
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.valueAt(i) == null) {
                return false;
            }

            if (checkedItems.valueAt(i).getDuration() <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isFile(int index) {
        return true;
    }

    @Override
    public boolean isFolder(int index) {
        return false;
    }

    /**
     * True as soon as one checked item has a positive duration.
     */
    public boolean isVideoItemChecked() {
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.valueAt(i) != null && checkedItems.valueAt(i).getDuration() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Override 해서 별도의 fetch 체크 로직을 처리한다.
     */
    @Override
    protected void requestFetch(int startNum) {
        // The whole history is replaced by this single clamped start, so only the latest requested
        // page stays marked. A start of -5 is recorded as 0, while collectItems still scans -5 to
        // 194 and skips the negative positions.
        clearFetchHistory();
        addFetchHistory(Math.max(startNum, 0));
        fetchItemsAt(startNum);
    }

    /**
     * 영역을 벗어나지 않도록 주의한다.
     */
    @Override
    protected void fetchItemsAt(int startNum) {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(
                Single.create((SingleEmitter<Object> emitter) -> collectItems(startNum, emitter))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((object) -> onItemsFetched(startNum, object))
        );
    }

    public void onCleared() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * photoCount drops only when the base removal shrank photoItems, meaning the removed item was
     * a media entry. itemDataList is updated afterwards so it stays index-aligned. Header maps are
     * not recounted.
     */
    @Override
    public void removeItem(int index) {
        int oldSize = photoItems.size();
        super.removeItem(index);

        if (photoCount > 0 && oldSize > photoItems.size()) {
            photoCount--;
        }
        itemDataList.remove(index);

    }

    /**
     * Year and month headers are built only for DEVICE_MEDIA, and daily headers for DEVICE_MEDIA
     * and PHOTO_VIDEO. Other types leave all three maps empty.
     */
    public void resetHeaderMap(List<DeviceMediaData> dataList) {
        yearHeaderMap.clear();
        monthHeaderMap.clear();
        dailyHeaderMap.clear();

        if (loadType != DeviceMediaLoadType.DEVICE_MEDIA && loadType != DeviceMediaLoadType.PHOTO_VIDEO) {
            return;
        }

        // Holds the list's monitor while iterating, so other code that synchronizes on the same
        // list waits.
        synchronized (dataList) {
            for (DeviceMediaData data : dataList) {
                if (data == null) {
                    continue;
                }
                if (loadType == DeviceMediaLoadType.DEVICE_MEDIA) {
                    // DateUtils.truncate zeroes the smaller fields in the default time zone. An
                    // item at 14:30 on the 15th gets a day id at 00:00 that day, a month id at
                    // 00:00 on the 1st and a year id at the year's first midnight.
                    long yearId = DateUtils.truncate(new Date(data.getSortDate()), Calendar.YEAR).getTime();
                    data.setYearHeaderId(yearId);
                    incrementHeader(yearHeaderMap, yearId);

                    long monthId = DateUtils.truncate(new Date(data.getSortDate()), Calendar.MONTH).getTime();
                    data.setMonthHeaderId(monthId);
                    incrementHeader(monthHeaderMap, monthId);
                }

                if (loadType == DeviceMediaLoadType.DEVICE_MEDIA || loadType == DeviceMediaLoadType.PHOTO_VIDEO) {
                    long dayID = DateUtils.truncate(new Date(data.getSortDate()), Calendar.DATE).getTime();
                    data.setDailyHeaderId(dayID);
                    incrementHeader(dailyHeaderMap, dayID);
                }
            }
        }
    }

}
