/*
 * Holds one image of a group layout with its pixel size and the ratios a layout gives it, and
 * derives the cell's drawn size from them. The size comes from the constructor's point, or is read
 * from a local file when that point is not positive. getPaths turns the source into a file path on
 * the IO dispatcher, and saves remote images as PNG files. The item is Parcelable, and the parcel
 * constructor reads fields in the same order writeToParcel writes them.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.ParcelCompat
import coil.request.ImageRequest
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.model.ImageSource
import com.navercorp.android.smarteditor.commons.util.ImageContainer
import com.navercorp.android.smarteditor.commons.util.makeDecodedFileName
import com.navercorp.android.smarteditor.commons.util.SEImageUtil
import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class GroupImageCellItem @JvmOverloads constructor(
    val source: ImageSource,
    point: Point,
    var widthRatio: Double = 0.0,
    var cellRatio: Float = 0f,

    val internalResource: Boolean = true,
) : Parcelable, ImageContainer {

    var width: Int = point.x
        private set
    var height: Int = point.y
        private set

    init {
        // Read the size from the local file when none was given
        if (source is ImageSource.Local && (width <= 0 || height <= 0)) {
            // Failures are swallowed, so width or height can stay zero or negative; cellWidth and
            // cellHeight then fall back to 1.
            runCatching {
                val size = SEImageUtil.getImageSizeFromPath(source.value)
                width = size.x
                height = size.y
            }
        }
    }

    /**
     * Scales the width by cellRatio, truncating and never going below 1. For example, width 1200
     * with ratio 0.25 gives 300, and width 2 with ratio 0.1 gives 1.
     */
    val cellWidth: Int
        get() = (width * cellRatio).toInt().coerceAtLeast(1)

    val cellHeight: Int
        get() = (height * cellRatio).toInt().coerceAtLeast(1)

    val format: Format
        get() = if (source.isGif()) Format.GIF else Format.OTHER

    override val imageCount: Int
        get() = 1

    suspend fun getPaths(context: Context): String? = withContext(SEDispatchers.IO) {
        if (source is ImageSource.Local) return@withContext source.value
        val remotePath = (source as? ImageSource.Remote)?.value ?: return@withContext null

        val imageLoader = context.seImageLoader
        val request = ImageRequest.Builder(context).data(remotePath).build()
        // A failed or empty load gives no drawable, so the result is a null path and no file is
        // written.
        val bitmap = imageLoader.execute(request).drawable?.toBitmap() ?: return@withContext null

        try {
            val fileName = makeDecodedFileName(remotePath) ?: return@withContext null
            val directoryFile =
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return@withContext null
            val file = File(directoryFile, fileName)
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }

            file.absolutePath
        } catch (e: Throwable) {
            // Rethrows if the coroutine was cancelled, so cancellation is not turned into a null
            // result like an I/O error.
            this@withContext.ensureActive()

            null
        }
    }

    /**
     * Reads in the same order writeToParcel writes, and throws if the source or point is missing.
     * A positive stored size skips the file lookup in init.
     */
    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(parcel, ImageSource::class.java.classLoader, ImageSource::class.java)
            ?: throw IllegalArgumentException("Required value was null."),
        ParcelCompat.readParcelable(parcel, Point::class.java.classLoader, Point::class.java)
            ?: throw IllegalArgumentException("Required value was null."),
        parcel.readDouble(),
        parcel.readFloat(),
        parcel.readByte() != 0.toByte(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(source, flags)
        // Writes the resolved size, not the constructor's point, so the size read in init survives
        // the round trip.
        parcel.writeParcelable(Point(width, height), flags)
        parcel.writeDouble(widthRatio)
        parcel.writeFloat(cellRatio)
        parcel.writeByte(if (internalResource) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GroupImageCellItem> {
        override fun createFromParcel(parcel: Parcel): GroupImageCellItem {
            return GroupImageCellItem(parcel)
        }

        override fun newArray(size: Int): Array<GroupImageCellItem?> {
            return arrayOfNulls(size)
        }
    }
}
