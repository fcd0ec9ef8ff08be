/*
 * Draws the hidden-camera warning text next to a close button in one vertically centred row. Its
 * look comes from the given style, and a tap on close only calls onClose.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.model.SEBottomBannerStyle
import com.navercorp.android.smarteditor.commons.compose.view.BottomBannerClose

/**
 * The body of the hidden-camera warning banner: the warning text and a close button.
 */
@Composable
internal fun XCamWarningBannerContent(
    onClose: () -> Unit,
    style: SEBottomBannerStyle,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text all the width the close button leaves, which keeps the button
        // at the row's end.
        Text(
            text = stringResource(R.string.se_popup_message_xcam_warning),
            style = style.titleTextStyle,
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp, top = 15.dp, bottom = 15.dp),
        )
        // onClose is passed straight through, so the caller decides what closing does.
        BottomBannerClose(onClick = onClose)
    }
}
