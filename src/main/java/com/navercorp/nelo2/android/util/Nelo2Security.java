package com.navercorp.nelo2.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the library's files on the device (pending events, install id, session) encrypted:
 * AES/CBC with a key of the library's own and a fresh IV that leads each file.
 */
public final class Nelo2Security {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Nelo2Security() {
    }

    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.navercorp.nelo2.android".getBytes(UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, key.length);
        return new SecretKeySpec(key, "AES");
    }

    public static void encryptToFile(byte[] data, File file) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(iv);
            out.write(encrypted);
            out.flush();
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    public static String decryptFromFile(File file) throws Exception {
        byte[] content = IOUtils.readFileToByteArray(file);
        if (content.length < IV_LENGTH) {
            throw new IOException("Encrypted file is too short : " + file.getName());
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(content, 0, IV_LENGTH));
        return new String(cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH), UTF_8);
    }
}
