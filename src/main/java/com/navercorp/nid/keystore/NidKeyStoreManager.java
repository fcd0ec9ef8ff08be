/*
 * Lazily created singleton over the platform "AndroidKeyStore" that generates key pairs and secret
 * keys through provider-specific generators, looks up stored entries by alias, and exports public
 * keys as Base64 text, one form being a raw uncompressed EC point. The generators, alias lookups
 * and removal catch exceptions, log them through SafetyStackTracer and return null or false, so
 * callers detect failure from the return value. Lookups by alias go through getPrivateKeyEntry,
 * which reloads the store and accepts only private-key entries; the public key comes from that
 * entry's certificate. hasTrustedExecutionEnvironment joins generation and lookup by creating a
 * probe EC key and asking its KeyInfo whether it lives in secure hardware.
 */
package com.navercorp.nid.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.util.Base64;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.log.SafetyStackTracer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

@Keep
public class NidKeyStoreManager extends KeyStoreManagerBase {
    public static final String ANDROID_BORING_SSL = "AndroidOpenSSL";
    public static final String ANDROID_OPEN_SSL = "AndroidOpenSSL";
    public static final String DEFAULT_PROVIDER = "AndroidKeyStore";
    /**
     * Byte length of one P-256 coordinate.
     */
    private static final int EC_COORDINATE_LEN_BYTES = 32;
    /**
     * Length of an uncompressed P-256 point: one prefix byte plus two 32-byte coordinates, 1 + 32
     * + 32 = 65.
     */
    private static final int EC_PUBLIC_KEY_LEN_BYTES = 65;
    @Deprecated
    public static final String PROVIDER = "AndroidKeyStore";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile NidKeyStoreManager instance = null;
    private final String TAG = "NidKeyStoreManager";

    /**
     * Initializes by key size alone; an unknown algorithm or provider is logged and gives null,
     * while initialize reports an unsupported size with the unchecked InvalidParameterException,
     * which is not caught here.
     */
    public KeyPair generateKeyPair(String provider, String algorithm, int keySize) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, provider);
            generator.initialize(keySize);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (NoSuchProviderException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        }
    }

    /**
     * Any failure while loading or querying counts as absent, so false means either no entry or an
     * error.
     */
    public boolean isExistKeyPair(String alias) {
        try {
            return containsAlias(alias);
        } catch (IOException e) {
            SafetyStackTracer.print(this.TAG, e);
            return false;
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
            return false;
        } catch (CertificateException e) {
            SafetyStackTracer.print(this.TAG, e);
            return false;
        } catch (KeyStoreException e) {
            SafetyStackTracer.print(this.TAG, e);
            return false;
        }
    }


    /**
     * Same as the size-only overload but draws randomness from the given SecureRandom.
     */
    public KeyPair generateKeyPair(String provider, String algorithm, int keySize, SecureRandom secureRandom) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, provider);
            generator.initialize(keySize, secureRandom);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (NoSuchProviderException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        }
    }

    /**
     * Checks aliases in list order and returns true at the first one that exists; an empty list
     * gives false.
     */
    public boolean isExistKeyPair(List<String> list) {
        for (String alias : list) {
            if (isExistKeyPair(alias)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chosen over the AlgorithmParameterSpec overload whenever the argument's static type is
     * KeyGenParameterSpec, as with specs from generateParameterSpec; a spec the provider rejects
     * is logged and gives null.
     */
    public KeyPair generateKeyPair(String provider, String algorithm, KeyGenParameterSpec keyGenParameterSpec) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, provider);
            generator.initialize(keyGenParameterSpec);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (NoSuchProviderException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        }
    }

    /**
     * Handles other specs such as ECGenParameterSpec, with the same null-on-error behaviour.
     */
    public KeyPair generateKeyPair(String provider, String algorithm, AlgorithmParameterSpec algorithmParameterSpec) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, provider);
            generator.initialize(algorithmParameterSpec);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (NoSuchProviderException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        }
    }

    /**
     * Private, so instances come only from getInstance; if the provider is missing the error is
     * logged and keyStore stays null, which makes later calls throw NullPointerException.
     */
    private NidKeyStoreManager() {
        try {
            this.keyStore = KeyStore.getInstance(DEFAULT_PROVIDER);
        } catch (KeyStoreException e) {
            SafetyStackTracer.print(this.TAG, e);
        }
    }

    /**
     * The first check skips locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each building one.
     */
    public static NidKeyStoreManager getInstance() {
        if (instance == null) {
            synchronized (NidKeyStoreManager.class) {
                if (instance == null) {
                    instance = new NidKeyStoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the store directly and reads the entry with no protection parameter. Returns null when
     * the alias is absent, the entry holds only a certificate or a secret key, or any exception
     * occurs, so callers cannot tell these cases apart.
     */
    private KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) {
        try {
            this.keyStore.load((KeyStore.LoadStoreParameter) null);
            KeyStore.Entry entry = this.keyStore.getEntry(alias, (KeyStore.ProtectionParameter) null);
            if (entry == null) {
                return null;
            }
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                return null;
            }
            return (KeyStore.PrivateKeyEntry) entry;
        } catch (IOException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (CertificateException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (UnrecoverableEntryException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (KeyStoreException e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        } catch (Exception e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        }
    }

    // Builds an uncompressed EC point: 0x04 followed by the X and Y coordinates.
    private byte[] translateECCRawBuffer(BigInteger affineX, BigInteger affineY) {
        // toByteArray gives big-endian two's complement, which is 33 bytes when the top bit is set
        // (a leading 0x00) and fewer than 32 when high bytes are zero.
        byte[] xBytes = affineX.toByteArray();
        byte[] yBytes = affineY.toByteArray();
        byte[] buffer = new byte[65];
        // Y goes in first, right-aligned to end at index 64; a 33-byte Y starts at index 32, and
        // that leading zero is overwritten by X's last byte in the next step, so this order
        // matters.
        System.arraycopy(yBytes, 0, buffer, 65 - yBytes.length, yBytes.length);
        // X is right-aligned to end at index 32: a 32-byte X fills 1..32, a 31-byte X fills 2..32
        // and leaves index 1 as zero padding, and a 33-byte X starts at index 0.
        System.arraycopy(xBytes, 0, buffer, 33 - xBytes.length, xBytes.length);
        // Written last so the 0x04 prefix replaces the sign byte that a 33-byte X puts at index 0.
        buffer[0] = 4;
        return buffer;
    }

    /**
     * Any failure, including a spec the generator rejects, is logged and gives null.
     */
    public SecretKey generateKey(String provider, String algorithm, KeyGenParameterSpec keyGenParameterSpec) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance(algorithm, provider);
            generator.init(keyGenParameterSpec);
            return generator.generateKey();
        } catch (Exception e) {
            SafetyStackTracer.print(this.TAG, e);
            return null;
        }
    }

    /**
     * The single digest given is the only one set; validityDurationSeconds takes effect only when
     * setValidityDuration is true, otherwise the builder's default stays.
     */
    public KeyGenParameterSpec generateParameterSpec(String keyAlias, int purposes, String digest, AlgorithmParameterSpec algorithmParameterSpec, boolean userAuthenticationRequired, boolean setValidityDuration, int validityDurationSeconds) {
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias, purposes).setDigests(digest);
        builder.setAlgorithmParameterSpec(algorithmParameterSpec).setUserAuthenticationRequired(userAuthenticationRequired);
        if (setValidityDuration) {
            builder.setUserAuthenticationValidityDurationSeconds(validityDurationSeconds);
        }
        return builder.build();
    }

    /**
     * Unchecked cast, so a non-EC key throws ClassCastException; a missing alias gives null.
     */
    public ECPublicKey getECPublicKey(String alias) {
        return (ECPublicKey) getPublicKey(alias);
    }

    /**
     * Throws NullPointerException when the alias has no private-key entry. Flag 0 is
     * Base64.DEFAULT, which wraps lines; the 65-byte point encodes to 88 characters.
     */
    public String getECPublicKeyEncodedBase64(String alias) {
        ECPublicKey ecPublicKey = getECPublicKey(alias);
        return Base64.encodeToString(translateECCRawBuffer(ecPublicKey.getW().getAffineX(), ecPublicKey.getW().getAffineY()), 0);
    }

    /**
     * Goes through getInstance, the same object once the singleton exists. A missing alias gives
     * null from KeyStore.getKey, and a key that is not a SecretKey makes the cast throw, which is
     * caught and also returns null.
     */
    public SecretKey getKey(String alias) {
        NidLog.d(this.TAG, "called getKey(keyAlias) : " + alias);
        try {
            NidLog.d(this.TAG, "getKey(keyAlias) | return SecretKey");
            return (SecretKey) getInstance().getKey(alias, (char[]) null);
        } catch (Exception e) {
            SafetyStackTracer.print(this.TAG, e);
            NidLog.d(this.TAG, "getKey(keyAlias) | return null");
            return null;
        }
    }

    /**
     * Null whenever getPrivateKeyEntry finds no usable entry.
     */
    public PrivateKey getPrivateKey(String alias) {
        KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
        if (privateKeyEntry == null) {
            return null;
        }
        return privateKeyEntry.getPrivateKey();
    }

    /**
     * Looks the key up twice; a null encoding returns null, and a missing alias throws
     * NullPointerException at the first getEncoded call.
     */
    public String getPrivateKeyEncodedBase64(String alias) {
        if (getPrivateKey(alias).getEncoded() == null) {
            return null;
        }
        return Base64.encodeToString(getPrivateKey(alias).getEncoded(), 0);
    }

    /**
     * Read from the certificate stored with the private key; null when there is no private-key
     * entry.
     */
    public PublicKey getPublicKey(String alias) {
        KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
        if (privateKeyEntry != null) {
            return privateKeyEntry.getCertificate().getPublicKey();
        }
        return null;
    }

    /**
     * Standard encoded form of the public key, unlike the raw point from
     * getECPublicKeyEncodedBase64; a missing alias throws NullPointerException.
     */
    public String getPublicKeyEncodedBase64(String alias) {
        return Base64.encodeToString(getPublicKey(alias).getEncoded(), 0);
    }

    public boolean hasTrustedExecutionEnvironment() {
        // Creates a probe P-256 key under the fixed alias "test.key.id" through the
        // KeyGenParameterSpec overload; the returned pair is ignored and success is judged by the
        // lookup that follows.
        generateKeyPair(DEFAULT_PROVIDER, "EC", generateParameterSpec("test.key.id", 12, "SHA-256", new ECGenParameterSpec("secp256r1"), false, true, 1));
        Key privateKey = getPrivateKey("test.key.id");
        // A failed generation or lookup shows up here as null and is reported as no secure
        // hardware.
        if (privateKey == null) {
            return false;
        }
        try {
            // KeyInfo from the AndroidKeyStore KeyFactory tells whether the key material is held
            // in secure hardware.
            KeyInfo keySpec = KeyFactory.getInstance(privateKey.getAlgorithm(), DEFAULT_PROVIDER).getKeySpec(privateKey, KeyInfo.class);
            return keySpec.isInsideSecureHardware();
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
            return false;
        } catch (NoSuchProviderException e) {
            SafetyStackTracer.print(this.TAG, e);
            return false;
        } catch (InvalidKeySpecException e) {
            SafetyStackTracer.print(this.TAG, e);
            return false;
        }
    }

    /**
     * Reloads, then deletes; errors are only logged, so the caller gets no sign that removal
     * failed.
     */
    public void removeKeyPair(String alias) {
        try {
            this.keyStore.load((KeyStore.LoadStoreParameter) null);
            this.keyStore.deleteEntry(alias);
        } catch (CertificateException e) {
            SafetyStackTracer.print(this.TAG, e);
        } catch (IOException e) {
            SafetyStackTracer.print(this.TAG, e);
        } catch (NoSuchAlgorithmException e) {
            SafetyStackTracer.print(this.TAG, e);
        } catch (KeyStoreException e) {
            SafetyStackTracer.print(this.TAG, e);
        }
    }
}
