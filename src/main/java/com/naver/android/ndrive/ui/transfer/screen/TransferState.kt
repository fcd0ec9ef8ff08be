/*
 * Shows the one-line status of a transfer list, with a spinning icon in front of it while
 * transfers are running. TransferState decides whether the spinner appears and hands the message
 * to TransferStateText. TransferStateText chooses a string resource and a text style from the
 * filter, the UI state, the standby flag and the counts. Count values are formatted into string
 * resources, and their marked-up parts are colored through the two private wrappers. Everything is
 * derived from the parameters on each recomposition, except the spinner angle, which
 * TransferStateProgress keeps itself.
 */
package com.naver.android.ndrive.ui.transfer.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferStatusInfo
import com.naver.android.ndrive.transfer.model.TransferUIState
import com.naver.android.ndrive.ui.transfer.TransferListFilter
import com.naver.android.ndrive.utils.getHtmlColorAnnotatedString
import com.nhn.android.ndrive.R

// The messages are colored in the form getHtmlColorAnnotatedString(text, colors) takes.
private fun String.getHtmlColorAnnotatedString(color: Color): AnnotatedString = getHtmlColorAnnotatedString(this, color)

/**
 * Used for messages with two colored values. Callers list the colors in the same order as the
 * format arguments: brand then red for progress with fails, and red then brand for fails with
 * waitings.
 */
private fun String.getHtmlColorAnnotatedString(colors: List<Color>): AnnotatedString = getHtmlColorAnnotatedString(this, colors)

@Composable
fun TransferState(
    filter: TransferListFilter,
    count: TransferCountInfo,
    status: TransferStatusInfo,
    isStandby: Boolean,
    isDownload: Boolean,
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The spinner shows while uploading or downloading, and also in standby unless the state
        // is PAUSE. For example, standby with WAITING gives false here and shows the spinner,
        // while standby with PAUSE gives true and hides it. Outside standby, any state except
        // UPLOADING or DOWNLOADING hides it.
        val isNotProcessing = status.uiState != TransferUIState.UPLOADING &&
            status.uiState != TransferUIState.DOWNLOADING && (
                !isStandby || status.uiState == TransferUIState.PAUSE
                )
        // Only the ALL filter ever shows the spinner; the DONE, FAILED and WAITING lists show just
        // the text.
        if (filter == TransferListFilter.ALL && !isNotProcessing) {
            TransferStateProgress()
            // Start padding on an empty Spacer puts an 8dp gap between the icon and the text.
            Spacer(modifier = Modifier.padding(start = 8.dp))
        }
        TransferStateText(filter = filter, count = count, status = status, isStandby = isStandby, isDownload = isDownload)
    }
}

@AppItemPreview
@Composable
fun TransferStatePreview() {
    // Previews only the spinner, wrapped in the app theme so the drawable and theme values
    // resolve.
    AppTheme {
        TransferStateProgress()
    }
}

@Composable
fun TransferStateProgress() {
    // remember keeps the same Animatable across recompositions, so a count update does not reset
    // the rotation to 0.
    val angle = remember { Animatable(0f) }
    // The Unit key starts the coroutine once when the spinner enters composition and cancels it
    // when it leaves. animateTo with an infinite spec never returns. Restart jumps from 360 back
    // to 0 every 3000 ms, and linear easing gives a steady 120 degrees per second.
    LaunchedEffect(Unit) {
        angle.animateTo(
            360f,
            animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart),
        )
    }
    // The rotation is applied to the 20dp-high icon.
    Image(
        painter = painterResource(id = R.drawable.mobile_icon_20_updownloard_ing),
        contentDescription = "",
        modifier = Modifier
            .rotate(angle.value)
            .height(20.dp),
    )
}

@Composable
fun TransferStateText(
    filter: TransferListFilter,
    count: TransferCountInfo,
    status: TransferStatusInfo,
    isStandby: Boolean,
    isDownload: Boolean = false,
) {
    // This first branch takes priority. Under ALL, standby with nothing processing always shows
    // the standby count, whatever uiState is. For example, a FAIL state in standby lands here and
    // not in the FAIL case below.
    val text = when {
        filter == TransferListFilter.ALL && isStandby && !status.isTransferProcessing -> {
            stringResource(
                R.string.transfer_standby_count,
                count.remainCount,
            ).getHtmlColorAnnotatedString(
                AppTheme.colorScheme.fontBrand,
            )
        }

        else -> {
            when (filter) {
                TransferListFilter.ALL -> {
                    when (status.uiState) {
                        // The progress value is totalCount minus remainCount. For example, total
                        // 10 and remain 4 give 6 of 10. If failCount is 2, the red fail count is
                        // added through the two-color message.
                        TransferUIState.UPLOADING -> {
                            if (count.failCount > 0) {
                                stringResource(
                                    R.string.transfer_uploading_with_fails,
                                    count.totalCount - count.remainCount,
                                    count.totalCount,
                                    count.failCount,
                                ).getHtmlColorAnnotatedString(
                                    listOf(AppTheme.colorScheme.fontBrand, AppTheme.colorScheme.fontRed)
                                )
                            } else {
                                stringResource(
                                    R.string.upload_doing_count,
                                    count.totalCount - count.remainCount,
                                    count.totalCount,
                                ).getHtmlColorAnnotatedString(
                                    AppTheme.colorScheme.fontBrand,
                                )
                            }
                        }

                        // Same arithmetic as uploading, with the download strings.
                        TransferUIState.DOWNLOADING -> {
                            if (count.failCount > 0) {
                                stringResource(
                                    R.string.transfer_downloading_with_fails,
                                    count.totalCount - count.remainCount,
                                    count.totalCount,
                                    count.failCount,
                                ).getHtmlColorAnnotatedString(
                                    listOf(AppTheme.colorScheme.fontBrand, AppTheme.colorScheme.fontRed)
                                )
                            } else {
                                stringResource(
                                    R.string.download_doing_count,
                                    count.totalCount - count.remainCount,
                                    count.totalCount,
                                ).getHtmlColorAnnotatedString(
                                    AppTheme.colorScheme.fontBrand,
                                )
                            }
                        }

                        // Appended as plain text with no markup colors, so isUserPause below turns
                        // it red and bold.
                        TransferUIState.PAUSE -> {
                            buildAnnotatedString {
                                append(stringResource(R.string.transfer_pause))
                            }
                        }

                        TransferUIState.FAIL -> {
                            // Can only be true here when status.isTransferProcessing is also true,
                            // because the first branch catches standby without processing.
                            if (isStandby) {
                                stringResource(
                                    R.string.transfer_standby_count,
                                    count.remainCount,
                                ).getHtmlColorAnnotatedString(
                                    AppTheme.colorScheme.fontBrand,
                                )
                            } else {
                                // When items are still waiting, the fail count (red) is shown
                                // together with the waiting count (brand). With none waiting, only
                                // the red fail count is shown.
                                if (count.remainCount > 0) {
                                    stringResource(
                                        R.string.transfer_fails_with_waitings,
                                        count.failCount,
                                        count.remainCount,
                                    ).getHtmlColorAnnotatedString(listOf(AppTheme.colorScheme.fontRed, AppTheme.colorScheme.fontBrand))
                                } else {
                                    stringResource(
                                        R.string.transfer_failed_count,
                                        count.failCount,
                                    ).getHtmlColorAnnotatedString(
                                        AppTheme.colorScheme.fontRed,
                                    )
                                }
                            }
                        }

                        // isDownload picks between the download and upload wording. Both show
                        // successCount.
                        TransferUIState.COMPLETE -> {
                            stringResource(
                                if (isDownload) R.string.download_completed_count else R.string.upload_completed_count,
                                count.successCount,
                            ).getHtmlColorAnnotatedString(
                                AppTheme.colorScheme.fontBrand,
                            )
                        }

                        TransferUIState.WAITING -> {
                            stringResource(
                                R.string.transfer_standby_count,
                                count.remainCount,
                            ).getHtmlColorAnnotatedString(
                                AppTheme.colorScheme.fontBrand,
                            )
                        }

                        // An empty text, so the row shows nothing (or only the spinner).
                        TransferUIState.NONE -> {
                            buildAnnotatedString {}
                        }
                    }
                }

                // The DONE filter ignores uiState and always reports successCount.
                TransferListFilter.DONE -> {
                    stringResource(
                        if (isDownload) R.string.download_completed_count else R.string.upload_completed_count,
                        count.successCount,
                    ).getHtmlColorAnnotatedString(
                        AppTheme.colorScheme.fontBrand,
                    )
                }

                // The FAILED filter ignores uiState and always reports failCount in red.
                TransferListFilter.FAILED -> {
                    stringResource(
                        R.string.transfer_failed_count,
                        count.failCount,
                    ).getHtmlColorAnnotatedString(
                        AppTheme.colorScheme.fontRed,
                    )
                }

                TransferListFilter.WAITING -> {
                    // Under WAITING, a pause uses the user-pause string, not the transfer_pause
                    // string that ALL uses.
                    if (status.uiState == TransferUIState.PAUSE) {
                        buildAnnotatedString {
                            append(stringResource(R.string.upload_status_user_pause))
                        }
                    } else {
                        stringResource(
                            R.string.transfer_standby_count,
                            count.remainCount,
                        ).getHtmlColorAnnotatedString(
                            AppTheme.colorScheme.fontBrand,
                        )
                    }
                }
            }
        }
    }

    // Matches exactly the two branches that emit pause text. Under DONE or FAILED, a PAUSE state
    // keeps the main color and regular weight.
    val isUserPause = status.uiState == TransferUIState.PAUSE && (
        filter == TransferListFilter.ALL ||
            filter == TransferListFilter.WAITING
        )

    // The color set here applies only to spans that the markup did not color; the text is centered
    // within its own width.
    Text(
        text = text,
        color = if (isUserPause) AppTheme.colorScheme.fontRed else AppTheme.colorScheme.fontMain,
        style = if (isUserPause) AppTheme.typography.subtitle2Bold else AppTheme.typography.subtitle2,
        textAlign = TextAlign.Center,
    )
}
