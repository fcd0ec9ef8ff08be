package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;
import android.net.Uri;

import com.naver.android.ndrive.DriveConstants;
import com.naver.android.ndrive.api.ApiFileApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.model.file.CountFileResponse;
import com.naver.android.ndrive.model.file.ListFileResponse;
import com.naver.android.ndrive.prefs.FilterPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.FileTypeUtils;
import com.naver.android.ndrive.utils.SparseArrayUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProtectedItemFetcher extends BaseFolderItemFetcher {

    @Override
    protected void addPhotoItem(int index, PropStat item) {
        if (item != null && !item.isFolder()) {
            // When hasCopyright and isShared both hold for this index, the item is kept out of the
            // viewer even if it is an image or video, and any model stored at the index is
            // dropped.
            if(hasCopyright(index) && isShared(fetchContext, index)) {
                photoItems.remove(index);
                return;
            }
            // The media check uses the href's extension, the same rule as the base class.
            String resourceType = FilenameUtils.getExtension(item.getHref());
            FileType fileType = FileType.from(resourceType);
            if (FileTypeUtils.isNPhotoSupportedImage(resourceType) || fileType.isVideo() ||
                    item.hasLiveMotion()) {
                // Looks for a model of the same item stored under any index, not just this one.
                int savedItemIndex = SparseArrayUtils.indexOfValue(photoItems, model -> model.isSameItem(item));

                // If the same item sits under another key, e.g. stored at 5 and now arriving at 8,
                // the entry at 5 is removed first, so the viewer never holds two models for one
                // item.
                if(savedItemIndex >= 0 && photoItems.keyAt(savedItemIndex) != index) {
                    photoItems.removeAt(savedItemIndex);
                }
                // put replaces any model already stored at this index.
                photoItems.put(index, ViewerModel.from(item));
            } else {
                photoItems.remove(index);
            }
        } else {
            photoItems.remove(index);
        }
    }

    @Override
    protected void requestFetch(int startnum) {
        FilterType filterType = FilterPreferences.INSTANCE.getFilter(itemType);
        // The count request uses the same filter options as the page request, so the count matches
        // the pages that follow.
        ApiFileApis.getClient()
                .countProtect(null, filterType.getFileOption().getValue(), filterType.getResourceOption().getValue())
                .enqueue(new DriveApiCallback<CountFileResponse>() {
                    @Override
                    public void onResponse(@NotNull CountFileResponse response) {
                        long cnt = response.getResult().getTotalCount();
                        // A negative total is clamped to 0 before the cast to int, so the item
                        // count is never negative.
                        if (cnt < 0) {
                            cnt = 0;
                        }
                        setItemCount((int) cnt);
                        if (cnt > 0) {
                            // Unlike the document collection fetcher, there is no fetch-all case;
                            // the page at startnum is always requested.
                            fetch(startnum);
                        } else {
                            // An empty result still completes, so listeners can leave their
                            // loading state.
                            notifyFetchComplete();
                        }
                    }

                    @Override
                    public void onFailure(int code, @Nullable String message) {
                        // Listeners hear of the error first, then the fetch history is cleared.
                        notifyFetchError2(code, message);
                        clearFetchHistory();
                    }
                });
    }

    @Override
    protected void fetchItemsAt(int startnum) {
        FilterType filterType = FilterPreferences.INSTANCE.getFilter(itemType);
        // startnum is sent as the offset as it is, with the current sort converted to the server's
        // form and the page size taken from itemsPerRequest.
        ApiFileApis.getClient()
                .searchProtect(null,
                        filterType.getFileOption().getValue(),
                        filterType.getResourceOption().getValue(),
                        DriveConstants.Sort.convert(getSort()),
                        getOrder(),
                        startnum,
                        itemsPerRequest,
                        null
                ).enqueue(new DriveApiCallback<ListFileResponse>() {
            @Override
            public void onResponse(@NotNull ListFileResponse response) {
                // Page entries are read from the result's list and converted to PropStat.
                List<PropStat> items = ModelConverter.toPropStats(response.getResult().getList());

                if (CollectionUtils.isEmpty(items)) {
                    // An empty page ends the list at this offset: if the count was 80 and the page
                    // at 60 is empty, the count becomes 60.
                    setItemCount(startnum);
                } else {
                    addFetchedItems(startnum, items);
                }

                notifyFetchComplete();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                notifyFetchError2(code, message);
                clearFetchHistory();
            }
        });
    }

    @Override
    public String getResourceType(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return "property";
        } else {
            return item.getResourceType();
        }
    }

    @Override
    public long getFileSize(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return 0;
        } else {
            return item.getFileSize();
        }
    }

    @Override
    public long getResourceNo(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return -1L;
        } else {
            return item.getResourceNo();
        }
    }

    @Override
    public long getShareNo(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getShareNo(index);
        } else {
            return item.getShareNo();
        }
    }

    @Override
    public long getOwnerIdx(int index) {
        PropStat item = getItem(index);
        // The item's owner is used only when it is positive; otherwise the fetcher-wide ownerIdx
        // applies.
        if(item != null && item.getOwnerIdx() > 0) {
            return item.getOwnerIdx();
        }
        return ownerIdx;
    }

    @Override
    public int getOwnerIdc(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getOwnerIdc(index);
        } else {
            return item.getOwnerIdc();
        }
    }

    @Override
    public String getOwnerId(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getOwnerId(index);
        } else {
            return item.getOwnerId();
        }
    }

    @Override
    public String getCopyright(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getCopyright(index);
        } else {
            return item.getCopyright();
        }
    }

    @Override
    public String getCreationDate(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getCreationDate(index);
        } else {
            return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getCreationDate()));
        }
    }

    @Override
    public String getLastModifiedDate(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getLastModifiedDate(index);
        } else {
            return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getLastModifiedDate()));
        }
    }

    @Override
    public String getProtect(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getProtect(index);
        } else {
            return item.getProtect();
        }
    }

    @Override
    public String getOwnership(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getOwnership(index);
        } else {
            return item.getOwnership();
        }
    }

    @Override
    public String getVirusStatus(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getVirusStatus(index);
        } else {
            return item.getVirusStatus();
        }
    }

    @Override
    public String getLastAccessedDate(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getLastAccessedDate(index);
        } else {
            return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getLastAccessedDate()));
        }
    }

    @Override
    public String getSubPath(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getSubPath(index);
        } else {
            return item.getSubPath();
        }
    }

    @Override
    public String getThumbnail(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getThumbnail(index);
        } else {
            return item.getThumbnail();
        }
    }

    @Override
    public String getUploadStatus(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getUploadStatus(index);
        } else {
            return item.getFileUploadStatus();
        }
    }

    @Override
    public String getThumbnailUrl(Context context, int index, ThumbnailType thumbnailType) {
        PropStat item = getItem(index);
        if (item == null) {
            return null;
        }
        // A thumbnail URL is built only for files whose item says it has one; otherwise null is
        // returned.
        if(isFile(index) && item.hasThumbnail()) {
            Uri thumbnailUrl = ThumbnailUrl.build(item, thumbnailType);
            return thumbnailUrl.toString();
        }
        return null;
    }

    @Override
    public String getFileLink(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getFileLink(index);
        } else {
            return item.getFileLink();
        }
    }

    @Override
    public String getAuthToken(int index) {
        PropStat item = getItem(index);
        if(item == null) {
            return super.getAuthToken(index);
        } else {
            return item.getAuthToken();
        }
    }

    @Override
    public String getSharedInfo(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return super.getSharedInfo(index);
        } else {
            return item.getSharedInfo();
        }
    }
}
