/*
 * Inflates the loading layout named by ImageEditorLoadingViewProvider the first time the container
 * is attached, centers it, and keeps it as a child from then on. Visibility changes, whether from
 * setVisibility or from attachment, are forwarded to the provider's optional stateHandler as
 * onVisible or onGone. The handler only receives calls once the loading view exists, so visibility
 * set before the first attach is reported on attach instead.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import com.navercorp.android.smarteditorextends.imageeditor.configs.ImageEditorLoadingViewProvider

/**
 * Container view which holds the loading view.
 *
 * It will find loading view based on [ImageEditorLoadingViewProvider.layout]
 *
 * Loading view will not be added in initial state.
 * It is inflated and added when this view is attached to window.
 */
class ImageEditorLoadingContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var loadingView: View? = null

    private val loadingLayout: Int @LayoutRes get() = ImageEditorLoadingViewProvider.layout

    private val stateHandler: ImageEditorLoadingViewProvider.StateHandler<View>?
        get() = ImageEditorLoadingViewProvider.stateHandler

    /**
     * Any value other than VISIBLE, whether INVISIBLE or GONE, maps to onGone; nothing happens
     * while there is no handler or no loading view yet.
     */
    private fun updateLoadingVisibility(newVisibility: Int) {
        if (newVisibility == View.VISIBLE) {
            stateHandler?.let { loadingView?.let(it::onVisible) }
        } else {
            stateHandler?.let { loadingView?.let(it::onGone) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The null check keeps a detach followed by a reattach from inflating and adding a second
        // loading view.
        if (loadingView == null) {
            // Inflating with this container as parent but without attaching yields
            // FrameLayout.LayoutParams, which the gravity cast below relies on.
            loadingView = LayoutInflater.from(context)
                .inflate(loadingLayout, this, false)
                .apply {
                    addView(this)
                    (layoutParams as LayoutParams).gravity = Gravity.CENTER
                    // Reassigning the same params object makes the view request a new layout so
                    // the changed gravity takes effect.
                    layoutParams = layoutParams
                }
        }

        updateLoadingVisibility(visibility)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        updateLoadingVisibility(visibility)
    }
}
