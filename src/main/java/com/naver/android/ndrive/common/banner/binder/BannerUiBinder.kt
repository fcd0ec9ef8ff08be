/*
 * Shows the banner chosen for a drawer slot in a given view and wires its click, close and swipe
 * handling. Closing saves the banner as closed, then animates the view off-screen. onBannerHidden
 * then hides it and calls bindBanner again, so the next displayable banner takes the slot, or the
 * view stays hidden when none is left. Swiping to the end goes straight to onBannerHidden. Any
 * exception while binding hides the view.
 */
package com.naver.android.ndrive.common.banner.binder

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.naver.android.ndrive.common.banner.BannerController
import com.naver.android.ndrive.common.support.ui.swipe.SwipeView
import com.naver.android.ndrive.common.support.ui.swipe.SwipeView.SwipeAction
import com.naver.android.ndrive.common.support.utils.ColorUtils
import com.naver.android.ndrive.model.banner.Banner
import com.naver.android.ndrive.model.banner.BannerContentType.IMAGE
import com.naver.android.ndrive.model.banner.BannerContentType.TEXT
import com.naver.android.ndrive.model.banner.BannerType
import com.naver.android.ndrive.model.banner.BannerType.DRAWER_BOTTOM_BANNER
import com.naver.android.ndrive.model.banner.BannerType.DRAWER_TOP_BANNER
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.ResourceUtils.getString
import com.nhn.android.ndrive.R
import timber.log.Timber

class BannerUiBinder {

    fun bindBanner(
        bannerView: ViewGroup,
        bannerType: BannerType,
        bannerClickListener: (Banner) -> Unit
    ) {
        // With no displayable banner, the view is set to GONE and nothing is wired.
        val banner = BannerController.findBanner(bannerType) ?: return hideView(bannerView)

        val uiHolder = BannerUiDetail(
            bannerView = bannerView,
            bannerType = bannerType,
            banner = banner,
            bannerClickListener = bannerClickListener
        )

        // For example, requireViewById throws when an expected child id is missing; the banner is
        // then hidden instead of crashing.
        try {
            bindBannerContent(uiHolder)
        } catch (e: Exception) {
            Timber.tag("Banner").i("Banner data is wrong.\n" +
                    "Exception Message : ${e}.message\n" +
                    "Input banner data : ${banner}")
            hideView(bannerView)
        }
    }

    private fun bindBannerContent(uiHolder: BannerUiDetail) {
        // An unknown content type hides the view without setting any listeners.
        when {
            uiHolder.banner.contentType == IMAGE.contentType -> {
                bindCommonView(uiHolder)
                bindImageBanner(uiHolder)
            }

            uiHolder.banner.contentType == TEXT.contentType -> {
                bindCommonView(uiHolder)
                bindTextBanner(uiHolder)
            }

            else -> hideView(uiHolder.bannerView)
        }
    }

    private fun hideBannerLayoutWithAnimation(bannerUiHolder: BannerUiDetail) {
        val viewPropertyAnimator = bannerUiHolder.bannerView.animate()
        viewPropertyAnimator.interpolator = AccelerateDecelerateInterpolator()

        // The view's animator carries this listener. Clearing it on end stops it from firing on
        // later animations of the same view. Resetting translation to 0 lets a rebound banner
        // appear in place. A cancelled animation does nothing, so the view is neither hidden nor
        // rebound.
        viewPropertyAnimator.setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // do nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                viewPropertyAnimator.setListener(null)
                viewPropertyAnimator.translationY(0f)
                onBannerHidden(bannerUiHolder)
            }

            override fun onAnimationCancel(animation: Animator) {
                // do nothing
            }

            override fun onAnimationStart(animation: Animator) {
                // do nothing
            }
        })

        viewPropertyAnimator.translationY(getHiddenTranslationY(bannerUiHolder))
    }

    private fun setCloseButtonListener(bannerUiDetail: BannerUiDetail) {
        ViewCompat.requireViewById<ImageView>(bannerUiDetail.bannerView, R.id.bannerCloseButton)
            .setOnClickListener { onCloseButtonClick(bannerUiDetail) }
    }

    private fun bindImageBanner(bannerUiHolder: BannerUiDetail) {
        val container = bannerUiHolder.bannerView
        // By default the image is sized to the container's current size.
        var bannerWidth = container.width
        var bannerHeight = container.height

        // 크기가 지정된 경우 해당 크기대로 표시
        val banner = bannerUiHolder.banner
        // Null or non-positive banner sizes keep the container size; positive values are converted
        // from dp to pixels.
        if (banner.width != null && banner.width!! > 0L) {
            bannerWidth = Utils.dpToPx(container.context, banner.width!!.toFloat())
        }
        if (banner.height != null && banner.height!! > 0L) {
            bannerHeight = Utils.dpToPx(container.context, banner.height!!.toFloat())
        }

        val content = banner.contents.content
        ViewCompat.requireViewById<ImageView>(bannerUiHolder.bannerView, R.id.bannerImage).visibility = View.VISIBLE
        Glide.with(container.context)
            .load(content)
            .override(bannerWidth, bannerHeight)
            .into(ViewCompat.requireViewById<ImageView>(bannerUiHolder.bannerView, R.id.bannerImage))
        container.contentDescription = getString(R.string.accessibility_image_banner)
    }

    private fun bindTextBanner(bannerUiDetail: BannerUiDetail) {
        val bannerTextView = ViewCompat.requireViewById<TextView>(bannerUiDetail.bannerView, R.id.bannerText)
        bannerTextView.visibility = View.VISIBLE
        val color = ContextCompat.getColor(bannerUiDetail.bannerView.context, R.color.banner_text_default_color)
        // An unusable fontColor falls back to the default text color from resources.
        bannerTextView.setTextColor(ColorUtils.getColorSafely(bannerUiDetail.banner.fontColor, color))
        bannerTextView.text = bannerUiDetail.banner.contents.content
        bannerTextView.contentDescription =
            "${getString(R.string.accessibility_text_banner)}, ${bannerUiDetail.banner.contents.content}"
    }

    /**
     * Each bind sets the listeners again, replacing those from the previous banner on the same
     * view.
     */
    private fun bindCommonView(bannerUiDetail: BannerUiDetail) {
        val bannerView = bannerUiDetail.bannerView

        val color = ContextCompat.getColor(bannerUiDetail.bannerView.context, R.color.banner_background_default_color)
        bannerView.setBackgroundColor(ColorUtils.getColorSafely(bannerUiDetail.banner.bgColor, color))

        bannerView.setOnClickListener { onBannerClick(bannerUiDetail) }

        bannerView.visibility = View.VISIBLE

        setCloseButtonListener(bannerUiDetail)

        setSwipeListener(bannerUiDetail)
    }

    private fun setSwipeListener(bannerUiHolder: BannerUiDetail) {
        // Views that are not a SwipeView get no swipe handling.
        if (bannerUiHolder.bannerView is SwipeView) {
            (bannerUiHolder.bannerView as SwipeView).setSwipeActionListener { swipeAction ->
                onSwipeAction(bannerUiHolder, swipeAction)
            }
        }
    }

    private fun onSwipeAction(bannerUiHolder: BannerUiDetail, swipeAction: SwipeAction) {
        // Only the finished swipe acts, and it skips the hide animation because the swipe has
        // already moved the view.
        if (swipeAction == SwipeAction.SWIPE_FINISHED) {
            onBannerHidden(bannerUiHolder)
        }
    }

    private fun onBannerClick(bannerUiHolder: BannerUiDetail) {
        // Without a linkUrl, the callback is not invoked, but a top banner still closes.
        if (bannerUiHolder.banner.linkUrl != null) {
            bannerUiHolder.bannerClickListener(bannerUiHolder.banner)
        }

        // Any click closes top banners; bottom banners stay after a click.
        if (bannerUiHolder.bannerType != DRAWER_BOTTOM_BANNER) {
            closeBanner(bannerUiHolder)
        }
    }

    private fun onCloseButtonClick(bannerUiHolder: BannerUiDetail) {
        closeBanner(bannerUiHolder)
    }

    private fun closeBanner(bannerUiHolder: BannerUiDetail) {
        // Saved before the animation starts, so the banner stays closed even if the animation is
        // cancelled.
        BannerController.saveClosedBanner(bannerUiHolder.banner)
        hideBannerLayoutWithAnimation(bannerUiHolder)
    }

    private fun getHiddenTranslationY(bannerUiHolder: BannerUiDetail): Float {
        // Top banners slide up and bottom banners slide down by their own height.
        return when (bannerUiHolder.bannerType) {
            DRAWER_TOP_BANNER -> -bannerUiHolder.bannerView.height.toFloat()
            DRAWER_BOTTOM_BANNER -> bannerUiHolder.bannerView.height.toFloat()
        }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    internal fun onBannerHidden(bannerUiHolder: BannerUiDetail) {
        // Repeated on the close path but needed on the swipe path, which reaches here directly.
        // Rebinding then calls findBanner, which skips this banner because its key is stored.
        BannerController.saveClosedBanner(bannerUiHolder.banner)
        hideBannerContent(bannerUiHolder.bannerView, bannerUiHolder.banner)
        hideView(bannerUiHolder.bannerView)
        bindBanner(
            bannerUiHolder.bannerView,
            bannerUiHolder.bannerType,
            bannerUiHolder.bannerClickListener
        )
    }

    private fun hideBannerContent(bannerView: ViewGroup, banner: Banner) {
        // The next banner may be of the other type and only sets its own child visible, so the old
        // child must be hidden here.
        if (banner.contentType == TEXT.contentType) {
            ViewCompat.requireViewById<View>(bannerView, R.id.bannerText).visibility = View.GONE
        } else if (banner.contentType == IMAGE.contentType) {
            ViewCompat.requireViewById<View>(bannerView, R.id.bannerImage).visibility = View.GONE
        }
    }
}
