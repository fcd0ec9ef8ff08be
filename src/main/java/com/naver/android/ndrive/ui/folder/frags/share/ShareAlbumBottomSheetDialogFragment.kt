/*
 * Shows a bottom sheet for one shared album: a header with the album's thumbnail and title, and a
 * menu whose entries depend on how many files the album holds. setItem stores the album and
 * rebuilds the menu, and onCreateDialog rebuilds it once more before the base dialog is made, so
 * the menu matches whatever item is set at that point. setItem therefore needs to run before the
 * dialog is shown. initMenuTitle, overridden from the base class, makes the header visible and
 * binds the stored album into it.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse.ShareAlbum
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.nhn.android.ndrive.R

class ShareAlbumBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {

    private var item: ShareAlbum? = null

    /**
     * A null album leaves the header views as they are. Otherwise the album is converted to a
     * property-stat model so ThumbnailUrl can build a 640 resize URL, and Glide shows the
     * empty-thumbnail drawable if loading fails.
     */
    private fun bindAlbumInfo(album: ShareAlbum?) {
        if (album != null) {
            val stat = ModelConverter.toPropStat(album)
            val uri = ThumbnailUrl.buildPhotoUrl(stat, ThumbnailType.TYPE_RESIZE_640)
            Glide.with(requireContext())
                .load(uri)
                .error(ContextCompat.getDrawable(requireContext(), R.drawable.mobile_thumbnail_emptyimg))
                .transition(
                    DrawableTransitionOptions.with { dataSource, isFirstResource ->
                        createTransition(
                            dataSource,
                            isFirstResource
                        )
                    }
                )
                .centerInside()
                .into(binding.titleLayout.thumbnailView)
            binding.titleLayout.titleView.text = album.title
        }
    }

    /**
     * Cross-fades over 400 ms only when Glide fetched the image from the network; results from the
     * memory cache, disk cache or local storage appear at once with no animation.
     */
    private fun createTransition(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        if (dataSource == DataSource.REMOTE) {
            val drawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(400).build()
            return drawableCrossFadeFactory.build(dataSource, isFirstResource)
        }
        return NoTransition.get()
    }

    override fun initMenuTitle() {
        binding.titleLayout.root.isVisible = true
        bindAlbumInfo(item)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setVisibleMenuList()
        return super.onCreateDialog(savedInstanceState)
    }

    fun setItem(item: ShareAlbum?) {
        this.item = item
        setVisibleMenuList()
    }

    /**
     * Clears the list first, so repeated calls never duplicate entries. With no item or a file
     * count of zero or less, only share, edit cover, rename and URL removal are offered. For
     * example, a fileCount of 3 also adds copy, move and download, and two LINE entries split the
     * menu into three groups.
     */
    fun setVisibleMenuList() {
        bottomListMenuList.clear()
        val fileCount = item?.fileCount ?: 0
        if (fileCount <= 0) {
            bottomListMenuList.add(BottomListMenuType.SHARE)
            bottomListMenuList.add(BottomListMenuType.EDIT_COVER)
            bottomListMenuList.add(BottomListMenuType.RENAME)
            bottomListMenuList.add(BottomListMenuType.URL_REMOVE)
            return
        }
        bottomListMenuList.add(BottomListMenuType.SHARE)
        bottomListMenuList.add(BottomListMenuType.LINE)
        bottomListMenuList.add(BottomListMenuType.COPY_TO_FOLDER)
        bottomListMenuList.add(BottomListMenuType.MOVE_TO_FOLDER)
        bottomListMenuList.add(BottomListMenuType.EDIT_COVER)
        bottomListMenuList.add(BottomListMenuType.RENAME)
        bottomListMenuList.add(BottomListMenuType.LINE)
        bottomListMenuList.add(BottomListMenuType.DOWNLOAD)
        bottomListMenuList.add(BottomListMenuType.URL_REMOVE)
    }
}
