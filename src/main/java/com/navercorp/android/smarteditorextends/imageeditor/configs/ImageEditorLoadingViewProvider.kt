/*
 * Holds the loading view layout and a handler that is told when that view becomes visible or gone.
 * Both values have defaults and can be replaced only together, through init.
 */
package com.navercorp.android.smarteditorextends.imageeditor.configs

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes

import com.navercorp.android.smarteditorextends.imageeditor.R

object ImageEditorLoadingViewProvider {
    @LayoutRes
    var layout: Int = R.layout.layout_common_loading
        private set

    /**
     * The default handler assumes the view it is given is an ImageView whose drawable is an
     * AnimationDrawable, and it starts or stops that animation.
     */
    var stateHandler: StateHandler<View>? = object : StateHandler<ImageView> {
        override fun onGone(view: ImageView) {
            (view.drawable as AnimationDrawable).stop()
        }

        override fun onVisible(view: ImageView) {
            (view.drawable as AnimationDrawable).start()
        }
    } as StateHandler<View>
        private set

    @JvmStatic
    fun init(@LayoutRes layout: Int, stateHandler: StateHandler<out View>?) {
        ImageEditorLoadingViewProvider.layout = layout
        // Because generic types are erased, this cast only changes the stored type; the handler
        // still expects its own View subtype when it is called.
        ImageEditorLoadingViewProvider.stateHandler = stateHandler as StateHandler<View>?
    }

    interface StateHandler<T : View> {
        fun onGone(view: T)
        fun onVisible(view: T)
    }
}
