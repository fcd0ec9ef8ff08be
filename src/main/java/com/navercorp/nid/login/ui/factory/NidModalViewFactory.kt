/*
 * Builds the two login modal fragments by class name with their no-argument constructors, and
 * leaves every other class name to the default FragmentFactory lookup.
 */
package com.navercorp.nid.login.ui.factory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.login.ui.modal.NidSimpleLoginModalView

internal class NidModalViewFactory : FragmentFactory() {
    override fun instantiate(
        classLoader: ClassLoader,
        className: String,
    ): Fragment {
        return when (className) {
            NidLoginModalView::class.java.name -> NidLoginModalView()
            NidSimpleLoginModalView::class.java.name -> NidSimpleLoginModalView()
            else -> super.instantiate(classLoader, className)
        }
    }
}
