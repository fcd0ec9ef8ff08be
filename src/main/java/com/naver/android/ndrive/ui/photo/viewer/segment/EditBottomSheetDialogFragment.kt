/*
 * Shows an edit-options bottom sheet whose header holds a thumbnail and a title, and whose menu
 * offers a basic edit entry plus an optional snow entry. Callers must set visibleSnow and call
 * setThumbnailAndTitle before the dialog is created, because onCreateDialog builds the menu from
 * visibleSnow and initMenuTitle reads uri and title.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.nhn.android.ndrive.R

class EditBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {
    var visibleSnow = false
    var uri: Uri? = null
    var title: String = ""
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setVisibleMenuList()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun initMenuTitle() {
        binding.titleLayout.root.visibility = View.VISIBLE
        initThumbnailAndTitle()
    }

    fun initThumbnailAndTitle() {

        // A null or failing uri shows the empty-image drawable instead, and centerInside scales
        // the image to fit without cropping.
        Glide.with(requireContext())
            .load(uri)
            .error(ContextCompat.getDrawable(requireContext(), R.drawable.mobile_thumbnail_emptyimg))
            .transition(
                DrawableTransitionOptions.with { dataSource, isFirstResource ->
                    createTransition(dataSource, isFirstResource)
                }
            )
            .centerInside()
            .into(binding.titleLayout.thumbnailView)
        binding.titleLayout.titleView.text = title
    }

    fun setThumbnailAndTitle(uri: Uri?, title: String) {
        this.uri = uri
        this.title = title
    }

    fun setVisibleMenuList(): Boolean {
        // Clearing first makes a repeated call rebuild the list rather than append duplicates. The
        // result is always true because EDIT_BASIC is always added.
        bottomListMenuList.clear()
        bottomListMenuList.add(BottomListMenuType.EDIT_BASIC)
        if (visibleSnow) {
            bottomListMenuList.add(BottomListMenuType.EDIT_SNOW)
        }
        return bottomListMenuList.isNotEmpty()
    }

    companion object {
        /**
         * The transition is chosen for each load from its data source. For example, a
         * DataSource.MEMORY_CACHE hit takes the else branch and appears at once, while a REMOTE
         * load fades in over 400 ms.
         */
        private fun createTransition(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
            return if (dataSource == DataSource.REMOTE) {
                DrawableCrossFadeFactory.Builder(400)
                    .build()
                    .build(dataSource, isFirstResource)
            } else {
                // REMOTE에서 Load된 것이 아니면 transition 수행하지 않는다
                NoTransition.get()
            }
        }
    }
}
