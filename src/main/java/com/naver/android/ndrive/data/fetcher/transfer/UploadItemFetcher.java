package com.naver.android.ndrive.data.fetcher.transfer;

import android.content.Context;

import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.FileTypeUtils;

import org.apache.commons.io.FilenameUtils;

/**
 * Fetcher over PropStat records of uploaded items. It never requests items, because both fetch
 * hooks are empty. Each accessor reads the record at the position and falls back to the superclass
 * value, or to a fixed 0, -1 or null, when there is no record. Date strings are parsed with
 * parseDriveString and then reformatted with toDateTimeString. addPhotoItem adds viewer entries
 * for non-folder records whose href has an image or video extension.
 */
public class UploadItemFetcher extends PropStatBaseItemFetcher<PropStat> {

    @Override
    protected void addPhotoItem(int position, PropStat item) {
        if (item == null) {
            return;
        }

        // Folders are skipped entirely, so an entry already stored at a folder's position is
        // neither replaced nor removed.
        if (!item.isFolder()) {

            String fileName = item.getHref();

            // The extension is taken from the href, which serves as the file name here.
            String extension = FilenameUtils.getExtension(fileName);
            if (FileTypeUtils.isNPhotoSupportedImage(extension) || FileType.from(extension) == FileType.VIDEO) {
                photoItems.put(position, ViewerModel.from(item));
            } else {
                photoItems.remove(position);
            }
        }
    }

    @Override
    protected void requestFetch(int offset) {
        // nothing to do
    }

    @Override
    protected void fetchItemsAt(int offReq) {
        // nothing to do
    }

    @Override
    public String getCopyright(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getCopyright(position);
        }

        return pvo.getCopyright();
    }

    @Override
    public String getCreationDate(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getCreationDate(position);
        }

        // The server date string is parsed and then reformatted. getLastAccessedDate and
        // getLastModifiedDate below do the same.
        return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(pvo.getCreationDate()));
    }

    @Override
    protected String getFileLink(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getFileLink(position);
        }

        return pvo.getFileLink();
    }

    @Override
    public long getFileSize(int position) {

        PropStat pvo = getItem(position);
        if (pvo == null) {
            // A missing record reports size 0 instead of deferring to the superclass.
            return 0;
        }

        return pvo.getFileSize();
    }

    @Override
    public String getHref(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return null;
        }

        return pvo.getHref();
    }

    @Override
    public String getLastAccessedDate(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getLastAccessedDate(position);
        }

        return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(pvo.getLastAccessedDate()));
    }

    @Override
    public String getLastModifiedDate(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getLastModifiedDate(position);
        }

        return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(pvo.getLastModifiedDate()));
    }

    @Override
    public long getOwnerIdx(int position) {
        PropStat pvo = getItem(position);
        // The record's owner index is used only when it is positive; 0 or a negative value falls
        // back to the fetcher-wide ownerIdx, which is also used for a missing record.
        if (pvo != null && pvo.getOwnerIdx() > 0) {
            return pvo.getOwnerIdx();
        }

        return ownerIdx;
    }

    @Override
    protected String getProtect(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getProtect(position);
        }

        return pvo.getProtect();
    }

    @Override
    public long getResourceNo(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            // -1 marks a missing record, the same value the other transfer fetchers return for
            // every position.
            return -1;
        }

        return pvo.getResourceNo();
    }

    @Override
    public String getResourceType(int position) {
        // The same constant is returned for every position, matching the search fetchers.
        return "property";
    }

    @Override
    public long getShareNo(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getShareNo(position);
        }

        return pvo.getShareNo();
    }

    @Override
    public int getShareUserCount(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            // A missing record counts as shared with 0 users.
            return 0;
        }

        return pvo.getShareUserCount();
    }

    @Override
    public String getSharedInfo(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getSharedInfo(position);
        }

        return pvo.getSharedInfo();
    }

    @Override
    public String getThumbnail(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getThumbnail(position);
        }

        return pvo.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(Context context, int position, ThumbnailType type) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return null;
        }

        // A URL is built only when the position is a file and the record reports a thumbnail;
        // folders and files without a thumbnail get null, the same as a missing record.
        if (isFile(position) && pvo.hasThumbnail()) {
            return ThumbnailUrl.build(pvo, type).toString();
        }

        return null;
    }

    @Override
    protected String getUploadStatus(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            // The upload status comes from the record's file upload status, or from the superclass
            // when there is no record.
            return super.getUploadStatus(position);
        }

        return pvo.getFileUploadStatus();
    }

    @Override
    protected String getVirusStatus(int position) {
        PropStat pvo = getItem(position);
        if (pvo == null) {
            return super.getVirusStatus(position);
        }

        return pvo.getVirusStatus();
    }
}
