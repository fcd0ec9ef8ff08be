/*
 * Renders the upload-size settings page with a photo group and a video group, each a pair of radio
 * items where 0 selects the original size and 1 the optimized size. Each group's selection lives
 * in local remembered state seeded from the initial arguments. A click first writes the new value
 * into that state, so the checked mark moves at once, then calls the matching caller callback to
 * persist or act on the choice. The caller never feeds the selection back, so the local state is
 * the only source for what is shown checked.
 */
package com.naver.android.ndrive.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.components.SettingDivider
import com.naver.android.ndrive.design.components.SettingRadioMenuItem
import com.naver.android.ndrive.design.components.SettingRadioMenuItemWithLongDescription
import com.naver.android.ndrive.design.components.SettingSurface
import com.naver.android.ndrive.design.theme.AppTheme
import com.nhn.android.ndrive.R

@Composable
fun SettingUploadSizeScreen(
    /** 0 : 원본, 1 : 최적화 */
    initialPhotoSize: Int = 0,
    /** 0 : 원본, 1 : 최적화 */
    initialVideoSize: Int = 0,
    onClickLeftIcon: () -> Unit,
    onClickPhotoOriginal: () -> Unit,
    onClickPhotoOptimal: () -> Unit,
    onClickVideoOriginal: () -> Unit,
    onClickVideoOptimal: () -> Unit,
) {
    // remember has no key, so the initial value is read once; a later different initialPhotoSize
    // passed on recomposition does not move the selection, and a value like 2 leaves both photo
    // radios unchecked.
    val photoSize = remember { mutableStateOf(initialPhotoSize) }
    val videoSize = remember { mutableStateOf(initialVideoSize) }

    SettingSurface(
        title = R.string.settings_upload_size,
        onClickLeftIcon = { onClickLeftIcon() },
    ) {
        SettingSubTitle(R.string.photo)

        // selectableGroup marks the two items as one single-choice group for accessibility
        // services.
        Column(
            modifier = Modifier.selectableGroup(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The checked flag compares against 0 on every recomposition, so exactly one of the
            // pair shows checked while the state holds 0 or 1.
            SettingRadioMenuItem(
                photoSize.value == 0,
                R.string.settings_upsize_original,
                onClick = {
                    photoSize.value = 0
                    onClickPhotoOriginal()
                },
            )
            SettingRadioMenuItemWithLongDescription(
                photoSize.value == 1,
                R.string.settings_upsize_bestfit,
                R.string.settings_upsize_bestfit_photo,
                onClick = {
                    photoSize.value = 1
                    onClickPhotoOptimal()
                },
            )
        }

        SettingDivider()

        SettingSubTitle(R.string.video)

        Column(
            modifier = Modifier.selectableGroup(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SettingRadioMenuItem(
                videoSize.value == 0,
                R.string.settings_upsize_original,
                onClick = {
                    videoSize.value = 0
                    onClickVideoOriginal()
                },
            )
            // The video option reuses the photo title but shows its own description resource.
            SettingRadioMenuItemWithLongDescription(
                videoSize.value == 1,
                R.string.settings_upsize_bestfit,
                R.string.settings_upload_detail_optimization_size_description,
                onClick = {
                    videoSize.value = 1
                    onClickVideoOptimal()
                },
            )
        }
    }
}

/**
 * Section header shared by both groups; titleId must be a string resource id, resolved with
 * stringResource during composition.
 */
@Composable
private fun SettingSubTitle(titleId: Int) {
    Text(
        text = stringResource(id = titleId),
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 9.dp),
        color = AppTheme.colorScheme.fontMain,
        style = AppTheme.typography.body,
    )
}
