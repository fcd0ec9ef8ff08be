package com.navercorp.nid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * The application context that the sign-in SDK keeps from its init (NLoginConfigurator,
 * NaverLoginSdk.initialize), with the string and toast helpers its screens call.
 */
@Keep
class NidAppContext {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var context: Context? = null

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
        }

        @JvmStatic
        val ctx: Context
            get() = context ?: throw IllegalStateException("NidAppContext is not initialized")

        @JvmStatic
        fun getString(@StringRes resId: Int): String = ctx.getString(resId)

        @JvmStatic
        fun toast(@StringRes resId: Int) = toast(getString(resId))

        @JvmStatic
        fun toast(message: String) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
