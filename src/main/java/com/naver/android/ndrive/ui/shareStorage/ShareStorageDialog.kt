/*
 * Renders a confirmation dialog for removing the person identified by `name`, built on the shared
 * ConfirmDialog with cancel and remove buttons. The dialog body is a private column: an alert
 * icon, a headline containing the name, a divider, and two bulleted notes. No state is held here.
 * Every click and dismiss event goes straight to the caller's lambdas.
 */
package com.naver.android.ndrive.ui.shareStorage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.design.components.dialog.ConfirmDialog
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.getHtmlColorAnnotatedString
import com.nhn.android.ndrive.R

@Composable
fun ShareStorageKickoutConfirmDialog(
    name: String,
    onDismissRequest: () -> Unit,
    onClickNegative: () -> Unit,
    onClickPositive: () -> Unit,
) {
    // Whether the dialog stays on screen is up to the caller, since this composable only forwards
    // each event through the passed lambdas.
    ConfirmDialog(
        onDismissRequest = onDismissRequest,
        content = { KickoutDialogContent(name) },
        negativeTextRes = R.string.cancel,
        onClickNegative = onClickNegative,
        positiveTextRes = R.string.action_remove,
        onClickPositive = onClickPositive,
    )
}

@Composable
private fun KickoutDialogContent(name: String) {
    // The 20dp horizontal padding applies to every child, so icon, text, divider and bullet rows
    // share the same left edge.
    Column(modifier = Modifier
        .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // An empty Spacer with top padding takes up just that padding as height, so this adds an
        // 18dp gap above the icon.
        Spacer(Modifier.padding(top = 18.dp))

        Image(painter = painterResource(R.drawable.mobile_icon_24_alert_b), contentDescription = stringResource(R.string.description_info))

        Spacer(Modifier.padding(top = 10.dp))

        // The name is substituted into the format string first. The result is then turned into an
        // AnnotatedString, with fontBrand passed in as the color argument, while fontMain stays
        // the base color.
        Text(text = stringResource(R.string.family_storage_kickout_description1, name).getHtmlColorAnnotatedString(AppTheme.colorScheme.fontBrand),
            style = AppTheme.typography.subtitle1Bold, color = AppTheme.colorScheme.fontMain )

        Spacer(Modifier.padding(top = 17.dp))

        HorizontalDivider(color = AppTheme.colorScheme.component3rd, thickness = 0.5.dp)

        Spacer(Modifier.padding(top = 17.dp))

        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 13dp minimum width with centered text gives the bullet a fixed column, so both
            // rows' notes start at the same x offset after the 3dp spacer.
            Text(text = stringResource(R.string.text_bullet), style = AppTheme.typography.body,
                color = AppTheme.colorScheme.fontSub, textAlign = TextAlign.Center,
                modifier = Modifier.defaultMinSize(minWidth = 13.dp) )

            Spacer(Modifier.padding(start = 3.dp))

            Text(text = stringResource(R.string.family_storage_kickout_description3), style = AppTheme.typography.body, color = AppTheme.colorScheme.fontSub )
        }

        Spacer(Modifier.padding(top = 10.dp))

        // This row mirrors the one above, so width or spacing changes must be made in both to keep
        // the bullets aligned.
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = stringResource(R.string.text_bullet), style = AppTheme.typography.body,
                color = AppTheme.colorScheme.fontSub, textAlign = TextAlign.Center,
                modifier = Modifier.defaultMinSize(minWidth = 13.dp) )

            Spacer(Modifier.padding(start = 3.dp))

            Text(text = stringResource(R.string.family_storage_kickout_description4), style = AppTheme.typography.body, color = AppTheme.colorScheme.fontSub )
        }
    }
}
