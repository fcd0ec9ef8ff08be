/*
 * Carries a text attribute and an optional text image path directly on the base segment fields,
 * without the video wrapper that the image and cover segments use. The text attribute is never
 * null: it starts empty, a null read from the Parcel falls back to a new one, and copyFrom copies
 * the retriever's non-null one. writeToParcel appends the text and then the path after the base
 * fields, which is the order the Parcel constructor reads back.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.attribute.TextAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.TextSegmentRetriever

class TextSegmentData : SegmentData, TextSegmentRetriever, Parcelable {
    var text = TextAttributeData()
    var textImagePath: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        text = parcel.readParcelable(TextAttributeData::class.java.classLoader) ?: TextAttributeData()
        textImagePath = parcel.readString()
    }

    fun copyFrom(retriever: TextSegmentRetriever) {
        super.copyFrom(retriever)
        // The attribute is copied so this segment owns its own object, while the path String is
        // assigned directly.
        text = retriever.retrieveTextAttribute().copy()
        textImagePath = retriever.retrieveTextImagePath()
    }

    constructor(retriever: TextSegmentRetriever) : super() {
        copyFrom(retriever)
    }

    override fun hashCode(): Int {
        // textImagePath may be null, and combineHash counts a null as 0.
        return combineHash(super.hashCode(), text, textImagePath)
    }

    override fun retrieveTextAttribute(): TextAttributeData {
        return text
    }

    override fun retrieveTextImagePath(): String? {
        return textImagePath
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(text, flags)
        dest.writeString(textImagePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextSegmentData> = object : Parcelable.Creator<TextSegmentData> {
            override fun createFromParcel(parcel: Parcel): TextSegmentData {
                return TextSegmentData(parcel)
            }

            override fun newArray(size: Int): Array<TextSegmentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
