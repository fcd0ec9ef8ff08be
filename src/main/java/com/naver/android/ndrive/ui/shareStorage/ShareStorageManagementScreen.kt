/*
 * Renders the shared-storage management screen with Jetpack Compose: a quota bar or an expiry
 * notice, the member list, an invite row, and a resubscribe button for an expired master.
 * ShareStorageManagementScreen reads state from the Orbit view model through collectAsState and
 * turns user taps into viewModel.onAction calls. It handles the view model's side effects by
 * starting the invite or leave-info activity, or by passing errors to the host's dialog. Whether
 * the current user is master decides which action each member row shows. A remembered flag plus a
 * selected member drive the kick-out confirmation dialog, and the smaller composables below take
 * all data and callbacks as parameters.
 */
package com.naver.android.ndrive.ui.shareStorage

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.design.components.topAppBar.ShareStorageAppBar
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.design.theme.gray66
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.family.FamilyStorageLeaveInfoActivity
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.invite.InviteActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.getHtmlColorAnnotatedString
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Shorthand so callers can write state.state instead of state.value; because it reads value, each
 * use inside a composable subscribes that scope to state changes.
 */
internal val State<ShareStorageManagementState>.state: ShareStorageManagementState
    get() = value
/**
 * Cap used to work out how many invite slots remain; with 3 members the invite row is given 5 - 3
 * = 2.
 */
private const val MAX_MEMBERS = 5

/**
 * Top-level screen. The host supplies onFinish to close the screen, showErrorDialog for error side
 * effects, and showProgress/hideProgress, which are driven by isLoading further down.
 */
@Composable
fun ShareStorageManagementScreen(
    viewModel: ShareStorageManagementViewModel,
    onFinish: () -> Unit,
    showErrorDialog: (ErrorDialogMessage) -> Unit,
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
) {
    // Collects the view model's state as Compose State, so every read through state.state below
    // recomposes when the state changes.
    val state = viewModel.collectAsState()

    val context = LocalContext.current
    // Dialog visibility and its target member live in local remembered state rather than in the
    // view model, so both reset if this composable leaves composition.
    val showKickoutDialog = remember { mutableStateOf(false) }
    val selectedMember: MutableState<ShareStorageMember?> = remember { mutableStateOf(null) }
    // Launcher for the leave-info activity; only RESULT_OK closes this screen, and any other
    // result leaves it open.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onFinish()
            }
        }

    // Keyed on isMyTypeMaster, so the Nds.site call reruns only when that value changes; while it
    // is null, nothing is sent.
    LaunchedEffect(state.state.isMyTypeMaster) {
        when (state.state.isMyTypeMaster) {
            true -> Nds.site("sharestorage_master")
            false -> Nds.site("sharestorage_member")
            else -> {}
        }
    }
    // Maps view-model side effects to navigation. The invite activity gets the URL and image from
    // the effect. Leave info goes through launcher so that its result can close this screen.
    // Errors go to the host.
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is ShareStorageManagementSideEffect.StartInviteActivity -> {
                InviteActivity.startFamilyInvite(
                    context,
                    sideEffect.inviteUrl,
                    sideEffect.imageUrl
                )
            }

            is ShareStorageManagementSideEffect.StartLeaveInfoActivity -> {
                launcher.launch(Intent(context, FamilyStorageLeaveInfoActivity::class.java))
            }

            is ShareStorageManagementSideEffect.ShowErrorDialog -> {
                showErrorDialog(sideEffect.error)
            }
        }
    }

    Scaffold(
        topBar = {
            ShareStorageAppBar(
                iconResId = ActionbarMenuType.BACK.imageResId,
                contentDescriptionResId = ActionbarMenuType.BACK.descriptionResId,
                titleResId = R.string.family_storage_title,
                onClick = onFinish
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header area: when expired, an expiry guide chosen by role; otherwise the quota bar.
            // Any expired user for whom isMyTypeMasterTrue() is false gets the member guide.
            when {
                state.state.isExpired && state.state.isMyTypeMasterTrue() -> {
                    ShareStorageExpireGuideForMaster()
                }

                state.state.isExpired && state.state.isMyTypeMasterTrue().not() -> {
                    ShareStorageExpireGuideForMember()
                }

                else -> {
                    // The info icon opens the DriveUrls guide URL, built with the SHARE_STORAGE
                    // redirect key, in a new browser.
                    ShareStorageUsedSpace(
                        usedQuota = state.state.usedQuota,
                        totalQuota = state.state.totalShareQuota,
                        showGuide = {
                            WebBrowserUtil.openNewWebBrowser(
                                context,
                                DriveUrls.getAutoUploadGuideUrl(DriveConstants.RedirectUri.SHARE_STORAGE.key)
                                    .toString()
                            )
                        }
                    )
                }
            }
            ShareStorageMembersTitle()
            // The list holds one row per member, followed by at most one invite row.
            LazyColumn {
                val members = state.state.members
                // Actions depend on identity and role. The signed-in user sees leave on their own
                // row only when not master, and a master sees delete on every other member's row.
                // A master's own row, and a non-master's rows for other people, get neither flag,
                // so ShareStorageMembersItem draws a spacer there.
                itemsIndexed(members) { _, member ->
                    ShareStorageMembersItem(
                        member = member,
                        showLeave = UserPreferences.getInstance(context).isMe(member.memberId) && state.state.isMyTypeMasterTrue().not(),
                        showDelete = UserPreferences.getInstance(context).isMe(member.memberId).not() && state.state.isMyTypeMasterTrue(),
                        onLeaveShare = {
                            viewModel.onAction(ShareStorageManagementSideEffect.StartLeaveInfoActivity)
                        },
                        onDeleteMember = {
                            showKickoutDialog.value = true
                            selectedMember.value = member
                        }
                    )
                }

                // The invite row appears only for a master whose storage is neither expired nor
                // over quota. inviteCount is MAX_MEMBERS minus the current count, for example 5 -
                // 4 = 1.
                if (state.state.isExpired.not() &&
                    state.state.isMyTypeMasterTrue() &&
                    state.state.isOverQuota.not()
                ) {
                    item {
                        ShareStorageInviteMemberItem(
                            inviteCount = MAX_MEMBERS - state.state.members.size,
                            onInvite = {
                                viewModel.onAction(ShareStorageManagementAction.GetInvitationInfoAndStartActivity)
                            }
                        )
                    }
                }
            }
            // The weighted spacer takes the leftover height, pushing the resubscribe row toward
            // the bottom of the column.
            Spacer(Modifier.weight(1f))
            // Only an expired master gets the resubscribe button; every other state renders
            // nothing here.
            when {
                state.state.isExpired && state.state.isMyTypeMasterTrue() -> {
                    Row(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // On tap it logs the subscribe event, then picks the payment agreement by
                        // isOverQuota. Both SpaceUtils calls receive the same key string.
                        ShareStorageStartPlusButton(
                            textId = R.string.resubscribe,
                            onClick = {
                                Nds.event("sharestorage_master", "nor", "subscribe")
                                if (state.state.isOverQuota) {
                                    SpaceUtils.showOverQuotaPaymentAgreement(
                                        context,
                                        "pay.storageshare"
                                    )
                                } else {
                                    SpaceUtils.showPreviousPaymentAgreement(
                                        context,
                                        "pay.storageshare"
                                    )
                                }
                            }
                        )
                    }
                }

                else -> {}
            }
            Spacer(Modifier.padding(bottom = 14.dp))
        }
        // Progress visibility follows isLoading. These host callbacks are invoked from
        // composition, so they run on each recomposition of this content, not only when isLoading
        // changes.
        if (state.state.isLoading) {
            showProgress()
        } else {
            hideProgress()
        }
    }
    // The dialog shows only when the flag and the member are both set. onDismiss clears both, so
    // cancel, an outside tap and confirm all return to the hidden state.
    if (showKickoutDialog.value && selectedMember.value != null) {
        selectedMember.value?.let { member ->
            val onDismiss = {
                showKickoutDialog.value = false
                selectedMember.value = null
            }
            // Confirm closes the dialog first, then asks the view model to kick out the captured
            // member by memberId.
            ShareStorageKickoutConfirmDialog(
                name = member.displayName,
                onClickNegative = onDismiss,
                onDismissRequest = onDismiss,
                onClickPositive = {
                    onDismiss()
                    viewModel.onAction(ShareStorageManagementAction.KickoutMember(member.memberId))
                }
            )
        }
    }
}

/**
 * One member row: avatar, nickname with an optional master badge, masked id, used quota, and at
 * most one action icon. If both flags are true or both are false, the row falls to the spacer
 * branch and shows no icon.
 */
@Composable
fun ShareStorageMembersItem(
    member: ShareStorageMember,
    showLeave: Boolean,
    showDelete: Boolean,
    onLeaveShare: () -> Unit,
    onDeleteMember: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 9.dp, end = 8.dp, bottom = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Coil loads profileUrl into a 50dp circle cropped to fill; the default profile drawable
        // shows while loading and on failure.
        AsyncImage(
            model = member.profileUrl,
            contentDescription = stringResource(R.string.description_thumbnail),
            placeholder = painterResource(R.drawable.mobile_icon_profile),
            error = painterResource(R.drawable.mobile_icon_profile),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
        )
        Spacer(Modifier.padding(start = 12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f, fill = false) lets a long nickname shrink and end in an ellipsis so
                // the badge after it stays visible, while a short name takes only its own width.
                Text(
                    text = member.nickName,
                    modifier = Modifier.weight(1f, fill = false),
                    style = AppTheme.typography.subtitle1Bold,
                    color = AppTheme.colorScheme.fontMain,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                Spacer(Modifier.padding(start = 6.dp))
                // The badge is shown from the member's own isMaster flag, independent of whether
                // the viewer is master.
                if (member.isMaster) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(3.dp))
                            .background(gray66),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                            text = stringResource(R.string.family_master),
                            style = AppTheme.typography.info3,
                            color = Color.White
                        )
                    }
                    Spacer(Modifier.padding(end = 8.dp))
                }
            }
            Spacer(Modifier.padding(bottom = 5.dp))
            // The member id is passed through MaskingUtils.maskUserId before display and wrapped
            // in parentheses.
            Text(
                text = "(${MaskingUtils.maskUserId(member.memberId)})",
                style = AppTheme.typography.body,
                color = AppTheme.colorScheme.fontSub
            )
        }
        // readableUsedQuota is shown exactly as the model provides it; no formatting happens here.
        Text(
            text = member.readableUsedQuota,
            style = AppTheme.typography.subtitle1,
            color = AppTheme.colorScheme.font3rd
        )
        // At most one icon is drawn. When no action applies, a 38dp end spacer takes the icon's
        // place.
        when {
            showLeave && showDelete.not() -> {
                Image(
                    painter = painterResource(R.drawable.mobile_icon_24_out_2),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(8.dp)
                        .noRippleClickable {
                            onLeaveShare()
                        }
                )
            }

            showLeave.not() && showDelete -> {
                Image(
                    painter = painterResource(R.drawable.mobile_icon_24_delete),
                    contentDescription = stringResource(R.string.description_delete),
                    modifier = Modifier
                        .padding(8.dp)
                        .noRippleClickable {
                            onDeleteMember()
                        }
                )
            }

            else -> {
                Spacer(Modifier.padding(end = 38.dp))
            }
        }
    }
}

/**
 * Section header for the member list, drawn on the componentSub background and at least 35dp tall.
 */
@Composable
fun ShareStorageMembersTitle() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 35.dp)
            .background(AppTheme.colorScheme.componentSub)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.family_member),
            style = AppTheme.typography.body,
            color = AppTheme.colorScheme.fontSub
        )
    }
}

/**
 * Quota block: a label, a "used / total" line with an info icon that calls showGuide, and a bar
 * whose filled part spans usedQuota / totalQuota of the width.
 */
@Composable
fun ShareStorageUsedSpace(
    usedQuota: Long, totalQuota: Long,
    showGuide: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.cleanup_main_storage_section),
            modifier = Modifier.padding(vertical = 9.dp),
            style = AppTheme.typography.body,
            color = AppTheme.colorScheme.fontMain
        )
        Spacer(Modifier.padding(top = 10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Used size is formatted with the ###,###.## pattern, while the total uses SpaceUtils'
            // default format, so the two may show different precision.
            Text(
                text = "${SpaceUtils.getReadableFileSize(usedQuota.toDouble(), "###,###.##")}",
                style = AppTheme.typography.subtitle1Bold,
                color = AppTheme.colorScheme.fontBrand
            )
            Text(
                text = " / ${SpaceUtils.getReadableFileSize(totalQuota.toDouble())}",
                style = AppTheme.typography.subtitle1Bold,
                color = AppTheme.colorScheme.fontMain
            )
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.mobile_icon_24_info),
                contentDescription = stringResource(R.string.description_info),
                modifier = Modifier.noRippleClickable {
                    showGuide()
                },
                colorFilter = ColorFilter.tint(AppTheme.colorScheme.fontMain)
            )
        }
        Spacer(Modifier.padding(top = 13.dp))
        // Two stacked boxes: a full-width grey track, then the brand-colored fill drawn over it
        // from the start edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(6.dp))
                    .background(AppTheme.colorScheme.componentSub),
            )
            // Skips the fill when totalQuota is 0, so the fraction is never NaN or infinite; the
            // grey track still draws. Example: 3 GB used of 10 GB gives a factor of 0.3 and fills
            // 30% of the width.
            if (totalQuota != 0L) {
                val factor = usedQuota.toFloat() / totalQuota
                // Only the start corners of the fill are rounded; the track underneath has all
                // four corners rounded.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(factor)
                        .clip(RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp))
                        .background(AppTheme.colorScheme.fontBrand),
                )
            }
        }
        Spacer(Modifier.padding(bottom = 13.dp))
    }
}

/**
 * The whole row is clickable. A tap logs memberinvite to Nds and then calls onInvite.
 */
@Composable
fun ShareStorageInviteMemberItem(inviteCount: Int, onInvite: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 68.dp)
            .padding(start = 16.dp, top = 9.dp, end = 8.dp, bottom = 9.dp)
            .noRippleClickable {
                Nds.event("sharestorage_master", "nor", "memberinvite")
                onInvite()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(AppTheme.colorScheme.componentSub),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.mobile_icon_24_addmember),
                contentDescription = stringResource(R.string.description_thumbnail),
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(AppTheme.colorScheme.fontMain)
            )
        }
        Spacer(Modifier.padding(start = 12.dp))
        // inviteCount is formatted into the string resource. The result is passed through
        // getHtmlColorAnnotatedString with fontLinkBanner as its color, while the rest of the text
        // uses fontMain.
        Text(
            text = getHtmlColorAnnotatedString(
                text = stringResource(
                    R.string.family_management_invitation_count,
                    inviteCount
                ),
                color = AppTheme.colorScheme.fontLinkBanner
            ),
            color = AppTheme.colorScheme.fontMain
        )
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.mobile_icon_20_arrow_right),
            contentDescription = stringResource(R.string.description_move),
            modifier = Modifier.padding(8.dp)
        )
    }
}

/**
 * Binds the master's title and description strings to the shared expiry layout.
 */
@Composable
fun ShareStorageExpireGuideForMaster() {
    ShareStorageExpireGuide(
        titleResId = R.string.storageshare_sharere_title,
        descResId = R.string.storageshare_sharere_desc
    )
}

/**
 * Binds the member's title and description strings to the shared expiry layout.
 */
@Composable
fun ShareStorageExpireGuideForMember() {
    ShareStorageExpireGuide(
        titleResId = R.string.storageshare_member_title,
        descResId = R.string.storageshare_member_desc
    )
}

/**
 * Centered title and description inside 30dp padding on every side; both texts come from the given
 * string resources.
 */
@Composable
fun ShareStorageExpireGuide(@StringRes titleResId: Int, @StringRes descResId: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(titleResId),
            style = AppTheme.typography.subtitle1Bold,
            color = AppTheme.colorScheme.fontMain,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.padding(top = 12.dp))
        Text(
            text = stringResource(descResId),
            style = AppTheme.typography.body,
            color = AppTheme.colorScheme.fontLight,
            textAlign = TextAlign.Center
        )
    }
}
