/*
 * Holds a cover segment's image, media, cover type, title and date text, and cover image path on
 * top of the video segment fields. Values come in from any CoverSegmentRetriever or a Parcel and
 * go out through the retrieve methods or writeToParcel. The Parcel constructor must read in
 * exactly the order writeToParcel writes, with the parent's fields first in both.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.CoverType
import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.attribute.TextAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.CoverSegmentRetriever

class CoverSegmentData : VideoSegmentDataWrapper, CoverSegmentRetriever, Parcelable {
    var image: ImageAttributeData? = null
    var media: MediaAttributeData? = null
    /**
     * Defaults to NONE, so a new segment has a defined type even when no other cover field is set.
     */
    var coverType: CoverType = CoverType.NONE
    var titleText: TextAttributeData? = null
    var dateText: TextAttributeData? = null
    var coverImagePath: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        image = parcel.readParcelable(ImageAttributeData::class.java.classLoader)
        media = parcel.readParcelable(MediaAttributeData::class.java.classLoader)
        coverType = parcel.readSerializable() as CoverType
        titleText = parcel.readParcelable(TextAttributeData::class.java.classLoader)
        dateText = parcel.readParcelable(TextAttributeData::class.java.classLoader)
        coverImagePath = parcel.readString()
    }

    /**
     * Runs the parent copy first, then copies each attribute object with copy(), so later edits
     * here don't reach the retriever's objects. A null attribute stays null through ?., and the
     * type and path are assigned directly.
     */
    fun copyFrom(retriever: CoverSegmentRetriever) {
        super.copyFrom(retriever)
        image = retriever.retrieveImageAttribute()?.copy()
        media = retriever.retrieveMediaAttribute()?.copy()
        coverType = retriever.retrieveCoverType()
        titleText = retriever.retrieveTitleTextAttribute()?.copy()
        dateText = retriever.retrieveDateTextAttribute()?.copy()
        coverImagePath = retriever.retrieveCoverImagePath()
    }

    /**
     * The retriever's values replace the defaults set by super(), including NONE for the cover
     * type.
     */
    constructor(retriever: CoverSegmentRetriever) : super() {
        copyFrom(retriever)
    }

    override fun hashCode(): Int {
        // Folds the parent's hash and each cover field, in declaration order, through combineHash,
        // where a null field counts as 0.
        return combineHash(super.hashCode(), image, media, coverType, titleText, dateText, coverImagePath)
    }

    override fun retrieveCoverImagePath(): String? {
        return coverImagePath
    }

    override fun retrieveCoverType(): CoverType {
        return coverType
    }

    override fun retrieveDateTextAttribute(): TextAttributeData? {
        return dateText
    }

    /**
     * Each retrieve method returns the live field rather than a copy, so the caller shares that
     * object with this segment.
     */
    override fun retrieveImageAttribute(): ImageAttributeData? {
        return image
    }

    override fun retrieveMediaAttribute(): MediaAttributeData? {
        return media
    }

    override fun retrieveTitleTextAttribute(): TextAttributeData? {
        return titleText
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(image, flags)
        dest.writeParcelable(media, flags)
        dest.writeSerializable(coverType)
        dest.writeParcelable(titleText, flags)
        dest.writeParcelable(dateText, flags)
        dest.writeString(coverImagePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverSegmentData> = object : Parcelable.Creator<CoverSegmentData> {
            override fun createFromParcel(parcel: Parcel): CoverSegmentData {
                return CoverSegmentData(parcel)
            }

            override fun newArray(size: Int): Array<CoverSegmentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
