/*
 * A producer function that returns the same fixed fragment on every call.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import androidx.fragment.app.Fragment

private class ViewModelFragmentOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
