/*
 * Acts as a no-argument CreationExtras source: the optional producer wins, else the activity's
 * default extras apply.
 */
package com.naver.android.ndrive.ui.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // This is null only when extrasProducer itself is null.
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }

        return activity.defaultViewModelCreationExtras
    }
}
