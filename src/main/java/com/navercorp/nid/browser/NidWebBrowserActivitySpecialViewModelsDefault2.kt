/*
 * Returns the activity's ViewModelStore on each invocation, reading it from the activity at call
 * time.
 */
package com.navercorp.nid.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class NidWebBrowserActivitySpecialViewModelsDefault2(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
