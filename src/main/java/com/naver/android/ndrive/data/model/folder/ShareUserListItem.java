/*
 * Describes one user in a share member list and can be filled either from XML, through the Simple
 * element names, or from JSON, through the Gson names. The two sets of names do not match field
 * for field. getName and getAddress each return the first non-empty value from a fixed fallback
 * order, treating null and empty text alike.
 */
package com.naver.android.ndrive.data.model.folder;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class ShareUserListItem extends BaseNDriveResult {

    @Element(name = "userid", required = false)
    @SerializedName("userid")
    private String userId;
    /**
     * XML navernick and JSON nickname both land here. The nickname field below takes XML nickName
     * or JSON username instead.
     */
    @Element(name = "navernick", required = false)
    @SerializedName("nickname")
    private String naverNickname;
    @Element(name = "nickName", required = false)
    @SerializedName("username")
    private String nickname;
    @Element(name = "useremail", required = false)
    @SerializedName("useremail")
    private String userEmail;
    /**
     * Only XML fills this field. Element names are case-sensitive, so userEmail and useremail are
     * separate elements.
     */
    @Element(name = "userEmail", required = false)
    private String userEmail2;
    @Element(name = "phoneNo", required = false)
    @SerializedName("userphone")
    private String phoneNo;

    @Element(name = "memberType", required = false)
    @SerializedName("usertype")
    private String memberType;

    @Element(name = "ownership", required = false)
    private String ownership;
    @Element(name = "shareStatus", required = false)
    private String shareStatus;
    @Element(name = "acceptdate", required = false)
    private String acceptDate;
    @Element(name = "inviteKey", required = false)
    private String inviteKey;
    @Element(name = "inviteNo", required = false)
    private String inviteNo;

    @Element(name = "groupNo", required = false)
    private String groupNo;

    public String getUserId() {
        return userId;
    }

    /**
     * Tries nickname, then naverNickname, then userId, then getAddress. For example, with only
     * userEmail set to a@b, the first three are empty and a@b is returned. Because userId is tried
     * here first, the userId step inside getAddress never succeeds when reached from this method.
     */
    public String getName() {
        return StringUtils.isNotEmpty(nickname) ? nickname : (
                StringUtils.isNotEmpty(naverNickname) ? naverNickname : (
                        StringUtils.isNotEmpty(userId) ? userId : getAddress()
                )
        );
    }

    public String getNickname() {
        return nickname;
    }

    public String getNaverNickname() {
        return naverNickname;
    }

    /**
     * Tries phoneNo, then userEmail, then userEmail2, then userId, and returns null only when all
     * four are empty.
     */
    public String getAddress() {
        return StringUtils.isNotEmpty(phoneNo) ? phoneNo : (
                StringUtils.isNotEmpty(userEmail) ? userEmail : (
                        StringUtils.isNotEmpty(userEmail2) ? userEmail2 : (
                                StringUtils.isNotEmpty(userId) ? userId : null
                        )
                )
        );
    }

    /**
     * Prefers userEmail2 over userEmail, the reverse of the order in getAddress, and may return
     * null or empty text.
     */
    public String getUserEmail() {
        return StringUtils.isNotEmpty(userEmail2) ? userEmail2 : userEmail;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public String getAcceptDate() {
        return acceptDate;
    }

    public String getInviteKey() {
        return inviteKey;
    }

    public String getInviteNo() {
        return inviteNo;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getMemberType() {
        return memberType;
    }

}
