/*
 * Returns the activity's default ViewModelProvider.Factory on each invocation, reading it from the
 * activity at call time.
 */
package com.navercorp.nid.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class NidWebBrowserActivitySpecialViewModelsDefault1(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
