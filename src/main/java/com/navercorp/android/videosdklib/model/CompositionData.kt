/*
 * Holds a video composition's screen ratio, output resolution, screen size and track list as a
 * mutable snapshot that can be sent through a Parcel. The retriever constructor copies any
 * CompositionRetriever and turns each source track into a concrete track data class, chosen by the
 * runtime type of its first segment. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, so the two change together. The retrieve methods return the live
 * fields rather than copies.
 */
package com.navercorp.android.videosdklib.model

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.videosdklib.model.segment.retriever.BackgroundMusicSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.EffectSoundSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.TextSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.VideoSegmentWrapperRetriever
import com.navercorp.android.videosdklib.model.track.BackgroundMusicTrackData
import com.navercorp.android.videosdklib.model.track.EffectSoundTrackData
import com.navercorp.android.videosdklib.model.track.TextTrackData
import com.navercorp.android.videosdklib.model.track.VideoTrackData
import com.navercorp.android.videosdklib.model.track.retriever.Track

class CompositionData() : CompositionRetriever, Parcelable {

    /**
     * Defaults apply only when the object is built empty; both other constructors overwrite them.
     */
    var ratio: ScreenRatioType = ScreenRatioType.RATIO_16_9

    var outputResolution: OutputResolution = OutputResolution.RESOLUTION_720P

    /**
     * A default SizeData is 720 by 480.
     */
    var size: SizeData = SizeData()

    /**
     * Elements must be types Parcel.writeList can write, since the whole list is parceled as is.
     */
    var trackList: ArrayList<Track<*>> = ArrayList()

    constructor(retriever: CompositionRetriever) : this() {
        ratio = retriever.retrieveScreenRatioType()
        outputResolution = retriever.retrieveOutputResolution()
        // Copied so later edits to this size do not change the source retriever's SizeData.
        size = retriever.retrieveScreenSize().copy()

        // The track type is decided by the type of its first segment
        retriever.retrieveTrackList().forEach { track ->
            if (track.retrieveSegmentList().isEmpty()) {
                // An empty track has no first segment to decide its kind, so it is left out of
                // trackList.
                return@forEach
            }

            // Only the first segment is checked; the casts below are unchecked, so the remaining
            // segments are assumed to be the same kind.
            val segment = track.retrieveSegmentList()[0] as SegmentRetriever
            // The first matching branch wins, and a track whose first segment matches none of the
            // four kinds is dropped.
            if (segment is VideoSegmentWrapperRetriever) {
                trackList.add(VideoTrackData(track as Track<VideoSegmentWrapperRetriever>))
            } else if (segment is TextSegmentRetriever) {
                trackList.add(TextTrackData(track as Track<TextSegmentRetriever>))
            } else if (segment is EffectSoundSegmentRetriever) {
                trackList.add(EffectSoundTrackData(track as Track<EffectSoundSegmentRetriever>))
            } else if (segment is BackgroundMusicSegmentRetriever) {
                trackList.add(BackgroundMusicTrackData(track as Track<BackgroundMusicSegmentRetriever>))
            }
        }
    }

    constructor(parcel: Parcel): this() {
        // Read order: ratio, resolution, size, tracks, matching writeToParcel.
        ratio = parcel.readSerializable() as ScreenRatioType
        outputResolution = parcel.readSerializable() as OutputResolution
        // A null size read back falls back to the default 720 by 480.
        size = parcel.readParcelable(SizeData::class.java.classLoader) ?: SizeData()
        // Appends into the empty list created by the primary constructor.
        parcel.readList(trackList, Track::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(ratio)
        dest.writeSerializable(outputResolution)
        dest.writeParcelable(size, flags)
        dest.writeList(trackList)
    }

    override fun retrieveOutputResolution(): OutputResolution {
        return this.outputResolution
    }
    override fun retrieveScreenRatioType(): ScreenRatioType {
        return this.ratio
    }

    override fun retrieveScreenSize(): SizeData {
        return this.size
    }

    /**
     * The mutable list itself is returned, typed as a read-only List.
     */
    override fun retrieveTrackList(): List<Track<*>> {
        return this.trackList
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompositionData> =
            object : Parcelable.Creator<CompositionData> {
                override fun createFromParcel(parcel: Parcel): CompositionData {
                    return CompositionData(parcel)
                }

                override fun newArray(size: Int): Array<CompositionData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
