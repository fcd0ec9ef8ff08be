/*
 * Renders one guide page, where the guide type passed in the arguments picks the title,
 * description, image layout and animated GIF. newInstance stores the type, and onCreateView reads
 * it through initViews. loadGuideImage swaps in the type's layout and loads the GIF into it, and
 * it reruns on every configuration change so the image size follows the orientation.
 */
package com.naver.android.ndrive.ui.music.guide

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.naver.android.ndrive.common.support.utils.extensions.getDimensionPixelSize
import com.naver.android.ndrive.core.databinding.FragmentMusicGuideBinding
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.nhn.android.ndrive.R

class MusicGuideFragment : NDriveBaseFragment() {
    private var guideLayout: View? = null
    /**
     * Stays GUIDE_1 when the arguments carry no guide type.
     */
    private var guideType: MusicGuideType = MusicGuideType.GUIDE_1
    private val binding: FragmentMusicGuideBinding by lazy { FragmentMusicGuideBinding.inflate(LayoutInflater.from(context)) }

    private fun initViews() {
        arguments?.getSerializable(GUIDE_TYPE)?.let {
            guideType = it as MusicGuideType
        }

        loadGuideImage()
        binding.title.text = getString(guideType.titleId)
        binding.description.text = getString(guideType.descriptionId)
    }

    @SuppressLint("CheckResult")
    private fun loadGuideImage() {
        // Clears the previous layout so that reloading on a configuration change does not stack a
        // second image.
        binding.imageContainer.removeAllViews()

        LayoutInflater.from(context).inflate(guideType.layoutId, null).run {
            // Every guide layout must contain a guide_image view; otherwise the !! below throws.
            val guideImage = findViewById<ImageView>(R.id.guide_image)
            binding.imageContainer.addView(this)

            Glide.with(this@MusicGuideFragment).asGif().load(guideType.drawableId).apply {
                // Landscape uses a fixed size from dimension resources, while portrait loads the
                // GIF at its original pixel size.
                if(this@MusicGuideFragment.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                    override(getDimensionPixelSize(R.dimen.music_guide_image_land_width), getDimensionPixelSize(R.dimen.music_guide_image_land_height))
                } else {
                    override(SIZE_ORIGINAL)
                }
            }.into(guideImage!!)

            guideLayout = this
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        loadGuideImage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is created only once, so a recreated view returns the same root, with its
        // texts and image set again.
        initViews()
        return binding.root
    }

    companion object {
        const val GUIDE_TYPE = "guide_type"
        fun newInstance(guideType: MusicGuideType): MusicGuideFragment {
            val fragment = MusicGuideFragment()
            val bundle = Bundle()
            bundle.putSerializable(GUIDE_TYPE, guideType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
