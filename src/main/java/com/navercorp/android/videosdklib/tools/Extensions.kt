/*
 * General helpers: a Parcelable.Creator builder, collection and list conveniences, resolving a Uri
 * to a file path, and releasing a MediaCodec while ignoring stop failures.
 */
package com.navercorp.android.videosdklib.tools

import android.content.ContentResolver
import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

inline fun <reified T : Parcelable> createParcel(
    crossinline createFromParcel: (Parcel) -> T?,
): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T? = createFromParcel(source)
        override fun newArray(size: Int): Array<out T?> = arrayOfNulls(size)
    }

/**
 * Collection<T>?이 null이거나 비어 있으면 true를 반환하는 확장함수.
 */
fun <T> Collection<T>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun <T> List<T>.nextOrNull(currentIndex: Int): T? {
    // For size 3, index 1 gives element 2 and index 2 gives null; a currentIndex below -1 throws.
    val nextIndex = currentIndex + 1
    return if (nextIndex < this.size) {
        this[currentIndex + 1]
    } else {
        null
    }
}

internal inline fun Uri.readFilePath(context: Context): String? {
    // Paths under /storage are returned without a query, content Uris are looked up through the
    // MediaStore DATA column, and any other Uri yields null.
    return if (path?.startsWith("/storage") == true) {
        path
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme, true)) {
        val cursor =
            context.contentResolver.query(this, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                ?: return null

        cursor.use {
            // On an empty cursor moveToFirst() returns false, and null is returned.
            if (!it.moveToFirst()) return@use null
            // getColumnIndexOrThrow throws if the result has no DATA column.
            it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
    } else {
        null
    }
}

internal inline fun MediaCodec.releaseWithoutException() {
    // stop() 실패 여부와 관계없이 release()를 호출.
    try {
        stop()
    } catch (e: IllegalStateException) {
        // Ignore media codec's IllegalStateException.
    } finally {
        // Only IllegalStateException from stop() is swallowed; other exceptions still propagate
        // after release() runs.
        release()
    }
}
