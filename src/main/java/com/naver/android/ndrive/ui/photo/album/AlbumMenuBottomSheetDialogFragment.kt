/*
 * Shows a bottom-sheet menu for one album, with a header that holds the album's thumbnail and
 * name. The caller must pass the album to setItem before the dialog is created, because
 * onCreateDialog builds the menu entries from that album's fileCount before it calls the base
 * class. When the base class asks for the title, the header is filled from the same album. A
 * coroutine tied to the fragment's lifecycle keeps the share entry's new-feature dot in step with
 * a DataStore preference.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class AlbumMenuBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {

    /**
     * Lazy because requireContext throws until the fragment is attached, so the repository cannot
     * be built when the fragment is constructed.
     */
    private val newFeaturePrefs by lazy { createNewFeaturePrefs(this) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = run {
        // Fills bottomListMenuList before the base class creates the dialog, so the dialog is
        // built from this album's entries.
        setVisibleMenuList()
        super.onCreateDialog(savedInstanceState)
    }

    private var item: Album? = null
    /**
     * Passing null, or never calling this, counts as zero files, so the menu shows only share,
     * rename and delete.
     */
    fun setItem(item: Album?) = run { this.item = item }

    override fun initMenuTitle() {
        binding.titleLayout.root.visibility = View.VISIBLE
        loadThumbnail(item)
    }

    private fun loadThumbnail(album: Album?) {
        // With a null album nothing is loaded and the title view is left unchanged.
        album?.run {
            val stat = ModelConverter.toPropStat(this)
            val url = ThumbnailUrl.buildPhotoUrl(stat, ThumbnailType.TYPE_RESIZE_640)

            Glide.with(requireContext())
                .load(url)
                .error(ContextCompat.getDrawable(requireContext(), R.drawable.mobile_thumbnail_emptyimg))
                .transition(DrawableTransitionOptions.with { dataSource, isFirstResource ->
                    buildCrossFadeTransition(dataSource, isFirstResource)
                })
                .centerInside()
                .into(binding.titleLayout.thumbnailView)
            binding.titleLayout.titleView.text = albumName
        }
    }

    fun setVisibleMenuList(): Boolean {
        with(bottomListMenuList) {
            // Clearing first means a repeat call rebuilds the list and does not add duplicate
            // entries.
            clear()
            val share = BottomListMenuType.SHARE
            // Keeps the share menu's red dot in sync with the photo book preference
            lifecycleScope.launch {
                // Each emission writes to the same SHARE object that is added to the list below,
                // so the entry already in the list changes with the preference. Collection stops
                // when the lifecycle scope ends.
                newFeaturePrefs.shouldShowPhotoBookRedDot().collect { share.isNewDot = it }
            }
            add(share)
            // Example: fileCount 3 gives nine entries (share, line, copy, move, edit cover,
            // rename, line, download, delete), while fileCount 0 gives three.
            if ((item?.fileCount ?: 0) > 0) {
                add(BottomListMenuType.LINE)
                add(BottomListMenuType.COPY_TO_FOLDER)
                add(BottomListMenuType.MOVE_TO_FOLDER)
                add(BottomListMenuType.EDIT_COVER)
                add(BottomListMenuType.RENAME)
                add(BottomListMenuType.LINE)
                add(BottomListMenuType.DOWNLOAD)
                add(BottomListMenuType.DELETE)
            } else {
                add(BottomListMenuType.RENAME)
                add(BottomListMenuType.DELETE)
            }
        }
        // Share is added in every case, so this returns true.
        return bottomListMenuList.isNotEmpty()
    }

    private fun buildCrossFadeTransition(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable?> {
        // Only images fetched from the network cross-fade, over 400 ms; images from a cache or
        // local source appear at once.
        return if (dataSource == DataSource.REMOTE) {
            DrawableCrossFadeFactory.Builder(400).build().build(dataSource, isFirstResource)
        } else {
            NoTransition.get<Drawable>()
        }
    }

    private fun createNewFeaturePrefs(fragment: AlbumMenuBottomSheetDialogFragment): NewFeaturePreferencesRepository {
        val context = fragment.requireContext()
        val dataStore = context.newFeaturePreferencesDataStore
        return NewFeaturePreferencesRepository(dataStore)
    }
}
