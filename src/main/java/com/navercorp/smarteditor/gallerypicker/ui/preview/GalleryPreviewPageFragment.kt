/*
 * Renders one media item as a page of the preview pager, reading the item from its arguments.
 * onViewCreated picks a loader in fixed order: a .gif path first, then a 360 image (generation
 * format 1), then video, then a plain image. The 360 and video loaders register a
 * SizeAwareImageView size listener that places the bottom indicator strip under the image as
 * actually drawn. The strip starts hidden and only these callbacks show it, so GIFs and plain
 * images never show it. Glide requests are bound to this fragment.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.customviews.SizeAwareImageView
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import java.util.Locale

class GalleryPreviewPageFragment : Fragment() {

    private fun loadGif(url: String?, imageView: SizeAwareImageView) {
        // Keeps the view's own bounds, so the GIF is drawn at its intrinsic size inside them.
        imageView.adjustViewBounds = false
        // Put AnimateGif file into ImageView at its original size.
        val options = RequestOptions()
        // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which asks Glide not to downsample to the
        // view size.
        options.override(Int.MIN_VALUE, Int.MIN_VALUE)
        Glide.with(this).asGif().apply(options).load(url).into(imageView as ImageView)
    }

    private fun loadImage(url: String?, imageView: SizeAwareImageView) {
        // Lets the view shrink to the image's aspect ratio, which the size listeners depend on for
        // placement.
        imageView.adjustViewBounds = true
        Glide.with(this).load(url).into(imageView as ImageView)
    }

    private fun loadPanoramaImage(url: String?, imageView: SizeAwareImageView) {
        // panorama
        loadImage(url, imageView)
        // Fires when the view reports the drawn image size, after the load. It shows the 360 icon
        // and hides the video label, because both share the indicator strip.
        imageView.setActualSizeListener(object : SizeAwareImageView.ActualSizeListener {
            override fun onMeasured(view: SizeAwareImageView, actualWidth: Int, actualHeight: Int) {
                requireView().findViewById<RelativeLayout>(R.id.indicatorLayout)!!.let {
                    it.visibility = View.VISIBLE
                    // The image is vertically centred. For example, a view 1000 px high with a 600
                    // px image gives (1000 - 600) / 2 = 200.
                    val topOffset = (view.height - actualHeight) / 2
                    (it.layoutParams as RelativeLayout.LayoutParams)
                        .apply {
                            width = actualWidth
                            // Here height is the strip's own layout height, so its bottom lines up
                            // with the image's bottom edge. For example, 200 + 600 - 40 = 760 for
                            // a 40 px strip.
                            topMargin = topOffset + actualHeight - height
                        }
                }

                requireView().findViewById<ImageView>(R.id.icon360vr)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.iconVideo)!!.visibility = View.GONE
                // Needed so the changed layout params take effect.
                requireView().findViewById<RelativeLayout>(R.id.indicatorLayout)!!.requestLayout()
            }
        })
    }

    private fun loadVideoPreview(url: String?, duration: String?, imageView: SizeAwareImageView) {
        // video
        loadImage(url, imageView)
        // Uses the same strip placement as the panorama loader, but shows the duration label
        // instead of the 360 icon.
        imageView.setActualSizeListener(object : SizeAwareImageView.ActualSizeListener {
            override fun onMeasured(view: SizeAwareImageView, actualWidth: Int, actualHeight: Int) {
                requireView().findViewById<RelativeLayout>(R.id.indicatorLayout)!!.let {
                    it.visibility = View.VISIBLE
                    val topOffset = (view.height - actualHeight) / 2
                    (it.layoutParams as RelativeLayout.LayoutParams)
                        .apply {
                            width = actualWidth
                            topMargin = topOffset + actualHeight - height
                        }
                }
                requireView().findViewById<ImageView>(R.id.icon360vr)!!.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.iconVideo)!!.run {
                    visibility = View.VISIBLE
                    // The duration may be null, which leaves the label empty.
                    text = duration
                }
                requireView().findViewById<RelativeLayout>(R.id.indicatorLayout)!!.requestLayout()
            }
        })
        imageView.setZoomable(false)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gp_image_preview_fragment,
                                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments or no stored item, nothing is loaded and the page shows only the
        // inflated layout.
        arguments?.getParcelable<GalleryItem>(itemKey)?.let {
            // Only a GalleryViewItem is rendered. Any other GalleryItem returns before a load
            // starts.
            if (it !is GalleryViewItem) {
                childFragmentManager.beginTransaction().remove(this@GalleryPreviewPageFragment).commitAllowingStateLoss()
                return
            }

            val filePath = it.path
            val imageView = view.findViewById<SizeAwareImageView>(R.id.preview)!!
            val gifLayout: View = view.findViewById<View>(R.id.gif_icon)!!
            // Hidden up front, because only the panorama and video size callbacks make the strip
            // visible.
            requireView().findViewById<RelativeLayout>(R.id.indicatorLayout)!!.visibility = View.GONE
            // The check ignores case, so "IMG.GIF" matches. It runs before the format and
            // view-type checks, so a .gif path always goes to loadGif.
            if (filePath != null && filePath.lowercase(Locale.getDefault()).endsWith(".gif")) {
                gifLayout.visibility = View.VISIBLE
                loadGif(filePath, imageView)
            } else {
                gifLayout.visibility = View.GONE

                // generation format 1: 360 VR image
                if (it.generationFormat == 1) {
                    loadPanoramaImage(filePath, imageView)
                } else if (it.viewType == GalleryViewItem.ViewType.VIDEO) {
                    val duration = it.formattedDuration

                    loadVideoPreview(filePath, duration, imageView)
                } else {
                    // Load the preview
                    loadImage(filePath, imageView)
                }
            }
        }
    }

    companion object {

        private const val itemKey = "current_item"

        /**
         * Stores the item under itemKey, which onViewCreated reads back with getParcelable.
         */
        fun newInstance(galleryViewItem: GalleryViewItem)
                = GalleryPreviewPageFragment().apply {
            arguments = bundleOf(itemKey to galleryViewItem)
        }
    }
}
