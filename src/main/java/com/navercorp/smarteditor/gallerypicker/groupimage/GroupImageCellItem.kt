package com.navercorp.smarteditor.gallerypicker.groupimage

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * One picked image of the group image screen: its file path and its displayed size. The layout
 * editors of [GroupImageView] write cellRatio (and, for the collage, widthRatio) while measuring.
 */
class GroupImageCellItem @JvmOverloads constructor(
    val path: String,
    point: Point,
    var widthRatio: Double = 0.0,
    var cellRatio: Float = 0f,
) : Parcelable {

    val width: Int = point.x
    val height: Int = point.y

    /**
     * The image size scaled by cellRatio, never less than 1: width 800 at ratio 0.25 gives 200.
     */
    val cellWidth: Int
        get() = (width * cellRatio).toInt().coerceAtLeast(1)

    val cellHeight: Int
        get() = (height * cellRatio).toInt().coerceAtLeast(1)

    /**
     * False once the file is gone (deleted after it was picked); the cell then shows its
     * deleted placeholder and offers no preview.
     */
    fun isValidPath(): Boolean = File(path).exists()

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        Point(parcel.readInt(), parcel.readInt()),
        parcel.readDouble(),
        parcel.readFloat(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeDouble(widthRatio)
        parcel.writeFloat(cellRatio)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GroupImageCellItem> {
        override fun createFromParcel(parcel: Parcel): GroupImageCellItem = GroupImageCellItem(parcel)

        override fun newArray(size: Int): Array<GroupImageCellItem?> = arrayOfNulls(size)
    }
}
