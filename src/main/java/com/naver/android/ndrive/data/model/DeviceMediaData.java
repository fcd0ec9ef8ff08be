package com.naver.android.ndrive.data.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A photo, video, audio or other file on the device, with what the device lists and the upload
 * lists need beside the MediaStore row: its size on screen, the MediaStore favourite flag, the
 * content URI it came from and the timeline header ids. fileType is 1 for a photo, 2 for a video
 * and 3 for audio.
 */
public class DeviceMediaData extends MediaData implements Parcelable {
    private static final String COLUMN_IS_FAVORITE = "is_favorite";

    private int width;
    private int height;
    private int duration;
    private int favorite;
    private String mediaUri;

    private long yearHeaderId;
    private long monthHeaderId;
    private long dailyHeaderId;

    public DeviceMediaData() {
    }

    /**
     * Rebuilds the item that writeToParcel wrote, field by field in the same order, so a screen can
     * hand the chosen media to another in an intent.
     */
    protected DeviceMediaData(Parcel in) {
        setId(in.readInt());
        setData(in.readString());
        setFileName(in.readString());
        setFileSize(in.readLong());
        setFileType(in.readInt());
        setAddedDate(in.readLong());
        setModifiedDate(in.readLong());
        setTakenDate(in.readLong());
        setBucketId(in.readString());
        setName(in.readString());
        setCount(in.readInt());
        setDirectory(in.readInt() != 0);
        setAlbumId(in.readLong());
        setAlbum(in.readString());
        setAlbumName(in.readString());
        setTitle(in.readString());
        setArtist(in.readString());
        setArtistId(in.readInt());
        setArtistKey(in.readString());
        setDulation(in.readLong());
        setHeaderId(in.readLong());
        setListIndex(in.readInt());
        setChecked(in.readInt() != 0);
        setStatus(in.readInt());
        setErrorCode(in.readInt());
        setTransferId(in.readLong());
        setResourceNo(in.readLong());
        width = in.readInt();
        height = in.readInt();
        duration = in.readInt();
        favorite = in.readInt();
        mediaUri = in.readString();
        yearHeaderId = in.readLong();
        monthHeaderId = in.readLong();
        dailyHeaderId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getData());
        dest.writeString(getFileName());
        dest.writeLong(getFileSize());
        dest.writeInt(getFileType());
        dest.writeLong(getAddedDate());
        dest.writeLong(getModifiedDate());
        dest.writeLong(getTakenDate());
        dest.writeString(getBucketId());
        dest.writeString(getName());
        dest.writeInt(getCount());
        dest.writeInt(isDirectory() ? 1 : 0);
        dest.writeLong(getAlbumId());
        dest.writeString(getAlbum());
        dest.writeString(getAlbumName());
        dest.writeString(getTitle());
        dest.writeString(getArtist());
        dest.writeInt(getArtistId());
        dest.writeString(getArtistKey());
        dest.writeLong(getDulation());
        dest.writeLong(getHeaderId());
        dest.writeInt(getListIndex());
        dest.writeInt(isChecked() ? 1 : 0);
        dest.writeInt(getStatus());
        dest.writeInt(getErrorCode());
        dest.writeLong(getTransferId());
        dest.writeLong(getResourceNo());
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(duration);
        dest.writeInt(favorite);
        dest.writeString(mediaUri);
        dest.writeLong(yearHeaderId);
        dest.writeLong(monthHeaderId);
        dest.writeLong(dailyHeaderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceMediaData> CREATOR = new Creator<DeviceMediaData>() {
        @Override
        public DeviceMediaData createFromParcel(Parcel in) {
            return new DeviceMediaData(in);
        }

        @Override
        public DeviceMediaData[] newArray(int size) {
            return new DeviceMediaData[size];
        }
    };

    public DeviceMediaData(int listIndex) {
        super(listIndex);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * MediaStore has the favourite column only from Android 11 on; where the cursor lacks it the
     * flag stays as it was.
     */
    public void setFavoriteIfAvailable(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        int index = cursor.getColumnIndex(COLUMN_IS_FAVORITE);
        if (index >= 0) {
            favorite = cursor.getInt(index);
        }
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri != null ? mediaUri.toString() : null;
    }

    /**
     * The audio row's content URI, built from its MediaStore id.
     */
    public Uri getMusicUri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, getId());
    }

    public long getYearHeaderId() {
        return yearHeaderId;
    }

    public void setYearHeaderId(long yearHeaderId) {
        this.yearHeaderId = yearHeaderId;
    }

    public long getMonthHeaderId() {
        return monthHeaderId;
    }

    public void setMonthHeaderId(long monthHeaderId) {
        this.monthHeaderId = monthHeaderId;
    }

    public long getDailyHeaderId() {
        return dailyHeaderId;
    }

    public void setDailyHeaderId(long dailyHeaderId) {
        this.dailyHeaderId = dailyHeaderId;
    }

    /**
     * The start of the sort date's day in the default time zone, in milliseconds.
     */
    public long generateDailyHeaderId() {
        return DateUtils.truncate(new Date(getSortDate()), Calendar.DATE).getTime();
    }

    /**
     * The date the timeline sorts by, in milliseconds: the time taken when MediaStore has it,
     * else the modified time, else the time added (those two are kept in seconds).
     */
    public long getSortDate() {
        if (getTakenDate() > 0) {
            return getTakenDate();
        }
        if (getModifiedDate() > 0) {
            return getModifiedDate() * 1000L;
        }
        return getAddedDate() * 1000L;
    }

    public boolean isVideo() {
        return getFileType() == 2;
    }

    /**
     * A device file carries no live motion part.
     */
    public boolean hasLiveMotion() {
        return false;
    }

    /**
     * The file name when one is set, else the last segment of the file path.
     */
    public String getFileNameOrDataFileName() {
        if (StringUtils.isNotEmpty(getFileName())) {
            return getFileName();
        }
        return FilenameUtils.getName(getData());
    }
}
