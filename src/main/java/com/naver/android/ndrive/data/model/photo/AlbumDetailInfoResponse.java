/*
 * Gson model for the detail of one album, where the "resultvalue" object is parsed into
 * ResultValue. ResultValue carries the same album fields as Album but offers only getters. Both
 * toString methods build their output by reflection over every field.
 */
package com.naver.android.ndrive.data.model.photo;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.addition.Addition;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class AlbumDetailInfoResponse extends BaseNPhotoResult {

    @SerializedName("resultvalue")
    private ResultValue resultValue;

    public ResultValue getResultValue() {
        return resultValue;
    }

    /**
     * The reflection output includes resultValue, printed through ResultValue's own toString.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    /**
     * The fields are private and have no setters, so values come only from deserialization.
     * Numbers that are not set stay 0, and strings stay null.
     */
    public final class ResultValue {

        private long albumId;
        private String albumName;
        private String createDate;
        private String updateDate;
        private Addition addition;
        private long ownerIdx;
        private String startDate;
        private String endDate;
        private String catalogType;
        private int fileCount;
        /**
         * Kept as raw text. Unlike Album, no getter here parses a resource number out of it when
         * coverIdx is 0.
         */
        private String coverFileId;
        private long coverIdx;
        private long coverUserIdx;

        public Addition getAddition() {
            return addition;
        }

        public long getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getCatalogType() {
            return catalogType;
        }

        public String getCoverFileId() {
            return coverFileId;
        }

        public long getCoverIdx() {
            return coverIdx;
        }

        public long getCoverUserIdx() {
            return coverUserIdx;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getFileCount() {
            return fileCount;
        }

        public long getOwnerIdx() {
            return ownerIdx;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
