package com.naver.android.ndrive.ui.moment.gif.viewer

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.naver.android.ndrive.common.support.ui.image.AnimateImageView
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.moment.gif.data.GifViewModel

/**
 * One page of the animation viewer: plays the collage of the album at the "page_position"
 * argument of the activity's shared GIF list.
 */
class AnimateViewerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return AnimateImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position = arguments?.getInt("page_position") ?: 0
        // The list is the one the pager counts its pages from, so the position is within it
        // unless the list shrank since the page was created.
        val album = ViewModelProvider(requireActivity()).get(GifViewModel::class.java)
            .animateDataList.getOrNull(position) ?: return
        (view as AnimateImageView).setImageUriList(collageUrls(album))
    }

    private fun collageUrls(album: Album): List<Uri> {
        return album.addition?.collageList.orEmpty().map {
            ThumbnailUrl.buildPhotoUrl(it.fileIdx, "", album.nocache, ThumbnailType.TYPE_SCHEME_600)
        }
    }
}
