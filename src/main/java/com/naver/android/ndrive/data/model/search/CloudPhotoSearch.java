/*
 * Gson model for a cloud photo search reply: the "resultvalue" object becomes Result, whose file
 * list (sent as "fileList" or "files") holds one Info per photo or video. getFileList and
 * getTotalCount read through Result and cope with its absence. Info keeps the server's raw string
 * fields and derives numbers and flags from them: size and link from the nested FileDetail,
 * resource number from the id prefix, sharing from a "Y" flag. Header ids, upload date, protect
 * and work flags can be set after parsing.
 */
package com.naver.android.ndrive.data.model.search;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.data.model.Addition;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.Face;
import com.naver.android.ndrive.data.model.FileDetail;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

@Keep
public class CloudPhotoSearch extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    Result resultValue;

    public List<Info> getFileList() {
        // Returns null, not an empty list, when the reply had no resultvalue; callers must check.
        return resultValue != null ? resultValue.fileList : null;
    }

    public int getTotalCount() {
        if (resultValue != null) {
            // A present addition object wins over totalCount: addition count 40 with totalCount 12
            // gives 40, and a reply without resultvalue gives 0.
            return resultValue.addition != null ? resultValue.addition.getCount() : resultValue.totalCount;
        } else {
            return 0;
        }
    }

    @Keep
    class Result {
        /**
         * Gson fills this from either JSON key, so both reply shapes parse into the same list.
         */
        @SerializedName(value = "fileList", alternate = {"files"})
        List<Info> fileList;

        Addition addition;
        int totalCount;

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

    @SuppressWarnings("unused")
    public static class Info {
        @SerializedName(value = "fileId", alternate = {"fileIdx"})
        String fileId;
        String fileType;
        String mediaType;
        String resourceKey;
        String workYN;
        String photoDate;
        String uploadDate;
        String imageId;
        String copyrightYN;
        String exifDate;
        String fileShare;
        String nocache;
        int duration;

        long dailyHeaderId;
        long monthHeaderId;

        @SerializedName(value = "fileDetail", alternate = {"detail"})
        FileDetail fileDetail;

        List<Face> faces;

        public int fileVersionCount;
        public long fileVersionLastDate;

        public long playPosition;  // 사진 영상 위치.

        boolean protect;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Info) {
                Info photoInfo = (Info) obj;
                return StringUtils.equals(fileId, photoInfo.getFileId());
            }

            return false;
        }

        public String getCopyrightYN() {
            return copyrightYN;
        }

        public long getDailyHeaderId() {
            return dailyHeaderId;
        }

        public int getDuration() {
            return duration;
        }

        public String getExifDate() {
            return exifDate;
        }

        public List<Face> getFaces() {
            return faces;
        }

        public FileDetail getFileDetail() {
            return fileDetail;
        }

        public String getFileId() {
            return fileId;
        }

        /**
         * Returns 0 for a null id; otherwise the whole string is parsed as a number, unlike
         * getResourceNo, which reads only the part before a colon.
         */
        public long getFileIdx() {
            if (this.fileId != null) {
                return Long.parseLong(this.fileId);
            }

            return 0;
        }

        public long getFileSize() {
            // Reads the size from fileDetail and turns a missing or non-positive size into 0.
            return fileDetail != null && fileDetail.getFileSize() > 0 ? fileDetail.getFileSize() : 0;
        }

        public String getFileType() {
            return fileType;
        }

        public String getHref() {
            // Falls back to an empty string, never null, when fileDetail or its href is missing or
            // empty.
            if (fileDetail != null && StringUtils.isNotEmpty(fileDetail.getHref())) {
                return fileDetail.getHref();
            } else {
                return "";
            }
        }

        public String getImageId() {
            return imageId;
        }

        public long getMonthHeaderId() {
            return monthHeaderId;
        }

        public String getNocache() {
            return nocache;
        }

        public String getPhotoDate() {
            return photoDate;
        }

        public String getResourceKey() {
            return resourceKey;
        }

        public long getResourceNo() {
            // A null or empty id gives -1; otherwise the text before the first colon is parsed, so
            // "123:7" gives 123, an id with no colon is parsed whole, and a non-numeric prefix
            // gives 0.
            if (StringUtils.isEmpty(fileId)) {
                return -1;
            } else {
                return NumberUtils.toLong(StringUtils.substringBefore(fileId, ":"));
            }
        }

        public String getUploadDate() {
            return uploadDate;
        }

        public String getWorkYN() {
            return workYN;
        }

        public boolean hasLiveMotion() {
            return PhotoConstants.MediaType.hasLiveMotion(mediaType);
        }

        public boolean isProtect() {
            return protect;
        }

        public boolean isShared() {
            // True only when fileShare is exactly "Y"; null, empty, "N" or lowercase "y" all give
            // false.
            return StringUtils.isNotEmpty(fileShare) && StringUtils.equals(fileShare, "Y");
        }

        public void setDailyHeaderId(long dailyHeaderId) {
            this.dailyHeaderId = dailyHeaderId;
        }

        public void setFileSize(long fileSize) {
            // Writes the new size only when fileDetail exists and already holds a positive size;
            // otherwise the call has no effect.
            if (fileDetail != null && fileDetail.getFileSize() > 0) {
                fileDetail.setFileSize(fileSize);
            }
        }

        public void setHref(final String href) {
            if (fileDetail != null) {
                fileDetail.setHref(href);
            }
        }

        public void setMonthHeaderId(long monthHeaderId) {
            this.monthHeaderId = monthHeaderId;
        }

        public void setProtect(boolean protect) {
            this.protect = protect;
        }

        public void setUploadDate(String uploadDate) {
            this.uploadDate = uploadDate;
        }

        public void setWorkYN(String workYN) {
            this.workYN = workYN;
        }
    }
}
