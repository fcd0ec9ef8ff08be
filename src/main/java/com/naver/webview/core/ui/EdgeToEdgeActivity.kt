package com.naver.webview.core.ui

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * Activity drawn edge to edge, with system bars that follow edgeThemeMode(): 16 keeps them light,
 * 32 dark, anything else follows the system's night mode.
 */
open class EdgeToEdgeActivity : ComponentActivity() {

    open fun edgeThemeMode(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        val style = when (edgeThemeMode()) {
            16 -> SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            32 -> SystemBarStyle.dark(Color.TRANSPARENT)
            else -> SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        }
        enableEdgeToEdge(statusBarStyle = style, navigationBarStyle = style)
        super.onCreate(savedInstanceState)
    }
}
