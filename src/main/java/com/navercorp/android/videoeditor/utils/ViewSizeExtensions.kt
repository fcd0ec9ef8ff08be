@file:JvmName("ViewSizeExtensions")

package com.navercorp.android.videoeditor.utils

import android.content.Context
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import com.navercorp.android.videoeditor.VideoEditorViewModel

/**
 * The whole display's size, as ScreenSizeKt measures it.
 */
val screenWidth: Int
    get() = ScreenSizeKt.getScreenWidth()

val screenHeight: Int
    get() = ScreenSizeKt.getScreenHeight()

/**
 * A dimension resource in whole pixels, rounded as getDimensionPixelSize does.
 */
@JvmName("getPixelSizeOf")
fun Context.getPixelSize(@DimenRes dimenResId: Int): Int = resources.getDimensionPixelSize(dimenResId)

fun getPixelSize(context: Context, @DimenRes dimenResId: Int): Int = context.getPixelSize(dimenResId)

/**
 * The activity's VideoEditorViewModel, the same instance as getGlobalViewModel().
 */
val Fragment.globalViewModel: VideoEditorViewModel
    get() = getGlobalViewModel()
