/*
 * Holds one image or video from the gallery with its metadata, and writes it to a Parcel in a
 * fixed field order that the Parcel constructor reads back. Identity rests only on path and
 * mimeType. The image and video counts come from an exact match of mimeType against the MimeType
 * constants.
 */
package com.navercorp.smarteditor.gallerypicker.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.navercorp.android.smarteditor.commons.util.ImageContainer
import com.navercorp.android.smarteditor.commons.util.VideoContainer
import java.util.Locale

/**
 * 갤러리의 이미지/동영상 아이템 클래스입니다.
 */
@Keep
open class GalleryItem @JvmOverloads constructor(
    /**
     * 이미지/동영상의 경로
     */
    var path: String? = null,

    /**
     * 이미지/동영상의 MimeType
     *
     * [MimeType] 참조
     */
    val mimeType: String,
) : ImageContainer, VideoContainer, Parcelable {
    /**
     * 이미지/동영상의 ID
     */
    var id: String? = null

    /**
     * 이미지/동영상의 생성시각
     */
    var dateTaken: Long = 0

    /**
     * 이미지/동영상의 가로길이
     */
    var width: Int = 0

    /**
     * 이미지/동영상의 세로길이
     */
    var height: Int = 0

    /**
     * 이미지/동영상의 회전값
     */
    var orientation: Int = 0

    /**
     * 이미지/동영상의 길이
     */
    var videoDuration: Long = 0

    /**
     * 이미지/동영상의 생성포맷
     *
     * [GenerationFormat] 참조
     */
    @GalleryGenerationFormat
    var generationFormat: Int = GenerationFormat.UNCHECKED

    var bucketId: String? = null

    /**
     * 1 only when mimeType is exactly IMAGE; EXTRA and any other string count as neither image nor
     * video.
     */
    override val imageCount: Int
        get() = if (mimeType == MimeType.IMAGE) 1 else 0

    override val videoCount: Int
        get() = if (mimeType == MimeType.VIDEO) 1 else 0

    /**
     * Whole minutes and leftover seconds, both truncated, and minutes never roll into hours:
     * 125000 ms gives 02:05 and 3725000 ms gives 62:05.
     */
    val formattedDuration: String get() {
        val minutes = videoDuration / 1000 / 60
        val seconds = videoDuration / 1000 % 60

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    /**
     * Compares path and mimeType only, so subclass instances, or items with a different id or
     * bucketId, are equal when those two match; two null paths count as equal.
     */
    override fun equals(other: Any?) = (other as? GalleryItem)?.let {
        this.path == it.path && this.mimeType == it.mimeType
    } ?: false

    /**
     * Built from the same two fields as equals, so equal items hash alike; a null path becomes the
     * text null in the concatenation.
     */
    override fun hashCode() = (this.path + this.mimeType).hashCode()

    /**
     * 이미지/동영상의 MimeType 상수입니다.
     */
    object MimeType {
        const val EXTRA = "extra/*"
        const val IMAGE = "image/*"
        const val VIDEO = "video/*"
    }

    /**
     * 이미지/동영상의 생성포맷 상수입니다.
     */
    object GenerationFormat {
        const val NORMAL = 0
        const val VR360 = 1
        const val GIF = 2
        const val UNCHECKED = 99
    }

    /**
     * Reads in exactly the order writeToParcel writes; a null mimeType becomes an empty string.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString() ?: "") {
        id = parcel.readString()
        dateTaken = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        orientation = parcel.readInt()
        videoDuration = parcel.readLong()
        generationFormat = parcel.readInt()
        bucketId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(mimeType)
        parcel.writeString(id)
        parcel.writeLong(dateTaken)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(orientation)
        parcel.writeLong(videoDuration)
        parcel.writeInt(generationFormat)
        parcel.writeString(bucketId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GalleryItem> {
        override fun createFromParcel(parcel: Parcel) = GalleryItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<GalleryItem>(size)
    }
}
