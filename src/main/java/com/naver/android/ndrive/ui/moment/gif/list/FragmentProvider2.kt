/*
 * Lets a fixed fragment be passed where a fragment-returning function is expected.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import androidx.fragment.app.Fragment

class FragmentProvider2(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
