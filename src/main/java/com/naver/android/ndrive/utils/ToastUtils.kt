/*
 * Shows toasts through the application context from any thread. toast() shows the message at once
 * on the main thread, and from any other thread posts showToast(message, duration) to the main
 * looper. The resource-id overloads resolve the string first and then go through toast().
 */
package com.naver.android.ndrive.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.naver.android.ndrive.NaverNDriveApplication
import timber.log.Timber

object ToastUtils {
    @JvmStatic
    fun toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        toast(NaverNDriveApplication.context.getString(resId), duration)
    }

    @JvmStatic
    fun toast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        Timber.d("toast : $message")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(NaverNDriveApplication.context, message, duration).show()
        } else {
            // From a background thread the toast appears later on the main looper, after this
            // method has returned.
            Handler(Looper.getMainLooper()).post { showToast(message, duration) }
        }
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int, duration: Int) = toast(resId, duration)

    /** toast() already posts to the main thread when called from elsewhere. */
    @JvmStatic
    fun showToastForNotUiThread(@StringRes resId: Int, duration: Int) = toast(resId, duration)

    /** The message with the server's error code after it, e.g. "Failed (1001)". */
    @JvmStatic
    fun toastWithErrorCode(context: Context?, @StringRes resId: Int, errorCode: Int) {
        // A null context falls back to the application context. The toast always uses the short
        // duration.
        toast((context ?: NaverNDriveApplication.context).getString(resId) + " ($errorCode)")
    }

    @JvmStatic
    fun showToast(message: String?, duration: Int) {
        // Does no thread check; toast() reaches it only through the post to the main looper.
        Toast.makeText(NaverNDriveApplication.context, message, duration).show()
    }
}
