/*
 * Parses a listing of albums from a message reply, split into two lists read from result/albumList
 * and result/waitingAlbumList, with their counts and paging values beside them. Unlike the other
 * reply classes here it has no base class and reads its own error element straight under the root.
 */
package com.naver.android.ndrive.data.model.photo;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoAlbumResult {
    @Element(name = "error", required = false)
    private PhotoError error;
    @Element(name = "startIndex", required = false)
    @Path("result")
    private int startIndex;
    @Element(name = "albumCount", required = false)
    @Path("result")
    private int albumCount;
    @Element(name = "waitingAlbumCount", required = false)
    @Path("result")
    private int waitingAlbumCount;
    @Element(name = "totalCount", required = false)
    @Path("result")
    private int totalCount;
    /**
     * Both lists use the entry name album, but their paths keep them apart: an album under
     * albumList goes only to albumList, and one under waitingAlbumList only to waitingAlbumList.
     * Either list stays null when its container has no entries.
     */
    @ElementList(entry = "album", inline = true, required = false)
    @Path("result/albumList")
    private ArrayList<PhotoAlbum> albumList;
    @ElementList(entry = "album", inline = true, required = false)
    @Path("result/waitingAlbumList")
    private ArrayList<PhotoAlbum> waitingAlbumList;

    public PhotoAlbumResult() {

    }

    public PhotoError getError() { return error; }
    public void setError(PhotoError error) { this.error = error; }

    public int getStartIndex() { return startIndex; }
    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }

    public ArrayList<PhotoAlbum> getAlbumList() { return albumList; }
    public void setAlbumList(ArrayList<PhotoAlbum> albumList) { this.albumList = albumList; }

    public int getAlbumCount() { return albumCount; }
    public void setAlbumCount(int albumCount) { this.albumCount = albumCount; }

    public int getWaitingAlbumCount() { return waitingAlbumCount; }
    public void setWaitingAlbumCount(int waitingAlbumCount) { this.waitingAlbumCount = waitingAlbumCount; }

    public ArrayList<PhotoAlbum> getWaitingAlbumList() { return waitingAlbumList; }
    public void setWaitingAlbumList(ArrayList<PhotoAlbum> waitingAlbumList) { this.waitingAlbumList = waitingAlbumList; }

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }

    @Override
    public String toString() {
        return "PhotoAlbumResult [error=" + error + ", startIndex=" + startIndex + ", albumCount=" + albumCount 
                + ", waitingAlbumCount=" + waitingAlbumCount + ", totalCount=" + totalCount 
                + ", albumList=" + albumList +  ", waitingAlbumList=" + waitingAlbumList + "]";
    }
}
