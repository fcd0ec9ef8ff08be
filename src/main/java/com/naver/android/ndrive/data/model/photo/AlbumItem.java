/*
 * Photo item that can report the first album it belongs to, using the album list in the addition
 * it inherits.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.data.model.photo.poi.Poi;

import java.util.List;

public class AlbumItem extends BasePhotoItem {

    public List<Poi> poiList;

    /**
     * Returns the albumId of the first album in the list, or 0 when hasAlbums finds no albums.
     */
    public long getAlbumId() {
        if (hasAlbums()) {
            return addition.getAlbumList().get(0).albumId;
        }

        return 0;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public boolean hasAlbums() {
        Addition addition = this.addition;
        return addition != null && addition.getAlbumList() != null && !addition.getAlbumList().isEmpty();
    }
}
