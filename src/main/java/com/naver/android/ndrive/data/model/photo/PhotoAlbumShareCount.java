/*
 * Reads two album counts, waitingAlbumCount and updatedAlbumCount, from the result element of a
 * message reply, each 0 when missing; there are no setters, so values come only from parsing.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoAlbumShareCount extends BaseNPhotoResult {

    @Element(name = "waitingAlbumCount", required = false)
    @Path("result")
    private int waitingAlbumCount;

    @Element(name = "updatedAlbumCount", required = false)
    @Path("result")
    private int updatedAlbumCount;

    public int getUpdatedAlbumCount() { return updatedAlbumCount; }
    public int getWaitingAlbumCount() { return waitingAlbumCount; }

}
