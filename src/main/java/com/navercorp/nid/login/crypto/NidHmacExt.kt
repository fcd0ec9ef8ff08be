/*
 * Builds an OAuth-style HMAC-SHA1 signature over the fixed base string "GET&<encoded
 * OAUTH_REQUEST_URL_HOST>&<encoded baseUrl>". The key is the percent-encoded consumerSecret and
 * nsccs joined by "&". The two functions run the same steps and differ only at the end: one
 * URL-encodes the Base64 digest, and the other returns it as plain Base64. Both return null when
 * baseUrl or consumerSecret is null, and nsccs may be null.
 */
package com.navercorp.nid.login.crypto

import android.util.Base64
import androidx.annotation.Keep
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.network.repository.percentEncode
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@Keep
@Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun NidHmac.loginHmacSignature(baseUrl: String?, consumerSecret: String?, nsccs: String?): String? {
    if (baseUrl == null || consumerSecret == null) {
        return null
    }

    // The "&" is always appended, so a null nsccs still gives a key of the form "<encoded
    // secret>&", with only the token half left out.
    val key = StringBuilder(percentEncode(consumerSecret))
        .apply {
            append("&")
            nsccs?.let {
                append(percentEncode(it))
            }
        }.toString()

    // URLEncoder.encode throws UnsupportedEncodingException if the charset named by
    // ENCODE_MODE_URL is unknown, which is why that exception is declared in @Throws.
    val keyEncoded = URLEncoder.encode(OAUTH_REQUEST_URL_HOST, LoginDefine.ENCODE_MODE_URL)
    val url = URLEncoder.encode(baseUrl, LoginDefine.ENCODE_MODE_URL)

    // The same algorithm name goes to SecretKeySpec and Mac.getInstance; an unavailable algorithm
    // raises NoSuchAlgorithmException, and a rejected key makes init raise InvalidKeyException.
    val spec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), HMAC_SHA_1)
    val mac = Mac.getInstance(HMAC_SHA_1)
    mac.init(spec)

    val msg = "GET&$keyEncoded&$url"
    val rawHmac = mac.doFinal(msg.toByteArray(StandardCharsets.UTF_8))

    // base64-encode the hmacs
    val message = Base64.encodeToString(rawHmac, Base64.NO_WRAP)
    // Base64 output can hold '+', '/' and '=', which URLEncoder turns into %2B, %2F and %3D so the
    // signature can sit in a query string; NO_WRAP keeps line breaks out of the digest.
    return URLEncoder.encode(message, LoginDefine.ENCODE_MODE_URL)
}

@Keep
fun NidHmac.loginHmacSignatureWithoutUrlEncoder(baseUrl: String?, consumerSecret: String?, nsccs: String?): String? {
    if (baseUrl == null || consumerSecret == null) {
        return null
    }

    val key = StringBuilder(percentEncode(consumerSecret))
        .apply {
            append("&")
            nsccs?.let {
                append(percentEncode(it))
            }
        }.toString()

    val keyEncoded = URLEncoder.encode(OAUTH_REQUEST_URL_HOST, LoginDefine.ENCODE_MODE_URL)
    val url = URLEncoder.encode(baseUrl, LoginDefine.ENCODE_MODE_URL)

    val spec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), HMAC_SHA_1)
    val mac = Mac.getInstance(HMAC_SHA_1)
    mac.init(spec)

    val msg = "GET&$keyEncoded&$url"
    val rawHmac = mac.doFinal(msg.toByteArray(StandardCharsets.UTF_8))

    // Returns the Base64 digest without URL-encoding, so '+', '/' and '=' stay literal and the
    // caller must escape them if needed.
    return Base64.encodeToString(rawHmac, Base64.NO_WRAP)
}

/**
 * Standard JCA name for HMAC with SHA-1, shared by both signing functions.
 */
const val HMAC_SHA_1 = "HmacSHA1"
/**
 * Encoded and placed as the middle field of the signed base string, whatever baseUrl is.
 */
const val OAUTH_REQUEST_URL_HOST = "https://nid.naver.com/naver.oauth"
