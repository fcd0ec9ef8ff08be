/*
 * Keeps up to maxSize spare ARGB_8888 bitmaps, each toPx(80) pixels square, for reuse.
 * createOrReuseBitmap hands back the oldest pooled bitmap or a new one. reuseBitmap either stores
 * the bitmap or recycles it once the pool is full. One lock guards every access to the list.
 */
package com.naver.android.ndrive.ui.map

import android.graphics.Bitmap
import android.graphics.Color

import com.naver.android.ndrive.utils.toPx

class SimpleMarkerBitmapPool(val maxSize: Int) {
    private val lock = Any()
    private val bitmaps = ArrayList<Bitmap>()

    private fun createBlankBitmap(): Bitmap {
        return Bitmap.createBitmap(toPx(80), toPx(80), Bitmap.Config.ARGB_8888)
    }

    private fun pollPooledBitmap(): Bitmap? {
        synchronized(lock) {
            val bitmap = bitmaps.removeFirstOrNull()
            // A pooled bitmap still holds its earlier drawing, so it is cleared to transparent
            // before it is handed out.
            bitmap?.eraseColor(Color.TRANSPARENT)
            return bitmap
        }
    }

    fun clear() {
        synchronized(lock) {
            bitmaps.forEach { it?.recycle() }
            bitmaps.clear()
        }
    }

    fun createOrReuseBitmap(): Bitmap {
        return pollPooledBitmap() ?: createBlankBitmap()
    }

    fun reuseBitmap(bitmap: Bitmap) {
        synchronized(lock) {
            if (bitmaps.size < maxSize) {
                bitmaps.add(bitmap)
            } else {
                bitmap.recycle()
            }
        }
    }
}
