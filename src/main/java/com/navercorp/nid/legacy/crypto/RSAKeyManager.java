/*
 * Chooses the RSA key for login. A key stored in preferences with its issue time is returned while
 * it is in its time window and well formed. Otherwise the stored key is cleared and the built-in
 * key from RSAKey is returned. setRSAKey stores a new key stamped with the current time in
 * seconds.
 */
package com.navercorp.nid.legacy.crypto;

import android.content.Context;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.preference.LoginPreferenceManager;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

public class RSAKeyManager {
    /**
     * Stays null when the constructor gets null. It is used only to build the fallback key.
     */
    private Context context = null;

    public RSAKeyManager(Context context) {
        if (context != null) {
            new LoginPreferenceManager(context);
            this.context = context;
        }
    }

    public void deleteRSAKey() {
        if (LoginDefine.DEVELOPER_VERSION) NidLog.e("RSAKeyManager", "delete RSAKey");
        // Empty strings and issue time 0 make the next getRSAKey reject the stored key, because
        // the length checks fail.
        NidLoginPreferenceManager.INSTANCE.setRSAKey("", "", "", 0L);
    }

    public void dumpRSAKey() {
        RSAKey key = getRSAKey();
        NidLog.d("RSAKeyManager", "--RSAKey--");
        NidLog.d("RSAKeyManager", "KeyName : " + key.getPublicKeyName());
        NidLog.d("RSAKeyManager", "e : " + key.getExponent());
        NidLog.d("RSAKeyManager", "n : " + key.getPublicKey());
        NidLog.d("RSAKeyManager", "sessionKey : " + key.getSessionKey());
    }

    public RSAKey getRSAKey() {
        long issueTime = NidLoginPreferenceManager.INSTANCE.getRsaKeyIssueTime();
        RSAKey key = NidLoginPreferenceManager.INSTANCE.getRSAKey();
        // All times here are in seconds. A stored key lasts 604800 seconds, which is seven days,
        // from its issue time.
        long expireTime = 604800 + issueTime; // 7 * 24 * 3600 sec
        long now = System.currentTimeMillis() / 1000;
        boolean isValidEnvironement = true;

        if (LoginDefine.DEVELOPER_VERSION) NidLog.d("RSAKeyManager", "valid key?? issueTime:" + issueTime + ", currentTime:" + now + ", keyname:" + key.getPublicKeyName() + ", n:" + key.getPublicKey() + ", e:" + key.getExponent());
        // Accepts a key issued less than an hour in the future and not yet expired, whose name,
        // exponent and key are longer than 1, 4 and 10 characters. For issueTime 1000000, now must
        // be above 996400 and below 1604800.
        if (((issueTime - 3600 < now) && (now < expireTime)) && (key.getPublicKeyName().length() > 1) && (key.getExponent().length() > 4) && (key.getPublicKey().length() > 10)) {
            isValidEnvironement = true;
        } else {
            isValidEnvironement = false;
        }

        if (isValidEnvironement) {
            if (LoginDefine.DEVELOPER_VERSION) NidLog.e("RSAKeyManager", "RSAKey used (in storage, key-name:" + key.getPublicKeyName() + ",e:" + key.getExponent() + ",n:" + key.getPublicKey() + ",issueTime:" + issueTime + ")");
            return key;
        } else {
            deleteRSAKey();

            key = new RSAKey(this.context);

            if (LoginDefine.DEVELOPER_VERSION)
                NidLog.e("RSAKeyManager", "RSAKey used (static, key-name:" + key.getPublicKeyName() + ",e:" + key.getExponent() + ",n:" + key.getPublicKey() + ",issueTime:fixed-permanant)");
            return key;
        }
    }

    @Deprecated
    public void setRSAKey(String publicKeyName, String publicKey, String exponent) {
        long now = System.currentTimeMillis() / 1000;
        NidLoginPreferenceManager.INSTANCE.setRSAKey(publicKeyName, publicKey, exponent, now);
    }
}
