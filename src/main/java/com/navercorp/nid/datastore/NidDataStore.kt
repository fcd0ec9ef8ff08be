/*
 * Persists small typed values in a Preferences DataStore, encrypting each value with an AES-GCM
 * key held in the Android key store. Each save overload serializes its value into a buffer that
 * begins with a type id, then encrypts it and stores the resulting text under a string preference
 * key. Each load overload reverses these steps. It falls back to the caller's default when the
 * entry is missing, cannot be decrypted, or holds a different type. The DataStore and the key are
 * both created lazily on first use.
 */
package com.navercorp.nid.datastore

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.Keep
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.navercorp.nid.NidAppContext
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

@Keep
object NidDataStore {
    private const val DATA_STORE_NAME = "NidDataStore"
    private const val GCM_TAG_LENGTH = 128

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = DATA_STORE_NAME)

    /**
     * Resolved on first access, so NidAppContext.ctx is read only when the first save or load
     * reaches the DataStore.
     */
    private val dataStore: DataStore<Preferences> by lazy { NidAppContext.ctx.dataStore }
    /**
     * Lazy, so the key store lookup or key generation happens at most once per process.
     */
    private val secretKey: SecretKey by lazy { getSecretKey() }

    private const val NULL_VALUE = "__NULL__"
    private const val KEY_STORE = "AndroidKeyStore"
    private const val KEY_ALIAS = "NidDataStoreKey"

    // The AES key lives in the Android key store under KEY_ALIAS; it is made on first use.
    @JvmName("loadSecretKey")
    private fun getSecretKey(): SecretKey {
        // AndroidKeyStore is initialized with load(null), since it takes no input stream or
        // password.
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        (keyStore.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.let { return it.secretKey }
        // Reached only when no secret entry exists under the alias. GCM with no padding must match
        // the "AES/GCM/NoPadding" transformation used by encrypt and decrypt.
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).apply {
            init(
                KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
        }.generateKey()
    }

    suspend fun save(key: String, value: Int) = saveData(key, value.toByteArray())
    suspend fun save(key: String, value: Long) = saveData(key, value.toByteArray())
    /**
     * Null is stored as the NULL_VALUE text, so it loads back as null, which the String load then
     * replaces with its default.
     */
    suspend fun save(key: String, value: String?) = saveData(key, value.toByteArray())
    suspend fun save(key: String, value: Boolean) = saveData(key, value.toByteArray())
    suspend fun save(key: String, value: Float) = saveData(key, value.toByteArray())
    suspend fun save(key: String, value: Double) = saveData(key, value.toByteArray())

    /**
     * A value stored as another type fails the safe cast and returns the default. For example,
     * after save(k, 5), load(k, 0L) returns 0L because the decoded value is an Int, not a Long.
     */
    suspend fun load(key: String, defaultValue: Int): Int =
        loadData(key) as? Int ?: defaultValue

    suspend fun load(key: String, defaultValue: Long): Long =
        loadData(key) as? Long ?: defaultValue

    suspend fun load(key: String, defaultValue: String?): String? =
        loadData(key) as? String? ?: defaultValue

    suspend fun load(key: String, defaultValue: Boolean): Boolean =
        loadData(key) as? Boolean ?: defaultValue

    suspend fun load(key: String, defaultValue: Float): Float =
        loadData(key) as? Float ?: defaultValue

    suspend fun load(key: String, defaultValue: Double): Double =
        loadData(key) as? Double ?: defaultValue

    // Type ids written as the leading int of every stored value
    private val Int.Companion.id: Int get() = 0
    private val Long.Companion.id: Int get() = 1
    private val String.Companion.id: Int get() = 2
    private val Boolean.Companion.id: Int get() = 3
    private val Float.Companion.id: Int get() = 4
    /**
     * These ids are persisted with the data, so renumbering one would make loadData return null or
     * the wrong type for values saved earlier.
     */
    private val Double.Companion.id: Int get() = 5

    private val Boolean.Companion.SIZE_BYTES: Int get() = 1

    private fun Boolean.toByte(): Byte = if (this) 1 else 0

    /**
     * Eight bytes: a 4-byte id plus a 4-byte value. ByteBuffer writes big-endian by default, which
     * matches the reads in loadData.
     */
    private fun Int.toByteArray(): ByteArray = ByteBuffer.allocate(8).apply {
        putInt(Int.id)
        putInt(this@toByteArray)
    }.array()

    private fun Double.toByteArray(): ByteArray = ByteBuffer.allocate(12).apply {
        putInt(Double.id)
        putDouble(this@toByteArray)
    }.array()

    /**
     * The layout is id, UTF-8 byte length, then the bytes, so "ab" gives 4 + 4 + 2 = 10 bytes.
     */
    private fun String?.toByteArray(): ByteArray = (this ?: NULL_VALUE)
        .toByteArray(StandardCharsets.UTF_8).let { payload ->
            ByteBuffer.allocate(
                Int.SIZE_BYTES +
                        Int.SIZE_BYTES +
                        payload.size
            ).apply {
                putInt(String.id)
                putInt(payload.size)
                put(payload)
            }.array()
        }

    /**
     * Five bytes: the id followed by a single 0 or 1 byte.
     */
    private fun Boolean.toByteArray(): ByteArray =
        ByteBuffer.allocate(Int.SIZE_BYTES + Boolean.SIZE_BYTES).apply {
            putInt(Boolean.id)
            put(this@toByteArray.toByte())
        }.array()

    private fun Long.toByteArray(): ByteArray = ByteBuffer.allocate(12).apply {
        putInt(Long.id)
        putLong(this@toByteArray)
    }.array()

    private fun Float.toByteArray(): ByteArray = ByteBuffer.allocate(8).apply {
        putInt(Float.id)
        putFloat(this@toByteArray)
    }.array()

    // Result is the Base64 IV and Base64 ciphertext joined by ']'
    private fun ByteArray.encrypt(): String? = runCatching {
        // When initialized for encryption without parameters, the cipher chooses a fresh IV. The
        // IV is therefore read after init and stored next to the ciphertext, whose doFinal output
        // includes the GCM tag.
        Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, secretKey)
            // Base64 output never contains ']', so the separator splits cleanly even though
            // DEFAULT inserts line breaks.
            Base64.encodeToString(iv, Base64.DEFAULT) +
                    "]" +
                    Base64.encodeToString(doFinal(this@encrypt), Base64.DEFAULT)
        }
    }.onFailure {
        // On failure, null is returned and saveData stores an empty string instead.
        it.printStackTrace()
    }.getOrNull()

    private fun String.decrypt(): ByteArray? = runCatching {
        // parts[0] holds the IV and parts[1] the ciphertext. A malformed value throws inside
        // runCatching and yields null.
        this.split("]".toRegex()).run parts@{
            Cipher.getInstance("AES/GCM/NoPadding").run {
                val iv: ByteArray = Base64.decode(this@parts[0], Base64.DEFAULT)
                init(
                    Cipher.DECRYPT_MODE,
                    secretKey,
                    GCMParameterSpec(GCM_TAG_LENGTH, iv)
                )
                // A wrong key, a wrong IV, or altered ciphertext makes doFinal throw, so the
                // caller's load returns its default.
                this.doFinal(Base64.decode(this@parts[1], Base64.DEFAULT))
            }
        }
    }.onFailure {
        it.stackTraceToString()
    }.getOrNull()

    private suspend fun loadData(name: String): Any? {
        // firstOrNull takes the current snapshot of the preferences, and a missing key yields
        // null.
        val encryptedData = dataStore.data.map { it[stringPreferencesKey(name)] }.firstOrNull()

        // The empty case covers values whose encryption failed in saveData.
        if (encryptedData.isNullOrEmpty()) return null

        val bytes = encryptedData.decrypt() ?: return null
        val buffer = ByteBuffer.wrap(bytes)

        buffer.position(0)
        // The id decides how the remaining bytes are read. An unknown id gives null, so load
        // returns the default.
        val id = buffer.getInt()
        return when (id) {
            Int.id -> {
                buffer.getInt()
            }

            Long.id -> {
                buffer.getLong()
            }

            String.id -> {
                val length = buffer.getInt()
                val value = buffer.slice()
                buffer.limit(length)
                StandardCharsets.UTF_8.decode(value).toString().run {
                    when (this) {
                        NULL_VALUE -> null
                        else -> this
                    }
                }
            }

            Boolean.id -> {
                // Any byte other than 1 reads as false.
                buffer.get().toInt() == 1
            }

            Float.id -> buffer.getFloat()
            Double.id -> buffer.getDouble()
            else -> null
        }
    }

    /**
     * Encryption runs before the edit, and the edit replaces any earlier value under the key
     * regardless of its type.
     */
    private suspend fun saveData(key: String, data: ByteArray) {
        val encrypt = data.encrypt()
        dataStore.edit { data ->
            data[stringPreferencesKey(key)] = encrypt.orEmpty()
        }
    }
}
