/*
 * Holds one one-time login number together with its status, expiry in epoch seconds, validity
 * period, id, description and error code. An instance comes from a server response string, from a
 * Parcel written by writeToParcel, or from the no-argument constructor's placeholders. A response
 * string is either a pipe-separated record of at least seven fields, the shape
 * toStringForSerialization produces, or a JSON object. isValid combines status, the current time
 * and the period to decide whether the number is still usable, and OneTimeLoginNumberManager
 * loads, stores and downgrades instances.
 */
package com.navercorp.nid.login.otn;

import android.os.Parcel;
import android.os.Parcelable;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager.OneTimeNumberResponseStat;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTimeLoginNumber implements Parcelable {
    private static final String TAG = "OneTimeLoginNumber";
    /**
     * Stays -1 whenever no code was received or it could not be parsed.
     */
    private int errorCode;
    private OneTimeNumberResponseStat status;
    private String loginNumber;

    // 숫자 만료시간
    private long expiredTimestamp;

    // 숫자 유효 시간
    private long maxExpiresIn;
    private String id;
    private String desc;

    // ParcelModel Construct
    public OneTimeLoginNumber(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, so the two methods must
        // change together. The status text comes last, and fromString throws on null or unknown
        // text.
        loginNumber = in.readString();
        expiredTimestamp = in.readLong();
        maxExpiresIn = in.readLong();
        id = in.readString();
        desc = in.readString();
        errorCode = in.readInt();
        status = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(in.readString());
    }

    public OneTimeLoginNumber(String response) {
        // These placeholder values survive unchanged for an empty response, and they partly
        // survive when JSON parsing stops early.
        status = OneTimeNumberResponseStat.FAIL;
        loginNumber = "--------";
        expiredTimestamp = 0;
        maxExpiresIn = 60;
        id = "--------";
        desc = null;
        errorCode = -1;

        // Split fields are status, number, expiry, period, id, desc and error code. For example,
        // "SUCCESS|12345678|1180|180|abc|ok|0|" splits into seven parts because split drops the
        // trailing empty field. Unknown status text throws out of the constructor.
        String[] result = response.split("\\|");
        if (result != null && result.length >= 7) {
            status = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(result[0]);
            loginNumber = result[1];
            try {
                expiredTimestamp = Long.valueOf(result[2]);
                maxExpiresIn = Long.valueOf(result[3]);
                errorCode = Integer.valueOf(result[6]);
            } catch (Exception e) {
                expiredTimestamp = System.currentTimeMillis() / 1000;
                maxExpiresIn = 33;
                errorCode = -1;
            }
            id = result[4];
            desc = result[5];

        } else if (response.length() > 0) {
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d(TAG, "OTN Server response : " + response);
            }
            try {
                // Any non-empty response that did not split into seven fields is tried as JSON. A
                // parse error, an unknown stat text or a non-string field escapes to the outer
                // catch, which logs it and keeps whatever values were already set.
                JSONObject jsonData = new JSONObject(response);
                try {
                    // A missing "stat" key gives FAIL here. Unrecognised stat text makes
                    // fromString throw IllegalArgumentException instead, which only the outer
                    // catch handles.
                    String state = (String) jsonData.get("stat");
                    status = OneTimeNumberResponseStat.fromString(state);
                } catch (JSONException e) {
                    status = OneTimeNumberResponseStat.FAIL;
                }
                loginNumber = optString(jsonData, "number");
                long period = 60;
                String periodStr = jsonData.optString("expires_in");

                try {
                    // expires_in, a string or a number, is read through its text form; a missing key
                    // gives "" and falls back to 60 seconds.
                    period = Integer.parseInt(periodStr);
                } catch (Exception e1) {
                    period = 60;
                }

                this.maxExpiresIn = period;
                // Expiry is counted from local time, not from the server. With expires_in "180"
                // read at second 1000, the period becomes 180 and the expiry 1180.
                this.expiredTimestamp = System.currentTimeMillis() / 1000 + period;
                id = optString(jsonData, "id");
                desc = optString(jsonData, "desc");
                try {
                    // A missing or non-integer "code" leaves the error code at -1.
                    this.errorCode = jsonData.getInt("code");
                } catch (JSONException e) {
                    this.errorCode = -1;
                }

            } catch (Exception ex) {
                NidLog.w(TAG, ex);
            }
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d(TAG, "[dump] " + toString());
            }
        }
    }

    public OneTimeLoginNumber() {
        status = OneTimeNumberResponseStat.FAIL;
        loginNumber = "--------";
        expiredTimestamp = 0;
        maxExpiresIn = 60;
        id = "--------";
        desc = null;
        errorCode = -1;
    }

    /**
     * A missing key gives "", but a present non-string value makes the cast throw
     * ClassCastException, which reaches the caller's outer catch.
     */
    private static String optString(JSONObject jo, String key) {
        try {
            return (String) jo.get(key);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void discardNum() {
        loginNumber = "--------";
    }

    public String getDesc() {
        return desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        // For desc "bad" and code 5 this gives "bad(errno:5)". A null desc prints as "null".
        return desc + "(errno:" + String.valueOf(errorCode) + ")";
    }

    public Long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public long getExpires() {
        // Gives the seconds left until expiry, which turn negative once the expiry has passed.
        return expiredTimestamp - System.currentTimeMillis() / 1000;
    }

    public String getId() {
        return id;
    }

    public String getLoginNumber() {
        return loginNumber;
    }

    public int getMaxExpires() {
        // Narrows the long period to int by a plain cast.
        return (int) maxExpiresIn;
    }

    public long getMaxExpiresIn() {
        return maxExpiresIn;
    }

    public OneTimeLoginNumberManager.OneTimeNumberResponseStat getStatus() {
        return status;
    }

    public boolean isNotValid() {
        return !isValid();
    }

    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        // All three conditions must hold. With expiry 1180 the number is still valid at second
        // 1180 and invalid from 1181. A period of zero or less is invalid regardless of time.
        return OneTimeLoginNumberManager.OneTimeNumberResponseStat.SUCCESS == status && !(now > expiredTimestamp) && maxExpiresIn > 0;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExpiredTimestamp(long timestamp) {
        expiredTimestamp = timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxExpiresIn(long maxExpiresIn) {
        this.maxExpiresIn = maxExpiresIn;
    }

    public void setNumber(String loginNumber) {
        this.loginNumber = loginNumber;
    }

    public void setStatus(OneTimeLoginNumberManager.OneTimeNumberResponseStat status) {
        this.status = status;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("stat:").append(status.name());
        sb.append(",num:").append(loginNumber);
        sb.append(",expiredtimestamp:").append(expiredTimestamp);
        sb.append(",max_expires_in:").append(maxExpiresIn);
        sb.append(",id:").append(id);
        sb.append(",desc:").append(desc);
        sb.append(",errorCode:").append(errorCode);
        return sb.toString();
    }

    public String toStringForSerialization() {
        StringBuilder sb = new StringBuilder();
        // The field order here matches the pipe-parsing constructor, so this string can be fed
        // back into it.
        sb.append(status.name()).append("|");
        sb.append(loginNumber).append("|");
        sb.append(expiredTimestamp).append("|");
        sb.append(maxExpiresIn).append("|");
        sb.append(id).append("|");
        sb.append(desc).append("|");
        sb.append(errorCode).append("|");
        return sb.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor. Status is written as its getValue
        // text so that fromString can read it back.
        dest.writeString(loginNumber);
        dest.writeLong(expiredTimestamp);
        dest.writeLong(maxExpiresIn);
        dest.writeString(id);
        dest.writeString(desc);
        dest.writeInt(errorCode);
        dest.writeString(status.getValue());
    }

    // Parcel creator
    public static final Parcelable.Creator<OneTimeLoginNumber> CREATOR
            = new OneTimeLoginNumberCreator();
}
