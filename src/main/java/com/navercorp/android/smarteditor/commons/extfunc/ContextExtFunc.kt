@file:JvmName("ContextExtFunc")

package com.navercorp.android.smarteditor.commons.extfunc

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.smarteditor.commons.ui.ScreenUtils

/*
 * Kotlin receivers for the functions that ContextExtFuncKt and WindowManagerExtFuncKt hold as
 * static methods.
 */

fun findActivity(startContext: Context?): FragmentActivity? = ContextExtFuncKt.findActivity(startContext)

fun Context.isTablet(): Boolean = ContextExtFuncKt.isTablet(this)

fun Context.getWindowWidth(): Int = WindowManagerExtFuncKt.getWindowWidth(this)

fun getScreenWidth(): Int = WindowManagerExtFuncKt.getScreenWidth()

/** dp to pixels at the screen density: 295 dp at density 2 gives 590. */
fun getPx(dp: Int): Int = ScreenUtils.dpToPx(dp)
