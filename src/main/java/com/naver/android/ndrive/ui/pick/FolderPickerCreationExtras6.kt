/*
 * Supplies CreationExtras for view model creation as a function object.
 */
package com.naver.android.ndrive.ui.pick

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class FolderPickerCreationExtras6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A non-null producer wins on every call; a null one falls back to the activity's default
     * extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
