/*
 * Holds the loading view layouts and visibility handlers for a primary and a secondary loading
 * view, shared process-wide as a singleton. Both start with built-in layouts and no handler.
 * Callers configure them through init, which replaces all four values, and readers then use the
 * layout properties and handler getters.
 */
package com.navercorp.android.smarteditor.commons.configs

import android.view.View
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.smarteditor.commons.R
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
object SELoadingViewProvider {
    @LayoutRes
    var layout: Int = R.layout.se_common_loading
        private set
    private var stateHandler: StateHandler<View>? = null

    fun getStateHandler(): StateHandler<View>? = stateHandler

    @LayoutRes
    var secondaryLayout: Int = R.layout.se_common_secondary_loading
        private set
    private var secondaryStateHandler: StateHandler<View>? = null

    fun getSecondaryStateHandler(): StateHandler<View>? = secondaryStateHandler

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @JvmOverloads
    fun init(
        @LayoutRes primaryLayout: Int,
        primaryStateHandler: StateHandler<out View>?,
        @LayoutRes secondaryLayout: Int? = null,
        secondaryStateHandler: StateHandler<out View>? = null
    ) {
        this.layout = primaryLayout
        // The unchecked cast stores a handler typed for a View subtype as StateHandler<View>.
        // Passing it a view of another type fails only when the handler is called.
        this.stateHandler = primaryStateHandler as StateHandler<View>?
        this.secondaryLayout = secondaryLayout ?: primaryLayout
        this.secondaryStateHandler = (secondaryStateHandler ?: primaryStateHandler) as StateHandler<View>?
    }

    interface StateHandler<T: View> {
        fun onVisible(view: T)
        fun onGone(view: T)
    }
}
