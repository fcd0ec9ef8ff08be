/*
 * Builds Material snackbars with the app's theme and background, defaulting to LENGTH_COMMON; the
 * string-resource overload resolves the text and delegates to the text overload.
 */
package com.naver.android.ndrive.common.support.utils

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.snackbar.Snackbar
import com.nhn.android.ndrive.R

object SnackbarUtils {

    const val LENGTH_COMMON: Int = 3000

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun make(@NonNull view: View, @NonNull text: CharSequence, duration: Int = LENGTH_COMMON): Snackbar {
        // Duration goes through unchecked, so a millisecond value such as 3000 is accepted, which
        // the WrongConstant suppression allows.
        val snackbar = Snackbar.make(ContextThemeWrapper(view.context, R.style.SnackbarTheme), view, text, duration)
        snackbar.view.setBackgroundResource(R.drawable.snackbar_bg)

        return snackbar
    }

    @JvmStatic
    fun make(view: View, @StringRes resId: Int, duration: Int = LENGTH_COMMON): Snackbar {
        val text = view.resources.getText(resId)
        return make(view, text, duration)
    }
}
