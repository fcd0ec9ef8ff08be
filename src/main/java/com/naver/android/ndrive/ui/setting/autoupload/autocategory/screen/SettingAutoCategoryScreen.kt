/*
 * Builds the Compose settings screen for auto-classifying uploads into year or month folders, plus
 * the dialogs and banners it uses. SettingAutoCategoryScreen reads AutoUploadConfigState from the
 * Orbit view model and passes the state down to stateless content composables. User actions come
 * back up as lambdas that log a Tracker event and/or call a view model setter. Each popup is drawn
 * only while its state flag is true. Closing a popup means calling the matching show…(false)
 * method on the model, so dialog visibility is owned by the view model rather than by local
 * Compose state.
 */
package com.naver.android.ndrive.ui.setting.autoupload.autocategory.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.design.components.Progress
import com.naver.android.ndrive.design.components.SettingDivider
import com.naver.android.ndrive.design.components.SettingSwitchMenuItem
import com.naver.android.ndrive.design.components.topAppBar.CustomTopBar
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.design.util.disableInteractions
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadCategorizeViewModel
import com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadConfigState
import com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadSideEffect
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Default for SettingAutoCategoryScreen's onBack, so the screen can be composed without a back
 * handler and a back tap then does nothing.
 */
private fun noOpAction() {}

/**
 * Dialog for choosing which photos auto-classify applies to: only new uploads, or all existing
 * photos as well. Confirm calls onMigrate only when the second choice is selected and otherwise
 * just dismisses. In the migrate case this composable does not call onDismiss itself.
 */
@Composable
private fun PopupTargetOptionDlgIfNeeded(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onMigrate: () -> Unit,
) {
    // Remembered outside the showDialog check, so the choice survives while the dialog is hidden.
    // Reopening it within the same composition shows the last selection rather than resetting to
    // new-photos-only.
    var choiceMigration by remember { mutableStateOf(false) }
    if (showDialog) {
        GenericPopupDialog(
            visible = showDialog,
            onDismiss = onDismiss,
            title = stringResource(R.string.auto_classify_target_select),
            desc = stringResource(R.string.auto_classify_target_select_desc),
            painter = painterResource(id = R.drawable.mobile_icon_24_alert_b),
            confirmText = stringResource(R.string.confirm),
            cancelText = stringResource(R.string.cancel),
            onConfirm = {
                if (choiceMigration)
                    onMigrate()
                else
                    onDismiss()
            },
            onCancel = onDismiss,
            content = {
                PopupTargetOptionContent(
                    choiceMigration = { choiceMigration },
                    onChoiceMigrationChange = { choiceMigration = it },
                )
            }
        )
    }
}

/**
 * Two mutually exclusive rows that behave like a radio pair over one boolean. Reading
 * choiceMigration through a lambda keeps the state read inside this composable, so a toggle
 * recomposes the rows here.
 */
@Composable
private fun PopupTargetOptionContent(
    choiceMigration: () -> Boolean,
    onChoiceMigrationChange: (Boolean) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SettingDivider()
        var title = stringResource(R.string.auto_classify_apply_new_uploads)
        var desc = stringResource(R.string.auto_classify_apply_new_uploads_desc)
        // The first row is selected exactly when migration is not chosen. With choiceMigration()
        // false this row gets the check mark and the second does not.
        var checked = !choiceMigration()
        SelectedItemRow(
            onClick = {
                onNewPhotosOnlySelected(
                    onChoiceMigrationChange
                )
            },
            title = title,
            desc = desc,
            width = 222.dp,
            selected = checked,
            descColor = colorResource(R.color.font_light_62636d),
        )
        SettingDivider()
        title = stringResource(R.string.auto_classify_apply_all_existing)
        desc = stringResource(R.string.auto_classify_apply_all_existing_desc)
        // The variables are reused for the second row, so these values must be reassigned before
        // this SelectedItemRow call. Otherwise the second row would show the first row's texts.
        checked = choiceMigration()
        SelectedItemRow(
            onClick = {
                onMigrationSelected(
                    onChoiceMigrationChange
                )
            },
            modifier = Modifier.padding(top = 8.dp),
            title = title,
            desc = desc,
            width = 222.dp,
            selected = checked,
            descColor = colorResource(R.color.font_light_62636d),
        )
    }
}

/**
 * Logs the new-photos-only Tracker action and then clears the migration choice. Only the local
 * dialog state changes here; nothing reaches the model until confirm.
 */
private fun onNewPhotosOnlySelected(
    onChoiceMigrationChange: (Boolean) -> Unit,
) {
    Tracker.action("SettingAutoClassifyTarget", "nor", "newphotos_only")
    onChoiceMigrationChange(false)
}

/**
 * Logs the migration Tracker action and sets the local choice to true. Migration actually starts
 * only if the user then presses confirm.
 */
private fun onMigrationSelected(
    onChoiceMigrationChange: (Boolean) -> Unit,
) {
    Tracker.action("SettingAutoClassifyTarget", "nor", "migration")
    onChoiceMigrationChange(true)
}

/**
 * Selectable settings row: a title (brand colour when selected), an optional description, and a
 * trailing check icon shown only when selected. When width is given the text column is fixed to
 * it, which leaves the spacer room to push the check icon to the end.
 */
@Composable
private fun SelectedItemRow(
    modifier: Modifier = Modifier,
    title: String,
    desc: String? = null,
    width: Dp? = null,
    selected: Boolean = false,
    descColor: Color? = null,
    onClick: (() -> Unit)? = null,
) {
    // The row is made clickable, with the Button role, only when onClick is non-null. A row
    // without a handler therefore neither reacts to taps nor announces itself as a button.
    Row(
        modifier = modifier.fillMaxWidth().then(
            if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier
        )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Without a fixed width the text column takes no extra modifier
        Column(
            modifier = Modifier.then(width?.let { size -> Modifier.width(size) } ?: Modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = if (selected) AppTheme.colorScheme.fontBrand else AppTheme.colorScheme.fontMain,
                style = AppTheme.typography.subtitle1,
            )
            // The description and its 7dp top gap are skipped entirely when desc is null.
            // descColor falls back to the theme's fontSub.
            if (desc != null) {
                Text(
                    text = desc,
                    modifier = Modifier.padding(top = 7.dp),
                    color = descColor ?: AppTheme.colorScheme.fontSub,
                    style = AppTheme.typography.info1.copy(lineHeight = 17.sp),
                )
            }
        }
        // Weighted spacer that takes all remaining width, so the check icon always sits at the
        // row's trailing edge.
        Spacer(modifier = Modifier.weight(1.0f))
        if (selected) {
            Image(
                painter = painterResource(id = R.drawable.mobile_icon_20_check),
                contentDescription = stringResource(R.string.auto_classify_year),
            )
        }
    }
}

/**
 * Passed as onMigrate from the target dialog; asks the model to turn migration on.
 */
private fun enableMigrate(model: AutoUploadCategorizeViewModel) {
    model.setMigrate(true)
}

private fun hideMigrateStartAlert(model: AutoUploadCategorizeViewModel) {
    model.showMigrateStartAlert(false)
}

private fun hideMigrateProcessingAlert(model: AutoUploadCategorizeViewModel) {
    model.showMigrateProcessingAlert(false)
}

/**
 * Confirmation dialog for cancelling a pending migration. The red confirm button runs onCancel,
 * while the close button and back/dismiss both run onDismiss. The caller decides what cancelling
 * does.
 */
@Composable
fun PopupPendingCancelIfNeeded(
    visible: Boolean,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
    GenericPopupDialog(
        confirmColor = colorResource(id = R.color.dialog_cancel_red),
        cancelText = stringResource(R.string.dialog_button_close),
        onConfirm = onCancel,
        onCancel = onDismiss,
        visible = visible,
        onDismiss = onDismiss,
        title = stringResource(R.string.dialog_cancel_auto_classify),
        desc = stringResource(R.string.dialog_cancel_auto_classify_desc),
        confirmText = stringResource(R.string.btn_cancel_auto_classify)
    )
}

/**
 * Same layout as the pending-cancel dialog, but with the stop texts, for a migration that is
 * already running.
 */
@Composable
fun PopupProcessCancelIfNeeded(
    visible: Boolean,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
    GenericPopupDialog(
        confirmColor = colorResource(id = R.color.dialog_cancel_red),
        cancelText = stringResource(R.string.dialog_button_close),
        onConfirm = onCancel,
        onCancel = onDismiss,
        visible = visible,
        onDismiss = onDismiss,
        title = stringResource(R.string.dialog_stop_auto_classify),
        desc = stringResource(R.string.dialog_stop_auto_classify_desc),
        confirmText = stringResource(R.string.btn_stop_auto_classify)
    )
}

/**
 * Closes the pending-cancel dialog without changing the migrate setting.
 */
private fun hideMigratePendingCancelAlert(model: AutoUploadCategorizeViewModel) {
    model.showMigratePendingCancelAlert(false)
}

/**
 * Turns migration off first and only then hides the pending-cancel dialog, so confirming both
 * cancels and closes in one tap.
 */
private fun cancelMigratePending(model: AutoUploadCategorizeViewModel) {
    model.setMigrate(false)
    model.showMigratePendingCancelAlert(false)
}

/**
 * Closes the processing-cancel dialog and leaves the migration running.
 */
private fun hideMigrateProcessingCancelAlert(model: AutoUploadCategorizeViewModel) {
    model.showMigrateProcessingCancelAlert(false)
}

/**
 * Entry composable. It loads the current settings, renders the content from the collected state,
 * and then declares every popup, each gated by its own state flag. It also turns RequestError side
 * effects into error toasts. Every callback is a small lambda over the same model instance.
 */
@Composable
fun SettingAutoCategoryScreen(
    model: AutoUploadCategorizeViewModel = hiltViewModel(),
    onBack: () -> Unit = { noOpAction() },
) {
    // Keyed on Unit, so both fetches run once when the screen enters composition, not on each
    // recomposition. They run again if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        model.getAutoCategorize()
        model.getMigrate()
    }
    val stateHolder = model.collectAsState()
    val state = stateHolder.value
    val onStartAutoCategorize = { value: Boolean ->
        onAutoCategorizeChanged(
            model,
            value
        )
    }
    val onAutoCategorizeOption = { opt: DateGroupingOption ->
        onCategorizeOptionChanged(
            model,
            opt
        )
    }
    // Mapping to note: onMigrateStartClick is wired to the processing alert, onMigrateProcessClick
    // to the stop-confirmation dialog, and onMigratePendingClick to the pending-cancel dialog.
    val onTargetClick = { showCategoryTargetDialog(model) }
    val onMigrateProcessingAction = { showMigrateProcessingAlertAction(model) }
    val onMigrateProcessingCancel = { showMigrateProcessingCancelAction(model) }
    val onMigratePendingCancel = { showMigratePendingCancelAction(model) }
    SettingAutoCategoryScreenContent(
        state = state,
        onBack = onBack,
        onCategoriesToggle = onStartAutoCategorize,
        onOptionSelected = onAutoCategorizeOption,
        onTargetClick = onTargetClick,
        onMigrateStartClick = onMigrateProcessingAction,
        onMigrateProcessClick = onMigrateProcessingCancel,
        onMigratePendingClick = onMigratePendingCancel
    )
    val onDismissTarget = { hideCategoryTarget(model) }
    val onMigrate = { enableMigrate(model) }
    // The popups are declared after the content. Each returns nothing while its flag is false, so
    // at most the dialogs whose flags are set are shown.
    PopupTargetOptionDlgIfNeeded(
        showDialog = state.showCategoryTargetDlg,
        onDismiss = onDismissTarget,
        onMigrate = onMigrate
    )

    val onCancel1 = { hideMigrateStartAlert(model) }
    PopupMigrateStartIfNeeded(
        visible = state.showMigrationStartAlert,
        onDismiss = onCancel1
    )

    val onCancel2 = { hideMigrateProcessingAlert(model) }
    PopupMigrateProcessIfNeeded(
        visible = state.showMigrationProcessingAlert,
        onDismiss = onCancel2
    )


    // pending 취소 다이얼로그
    val onCancel3 = { cancelMigratePending(model) }
    val onDismiss = { hideMigratePendingCancelAlert(model) }
    PopupPendingCancelIfNeeded(
        visible = state.showMigrationPendingCancelAlert,
        onDismiss = onDismiss,
        onCancel = onCancel3
    )

    // migrating 취소 다이얼로그
    val onCancel4 = { cancelMigrateProcessing(model) }
    val onDismiss1 = { hideMigrateProcessingCancelAlert(model) }
    PopupProcessCancelIfNeeded(
        visible = state.showMigrationProcessingCancelAlert,
        onDismiss = onDismiss1,
        onCancel = onCancel4
    )

    // Only RequestError is handled. The two members of effect.error are cast to a server type and
    // an int code and handed to DialogHelper.showErrorToast.
    model.collectSideEffect { effect ->
        when (effect) {
            is AutoUploadSideEffect.RequestError -> {
                DialogHelper.showErrorToast(
                    effect.error.first as ErrorDialogHelper.ServerType,
                    effect.error.second as Int
                )
            }
        }
    }
}

/**
 * Mirror of cancelMigratePending for a running migration: migrate is set to false before the stop
 * dialog is hidden.
 */
private fun cancelMigrateProcessing(model: AutoUploadCategorizeViewModel) {
    model.setMigrate(false)
    model.showMigrateProcessingCancelAlert(false)
}

/**
 * Banner shown while a migration waits to start. Its button opens the pending-cancel dialog
 * through the callback it receives.
 */
@Composable
fun TopPendingBanner(
    visible: Boolean = false,
    onCancelMigrate: () -> Unit,
) {
    GenericTopBanner(
        visible = visible,
        icon = R.drawable.info,
        title = R.string.auto_classify_ready,
        desc = R.string.auto_classify_ready_desc,
        buttonTextRes = R.string.btn_cancel_auto_classify,
        onClickButton = onCancelMigrate
    )
}

/**
 * Banner shown while a migration runs. The button label is supplied by the caller, which currently
 * passes the stop-classify string.
 */
@Composable
fun TopProcessingBanner(
    visible: Boolean = false,
    buttonTextRes: Int,
    onCancelMigrate: () -> Unit,
) {
    GenericTopBanner(
        visible = visible,
        icon = R.drawable.auto,
        title = R.string.auto_classify_processing,
        desc = R.string.auto_classify_processing_desc,
        buttonTextRes = buttonTextRes,
        onClickButton = onCancelMigrate
    )
}

/**
 * Logs a Tracker action whose label depends on the new value, then forwards the boolean to
 * setAutoCategorize.
 */
private fun onAutoCategorizeChanged(model: AutoUploadCategorizeViewModel, enabled: Boolean) {
    Tracker.action("SettingAutoClassify", "nor", if (enabled) "auto_upload_on" else "autoclassify_off")
    model.setAutoCategorize(enabled)
}

private fun onCategorizeOptionChanged(
    model: AutoUploadCategorizeViewModel,
    opt: DateGroupingOption,
) {
    // Only YEAR counts as year; every other option is sent to the model as "month". For example,
    // MONTH yields the "autoclassify_month" event and setAutoCategorizeOption("month").
    val isYear = opt == DateGroupingOption.YEAR
    Tracker.action(
        "SettingAutoClassify",
        "nor",
        if (isYear) "autoclassify_year" else "autoclassify_month"
    )
    model.setAutoCategorizeOption(if (isYear) "year" else "month")
}

/**
 * Logs the target tap and sets the model flag that makes PopupTargetOptionDlgIfNeeded appear.
 */
private fun showCategoryTargetDialog(model: AutoUploadCategorizeViewModel) {
    Tracker.action("SettingAutoClassify", "nor", "autoclassify_target")
    model.showCategoryTarget(true)
}

private fun showMigrateProcessingAlertAction(model: AutoUploadCategorizeViewModel) {
    model.showMigrateProcessingAlert(true)
}

private fun showMigrateProcessingCancelAction(model: AutoUploadCategorizeViewModel) {
    model.showMigrateProcessingCancelAlert(true)
}

private fun showMigratePendingCancelAction(model: AutoUploadCategorizeViewModel) {
    model.showMigratePendingCancelAlert(true)
}

/**
 * Stateless screen body: a Scaffold with the custom top bar, and the scrolling settings column
 * placed inside the Scaffold's inner padding.
 */
@Composable
private fun SettingAutoCategoryScreenContent(
    state: AutoUploadConfigState,
    onBack: () -> Unit,
    onCategoriesToggle: (Boolean) -> Unit,
    onOptionSelected: (DateGroupingOption) -> Unit,
    onTargetClick: () -> Unit,
    onMigrateStartClick: () -> Unit,
    onMigrateProcessClick: () -> Unit,
    onMigratePendingClick: () -> Unit,
) {
    Scaffold(
        topBar = { TopBarContent(onBack = onBack) },
        content = { innerPadding ->
            ScreenContentBody(
                state = state,
                onCategoriesToggle = onCategoriesToggle,
                onOptionSelected = onOptionSelected,
                innerPadding = innerPadding,
                onTargetClick = onTargetClick,
                onMigrateStartClick = onMigrateStartClick,
                onMigrateProcessClick = onMigrateProcessClick,
                onMigratePendingClick = onMigratePendingClick
            )
        },
    )
}

@Composable
private fun TopBarContent(onBack: () -> Unit) {
    CustomTopBar(
        Modifier.padding(horizontal = 16.dp),
        R.drawable.mobile_icon_24_back_b,
        R.string.settings_auto_upload_classify_folder_title,
        onBack
    )
}

/**
 * Guide text under the settings. Tapping the second bullet line flips local isGuideOpen, which
 * swaps the arrow icon and shows or hides two extra guide paragraphs. This open state is local UI
 * state and is not kept in the model.
 */
@Composable
private fun CategorySettingDescription() {
    var isGuideOpen by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SettingDivider(17.dp, 7.5.dp)
        Text(
            text = "・ " + stringResource(R.string.auto_classify_guide_info1),
            modifier = Modifier.padding(start = 16.dp, top = 10.dp),
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.info1
        )
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 6.dp)
                .noRippleClickable { isGuideOpen = !isGuideOpen },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "・ " + stringResource(R.string.auto_classify_guide_btn),
                color = colorResource(R.color.font_3rd),
                style = AppTheme.typography.info1
            )
            Image(
                painter = painterResource(id = if (isGuideOpen) R.drawable.arrow_up_12 else R.drawable.arrow_down_12),
                contentDescription = stringResource(R.string.auto_classify_new_photos_only),
                modifier = Modifier.padding(start = 3.dp, top = 1.dp),
            )
        }
        if (isGuideOpen) {
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A transparent copy of the bullet occupies the same width as the visible bullets,
                // so the expanded paragraphs line up with the bullet text above them.
                Text(
                    text = "・ ",
                    color = Color.Transparent,
                    style = AppTheme.typography.info1
                )
                Text(
                    text = stringResource(R.string.auto_classify_guide_info2),
                    color = AppTheme.colorScheme.font3rd,
                    style = AppTheme.typography.info1
                )
            }
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = "・ ",
                    color = Color.Transparent,
                    style = AppTheme.typography.info1
                )
                Text(
                    text = stringResource(R.string.auto_classify_guide_info3),
                    color = AppTheme.colorScheme.font3rd,
                    style = AppTheme.typography.info1
                )
            }
        }
    }
}

/**
 * Scrollable settings column. The banners come first, then the master switch. The date and target
 * options appear only while categorisation is on, and the guide text closes the column. Progress
 * sits outside the scroll column and is driven by isLoading.
 */
@Composable
private fun ScreenContentBody(
    state: AutoUploadConfigState,
    onCategoriesToggle: (Boolean) -> Unit,
    onOptionSelected: (DateGroupingOption) -> Unit,
    innerPadding: PaddingValues,
    onTargetClick: () -> Unit,
    onMigrateStartClick: () -> Unit,
    onMigrateProcessClick: () -> Unit,
    onMigratePendingClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(innerPadding).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each banner hides itself through GenericTopBanner's early return. isMigrating shows the
        // processing banner and isPending shows the pending banner.
        TopProcessingBanner(
            visible = state.isMigrating,
            buttonTextRes = R.string.btn_stop_auto_classify,
            onCancelMigrate = onMigrateProcessClick
        )
        TopPendingBanner(
            visible = state.isPending,
            onCancelMigrate = onMigratePendingClick
        )
        CategorySwitch(
            onClick = {
                // While a migration is pending or running the switch only shows the progress alert
                if (!state.isPending && !state.isMigrating) {
                    onCategoriesToggle(!state.categoriesOn)
                } else {
                    onMigrateStartClick()
                }
            },
            isChecked = state.categoriesOn,
            inProgress = state.isPending || state.isMigrating
        )
        // Date and target options exist only while categorisation is on. While a migration is
        // pending or running they stay visible, but disableInteractions blocks their input.
        if (state.categoriesOn) {
            Column(
                modifier = Modifier.disableInteractions(state.isPending || state.isMigrating),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // State holds a boolean, not the enum: isYear true maps to YEAR, and false maps to
                // MONTH.
                CategoryDateOptions(
                    option = if (state.isYear) DateGroupingOption.YEAR else DateGroupingOption.MONTH,
                    onOptionSelected = onOptionSelected
                )
                CategoryTargetOptions(
                    state = state,
                    onClick = { onTargetClick() }
                )
            }
        }
        CategorySettingDescription()
    }
    Progress(state.isLoading)
}

/**
 * Master switch plus its description. The whole column is clickable, and the switch item's own
 * callback calls the same onClick. So taps on the switch row and on the description text lead to
 * the same action.
 */
@Composable
private fun CategorySwitch(isChecked: Boolean, inProgress: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable {
            invokeSwitchClick(onClick)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingSwitchMenuItem(
            R.string.settings_auto_upload_classify_folder_title,
            isChecked,
            inProgress,
            Modifier.padding(horizontal = 16.dp),
            { invokeSwitchItemClick(onClick) },
        )
        Text(
            text = stringResource(R.string.auto_upload_classify_desc),
            modifier = Modifier.padding(start = 16.dp, top = 6.dp),
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.info1.copy(lineHeight = 17.sp)
        )
    }
}

/**
 * Row that opens the target dialog. The trailing label appears only while a migration is pending
 * or running; in those states the row's input is blocked by the parent's disableInteractions.
 */
@Composable
private fun CategoryTargetOptions(state: AutoUploadConfigState, onClick: () -> Unit) {
    SettingDivider(15.dp, 15.5.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(Modifier.clickable(role = Role.Button, onClick = onClick))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.auto_classify_target),
                style = AppTheme.typography.subtitle1
            )
            Text(
                text = stringResource(R.string.auto_classify_target_desc),
                modifier = Modifier.padding(top = 7.dp),
                color = AppTheme.colorScheme.fontSub,
                style = AppTheme.typography.info1
            )
        }
        Spacer(modifier = Modifier.weight(1.0f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (state.isMigrating || state.isPending) {
                Text(
                    text = stringResource(R.string.auto_classify_new_photos_only),
                    modifier = Modifier.padding(end = 3.dp),
                    color = AppTheme.colorScheme.font3rd,
                    style = AppTheme.typography.subtitle1
                )
            }
            Image(
                painter = painterResource(id = R.drawable.mobile_icon_20_arrow_right),
                contentDescription = stringResource(R.string.auto_classify_new_photos_only),
            )
        }
    }
}

/**
 * Year and month rows forming a single choice. Selection comes only from the option argument, so a
 * tap has no visible effect until new state flows back from the model.
 */
@Composable
private fun CategoryDateOptions(option: DateGroupingOption, onOptionSelected: (DateGroupingOption) -> Unit) {
    SettingDivider(17.dp, 15.5.dp)
    var title = stringResource(R.string.auto_classify_year)
    var description = stringResource(R.string.auto_classify_year_desc)
    SelectedItemRow(
        onClick = { invokeYearOption(onOptionSelected) },
        title = title,
        desc = description,
        selected = option == DateGroupingOption.YEAR,
    )
    // The shared title and description variables are reassigned before the month row is built, as
    // in PopupTargetOptionContent.
    title = stringResource(R.string.auto_classify_month)
    description = stringResource(R.string.auto_classify_month_desc)
    SelectedItemRow(
        onClick = { invokeMonthOption(onOptionSelected) },
        modifier = Modifier.padding(top = 8.dp),
        title = title,
        desc = description,
        selected = option == DateGroupingOption.MONTH,
    )
}

private fun hideCategoryTarget(model: AutoUploadCategorizeViewModel) {
    model.showCategoryTarget(false)
}

private fun invokeYearOption(function: (DateGroupingOption) -> Unit) {
    function(DateGroupingOption.YEAR)
}

private fun invokeMonthOption(function: (DateGroupingOption) -> Unit) {
    function(DateGroupingOption.MONTH)
}

private fun invokeSwitchClick(function: () -> Unit) {
    function.invoke()
}

private fun invokeSwitchItemClick(function: () -> Unit) {
    function.invoke()
}

/**
 * Reusable dialog used by every popup here. When visible is false it emits nothing, which removes
 * the Dialog from composition. onConfirm defaults to onDismiss, so dialogs with no actions get a
 * single button that closes them. Tapping outside does not dismiss by default; a back press still
 * calls onDismiss under the default DialogProperties.
 */
@Composable
fun GenericPopupDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    title: String? = null,
    desc: String? = null,
    painter: Painter? = null,
    dismissOnClickOutside: Boolean = false,
    confirmText: String? = null,
    confirmColor: Color? = null,
    cancelText: String? = null,
    onConfirm: () -> Unit = onDismiss,
    onCancel: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    if (visible.not()) return

    SettingCustomDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = dismissOnClickOutside
        ),
        painter = painter,
        title = title,
        desc = desc,
        content = content,
        buttons = {
            GenericPopupDialogContent(
                cancelText = cancelText,
                onConfirm = onConfirm,
                onCancel = onCancel,
                onDismiss = onDismiss,
                confirmText = confirmText,
                confirmColor = confirmColor,
            )
        }
    )
}

/**
 * Right-aligned button bar. The cancel button exists only when cancelText is non-null, and the
 * confirm button is always present.
 */
@Composable
private fun GenericPopupDialogContent(
    cancelText: String?,
    onConfirm: () -> Unit,
    onCancel: (() -> Unit)?,
    onDismiss: () -> Unit,
    confirmText: String?,
    confirmColor: Color?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 2.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End,
    ) {
        // Cancel runs onCancel when one is given and falls back to onDismiss otherwise.
        if (cancelText != null) {
            TextButton(
                onClick = {
                    invokeNullableOrElse(
                        onCancel,
                        onDismiss
                    )
                },
                modifier = Modifier.height(45.dp),
                contentPadding = PaddingValues(horizontal = 12.dp),
            ) { TextButtonLabel(text = cancelText) }
        }
        // The confirm label falls back to the confirm string and the brand colour when confirmText
        // or confirmColor is null.
        TextButton(
            onClick = onConfirm,
            modifier = Modifier.height(45.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
        ) { TextButtonLabelColored(text = confirmText, color = confirmColor) }
    }
}

/**
 * primary?.invoke() returns Unit, which is non-null, when primary exists, so the elvis operator
 * runs the fallback only when primary is null. For example, with onCancel = null the cancel button
 * calls onDismiss.
 */
private fun invokeNullableOrElse(primary: (() -> Unit)?, fallback: () -> Unit) {
    primary?.invoke() ?: fallback.invoke()
}

/**
 * Thin wrapper that puts the shared dialog body inside a Compose Dialog. The passed properties
 * control outside-tap and back-press dismissal.
 */
@Composable
fun SettingCustomDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    painter: Painter? = null,
    title: String? = null,
    desc: String? = null,
    content: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        SettingCustomDialogContent(
            content = content,
            buttons = buttons,
            title = title,
            desc = desc,
            painter = painter
        )
    }
}

/**
 * Rounded card with an optional icon, title, description, custom content and button bar, in that
 * order. Only the header sits inside the 16dp horizontal padding; content and buttons span the
 * card's full width.
 */
@Composable
private fun SettingCustomDialogContent(
    content: (@Composable () -> Unit)?,
    buttons: (@Composable () -> Unit)?,
    title: String?,
    desc: String?,
    painter: Painter?,
) {
    Box(
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = AppTheme.colorScheme.componentMain),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 20dp top gap is added only when some header element is present, so a
                // content-only dialog starts flush with the card's top.
                if ((title != null) || (desc != null) || (painter != null)) {
                    Spacer(modifier = Modifier.height(20.dp))
                }
                if (painter != null) {
                    Image(painter = painter, contentDescription = "")
                    Spacer(modifier = Modifier.height(8.dp))
                }
                if (title != null) {
                    Text(
                        text = title,
                        color = AppTheme.colorScheme.fontMain,
                        style = AppTheme.typography.title3.copy(fontWeight = FontWeight.Bold)
                    )
                }
                // The 8dp gap between title and description appears only when both are present.
                if (title != null) {
                    if (desc != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
                if (desc != null) {
                    Text(
                        text = desc,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.font_light_62636d),
                        style = AppTheme.typography.body.copy(lineHeight = 18.sp)
                    )
                }
            }
            // Custom content, such as the target choice rows, sits below the header and above the
            // divider.
            content?.invoke()
            // The divider and button bar are drawn only when buttons are given. GenericPopupDialog
            // always passes buttons, so its dialogs always show them.
            if (buttons != null) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = 20.dp),
                    thickness = 1.dp,
                    color = colorResource(id = R.color.divider_stroke)
                )
                buttons()
            }
        }
    }
}

@Composable
private fun TextButtonLabel(text: String) {
    Text(
        text = text,
        color = AppTheme.colorScheme.fontMain,
        style = AppTheme.typography.subtitle2.copy(lineHeight = 18.sp)
    )
}

/**
 * Confirm label; null text or colour fall back to the confirm string and fontBrand.
 */
@Composable
private fun TextButtonLabelColored(text: String?, color: Color?) {
    Text(
        text = text ?: stringResource(R.string.confirm),
        color = color ?: AppTheme.colorScheme.fontBrand,
        style = AppTheme.typography.subtitle2.copy(lineHeight = 18.sp)
    )
}

/**
 * Info banner with an icon, bold title, description and optional text button. It draws nothing
 * when visible is false. The bottom 10dp padding sits outside the background, leaving an
 * uncoloured gap below the banner.
 */
@Composable
private fun GenericTopBanner(
    modifier: Modifier = Modifier,
    visible: Boolean,
    icon: Int,
    title: Int,
    desc: Int,
    buttonTextRes: Int? = null,
    onClickButton: (() -> Unit)? = null,
) {
    if (visible.not()) return
    Row(
        modifier = modifier
            .padding(bottom = 10.dp)
            .background(color = colorResource(id = R.color.component_top_banner))
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1 lets the text column take the width left after the icon and the optional
        // button.
        Image(painter = painterResource(id = icon), contentDescription = null)
        Column(
            modifier = Modifier.weight(1.0f).padding(start = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(title),
                color = AppTheme.colorScheme.fontMain,
                style = AppTheme.typography.info1.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = stringResource(desc),
                modifier = Modifier.padding(top = 4.dp),
                color = AppTheme.colorScheme.font3rd,
                style = AppTheme.typography.info2
            )
        }
        // The button text is drawn only when both a label and a callback are given, so a banner
        // with just one of them shows no button.
        if ((buttonTextRes != null) && (onClickButton != null)) {
            Text(
                text = stringResource(buttonTextRes),
                modifier = Modifier.align(Alignment.CenterVertically).clickable(onClick = { runAction(onClickButton) }),
                color = AppTheme.colorScheme.fontBrand,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.info1
            )
        }
    }
}

private fun runAction(function: () -> Unit) {
    function()
}

/**
 * Information-only dialog with no explicit buttons. Its single confirm button and any dismissal
 * both call onDismiss, which hides the processing alert.
 */
@Composable
private fun PopupMigrateProcessIfNeeded(visible: Boolean, onDismiss: () -> Unit) {
    GenericPopupDialog(
        visible = visible,
        onDismiss = onDismiss,
        title = stringResource(R.string.auto_classify_in_progress),
        desc = stringResource(R.string.auto_classify_in_progress_desc),
    )
}

/**
 * Same one-button pattern for the migration-started notice, shown while showMigrationStartAlert is
 * true.
 */
@Composable
private fun PopupMigrateStartIfNeeded(visible: Boolean, onDismiss: () -> Unit) {
    GenericPopupDialog(
        visible = visible,
        onDismiss = onDismiss,
        title = stringResource(R.string.auto_classify_started),
        desc = stringResource(R.string.auto_classify_started_desc),
    )
}
