/*
 * Models a text overlay segment: a text attribute, an optional rendered image path, an alignment,
 * a newText flag, and a position stored as center ratios next to a recorded screen size. It moves
 * through Android Parcel, and writeToParcel and the parcel constructor share one fixed field order
 * that ends with the base Segment state. Both copy methods first use the data class copy() for the
 * constructor properties, then copyStateTo for the body properties and base state. Equality and
 * hashing combine the base Segment result with playback start, duration, text fields, alignment
 * and newText.
 */
package com.navercorp.android.videoeditor.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videoeditor.model.helper.TextAlignType
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils.dpToPixel
import com.navercorp.android.videosdklib.model.attribute.TextAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.TextSegmentRetriever
import kotlin.jvm.JvmField

data class TextSegment(
    var textAttribute: TextAttributeData,
    var textImagePath: String? = null,
) : Segment(), TextSegmentRetriever, Parcelable {
    /**
     * Stored, copied and parceled together with the two center ratios below. None of these four
     * fields takes part in equals or hashCode.
     */
    var originScreenWidth = 0
    var originScreenHeight = 0
    var horizontalCenterRatio = 0F
    var verticalCenterRatio = 0F
    var alignment: TextAlignType = TextAlignType.CENTER
    var newText: Boolean = false

    /**
     * Reads fields in exactly the order writeToParcel writes them: text attribute, image path,
     * alignment name, newText flag, screen size and center ratios, then the base Segment state. Changing either side alone corrupts every later
     * field.
     */
    constructor(parcel: Parcel) : this(
        textAttribute = parcel.readParcelable(TextAttributeData::class.java.classLoader) ?: TextAttributeData(),
        textImagePath = parcel.readString(),
    ) {
        // A null string falls back to LEFT, not to the CENTER default of the field. A name that
        // TextAlignType does not contain makes valueOf throw IllegalArgumentException.
        alignment = parcel.readString()?.let { TextAlignType.valueOf(it) } ?: TextAlignType.LEFT
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        newText = parcel.readByte() != 0.toByte()
        originScreenWidth = parcel.readInt()
        originScreenHeight = parcel.readInt()
        horizontalCenterRatio = parcel.readFloat()
        verticalCenterRatio = parcel.readFloat()
        // The base Segment state is read last because writeToParcel calls super.writeToParcel
        // after the subclass fields.
        readFromParcel(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextSegment> = object : Parcelable.Creator<TextSegment> {
            override fun createFromParcel(source: Parcel): TextSegment {
                return TextSegment(source)
            }

            override fun newArray(size: Int): Array<TextSegment?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The new segment gets a font size of 20 dp converted to pixels, the given start time and
         * image path, and a SegmentTimeRange built from 0L and 3000L.
         */
        fun getDefaultText(
            context: Context,
            playbackStartTime: Long,
            textImagePath: String?,
        ): TextSegment {
            return TextSegment(
                textAttribute = TextAttributeData(
                    fontSize = dpToPixel(20F),
                ),
                textImagePath = textImagePath,
            ).apply {
                this.playbackStartTime = playbackStartTime
                this.timeRange = SegmentTimeRange(0L, 3000L)
            }
        }
    }

    /**
     * Calls copy() on textAttribute, so the new segment does not hold the same TextAttributeData
     * instance, then passes generatedId false to copyInternal.
     */
    override fun copySegment(): TextSegment {
        return copy(
            textAttribute = textAttribute.copy(),
            textImagePath = textImagePath,
        ).apply {
            this@TextSegment.copyStateTo(this, generatedId = false)
        }
    }

    /**
     * Differs from copySegment only in passing generatedId true to copyInternal.
     */
    override fun copyWithSameId(): TextSegment {
        return copy(
            textAttribute = textAttribute.copy(),
            textImagePath = textImagePath,
        ).apply { this@TextSegment.copyStateTo(this, generatedId = true) }
    }

    /**
     * Properties declared in the class body are not part of the data class copy(), so alignment
     * and newText and the screen placement fields are copied here by hand.
     */
    private fun copyStateTo(newTextSegment: TextSegment, generatedId: Boolean) {
        // The base state goes first, then every body property that the data class copy() leaves at
        // its default.
        super.copyInternal(newTextSegment, generatedId)
        newTextSegment.alignment = alignment
        newTextSegment.newText = newText
        newTextSegment.originScreenWidth = originScreenWidth
        newTextSegment.originScreenHeight = originScreenHeight
        newTextSegment.horizontalCenterRatio = horizontalCenterRatio
        newTextSegment.verticalCenterRatio = verticalCenterRatio
    }

    override fun retrieveTextAttribute(): TextAttributeData = textAttribute
    override fun retrieveTextImagePath(): String? = textImagePath

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay in the same order as the reads in the parcel constructor; a change on only one
        // side shifts every later field.
        dest.writeParcelable(textAttribute, flags)
        dest.writeString(textImagePath)
        dest.writeString(alignment.name)
        dest.writeByte(if (newText) 1 else 0)
        dest.writeInt(originScreenWidth)
        dest.writeInt(originScreenHeight)
        dest.writeFloat(horizontalCenterRatio)
        dest.writeFloat(verticalCenterRatio)
        super.writeToParcel(dest, flags)
    }

    /**
     * Screen size and center ratios are not compared, so two segments that differ only in
     * placement count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSegment) return false
        if (!super.equals(other)) return false

        if (playbackStartTime != other.playbackStartTime) return false
        // Compares only timeRange.duration rather than the whole timeRange object.
        if (timeRange.duration != other.timeRange.duration) return false
        if (textAttribute != other.textAttribute) return false
        if (textImagePath != other.textImagePath) return false
        if (alignment != other.alignment) return false
        if (newText != other.newText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + textAttribute.hashCode()
        result = 31 * result + (textImagePath?.hashCode() ?: 0)
        // Uses the same fields as equals, plus id.
        result = 31 * result + id.hashCode()
        result = 31 * result + playbackStartTime.hashCode()
        result = 31 * result + timeRange.duration.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + newText.hashCode()
        return result
    }
}
