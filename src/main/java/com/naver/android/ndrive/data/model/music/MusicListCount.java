/*
 * Reads summary totals for a music library from an XML reply, taking four numbers from inside the
 * response element. Elements the class does not name are skipped because the root is not strict.
 */
package com.naver.android.ndrive.data.model.music;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MusicListCount extends BaseNDriveResult {

    /**
     * Each count is optional, so a missing element leaves its field at zero, which callers cannot
     * tell apart from a real zero.
     */
    @Element(name = "filecount", required = false)
    @Path("response")
    int fileCount;

    @Element(name = "artistcount", required = false)
    @Path("response")
    int artistCount;

    @Element(name = "albumcount", required = false)
    @Path("response")
    int albumCount;

    /**
     * Stored as a long, unlike the counts, so totals above 2,147,483,647 still parse.
     */
    @Element(name = "getcontentlength", required = false)
    @Path("response")
    long contentLength;

    public int getFileCount() {
        return this.fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getArtistCount() {
        return this.artistCount;
    }

    public void setArtistCount(int artistCount) {
        this.artistCount = artistCount;
    }

    public int getAlbumCount() {
        return this.albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    @Override
    public String toString() {
        return "MusicListCount [fileCount=" + this.fileCount + "artistCount=" + this.artistCount + "albumCount=" + this.albumCount + "contentLength=" + this.contentLength + "]";
    }

}
