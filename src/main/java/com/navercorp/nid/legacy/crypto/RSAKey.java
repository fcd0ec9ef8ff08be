/*
 * Holds the name, key and exponent strings of an RSA public key, along with a session value built
 * for each instance. Both constructors build the session value the same way. One takes the key
 * parts from the caller, and the other fills in fixed built-in values.
 */
package com.navercorp.nid.legacy.crypto;

import android.content.Context;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;

import java.security.SecureRandom;

@Deprecated
public class RSAKey {
    private String sessionKey = "";
    private String publicKeyName = "";
    private String publicKey = "";
    private String exponent = "";

    public RSAKey(Context context, String keyName, String exponent, String publicKey) {
        // The session value is "@", a random number below ten billion zero-padded to ten digits,
        // "|" and the corrected device timestamp. For example, a remainder of 1234567 gives
        // "@0001234567|" followed by the timestamp.
        sessionKey = "@" + String.format("%010d", Math.abs(new SecureRandom().nextLong()) % 10000000000L) + "|" + DeviceUtil.getCorrectedTimeStamp(context);
        if (LoginDefine.DEVELOPER_VERSION) NidLog.d("RSAKeyParser", "oauthnonce:" + sessionKey);

        this.publicKeyName = keyName;
        this.publicKey = publicKey;
        this.exponent = exponent;
    }

    public RSAKey(Context context) {
        sessionKey = "@" + String.format("%010d", Math.abs(new SecureRandom().nextLong()) % 10000000000L) + "|" + DeviceUtil.getCorrectedTimeStamp(context);
        if (LoginDefine.DEVELOPER_VERSION) NidLog.d("RSAKeyParser", "oauthnonce:" + sessionKey);

        // Fixed fallback key, which RSAKeyManager returns when no valid stored key exists.
        this.publicKeyName = "100007220";
        this.publicKey = "BC8472497A3BC0D444B5D94AAB2F5B24DC438046FB25887A8ECED791BC61D550376A91AFAB74DF32946869BC667EB951188AB6AB9F243856C7359D50D57B66D1D9A201AC30854709C884D84A6D39AC709EF5D9848620B3B601000A4578C5490664D714AD4A723A1F4AD6A4DCB57AA8D34AB8F1B62DE78E0F5B2CF58ED496C395";
        this.exponent = "10001";
    }

    public String getExponent() {
        return exponent;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPublicKeyName() {
        return publicKeyName;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
