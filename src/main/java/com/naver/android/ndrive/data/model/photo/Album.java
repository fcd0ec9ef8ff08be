/*
 * Photo album model that Gson fills from album responses and that is passed between Android
 * components as a Parcelable. Several JSON fields accept alternate keys, so albums from different
 * endpoints fill the same fields. Identity rests only on albumId, and equals and hashCode ignore
 * every other field. writeToParcel and the Parcel constructor must keep the same field order.
 * extraDiff is not parcelled, so it is lost after a round trip.
 */
package com.naver.android.ndrive.data.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.photo.addition.Addition;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;
import org.jetbrains.annotations.NotNull;

public final class Album implements Parcelable {

    public String nocache;

    /**
     * Gson fills this from either "startDate" or "albumStartDate", and endDate likewise from
     * "endDate" or "albumEndDate". If both keys appear, the one read last wins.
     */
    @SerializedName(value = "startDate", alternate = {"albumStartDate"})
    public String startDate; // 앨범 시작일
    @SerializedName(value = "endDate", alternate = {"albumEndDate"})
    public String endDate; // 앨범 종료일
    public String createDate; // album을 생성한 날짜
    public String updateDate;
    public String coverFileType; // 대표이미지 분류
    public String coverFileId; // 대표 이미지 고유번호
    public String coverRgbCode; // 대표 이미지의 컬러 코드
    public long albumId;
    public String albumName;
    public long ownerIdx;
    public long coverIdx; // 대표 이미지 고유 번호
    public long coverUserIdx; // 대표 이미지 ownerIdx
    public Addition addition;
    public String catalogType;

    /**
     * Either "fileCount" or "imageCount" in the JSON fills this same count.
     */
    @SerializedName(value = "fileCount", alternate = {"imageCount"})
    public int fileCount;      // 앨범 포함 파일 개수

    /**
     * Set only through setDiffExtra and never written to the parcel, so a parcelled copy has null
     * here.
     */
    private String extraDiff;

    public Album() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to one method
     * without the other shifts every later field.
     */
    public Album(Parcel in) {
        albumId = in.readLong();
        albumName = in.readString();
        catalogType = in.readString();
        fileCount = in.readInt();
        ownerIdx = in.readLong();
        createDate = in.readString();
        updateDate = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        coverFileId = in.readString();
        coverIdx = in.readLong();
        coverUserIdx = in.readLong();
        coverFileType = in.readString();
        coverRgbCode = in.readString();
        nocache = in.readString();
        addition = in.readParcelable(Addition.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two albums are equal when their albumId values match, even if their names, counts or covers
     * differ. The getClass check rejects objects of any other type.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Album album = (Album) o;

        return (albumId == album.albumId);

    }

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

    /**
     * Uses coverIdx when it is non-zero. Otherwise it parses the text of coverFileId before the
     * first ":", so "12345:678" gives 12345. A null or non-numeric coverFileId gives 0.
     */
    public long getCoverFileResourceNo() {
        if (coverIdx != 0) {
            return coverIdx;
        }

        return NumberUtils.toLong(StringUtils.substringBefore(coverFileId, ":"));
    }

    public String getCoverFileType() {
        return coverFileType;
    }

    public long getCoverIdx() {
        return coverIdx;
    }

    public String getCoverRgbCode() {
        return coverRgbCode;
    }

    public long getCoverUserIdx() {
        return coverUserIdx;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDiffExtra() {
        return extraDiff;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getNocache() {
        return nocache;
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

    /**
     * Hashes only albumId, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(albumId);
    }

    /**
     * Matches catalogType ignoring case, so "Animation" also counts. A null type gives false, as
     * in the three checks below.
     */
    public boolean isAnimationType() {
        return StringUtils.equalsIgnoreCase(catalogType, "animation");
    }

    public boolean isEvent() {
        return StringUtils.equalsIgnoreCase(catalogType, "event");
    }

    public boolean isRecommend() {
        return StringUtils.equalsIgnoreCase(catalogType, "recommend");
    }

    public boolean isTourType() {
        return StringUtils.equalsIgnoreCase(catalogType, "tour");
    }

    /**
     * True when createDate and updateDate differ as strings. Both null counts as not updated, and
     * only one null counts as updated.
     */
    public boolean isUpdated() {
        return !StringUtils.equals(createDate, updateDate);
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDiffExtra(String extra) {
        extraDiff = extra;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    @NotNull
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    /**
     * The write order here must match the Parcel constructor's read order field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(albumId);
        dest.writeString(albumName);
        dest.writeString(catalogType);
        dest.writeInt(fileCount);
        dest.writeLong(ownerIdx);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(coverFileId);
        dest.writeLong(coverIdx);
        dest.writeLong(coverUserIdx);
        dest.writeString(coverFileType);
        dest.writeString(coverRgbCode);
        dest.writeString(nocache);
        dest.writeParcelable(addition, flags);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
