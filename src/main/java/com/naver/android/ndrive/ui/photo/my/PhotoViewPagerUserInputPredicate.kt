/*
 * RxJava filter that keeps only ViewPagerUserInputEvent items and drops every other element.
 */
package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.ui.widget.viewpager.ViewPagerUserInputEvent

import io.reactivex.functions.Predicate

object PhotoViewPagerUserInputPredicate : Predicate<Any> {
    override fun test(it: Any): Boolean {
        return it is ViewPagerUserInputEvent
    }
}
