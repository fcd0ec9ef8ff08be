package com.naver.android.ndrive.ui.cleanup.viewer.page;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import base.feature.app.common.MediaConstants;
import base.feature.app.common.file.ServerFileType;

import org.apache.commons.lang3.StringUtils;

class CleanupViewerPageModel implements CleanupViewerPageContract.Model {

    /**
     * 미디어의 주소
     */
    private String url;

    /**
     * 미디어의 파일명
     */
    private String fileName;

    /**
     * 파일 경로
     */
    private String filePath;

    /**
     * 미디어의 파일 사이즈
     */
    private long fileSize;

    /**
     * 서버의 파일 타입
     */
    private ServerFileType serverFileType;

    /**
     * 미디어의 타입
     */
    private MediaConstants.MediaType mediaType;

    /**
     * 저작권 표시 유무 (false - 없음, true - 있음)
     */
    private boolean copyright;

    /**
     * 감염 표시 유무 (false - 없음, true - 있음)
     */
    private boolean virus;

    /**
     * resourceNo and resourceKey are stored and returned exactly as given, with no defaulting,
     * unlike the other fields.
     */
    private long resourceNo;

    private String resourceKey;

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFilePath() {
        return StringUtils.isEmpty(filePath) ? "" : filePath;
    }

    @Override
    public long getFileSize() {
        // Clamps negative sizes. A stored -1 reads as 0, while 0 and any positive size pass
        // through unchanged.
        return (fileSize < 0L) ? 0L : fileSize;
    }

    @Override
    public MediaConstants.MediaType getMediaType() {
        return (mediaType == null) ? MediaConstants.MediaType.UNKNOWN : mediaType;
    }

    @Override
    public String getResourceKey() {
        return resourceKey;
    }

    @Override
    public long getResourceNo() {
        return resourceNo;
    }

    @Override
    public ServerFileType getServerFileType() {
        return (serverFileType == null) ? ServerFileType.ETC : serverFileType;
    }

    @Override
    public String getUrl() {
        return StringUtils.isEmpty(url) ? Uri.EMPTY.toString() : url;
    }

    @Override
    public boolean hasCopyright() {
        return copyright;
    }

    @Override
    public boolean hasVirus() {
        return virus;
    }

    @Override
    public boolean isNotEmpty() {
        // Checks the raw fields rather than getUrl, so a url that was never set, or a null or
        // empty fileName, makes the model count as empty.
        return StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(fileName);
    }

    @Override
    public void setCopyright(boolean copyright) {
        this.copyright = copyright;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = StringUtils.isEmpty(filePath) ? "" : filePath;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = (fileSize < 0L) ? 0L : fileSize;
    }

    @Override
    public void setMediaType(MediaConstants.MediaType mediaType) {
        this.mediaType = (mediaType == null) ? MediaConstants.MediaType.UNKNOWN : mediaType;
    }

    @Override
    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    @Override
    public void setResourceNo(long resourceNo) {
        this.resourceNo = resourceNo;
    }

    @Override
    public void setServerFileType(ServerFileType serverFileType) {
        this.serverFileType = (serverFileType == null) ? ServerFileType.ETC : serverFileType;
    }

    @Override
    public void setUrl(String url) {
        this.url = StringUtils.isEmpty(url) ? Uri.EMPTY.toString() : url;
    }

    @Override
    public void setVirus(boolean virus) {
        this.virus = virus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The private Parcel constructor reads the same ten values
        // in the same sequence, so a new field must be added at the same position in both.
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeSerializable(serverFileType);
        dest.writeSerializable(mediaType);
        // Booleans are written as the strings "true" or "false" and read back with
        // Boolean.parseBoolean, which returns false for anything else, including null.
        dest.writeString(Boolean.toString(copyright));
        dest.writeString(Boolean.toString(virus));
        dest.writeLong(resourceNo);
        dest.writeString(resourceKey);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray only allocates an array of
     * the requested size, with every slot null.
     */
    public static final Parcelable.Creator<CleanupViewerPageModel> CREATOR = new Parcelable.Creator<CleanupViewerPageModel>() {
        @Override
        public CleanupViewerPageModel createFromParcel(Parcel source) {
            return new CleanupViewerPageModel(source);
        }

        @Override
        public CleanupViewerPageModel[] newArray(int size) {
            return new CleanupViewerPageModel[size];
        }
    };

    CleanupViewerPageModel() {
        /*no op*/
    }

    private CleanupViewerPageModel(Parcel source) {
        url = source.readString();
        fileName = source.readString();
        filePath = source.readString();
        fileSize = source.readLong();
        // readSerializable returns null where null was written, so serverFileType and mediaType
        // can be null here. The getters map null to ETC and UNKNOWN.
        serverFileType = (ServerFileType) source.readSerializable();
        mediaType = (MediaConstants.MediaType) source.readSerializable();
        copyright = Boolean.parseBoolean(source.readString());
        virus = Boolean.parseBoolean(source.readString());
        resourceNo = source.readLong();
        resourceKey = source.readString();
    }
}
