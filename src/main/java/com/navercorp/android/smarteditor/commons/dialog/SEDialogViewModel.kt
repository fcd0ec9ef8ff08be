package com.navercorp.android.smarteditor.commons.dialog

import androidx.lifecycle.ViewModel

/**
 * The view model that se_dialog_fragment's binding holds for SEDialogFragment.
 */
class SEDialogViewModel : ViewModel()
