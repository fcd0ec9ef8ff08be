/*
 * A mutable row of transfer data whose public fields are filled directly or rebuilt from a Parcel
 * so it can be passed between Android components. writeToParcel and readFromParcel handle the same
 * fields in the same fixed order, and both CREATOR and the Parcel constructor go through
 * readFromParcel. Identity and hashing depend only on _id. getSortDate picks the timestamp used
 * for ordering, and isShared turns the int flag into a boolean.
 */
package com.naver.android.ndrive.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TransferItem implements Parcelable {

    public long _id;
    public String _data;
    public String user_id;
    public String group_id;
    public long _size;
    public int mode;

    /* 폴더 정보 */
    public String folder;
    public String full_path;

    public String resource_key;

    public int deleted;
    public long date_modified;
    public long date_added;
    public int status;

    public String file_type;
    public String filename;
    public String extension;
    public String mime_type;

    public String auth_token;

    public String sub_path;

    public int overwrite;

    public int owner_idc_num;
    public long owner_idx;
    public String owner_id;
    public int is_shared;
    public String reserved;
    public long resource_no;
    public long share_no;

    public long transfer_size;
    public String error_duplicated_last_modified;
    public long error_duplicated_content_length;
    public long error_duplicated_resource_no;
    public int error_code;

    public long album_id;
    public String album_file_id;
    public String thumbnail_type;

    public int auto_upload_state;
    public int read;
    public long secondaryProgress;
    public long progress;

    // 데이터홈 정보 담는 파라미터
    public String datahome_id;
    public int datahome_transfer_type;
    public String datahome_name_tag;
    public String datahome_home_name;
    public String datahome_resource_key;

    public String status_key;

    /**
     * Falls back to date_added when date_modified is zero or negative. For example,
     * date_modified=0 and date_added=1000 gives 1000, while date_modified=5 gives 5 whatever
     * date_added holds.
     */
    public long getSortDate() {
        return this.date_modified <= 0 ? this.date_added : this.date_modified;
    }

    /**
     * Only the value 1 counts as shared, so 0, 2 or -1 all give false.
     */
    public boolean isShared() {
        return is_shared == 1;
    }

    @Override
    public int describeContents() {
        // Every field written to the Parcel is a primitive or a String, so there are no file
        // descriptors to report.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the row id alone, so two items with different contents but the same _id are
        // equal. hashCode is derived from _id as well, so hash-based collections treat such items
        // as one key.
        return (obj instanceof TransferItem) && (_id == ((TransferItem)obj)._id);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the upper and lower 32 bits of _id together with XOR. Because equals
        // also compares only _id, the two stay consistent.
        return Long.hashCode(_id);
    }

    /**
     * Parcel data has no field tags, so these reads must match writeToParcel call for call, in the
     * same order and with the same types. If a field is added, removed or reordered on one side
     * only, every later value is read from the wrong place. Strings written as null come back as
     * null.
     */
    public void readFromParcel(Parcel in) {
        _id = in.readLong();
        user_id = in.readString();
        group_id = in.readString();
        _data = in.readString();
        _size = in.readLong();
        mode = in.readInt();
        file_type = in.readString();
        filename = in.readString();
        extension = in.readString();
        mime_type = in.readString();
        folder = in.readString();
        full_path = in.readString();
        transfer_size = in.readLong();
        date_added = in.readLong();
        date_modified = in.readLong();
        status = in.readInt();
        error_code = in.readInt();
        error_duplicated_last_modified = in.readString();
        error_duplicated_content_length = in.readLong();
        error_duplicated_resource_no = in.readLong();

        deleted = in.readInt();
        reserved = in.readString();
        is_shared = in.readInt();
        owner_id = in.readString();
        owner_idx = in.readLong();
        owner_idc_num = in.readInt();
        share_no = in.readLong();

        sub_path = in.readString();
        resource_no = in.readLong();
        auth_token = in.readString();

        overwrite = in.readInt();

        album_id = in.readLong();
        album_file_id = in.readString();

        thumbnail_type = in.readString();

        read = in.readInt();

        progress = in.readLong();
        secondaryProgress = in.readLong();

        datahome_id = in.readString();
        datahome_transfer_type = in.readInt();
        datahome_name_tag = in.readString();
        datahome_home_name = in.readString();
        datahome_resource_key = in.readString();

        status_key = in.readString();

        // resource_key and auto_upload_state come last on both sides. A new field must be appended
        // at the same position in both methods.
        resource_key = in.readString();
        auto_upload_state = in.readInt();
    }

    @Override
    public String toString() {
        // Uses reflection to list every instance field with its value, so new fields appear here
        // without any change to this method.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // flags is ignored. The order of these writes is the contract that readFromParcel depends
        // on.
        out.writeLong(_id);
        out.writeString(user_id);
        out.writeString(group_id);
        out.writeString(_data);
        out.writeLong(_size);
        out.writeInt(mode);
        out.writeString(file_type);
        out.writeString(filename);
        out.writeString(extension);
        out.writeString(mime_type);
        out.writeString(folder);
        out.writeString(full_path);
        out.writeLong(transfer_size);
        out.writeLong(date_added);
        out.writeLong(date_modified);
        out.writeInt(status);
        out.writeInt(error_code);
        out.writeString(error_duplicated_last_modified);
        out.writeLong(error_duplicated_content_length);
        out.writeLong(error_duplicated_resource_no);

        out.writeInt(deleted);
        out.writeString(reserved);
        out.writeInt(is_shared);
        out.writeString(owner_id);
        out.writeLong(owner_idx);
        out.writeInt(owner_idc_num);
        out.writeLong(share_no);

        out.writeString(sub_path);
        out.writeLong(resource_no);
        out.writeString(auth_token);

        out.writeInt(overwrite);

        out.writeLong(album_id);
        out.writeString(album_file_id);

        out.writeString(thumbnail_type);

        out.writeInt(read);

        out.writeLong(progress);
        out.writeLong(secondaryProgress);

        out.writeString(datahome_id);
        out.writeInt(datahome_transfer_type);
        out.writeString(datahome_name_tag);
        out.writeString(datahome_home_name);
        out.writeString(datahome_resource_key);

        out.writeString(status_key);

        out.writeString(resource_key);
        out.writeInt(auto_upload_state);
    }

    /**
     * Android looks up the Parcelable factory through a static field with exactly this name.
     * newArray only allocates an array of nulls for typed array reads.
     */
    public static final Parcelable.Creator<TransferItem> CREATOR = new Parcelable.Creator<TransferItem>() {
        @Override
        public TransferItem createFromParcel(Parcel in) {
            return new TransferItem(in);
        }

        @Override
        public TransferItem[] newArray(int size) {
            return new TransferItem[size];
        }
    };

    /**
     * Used by CREATOR. It fills every field from the Parcel at its current read position.
     */
    public TransferItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Leaves every numeric field at 0 and every String at null, which makes getSortDate return 0.
     */
    public TransferItem() {
    }
}
