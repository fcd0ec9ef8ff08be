/*
 * RecyclerView adapter that shows buckets in one of three row layouts chosen by bucket type: SNS,
 * time, or regular. SNS rows are set up with the current media type, while every other row gets a
 * click listener. That listener sends the bucket to the activity's GalleryPickerViewModel as the
 * current-bucket event. Neither setter notifies the RecyclerView, so a refresh call is needed
 * before changes appear.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bucket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.smarteditor.gallerypicker.BaseGalleryPickerActivity
import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.sns.SnsType
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks

internal class BucketListAdapter(val supportedSnsType: Set<SnsType>) :
    RecyclerView.Adapter<BucketViewHolder>() {

    private var bucketList: List<GalleryBucket> = ArrayList()
    private var mediaType: GalleryMediaType = GalleryMediaType.ALL_MEDIA

    /**
     * Keeps the given list reference as is.
     */
    fun setBucketList(_bucketList: List<GalleryBucket>) {
        bucketList = _bucketList
    }

    fun setGalleryMediaType(galleryMediaType: GalleryMediaType) {
        mediaType = galleryMediaType
    }

    override fun getItemCount(): Int {
        return bucketList.size
    }

    /**
     * Any bucket type other than SNS or TIME uses the regular bucket layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (bucketList[position].bucketType) {
            GalleryBucket.Type.SNS -> VIEW_TYPE_SNS
            GalleryBucket.Type.TIME -> VIEW_TYPE_TIME
            else-> VIEW_TYPE_BUCKET
        }
    }

    override fun onBindViewHolder(holder: BucketViewHolder, position: Int) {
        val bucket = bucketList[position]
        holder.bind(bucket)
        // Holders are created per view type, so an SNS holder only ever binds SNS buckets and
        // never carries a listener left from another row type.
        if (bucket.bucketType == GalleryBucket.Type.SNS) {
            (holder as? SnsBucketViewHolder)?.initSNS(mediaType)
        } else {
            // A new listener per bind replaces the old one, so a recycled row reports its current
            // bucket.
            holder.itemView.setOnClickListener(BucketClickListener(bucket))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketViewHolder {
        @LayoutRes
        val layoutResId: Int
        val view: View
        // Each branch inflates its layout without attaching it and returns the matching holder
        // type.
        return when (viewType) {
            VIEW_TYPE_SNS -> {
                layoutResId = R.layout.gallerypicker_bucket_sns_item
                view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
                SnsBucketViewHolder(view, supportedSnsType)
            }
            VIEW_TYPE_TIME -> {
                layoutResId = R.layout.gallerypicker_bucket_time_item
                view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
                TimeBucketViewHolder(view)
            }
            else -> {
                layoutResId = R.layout.gallerypicker_bucket_item
                view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
                BucketItemViewHolder(view)
            }
        }
    }

    /**
     * Holds the bucket it was bound with and acts only when the clicked view's context is a
     * BaseGalleryPickerActivity.
     */
    private class BucketClickListener(private val bucket: GalleryBucket) : View.OnClickListener {
        override fun onClick(view: View?) {
            val context = view?.context
            if (context is BaseGalleryPickerActivity) {
                // Time buckets log a click event before the selection is posted.
                if (bucket.bucketType == GalleryBucket.Type.TIME) {
                    GalleryPickerNClicks.send("rli.sortdate")
                }
                // Scoped to the activity, this is the same view model instance that
                // BaseBucketListFragment observes.
                val galleryPickerViewModel =
                    ViewModelProvider(context).get(GalleryPickerViewModel::class.java)
                // Assigning value delivers synchronously and must happen on the main thread.
                galleryPickerViewModel.currentBucketChangedEvent.value = bucket
            }
        }
    }

    companion object {
        /**
         * These values only separate row layouts and are mapped back in onCreateViewHolder.
         */
        private const val VIEW_TYPE_SNS: Int = 0
        private const val VIEW_TYPE_TIME: Int = 1
        private const val VIEW_TYPE_BUCKET: Int = 2
    }
}
