package com.naver.android.ndrive.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * BasePreferences over an EncryptedSharedPreferences file whose keys and values are encrypted with
 * the master key named keyAlias. Where the device has no usable key store the file named
 * preferenceName is kept unencrypted instead.
 */
open class BaseEncryptedPreferences(context: Context, preferenceName: String, keyAlias: String) :
    BasePreferences(open(context.applicationContext ?: context, preferenceName, keyAlias)) {

    private companion object {
        fun open(context: Context, preferenceName: String, keyAlias: String): SharedPreferences = try {
            val masterKey = MasterKey.Builder(context, keyAlias)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                context,
                preferenceName,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: GeneralSecurityException) {
            context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        } catch (e: IOException) {
            context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        }
    }
}
