/*
 * Parses the share list of one album from a message reply: the album id and the current and
 * maximum share counts under result, plus one PhotoAlbumShareMember per user element inside
 * result/shareUserList.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoAlbumShareMemberResult extends BaseNPhotoResult
{
    @Element(name = "albumId", required = false)
    @Path("result")
    private long albumId;
    /**
     * Both counts are longs and default to 0 when missing, so a maxShareCount of 0 may mean the
     * element was absent.
     */
    @Element(name = "shareCount", required = false)
    @Path("result")
    private long shareCount;
    @Element(name = "maxShareCount", required = false)
    @Path("result")
    private long maxShareCount;
    /**
     * Inline list of user entries; with none present the field stays null.
     */
    @ElementList(entry = "user", inline = true, required = false)
    @Path("result/shareUserList")
    private ArrayList<PhotoAlbumShareMember> userList;

    public PhotoAlbumShareMemberResult() {

    }

    public long getAlbumId() { return albumId; }
    public void setAlbumId(long albumId) { this.albumId = albumId; }

    public long getMaxShareCount() { return maxShareCount; }
    public void setMaxShareCount(long maxShareCount) { this.maxShareCount = maxShareCount; }

    public long getShareCount() { return shareCount; }
    public void setShareCount(long shareCount) { this.shareCount = shareCount; }

    public ArrayList<PhotoAlbumShareMember> getUserList() { return userList; }
    public void setUserList(ArrayList<PhotoAlbumShareMember> userList) { this.userList = userList; }

}
