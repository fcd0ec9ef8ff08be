package com.navercorp.nid.crypto;

/** Base64 text of bytes (standard alphabet, padded, no line breaks), as the OAuth signature takes it. */
public class Base64 {
    public static String encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeBase64(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
