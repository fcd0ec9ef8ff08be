/*
 * Binds one folder entry of the upload picker's selected list. It loads the thumbnail with Glide,
 * shows the title and an item count, and on tap returns a pick result to the hosting activity and
 * finishes it. When the count is not yet known, it is computed on an IO coroutine in the
 * activity-scoped UploadMediaViewModel. The result is then written back on the main thread.
 * boundData keeps a recycled holder from showing another item's late-arriving count.
 */
package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.core.databinding.ItemUploadSelectedBinding
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.ActivityUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadSelectedItemViewHolder(val binding: ItemUploadSelectedBinding) : UploadSelectedViewHolder(binding.root) {

    /**
     * Last item passed to bind, or null. The count callback compares it by identity to decide
     * whether the result still belongs to this holder.
     */
    private var boundData: UploadSelectedAdapter.Data? = null

    override fun bind(data: UploadSelectedAdapter.Data?) {
        boundData = data
        data?.also {
            // file type 3 is audio
            val errorResId = when (it.mediaData.fileType) {
                3 -> R.drawable.mobile_thumbnail_file_mp_3
                else -> R.drawable.mobile_thumbnail_file_jpg
            }
            // The outline starts hidden on every bind. The listener shows it only once a bitmap is
            // ready and hides it again on failure, so it frames real thumbnails only.
            binding.thumbnailOutline.visibility = View.GONE
            binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
            Glide.with(itemView.context)
                .asBitmap()
                .load(ThumbnailUrl.getContentUri(itemView.context, it.mediaData.data))
                .error(ContextCompat.getDrawable(itemView.context, errorResId))
                .placeholder(binding.thumbnailOutline.drawable)
                .addListener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.thumbnailOutline.visibility = View.VISIBLE
                        // Returning false lets Glide still apply the bitmap or the error drawable
                        // to the target as usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.thumbnailOutline.visibility = View.GONE
                        return false
                    }

                })
                .into(binding.thumbnail)

            binding.title.text = it.displayTitle
            binding.root.setOnClickListener { _ ->
                val bucketId = if (it.mediaData.fileType == 3) {
                    // Audio entries use their album id as the bucket, and an album id of 0 becomes
                    // null. Other types use bucketId unchanged.
                    it.mediaData.albumId.takeIf { id -> id != 0L }?.toString()
                } else {
                    it.mediaData.bucketId
                }
                // If no activity can be resolved from the context, the tap does nothing. A null
                // viewModel sends RESULT_OK with null data.
                ActivityUtils.getActivity(itemView.context)?.also { activity ->
                    activity.setResult(Activity.RESULT_OK, viewModel?.getMediaPickData(it.mediaData.name, it.mediaData.fileType, bucketId))
                    activity.finish()
                }
            }
            // A count of 0 or below counts as unknown: "?" is shown until the background lookup
            // finishes.
            if (it.mediaData.count > 0) {
                binding.count.text = it.mediaData.count.toString()
            } else {
                binding.count.text = "?"
                viewModel?.also { viewModel ->
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        // The count is stored back into mediaData, so a later bind of the same
                        // item shows it directly without another lookup.
                        it.mediaData.count = viewModel.getFolderCount(binding.root.context, it.mediaData.bucketId)
                        launch(Dispatchers.Main) {
                            // The holder may have been rebound to a different item while the
                            // lookup ran, so the text is set only if the very same Data object is
                            // still bound.
                            if (boundData === it) {
                                binding.count.text = it.mediaData.count.toString()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Looked up again on each access through the activity's ViewModelProvider, so every holder
     * shares the activity's single instance. It is null when no activity can be resolved.
     */
    private val viewModel: UploadMediaViewModel?
        get() = (ActivityUtils.getActivity(itemView.context) as AppCompatActivity?)?.let {
            ViewModelProvider(it).get(UploadMediaViewModel::class.java)
        }
}
