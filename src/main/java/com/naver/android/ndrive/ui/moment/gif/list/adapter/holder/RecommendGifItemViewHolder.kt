/*
 * Fills one recommended-GIF row from an Album: a thumbnail collage, the name, the date range and
 * accessibility text. Taps on the row or its menu button go through companion handlers to the
 * GifViewModel found from the row's activity. Those handlers call startAnimateViewerActivity or
 * showAnimateItemBottomMenuDialog.
 */
package com.naver.android.ndrive.ui.moment.gif.list.adapter.holder

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.ItemAnimationRecommandBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.moment.gif.data.GifViewModel
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import org.apache.commons.collections4.CollectionUtils

class RecommendGifItemViewHolder(
    val binding: ItemAnimationRecommandBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are set again on every bind so they capture the album currently shown. A recycled
     * holder would otherwise act on its previous album.
     */
    fun bind(item: Album) {
        with(binding) {
            thumbnailView.setImageUriList(collectThumbnailUrls(item))
            locationView.text = item.albumName
            dateView.text = DateUtil.getAlbumDateText(item.startDate, item.endDate)
            // Screen readers hear the name followed by the accessible date text, while the menu
            // button reads the name and the menu description.
            itemLayout.contentDescription = "${item.albumName}, ${DateUtil.getDateTextForAccessibility(item.startDate, item.endDate)}"
            menuView.contentDescription = "${item.albumName}, ${ResourceUtils.getString(R.string.description_menu)}"
            menuView.setOnClickListener { view -> onMenuButtonClick(this@RecommendGifItemViewHolder, item, view) }
            itemView.setOnClickListener { view -> onItemClick(this@RecommendGifItemViewHolder, item, view) }
        }
    }

    /**
     * Builds one 600-scheme thumbnail URI per collage entry, in list order, from that entry's
     * fileIdx and the album's nocache value. Three entries give three URIs, and a missing addition
     * or an empty collage list gives an empty list.
     */
    private fun collectThumbnailUrls(photoAlbum: Album): ArrayList<Uri> {
        val result = ArrayList<Uri>()
        val addition: Addition? = photoAlbum.addition
        if (addition != null) {
            val collageList: List<AlbumItem>? = addition.collageList
            if (collageList != null && CollectionUtils.isNotEmpty(collageList)) {
                for (album in collageList) {
                    result.add(
                        ThumbnailUrl.buildPhotoUrl(
                            album.fileIdx,
                            "",
                            photoAlbum.nocache,
                            ThumbnailType.TYPE_SCHEME_600
                        )
                    )
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Does nothing if no GifViewModel can be obtained.
         */
        private fun onMenuButtonClick(holder: RecommendGifItemViewHolder, album: Album, v: View) {
            holder.getGifViewModel()?.apply {
                val context: Context = holder.itemView.context
                showAnimateItemBottomMenuDialog(context, album)
            }
        }

        private fun onItemClick(holder: RecommendGifItemViewHolder, album: Album, v: View) {
            holder.getGifViewModel()?.apply {
                val context: Context = holder.itemView.context
                startAnimateViewerActivity(context, album)
                // The tap is logged only after the viewer start call, and only when a view model
                // was found.
                Nds.event("MomentGifViewer", "nor_recommend", "tap")
            }
        }
    }

    /**
     * Same fixed key as RecommendGifListAdapter, so taps reach the instance that the adapter
     * reports positions to, as long as both share one activity.
     */
    private fun getGifViewModel(): GifViewModel? {
        return (ActivityUtils.getActivity(itemView.context) as AppCompatActivity?)?.run {
            ViewModelProvider(this).get("2131363339", GifViewModel::class.java)
        }
    }
}
