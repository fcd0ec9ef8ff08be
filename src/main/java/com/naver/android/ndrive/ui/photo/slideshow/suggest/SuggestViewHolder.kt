/*
 * Base holder for suggestion tiles that loads the cover thumbnail and styles the title block by
 * tile size. Subclasses implement bind and call bindThumbnail and bindTitle from it. The viewType
 * they pass picks the padding and text sizes, and BIG, SMALL and all other values are handled
 * separately. Paddings are converted to pixels once per holder, when it is constructed.
 */
package com.naver.android.ndrive.ui.photo.slideshow.suggest

import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.utils.extensions.updatePaddingHorizontal
import com.naver.android.ndrive.common.support.utils.extensions.updatePaddingVertical
import com.naver.android.ndrive.core.databinding.ItemSuggestAlbumBinding
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.toPx
import com.nhn.android.ndrive.R

abstract class SuggestViewHolder<T>(val binding: ItemSuggestAlbumBinding, val onClick: () -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * bindTitle matches only SMALL and BIG; any other value, such as FLASHBACK or the adapter
         * default 0, gets the fallback styling.
         */
        const val SMALL = 1
        const val BIG = 2
        const val FLASHBACK = 3
    }

    private val bigHorizontalPadding = toPx(20)
    private val bigVerticalPadding = toPx(17)
    private val smallHorizontalPadding = toPx(14)
    private val smallVerticalPadding = toPx(12)

    abstract fun bind(item: T, viewType: Int)

    /**
     * Loads the 600 thumbnail for a file index with Glide. A failed load shows the empty-album
     * drawable, and the signature built from the URL string becomes part of Glide's cache key.
     */
    protected fun bindThumbnail(fileIdx: Long) {
        val thumbnailUrl = ThumbnailUrl.buildPhotoUrl(
            fileIdx,
            "",
            "",
            ThumbnailType.TYPE_SCHEME_600
        )

        Glide.with(binding.image)
            .load(thumbnailUrl)
            .error(
                ContextCompat.getDrawable(
                    binding.image.context,
                    R.drawable.album_empty
                )
            )
            .signature(
                NdriveSignature(
                    itemView.context,
                    thumbnailUrl.toString()
                )
            )
            .into(binding.image)
    }

    protected fun bindTitle(viewType: Int, title: String, subTitle: String?) {
        with(binding.titleHolder) {
            when (viewType) {
                BIG -> {
                    updatePaddingHorizontal(bigHorizontalPadding)
                    updatePaddingVertical(bigVerticalPadding)
                }
                SMALL -> {
                    // SMALL uses the horizontal value on all four sides, while the fallback branch
                    // uses the smaller vertical value for top and bottom.
                    setPadding(
                        smallHorizontalPadding,
                        smallHorizontalPadding,
                        smallHorizontalPadding,
                        smallHorizontalPadding
                    )
                }
                else -> {
                    updatePaddingHorizontal(smallHorizontalPadding)
                    updatePaddingVertical(smallVerticalPadding)
                }
            }

            binding.title.apply {
                this.text = title
                // The title is 19sp on BIG tiles and 16sp on every other type.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    if (viewType == BIG) 19f else 16f
                )
            }

            binding.subtitle.apply {
                // A null subtitle hides the view, and its text is still set to null.
                this.isVisible = subTitle != null
                this.text = subTitle
                // The subtitle is 13sp on BIG tiles and 11sp otherwise.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    if (viewType == BIG) 13f else 11f
                )
            }
        }
    }
}
