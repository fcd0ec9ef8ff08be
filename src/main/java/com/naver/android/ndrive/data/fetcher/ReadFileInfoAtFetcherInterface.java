/*
 * Declares per-position read access to file details that fetchers expose, including name, href,
 * sub path, type, size, extension and thumbnail flag.
 */
package com.naver.android.ndrive.data.fetcher;

public interface ReadFileInfoAtFetcherInterface {
    String getExtension(int position);

    long getFileSize(int position);

    String getHref(int position);

    String getName(int position);

    long getResourceNo(int position);

    String getResourceType(int position);

    String getSubPath(int position);

    boolean hasThumbnail(int position);

    boolean isFile(int position);

    boolean isFolder(int position);
}
