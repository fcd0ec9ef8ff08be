@file:JvmName("ContextExtFunc")

package com.navercorp.android.smarteditor.commons.extfunc

import android.content.Context
import androidx.fragment.app.FragmentActivity

/*
 * Kotlin receivers for the functions that ContextExtFuncKt and WindowManagerExtFuncKt hold as
 * static methods.
 */

fun findActivity(startContext: Context?): FragmentActivity? = ContextExtFuncKt.findActivity(startContext)

fun Context.isTablet(): Boolean = ContextExtFuncKt.isTablet(this)

fun Context.getWindowWidth(): Int = WindowManagerExtFuncKt.getWindowWidth(this)

fun getScreenWidth(): Int = WindowManagerExtFuncKt.getScreenWidth()
