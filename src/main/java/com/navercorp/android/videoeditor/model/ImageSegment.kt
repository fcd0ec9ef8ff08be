/*
 * Represents a still image on the timeline, with its attribute data kept beside the timing fields
 * inherited from Segment. Both copy methods deep-copy the image data, then let copyInternal carry
 * over speed, start, range and the id. Parcelling writes the image first and the base fields
 * after, and the parcel constructor reads them in that same order. A builder sets a path or color
 * and a start time.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.ImageSegmentRetriever

data class ImageSegment(
    val image: ImageAttributeData
) : VideoSegment(), ImageSegmentRetriever, Parcelable {
    override fun getSourcePath() = image.path

    override fun isFixedSourceLength(): Boolean = false

    override fun retrieveImageAttribute() = image

    /**
     * Differs from copySegment only in keeping this id rather than drawing a new random one.
     */
    override fun copyWithSameId(): VideoSegment {
        return this.copy(image = image.copy()).also {
            copyInternal(it, true)
        }
    }

    override fun copySegment(): VideoSegment {
        return this.copy(image = image.copy()).also {
            copyInternal(it, false)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ImageAttributeData>(ImageAttributeData::class.java.classLoader)
            ?: ImageAttributeData()
    ) {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
        super.writeToParcel(parcel, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSegment) return false
        // The base check compares id, speed, start and range, so a copySegment copy is unequal to
        // its source.
        if (!super.equals(other)) return false
        if (image != other.image) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    class Builder {
        var startTime: Long = 0

        var path: String? = null
        var color: Int? = null

        fun build() = ImageSegment(
            image = ImageAttributeData(
                path = path,
                color = color
            )
        ).apply {
            // Every built image gets the range 0 to 5000, whatever its source.
            timeRange = SegmentTimeRange(
                start = 0, end = 5000
            )
            playbackStartTime = startTime
        }
    }

    companion object {
        fun create(block: Builder.() -> Unit) = Builder().apply(block).build()

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageSegment> {
            override fun createFromParcel(source: Parcel) = ImageSegment(source)

            override fun newArray(size: Int) = arrayOfNulls<ImageSegment?>(size)
        }
    }
}
