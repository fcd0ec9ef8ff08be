/*
 * Declares the verification use case and supplies default helpers that protect its factor string.
 * hash returns a Base64 HMAC-SHA256 of the message, keyed by the session key. cipher encrypts the
 * message with AES-GCM, deriving the key from the session key and the IV from the value passed in.
 * NidValidateUserEnvironment passes the hash output in as that IV.
 */
package com.navercorp.nid.login.ure.domain.usecase

import android.util.Base64
import com.navercorp.nid.login.ure.domain.vo.NidVerificationRequestResult
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal interface ValidateUserEnvironment {
    suspend operator fun invoke(
        deviceId: String,
        id: String,
        sessionKey: String,
        verifyType: String,
        redirectUri: String
    ): NidVerificationRequestResult?

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun cipher(message: String, sessionKey: String, iv: String): String {
        // The key is forced to exactly 32 characters: longer keys are cut and shorter ones are
        // padded with '0'. For example, a 20-character key gains twelve zeros, and ASCII text then
        // yields a 32-byte AES-256 key.
        val key = if (sessionKey.length > 32) {
            sessionKey.substring(0, 32)
        } else {
            sessionKey.padEnd(32, '0')
        }
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        val secretKeySpec = SecretKeySpec(keyBytes, "AES")
        // When the IV comes from hash, the 32-byte HMAC encodes to 44 characters, so it is cut to
        // its first 12.
        val finalIv = if (iv.length > 12) {
            iv.substring(0, 12)
        } else {
            iv.padEnd(12, '0')
        }
        val ivBytes = finalIv.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, secretKeySpec, GCMParameterSpec(128, ivBytes))
        }
        val messageBytes = message.toByteArray(Charsets.UTF_8)
        // GCM appends a 16-byte tag to the ciphertext. Whitespace is stripped because URL_SAFE
        // without NO_WRAP inserts line breaks.
        return Base64.encodeToString(cipher.doFinal(messageBytes), Base64.URL_SAFE)
            .replace("\\s".toRegex(), "")
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun hash(message: String, sessionKey: String): String {
        val keyBytes = sessionKey.toByteArray(Charsets.UTF_8)
        val secretKeySpec = SecretKeySpec(keyBytes, "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(secretKeySpec)
        }
        val messageBytes = message.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(mac.doFinal(messageBytes), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
