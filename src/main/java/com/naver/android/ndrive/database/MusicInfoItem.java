/*
 * Holds one music_info row in public fields named after its columns, with no checks on their
 * values.
 */
package com.naver.android.ndrive.database;

public class MusicInfoItem {

    public long _id;
    public String _data;
    public long _size;
    public String lyrics;
    public String thumbnail_path;
    public long date_added;
    public String reserved;

    @Override
    public String toString() {
        return "MusicInfoItem [_id=" + _id + ", _data=" + _data 
                + ", _size=" + _size + ", lyrics=" + lyrics 
                + ", thumbnail_path=" + thumbnail_path + ", date_added=" + date_added 
                + ", reserved=" + reserved + "]";
    }

    /**
     * Compares only _id, so two items with the same id are equal even when their path, size or
     * lyrics differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MusicInfoItem) {
            MusicInfoItem other = (MusicInfoItem) o;
            return _id == other._id;
        }
        return false;
    }
    
}
