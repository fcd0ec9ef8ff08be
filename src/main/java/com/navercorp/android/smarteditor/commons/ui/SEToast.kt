/*
 * Shows toasts from a string resource or plain text, by default with a custom layout pinned to the
 * bottom. Every path builds a Builder, which creates the Toast at once. With the custom view,
 * setView inflates the layout and fills in the message before setGravity is applied. buildAndShow
 * then sets the duration, cancels the toast held in the shared toastRef and stores the new one.
 * Showing through buildAndShow therefore cancels the toast it shows before.
 */
package com.navercorp.android.smarteditor.commons.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.GravityInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.extfunc.getWindowWidth
import java.lang.ref.WeakReference
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object SEToast {

    @Duration
    private const val DEFAULT_DURATION = Toast.LENGTH_SHORT

    /**
     * Shared by all builders and held weakly, so a newer toast can cancel the last one without
     * keeping it alive.
     */
    private var toastRef: WeakReference<Toast>? = null

    @JvmOverloads
    @JvmStatic
    fun show(
        context: Context,
        @StringRes textRes: Int,
        @Duration duration: Int = DEFAULT_DURATION,
        useCustomView: Boolean = true,
    ) {
        if (useCustomView) {
            getBuilder(context, textRes)
                .setView(R.layout.se_layout_toast)
                .setGravity(Gravity.BOTTOM, 0, 0)
                .buildAndShow(duration)
        } else {
            showWithoutCustomView(context, textRes, duration = duration)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun showWithoutCustomView(
        context: Context,
        @StringRes textRes: Int,
        @Duration duration: Int = DEFAULT_DURATION,
    ) {
        getBuilder(context, textRes).buildAndShow(duration)
    }

    /**
     * Resolves the string at once, so an unknown resource id throws here, before any toast exists.
     */
    fun getBuilder(context: Context, @StringRes textRes: Int): Builder {
        val text = context.resources.getString(textRes)
        return Builder(context, text)
    }

    @JvmOverloads
    @JvmStatic
    fun show(
        context: Context,
        text: String?,
        @Duration duration: Int = DEFAULT_DURATION,
        useCustomView: Boolean = true,
    ) {
        if (useCustomView) {
            getBuilder(context, text)
                .setView(R.layout.se_layout_toast)
                .setGravity(Gravity.BOTTOM, 0, 0)
                .buildAndShow(duration)
        } else {
            showWithoutCustomView(context, text, duration)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun showWithoutCustomView(
        context: Context,
        text: String?,
        @Duration duration: Int = DEFAULT_DURATION,
    ) {
        getBuilder(context, text).buildAndShow(duration)
    }

    fun getBuilder(context: Context, text: String?): Builder {
        return Builder(context, text)
    }

    class Builder(
        context: Context,
        private val msg: String?,
    ) {
        private val contextRef: WeakReference<Context> = WeakReference(context)
        /**
         * Created with the default duration, which buildAndShow replaces; a null msg falls back to
         * the default message for the plain toast text.
         */
        val toast: Toast = Toast.makeText(
            contextRef.get(),
            msg ?: DEFAULT_TOAST_MESSAGE,
            DEFAULT_DURATION
        )

        constructor(context: Context, @StringRes textRes: Int) : this(context, context.resources.getString(textRes))

        fun setView(@LayoutRes layoutRes: Int): Builder {
            // If the context has been collected, the toast keeps its plain default view.
            val context = contextRef.get() ?: return this
            val v = LayoutInflater.from(context).inflate(layoutRes, null)

            setView(v)
            return this
        }

        fun setView(view: View): Builder {
            toast.view = view

            // The layout must contain both toast_container and android.R.id.message, or
            // requireViewById throws. Example: a window width of 1080 px and a side margin of 24
            // px give a container 1080 - 48 = 1032 px wide.
            val container = view.requireViewById<View>(R.id.toast_container)
            container.layoutParams.width = view.context.getWindowWidth() - view.resources
                .getDimensionPixelSize(R.dimen.se_toast_side_margin) * 2

            val tvMsg = view.requireViewById<TextView>(android.R.id.message)
            toast.setMargin(0f, 0f)
            // A null msg leaves this TextView empty, because the default message only went into
            // the plain toast text.
            tvMsg.text = msg
            // The show paths call setGravity after setView, so this centring is overwritten with
            // the gravity given there.
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            return this
        }

        fun buildAndShow(@Duration duration: Int) {
            toast.duration = duration

            // Cancel the previously shown toast.
            toastRef?.get()?.cancel()
            // Takes the slot only after the old toast is cancelled, so at most one toast is
            // tracked.
            toastRef = WeakReference(toast)

            toast.show()
        }

        fun setGravity(@GravityInt gravity: Int, xOffset: Int, yOffset: Int): Builder {
            // Always adds horizontal centring; for example BOTTOM becomes BOTTOM or
            // CENTER_HORIZONTAL.
            toast.setGravity(gravity or Gravity.CENTER_HORIZONTAL, xOffset, yOffset)
            return this
        }

        companion object {
            private const val DEFAULT_TOAST_MESSAGE = "Unexpected error occurred."
        }
    }

    /**
     * Source retention only marks the parameters; nothing limits the values that can be passed.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Duration
}
