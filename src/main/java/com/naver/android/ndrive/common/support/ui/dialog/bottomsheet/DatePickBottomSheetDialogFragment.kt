/*
 * Lets the user pick a new EXIF date and time for one server file in a bottom sheet and sends it
 * to UpdateExifViewModel. The fragment reads a file id and a revert flag from its arguments, asks
 * the view model to load the property, and draws DateTimePickerSheetContent from the collected
 * state. The pickers are rebuilt when the loaded date string changes. The content turns the picked
 * day and time into epoch millis, and the fragment formats those back into a string for the
 * update. The sheet closes only when the update succeeds, and showStatus reports SHOW before
 * showing and DISMISS on close.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.viewModel.UpdateExifEffect
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.viewModel.UpdateExifViewModel
import com.naver.android.ndrive.model.exif.UpdatePropertyRequest
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

import com.naver.android.ndrive.design.components.RoundedRectButton
import com.naver.android.ndrive.design.theme.AppTheme
import com.nhn.android.ndrive.R

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Stateless picker body: the caller owns both picker states, so it decides the start values. The
 * callbacks are the only way a result leaves. onDateSelected gets local wall-clock epoch millis.
 * onRevert fires only when showRevertButton is true.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun DateTimePickerSheetContent(
    onDateSelected: (Long) -> Unit,
    onRevert: () -> Unit,
    originalDisplayText: String,
    showRevertButton: Boolean = true,
    showInitialAlert: Boolean = false,
    datePickerState: DatePickerState = rememberDatePickerState(),
    timePickerState: TimePickerState = rememberTimePickerState(is24Hour = false),
) {
// remember has no key, so showInitialAlert is read only on first composition. Later changes to the
// argument do not reopen the alert.
var showAlert by remember { mutableStateOf(showInitialAlert) }
val componentMain = colorResource(id = R.color.component_main)
val cloudBrand = colorResource(id = R.color.cloud_brand_color)

Column(
    modifier = Modifier
        .fillMaxWidth()
        .background(componentMain),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // With the mode toggle off, the picker stays in calendar mode. Its selection lands in
    // datePickerState.selectedDateMillis, which Apply reads.
    DatePicker(
        state = datePickerState,
        title = null,
        headline = null,
        showModeToggle = false,
        colors = DatePickerDefaults.colors(
            containerColor = componentMain,
            selectedDayContainerColor = cloudBrand,
            selectedDayContentColor = Color.White,
            dividerColor = Color.Transparent,
        ),
    )

    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = AppTheme.colorScheme.dividerStroke,
    )

    // Tapping anywhere on the time row opens the alert with TimeInput. The row itself only shows
    // the time.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(63.5.dp)
            .clickable(
                onClick = { showAlert = true },
            ),
    ) {
        // The state keeps a 0–23 hour, but the row shows a 12-hour clock with an AM/PM word from
        // resources.
        val hour24 = timePickerState.hour
        val minute = timePickerState.minute
        val isAm = hour24 < 12
        // Maps 0–23 onto 1–12 without a zero: hour 0 gives (11 % 12) + 1 = 12, 12 gives (23 % 12)
        // + 1 = 12, and 13 gives (24 % 12) + 1 = 1.
        val hour12 = ((hour24 + 11) % 12) + 1
        val amPm = stringResource(if (isAm) R.string.time_am else R.string.time_pm)
        // Minute is zero-padded, so 7:05 PM becomes the PM text followed by "07:05". String.format
        // uses the default locale.
        val timeText = String.format("%s %02d:%02d", amPm, hour12, minute)

        Text(
            text = stringResource(R.string.time_label),
            color = AppTheme.colorScheme.fontMain,
            style = AppTheme.typography.subtitle1,
        )

        Spacer(Modifier.weight(1f))

        Text(
            text = timeText,
            color = AppTheme.colorScheme.fontMain,
            style = AppTheme.typography.subtitle1,
        )
    }

    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = AppTheme.colorScheme.dividerStroke,
    )

    // Shows the original EXIF date text as given by the caller, placed into the original_format
    // resource.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 16.dp),
    ) {
        Text(
            text = stringResource(R.string.original_format, originalDisplayText),
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.body,
        )
    }

    // TimeInput writes straight into timePickerState, so any edit is already kept when the dialog
    // closes. OK, Cancel and an outside tap all just set showAlert to false.
    if (showAlert) {
        AlertDialog(
            onDismissRequest = { showAlert = false },
            confirmButton = {
                TextButton(
                    onClick = { showAlert = false },
                    content = { Text(stringResource(R.string.ok_text)) },
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showAlert = false },
                    content = { Text(stringResource(R.string.cancel_text)) },
                )
            },
            text = {
                TimeInput(
                    state = timePickerState,
                    colors = TimePickerDefaults.colors(
                        clockDialColor = Color.Transparent,
                        containerColor = Color.Transparent,
                        periodSelectorSelectedContentColor = colorResource(R.color.cloud_brand_color),
                        periodSelectorSelectedContainerColor = Color.Transparent,
                        periodSelectorUnselectedContainerColor = Color.Transparent,
                        clockDialSelectedContentColor = Color.Transparent,
                        clockDialUnselectedContentColor = Color.Transparent,
                        timeSelectorSelectedContainerColor = Color.Transparent,
                        timeSelectorSelectedContentColor = colorResource(R.color.cloud_brand_color),
                        timeSelectorUnselectedContainerColor = colorResource(R.color.time_unselected_content_color),
                    ),
                )
            },
        )
    }

    Spacer(Modifier.height(8.dp))

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .height(70.dp)
            .padding(horizontal = 16.dp),
    ) {
        // The button is greyed out through enabled, and onClick also checks showRevertButton
        // before calling onRevert.
        RoundedRectButton(
            text = stringResource(R.string.revert_original),
            onClick = {
                if (showRevertButton) onRevert()
            },
            modifier = Modifier
                .height(46.dp)
                .weight(0.3f),
            backgroundColor = colorResource(R.color.component_5th),
            contentColor = AppTheme.colorScheme.fontLight,
            enabled = showRevertButton,
        )
        // The date comes from the picker as UTC-midnight epoch millis, so it is read in UTC, and
        // the time from the time state. Both are joined in the system zone, so the result is
        // local wall-clock time converted to an instant.
        RoundedRectButton(
            text = stringResource(R.string.apply),
            onClick = {
                val zone = ZoneId.systemDefault()
                // Falls back to the current day when no date is selected
                val selectedDate = datePickerState.selectedDateMillis?.let {
                    // Reading the millis in UTC keeps the picker's calendar day. If it were read
                    // in a zone behind UTC, a UTC-midnight value would fall on the previous day.
                    Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                } ?: LocalDate.now(zone)
                val selectedTime = LocalTime.of(timePickerState.hour, timePickerState.minute)
                val millis = LocalDateTime.of(selectedDate, selectedTime)
                    .atZone(zone)
                    .toInstant()
                    .toEpochMilli()
                onDateSelected(millis)
            },
            modifier = Modifier
                .padding(start = 8.dp)
                .height(46.dp)
                .weight(0.7f),
            backgroundColor = cloudBrand,
            contentColor = Color.White,
        )
    }
}
}

/**
 * Builds a 12-hour TimePickerState from a date string. An empty string gives a default state.
 * Otherwise it parses the string with the given pattern and takes its hour and minute.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun rememberTimePickerStateFromString(
    dateTimeString: String,
    pattern: String,
): TimePickerState {
    if (dateTimeString.isEmpty()) {
        return rememberTimePickerState(is24Hour = false)
    }
    // The formatter and the parsed value are remembered per input, so recomposition does not parse
    // again. LocalDateTime.parse throws DateTimeParseException when the string does not match the
    // pattern.
    val formatter = remember(pattern) { DateTimeFormatter.ofPattern(pattern) }
    val dateTime = remember(dateTimeString, pattern) { LocalDateTime.parse(dateTimeString, formatter) }
    return rememberTimePickerState(
        initialHour = dateTime.hour,
        initialMinute = dateTime.minute,
        is24Hour = false,
    )
}

/**
 * Preview with default picker states and no-op callbacks, so the sheet can be seen without a
 * fragment or view model.
 */
@Composable
@Preview(name = "TimePicker", showBackground = true)
@OptIn(ExperimentalMaterial3Api::class)
fun PreviewTimePicker() {
    AppTheme {
        DateTimePickerSheetContent(
            onDateSelected = { _ -> },
            onRevert = { },
            originalDisplayText = "2026년 1월 5일 (월) PM 06:05",
        )
    }
}

/**
 * Bottom sheet that changes the EXIF date of one server file. showStatus tells the caller when
 * the sheet is gone, so it can fetch the item info again. Revert is offered only when the file
 * has the device's own EXIF date to go back to.
 */
class DatePickBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    /**
     * Puts the values into the arguments bundle instead of fields, so the framework can rebuild
     * the fragment through the empty constructor with the same values.
     */
    constructor(fileId: String, hasDeviceExif: Boolean) : this() {
        arguments = bundleOf("fileId" to fileId, "hasDeviceExif" to hasDeviceExif)
    }

    /**
     * Read from the arguments on each access. A missing id becomes an empty string, and a missing
     * flag reads as false.
     */
    private val fileId: String get() = requireArguments().getString("fileId").orEmpty()
    private val hasDeviceExif: Boolean get() = requireArguments().getBoolean("hasDeviceExif")

    /**
     * Lifecycle signal for callers: SHOW is set in showDialog and DISMISS in onDismiss.
     */
    enum class ShowStatus { SHOW, DISMISS }

    /**
     * Only this class writes the value. Outside code sees the read-only LiveData.
     */
    private val _showStatus = MutableLiveData<ShowStatus>()
    val showStatus: LiveData<ShowStatus> = _showStatus

    /**
     * Scoped to this fragment, so the view model lives as long as the sheet.
     */
    private val viewModel: UpdateExifViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs each time the view is made, before the Compose content starts collecting state.
        viewModel.initExifProperty(fileId)
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val state by viewModel.collectAsState()
                    // Only RequestError effects are handled here. The toast fills the error
                    // message with the first part of effect.error.
                    viewModel.collectSideEffect { effect ->
                        if (effect is UpdateExifEffect.RequestError) {
                            Toast.makeText(context, context.getString(R.string.dialog_message_unknown_error_code, effect.error.first), Toast.LENGTH_SHORT).show()
                        }
                    }
                    // The pickers start from the loaded EXIF date, so they are made again once it arrives.
                    key(state.exifDateTime) {
                        // Picks go through onDateSelected and are converted back to a
                        // LocalDateTime in the system zone. This undoes the zone step done in
                        // Apply, so the string holds the wall-clock time the user chose. It is
                        // formatted with the server pattern.
                        DateTimePickerSheetContent(
                            onDateSelected = { millis ->
                                val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
                                    .format(DateTimeFormatter.ofPattern(viewModel.parsingServerDatePattern()))
                                update(UpdatePropertyRequest(dateTime))
                            },
                            onRevert = { update(UpdatePropertyRequest(viewModel.originDate, true)) },
                            originalDisplayText = state.originDate ?: "",
                            showRevertButton = hasDeviceExif,
                            datePickerState = rememberDatePickerState(initialSelectedDateMillis = viewModel.convertMilli(state.exifDateTime)),
                            timePickerState = rememberTimePickerStateFromString(state.exifDateTime, viewModel.displayDatePattern()),
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled if the fragment is destroyed. The sheet
     * stays open when updateProperty returns false.
     */
    private fun update(request: UpdatePropertyRequest) {
        lifecycleScope.launch {
            // dismissAllowingStateLoss lets the close go through even after the fragment's state
            // has been saved.
            if (viewModel.updateProperty(fileId, request)) dismissAllowingStateLoss()
        }
    }

    /**
     * Every close path comes through here, whether by the successful update or by user dismissal,
     * so DISMISS is always posted.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        _showStatus.value = ShowStatus.DISMISS
    }

    /**
     * Sets SHOW before show(), so observers see SHOW first and DISMISS later. LiveData setValue
     * requires the main thread. The tag is the class name.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        _showStatus.value = ShowStatus.SHOW
        show(fragmentManager, DatePickBottomSheetDialogFragment::class.java.name)
    }
}
