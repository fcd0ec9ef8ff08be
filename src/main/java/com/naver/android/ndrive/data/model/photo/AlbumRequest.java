/*
 * Request body for creating or changing an album. It pairs an album description with a file source
 * that names the files, albums, people or paths to draw from. The inner classes are non-static, so
 * their name setters write the outer autoAddNumber flag. That flag records whether a default name,
 * which may get a number added, is in use. Only the two nested objects exist at construction, and
 * all their fields start null.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.utils.ResourceUtils;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AlbumRequest {

    /**
     * Set by the name setters: false when the caller's own name is used, and true when a default
     * or person-album name is used.
     */
    boolean autoAddNumber = false;
    Album album = new Album();
    FileSource fileSource = new FileSource();

    public Album getAlbum() {
        return album;
    }

    public FileSource getFileSource() {
        return fileSource;
    }

    /**
     * Separate from the top-level Album model, and its ids here are strings.
     */
    public class Album {
        String albumId;
        String albumName;
        String catalogType;
        String coverIdx;

        public String getAlbumName() {
            return albumName;
        }

        public String getCatalogType() {
            return catalogType;
        }

        public String getCoverIdx() {
            return coverIdx;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
            autoAddNumber = false;
        }

        public void setCatalogType(String catalogType) {
            this.catalogType = catalogType;
        }

        public void setCoverIdx(String coverIdx) {
            this.coverIdx = coverIdx;
        }

        /**
         * A blank or null name falls back to the localized create hint and sets autoAddNumber to
         * true. Any other name is kept as given, with the flag set to false.
         */
        public void setNewAlbumName(String albumName) {
            if (StringUtils.isNotBlank(albumName)) {
                this.albumName = albumName;
                autoAddNumber = false;
            } else {
                this.albumName = ResourceUtils.getString(R.string.photo_album_create_hint_text);
                autoAddNumber = true;
            }
        }

        /**
         * Unlike setNewAlbumName, this sets autoAddNumber to true in both branches, even when the
         * caller supplies a name.
         */
        public void setNewPersonAlbumNameHint(String albumName) {
            if (StringUtils.isBlank(albumName)) {
                this.albumName = ResourceUtils.getString(R.string.pepole_album);
            } else {
                this.albumName = albumName;
            }
            autoAddNumber = true;
        }
    }

    /**
     * personIdx has a setter but no getter here.
     */
    public class FileSource {
        List<Long> albumId;
        List<Long> excludeFileIdx;
        List<Long> fileIdx;
        List<Long> personIdx;
        List<String> path;

        public List<Long> getAlbumId() {
            return albumId;
        }

        public List<Long> getExcludeFileIdx() {
            return excludeFileIdx;
        }

        public List<Long> getFileIdx() {
            return fileIdx;
        }

        public List<String> getPath() {
            return path;
        }

        public void setAlbumId(List<Long> albumId) {
            this.albumId = albumId;
        }

        public void setExcludeFileIdx(List<Long> excludeFileIdx) {
            this.excludeFileIdx = excludeFileIdx;
        }

        public void setFileIdx(List<Long> fileIdx) {
            this.fileIdx = fileIdx;
        }

        public void setPath(List<String> path) {
            this.path = path;
        }

        public void setPersonIdx(List<Long> personIdx) {
            this.personIdx = personIdx;
        }
    }
}
