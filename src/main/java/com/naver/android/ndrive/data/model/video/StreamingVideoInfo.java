/*
 * Carries what a screen needs to stream one video, as a Parcelable passed between Android
 * components: keys, title, path and image URLs, an owner and share number, and a type taken from
 * two constants. Optional extra data lives in the nested TogetherVideoInfo, which is itself
 * Parcelable and is written inside the outer parcel. The outer writeToParcel and protected
 * constructor must handle fields in the same order, and the nested class keeps its own matching
 * pair.
 */
package com.naver.android.ndrive.data.model.video;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamingVideoInfo implements Parcelable {
    /**
     * Values for videoType; a new object has videoType 0, which matches neither constant until
     * setVideoType is called.
     */
    public static final int VIDEO_TYPE_CLOUD = 101;

    public static final int VIDEO_TYPE_TOGETHER = 102;

    private String ownerId;
    private long shareNo;
    private String livePhotoUrl;

    private String videoTitle;
    private String thumbnailUrl;
    private String videoPath;
    private String resourceKey;
    private String subTitleResourceKey;
    private int videoType;//VIDEO_TYPE_CLOUD, VIDEO_TYPE_TOGETHER

    public TogetherVideoInfo getTogetherVideoInfo() {
        return togetherVideoInfo;
    }

    public void setTogetherVideoInfo(TogetherVideoInfo togetherVideoInfo) {
        this.togetherVideoInfo = togetherVideoInfo;
    }

    /**
     * May stay null: writeParcelable records a null and readParcelable then returns null, so the
     * field round-trips either way.
     */
    private TogetherVideoInfo togetherVideoInfo;

    public String getLivePhotoUrl() {
        return livePhotoUrl;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public long getShareNo() {
        return shareNo;
    }

    public String getSubTitleResourceKey() {
        return subTitleResourceKey;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setLivePhotoUrl(String livePhotoUrl) {
        this.livePhotoUrl = livePhotoUrl;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setShareNo(long shareNo) {
        this.shareNo = shareNo;
    }

    public void setSubTitleResourceKey(String subTitleResourceKey) {
        this.subTitleResourceKey = subTitleResourceKey;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.videoType);
        dest.writeString(this.resourceKey);
        dest.writeString(this.videoTitle);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.livePhotoUrl);
        dest.writeString(this.videoPath);
        dest.writeString(this.ownerId);
        dest.writeLong(this.shareNo);
        dest.writeString(this.subTitleResourceKey);
        // Passes flags on to the nested object; writeParcelable also stores the class name needed
        // to recreate it.
        dest.writeParcelable(this.togetherVideoInfo, flags);
    }

    public StreamingVideoInfo() {
    }

    protected StreamingVideoInfo(Parcel in) {
        this.videoType = in.readInt();
        this.resourceKey = in.readString();
        this.videoTitle = in.readString();
        this.thumbnailUrl = in.readString();
        this.livePhotoUrl = in.readString();
        this.videoPath = in.readString();
        this.ownerId = in.readString();
        this.shareNo = in.readLong();
        this.subTitleResourceKey = in.readString();
        // TogetherVideoInfo's class loader is supplied so the class name stored by writeParcelable
        // can be resolved while unmarshalling.
        this.togetherVideoInfo = in.readParcelable(TogetherVideoInfo.class.getClassLoader());
    }

    public static final Creator<StreamingVideoInfo> CREATOR = new Creator<StreamingVideoInfo>() {
        @Override
        public StreamingVideoInfo createFromParcel(Parcel source) {
            return new StreamingVideoInfo(source);
        }

        @Override
        public StreamingVideoInfo[] newArray(int size) {
            return new StreamingVideoInfo[size];
        }
    };

    /**
     * Group data for a video: group id, content id, file id, preview URL and an orientation flag.
     * It has its own CREATOR so StreamingVideoInfo can nest it in its parcel.
     */
    public static class TogetherVideoInfo implements Parcelable {
        private int groupId;
        private long contentId;
        private boolean isHorizontal;
        private String fileId;
        private String previewUrl;

        public long getContentId() {
            return contentId;
        }

        public String getFileId() {
            return fileId;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public boolean isHorizontal() {
            return isHorizontal;
        }

        public void setContentId(long contentId) {
            this.contentId = contentId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setHorizontal(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.groupId);
            dest.writeLong(this.contentId);
            // The boolean is stored as one byte, 1 for true and 0 for false; the reading
            // constructor treats any nonzero byte as true.
            dest.writeByte(this.isHorizontal ? (byte) 1 : (byte) 0);
            dest.writeString(this.fileId);
            dest.writeString(this.previewUrl);
        }

        public TogetherVideoInfo() {
        }

        /**
         * Reads in the order written: int, long, byte, then the two strings.
         */
        protected TogetherVideoInfo(Parcel in) {
            this.groupId = in.readInt();
            this.contentId = in.readLong();
            this.isHorizontal = in.readByte() != 0;
            this.fileId = in.readString();
            this.previewUrl = in.readString();
        }

        public static final Creator<TogetherVideoInfo> CREATOR = new Creator<TogetherVideoInfo>() {
            @Override
            public TogetherVideoInfo createFromParcel(Parcel source) {
                return new TogetherVideoInfo(source);
            }

            @Override
            public TogetherVideoInfo[] newArray(int size) {
                return new TogetherVideoInfo[size];
            }
        };
    }
}
