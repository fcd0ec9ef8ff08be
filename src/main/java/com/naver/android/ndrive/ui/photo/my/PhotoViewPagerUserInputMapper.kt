/*
 * RxJava identity mapper that passes each element through unchanged.
 */
package com.naver.android.ndrive.ui.photo.my

import io.reactivex.functions.Function

object PhotoViewPagerUserInputMapper : Function<Any, Any> {
    override fun apply(it: Any): Any {
        return it
    }
}
