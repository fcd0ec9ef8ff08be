/*
 * Shows a dialog where the user picks when auto upload starts, using a radio group and an optional
 * date view, and writes the choice to SettingsPreferences when Apply is pressed. newInstance runs
 * initState, which normalizes the type and date into state before onCreateDialog renders it. Each
 * radio change copies the checked id into state and re-renders. saveSelection reads the radio
 * group and date view directly rather than state. On dismiss, the host activity is notified if it
 * listens.
 */
package com.naver.android.ndrive.ui.setting.adapter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingAutoUploadStartDateDialogBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.base.widget.RetainableDialogFragment
import com.nhn.android.ndrive.R

import java.util.Calendar

class SettingStartDateDialog : RetainableDialogFragment() {
    /**
     * Types are the codes 301, 302 and 303, and designatedDate defaults to the moment the State is
     * built.
     */
    data class State(
        val selectedType: Int = 301,
        val recentDate: Long = 0,
        val designatedDate: Long = System.currentTimeMillis(),
    )

    lateinit var binding: SettingAutoUploadStartDateDialogBinding

    var state = State()

    /**
     * Example: type 301 with yesterday's date becomes 303 and keeps that date, while 301 with
     * today's date stays 301.
     */
    private fun initState(ctx: Context, selectedType: Int, designatedDate: Long) {
        // A type of 301 whose date is not today is shown as a designated date
        val newSelectedType = if (selectedType == 301 && !DateUtils.isToday(designatedDate)) {
            303
        } else {
            selectedType
        }
        // Type 302 discards the passed date and uses now, so switching later to the designated
        // option starts from today.
        val newDesignatedDate = if (newSelectedType == 302) {
            System.currentTimeMillis()
        } else {
            designatedDate
        }
        // The last upload time from preferences is kept alongside the type and date.
        val recentDate = SettingsPreferences.getInstance(ctx).autoUploadLastUpdateTime

        state = State(
            selectedType = newSelectedType,
            recentDate = recentDate,
            designatedDate = newDesignatedDate,
        )
    }

    private fun updateSelectedType(checkedId: Int) {
        state = state.copy(selectedType = toSelectedType(checkedId))
    }

    private fun updateViews() {
        val (selectedType, _, designatedDate) = state
        // RadioGroup.check with the id that is already checked does nothing, so calling it from
        // the change listener does not loop. When the recent button is checked and the type is
        // 301, the check is left alone.
        if (binding.radioGroup.checkedRadioButtonId != R.id.recent || selectedType != 301) {
            binding.radioGroup.check(toItemId(selectedType))
        }
        // The date view is visible only for type 303.
        binding.designatedDate.visibility =
            if (selectedType == 303) View.VISIBLE else View.GONE
        binding.designatedDate.date = designatedDate
    }

    fun toItemId(type: Int): Int {
        return when (type) {
            301 -> R.id.now
            302 -> R.id.all
            303 -> R.id.designated
            else -> R.id.now
        }
    }

    /**
     * An unmatched id, including -1 when nothing is checked, maps to 301.
     */
    fun toSelectedType(type: Int) = when (type) {
        R.id.recent -> 301
        R.id.all -> 302
        R.id.designated -> 303
        else -> 301
    }

    companion object {
        const val TAG = "SettingsStartDateDialog"
        val SCREEN = "SettingAutoUploadStartOption"

        /**
         * state is filled only through this factory; a bare constructor leaves the defaults.
         */
        fun newInstance(
            context: Context,
            selectedType: Int,
            designatedDate: Long,
        ): SettingStartDateDialog {
            return SettingStartDateDialog().apply {
                initState(context, selectedType, designatedDate)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = SettingAutoUploadStartDateDialogBinding.inflate(layoutInflater)

        // render
        updateViews()

        // events
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            updateSelectedType(checkedId)
            updateViews()
        }
        // Calendar.getInstance() keeps the current time of day, and month goes to Calendar.set
        // unchanged, so it must be zero-based.
        binding.designatedDate.setOnDateChangeListener { _, year, month, dayOfMonth ->
            binding.designatedDate.date = Calendar.getInstance()
                .apply {
                    set(year, month, dayOfMonth)
                }
                .timeInMillis
        }
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.setting_auto_upload_startdate_title)
            .setPositiveButton(R.string.apply_btn) { _, _ -> saveSelection() }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .setView(binding.root)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val ctx = activity
        // The activity receives the dismiss only if it implements OnDismissListener.
        if (ctx is DialogInterface.OnDismissListener) {
            ctx.onDismiss(dialog)
        }
    }

    private fun saveSelection() {
        val prefs = SettingsPreferences.getInstance(requireContext())
        val checkedId = binding.radioGroup.checkedRadioButtonId

        // Save the selected type
        prefs.autoUploadStartDateType = toSelectedType(checkedId)

        // Save related dates based on the selected type
        when (checkedId) {
            R.id.recent -> {
                // Recent reuses the last upload time as the start date and keeps that time.
                prefs.autoUploadStartDate = prefs.autoUploadLastUpdateTime
            }
            R.id.all -> {
                // All stores 0 for both values.
                prefs.autoUploadStartDate = 0
                prefs.autoUploadLastUpdateTime = 0
            }
            R.id.now -> {
                // Now and designated set a start date and reset the last upload time to 0.
                prefs.autoUploadStartDate = System.currentTimeMillis()
                prefs.autoUploadLastUpdateTime = 0
            }
            R.id.designated -> {
                prefs.autoUploadStartDate = binding.designatedDate.date
                prefs.autoUploadLastUpdateTime = 0
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported to Nds on every resume.
        Nds.site(SCREEN)
    }
}
