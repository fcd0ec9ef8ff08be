/*
 * Describes one user in an album's share list, filled per user element of
 * PhotoAlbumShareMemberResult. All fields are optional text read straight from that element, so
 * any absent value is null. Nothing here parses or checks masterYN, ownership or shareType.
 */
package com.naver.android.ndrive.data.model.photo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PhotoAlbumShareMember {
    /**
     * Element and field names differ only for extemail, mapped to extEmail; renaming a field does
     * not change which element is read, since the annotation names it.
     */
    @Element(name = "userId", required = false)
    private String userId;
    @Element(name = "extemail", required = false)
    private String extEmail;
    @Element(name = "cellPhone", required = false)
    private String cellPhone;
    @Element(name = "nickName", required = false)
    private String nickName;
    @Element(name = "ownership", required = false)
    private String ownership;
    @Element(name = "masterYN", required = false)
    private String masterYN;
    @Element(name = "shareType", required = false)
    private String shareType; 
    @Element(name = "profileImageUrl", required = false)
    private String profileImageUrl;

    /**
     * No-argument constructor used by the XML library to create each entry before filling it.
     */
    public PhotoAlbumShareMember() {

    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getExtEmail() { return extEmail; }
    public void setExtEmail(String extEmail) { this.extEmail = extEmail; }

    public String getCellPhone() { return cellPhone; }
    public void setCellPhone(String cellPhone) { this.cellPhone = cellPhone; }

    public String getNickName() { return nickName; }
    public void setNickName(String NickName) { this.nickName = NickName; }

    public String getOwnership() { return ownership; }
    public void setOwnership(String Ownership) { this.ownership = Ownership; }

    public String getMasterYN() { return masterYN; }
    public void setMasterYN(String MasterYN) { this.masterYN = MasterYN; }

    public String getShareType() { return shareType; }
    public void setShareType(String ShareType) { this.shareType = ShareType; }

    public String getProfileImageUrl() { return profileImageUrl; }
    public void setProfileImageUrl(String profileImageUrl) { this.profileImageUrl = profileImageUrl; }

    /**
     * Prints all eight fields in declaration order, showing null for any that were missing.
     */
    @Override
    public String toString() {
        return "PhotoAlbumShareMember [userId=" + userId + ", extEmail=" + extEmail + ", cellPhone=" 
                + cellPhone + ", nickName=" + nickName + ", ownership=" + ownership + ", masterYN=" + masterYN 
                + ", shareType=" + shareType + ", profileImageUrl=" + profileImageUrl + "]";
    }
}
