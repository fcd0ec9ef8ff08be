/*
 * Wraps a File, a content Uri or a LazyNetworkFetch in an okio BufferedSource, and opens the
 * wrapped content only when asked. Callers build instances through the companion invoke, which
 * picks a private subclass by the argument's runtime type. Each subclass opens its content on the
 * first getActualBufferedSource call and returns that same open source afterwards. The
 * BufferedSource overrides only forward to the shared Buffer and never touch the wrapped content,
 * so the two read paths are independent.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.Options
import okio.Sink
import okio.Timeout
import okio.buffer
import okio.source
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset

// Every BufferedSource call goes to a buffer shared by all instances;
// the real content is opened through getActualBufferedSource.
internal sealed class SELazyBufferedSource<T> (
    val actual: T,
    val mimeType: String?,
) : BufferedSource {

    /**
     * getSharedBuffer returns the same Buffer every time, so bytes consumed through one instance
     * (say by skip(10)) are gone for every other instance too.
     */
    private val delegateBuffer: Buffer = getSharedBuffer()

    companion object {
        // Lets callers write SELazyBufferedSource(data, mimeType) as if calling a constructor;
        // mimeType is passed through unchanged and may be null.
        operator fun invoke(
            actual: Any,
            mimeType: String?,
        ): SELazyBufferedSource<*> {
            // Dispatch is by runtime type: a File becomes FileBufferedSource, a Uri becomes
            // UriBufferedSource; anything else, e.g. a String path, throws IllegalStateException
            // from error() rather than returning null.
            return when (actual) {
                is Uri -> UriBufferedSource(actual, mimeType)
                is File -> FileBufferedSource(actual, mimeType)
                is LazyNetworkFetch -> NetworkBufferedSource(actual, mimeType)
                else -> error("$actual is not supported.")
            }
        }
    }

    /**
     * Closes the shared Buffer, the same object every other instance reads from; it does not close
     * any source returned by getActualBufferedSource.
     */
    open override fun close() {
        delegateBuffer.close()
    }

    /**
     * An okio Buffer returns itself here, so callers get the shared Buffer directly, and anything
     * they write into it can be read through every instance.
     */
    open override val buffer: Buffer
        get() {
            return delegateBuffer.buffer
        }

    /**
     * Reflects only the shared Buffer's size, so it reports true for a non-empty file or URI when
     * nothing has been written into the shared Buffer.
     */
    open override fun exhausted(): Boolean {
        return delegateBuffer.exhausted()
    }

    open override fun indexOf(b: Byte): Long {
        return delegateBuffer.indexOf(b)
    }

    open override fun indexOf(b: Byte, fromIndex: Long): Long {
        return delegateBuffer.indexOf(b, fromIndex)
    }

    open override fun indexOf(b: Byte, fromIndex: Long, toIndex: Long): Long {
        return delegateBuffer.indexOf(b, fromIndex, toIndex)
    }

    open override fun indexOf(bytes: ByteString): Long {
        return delegateBuffer.indexOf(bytes)
    }

    open override fun indexOf(bytes: ByteString, fromIndex: Long): Long {
        return delegateBuffer.indexOf(bytes, fromIndex)
    }

    open override fun indexOfElement(targetBytes: ByteString): Long{
        return delegateBuffer.indexOfElement(targetBytes)
    }

    open override fun indexOfElement(targetBytes: ByteString, fromIndex: Long): Long {
        return delegateBuffer.indexOfElement(targetBytes, fromIndex)
    }

    open override fun inputStream(): InputStream {
        return delegateBuffer.inputStream()
    }

    open override fun isOpen(): Boolean {
        return delegateBuffer.isOpen()
    }

    /**
     * The peek source reads ahead in the shared Buffer without consuming it, and becomes invalid
     * once the shared Buffer is next read or closed.
     */
    open override fun peek(): BufferedSource {
        return delegateBuffer.peek()
    }

    open override fun rangeEquals(offset: Long, bytes: ByteString): Boolean{
        return delegateBuffer.rangeEquals(offset, bytes)
    }

    open override fun rangeEquals(
        offset: Long,
        bytes: ByteString,
        bytesOffset: Int,
        byteCount: Int
    ): Boolean {
        return delegateBuffer.rangeEquals(offset, bytes, bytesOffset, byteCount)
    }

    open override fun read(sink: ByteBuffer): Int {
        return delegateBuffer.read(sink)
    }

    open override fun read(sink: ByteArray): Int {
        return delegateBuffer.read(sink)
    }

    open override fun read(sink: ByteArray, offset: Int, byteCount: Int): Int {
        return delegateBuffer.read(sink, offset, byteCount)
    }

    /**
     * Returns -1 when the shared Buffer is empty, since a Buffer has no upstream to refill from.
     */
    open override fun read(sink: Buffer, byteCount: Long): Long {
        return delegateBuffer.read(sink, byteCount)
    }

    open override fun readAll(sink: Sink): Long {
        return delegateBuffer.readAll(sink)
    }

    open override fun readByte(): Byte {
        return delegateBuffer.readByte()
    }

    open override fun readByteArray(): ByteArray {
        return delegateBuffer.readByteArray()
    }

    open override fun readByteArray(byteCount: Long): ByteArray {
        return delegateBuffer.readByteArray(byteCount)
    }

    open override fun readByteString(): ByteString {
        return delegateBuffer.readByteString()
    }

    open override fun readByteString(byteCount: Long): ByteString {
        return delegateBuffer.readByteString(byteCount)
    }

    open override fun readDecimalLong(): Long {
        return delegateBuffer.readDecimalLong()
    }

    open override fun readFully(sink: Buffer, byteCount: Long) {
        delegateBuffer.readFully(sink, byteCount)
    }

    open override fun readFully(sink: ByteArray) {
        delegateBuffer.readFully(sink)
    }

    open override fun readHexadecimalUnsignedLong(): Long {
        return delegateBuffer.readHexadecimalUnsignedLong()
    }

    open override fun readInt(): Int {
        return delegateBuffer.readInt()
    }

    open override fun readIntLe(): Int {
        return delegateBuffer.readIntLe()
    }

    open override fun readLong(): Long {
        return delegateBuffer.readLong()
    }

    open override fun readLongLe(): Long {
        return delegateBuffer.readLongLe()
    }

    open override fun readShort(): Short {
        return delegateBuffer.readShort()
    }

    open override fun readShortLe(): Short {
        return delegateBuffer.readShortLe()
    }

    open override fun readString(byteCount: Long, charset: Charset): String {
        return delegateBuffer.readString(byteCount, charset)
    }

    open override fun readString(charset: Charset): String {
        return delegateBuffer.readString(charset)
    }

    open override fun readUtf8(): String {
        return delegateBuffer.readUtf8()
    }

    open override fun readUtf8(byteCount: Long): String {
        return delegateBuffer.readUtf8(byteCount)
    }

    open override fun readUtf8CodePoint(): Int {
        return delegateBuffer.readUtf8CodePoint()
    }

    open override fun readUtf8Line(): String? {
        return delegateBuffer.readUtf8Line()
    }

    open override fun readUtf8LineStrict(): String {
        return delegateBuffer.readUtf8LineStrict()
    }

    open override fun readUtf8LineStrict(limit: Long): String {
        return delegateBuffer.readUtf8LineStrict(limit)
    }

    /**
     * A Buffer answers only from what it already holds: true when at least byteCount bytes are
     * buffered, with no attempt to load the wrapped content.
     */
    open override fun request(byteCount: Long): Boolean {
        return delegateBuffer.request(byteCount)
    }

    open override fun require(byteCount: Long) {
        delegateBuffer.require(byteCount)
    }

    open override fun select(options: Options): Int {
        return delegateBuffer.select(options)
    }

    open override fun skip(byteCount: Long) {
        delegateBuffer.skip(byteCount)
    }

    open override fun timeout(): Timeout {
        return delegateBuffer.timeout()
    }

    @Deprecated(
        message = "moved to val: use getBuffer() instead",
        replaceWith = ReplaceWith("buffer"),
        level = DeprecationLevel.WARNING
    )
    open override fun buffer(): Buffer {
        return delegateBuffer.buffer()
    }

    /**
     * This is the only route to the wrapped content, and only the Uri subclass uses the Context.
     * After the first call, each call returns the same partly read object, so a later reader
     * continues where the previous one stopped.
     */
    abstract fun getActualBufferedSource(context: Context): BufferedSource

    private class FileBufferedSource(
        actual: File,
        mimeType: String?
    ) : SELazyBufferedSource<File>(
        actual = actual,
        mimeType = mimeType
    ){
        /**
         * Opened on first access and kept. Kotlin's default lazy is synchronized, so concurrent
         * first calls still open the file only once. A missing file fails on that first access.
         */
        private val actualBuffer: BufferedSource by lazy {
            actual.source().buffer()
        }

        override fun getActualBufferedSource(context: Context): BufferedSource {
            return actualBuffer
        }
    }

    private class UriBufferedSource(
        actual: Uri,
        mimeType: String?
    ) : SELazyBufferedSource<Uri>(
        actual = actual,
        mimeType = mimeType
    ){
        /**
         * Null until the first successful open; a failed open throws and leaves it null, so the
         * next call tries again.
         */
        private var actualBuffer: BufferedSource? = null

        override fun getActualBufferedSource(context: Context): BufferedSource {
            return actualBuffer ?: run {
                // Contact display-photo URIs are read through an asset file descriptor opened in
                // "r" mode, and every other URI goes through openInputStream; a null from either
                // path becomes an IllegalStateException naming the URI.
                val source = if (isContactPhotoUri(actual)) {
                    context.contentResolver.openAssetFileDescriptor(actual, "r")?.createInputStream()
                        ?: error("Unable to find a contact photo associated with '$actual'.")
                } else {
                    context.contentResolver.openInputStream(actual) ?: error("Unable to open '$actual'.")
                }
                // The stream is wrapped once and cached, so later calls neither reopen nor rewind
                // it.
                source.source().buffer().also { actualBuffer = it }
            }
        }

        private fun isContactPhotoUri(data: Uri): Boolean {
            return data.authority == ContactsContract.AUTHORITY &&
                data.lastPathSegment == ContactsContract.Contacts.Photo.DISPLAY_PHOTO
        }
    }

    private class NetworkBufferedSource(
        actual: LazyNetworkFetch,
        mimeType: String?
    ) : SELazyBufferedSource<LazyNetworkFetch>(
        actual = actual,
        mimeType = mimeType
    ){
        /**
         * The first caller blocks its own thread in runBlocking until actual.fetch() completes,
         * and the result is reused; if fetch throws, the exception propagates and lazy retries on
         * the next access.
         */
        private val actualBuffer: BufferedSource by lazy {
            runBlocking { actual.fetch() }
        }

        override fun getActualBufferedSource(context: Context): BufferedSource {
            return actualBuffer
        }
    }


}
