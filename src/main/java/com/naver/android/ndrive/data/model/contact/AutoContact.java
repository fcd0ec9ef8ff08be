/*
 * Holds one contact read from JSON by Gson. Each display value has two possible sources: a primary
 * key (phone, email, name, memberType, mbrid) and a user-prefixed fallback (userphone, useremail,
 * username, usertype, userid). Each of these getters returns the primary value unless it is null
 * or empty, and otherwise returns the fallback. Sorting puts addressNo 0 first, then member type
 * G, then D, then all other types, comparing names within a type. Equality and the hash both rest
 * on getEmail().
 */
package com.naver.android.ndrive.data.model.contact;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class AutoContact implements Comparable<AutoContact> {
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("name")
    private String name;
    @SerializedName("memberType")
    private String memberType;
    @SerializedName("userid")
    private String userId;
    @SerializedName("username")
    private String userName;
    @SerializedName("useremail")
    private String userEmail;
    @SerializedName("userphone")
    private String userPhone;
    @SerializedName("usertype")
    private String userType;
    @SerializedName("addressNo")
    private long addressNo = -1;
    @SerializedName("mbrid")
    private String mbrid;
    @SerializedName("domainid")
    private long domainid;

    public String getPhone() {
        return StringUtils.isEmpty(phone) ? userPhone : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        // Unlike the other getters, this never returns null: when both email and userEmail are
        // absent it returns "", which keeps hashCode from failing.
        return StringUtils.isEmpty(email) ? userEmail == null ? "" : userEmail : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return StringUtils.isEmpty(name) ? userName : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberType() {
        return StringUtils.isEmpty(memberType) ? userType : memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public long getAddressNo() {
        return addressNo;
    }

    public void setAddressNo(long addressNo) {
        this.addressNo = addressNo;
    }

    public long getDomainid() {
        return domainid;
    }

    public void setDomainid(long domainid) {
        this.domainid = domainid;
    }

    public String getMbrid() {
        return StringUtils.isEmpty(mbrid) ? userId : mbrid;
    }

    public void setMbrid(String mbrid) {
        this.mbrid = mbrid;
    }

    @Override
    public int compareTo(AutoContact another) {
        // This -1 survives whenever no branch below assigns a value, so this contact sorts first;
        // for example, this G against another D gives -1.
        int compareResult = -1;
        // A contact whose addressNo is 0 sorts before one whose addressNo is not 0, whatever its type;
        // two such contacts compare as below. The default addressNo of -1 does not trigger this.
        if (addressNo == 0 && another.addressNo != 0) {
            return compareResult;
        }
        if (another.addressNo == 0 && addressNo != 0) {
            return 1;
        }

        // A G contact compared with another G compares by name; against any other type it keeps -1
        // and sorts first.
        if ("G".equalsIgnoreCase(getMemberType())) {
            if ("G".equalsIgnoreCase(another.getMemberType())) {
                compareResult = getName().compareTo(another.getName());
            }
        } else if ("D".equalsIgnoreCase(getMemberType())) {
            if ("G".equalsIgnoreCase(another.getMemberType())) {
                compareResult = 1;
            } else if ("D".equalsIgnoreCase(another.getMemberType())) {
                compareResult = getName().compareTo(another.getName());
            }
        } else {
            // Any type other than G or D sorts after both (1), and compares by name only with
            // another such type.
            if ("G".equalsIgnoreCase(another.getMemberType()) || "D".equalsIgnoreCase(another.getMemberType())) {
                compareResult = 1;
            } else {
                compareResult = getName().compareTo(another.getName());
            }
        }
        return compareResult;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof AutoContact) {
                AutoContact contact = (AutoContact) obj;
                // Both sides go through getEmail(), so the fallback to userEmail applies here, and
                // two contacts with no email at all both give "" and compare equal.
                if (getEmail() != null && getEmail().equals(contact.getEmail())) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Agrees with equals because both use getEmail(), which never returns null.
        return getEmail().hashCode();
    }
}
