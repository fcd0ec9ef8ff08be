/*
 * Supplies one view per slideshow item. Each photo's viewer bundle yields its URL and whether it
 * should animate, and Glide loads the image at original size into a new ImageView. Items without a
 * photo become an empty Space. Animated views zoom between two scales over duration, in a random
 * direction, and use developer-option values when they are on. Assigning or filtering dataList
 * notifies observers so the widget refreshes.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Space
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.ui.photo.viewer.fragment.ViewerFragmentBundleBuilder
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.utils.SettingsUtils
import com.nhn.android.ndrive.R
import kotlin.random.Random

class FlipperAdapter(val context: Context) : BaseAdapter() {
    /**
     * Zoom length in milliseconds, read when each view is created, so a change affects only views
     * built afterwards.
     */
    var duration = 2000L
    var dataList: List<ViewerModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): ViewerModel? = dataList.getOrNull(position)

    /**
     * Items missing at the position get id 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.pk ?: 0L

    /**
     * convertView is never reused; every call builds a new view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        getItem(position)?.item?.let { photo ->
            val bundle = ViewerFragmentBundleBuilder.build(context, photo, isSlideshow = true)
            return loadPhoto(
                bundle.getString("photo_url"),
                !bundle.getBoolean("is_video") && bundle.getLong("album_id", -1) == -1L,
            )
        }
        return Space(context)
    }

    override fun hasStableIds() = true

    override fun isEmpty() = count <= 0

    fun removeItem(photoId: Long) {
        dataList = dataList.filter { photoId != ViewerModel.getPk(it.item) }.toList()
        notifyDataSetChanged()
    }

    private fun loadPhoto(photoUri: String?, runAnimation: Boolean): View {
        val imageView = ImageView(context)
        if (runAnimation) {
            animateView(imageView)
        }

        // Hardware bitmaps are allowed only when that setting is on. The signature ties cache
        // entries to this URL.
        Glide.with(context).load(photoUri).apply { if (SettingsUtils.isHardwareBitmapEnabled(SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_SCREEN)) set(Downsampler.ALLOW_HARDWARE_CONFIG, true) }.signature(NdriveSignature(context, photoUri)).override(Target.SIZE_ORIGINAL).into(imageView)
        return imageView
    }

    private fun animateView(v: View) {
        val (scaleFrom, scaleTo) =
            if (DeveloperOptions.SLIDESHOW.isOn) {
                // Developer values are in thousandths: for example, 1000 and 1050 give a zoom from
                // 1.0 to 1.05.
                DeveloperOptions.SLIDESHOW_SCALE.value.toFloat() / 1000 to DeveloperOptions.SLIDESHOW_SCALE.secondaryValue.toFloat() / 1000
            } else {
                1.0f to 1.05f
            }

        val interpolator = if (DeveloperOptions.SLIDESHOW.isOn) {
            // The secondary value is matched against view ids; any other value gives a linear
            // interpolator.
            when (DeveloperOptions.SLIDESHOW.secondaryValue.toInt()) {
                R.id.accelerate -> AccelerateInterpolator()
                R.id.decelerate -> DecelerateInterpolator()
                else -> LinearInterpolator()
            }
        } else {
            AccelerateInterpolator()
        }

        // Any even value, negative ones included, gives 0 here and zooms out; odd values give 1 or
        // -1 (for example -3 % 2 = -1) and zoom in.
        if (Random.nextInt() % 2 == 0) {
            v.scaleY = scaleTo
            v.scaleX = scaleTo
            // ViewPropertyAnimator starts by itself on the next frame, so no start call is needed.
            v.animate()
                .scaleX(scaleFrom)
                .scaleY(scaleFrom)
                .setDuration(duration)
                .setInterpolator(interpolator)
        } else {
            v.scaleY = scaleFrom
            v.scaleX = scaleFrom
            v.animate()
                .scaleX(scaleTo)
                .scaleY(scaleTo)
                .setDuration(duration)
                .setInterpolator(interpolator)
        }
    }
}
