/*
 * Kotlin extensions that get ViewModels through ViewModelProvider and run a callback once after a
 * view's layout or predraw event. The ViewModel helpers pick the owner, which is the activity, the
 * fragment, or the fragment's host activity, and use a factory only when one is passed. Each view
 * helper registers a listener that removes itself on its first call, so every registration fires
 * its action at most once.
 */
package com.navercorp.android.videoeditor.utils

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.VideoEditorViewModel

inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(
    factory: ViewModelProvider.Factory? = null
): VM {
    // With no factory, ViewModelProvider falls back to the owner's default factory.
    return if (factory != null) {
        ViewModelProvider(this, factory).get(VM::class.java)
    } else {
        ViewModelProvider(this).get(VM::class.java)
    }
}

inline fun <reified VM : ViewModel> Fragment.viewModelProvider(
    factory: ViewModelProvider.Factory? = null
): VM {
    return if (factory != null) {
        ViewModelProvider(this, factory).get(VM::class.java)
    } else {
        ViewModelProvider(this).get(VM::class.java)
    }
}

/**
 * Scoping to the host activity gives all fragments of that activity the same instance;
 * requireActivity throws when the fragment is not attached.
 */
inline fun <reified VM : ViewModel> Fragment.activityViewModelProvider(
    factory: ViewModelProvider.Factory? = null
): VM {
    return if (factory != null) {
        ViewModelProvider(requireActivity(), factory).get(VM::class.java)
    } else {
        ViewModelProvider(requireActivity()).get(VM::class.java)
    }
}

fun View.doOnGlobalLayoutChange(action: () -> Unit) {
    val targetTreeObserver = viewTreeObserver
    targetTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                action()
                // The observer captured at registration can die; in that case the listener is
                // removed through the view's current observer instead.
                if (targetTreeObserver.isAlive) {
                    targetTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        },
    )
}

inline fun View.doOnLayout(crossinline action: (view: View) -> Unit) {
    // Runs at once if the view already has a layout and none is pending; otherwise it waits for
    // the next layout pass.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener before the action means a layout triggered by the
                    // action does not fire it again.
                    view.removeOnLayoutChangeListener(this)
                    action(view)
                }
            }
        )
    }
}

/**
 * Registers a callback to be invoked the next time this view is laid out.
 */
inline fun View.doOnNextLayout(crossinline action: (view: View) -> Unit) {
    // Unlike doOnLayout, this always waits for a layout, even if the view is already laid out.
    addOnLayoutChangeListener(
        object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        }
    )
}

/**
 * Performs the given action on a [View] when predraw event of its [ViewTreeObserver] happens.
 */
inline fun View.doOnPreDraw(crossinline action: (view: View) -> Unit) {
    val targetView = this
    val targetTreeObserver = viewTreeObserver
    targetTreeObserver.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                action(targetView)
                if (targetTreeObserver.isAlive) {
                    targetTreeObserver.removeOnPreDrawListener(this)
                } else {
                    targetView.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Returning true lets the current draw pass go ahead.
                return true
            }
        },
    )
}

/**
 * Same activity-scoped lookup as activityViewModelProvider, without a factory.
 */
fun Fragment.getGlobalViewModel(): VideoEditorViewModel {
    return ViewModelProvider(requireActivity()).get(VideoEditorViewModel::class.java)
}
