/*
 * Shows the loading layout inside a window dialog. By default a dismiss request does nothing, so
 * the dialog stays up until the caller removes it from composition.
 */
package com.navercorp.android.smarteditor.commons.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.compose.model.SELoadingStyle

@SEPrivate
@Composable
fun LoadingDialog(style: SELoadingStyle = SELoadingStyle.default, onDismissRequest: () -> Unit = {}) {
    Dialog(onDismissRequest = onDismissRequest) {
        LoadingLayout(style)
    }
}
