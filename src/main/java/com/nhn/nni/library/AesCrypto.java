package com.nhn.nni.library;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, no padding) of the packet bodies: the body is filled with zero bytes up to a whole block, and the
 * packet carries that count; the key is a 16-character string whose chars are the key bytes. When encryption is off
 * the bodies pass unchanged.
 */
public class AesCrypto {
    private static final int BLOCK_SIZE = 16;

    /**
     * The zero bytes that fill a body of this length up to a whole block (0 to 15).
     */
    public static int GetPaddingSize(int length) {
        return (BLOCK_SIZE - length % BLOCK_SIZE) % BLOCK_SIZE;
    }

    public static byte[] encrypt(byte[] data, String key, int padding, boolean enable) throws Exception {
        if (!enable) {
            return data;
        }
        byte[] padded = Arrays.copyOf(data, data.length + padding);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        return cipher.doFinal(padded);
    }

    /**
     * The padded plain body (the caller reads its length from the body's header).
     */
    public static byte[] decrypt(byte[] data, String key, boolean enable) throws Exception {
        if (!enable) {
            return data;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return cipher.doFinal(data);
    }

    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.ISO_8859_1), BLOCK_SIZE), "AES");
    }

    private AesCrypto() {
    }
}
