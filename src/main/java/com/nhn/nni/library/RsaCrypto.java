package com.nhn.nni.library;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * The RSA key pair of the session key exchange: the public key goes to the server as modulus and exponent written in
 * {@link #getStringRadix()}, and the server's AES session key comes back encrypted with it.
 */
public class RsaCrypto {
    private static final int KEY_SIZE = 1024;
    private static final int STRING_RADIX = 16;

    private static RsaCrypto instance;

    private KeyPair keyPair;

    public static synchronized RsaCrypto getInstance() {
        if (instance == null) {
            instance = new RsaCrypto();
        }
        return instance;
    }

    public synchronized void createKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_SIZE);
        keyPair = generator.generateKeyPair();
    }

    public String getPublicKeyModulus() {
        return keyPair == null ? "" : ((RSAPublicKey) keyPair.getPublic()).getModulus().toString(STRING_RADIX);
    }

    public String getPublicKeyExponent() {
        return keyPair == null ? "" : ((RSAPublicKey) keyPair.getPublic()).getPublicExponent().toString(STRING_RADIX);
    }

    public int getStringRadix() {
        return STRING_RADIX;
    }

    /**
     * The text that the server encrypted with the public key, given as a number in {@link #getStringRadix()}.
     */
    public synchronized String decrypt(String encrypted) throws Exception {
        if (keyPair == null) {
            throw new IllegalStateException("no key");
        }
        byte[] data = new BigInteger(encrypted, STRING_RADIX).toByteArray();
        if (data.length > 1 && data[0] == 0) {
            byte[] unsigned = new byte[data.length - 1];
            System.arraycopy(data, 1, unsigned, 0, unsigned.length);
            data = unsigned;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(cipher.doFinal(data), StandardCharsets.ISO_8859_1);
    }

    private RsaCrypto() {
    }
}
