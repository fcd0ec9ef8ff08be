package com.naver.android.ndrive.data.model.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.constants.ServerFileType;
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface;
import com.naver.android.ndrive.model.geo.GeoFileListResponse;
import com.naver.android.ndrive.utils.DateTimeUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

public class CoverFileInfo implements CleanupPhotoModelInterface {
    public List<Face> faces;

    String fileId;
    long fileIdx;
    String fileType;
    long imageId;
    int width;
    int height;
    GeoFileListResponse.Exif exif;
    String nocache;
    String photoDate;
    String token;
    String resourceKey;
    long userIdx;

    @Override
    public String getFileId() {
        return fileId;
    }

    public long getFileIdx() {
        return fileIdx;
    }

    @Override
    public ServerFileType getServerFileType() {
        return ServerFileType.fromString(fileType);
    }

    @Override
    public long getResourceNo() {
        // Parses the part of fileId before the first colon as a long, so "1234:abc" gives 1234.
        // With no colon the whole string is parsed, so "1234" also gives 1234. A null fileId or a
        // non-numeric prefix gives 0, through NumberUtils.toLong.
        return NumberUtils.toLong(StringUtils.substringBefore(getFileId(), ":"));
    }

    @Override
    public void setFileName(@Nullable String fileName) {

    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    @Nullable
    public String getResourceKey() {
        return resourceKey;
    }

    @Override
    public String getNocache() {
        return nocache;
    }

    public long getPhotoDate() {
        // Returns getTime() of the date that DateTimeUtils parses from the stored string, so the
        // stored string must be one it can parse into a date.
        return DateTimeUtils.parsePhotoString(photoDate, false).getTime();
    }

    @Override
    public long getFileSize() {
        return 0;
    }

    @Override
    public boolean hasCopyright() {
        return false;
    }

    @Override
    public boolean hasVirus() {
        return false;
    }

    @Override
    public String getAuthToken() {
        return token;
    }

    @Nullable
    public GeoFileListResponse.Exif getExif() {
        return exif;
    }

    @NonNull
    @Override
    public PhotoConstants.MediaType getMediaType() {
        return PhotoConstants.MediaType.UNKNOWN;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
