package com.navercorp.android.smarteditor.commons.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/** This app's own PackageInfo, read with the given PackageManager flags. */
fun Context.getPackageInfo(flag: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flag.toLong()))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, flag)
    }

/** True on devices older than Nougat (API 24), where files are shared by path instead of a content Uri. */
fun getBeforeNougat(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

/** True on devices older than Pie (API 28), which can't decode HEIC images. */
val beforePie: Boolean get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
