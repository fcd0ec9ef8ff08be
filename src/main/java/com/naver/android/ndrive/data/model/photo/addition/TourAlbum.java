/*
 * Pairs a date with the location albums read from the "locations" key.
 */
package com.naver.android.ndrive.data.model.photo.addition;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TourAlbum {
    public String date;
    @SerializedName("locations")
    public List<LocationAlbum> locationAlbums;
}
