/*
 * Base for timeline item holders: each bind installs a click listener that confirms the bottom
 * menu and then either clears the selection for the empty segment or records a click event and
 * selects the segment. In timeline test mode the bind also shows a text panel with the item's
 * timing and a thumbnail decoded from sample pictures on external storage, downsampled to the clip
 * thumbnail size. MarginViewHolder and ThumbViewHolder call it first and then do their own sizing.
 */
package com.navercorp.android.videoeditor.timeline.viewholder

import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.timeline.video.TimelineItem
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import java.io.FilenameFilter
import kotlin.math.roundToInt

abstract class TimelineViewHolder(
    itemLayout: View
): RecyclerView.ViewHolder(itemLayout) {

    /**
     * Computed once per holder on first use: up to two random .jpg or .png paths from the public
     * Pictures folder, matched case-insensitively.
     */
    private val sampleImagePaths by lazy {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val jpgFilter = FilenameFilter { file, s -> s.endsWith(".jpg", true) || s.endsWith(".png", true) }
        // listFiles returns null when the folder cannot be read, which gives an empty list here;
        // fewer than two images leaves some segments without a debug thumbnail.
        val sample = dir.listFiles(jpgFilter)?.asList().orEmpty().shuffled().take(2)
        sample.map {
            it.path
        }
    }

    /**
     * The dimension is already in pixels from getDimension, so it is only rounded.
     */
    private val thumbSizePx = run {
        val resource = itemLayout.context.resources
        val px = resource.getDimension(R.dimen.clip_thumb_size)
        px.roundToInt()
    }

    private fun onItemClick(globalViewModel: VideoEditorViewModel, item: TimelineItem, holder: TimelineViewHolder, view: View) {
        globalViewModel.confirmBottomMenu()
        // Identity comparison, so only the shared EMPTY_SEGMENT instance clears the selection.
        if (item.segment === EMPTY_SEGMENT) {
            globalViewModel.changeSelectedStateToNone()
        } else {
            holder.sendSegmentClickEvent(item.segment)
            globalViewModel.updateSelectedSegment(item.segment)
            globalViewModel.resetSelectedTransition()
        }
    }

    /**
     * Sends one event per segment kind, telling title covers apart from other covers; any other
     * segment type sends nothing.
     */
    private fun sendSegmentClickEvent(segment: Segment) {
        if (segment is ClipSegment) {
            VideoEditorNClicks.CODE_TL_VIDEO.send()
            return
        }
        if (segment is ImageSegment) {
            VideoEditorNClicks.CODE_TL_IMAGE.send()
            return
        }
        if (segment is CoverSegment) {
            if (segment.isTitleCover) {
                VideoEditorNClicks.CODE_TCM.send()
                return
            }
            VideoEditorNClicks.CODE_ECM.send()
        }
    }

    private fun showDebugText(view: TextView, item: TimelineItem, position: Int) {
        view.visibility = View.VISIBLE
        view.text = "itemPosition: $position \n" +
                "start: ${item.start} \n" +
                "duration: ${item.duration} \n\n" +
                "seg start: ${item.segment.playbackStartTime} \n" +
                "seg start offset: ${item.segment.timeRange.start} \n" +
                "seg dur: ${item.segment.timeRange.duration} \n"
    }

    private fun showDebugThumbnail(view: View, item: TimelineItem) {
        val thumb = view.findViewById<ImageView>(R.id.thumbForDebug)
        if (thumb != null) {
            // Segments starting at playback time 0 get the first sample and all others the second;
            // when that sample is missing nothing is shown.
            val path = if (item.segment.playbackStartTime == 0L) {
                sampleImagePaths.getOrNull(0)
            } else {
                sampleImagePaths.getOrNull(1)
            }
            if (path == null) return

            BitmapFactory.Options().run {
                // The first decode only reads the image's dimensions into outWidth and outHeight,
                // so the sample size can be chosen before the real decode.
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, this)
                inSampleSize = calculateInSampleSize(this, thumbSizePx, thumbSizePx)
                inJustDecodeBounds = false
                thumb.setImageBitmap(BitmapFactory.decodeFile(path, this))
                thumb.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Doubles the sample size while both halved dimensions still reach the requested size, so the
     * decoded image stays at least that large. For example, a 4000x3000 image with 200x200
     * requested gives halves of 2000 and 1500; sizes 2, 4 and 8 pass, then 1500/8 = 187 stops the
     * loop, returning 8 for about 500x375. An image already within the bounds keeps 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    open fun onBindViewHolder(item: TimelineItem) {
        // View models come from the hosting activity, so itemView's context must be a
        // FragmentActivity.
        val globalViewModel = ViewModelProvider(itemView.context as FragmentActivity).get(VideoEditorViewModel::class.java)
        itemView.setOnClickListener {
            onItemClick(globalViewModel, item, this, it)
        }
        if (globalViewModel.timelineTestMode) {
            // In test mode the item layout must contain debugText, since a missing view throws
            // here.
            val text = itemView.findViewById<TextView>(R.id.debugText)!!
            showDebugThumbnail(itemView, item)
            showDebugText(text, item, adapterPosition)
        }
    }
}
