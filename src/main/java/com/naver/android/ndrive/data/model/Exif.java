/*
 * Photo and video metadata from the server, mapped from JSON by Gson names and passed between
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so a field added or moved must change both places together.
 * videoOrientation is not part of the parcel. The getters return raw values except getMemo,
 * getPlayTime and getResolution, which derive their result.
 */
package com.naver.android.ndrive.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.utils.HtmlUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class Exif implements Parcelable {
    private static final String TAG = "Exif";

    int width;
    int height;
    @SerializedName("dateTimeOrg") String takenDate;
    @SerializedName("deviceExifYN") String deviceExifYN;
    @SerializedName("model") String camera;
    @SerializedName("focLen") String focalLength;
    @SerializedName("expProg") String shootingMode;
    @SerializedName("meterMode") String meteringMode;
    String iso;
    @SerializedName("expMode") String exposureMode;
    @SerializedName("expTime") String exposureTime;  /* 노출시간 */
    @SerializedName("fNum") String aperture; /* 조리개 */
    /**
     * Kept as the server's string; getPlayTime turns it into a number.
     */
    String playTime;
    long duration;

    String artist;
    String album;
    String memo;
    /**
     * Boxed so that an absent coordinate can be null rather than 0.
     */
    Double latitude;
    Double longitude;
    /**
     * Separate from takenDate; mapped from exifDatetimeOrigin and written last in the parcel.
     */
    @SerializedName("exifDatetimeOrigin") String exifDateOrgDate;

    @SerializedName("orientation") int videoOrientation;     // 동영상 orientation 정보

    /**
     * Called only through CREATOR; each read takes the next value that writeToParcel wrote.
     */
    private Exif(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        takenDate = in.readString();
        deviceExifYN = in.readString();
        camera= in.readString();
        focalLength = in.readString();
        shootingMode = in.readString();
        meteringMode = in.readString();
        iso = in.readString();
        exposureMode = in.readString();
        exposureTime = in.readString();
        aperture = in.readString();
        playTime = in.readString();
        duration = in.readLong();
        artist = in.readString();
        album = in.readString();
        memo = in.readString();
        // Read back as values, so missing coordinates stay null after unparcelling.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        exifDateOrgDate = in.readString();
    }

    /**
     * Required by the Parcelable contract; Parcel.readParcelable uses it, as
     * FileDetailInfoResponse.Result does for this class.
     */
    public static final Parcelable.Creator<Exif> CREATOR = new Parcelable.Creator<Exif>() {
        public Exif createFromParcel(Parcel in) {
            return new Exif(in);
        }

        public Exif[] newArray(int size) {
            return new Exif[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getExifDateOrgDate() {
        return exifDateOrgDate;
    }

    public String getAlbum() {
        return album;
    }

    public String getAperture() {
        return aperture;
    }

    public String getArtist() {
        return artist;
    }

    public String getCamera() {
        return camera;
    }

    public String getDeviceExifYN() {
        return deviceExifYN;
    }

    public long getDuration() {
        return duration;
    }

    public String getExposureMode() {
        return exposureMode;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public int getHeight() {
        return height;
    }

    public String getIso() {
        return iso;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Nullable
    public String getMemo() {
        // \n을 <br>로 replace후 HTML로 처리
        if (memo == null) {
            return null;
        }
        // Each newline becomes <br> before the text goes through HtmlUtil.fromHtml, and the result
        // is returned as a plain String. For example, "a\nb" is parsed as "a<br>b".
        String replaced = StringUtils.replace(memo, "\n", "<br>");
        return HtmlUtil.fromHtml(replaced).toString();
    }

    public String getMeteringMode() {
        return meteringMode;
    }

    public long getPlayTime() {
        // Null or empty gives 0, and NumberUtils.toLong also gives 0 for non-numeric text; "125"
        // gives 125.
        return StringUtils.isEmpty(playTime) ? 0L : NumberUtils.toLong(playTime);
    }
    public String getResolution() {
        // Plain concatenation, so a 1920 by 1080 item gives "1920x1080" and unset dimensions give
        // "0x0".
        return width + "x" + height;
    }

    public String getShootingMode() {
        return shootingMode;
    }

    public String getTakenDate() {
        return takenDate;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(takenDate);
        dest.writeString(deviceExifYN);
        dest.writeString(camera);
        dest.writeString(focalLength);
        dest.writeString(shootingMode);
        dest.writeString(meteringMode);
        dest.writeString(iso);
        dest.writeString(exposureMode);
        dest.writeString(exposureTime);
        dest.writeString(aperture);
        dest.writeString(playTime);
        // Duration is written as a long between the strings, matching readLong in the constructor.
        dest.writeLong(duration);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(memo);
        // Written as values, so a null latitude or longitude is kept as null.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(exifDateOrgDate);
    }

}
