/*
 * Renders a shared-storage guide screen whose headline, description and bottom button depend on
 * two account checks: whether the user's product is paid and whether stored data exceeds its
 * limit. ShareStorageGuideScreen reads both flags and logs a site view to Nds on each resume. It
 * then lays out a back-button top bar, an illustration, the chosen texts, three bulleted guide
 * lines built with ShareStorageGuideDescription, a guide link and one of two button styles. The
 * screen only reports taps through the five callbacks it receives. Each bottom-button tap logs an
 * Nds event under the same site name before invoking its callback.
 */
package com.naver.android.ndrive.ui.shareStorage

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.design.theme.plusGradientEnd
import com.naver.android.ndrive.design.theme.plusGradientStart
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.utils.OnLifecycleEvent
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R

/**
 * Draws one bulleted guide line: a fixed bullet glyph followed by the string resource, both in the
 * banner link color; Top alignment keeps the bullet level with the first line when the text wraps.
 */
@Composable
fun ShareStorageGuideDescription(@StringRes textId: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "・",
            style = AppTheme.typography.info1,
            color = AppTheme.colorScheme.fontLinkBanner,
        )
        // A Spacer has no size of its own, so start padding gives it a 4dp width and separates the
        // bullet from the text.
        Spacer(modifier = Modifier.padding(start = 4.dp))
        Text(
            text = stringResource(id = textId),
            style = AppTheme.typography.info1.merge(
                lineHeight = 18.sp
            ),
            color = AppTheme.colorScheme.fontLinkBanner,
        )
    }
}

/**
 * Stateless about navigation: going back, opening the guide, purchasing, agreeing to payment and
 * inviting are all delegated to the caller through these lambdas.
 */
@Composable
fun ShareStorageGuideScreen(
    onFinish: () -> Unit,
    showGuide: () -> Unit,
    showPaymentPurchase: () -> Unit,
    showPaymentAgreement: () -> Unit,
    onInviteMember: () -> Unit,
) {
    val context = LocalContext.current
    // Both flags are read directly during composition, not remembered, so every recomposition
    // re-reads them; together they pick both the text pair and the bottom button below.
    val isPaidUser = UserPreferences.getProduct(context).isPaidUser
    val isDataExceeded = SpaceUtils.isDataExceeded(context)

    // Shared by the page-view log and every button event so all of them are reported under the
    // same site key.
    val site = "sharestorage_zero"
    OnLifecycleEvent { _, event ->
        when (event) {
            // Logging on ON_RESUME rather than once at first composition records a view each time
            // the screen returns to the foreground, for example after coming back from a payment
            // screen.
            Lifecycle.Event.ON_RESUME -> {
                Nds.site(site)
            }

            else -> {}
        }
    }

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(66.dp)
                    .padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The BACK menu type supplies both the icon and its accessibility description; the
                // icon is tinted to the main font color.
                val menuType = ActionbarMenuType.BACK
                Image(
                    modifier = Modifier
                        .padding(8.dp)
                        .noRippleClickable { onFinish.invoke() },
                    painter = painterResource(menuType.imageResId),
                    contentDescription = stringResource(menuType.descriptionResId),
                    colorFilter = ColorFilter.tint(color = AppTheme.colorScheme.fontMain)
                )
                Spacer(modifier = Modifier.padding(start = 8.dp))
                Text(
                    text = stringResource(id = R.string.family_storage_title),
                    style = AppTheme.typography.title2,
                    color = AppTheme.colorScheme.fontMain,
                )
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top padding on a Spacer in a Column yields a 20dp vertical gap; the same pattern
            // produces the other gaps on this screen.
            Spacer(modifier = Modifier.padding(top = 20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppTheme.colorScheme.component5th),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_share_storage), contentDescription = "",
                    modifier = Modifier.padding(vertical = 29.dp)
                )
            }

            Spacer(modifier = Modifier.padding(top = 20.dp))
            // Branch order matters: the over-quota case must be tested before the plain paid case
            // or an over-quota paid user would get the invite texts. Paid and exceeded gives the
            // over-quota pair, paid and not exceeded gives the invite pair, and unpaid gives the
            // free pair whatever the quota state.
            val (stringResourceTitle, stringResourceDescription) = when {
                isPaidUser && isDataExceeded -> R.string.family_guide_cannotinvite_overquota to R.string.family_guide_cannotinvite_overquota2
                isPaidUser -> R.string.family_guide_try_invite to R.string.family_guide_try_invite2
                else -> R.string.sharestorage_title_free to R.string.sharestorage_desc_free
            }

            // This inner Column centers the title and description while the outer Column keeps
            // everything else start-aligned.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = stringResourceTitle),
                    style = AppTheme.typography.title2,
                    textAlign = TextAlign.Center,
                    color = AppTheme.colorScheme.fontMain,
                )
                Spacer(modifier = Modifier.padding(top = 16.dp))
                Text(
                    text = stringResource(id = stringResourceDescription),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.merge(lineHeight = 20.sp),
                    color = AppTheme.colorScheme.font3rd,
                )
            }

            // Vertical padding places 23dp of space both above and below the half-dp line.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 23.dp),
                thickness = 0.5.dp,
                color = AppTheme.colorScheme.component3rd,
            )

            Text(
                text = stringResource(id = R.string.userguide),
                style = AppTheme.typography.body,
                color = AppTheme.colorScheme.fontMain
            )

            Spacer(modifier = Modifier.padding(top = 12.dp))
            // These three guide lines appear for every user type; only the texts above and the
            // button below vary.
            ShareStorageGuideDescription(R.string.family_guide_confirm_text_1)
            Spacer(modifier = Modifier.padding(top = 7.dp))
            ShareStorageGuideDescription(R.string.family_guide_confirm_text_2)
            Spacer(modifier = Modifier.padding(top = 7.dp))
            ShareStorageGuideDescription(R.string.family_guide_confirm_text_3)


            Spacer(modifier = Modifier.padding(top = 12.dp))
            // Indented 16dp to sit under the bullet text, and underlined in the brand color to
            // read as a link that opens the guide.
            Text(
                text = stringResource(id = R.string.check_guide),
                style = AppTheme.typography.info1,
                color = AppTheme.colorScheme.fontBrand,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .clickable { showGuide.invoke() }
            )


            // The weighted spacer takes the height left over in the Column, pushing the action
            // button toward the bottom of the content area.
            Spacer(modifier = Modifier.weight(1f))
            // Uses the same condition order as the text pair so the button matches the headline:
            // upgrade purchase for over-quota paid users, invite for other paid users,
            // subscription agreement for everyone else.
            if (isPaidUser && isDataExceeded) {
                ShareStorageStartPlusButton(R.string.upgrade_storage) {
                    // The event is sent before the callback runs; the upgrade, invite and
                    // subscribe action names tell the three buttons apart within the shared site.
                    Nds.event(
                        site,
                        "nor",
                        "over_upgrade"
                    )
                    showPaymentPurchase.invoke()
                }
            } else if (isPaidUser) {
                ShareStorageInviteButton(R.string.family_guide_invite_button_text) {
                    Nds.event(
                        site,
                        "nor",
                        "invite"
                    )
                    onInviteMember.invoke()
                }
            } else {
                ShareStorageStartPlusButton(R.string.start_myboxplus) {
                    Nds.event(
                        site,
                        "nor",
                        "subscribe"
                    )

                    showPaymentAgreement.invoke()
                }
            }

            // Keeps 14dp between the button and the bottom of the content area.
            Spacer(modifier = Modifier.padding(bottom = 14.dp))
        }
    }
}

/**
 * Full-width solid brand-colored button with white bold text; the whole rounded Row is the tap
 * target, and the 13dp vertical text padding sets its height.
 */
@Composable
fun ShareStorageInviteButton(@StringRes textId: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.colorScheme.componentBrand)
            .clickable {
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.padding(vertical = 13.dp),
            text = stringResource(id = textId),
            color = Color.White,
            style = AppTheme.typography.subtitle1Bold
        )
    }
}

/**
 * Same shape, size and text style as ShareStorageInviteButton, but with a horizontal gradient
 * fill; it serves both the upgrade and the subscribe actions.
 */
@Composable
fun ShareStorageStartPlusButton(@StringRes textId: Int, onClick: () -> Unit) {
    // The brush runs left to right from plusGradientStart to plusGradientEnd and is rebuilt on
    // each composition.
    val gradient = Brush.horizontalGradient(
        colors = listOf(plusGradientStart, plusGradientEnd)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(brush = gradient)
            .clickable {
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.padding(vertical = 13.dp),
            text = stringResource(id = textId),
            color = Color.White,
            style = AppTheme.typography.subtitle1Bold
        )
    }
}
