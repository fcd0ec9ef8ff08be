/*
 * Models a cover segment whose picture comes from one of three sources, a video, an image or a
 * plain color, chosen by the private sourceType. It also carries an image attribute, a title text,
 * a date text, a cover style and an optional rendered cover image path. setCoverSourceType
 * switches the source. getSourcePath, isFixedSourceLength, isValidSource and
 * updateCoverSourceLength all branch on that choice. The Builder makes a black color cover with
 * white texts spanning 0 to 5000. Parcelling writes the fields in a fixed order that the parcel
 * constructor reads back, with base segment state last, and both copy methods duplicate the
 * attribute objects.
 */
package com.navercorp.android.videoeditor.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videosdklib.model.attribute.CoverType
import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.attribute.TextAttributeData
import com.navercorp.android.videosdklib.model.segment.retriever.CoverSegmentRetriever

data class CoverSegment(
    val isTitleCover: Boolean = true,
    var coverType: CoverStyleType = CoverStyleType.COVER_NONE,
    private var sourceType: CoverSourceType = CoverSourceType.COLOR,
    var media: MediaAttributeData? = null,
    val image: ImageAttributeData,
    val titleText: TextAttributeData,
    val dateText: TextAttributeData,
    var coverImagePath: String? = null,
) : VideoSegment(), CoverSegmentRetriever, Parcelable {

    companion object {

        /**
         * Runs the block against a fresh Builder and builds from it, so create { titleCover =
         * false } gives a segment with isTitleCover false and all other Builder defaults.
         */
        fun create(block: Builder.() -> Unit): CoverSegment {
            val builder = Builder()
            builder.block()

            return builder.build()
        }

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CoverSegment> =
            object : Parcelable.Creator<CoverSegment> {
                override fun createFromParcel(source: Parcel): CoverSegment {
                    return CoverSegment(source)
                }

                override fun newArray(size: Int): Array<CoverSegment?> {
                    return arrayOfNulls(size)
                }
            }
    }

    enum class CoverSourceType {
        VIDEO, IMAGE, COLOR
    }

    /**
     * Only one source is reported. A COLOR cover yields null because no file backs it, even if
     * image.path still holds a value.
     */
    override fun getSourcePath(): String? {
        return when (sourceType) {
            CoverSourceType.VIDEO -> media?.path

            CoverSourceType.IMAGE -> image.path

            CoverSourceType.COLOR -> null
        }
    }

    /**
     * Only a video source reports a fixed length; image and color covers report false.
     */
    override fun isFixedSourceLength(): Boolean {
        return sourceType == CoverSourceType.VIDEO
    }

    /**
     * A color cover has no file to check, so it is always valid; video and image sources defer to
     * the base check.
     */
    override fun isValidSource(): Boolean {
        return when (sourceType) {
            CoverSourceType.VIDEO,
            CoverSourceType.IMAGE ->
                super.isValidSource()

            CoverSourceType.COLOR -> {
                true
            }
        }
    }

    /**
     * Sets the end of the time range from how old.sourceType compares with this segment's own
     * source type, and returns the result of updateSourceLength. From VIDEO to VIDEO it uses
     * newLength. From VIDEO to IMAGE or COLOR it uses 5000. From IMAGE or COLOR to VIDEO it uses
     * newLength. Any other pair returns false and leaves timeRange untouched.
     */
    fun updateCoverSourceLength(old: CoverSegment, newLength: Long): Boolean {
        return when (old.sourceType) {
            CoverSourceType.VIDEO -> {
                // 5000 matches the length the Builder gives a new cover, so leaving a video source
                // falls back to the default span.
                val length = if (sourceType == CoverSourceType.VIDEO) newLength else 5000L
                timeRange.end = length
                updateSourceLength(length)
            }

            CoverSourceType.IMAGE,
            CoverSourceType.COLOR -> {
                if (sourceType == CoverSourceType.VIDEO) {
                    val length = newLength
                    timeRange.end = length

                    updateSourceLength(length)
                } else {
                    false
                }
            }
        }
    }

    override fun retrieveCoverImagePath(): String? {
        return coverImagePath
    }

    /**
     * Both COVER_NONE and EMPTY_STYLE map to CoverType.NONE. The when has no else, so a new
     * CoverStyleType constant will not compile until it is mapped here.
     */
    override fun retrieveCoverType(): CoverType {
        return when (coverType) {
            CoverStyleType.COVER_NONE -> CoverType.NONE
            CoverStyleType.EMPTY_STYLE -> CoverType.NONE
            CoverStyleType.TITLE_COVER_A -> CoverType.TRAVEL
            CoverStyleType.TITLE_COVER_B -> CoverType.NEON
            CoverStyleType.TITLE_COVER_C -> CoverType.DAILY
            CoverStyleType.TITLE_COVER_D -> CoverType.LOVE
            CoverStyleType.TITLE_COVER_E -> CoverType.MORNING
            CoverStyleType.TITLE_COVER_F -> CoverType.GOLDEN
            CoverStyleType.ENDING_COVER_A -> CoverType.BY
            CoverStyleType.ENDING_COVER_B -> CoverType.END
            CoverStyleType.ENDING_COVER_C -> CoverType.DIRECT
        }
    }

    override fun retrieveMediaAttribute(): MediaAttributeData? {
        return media
    }

    override fun retrieveImageAttribute(): ImageAttributeData? {
        return image
    }

    override fun retrieveTitleTextAttribute(): TextAttributeData? {
        return titleText
    }

    override fun retrieveDateTextAttribute(): TextAttributeData? {
        return dateText
    }

    /**
     * Clears the data of the two sources not chosen. It never fills in the new source, so the
     * caller must set media, image.path or image.color afterwards. For example, switching to IMAGE
     * nulls media and image.color and leaves image.path as it was.
     */
    fun setCoverSourceType(type: CoverSourceType) {
        this.sourceType = type
        when (type) {
            CoverSourceType.VIDEO -> {
                image.path = null
                image.color = null
            }

            CoverSourceType.IMAGE -> {
                media = null
                image.color = null
            }

            CoverSourceType.COLOR -> {
                image.path = null
                media = null
            }
        }
    }

    private fun getSourceType(): CoverSourceType {
        return sourceType
    }

    /**
     * The only setting is titleCover. Style, source, colors and length are fixed in build().
     */
    class Builder {
        var titleCover: Boolean = true

        fun build(): CoverSegment {
            val image = ImageAttributeData().apply {
                color = Color.BLACK
            }

            val title = TextAttributeData().apply {
                fontColor = Color.WHITE
            }

            val date = TextAttributeData().apply {
                fontColor = Color.WHITE
            }

            return CoverSegment(
                isTitleCover = titleCover,
                coverType = CoverStyleType.COVER_NONE,
                sourceType = CoverSourceType.COLOR,
                image = image,
                titleText = title,
                dateText = date,
            ).apply {
                // Every built cover starts 5000 long at position 0, the same value
                // updateCoverSourceLength uses as its fallback.
                timeRange = SegmentTimeRange(0, 5000)
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null image or text becomes a fresh empty
     * attribute, while media may stay null. coverImagePath is not in the parcel, so it comes back
     * as its default, null.
     */
    constructor(parcel: Parcel) : this(
        isTitleCover = parcel.readInt() != 0,
        coverType = parcel.readSerializable() as CoverStyleType,
        sourceType = parcel.readSerializable() as CoverSourceType,
        media = parcel.readParcelable(MediaAttributeData::class.java.classLoader),
        image = parcel.readParcelable(ImageAttributeData::class.java.classLoader)
            ?: ImageAttributeData(),
        titleText = parcel.readParcelable(TextAttributeData::class.java.classLoader)
            ?: TextAttributeData(),
        dateText = parcel.readParcelable(TextAttributeData::class.java.classLoader)
            ?: TextAttributeData(),
    ) {
        // Base segment state is written last, so it must also be read last.
        super.readFromParcel(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isTitleCover) 1 else 0)
        dest.writeSerializable(this.coverType)
        dest.writeSerializable(this.sourceType)
        dest.writeParcelable(this.media, flags)
        dest.writeParcelable(this.image, flags)
        dest.writeParcelable(this.titleText, flags)
        dest.writeParcelable(this.dateText, flags)
        // Base state goes after the cover fields to match the read order in the parcel
        // constructor.
        super.writeToParcel(dest, flags)
    }

    /**
     * The data-class copy alone would share the mutable attribute objects. Copying each one keeps
     * edits to the duplicate from reaching this segment. This method and copyWithSameId differ
     * only in the false passed to copyInternal.
     */
    override fun copySegment(): CoverSegment {
        return this.copy(
            media = this.media?.copy(),
            image = this.image.copy(),
            titleText = this.titleText.copy(),
            dateText = this.dateText.copy(),
        ).also {
            this.copyInternal(it, false)
        }
    }

    override fun copyWithSameId(): CoverSegment {
        return this.copy(
            media = this.media?.copy(),
            image = this.image.copy(),
            titleText = this.titleText.copy(),
            dateText = this.dateText.copy(),
        ).also {
            this.copyInternal(it)
        }
    }

    // Equality and hash also take the base segment state into account.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoverSegment) return false
        if (!super.equals(other)) return false

        if (isTitleCover != other.isTitleCover) return false
        if (coverType != other.coverType) return false
        if (sourceType != other.sourceType) return false
        if (media != other.media) return false
        if (image != other.image) return false
        if (titleText != other.titleText) return false
        if (dateText != other.dateText) return false
        if (coverImagePath != other.coverImagePath) return false

        return true
    }

    /**
     * Starts from the base hash and folds in the same fields that equals compares, with factor 31;
     * a null media or coverImagePath adds 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isTitleCover.hashCode()
        result = 31 * result + coverType.hashCode()
        result = 31 * result + sourceType.hashCode()
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + titleText.hashCode()
        result = 31 * result + dateText.hashCode()
        result = 31 * result + (coverImagePath?.hashCode() ?: 0)
        return result
    }
}
