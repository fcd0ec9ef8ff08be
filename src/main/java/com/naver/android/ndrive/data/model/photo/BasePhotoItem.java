/*
 * Shared base for photo and video items. It holds file identity, size, dates, media type, view
 * size, flags, and optional detail, extra and addition objects. Identity comes from getFileId,
 * which joins fileIdx and ownerIdx, and equals compares those ids. Several values are derived on
 * demand: the folder path from the detail href, a running-time text from duration, and whether the
 * item is shared, by checking the owner against the current user. copyFrom copies most fields but
 * not playback state or version info.
 */
package com.naver.android.ndrive.data.model.photo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.data.model.Extra;
import com.naver.android.ndrive.data.model.FileDetail;
import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.prefs.UserPreferences;

import java.util.Locale;

import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class BasePhotoItem {

    /**
     * getRunningTime treats this value as a count of seconds.
     */
    public int duration;
    public int viewHeight;
    public int viewWidth;
    public String nocache;

    public long ownerIdx;
    public String resourceKey;
    public long fileIdx;
    public String exifDate;
    public long fileSize;
    public String mediaType;
    public String fileType;
    public long playPosition;
    public boolean isPlay; // play중인 상태
    public Extra extra;

    public boolean fileLink;
    public boolean protect;
    public boolean copyright;
    public int fileVersionCount; // 파일 버전 개수
    public long fileVersionLastDate; // 최근 버전 일자
    public Addition addition;
    public FileDetail detail;

    public String uploadDate;

    /**
     * Plain assignment, so detail, extra and addition end up as the same objects in both items.
     * playPosition, isPlay, fileVersionCount and fileVersionLastDate are not copied.
     */
    public void copyFrom(BasePhotoItem basePhotoItem) {
        this.ownerIdx = basePhotoItem.ownerIdx;
        this.resourceKey = basePhotoItem.resourceKey;
        this.fileIdx = basePhotoItem.fileIdx;
        this.fileSize = basePhotoItem.fileSize;
        this.exifDate = basePhotoItem.exifDate;
        this.uploadDate = basePhotoItem.uploadDate;
        this.mediaType = basePhotoItem.mediaType;
        this.fileType = basePhotoItem.fileType;
        this.viewHeight = basePhotoItem.viewHeight;
        this.viewWidth = basePhotoItem.viewWidth;
        this.duration = basePhotoItem.duration;
        this.nocache = basePhotoItem.nocache;
        this.copyright = basePhotoItem.copyright;
        this.protect = basePhotoItem.protect;
        this.fileLink = basePhotoItem.fileLink;
        this.detail = basePhotoItem.detail;
        this.extra = basePhotoItem.extra;
        this.addition = basePhotoItem.addition;
    }

    /**
     * Compares only getFileId. Two items where either index is not positive both yield "" and so
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BasePhotoItem) {
            BasePhotoItem basePhotoItem = (BasePhotoItem) obj;
            return StringUtils.equals(getFileId(), basePhotoItem.getFileId());
        }
        return false;
    }

    public Addition getAddition() {
        return addition;
    }

    public FileDetail getDetail() {
        return detail;
    }

    public String getExifDate() {
        return exifDate;
    }

    @Nullable
    public Extra getExtra() {
        return extra;
    }

    /**
     * Builds "fileIdx:ownerIdx", so 42 and 7 give "42:7". If either value is 0 or negative, it
     * returns "".
     */
    public String getFileId() {
        if (this.fileIdx > 0 && this.ownerIdx > 0) {
            return this.fileIdx + ":" + this.ownerIdx;
        }
        return "";
    }

    public long getFileIdx() {
        return fileIdx;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * Removes the last path segment from the href and ensures a trailing slash, so "/a/b/c.jpg"
     * becomes "/a/b/". An empty href, as when detail is missing, becomes "/".
     */
    public String getFolderPath() {
        return StringUtils.appendIfMissing(RegExUtils.removePattern(getHref(), "/[^/]+$"), "/");
    }

    /**
     * Falls back to "" when detail is null or its href is empty, so callers never receive null.
     */
    public String getHref() {
        if (detail != null && StringUtils.isNotEmpty(detail.getHref())) {
            return detail.getHref();
        }

        return "";
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getNocache() {
        return nocache;
    }

    public long getOwnerIdx() {
        return ownerIdx;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * Splits duration into hours, minutes and seconds. For example, 3725 gives "01:02:05", while
     * 125 gives "02:05" with no hour part. Zero or a negative value returns the placeholder text.
     */
    public String getRunningTime() {
        if (duration <= 0) {
            return "- - : - -";
        }

        int hour = (duration / 3600);
        int min = (duration % 3600) / 60;
        int sec = duration % 60;

        if (hour > 0) {
            return String.format("%s:%s:%s", formatTwoDigits(hour), formatTwoDigits(min), formatTwoDigits(sec));
        }

        return String.format("%s:%s", formatTwoDigits(min), formatTwoDigits(sec));
    }

    /**
     * Pads single digits with a leading zero, so 0 gives "00", 7 gives "07" and 12 stays "12".
     * Values of 100 or more keep all their digits.
     */
    private String formatTwoDigits(final int time) {
        if (time == 0) {
            return "00";
        } else if (time < 10) {
            return String.format(Locale.getDefault(), "0%d", time);
        } else {
            return String.format(Locale.getDefault(), "%d", time);
        }
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public boolean hasLiveMotion() {
        return PhotoConstants.MediaType.hasLiveMotion(mediaType);
    }

    public boolean isCopyright() {
        return copyright;
    }

    public boolean isFileLink() {
        return fileLink;
    }

    public boolean isProtect() {
        return protect;
    }

    /**
     * An item is shared when ownerIdx is positive and UserPreferences does not recognize it as the
     * current user. An ownerIdx of 0 or less is treated as not shared.
     */
    public boolean isShared(Context context) {
        return getOwnerIdx() > 0 && !UserPreferences.getInstance(context).isMe(getOwnerIdx());
    }

    /**
     * Only a fileType of exactly "V" counts, matched case-sensitively. A null type gives false.
     */
    public boolean isVideo() {
        if (fileType != null) {
            return fileType.equals("V");
        }
        return false;
    }

    public void setAddition(Addition addition) {
        this.addition = addition;
    }

    public void setDetail(FileDetail detail) {
        this.detail = detail;
    }

    public void setExifDate(String date) {
        this.exifDate = date;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setFileIdx(long fileIdx) {
        this.fileIdx = fileIdx;
    }

    public void setFileLink(boolean fileLink) {
        this.fileLink = fileLink;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Does nothing when detail is null, so the href is dropped and getHref keeps returning "".
     */
    public void setHref(String href) {
        if (detail != null) {
            detail.setHref(href);
        }
    }

    public void setOwnerIdx(long ownerIdx) {
        this.ownerIdx = ownerIdx;
    }

    public void setProtect(boolean protect) {
        this.protect = protect;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setUploadDate(String date) {
        this.uploadDate = date;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    @NonNull
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
