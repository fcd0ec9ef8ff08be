/*
 * Contact search result mapped from JSON keys by Gson @SerializedName annotations. It exposes
 * getters only, so its values come from deserialization. Identity is the email: two instances are
 * equal when both carry the same non-null email. hashCode follows the same field and falls back to
 * the identity hash when email is null.
 */
package com.naver.android.ndrive.data.model.contact;

import com.google.gson.annotations.SerializedName;

public class SearchContactData {

    @SerializedName("contactType")
    private String contactType;
    /**
     * Kept as a String, unlike the long addressNo in AutoContact, so getAddressNo returns the raw
     * text as received.
     */
    @SerializedName("addressno")
    private String addressNo;
    @SerializedName("name")
    private String name;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("email")
    private String email;
    /**
     * A primitive long, so an absent domainId reads as 0 rather than null.
     */
    @SerializedName("domainId")
    private long domainId;
    @SerializedName("domainName")
    private String domainName; //그룹의 도메인이름..
    @SerializedName("companyName")
    private String companyName; //회사이름
    @SerializedName("isDomainContact")
    private boolean isDomainContact; //도메인 사용자 인지 여부
    @SerializedName("isSameCompany")
    private boolean isSameCompany; //같은 회사인지 여부
    @SerializedName("repReceivePhotoPath")
    private String repReceivePhotoPath;
    @SerializedName("uploadPhotoPath")
    private String uploadPhotoPath;
    @SerializedName("department")
    private String department;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("naverid")
    private String naverId;
    /**
     * Kept as raw text; getIsfrequent returns it unparsed, and it is null when the key is absent.
     */
    @SerializedName("isfrequent")
    private String isfrequent;
    /**
     * Also raw text; getIsExcutiveYn hands it back as is, with no conversion to boolean.
     */
    @SerializedName("isExcutiveYn")
    private String isExcutiveYn; //임원인지 여부
    @SerializedName("telephoneno") // 도메인 사용자의 회사번호
    private String telephoneNo;
    @SerializedName("blogurl")
    private String blogurl;
    @SerializedName("teltypecode")
    private String teltypecode;

    public String getDepartment() {
        return department;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getTeltypecode() {
        return teltypecode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isDomainContact() {
        return isDomainContact;
    }

    public boolean isSameCompany() {
        return isSameCompany;
    }

    public String getNaverId() {
        return naverId;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getIsfrequent() {
        return isfrequent;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }

    public long getDomainId() {
        return domainId;
    }

    public String getName() {
        return name;
    }

    public String getContactType() {
        return contactType;
    }

    public String getRepReceivePhotoPath() {
        return repReceivePhotoPath;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public String getIsExcutiveYn() {
        return isExcutiveYn;
    }

    public String getBlogurl() {
        return blogurl;
    }

    public String getUploadPhotoPath() {
        return uploadPhotoPath;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof SearchContactData) {
                SearchContactData contact = (SearchContactData) obj;
                // Only the email decides equality: an instance with a null email equals nothing
                // but itself, not even another instance whose email is also null.
                if (email != null && email.equals(contact.email)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // For a null email the identity hash is used, which agrees with equals treating such an
        // instance as equal only to itself.
        return email != null ? email.hashCode() : super.hashCode();
    }
}
