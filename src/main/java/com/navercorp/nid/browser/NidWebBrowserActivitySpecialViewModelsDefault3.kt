/*
 * Produces CreationExtras, preferring the optional extrasProducer's result and falling back to the
 * activity's default extras.
 */
package com.navercorp.nid.browser

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class NidWebBrowserActivitySpecialViewModelsDefault3(
    private val extrasProducer: (Function0<CreationExtras?>)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    /**
     * The fallback applies both when no producer was given and when it returns null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
