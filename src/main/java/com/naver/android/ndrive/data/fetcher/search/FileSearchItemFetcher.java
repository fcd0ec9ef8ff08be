/*
 * Runs a full file search on the cloud drive and exposes each PropStat result through
 * position-based getters. As in the auto-complete fetcher, requestFetch first requests the total
 * match count and sizes the list from it. It then fetches pages, or everything when the start is
 * Integer.MIN_VALUE, and fetchItemsAt loads each page. Every request is built from the same
 * mutable filter fields: keyword, file option, resource option and key, search area, date range
 * and the body-search flag, so callers set these before a fetch. Results that can be viewed are
 * also kept in photoItems as ViewerModel entries through addPhotoItem.
 */
package com.naver.android.ndrive.data.fetcher.search;

import android.content.Context;

import com.naver.android.ndrive.DriveConstants;
import com.naver.android.ndrive.api.ApiFileApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.model.file.SearchCountResponse;
import com.naver.android.ndrive.model.file.SearchFileResponse;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.FileTypeUtils;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileSearchItemFetcher extends PropStatBaseItemFetcher<PropStat> {

    /**
     * Sent as the last filter argument of both the count and the search request; false by default.
     */
    private boolean bodySearch = false;

    private String fileOption;

    private String searchKeyword;

    /**
     * Public filter fields that callers assign directly. Each one is passed unchanged to both the
     * count and the search request, so changing one between the count and a page request would mix
     * two queries.
     */
    public String resourceOption;

    public String resourceKey;

    public String searchArea;

    public String startDate;

    public String endDate;


    /**
     * Starts with every file kind, resource kind and search area allowed, with no resource key or
     * date range, and with results sorted by update time descending.
     */
    public FileSearchItemFetcher() {
        super();
        fileOption = DriveConstants.FileOption.ALL.getValue();
        resourceOption = DriveConstants.ResourceOption.ALL.getValue();
        searchArea = DriveConstants.SearchArea.ALL.getValue();
        resourceKey = null;
        startDate = null;
        endDate = null;

        sortType = FetchConstants.SortType.UpdateDesc;
    }

    @Override
    protected void addPhotoItem(int position, PropStat item) {
        // Folders and unloaded positions never get a viewer entry.
        if (item == null || item.isFolder()) {
            return;
        }

        final String extension = FilenameUtils.getExtension(item.getHref());
        final FileType fileType = FileType.from(extension);
        // Only NPhoto-supported images, videos and live-motion files are viewable. For anything
        // else, an entry already stored at this position is removed, so a replaced row cannot keep
        // a stale viewer model.
        if (!FileTypeUtils.isNPhotoSupportedImage(extension) && !fileType.isVideo() && !item.hasLiveMotion()) {
            photoItems.remove(position);
            return;
        }

        photoItems.put(position, ViewerModel.from(item));
    }

    /**
     * Row content from the search result, or an empty string when nothing is loaded at the
     * position.
     */
    public String getContent(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return "";
        }
        return item.getContent();
    }

    @Override
    public String getCopyright(int position) {
        // Unloaded positions defer to the base class, as most getters here do; only a few return
        // fixed values such as "", -1 or 0 instead.
        PropStat item = getItem(position);
        if (item == null) {
            return super.getCopyright(position);
        }
        return item.getCopyright();
    }

    @Override
    public String getCreationDate(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getCreationDate(position);
        }

        return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getCreationDate()));
    }

    @Override
    public String getFileLink(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getFileLink(position);
        }

        return item.getFileLink();
    }

    @Override
    public long getFileSize(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return 0;
        }

        return item.getFileSize();
    }

    @Override
    public String getHighlightedName(int position) {
        // Returns an empty string rather than null when nothing is loaded, unlike getHref which
        // returns null.
        PropStat item = getItem(position);
        if (item == null) {
            return "";
        }


        return item.getHighlightedName();
    }

    @Override
    public String getHref(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return null;
        }


        return item.getHref();
    }

    @Override
    public String getLastAccessedDate(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getLastAccessedDate(position);
        }


        return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getLastAccessedDate()));
    }

    @Override
    public String getLastModifiedDate(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getLastModifiedDate(position);
        }

        return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getLastModifiedDate()));
    }

    @Override
    public String getOwner(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getOwner(position);
        }

        return item.getOwner();
    }

    @Override
    public String getOwnerId(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getOwnerId(position);
        }


        return item.getOwnerId();
    }

    @Override
    public int getOwnerIdc(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getOwnerIdc(position);
        }


        return item.getOwnerIdc();
    }

    @Override
    public long getOwnerIdx(int position) {
        PropStat item = getItem(position);
        if (item != null && item.getOwnerIdx() > 0) {
            return item.getOwnerIdx();
        }

        return ownerIdx;
    }

    @Override
    public String getOwnership(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getOwnership(position);
        }


        return item.getOwnership();
    }

    @Override
    public String getProtect(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getProtect(position);
        }


        return item.getProtect();
    }

    @Override
    public long getResourceNo(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return -1;
        }


        return item.getResourceNo();
    }

    @Override
    public String getResourceType(int position) {
        PropStat item = getItem(position);
        // When no item is loaded the type defaults to "property".
        if (item == null) {
            return "property";
        }


        return item.getResourceType();
    }

    @Override
    public long getShareNo(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            long shareNo = item.getShareNo();
            if (shareNo > 0) {
                return shareNo;
            }
        }

        return super.getShareNo(position);
    }

    public String getSharedFolderName(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return "";
        }


        return item.getSharedFolderName();
    }

    @Override
    public String getSharedInfo(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getSharedInfo(position);
        }


        return item.getSharedInfo();
    }

    @Override
    public String getSubPath(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getSubPath(position);
        }


        return item.getSubPath();
    }

    @Override
    public String getThumbnail(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getThumbnail(position);
        }


        return item.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(Context context, int position, ThumbnailType thumbnailType) {
        PropStat item = getItem(position);
        if (item == null) {
            return null;
        }

        if (isFile(position) && item.hasThumbnail()) {
            return ThumbnailUrl.build(item, thumbnailType).toString();
        }

        return null;
    }

    @Override
    public String getUploadStatus(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getUploadStatus(position);
        }


        return item.getFileUploadStatus();
    }

    @Override
    public String getVirusStatus(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.getVirusStatus(position);
        }


        return item.getVirusStatus();
    }

    @Override
    public boolean isVault(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return super.isVault(position);
        }


        return item.isVault();
    }

    public void setBodySearch(boolean bodySearch) {
        this.bodySearch = bodySearch;
    }


    public void setFileOption(String fileOption) {
        this.fileOption = fileOption;
    }

    @Override
    public void setResourceKey(String resourceKey) {
        if (StringUtils.isNotEmpty(resourceKey)) {
            this.resourceKey = resourceKey;
        } else {
            this.resourceKey = null;
        }
    }

    public void setSearchKeyword(String searchKeyword) {
        // Loaded items are kept; the new keyword is used from the next request on.
        this.searchKeyword = searchKeyword;
    }

    @Override
    protected void requestFetch(final int startNum) {
        // The count request carries every filter field that fetchItemsAt sends, so the total used
        // to size the list agrees with the pages.
        ApiFileApis.getClient()
                .countSearch(searchKeyword,
                        null,
                        resourceKey,
                        searchArea,
                        fileOption,
                        resourceOption,
                        null,
                        startDate,
                        endDate,
                        null,
                        null,
                        bodySearch)
                .enqueue(new DriveApiCallback<SearchCountResponse>() {
                    @Override
                    public void onResponse(@NotNull SearchCountResponse model) {
                        long totalCount = model.getResult().getTotalCount();
                        // Negative totals count as no results; only a positive total continues to
                        // loading.
                        if (totalCount < 0) {
                            totalCount = 0;
                        }
                        setItemCount((int) totalCount);
                        if (totalCount > 0) {
                            // Integer.MIN_VALUE requests every item
                            if (startNum == Integer.MIN_VALUE) {
                                fetchAll();
                            } else {
                                fetch(startNum);
                            }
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
        ApiFileApis.getClient()
                .search(searchKeyword,
                        null,
                        resourceKey,
                        searchArea,
                        fileOption,
                        resourceOption,
                        null,
                        startDate,
                        endDate,
                        null,
                        null,
                        bodySearch,
                        fetchContext.getString(R.string.search_highlighttag),
                        sortType.getSort(),
                        sortType.getOrder(),
                        Math.max(startNum, 0),
                        itemsPerRequest,
                        null)
                .enqueue(new DriveApiCallback<SearchFileResponse>() {
                    @Override
                    public void onResponse(@NotNull SearchFileResponse model) {
                        List<PropStat> list = ModelConverter.toPropStats(model.getResult().getList());
                        // An empty page shrinks the item count to this start, e.g. 100 counted but
                        // nothing returned at 80 leaves 80 rows; otherwise the page is stored from
                        // startNum.
                        if (CollectionUtils.isEmpty(list)) {
                            setItemCount(startNum);
                        } else {
                            addFetchedItems(startNum, list);
                        }
                        notifyFetchComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String message) {
                        // The error is reported first and the fetch history cleared after it, the
                        // same order the count request's failure handler uses.
                        notifyFetchError2(errorCode, message);
                        clearFetchHistory();
                    }


                });
    }

}
