/*
 * Context helpers for Nelo setup. The JvmName lets Java call them as static methods of
 * Nelo2InitializerKt.
 */
@file:JvmName("Nelo2InitializerKt")

package com.rennedex.mybox.base.nelo2

import android.content.Context

private const val APP_PREFERENCES_NAME = "app"

private const val KEY_DEVICE_UNIQUE_KEY = "device_unique_key"

fun Context.uniqueKey(): String? =
	getSharedPreferences(
		APP_PREFERENCES_NAME,
		Context.MODE_PRIVATE
	).getString(KEY_DEVICE_UNIQUE_KEY, null)

/**
 * A null versionName becomes 0.0.0.
 */
fun Context.versionName(): String =
	packageManager.getPackageInfo(packageName, 0).versionName ?: "0.0.0"
