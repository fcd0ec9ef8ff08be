/*
 * Prepares an AES/CBC/PKCS7 Cipher for encryption or decryption with a key held in the Android
 * Keystore under the alias "vault". Construction loads the keystore, fetches or creates the key,
 * then initializes the cipher for opMode, so the cipher is ready once the constructor returns.
 * When the stored key has been permanently invalidated, the entry is deleted and hasError is set.
 * A fresh key is made only in encrypt mode; in decrypt mode the cipher is left uninitialized.
 */
package com.naver.android.ndrive.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class CryptoManager(val opMode: Int, val iv: ByteArray? = null) {

    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }
    var cipher = Cipher.getInstance(TRANSFORMATION)
    /**
     * Generated only when no key exists under the alias; since it requires user authentication,
     * the user must authorize the cipher before it can encrypt or decrypt.
     */
    var secretKey: SecretKey = (keyStore.getKey("vault", null) as? SecretKey) ?: generateSecretKey()
    var hasError = false

    init {
        try {
            // With a null iv in encrypt mode the cipher picks its own IV, which callers read from
            // cipher.iv; decrypting CBC data needs the IV used at encryption.
            if (iv == null) {
                cipher.init(opMode, secretKey)
            } else {
                cipher.init(opMode, secretKey, IvParameterSpec(iv))
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            hasError = true
            keyStore.deleteEntry("vault")
            // Data sealed with the deleted key can no longer be decrypted, so only encryption goes
            // on, with a new key.
            if (opMode == Cipher.ENCRYPT_MODE) {
                secretKey = generateSecretKey()
                if (iv == null) {
                    cipher.init(opMode, secretKey)
                } else {
                    cipher.init(opMode, secretKey, IvParameterSpec(iv))
                }
            }
        }
    }

    private fun generateSecretKey(): SecretKey {
        val paramSpec = KeyGenParameterSpec.Builder(
            "vault", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setBlockModes(BLOCK_MODE)
            setEncryptionPaddings(PADDING)
            setUserAuthenticationRequired(true)
            // Invalidate the keys if the user has registered a new biometric credential, such as a new fingerprint.
            setInvalidatedByBiometricEnrollment(true)
        }.build()

        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(paramSpec)
        return keyGenerator.generateKey()
    }

    companion object {
        private const val ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
        private const val PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
        private const val TRANSFORMATION = "$ALGORITHM/$BLOCK_MODE/$PADDING"
    }
}
