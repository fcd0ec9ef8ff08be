/*
 * Contact record that Gson fills from the JSON keys in the annotations and that passes between
 * Android components as a Parcelable. It holds two sets of name, phone and email fields plus a
 * user id. Each getter prefers the plain field and falls back to the user-prefixed one, and
 * getContact prefers email over phone. The parcel constructor reads the seven strings in the same
 * order that writeToParcel writes them.
 */
package com.naver.android.ndrive.data.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.utils.MaskingUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 예상 가능한 사용자 연락처 정보
 * <p/>
 * 연락처 정보는 이름, phone, email 등의 조합으로 이루어 진다.
 */
public class ContactItem implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("telephone")
    private String phone;
    @SerializedName("email")
    private String email;

    @SerializedName("userName")
    private String userName;
    @SerializedName("userphone")
    private String userPhone;
    @SerializedName("useremail")
    private String userEmail;

    @SerializedName("userid")
    private String userId;

    /**
     * This protected constructor leaves every field null, so every value comes from Gson or from a
     * parcel.
     */
    protected ContactItem() {
    }

    /**
     * For example, if email is empty and userEmail is set, this returns userEmail. With no email
     * in either field it returns getPhone, which itself returns null when both phone fields are
     * empty.
     */
    public String getContact() {
        if (StringUtils.isNotEmpty(getEmail())) {
            return getEmail();
        } else {
            return getPhone();
        }
    }

    public String getEmail() {
        if (StringUtils.isNotEmpty(email)) {
            return email;
        } else if (StringUtils.isNotEmpty(userEmail)) {
            return userEmail;
        }
        return null;
    }

    /**
     * Unlike getEmail and getPhone, the last step does not return null directly. It hands userId
     * to MaskingUtils.maskUserId.
     */
    public String getName() {
        if (StringUtils.isNotEmpty(name)) {
            return name;
        } else if (StringUtils.isNotEmpty(userName)) {
            return userName;
        } else {
            return MaskingUtils.maskUserId(userId);
        }
    }

    public String getPhone() {
        if (StringUtils.isNotEmpty(phone)) {
            return phone;
        } else if (StringUtils.isNotEmpty(userPhone)) {
            return userPhone;
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, userName, phone, userPhone, email, userEmail, userId. The
        // private parcel constructor must read in exactly this order, or values land in the wrong
        // fields.
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(userPhone);
        dest.writeString(email);
        dest.writeString(userEmail);
        dest.writeString(userId);
    }

    private ContactItem(Parcel in) {
        name = in.readString();
        userName = in.readString();
        phone = in.readString();
        userPhone = in.readString();
        email = in.readString();
        userEmail = in.readString();
        userId = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances through the
     * private parcel constructor.
     */
    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        public ContactItem createFromParcel(Parcel source) {
            return new ContactItem(source);
        }

        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };
}
