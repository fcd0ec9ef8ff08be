/*
 * Shows messages in a custom toast layout and replaces the toast it last showed. Each companion
 * show call cancels the toast held in the shared companion field, then builds a new instance with
 * the inflated layout, bottom-centred gravity and the given duration, and shows it. The setText
 * overrides send string resources and format arguments to the layout's toast_message text view.
 */
package com.navercorp.android.videoeditor.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.navercorp.android.videoeditor.R

class VideoEditorToast private constructor(private val context: Context) : Toast(context) {
    override fun setText(@StringRes resId: Int) {
        this.setText(context.getString(resId))
    }

    fun setText(@StringRes resId: Int, vararg params: Any) {
        val msg = context.getString(resId, *params)
        this.setText(msg)
    }

    override fun setText(message: CharSequence) {
        // Returns quietly when no view is attached or the layout lacks toast_message; createToast
        // is what attaches the custom view.
        val textView = this.view?.findViewById<TextView>(R.id.toast_message) ?: return
        textView.text = message
    }

    sealed class ToastState {
        object Empty : ToastState()
        class Normal(@StringRes val stringResId: Int, vararg val args: Any) : ToastState()
        class Error(@StringRes val stringResId: Int) : ToastState()
    }

    companion object {
        /**
         * The last toast shown, shared by all callers so that the next show can cancel it.
         */
        private var toast: Toast? = null

        @JvmStatic
        fun show(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT) {
            toast?.cancel()
            toast = createToast(context, msg, duration)
            toast?.show()
        }

        @JvmStatic
        fun show(context: Context, @StringRes strId: Int, duration: Int = Toast.LENGTH_SHORT) {
            val msg = context.getString(strId)
            show(context, msg, duration)
        }

        @SuppressLint("InflateParams")
        private fun inflateToastView(context: Context): View {
            return LayoutInflater.from(context).inflate(R.layout.ve_layout_custom_toast, null)
        }

        private fun createToast(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT): Toast {
            val created = VideoEditorToast(context)
            val view = inflateToastView(context)
            val toastMessage = view.findViewById<TextView>(R.id.toast_message)
            toastMessage?.text = msg
            created.view = view
            // The y offset is the toast_vertical_margin dimension in pixels, which lifts the toast
            // above the bottom edge.
            created.setGravity(
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                context.resources.getDimensionPixelSize(R.dimen.toast_vertical_margin),
            )
            created.duration = duration
            return created
        }

        /**
         * Drops the reference without cancelling it, so a visible toast stays until it times out,
         * and the next show will not cancel it.
         */
        fun clear() {
            toast = null
        }
    }
}
