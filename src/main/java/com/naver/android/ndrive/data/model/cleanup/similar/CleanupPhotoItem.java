package com.naver.android.ndrive.data.model.cleanup.similar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.constants.ServerFileType;
import com.naver.android.ndrive.data.model.FileDetail;
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

public class CleanupPhotoItem implements CleanupPhotoModelInterface {

    private String fileId;

    private String fileType;

    private long fileSize;

    private String nocache;

    private String mediaType;

    private String createUserId;

    private String copyrightYN;

    private String token;

    private int createUserIdx;

    private String createUserNickname;

    private int duration;

    private String albumId;

    private int viewHeight;

    private int viewWidth;

    private FileDetail fileDetail;

    private String resourceKey;

    public String getAlbumId() {
        return albumId;
    }

    /**
     * The interface's auth token is the token field.
     */
    @Override
    public String getAuthToken() {
        return getToken();
    }

    /**
     * A missing flag reads as "N", so callers never see null.
     */
    public String getCopyrightYN() {
        return copyrightYN == null ? "N" : copyrightYN;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public int getCreateUserIdx() {
        return createUserIdx;
    }

    public String getCreateUserNickname() {
        return createUserNickname;
    }

    public int getDuration() {
        return duration;
    }

    public FileDetail getFileDetail() {
        return fileDetail;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    @Override
    public String getFileName() {
        // Empty name when no file detail is present.
        return fileDetail == null ? "" : fileDetail.getFileName();
    }

    public String getFilePath() {
        // Root path "/" when no file detail is present.
        return fileDetail == null ? "/" : fileDetail.getFilePath();
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @NonNull
    @Override
    public PhotoConstants.MediaType getMediaType() {
        return PhotoConstants.MediaType.fromString(mediaType);
    }

    @Override
    public String getNocache() {
        return nocache;
    }

    @Nullable
    @Override
    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * Takes the text before the first colon of fileId and parses it. For example, "1234:7" gives
     * 1234, and "1234" with no colon also gives 1234. A null or non-numeric prefix yields 0
     * through NumberUtils.toLong.
     */
    @Override
    public long getResourceNo() {
        String resourceNo = StringUtils.substringBefore(getFileId(), ":");
        return NumberUtils.toLong(resourceNo);
    }

    @Override
    public ServerFileType getServerFileType() {
        return ServerFileType.fromString(fileType);
    }

    public String getToken() {
        return token;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    public boolean hasCopyright() {
        return false;
    }

    public boolean hasLiveMotion() {
        return PhotoConstants.MediaType.hasLiveMotion(mediaType);
    }

    /**
     * Always false; this model carries no virus status.
     */
    @Override
    public boolean hasVirus() {
        return false;
    }

    public boolean isAnimatedGif() {
        return PhotoConstants.MediaType.isAnimatedGif(mediaType);
    }

    /**
     * Does nothing when fileDetail is null, so the name change is silently dropped.
     */
    @Override
    public void setFileName(String fileName) {
        if (fileDetail != null) {
            fileDetail.setFileName(fileName);
        }
    }

    @Override
    public String toString() {
        // Reflection output lists every field on separate lines, for debugging.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
