package co.vellezo.offerwall.utils

import android.content.Context
import android.util.TypedValue

object UIHelper {

    /**
     * Converts a size in sp to pixels for the context's display and font scale.
     */
    @JvmStatic
    fun spTopx(context: Context, sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    }
}
