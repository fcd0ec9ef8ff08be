/*
 * Builds a full-screen, black-backed horizontal media preview pager with an optional overlay, and
 * a top bar holding a back button and a crossfading selection checkbox. MediaPager leaves the page
 * content and the PagerState to the caller. Each time the screen resumes, it logs a screen view
 * under SCREEN_NAME. rememberMediaPagerState keeps a MediaPagerState across recompositions,
 * starting in its hidden state.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog

@Composable
fun MediaPager(
    state: PagerState,
    overlay: @Composable BoxScope.() -> Unit = {  },
    pageContent: @Composable PagerScope.(index: Int) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            pageContent = pageContent
        )

        // The overlay is called after the pager inside the same Box, so it draws on top of the
        // pages; MediaPagerGnb is one composable that fits here.
        overlay()
    }

    // Keyed on Unit, the effect does not restart on recomposition, but the log is sent again on
    // every resume, such as on entering composition while resumed or on returning from the
    // background.
    LifecycleResumeEffect(Unit) {
        sendScreenViewLog(SCREEN_NAME)
        // The effect scope must return this result, so an empty block is passed.
        onPauseOrDispose {
            // No action needed on pause
        }
    }
}

@Composable
fun MediaPagerGnb(
    selected: Boolean,
    onBackClick: () -> Unit,
    onCheckClick: () -> Unit
) {
    // The bar's background fades from semi-transparent black at the top to transparent, so the
    // white icons stay readable over bright media.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(115.dp)
            .background(Brush.verticalGradient(
                listOf(
                    Color(0x99000000),
                    Color.Transparent
                )
            ))
            .padding(14.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.se_gp_icon_preview_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .size(34.dp)
                .rippleClickable(false, onClick = onBackClick),
            tint = Color.Unspecified
        )

        // Crossfade fades between the two checkbox icons when selected changes. The lambda
        // parameter shadows the outer selected, so each frame draws the icon for the state being
        // animated.
        Crossfade(
            targetState = selected,
            modifier = Modifier.align(Alignment.TopEnd),
            label = "selection"
        ) { selected ->
            Icon(
                painter = painterResource(
                    id = if (selected)
                        R.drawable.se_gp_icon_checkbox_selected
                    else
                        R.drawable.se_gp_icon_preview_checkbox_selected_not
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(34.dp)
                    .rippleClickable(false, onClick = onCheckClick),
                tint = Color.Unspecified
            )
        }
    }
}

@Composable
fun rememberMediaPagerState(): MutableState<MediaPagerState> = remember {
    mutableStateOf(MediaPagerState())
}

private const val SCREEN_NAME = "gallery_preview"
