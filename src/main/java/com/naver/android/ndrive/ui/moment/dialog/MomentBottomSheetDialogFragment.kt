/*
 * A bottom sheet that shows a list of menu entries with NONE entries removed, plus an optional
 * header holding a title and a thumbnail. Callers hand in the menu list through setVisibleMenuList
 * and the header data through setVisibleMenuTitle. The header is filled only if a title is already
 * set when the base class calls initMenuTitle.
 */
package com.naver.android.ndrive.ui.moment.dialog

import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.nhn.android.ndrive.R

class MomentBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {

    private var title: String? = null
    private var thumbnailUrl: Uri? = null

    override fun initMenuTitle() {
        // With a null title the header's visibility is left as it is, and no thumbnail is loaded,
        // even if a URL was set.
        if (title != null) {
            binding.titleLayout.root.isVisible = true
            bindTitle()
            bindThumbnail()
        }
    }

    private fun bindTitle() {
        binding.titleLayout.titleView.text = title
    }

    private fun bindThumbnail() {
        binding.titleLayout.thumbnailView.run {
            // A failed load shows album_empty. The cache signature is built from the URL text, so
            // each address gets its own cache entry. The image fades in over 200 ms.
            Glide.with(context).load(thumbnailUrl)
                .centerCrop()
                .error(ContextCompat.getDrawable(context, R.drawable.album_empty))
                .signature(NdriveSignature(context, thumbnailUrl?.toString() ?: ""))
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(this)
        }
    }

    /**
     * Replaces the current menu list rather than adding to it, keeping only entries other than
     * NONE. For example, [NONE, NONE] leaves the list empty and returns false, so the caller can
     * tell there is nothing to show.
     */
    fun setVisibleMenuList(bottomListMenuList: ArrayList<BottomListMenuType>): Boolean {
        this.bottomListMenuList.clear()
        for(type in bottomListMenuList) {
            if(type != BottomListMenuType.NONE) this.bottomListMenuList.add(type)
        }

        return this.bottomListMenuList.isNotEmpty()
    }

    fun setVisibleMenuTitle(title: String?, thumbnailUrl: Uri?) {
        this.title = title
        this.thumbnailUrl = thumbnailUrl
    }
}
