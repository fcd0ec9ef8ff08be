/*
 * Shows a full-size translucent black layer with a centred spinning indicator while visible is
 * true, and emits nothing when it is false.
 */
package com.naver.android.ndrive.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

@Composable()
fun Progress(visible: Boolean){
    if(visible){
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent.copy(0.32f)),
            contentAlignment = Alignment.Center
        ) {
            // The test tag lets UI tests find the indicator by the name progressIndicator.
            CircularProgressIndicator(modifier = Modifier.testTag("progressIndicator"))
        }
    }
}
