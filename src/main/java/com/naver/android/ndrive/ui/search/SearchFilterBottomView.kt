/*
 * Presents a bottom sheet where the user picks one file type chip, one upload-date chip and, for
 * the custom date chip, a start and end date, then hands those choices to the activity-scoped
 * SearchFilterViewModel when confirm is tapped. The chips are built at view creation from the
 * FileType and DateType enums, and their current selection is restored from the view model's
 * names. Until confirm, selections live only in the lastSelected and last date fields, so
 * dismissing the sheet any other way leaves the view model untouched. Reset selects the ALL chips,
 * and the reset button stays enabled only while some other chip is chosen.
 */
package com.naver.android.ndrive.ui.search

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.dpToPx
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments
import com.naver.android.ndrive.common.support.utils.extensions.setAccessibilityRole
import com.naver.android.ndrive.core.databinding.SearchFilterBottomViewBinding
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@StabilityInferred(parameters = 0)
class SearchFilterBottomView : BottomSheetDialogFragment() {

    companion object {
        const val AGRS_SCREEN_KEY = "AGRS_SCREEN_KEY"

        /**
         * Removes any sheet already attached under the class-name tag and adds the new one in the
         * same transaction, so at most one such sheet from this call stays attached; commit is
         * asynchronous and the sheet appears once the transaction runs.
         */
        fun showDialog(fragmentManager: FragmentManager, screen: String) {
            fragmentManager.beginTransaction().apply {
                val prev = fragmentManager.findFragmentByTag(SearchFilterBottomView::class.java.name)
                if (prev != null) {
                    remove(prev)
                }

                SearchFilterBottomView().apply {
                    arguments = Bundle().apply {
                        putSerializable(AGRS_SCREEN_KEY, screen)
                    }
                }.also { add(it, SearchFilterBottomView::class.java.name) }
            }.commit()
        }
    }

    /**
     * Assigned in onCreateView, so any method touching it must run after the view is inflated.
     */
    lateinit var binding: SearchFilterBottomViewBinding
    @get:JvmName("filterViewModel")
    private val filterViewModel by activityViewModels<SearchFilterViewModel>()
    /**
     * Hold display names, not enum values; they stay empty until a chip is restored or tapped, and
     * confirm sends whatever they hold.
     */
    var lastSelectedFileType: String = ""
    var lastSelectedDateType: String = ""
    /**
     * Epoch milliseconds; zero until the custom range is restored or defaulted, and also used as
     * bounds for the opposite date picker.
     */
    var lastEndDate: Long = 0L
    var lastStartDate: Long = 0L

    var screen: String? = null

    /**
     * Screen label for analytics events, falling back to "FileSearch" when no screen was read.
     */
    val ndsScreen: String
        get() = screen ?: "FileSearch"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    /**
     * Forces the sheet to fully expanded once shown, instead of opening at the default collapsed
     * height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
            .also {
                it.setOnShowListener { dialog ->
                    expandBottomSheet(dialog)
                }
            }
    }

    private fun initConfirmView() {
        // The log calls read the selected types back from the view model rather than from the
        // local fields, so they run only after the values have been handed over. onFilterChange is
        // set last, after both dates, so whoever reacts to it can read all four values.
        binding.confirm.setOnClickListener {
            getFilterViewModel().setFilterFileType(lastSelectedFileType)
            getFilterViewModel().setFilterDateType(lastSelectedDateType)
            getFilterViewModel().lastEndDate.value = lastEndDate
            getFilterViewModel().lastStartDate.value = lastStartDate
            getFilterViewModel().onFilterChange.value = Unit
            logDateTypeEvent()
            logFileTypeEvent()
            dismiss()
        }
        binding.confirm.setAccessibilityRole()
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheet =
            (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchFilterBottomViewBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters: the chip containers must be filled before initResetView, because
     * updateResetButton looks up the ALL chips by child index.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readScreenArgument()
        initFileTypeViews()
        initDateTypeViews()
        initDateViews()
        initResetView()
        initConfirmView()
    }

    private fun initDateViews() {
        binding.dateViewContainer.txtStartDate.setOnClickListener {
            showStartDatePicker()
        }
        binding.dateViewContainer.txtStartDate.setAccessibilityRole()
        binding.dateViewContainer.txtEndDate.setOnClickListener {
            showEndDatePicker()
        }
        binding.dateViewContainer.txtEndDate.setAccessibilityRole()
    }

    private fun initDateTypeViews() {
        // Chips are added in values() order, so each chip's child index equals its enum ordinal;
        // resetSelections and updateResetButton rely on this.
        DateType.values().forEach {
            val dateView = createFilterChip()
            dateView.text = it.dateTypeName
            // Only the custom chip opens the date range row; every other date chip hides it.
            if (it.dateTypeName == DateType.CUSTOM_DAY.dateTypeName) {
                dateView.setOnClickListener { view ->
                    selectCustomDateType(view)
                }
            } else {
                dateView.setOnClickListener { view ->
                    selectDateType(view)
                }
            }
            dateView.setAccessibilityRole(getString(R.string.accessibility_not_selected))
            // Runs before addView, so the restore step's deactivation loop reaches only chips
            // added earlier.
            restoreDateTypeSelection(it, dateView)
            binding.uploadedDateContainer.addView(dateView)
        }
    }

    private fun initFileTypeViews() {
        FileType.values().forEach {
            val fileTypeView = createFilterChip()
            fileTypeView.text = it.fileTypeName
            fileTypeView.setOnClickListener { view ->
                onFileTypeSelected(view)
            }
            fileTypeView.setAccessibilityRole(getString(R.string.accessibility_not_selected))
            restoreFileTypeSelection(it, fileTypeView)
            binding.fileTypeContainer.addView(fileTypeView)
        }
    }

    private fun initResetView() {
        binding.reset.setOnClickListener {
            Nds.event(ndsScreen, "nor", "initialize")
            resetSelections()
        }
        binding.reset.setAccessibilityRole()
        updateResetButton()
    }

    /**
     * Tapping the custom chip always resets the range to the default six months, discarding any
     * earlier picked dates.
     */
    private fun selectCustomDateType(view: View) {
        activateDateTypeView(view)
        if (view is TextView) {
            binding.dateViewContainer.root.visibility = View.VISIBLE
            setDateTypeActivated(view)
            initDefaultDates()
            lastSelectedDateType = view.text.toString()
        }
    }

    // Custom range defaults to the last six months up to today
    private fun initDefaultDates() {
        val format = SimpleDateFormat(getDatePattern(), Locale.getDefault())
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()

        lastEndDate = calendar.timeInMillis
        binding.dateViewContainer.txtEndDate.text = format.format(lastEndDate)

        // Calendar.add moves the month back and clamps the day of month to the target month's last
        // day when it does not exist there.
        calendar.add(Calendar.MONTH, -6)
        lastStartDate = calendar.timeInMillis
        binding.dateViewContainer.txtStartDate.text = format.format(lastStartDate)
    }

    /**
     * Hides the custom range row, but lastStartDate and lastEndDate keep their values and are
     * still sent on confirm.
     */
    private fun selectDateType(view: View) {
        activateDateTypeView(view)
        if (view is TextView) {
            binding.dateViewContainer.root.visibility = View.GONE
            setDateTypeActivated(view)
            lastSelectedDateType = view.text.toString()
        }
        updateResetButton()
    }

    private fun showEndDatePicker() {
        // Days before lastStartDate are disabled, so the end cannot be picked earlier than the
        // current start.
        val constraint = CalendarConstraints.Builder().setValidator(DateValidatorPointForward.from(lastStartDate)).build()

        val datePicker = MaterialDatePicker.Builder.datePicker().setTitleText(getString(R.string.search_set_enddate))
            .setTheme(R.style.datePickerTheme).setCalendarConstraints(constraint).setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setSelection(lastEndDate).build()
        // Only a positive click updates the field and label; cancelling leaves the previous end
        // date.
        datePicker.addOnPositiveButtonClickListener {
            lastEndDate = it
            val format = SimpleDateFormat(getDatePattern(), Locale.getDefault())
            val date = format.format(lastEndDate)
            binding.dateViewContainer.txtEndDate.text = date
        }
        datePicker.show(childFragmentManager, null)
    }

    private fun onFileTypeSelected(view: View) {
        activateFileTypeView(view)
        if (view is TextView) {
            // The chip's text, a localized FileType name, is what later goes to the view model.
            lastSelectedFileType = view.text.toString()
        }
        updateResetButton()
    }

    private fun showStartDatePicker() {
        // Days after lastEndDate are disabled, so the start cannot be picked later than the
        // current end.
        val constraint = CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.before(lastEndDate)).build()

        val datePicker = MaterialDatePicker.Builder.datePicker().setTitleText(getString(R.string.search_set_startdate))
            .setTheme(R.style.datePickerTheme).setCalendarConstraints(constraint).setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setSelection(lastStartDate).build()
        datePicker.addOnPositiveButtonClickListener {
            lastStartDate = it
            val format = SimpleDateFormat(getDatePattern(), Locale.getDefault())
            val date = format.format(lastStartDate)
            binding.dateViewContainer.txtStartDate.text = date
        }
        datePicker.show(childFragmentManager, null)
    }

    /**
     * Goes through the normal tap handlers, so accessibility roles, the hidden date row and the
     * reset button state all update as if the user tapped the ALL chips; the childCount checks
     * skip empty containers.
     */
    private fun resetSelections() {
        if (binding.fileTypeContainer.childCount > 0) {
            val fileAllView = binding.fileTypeContainer.getChildAt(FileType.ALL.ordinal)
            onFileTypeSelected(fileAllView)
        }
        if (binding.uploadedDateContainer.childCount > 0) {
            val dateRangeAll = binding.uploadedDateContainer.getChildAt(DateType.ALL_DAY.ordinal)
            selectDateType(dateRangeAll)
        }
    }

    private fun deactivateFileTypeViews() {
        binding.fileTypeContainer.run {
            // The range runs to childCount, one past the last child; getChildAt returns null there
            // and the safe call skips it.
            for (i in 0..childCount) {
                getChildAt(i)?.run {
                    isActivated = false
                    setAccessibilityRole(getString(R.string.accessibility_not_selected))
                }
            }
        }
    }

    private fun deactivateDateTypeViews() {
        binding.uploadedDateContainer.run {
            for (i in 0..childCount) {
                getChildAt(i)?.run {
                    isActivated = false
                    setAccessibilityRole(getString(R.string.accessibility_not_selected))
                }
            }
        }
    }

    /**
     * Deactivates every date chip first, keeping only one marked selected at a time.
     */
    private fun activateDateTypeView(view: View) {
        deactivateDateTypeViews()
        view.isActivated = true
        view.setAccessibilityRole(getString(R.string.accessibility_selected))
        updateResetButton()
    }

    private fun activateFileTypeView(view: View) {
        deactivateFileTypeViews()
        view.isActivated = true
        view.setAccessibilityRole(getString(R.string.accessibility_selected))
    }

    private fun logFileTypeEvent() {
        // An unset value or FileType.ALL both fall to the else branch and log "filter_all".
        val fileType = getFilterViewModel().fileType.value

        val logLabel = when (fileType) {
            FileType.DOC -> "filter_docu"
            FileType.PHOTO -> "filter_photo"
            FileType.VIDEO -> "filter_video"
            FileType.ZIP -> "filter_zipfile"
            FileType.MUSIC -> "filter_music"
            else -> "filter_all"
        }

        Nds.event(ndsScreen, "nor", logLabel)
    }

    private fun logDateTypeEvent() {
        // ALL_DAY and an unset value both log "date_all".
        val dateType = getFilterViewModel().dateType.value

        val logLabel = when (dateType) {
            DateType.SEVEN_DAY -> "date_last7"
            DateType.THIRTY_DAY -> "date_last30"
            DateType.CUSTOM_DAY -> "date_custom"
            else -> "date_all"
        }

        Nds.event(ndsScreen, "nor", logLabel)
    }

    /**
     * Repeats the deactivate-then-activate pass that activateDateTypeView already did for the same
     * view.
     */
    private fun setDateTypeActivated(view: View) {
        binding.uploadedDateContainer.run {
            for (i in 0..childCount) {
                getChildAt(i)?.run {
                    isActivated = false
                    setAccessibilityRole(getString(R.string.accessibility_not_selected))
                }
            }
        }
        view.isActivated = true
        view.setAccessibilityRole(getString(R.string.accessibility_selected))
    }

    /**
     * Enabled unless both ALL chips are active; for example file ALL active with SEVEN_DAY active
     * gives isDateAllSelected false, so the button is enabled. A missing chip counts as not
     * selected.
     */
    private fun updateResetButton() {
        val isFileAllSelected = binding.fileTypeContainer.getChildAt(FileType.ALL.ordinal)?.isActivated ?: false
        val isDateAllSelected = binding.uploadedDateContainer.getChildAt(DateType.ALL_DAY.ordinal)?.isActivated ?: false
        binding.reset.isEnabled = !isFileAllSelected || !isDateAllSelected
    }

    private fun restoreFileTypeSelection(fileType: FileType, view: TextView) {
        // Matching is by localized display name, so it works only if the view model stores the
        // same resource string the enum returns.
        if (fileType.fileTypeName == getFilterViewModel().fileTypeName) {
            deactivateFileTypeViews()
            view.isActivated = true
            view.setAccessibilityRole(getString(R.string.accessibility_selected))
            lastSelectedFileType = fileType.fileTypeName
        }
    }

    private fun restoreDateTypeSelection(dateType: DateType, view: TextView) {
        if (dateType.dateTypeName == getFilterViewModel().dateTypeName) {
            deactivateDateTypeViews()
            view.isActivated = true
            view.setAccessibilityRole(getString(R.string.accessibility_selected))
            lastSelectedDateType = dateType.dateTypeName
            if (dateType.dateTypeName == DateType.CUSTOM_DAY.dateTypeName) {
                binding.dateViewContainer.root.visibility = View.VISIBLE
                // When the view model has no stored date, -1 is used and formatted as it stands.
                lastStartDate = getFilterViewModel().lastStartDate.value ?: -1L
                lastEndDate = getFilterViewModel().lastEndDate.value ?: -1L
                val format = SimpleDateFormat(getDatePattern(), Locale.getDefault())
                binding.dateViewContainer.txtEndDate.text = format.format(lastEndDate)
                binding.dateViewContainer.txtStartDate.text = format.format(lastStartDate)
            }
        }
    }

    private fun createFilterChip(): TextView {
        // Sizes are in dp, converted to pixels; selection is shown through isActivated, which the
        // other methods toggle.
        return TextView(context).apply {
            setTextSize(12F)
            setPaddingRelative(dpToPx(14), dpToPx(6), dpToPx(14), dpToPx(6))
            setTextColor(ContextCompat.getColorStateList(context, R.color.font_main_brand_selector))
            includeFontPadding = false
            background = ContextCompat.getDrawable(context, R.drawable.shape_round_15dp_color_brand_filter)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.marginEnd = dpToPx(8)
                it.topMargin = dpToPx(9)
            }
        }
    }

    /**
     * One pattern shared by every date label, so all of them format the same way.
     */
    private fun getDatePattern(): String {
        return "yyyy.MM.dd"
    }

    private fun getFilterViewModel(): SearchFilterViewModel {
        return filterViewModel
    }

    private fun readScreenArgument() {
        nonNullArguments().apply {
            // Read with a cast to non-null String, so a sheet created without this argument fails
            // here rather than falling back to the default screen label.
            screen = getSerializable(AGRS_SCREEN_KEY) as String
        }
    }

    /**
     * Declaration order fixes the chip order and the ordinals used as child indices.
     */
    enum class DateType(private val dateTypeNameId: Int) {
        SEVEN_DAY(R.string.period_last7days),
        THIRTY_DAY(R.string.period_last30days),
        ALL_DAY(R.string.all),
        CUSTOM_DAY(R.string.period_cutsom);

        /**
         * Resolved from resources on each access, so it follows the current locale and is the text
         * compared against the view model.
         */
        val dateTypeName: String
            get() = ResourceUtils.getString(dateTypeNameId)
    }

    enum class FileType(private val fileTypeNameId: Int) {
        ALL(R.string.all),
        DOC(R.string.document),
        PHOTO(R.string.photo),
        VIDEO(R.string.video),
        ZIP(R.string.zip),
        MUSIC(R.string.music);

        /**
         * Looked up on each access like dateTypeName; these strings are both the chip labels and
         * the values stored as the selection.
         */
        val fileTypeName: String
            get() = ResourceUtils.getString(fileTypeNameId)
    }
}
