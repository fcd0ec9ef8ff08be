/*
 * Shows a paged list of date headers and photo thumbnails for a day, month or year summary, and on
 * a click hands the listener the next summary level plus a target time in milliseconds. Each
 * SummaryItem's type picks its view type, and that id chooses which holder onCreateViewHolder
 * inflates. The holders are inner classes, so they read the adapter's timeline, date patterns and
 * corner radii directly. DIFF matches headers by datetime and photos by fileIdx, and compares
 * contents only by a header's count.
 */
package com.naver.android.ndrive.ui.photo.my

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PhotoSummaryHeaderBinding
import com.naver.android.ndrive.core.databinding.PhotoSummaryItemBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.model.photo.SummaryItem
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toPx
import com.naver.android.ndrive.utils.toYearMonthString
import com.nhn.android.ndrive.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.apache.commons.io.FilenameUtils

class SummaryAdapter constructor(
    val context: Context,
    val glide: RequestManager,
    val timeline: Timeline,
    val onItemClickListener: OnItemClickListener,
) : PagingDataAdapter<SummaryItem, SummaryAdapter.SummaryViewHolder>(DIFF) {
    /**
     * SimpleDateFormat pattern used for header labels when the timeline is a year view.
     */
    val yearFormat = context.getString(R.string.photo_device_date_format_yearly)
    /**
     * SimpleDateFormat pattern for the weekday text, which is only set in the month view.
     */
    val dayOfWeekFormat = context.getString(R.string.day_of_week)
    /**
     * Thumbnail card corner radii, converted with toPx: the year view uses the smaller one.
     */
    private val yearRadius = toPx(10).toFloat()
    private val nonYearRadius = toPx(12).toFloat()

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClickListener)
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        return if (viewType == Type.HEADER.id) {
            val itemBinding = PhotoSummaryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(itemBinding)
        } else {
            val itemBinding = PhotoSummaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PhotoViewHolder(itemBinding, glide)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Placeholder positions have a null item, so they fall back to the photo layout.
        val type = snapshot()[position]?.type ?: Type.PHOTO
        return type.id
    }

    enum class Type(val id: Int) {
        HEADER(0),
        PHOTO(1);
    }

    fun resetAndPlayVideo() {
    }

    interface OnItemClickListener {
        fun onClick(pair: Pair<Timeline, Long>?)
    }

    /**
     * Inner so that bind can read the adapter's timeline and formats without passing them in.
     */
    abstract inner class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: SummaryItem?, onItemClickListener: OnItemClickListener)
    }

    inner class HeaderViewHolder(private val binding: PhotoSummaryHeaderBinding) : SummaryViewHolder(binding.root) {
        override fun bind(item: SummaryItem?, onItemClickListener: OnItemClickListener) {
            // A null item is a paging placeholder; it returns without touching the view.
            item ?: return
            binding.root.setOnClickListener { view ->
                val nextTimeline = when (timeline) {
                    Timeline.SUMMARY_DAY -> Timeline.SUMMARY_YEAR
                    Timeline.SUMMARY_MONTH -> Timeline.SUMMARY_DAY
                    Timeline.SUMMARY_YEAR -> Timeline.SUMMARY_MONTH
                    else -> Timeline.SUMMARY_YEAR
                }

                // In the year view, a requestKey, when present, takes the place of datetime and is
                // cut to midnight on the first day of its month.
                val datetime = if (timeline == Timeline.SUMMARY_YEAR && item.requestKey != null) {
                    Calendar.getInstance().apply {
                        timeInMillis = (item.requestKey ?: item.datetime)
                        set(Calendar.MILLISECOND, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.DAY_OF_MONTH, 1)
                    }.timeInMillis
                } else {
                    Calendar.getInstance().apply {
                        timeInMillis = item.datetime
                        when (timeline) {
                            // Month view: moves to the last day of the same month, keeping the
                            // time of day, so a 30-day month gives day 30.
                            Timeline.SUMMARY_MONTH -> set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                            // Year view without a requestKey: moves to the year's last month
                            // (getActualMaximum gives 11, December), keeping day and time.
                            Timeline.SUMMARY_YEAR -> set(Calendar.MONTH, getActualMaximum(Calendar.MONTH))
                            else -> Unit
                        }
                    }.timeInMillis
                }

                onItemClickListener.onClick(Pair(nextTimeline, datetime))
            }
            binding.photoMyHeaderDateText.text = formatDateLabel(item.datetime)
        }

        private fun formatDateLabel(time: Long): CharSequence {
            return if (timeline.isYear) {
                SimpleDateFormat(yearFormat, Locale.getDefault()).format(Date(time))
            } else {
                toYearMonthString(time)
            }
        }
    }

    inner class PhotoViewHolder(
        private val binding: PhotoSummaryItemBinding,
        private val glide: RequestManager,
    ) : SummaryViewHolder(binding.root) {
        var size = 0
        var photoItem: MyPhoto? = null

        override fun bind(item: SummaryItem?, onItemClickListener: OnItemClickListener) {
            // SummaryItem wraps the photo; a null item or null photo takes the clearing branch
            // below.
            photoItem = item?.item

            // The photo's EXIF date cut to midnight; both the click target and the date texts use
            // it.
            val cal = Calendar.getInstance().apply {
                time = DateTimeUtils.parsePhotoString(photoItem?.exifDate, false)
                set(Calendar.MILLISECOND, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.HOUR_OF_DAY, 0)
            }
            binding.root.setOnClickListener { view ->
                val pair = when (timeline) {
                    // From the day view a photo click returns to the year view with Long.MAX_VALUE
                    // as the time, not the photo's date.
                    Timeline.SUMMARY_DAY -> Pair(
                        Timeline.SUMMARY_YEAR,
                        Long.MAX_VALUE
                    )

                    Timeline.SUMMARY_MONTH -> Pair(
                        Timeline.SUMMARY_DAY,
                        cal.timeInMillis
                    )

                    Timeline.SUMMARY_YEAR -> Pair(
                        Timeline.SUMMARY_MONTH,
                        cal.apply { set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
                    )

                    else -> Pair(Timeline.SUMMARY_YEAR, Long.MAX_VALUE)
                }

                onItemClickListener.onClick(pair)
            }

            binding.thumbnailCardView.radius = when {
                timeline.isYear -> yearRadius
                else -> nonYearRadius
            }

            // Caches the first non-zero measured width, so recycled views that are not yet laid
            // out still request a correctly sized thumbnail.
            if (size == 0 && binding.photoMyThumbnailImage.width != 0) {
                size = binding.photoMyThumbnailImage.width
            }

            if (photoItem != null) {
                loadThumbnail()

                val format = if (timeline == Timeline.SUMMARY_YEAR) {
                    // The year view shows only the abbreviated month; the other views add the day
                    // of month. Neither shows the year.
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
                } else {
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
                }
                binding.info.text = DateUtils.formatDateTime(context, cal.timeInMillis, format)
                if (timeline == Timeline.SUMMARY_MONTH)
                    binding.dayOfWeek.text = SimpleDateFormat(dayOfWeekFormat, Locale.getDefault()).format(cal.time)
            } else {
                // Clearing cancels any pending load so a recycled view does not show the previous
                // photo.
                glide.clear(binding.photoMyThumbnailImage)
                binding.info.text = null
                binding.dayOfWeek.text = null
            }

            if (item != null && photoItem?.href != null) {
                binding.photoMyThumbnailImage.contentDescription = FilenameUtils.getName(photoItem?.href)
            }

            binding.photoMyThumbnailImage.requestLayout()
        }

        private fun loadThumbnail() {
            // Falls back to the current width when no width was cached; this can still be 0 before
            // layout.
            val definedSize = if (size == 0) binding.photoMyThumbnailImage.width else size
            val propStat = ModelConverter.toPropStat(photoItem)
            // The crop type follows the target size; thumbUrl is a fixed small size that is shown
            // while the full image loads.
            val imgUrl = ThumbnailUrl.buildPhotoUrl(propStat!!, ThumbnailType.getCropType(definedSize))
            val thumbUrl = ThumbnailUrl.buildPhotoUrl(propStat, ThumbnailType.TYPE_FF48)

            // The gradation overlay stays hidden until the full image arrives in onResourceReady.
            binding.thumbnailGradation.isVisible = false
            binding.photoMyThumbnailImage.scaleType = ImageView.ScaleType.FIT_XY

            if (imgUrl == null) {
                binding.photoMyThumbnailImage.setImageResource(R.drawable.album_empty)
                return
            }

            // Glide's override needs a positive size, so 0 (not measured yet) becomes
            // Target.SIZE_ORIGINAL.
            val sizeOrOriginal: (Int) -> Int =
                { size -> if (size <= 0) Target.SIZE_ORIGINAL else size }
            glide.load(imgUrl)
                .thumbnail(
                    Thumbnail.makeRequestBuilder(
                        context,
                        thumbUrl,
                        definedSize,
                        definedSize,
                    )
                )
                .signature(NdriveSignature(context, imgUrl.toString()))
                .error(ContextCompat.getDrawable(context, R.drawable.album_empty))
                .override(sizeOrOriginal(definedSize))
                .centerCrop()
                .priority(Priority.LOW)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(object : DrawableImageViewTarget(binding.photoMyThumbnailImage) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        binding.thumbnailGradation.isVisible = true
                    }
                })
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<SummaryItem>() {
            // Items of different types never match; otherwise headers match by datetime and photos
            // by fileIdx.
            override fun areItemsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
                if (oldItem.type != newItem.type) {
                    return false
                }

                return when (newItem.type) {
                    Type.HEADER -> oldItem.datetime == newItem.datetime
                    Type.PHOTO -> oldItem.item?.fileIdx == newItem.item?.fileIdx
                }
            }

            override fun areContentsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
                return when (newItem.type) {
                    Type.HEADER -> oldItem.count == newItem.count
                    // A photo with the same fileIdx is never rebound by a diff; only a header
                    // whose count changes is.
                    Type.PHOTO -> true
                }
            }
        }
    }
}
