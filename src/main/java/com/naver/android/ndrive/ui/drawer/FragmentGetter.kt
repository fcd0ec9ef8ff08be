/*
 * Wraps a fixed fragment as a function that returns that same instance on each call.
 */
package com.naver.android.ndrive.ui.drawer

import androidx.fragment.app.Fragment

class FragmentGetter<T : Fragment>(private val fragment: T) : () -> T {
    override fun invoke(): T = fragment
}
