package com.naver.android.ndrive.ui

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets and navigation bar colours shared by the screens that draw behind the system bars.
 */
object SystemBarUtils {

    /**
     * Pads the view by the status and navigation bars, so its content stays clear of them.
     */
    @JvmStatic
    fun applySystemBarInsets(view: View) {
        applyInsets(view, WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Pads the view by the system bars and the display cutout, whichever reaches further on a side.
     */
    @JvmStatic
    fun applySystemBarAndCutoutInsets(view: View) {
        applyInsets(view, WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    }

    private fun applyInsets(view: View, types: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(types)
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Paints the navigation bar with the theme's background colour and picks dark buttons on a light
     * theme, light ones in night mode. A null context leaves the window as it is.
     */
    @JvmStatic
    fun initNavigationBar(window: Window, context: Context?) {
        if (context == null) {
            return
        }
        val typedValue = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true)) {
            window.navigationBarColor = typedValue.data
        }
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
            nightMode != Configuration.UI_MODE_NIGHT_YES
    }
}
