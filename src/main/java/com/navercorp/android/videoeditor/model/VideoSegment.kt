/*
 * Models one clip on the editing timeline: its rotation, flip, scale, crop, outgoing transition,
 * per-filter settings and adjustment levels, on top of the timing kept by Segment. The video SDK
 * reads these through the retrieve methods, which turn this module's enums into SDK types and its
 * 0–100 integer intensities into floats. copyInternal copies the state into another segment, and
 * the Parcel methods must read fields in exactly the order they write them. The top-level
 * extensions work out timeline positions from playbackStartTime, timeRange.duration and the
 * transition, where overlapping transitions eat into the clip's end and the other kind is centred
 * on it.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videoeditor.model.type.AdjustType
import com.navercorp.android.videoeditor.model.type.FilterType
import com.navercorp.android.videoeditor.model.type.RotationType
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType
import com.navercorp.android.videosdklib.model.RectData
import com.navercorp.android.videosdklib.model.filter.FilterData
import com.navercorp.android.videosdklib.model.segment.FlipType
import com.navercorp.android.videosdklib.model.segment.retriever.VideoSegmentWrapperRetriever
import com.navercorp.android.videosdklib.model.transition.TransitionData
import java.io.File
import java.util.EnumMap
import kotlin.math.roundToLong

abstract class VideoSegment : Segment(), VideoSegmentWrapperRetriever, Parcelable {
    var rotation = RotationType.DEGREE_0
    var flip = FlipType.NONE
    var scale: Float = 1.0f

    var cropPosition = RectData()
    var transition = Transition(TransitionType.NONE, TransitionDurationType.DURATION_0_0)

    /**
     * Holds one FilterItem per FilterType, so each filter keeps its own intensity. selectedFilter
     * picks which of them is applied.
     */
    var filters = mutableListOf<FilterItem>()
    var selectedFilter: FilterType = FilterType.ORIGINAL
    /**
     * An EnumMap, so iteration follows AdjustType declaration order, and retrieveFilters emits
     * adjustments in that order.
     */
    var adjustMap = EnumMap<AdjustType, Int>(AdjustType::class.java)

    /**
     * If filters doesn't hold one item per FilterType, it is rebuilt with every type at intensity
     * 100 and flag false. Every AdjustType missing from adjustMap is set to 0.
     */
    init {
        if (filters.size != FilterType.values().size)
            filters = FilterType.values().map { FilterItem(it, 100, false) }.toMutableList()

        if (adjustMap.size != AdjustType.values().size)
            AdjustType.values().forEach { adjustMap[it] = 0 }
    }

    abstract override fun copyWithSameId(): VideoSegment

    /**
     * Compares the Segment state and then every editable field. hashCode mixes the same fields, so
     * a field added to one must be added to the other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSegment) return false
        if (!super.equals(other)) return false

        if (rotation != other.rotation) return false
        if (flip != other.flip) return false
        if (scale != other.scale) return false
        if (cropPosition != other.cropPosition) return false
        if (transition != other.transition) return false
        if (selectedFilter != other.selectedFilter) return false
        if (filters != other.filters) return false
        if (adjustMap != (other.adjustMap)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + flip.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + transition.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + cropPosition.hashCode()
        result = 31 * result + selectedFilter.hashCode()
        result = 31 * result + adjustMap.hashCode()
        return result
    }

    abstract fun getSourcePath(): String?

    private fun toIntensityFloat(intensity: Int): Float {
        return intensity.toFloat() / 100
    }

    /**
     * ORIGINAL becomes the SDK's NONE, and every other type maps to the SDK value of the same
     * name. The when is exhaustive, so a new FilterType fails to compile until it gets a branch
     * here.
     */
    private fun toSdkFilterType(filterType: FilterType): com.navercorp.android.videosdklib.model.filter.FilterType {
        return when (filterType) {
            FilterType.ORIGINAL -> com.navercorp.android.videosdklib.model.filter.FilterType.NONE
            FilterType.N1 -> com.navercorp.android.videosdklib.model.filter.FilterType.N1
            FilterType.N2 -> com.navercorp.android.videosdklib.model.filter.FilterType.N2
            FilterType.N3 -> com.navercorp.android.videosdklib.model.filter.FilterType.N3
            FilterType.N4 -> com.navercorp.android.videosdklib.model.filter.FilterType.N4
            FilterType.V1 -> com.navercorp.android.videosdklib.model.filter.FilterType.V1
            FilterType.V2 -> com.navercorp.android.videosdklib.model.filter.FilterType.V2
            FilterType.V3 -> com.navercorp.android.videosdklib.model.filter.FilterType.V3
            FilterType.V4 -> com.navercorp.android.videosdklib.model.filter.FilterType.V4
            FilterType.V5 -> com.navercorp.android.videosdklib.model.filter.FilterType.V5
            FilterType.W1 -> com.navercorp.android.videosdklib.model.filter.FilterType.W1
            FilterType.W2 -> com.navercorp.android.videosdklib.model.filter.FilterType.W2
            FilterType.W3 -> com.navercorp.android.videosdklib.model.filter.FilterType.W3
            FilterType.W4 -> com.navercorp.android.videosdklib.model.filter.FilterType.W4
            FilterType.W5 -> com.navercorp.android.videosdklib.model.filter.FilterType.W5
            FilterType.C1 -> com.navercorp.android.videosdklib.model.filter.FilterType.C1
            FilterType.C2 -> com.navercorp.android.videosdklib.model.filter.FilterType.C2
            FilterType.C3 -> com.navercorp.android.videosdklib.model.filter.FilterType.C3
            FilterType.C4 -> com.navercorp.android.videosdklib.model.filter.FilterType.C4
            FilterType.C5 -> com.navercorp.android.videosdklib.model.filter.FilterType.C5
            FilterType.F1 -> com.navercorp.android.videosdklib.model.filter.FilterType.F1
            FilterType.F2 -> com.navercorp.android.videosdklib.model.filter.FilterType.F2
            FilterType.F3 -> com.navercorp.android.videosdklib.model.filter.FilterType.F3
            FilterType.F4 -> com.navercorp.android.videosdklib.model.filter.FilterType.F4
            FilterType.F5 -> com.navercorp.android.videosdklib.model.filter.FilterType.F5
            FilterType.M1 -> com.navercorp.android.videosdklib.model.filter.FilterType.M1
            FilterType.M2 -> com.navercorp.android.videosdklib.model.filter.FilterType.M2
            FilterType.M3 -> com.navercorp.android.videosdklib.model.filter.FilterType.M3
            FilterType.M4 -> com.navercorp.android.videosdklib.model.filter.FilterType.M4
        }
    }

    private fun toSdkAdjustFilterType(adjustType: AdjustType): com.navercorp.android.videosdklib.model.filter.FilterType {
        return when (adjustType) {
            AdjustType.BRIGHTNESS -> com.navercorp.android.videosdklib.model.filter.FilterType.BRIGHTNESS
            AdjustType.CONTRAST -> com.navercorp.android.videosdklib.model.filter.FilterType.CONTRAST
            AdjustType.SATURATION -> com.navercorp.android.videosdklib.model.filter.FilterType.SATURATION
            AdjustType.SHARPNESS -> com.navercorp.android.videosdklib.model.filter.FilterType.SHARPNESS
            AdjustType.COLOR_TEMPER -> com.navercorp.android.videosdklib.model.filter.FilterType.COLOR_TEMPERATURE
        }
    }

    /**
     * Source가 고정 된 길이를 가지고 있는 지
     */
    open fun isFixedSourceLength(): Boolean {
        return true
    }

    /**
     * Source가 Valid 한 지
     */
    open fun isValidSource(): Boolean {
        val path = getSourcePath() ?: return false
        return File(path).exists()
    }

    /**
     * Source의 길이를 업데이트 한다.
     */
    fun updateSourceLength(sourceLength: Long): Boolean {
        if (isFixedSourceLength() && this !is CoverSegment) {
            return false
        }

        timeRange.updateSourceLength(sourceLength)
        return true
    }

    fun findFilterItem(filterType: FilterType): FilterItem {
        // When no item matches, it falls back to the first item; first() throws
        // NoSuchElementException if filters is empty.
        return filters.find { it.filterType == filterType } ?: filters.first()
    }

    private fun findSelectedFilterItem(): FilterItem {
        // Same fallback as findFilterItem, but it indexes with [0], which throws
        // IndexOutOfBoundsException on an empty list.
        return filters.find { it.filterType == selectedFilter } ?: filters[0]
    }

    /**
     * Runs Segment's copy first, then copies this class's fields. Filters and adjustments are
     * written into the target's own list and map instead of handing over this segment's
     * collections.
     */
    protected fun copyInternal(targetSegment: VideoSegment, copyId: Boolean = true) {
        super.copyInternal(targetSegment, copyId)

        targetSegment.rotation = rotation
        targetSegment.flip = flip
        targetSegment.scale = scale
        targetSegment.transition = transition.copy()
        targetSegment.cropPosition = cropPosition.copy()
        targetSegment.selectedFilter = selectedFilter
        copyFiltersTo(targetSegment)
        copyAdjustMapTo(targetSegment)
    }

    /**
     * Clears the target list before adding copy() of each item, so the target ends with exactly
     * this segment's items in the same order.
     */
    private fun copyFiltersTo(targetSegment: VideoSegment) {
        targetSegment.filters.clear()
        filters.forEach { targetSegment.filters.add(it.copy()) }
    }

    private fun copyAdjustMapTo(targetSegment: VideoSegment) {
        targetSegment.adjustMap.clear()
        adjustMap.forEach { (type, intensity) -> targetSegment.adjustMap[type] = intensity }
    }

    // for videoSDK

    override fun retrieveCropPosition(): RectData {
        return cropPosition
    }

    /**
     * Builds the SDK filter chain: the selected filter first, then one entry per adjustMap entry.
     * For example, N1 at 80 with the default five zero adjustments gives six entries, the first
     * being N1 at 0.8 and the rest at 0.0.
     */
    override fun retrieveFilters(): List<FilterData> {
        val filterDataList = mutableListOf<FilterData>()

        val selectedFilter = findSelectedFilterItem()
        filterDataList += FilterData(
            filterType = toSdkFilterType(selectedFilter.filterType),
            intensity = toIntensityFloat(selectedFilter.intensity)
        )

        filterDataList += adjustMap.map { (type, intensity) ->
            FilterData(filterType = toSdkAdjustFilterType(type), intensity = toIntensityFloat(intensity))
        }

        return filterDataList
    }

    override fun retrieveFlip(): FlipType {
        return flip
    }

    override fun retrieveRotation(): Int {
        // Turns the RotationType enum into an integer angle through RotationType.getDegree.
        return RotationType.getDegree(rotation)
    }

    override fun retrieveScale(): Float {
        return scale
    }

    override fun retrieveTransition(): TransitionData {
        // Maps one to one onto the SDK transition type, and the duration comes from durationType.
        val sdkTransitionType = when (transition.type) {
            TransitionType.NONE -> com.navercorp.android.videosdklib.model.transition.TransitionType.NONE
            TransitionType.FADE -> com.navercorp.android.videosdklib.model.transition.TransitionType.FADE
            TransitionType.DISSOLVE -> com.navercorp.android.videosdklib.model.transition.TransitionType.DISSOLVE
            TransitionType.WIPE_LEFT -> com.navercorp.android.videosdklib.model.transition.TransitionType.WIPE_LEFT
            TransitionType.WIPE_RIGHT -> com.navercorp.android.videosdklib.model.transition.TransitionType.WIPE_RIGHT
            TransitionType.WIPE_UP -> com.navercorp.android.videosdklib.model.transition.TransitionType.WIPE_UP
            TransitionType.WIPE_DOWN -> com.navercorp.android.videosdklib.model.transition.TransitionType.WIPE_DOWN
        }
        return TransitionData(
            transitionType = sdkTransitionType,
            duration = transition.durationType.duration,
        )
    }

    /**
     * Reads fields in the same order writeToParcel writes them, and only then Segment's fields.
     * Reordering either method corrupts every field after the change. readTypedList fills the
     * existing filters list in place.
     */
    override fun readFromParcel(parcel: Parcel) {
        rotation = parcel.readSerializable() as RotationType
        flip = parcel.readSerializable() as FlipType
        scale = parcel.readFloat()
        cropPosition = parcel.readParcelable(RectData::class.java.classLoader) ?: RectData()
        transition = parcel.readParcelable(Transition::class.java.classLoader)
            ?: Transition(TransitionType.NONE, TransitionDurationType.DURATION_0_0)

        // Null crop or transition parcelables fall back to the same defaults the fields start
        // with.
        parcel.readTypedList(filters, FilterItem.CREATOR)
        selectedFilter = parcel.readSerializable() as FilterType
        adjustMap = parcel.readSerializable() as EnumMap<AdjustType, Int>

        super.readFromParcel(parcel)
    }

    /**
     * The order here is the wire format that readFromParcel depends on. Subclass fields come
     * before Segment's.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(rotation)
        dest.writeSerializable(flip)
        dest.writeFloat(scale)
        dest.writeParcelable(cropPosition, flags)
        dest.writeParcelable(transition, flags)
        dest.writeTypedList(filters)
        dest.writeSerializable(selectedFilter)
        dest.writeSerializable(adjustMap)

        super.writeToParcel(dest, flags)
    }
}

/**
 * Toggles only the horizontal part of the flip and keeps the vertical part, so calling it twice
 * gives back the original value.
 */
fun FlipType.invertH(): FlipType = when (this) {
    FlipType.NONE -> FlipType.FLIP_HORIZONTAL
    FlipType.FLIP_HORIZONTAL -> FlipType.NONE
    FlipType.FLIP_VERTICAL -> FlipType.FLIP_BOTH
    FlipType.FLIP_BOTH -> FlipType.FLIP_VERTICAL
}

/**
 * Toggles only the vertical part. For example, FLIP_HORIZONTAL becomes FLIP_BOTH, and applying
 * invertV again gives FLIP_HORIZONTAL.
 */
fun FlipType.invertV(): FlipType = when (this) {
    FlipType.NONE -> FlipType.FLIP_VERTICAL
    FlipType.FLIP_HORIZONTAL -> FlipType.FLIP_BOTH
    FlipType.FLIP_VERTICAL -> FlipType.NONE
    FlipType.FLIP_BOTH -> FlipType.FLIP_HORIZONTAL
}

/**
 * Segment의 끝 시간 (PlaybackTime)
 *
 * (시작 시간 + 자르기 지속 시간)
 */
val Segment.endTime: Long
    get() = playbackStartTime + timeRange.duration

/**
 * Segment의 실제 재생 시간
 */
val VideoSegment.playTime: Long
    get() {
        // For an overlapping transition, the transition length is subtracted. For example, a
        // duration of 5000 with a 1000 overlap gives 4000, and without overlap it stays 5000.
        val durationWithSpeed = timeRange.duration
        val transDuration = if (transition.type.overlapSegments) {
            transition.durationType.duration
        } else {
            0L
        }

        return durationWithSpeed - transDuration
    }

/**
 * Overlapping transitions end at the clip's end. Other transitions are centred on it. With an end
 * of 4000 and a duration of 1000, the start is 3000 or 3500, respectively.
 */
val VideoSegment.transitionStartTime: Long
    get() {
        return if (transition.type.overlapSegments) {
            playbackStartTime + timeRange.duration - transition.durationType.duration
        } else {
            // Integer division: a duration of 1001 gives a half of 500.
            playbackStartTime + timeRange.duration - (transition.durationType.duration / 2)
        }
    }

/**
 * The matching end for the same example is 4000 for an overlapping transition and 4500 otherwise.
 */
val VideoSegment.transitionEndTime: Long
    get() {
        return if (transition.type.overlapSegments) {
            playbackStartTime + timeRange.duration
        } else {
            playbackStartTime + timeRange.duration + (transition.durationType.duration / 2)
        }
    }

/**
 * The midpoint of the window given by transitionStartTime and transitionEndTime. In the example it
 * is 3500 for an overlapping transition and 4000 otherwise.
 */
val VideoSegment.transitionCenter: Long
    get() {
        val endTime: Long = playbackStartTime + timeRange.duration
        return if (transition.type.overlapSegments) {
            endTime - (transition.durationType.duration / 2)
        } else {
            endTime
        }
    }

val VideoSegment.transitionDuration: Long
    get() = transition.durationType.duration

/**
 * A shared placeholder segment. Both copy methods return the same instance, so any change to it is
 * seen by every holder. Its null source path makes isValidSource return false.
 */
val EMPTY_SEGMENT = object : VideoSegment() {
    override fun copySegment() = this

    override fun copyWithSameId() = this

    override fun getSourcePath(): Nothing? {
        return null
    }
}

/**
 * Has the same type and duration as a new segment's default transition.
 */
val EMPTY_TRANSITION = Transition(type = TransitionType.NONE, TransitionDurationType.DURATION_0_0)

/**
 * Multiplies the speed-adjusted duration by speed and rounds to the nearest value. For example,
 * 2000 at speed 1.5 gives 3000.
 */
val VideoSegment.durationWithoutSpeed: Long
    get() = (timeRange.duration * speed).roundToLong()
