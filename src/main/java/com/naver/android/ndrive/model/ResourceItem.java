/*
 * Common view of a stored file or folder, giving its key, name, path, size, number, date and
 * thumbnail flag.
 */
package com.naver.android.ndrive.model;

import org.jetbrains.annotations.NotNull;

public interface ResourceItem {

    @NotNull
    String getKey();

    @NotNull
    String getName();

    boolean isFolder();

    @NotNull
    String getPath();

    long getSize();

    long getNo();

    long getDate();

    boolean hasThumbnail();

    /**
     * A file is anything that is not a folder, so implementers only define isFolder.
     */
    default boolean isFile() {
        return !isFolder();
    }

}
