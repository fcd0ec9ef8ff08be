/*
 * Adds video presentation settings (rotation, flip, crop rectangle, scale, filter list and
 * transition) on top of SegmentData, and exposes them through the VideoSegmentWrapperRetriever
 * getters. The Parcel constructor and writeToParcel must handle the fields in the same order, with
 * the superclass portion first. copyFrom overwrites every one of these fields from any retriever.
 * getSourcePath chooses a source string based on the concrete subclass.
 */
package com.navercorp.android.videosdklib.model.segment

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.videosdklib.model.RectData
import com.navercorp.android.videosdklib.model.filter.FilterData
import com.navercorp.android.videosdklib.model.segment.retriever.VideoSegmentWrapperRetriever
import com.navercorp.android.videosdklib.model.transition.TransitionData
import com.navercorp.android.videosdklib.model.transition.TransitionType

abstract class VideoSegmentDataWrapper :
    SegmentData,
    VideoSegmentWrapperRetriever,
    Parcelable {

    constructor() : super()

    /**
     * Reads in exactly the order writeToParcel writes: rotation, flip, crop, scale, filters,
     * transition. If a null parcelable is read, crop and transition fall back to fresh defaults.
     */
    constructor(parcel: Parcel) : super(parcel) {
        rotation = parcel.readInt()
        flip = parcel.readSerializable() as FlipType
        cropPosition = parcel.readParcelable(RectData::class.java.classLoader) ?: RectData()
        scale = parcel.readFloat()
        // readList appends to the empty list the field initializer created before this body runs.
        parcel.readList(filters, FilterData::class.java.classLoader)
        transition = parcel.readParcelable(TransitionData::class.java.classLoader) ?: TransitionData()
    }

    var rotation: Int = 0
    var flip: FlipType = FlipType.NONE
    var cropPosition: RectData = RectData()
    var scale: Float = 1f
    var filters: ArrayList<FilterData> = ArrayList()
    /**
     * Default is no transition with a 0 duration.
     */
    var transition: TransitionData = TransitionData(TransitionType.NONE, 0L)

    /**
     * A clip gives its path. An image gives its path, or its color as a string when the path is
     * null. A cover prefers media, then image. Any other subclass, or a cover with neither media
     * nor image, yields "".
     */
    fun getSourcePath(): String {
        return when(this) {
            is ClipSegmentData -> {
                clip.path
            }
            is ImageSegmentData -> {
                image.path ?: image.color.toString()
            }
            is CoverSegmentData -> {
                if (media != null) {
                    media!!.path
                } else if (image != null) {
                    image!!.path ?: image!!.color.toString()
                } else {
                    ""
                }
            }
            else -> ""
        }
    }

    /**
     * Folds the superclass hash together with all six fields, so a change to any of them changes
     * the result.
     */
    override fun hashCode(): Int {
        return combineHash(
            super.hashCode(),
            rotation,
            flip,
            cropPosition,
            scale,
            filters,
            transition
        )
    }

    override fun retrieveCropPosition(): RectData {
        return cropPosition
    }

    override fun retrieveFilters(): List<FilterData> {
        return filters
    }

    override fun retrieveFlip(): FlipType {
        return flip
    }

    override fun retrieveRotation(): Int {
        return rotation
    }

    override fun retrieveScale(): Float {
        return scale
    }

    override fun retrieveTransition(): TransitionData {
        return transition
    }

    /**
     * Any change to this write order must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(rotation)
        dest.writeSerializable(flip)
        dest.writeParcelable(cropPosition, flags)
        dest.writeFloat(scale)
        dest.writeList(filters)
        dest.writeParcelable(transition, flags)
    }

    fun copyFrom(retriever: VideoSegmentWrapperRetriever) {
        super.copyFrom(retriever)
        rotation = retriever.retrieveRotation()
        flip = retriever.retrieveFlip()
        cropPosition = retriever.retrieveCropPosition()
        scale = retriever.retrieveScale()

        // Clearing first makes copyFrom replace this instance's filters instead of appending to
        // them.
        filters.clear()
        retriever.retrieveFilters().forEach {
            filters.add(it.copy())
        }

        // The transition also goes through copy(), like each filter.
        transition = retriever.retrieveTransition().copy()
    }
}
