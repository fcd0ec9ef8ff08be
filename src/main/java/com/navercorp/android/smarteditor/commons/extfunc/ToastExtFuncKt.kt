/*
 * Shows toasts from a Context or a Fragment, given either a string resource id or a text. Each
 * public overload passes its arguments to one of two private helpers. The helpers log an error
 * when the context is not an Activity, then call SEToast.showWithoutCustomView or SEToast.show,
 * chosen by the withoutCustomView flag. The Fragment overloads do nothing when the fragment has no
 * context.
 */
package com.navercorp.android.smarteditor.commons.extfunc

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.android.smarteditor.commons.ui.SEToast

fun Context.toast(
    @StringRes messageId: Int,
    duration: Int = Toast.LENGTH_SHORT,
    withoutCustomView: Boolean = false,
) {
    showResourceToast(this, messageId, duration, withoutCustomView)
}

fun Fragment.toast(
    @StringRes messageId: Int,
    duration: Int = Toast.LENGTH_SHORT,
    withoutCustomView: Boolean = false,
) {
    // A detached fragment has a null context, so the let block is skipped and nothing is shown or
    // logged.
    context?.let { showResourceToast(it, messageId, duration, withoutCustomView) }
}

fun Context.toast(
    message: String?,
    duration: Int = Toast.LENGTH_SHORT,
    withoutCustomView: Boolean = false,
) {
    showTextToast(this, message, duration, withoutCustomView)
}

fun Fragment.toast(
    message: String?,
    duration: Int = Toast.LENGTH_SHORT,
    withoutCustomView: Boolean = false,
) {
    context?.let { showTextToast(it, message, duration, withoutCustomView) }
}

private fun showResourceToast(
    context: Context,
    @StringRes messageId: Int,
    duration: Int,
    withoutCustomView: Boolean,
) {
    // This check only logs the error. Execution still reaches the SEToast call below for any
    // context.
    if (context !is Activity) {
        SELog.e("ToastExtFuc", "using non-activity context for toast is no longer valid.")
    }

    if (withoutCustomView) {
        SEToast.showWithoutCustomView(context, messageId, duration)
    } else {
        SEToast.show(context, messageId, duration)
    }
}

private fun showTextToast(
    context: Context,
    message: String?,
    duration: Int,
    withoutCustomView: Boolean,
) {
    if (context !is Activity) {
        SELog.e("ToastExtFuc", "using non-activity context for toast is no longer valid.")
    }

    if (withoutCustomView) {
        SEToast.showWithoutCustomView(context, message, duration)
    } else {
        SEToast.show(context, message, duration)
    }
}
