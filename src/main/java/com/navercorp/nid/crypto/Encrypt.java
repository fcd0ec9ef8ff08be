/*
 * Validates the inputs, builds the RSA public key, then assembles and encrypts the length-prefixed
 * text. Each stage that fails returns at once with its own code. encryptedStr stays null unless
 * the code is ENCRYPT_SUCCESS.
 */
package com.navercorp.nid.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * The sign-in's credential block (encpw): the session key, the ID and the password, each after one
 * character holding its length, encrypted with the server's RSA public key (PKCS#1 v1.5) and
 * written as hex. The key comes as hex modulus and hex exponent.
 */
public class Encrypt {

    public enum ENCRYPT_ERROR_TABLE {
        ENCRYPT_SUCCESS,
        ENCRYPT_INVALID_PARAMETER,
        ENCRYPT_INVALID_KEY,
        ENCRYPT_FAIL
    }

    /**
     * Starts out as ENCRYPT_FAIL with no text, and encrypt overwrites both on success.
     */
    public static class EncryptRetrunData {
        public ENCRYPT_ERROR_TABLE returnCode = ENCRYPT_ERROR_TABLE.ENCRYPT_FAIL;
        public String encryptedStr = null;
    }

    public EncryptRetrunData encrypt(String sessionKey, String id, String password, String modulusHex,
            String exponentHex) {
        EncryptRetrunData data = new EncryptRetrunData();
        // Each length must fit in the single char written before its text, so it must be in the
        // range 0 to 65535. The key strings are not checked here; a null or non-hex one fails in
        // the key step as ENCRYPT_INVALID_KEY.
        if (sessionKey == null || id == null || password == null
                || sessionKey.length() > 0xffff || id.length() > 0xffff || password.length() > 0xffff) {
            data.returnCode = ENCRYPT_ERROR_TABLE.ENCRYPT_INVALID_PARAMETER;
            return data;
        }
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16)));
        } catch (Exception e) {
            data.returnCode = ENCRYPT_ERROR_TABLE.ENCRYPT_INVALID_KEY;
            return data;
        }
        String plain = (char) sessionKey.length() + sessionKey + (char) id.length() + id
                + (char) password.length() + password;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 accepts at most the modulus size minus 11 bytes, so longer text makes
            // doFinal throw and the call ends as ENCRYPT_FAIL.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(encrypted.length * 2);
            for (byte b : encrypted) {
                // %02x formats a negative byte by its unsigned value (-1 becomes ff), so a
                // 256-byte result gives 512 hex characters.
                hex.append(String.format("%02x", b));
            }
            data.encryptedStr = hex.toString();
            data.returnCode = ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS;
        } catch (Exception e) {
            data.returnCode = ENCRYPT_ERROR_TABLE.ENCRYPT_FAIL;
        }
        return data;
    }
}
