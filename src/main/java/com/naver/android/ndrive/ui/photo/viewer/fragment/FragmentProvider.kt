/*
 * Wraps an existing fragment in a lambda that always returns that same instance.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import androidx.fragment.app.Fragment

/**
 * [Fragment.viewModels]
 */
@Suppress("FunctionName")
inline fun FragmentProvider(fragment: Fragment): () -> Fragment {
    return { fragment }
}
