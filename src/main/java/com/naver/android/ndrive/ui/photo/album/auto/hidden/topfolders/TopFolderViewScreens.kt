/*
 * Shows a hidden photo folder strip on the auto album screen and handles the navigation it
 * triggers. TopHiddenFolderView reads the empty and edit-mode flags from AutoAlbumViewModel
 * LiveData and the folder list from TopFolderViewModel's Orbit state. It then draws an app bar
 * with either an empty message or a horizontal folder row. Taps call TopFolderViewModel methods.
 * TopHiddenSideEffects collects that view model's side effects and turns them into activity
 * launches or an error toast through the current Context.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.design.components.emptyView.EmptyView
import com.naver.android.ndrive.design.components.topAppBar.TopFolderAppBar
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.model.file.HiddenFolderItem
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumViewModel
import com.naver.android.ndrive.ui.photo.album.auto.hidden.folders.HiddenFolderMoreActivity
import com.nhn.android.ndrive.R
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
internal fun TopHiddenFolderView(
    autoAlbumViewModel: AutoAlbumViewModel,
    topFolderViewModel: TopFolderViewModel = viewModel()
) {
    // Handle side effects
    TopHiddenSideEffects(topFolderViewModel)

    // Both flags default to false until the LiveData emits, so the section is drawn and not dimmed
    // before the album reports its state.
    val showEmptyView = autoAlbumViewModel.showEmptyView.observeAsState(false).value
    val isEditMode = autoAlbumViewModel.editMode.observeAsState(false).value
    val topFolderState = topFolderViewModel.container.stateFlow.collectAsState().value
    val hiddenFolderItems = topFolderState.hiddenFolderItems

    // The section is hidden only when the album is empty and the folder list is null or empty. For
    // example, showEmptyView=true with list=[] draws nothing, while showEmptyView=false with
    // list=null still draws the bar.
    if (showEmptyView.not() || hiddenFolderItems.isNullOrEmpty().not()) {
        // The fixed 151dp height holds the app bar plus the 111dp row. In edit mode the whole
        // section is drawn at 30% opacity.
        Column(
            modifier = Modifier
                .height(151.dp)
                .alpha(if (isEditMode) 0.3f else 1.0f)
        ) {
            // The fifth argument is true only for a non-null empty list. A null list passes false.
            TopFolderAppBar(
                R.string.hiddenphotofolder,
                R.string.more,
                R.drawable.mobile_icon_12_arrow_right,
                isEditMode,
                hiddenFolderItems?.isEmpty() == true,
                { topFolderViewModel.startHiddenFoldersActivity() })
            // A null list falls to the else branch, where HiddenFolderList draws nothing. The bar
            // then shows above a blank area instead of the empty message.
            if (hiddenFolderItems?.isEmpty() == true) {
                EmptyView(stringResource(R.string.hiddenphotoalbum_nofolder))
            } else {
                HiddenFolderList(topFolderViewModel, hiddenFolderItems, isEditMode)
            }
        }
    }
}

@Composable
private fun HiddenFolderList(
    topFolderViewModel: TopFolderViewModel = viewModel(),
    list: List<HiddenFolderItem>?,
    isEditMode: Boolean
) {
    // Guards the null case that TopHiddenFolderView passes through, so the LazyRow is never built
    // without items.
    if (list.isNullOrEmpty()) return
    // Items are emitted by index into the given list, each spaced 8dp apart inside a fixed 111dp
    // row.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(111.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            items(list.size) { index ->
                HiddenFolderItemView(topFolderViewModel, list[index], isEditMode)
            }
        })
}

@Composable
private fun HiddenFolderItemView(
    topFolderViewModel: TopFolderViewModel = viewModel(),
    item: HiddenFolderItem,
    isEditMode: Boolean
) {
    // Clicks are disabled in edit mode, so neither the tracking event nor the navigation request
    // fires there.
    Column(
        modifier = Modifier.clickable(enabled = isEditMode.not()) {
            // The tracking event is sent before the folder-open request on every enabled tap.
            Nds.event("Hidden", "nor", "tap_hiddenfolder")
            topFolderViewModel.startFolderActivity(item)
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(58.dp)
        ) {
            // A folder with a non-null memberShare gets the shared folder thumbnail. All other
            // folders get the plain one.
            Image(
                painter = painterResource(
                    if (item.memberShare == null)
                        R.drawable.mobile_thumbnail_folder
                    else
                        R.drawable.mobile_thumbnail_sharefolder
                ),
                contentDescription = item.lastFolderPath,
            )

            // The checks run top to bottom, so protected plus link gets the combined badge. For
            // example, isProtected=true with linkShare=null gives the star badge, and
            // isProtected=null counts as not protected because of the == true check.
            val badgeResId = when {
                item.isProtected == true && item.linkShare != null -> R.drawable.mobile_badge_link_star
                item.isProtected == true -> R.drawable.mobile_badge_star
                item.linkShare != null -> R.drawable.mobile_badge_link
                else -> null
            }
            // No badge is drawn when neither condition holds. When one is drawn, it sits inset 4dp
            // from the bottom-end corner of the 58dp box.
            badgeResId?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = item.lastFolderPath,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 4.dp, bottom = 4.dp)
                )
            }
        }

        // The label is 72dp wide, wider than the 58dp icon box, and is cut to one ellipsized line.
        Text(
            modifier = Modifier
                .padding(top = 5.dp)
                .width(72.dp),
            text = item.lastFolderPath,
            color = AppTheme.colorScheme.fontMain,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.info2,
        )
    }
}

@Composable
private fun TopHiddenSideEffects(topFolderViewModel: TopFolderViewModel = viewModel()) {
    // The Context is read during composition and captured by the collector lambda for every side
    // effect below.
    val context = LocalContext.current

    topFolderViewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is TopFolderStateSideEffect.ShowErrorDialog -> {
                // The toast needs NDriveBaseActivity. From any other Context the error is dropped
                // without feedback.
                if (context is NDriveBaseActivity) {
                    context.showErrorToast(
                        sideEffect.error.serverType,
                        sideEffect.error.errorCode
                    )
                }
            }

            is TopFolderStateSideEffect.StartFolderActivity -> {
                val item = sideEffect.item
                // Share extras are added only when memberShare is present. Private folders are
                // opened with just the path and resource key.
                val intent = Intent(context, MyFolderActivity::class.java).apply {
                    item.memberShare?.let {
                        putExtra("share_no", it.shareNo)
                        putExtra("owner_id", it.ownerId)
                        putExtra("ownership", it.ownership)
                    }
                    putExtra("path", item.resourcePath)
                    putExtra("extra_is_root_activity", false)
                    putExtra("extraResourceKey", item.resourceKey)
                    // The folder screen opens without a transition animation.
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                context.startActivity(intent)
            }

            is TopFolderStateSideEffect.StartHiddenFoldersActivity -> {
                // HiddenFolderMoreActivity builds its own intent, so no extras are passed from
                // here.
                context.startActivity(HiddenFolderMoreActivity.newIntent(context))
            }
        }
    }
}
