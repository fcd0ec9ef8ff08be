/*
 * Draws a rounded card that shows a progress indicator above the processing_uploadlist text, using
 * the theme's componentMain, fontMain and body styles. Separately, it renders
 * TransferProgressDialog with an empty dismiss callback inside a Material 3 Surface.
 */
package com.naver.android.ndrive.ui.transfer.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.design.theme.AppTheme
import com.nhn.android.ndrive.R

@Composable
internal fun drawTransferProgressContent(){
    // Modifier order matters. The outer 8dp padding comes before clip and background, so it stays
    // transparent and the rounded, coloured card is inset by 8dp on every side.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.colorScheme.componentMain),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 20dp padding keeps the indicator and text off the card's edges. align(Center)
        // centres the Column in the Box even though the Box's contentAlignment is TopStart.
        Column(
            modifier = Modifier
                .padding(all = 20.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 로딩 아이콘
            CircularProgressIndicator(modifier = Modifier.size(40.dp))
            // A Spacer with only top padding measures 20dp tall, giving a 20dp gap between the
            // indicator and the text.
            Spacer(modifier = Modifier.padding(top = 20.dp))

            Text(
                text = stringResource(R.string.processing_uploadlist),
                color = AppTheme.colorScheme.fontMain,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
internal fun drawTransferProgressDialogPreview(){
    // Only a no-op dismiss callback is passed, so a dismiss request leaves the dialog as it is.
    TransferProgressDialog(onDismissRequest = {})
}

@Composable
internal fun drawTransferProgressSurface() {
    Surface {
        drawTransferProgressDialogPreview()
    }
}
