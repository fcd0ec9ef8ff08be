/*
 * Adds one image attribute to the video segment fields and keeps it non-null. It starts as an
 * empty ImageAttributeData, a null read from the Parcel falls back to a new one, and copyFrom
 * takes the retriever's non-null image. The parent's parcel fields are written and read before the
 * image.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.ImageSegmentRetriever

class ImageSegmentData : VideoSegmentDataWrapper, ImageSegmentRetriever, Parcelable {
    var image = ImageAttributeData()

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        image = parcel.readParcelable(ImageAttributeData::class.java.classLoader) ?: ImageAttributeData()
    }

    fun copyFrom(retriever: ImageSegmentRetriever) {
        super.copyFrom(retriever)
        // copy() gives this segment its own image object, so edits here don't change the source.
        image = retriever.retrieveImageAttribute().copy()
    }

    constructor(retriever: ImageSegmentRetriever) : super() {
        copyFrom(retriever)
    }

    override fun hashCode(): Int {
        return combineHash(super.hashCode(), image)
    }

    /**
     * Returns the live field rather than a copy.
     */
    override fun retrieveImageAttribute(): ImageAttributeData {
        return image
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSegmentData> = object : Parcelable.Creator<ImageSegmentData> {
            override fun createFromParcel(parcel: Parcel): ImageSegmentData {
                return ImageSegmentData(parcel)
            }

            override fun newArray(size: Int): Array<ImageSegmentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
