/*
 * A bottom sheet that narrows a photo search by related filters (people, theme, location, date)
 * and hands the chosen filters back through onChangeFilterItems. The caller seeds it with the
 * current search filters, date range and tracking labels, then calls showDialog. When the view is
 * created it requests related filters for the seed filters and builds one horizontal list section
 * per filter type from what the view model emits. Each item click, date pick or reset sends a new
 * request with the checked items plus the seed filters, and shows progress until the results
 * arrive. Confirm sends tracking events, publishes the checked items with the custom date range
 * put in, and dismisses.
 */
package com.naver.android.ndrive.ui.search.result.related

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.isFullscreen
import com.naver.android.ndrive.core.databinding.LayoutPhotoRelatedListBinding
import com.naver.android.ndrive.core.databinding.PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultViewModel
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.setAlphaEnabled
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.nhn.android.ndrive.R

class PhotoSearchRelatedFilterBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Epoch milliseconds of the custom range. 0 means unset, and setDefaultDateRange replaces it
     * with a default.
     */
    private var lastEndDate = 0L
    private var lastStartDate = 0L
    private var screen: String = "PhotoSearch_Result"
    private var category: String = "nor_category"
    /**
     * Set only in onConfirmClicked, with the checked items.
     */
    val onChangeFilterItems = MutableLiveData<ArrayList<FilterItem>>()
    private val binding by lazy {
        PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding.inflate(
            layoutInflater,
        )
    }

    private val viewModel by viewModels<PhotoSearchResultViewModel>()
    private val filterCoverViewModel by viewModels<FilterCoverViewModel>()
    /**
     * One adapter per RelateFilterType type string, reused across section rebuilds.
     * getCheckedItems reads the checkItems of all of them.
     */
    private val adapterMap = hashMapOf<String, PhotoSearchRelateFilterBottomSheetAdapter>()
    /**
     * Replaced by updateCustomDateFilter whenever the range is valid. getFilterItemsWithCustomDate
     * swaps it in for the placeholder item.
     */
    private var customDateFilterItem = FilterItem(type = "exifDate")
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    /**
     * The filters of the search this sheet was opened from. Every related request includes them,
     * and results that match them are hidden.
     */
    private val firstSearchFilterItems = arrayListOf<FilterItem>()

    /**
     * A placeholder item at the head of the date section. The same lazily created instance is
     * inserted on every rebuild, so the contains and indexOf checks below can find it. It is lazy
     * because getString needs an attached context.
     */
    private val dateSettingFilterItem by lazy { FilterItem(description = getString(R.string.period_cutsom)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The sheet theme follows whether the host activity is fullscreen.
        setStyle(DialogFragment.STYLE_NORMAL, if (activity.isFullscreen) R.style.TransparentBottomSheetDialogTheme_Fullscreen else R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Forces the sheet to open fully expanded rather than at its peek height.
            setOnShowListener { dialog ->
                expandBottomSheet(dialog)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // observeViewModel also sends the first related request, so the collectors are in place
        // before any result arrives.
        observeViewModel()
        initView()
        bindButtonListeners()
    }

    private fun initView() {
        bindDateClickListeners()
        // Runs after observeViewModel, so the first request is already sent before the default
        // range is set.
        setDefaultDateRange()
        // The reset button is dimmed while no item in any section is checked.
        binding.reset.setAlphaEnabled(getCheckedItems().isNotEmpty())
    }

    private fun bindDateClickListeners() {
        binding.customDateView.txtStartDate.setOnClickListener { onStartDateClicked(it) }
        binding.customDateView.txtEndDate.setOnClickListener { onEndDateClicked(it) }
    }

    /**
     * Only unset ends get defaults: the end becomes now and the start six months before now. The
     * six months count back from the current time, not from a preset lastEndDate. So if only
     * lastEndDate was set, the start still defaults to six months before today.
     */
    private fun setDefaultDateRange() {
        Calendar.getInstance().apply {
            time = Date()
            if (lastEndDate == 0L) lastEndDate = timeInMillis
            binding.customDateView.txtEndDate.text = dateFormat.format(lastEndDate)
            add(Calendar.MONTH, -6)
            if (lastStartDate == 0L) lastStartDate = timeInMillis
            binding.customDateView.txtStartDate.text = dateFormat.format(lastStartDate)
            // Builds the exifDate filter from the range, which is skipped if the range is invalid.
            updateCustomDateFilter()
        }
    }

    private fun onStartDateClicked(view: View) {
        showStartDatePicker()
    }

    private fun onEndDateClicked(view: View) {
        showEndDatePicker()
    }

    private fun showStartDatePicker() {
        // Days after lastEndDate can't be picked, and the current start is preselected.
        MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.search_set_startdate))
            .setTheme(R.style.datePickerTheme)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.before(lastEndDate))
                    .build(),
            )
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setSelection(lastStartDate)
            .build()
            .apply {
                // The picker returns the chosen day as a millisecond timestamp.
                addOnPositiveButtonClickListener { timestamp ->
                    onStartDateSelected(timestamp)
                }
            }
            .show(childFragmentManager, null)
    }

    private fun showEndDatePicker() {
        // Mirrors the start picker: days before lastStartDate can't be picked.
        MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.search_set_enddate))
            .setTheme(R.style.datePickerTheme)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointForward.from(lastStartDate))
                    .build(),
            )
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setSelection(lastEndDate)
            .build()
            .apply {
                addOnPositiveButtonClickListener { timestamp ->
                    onEndDateSelected(timestamp)
                }
            }
            .show(childFragmentManager, null)
    }

    /**
     * Stores the date, shows it, rebuilds the custom date filter, and re-requests related filters
     * with the checked items plus the seed filters.
     */
    private fun onStartDateSelected(timestamp: Long) {
        lastStartDate = timestamp
        binding.customDateView.txtStartDate.text = dateFormat.format(lastStartDate)
        updateCustomDateFilter()
        requestRelatedSearch(filterItems = getAllFilterItems())
    }

    /**
     * The same steps as onStartDateSelected, for the end of the range.
     */
    private fun onEndDateSelected(timestamp: Long) {
        lastEndDate = timestamp
        binding.customDateView.txtEndDate.text = dateFormat.format(lastEndDate)
        updateCustomDateFilter()
        requestRelatedSearch(filterItems = getAllFilterItems())
    }

    private fun updateCustomDateFilter() {
        // A negative or reversed range keeps the previous customDateFilterItem. The pickers block
        // reversal, so it can only come from the public setters.
        if (lastStartDate < 0 || lastEndDate < 0 || lastStartDate > lastEndDate) return

        customDateFilterItem = FilterItem().apply {
            // The request format is yyyyMMdd. The description joins both ends in display format,
            // like "start ~ end".
            val serverDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            type = "exifDate"
            startDate = serverDateFormat.format(lastStartDate)
            endDate = serverDateFormat.format(lastEndDate)

            description = dateFormat.format(lastStartDate) + " ~ " + dateFormat.format(lastEndDate)
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            // An empty or null emission leaves the current sections in place but still clears the
            // loading state.
            viewModel.relatedDetailFilters.collect { filterItems ->
                if (!filterItems.isNullOrEmpty()) {
                    // All sections are dropped and rebuilt from each non-empty result.
                    binding.listContainer.removeAllViews()
                    // Removes results that already match a seed filter, so the search's own
                    // filters are not offered again.
                    val filterBySearchFilters = filterItems.filter {
                        viewModel.isFilterNotInSearchFilter(
                            searchFilters = firstSearchFilterItems,
                            filter = it,
                        )
                    }
                    // Groups the remaining items into a map keyed by type string, so each type is
                    // replaced or added below.
                    val relatedItems = RelateFilterType.convertRelatedFilterItemMap(filterBySearchFilters)
                    // The date section is the view model's date items with the custom-date
                    // placeholder put at index 0.
                    relatedItems[RelateFilterType.DATE.type] =
                        viewModel.getRelatedDetailDateFilterItems(relatedItems[RelateFilterType.DATE.type])
                            .apply {
                                val dateSetting = dateSettingFilterItem
                                add(0, dateSetting)
                            }
                    // 연관 검색 응답에 장소가 없으면 기존에 체크한 장소 항목을 유지함.
                    adapterMap[RelateFilterType.LOCATION.type]?.checkItems
                        ?.toMutableList()
                        ?.let { checkedItems ->
                            if (relatedItems[RelateFilterType.LOCATION.type].isNullOrEmpty()) {
                                // A copy, so the section's item list is a separate list from the
                                // adapter's checkItems.
                                relatedItems[RelateFilterType.LOCATION.type] = ArrayList(checkedItems)
                            }
                        }

                    // Sections are added in RelateFilterType declaration order. Types with no
                    // entry in the map get no section.
                    RelateFilterType.values().forEach {
                        relatedItems[it.type]?.let { items ->
                            addFilterSection(it.type, items)
                        }
                    }
                }
                // Cleared after every emission, whether or not sections were rebuilt.
                setLoadingState(false)
            }
        }

        // The host activity must be an NDriveBaseActivity. Otherwise the cast in
        // showErrorAndDismiss throws.
        viewModel.requestError.observe(viewLifecycleOwner) { errorInfo ->
            showErrorAndDismiss(errorInfo)
        }

        // Face cover images load after the person section is built, so that section is redrawn
        // when they arrive.
        filterCoverViewModel.updateFaceCovers.observe(viewLifecycleOwner) { updatedItems ->
            onFaceCoversUpdated(updatedItems)
        }

        // The first request carries only the seed filters.
        requestRelatedSearch(filterItems = firstSearchFilterItems)
    }

    private fun showErrorAndDismiss(errorInfo: ErrorDialogMessage) {
        (activity as NDriveBaseActivity).showErrorToast(
            errorInfo.serverType,
            errorInfo.errorCode,
        )
        dismiss()
    }

    private fun onFaceCoversUpdated(updatedItems: List<FilterItem>) {
        // Redraws the whole person section so its items pick up the new covers.
        adapterMap[RelateFilterType.PERSON.type]?.notifyDataSetChanged()
    }

    /**
     * design_bottom_sheet is the Material container that BottomSheetBehavior is attached to.
     */
    private fun expandBottomSheet(dialog: DialogInterface) {
        (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    private fun bindButtonListeners() {
        binding.reset.setOnClickListener { onResetClicked(it) }
        binding.confirm.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // Items with an empty type are dropped before they are reported.
        val result = getFilterItemsWithCustomDate().filter { it.type.isNotEmpty() }
        sendFilterNdsEvents(result)
        // A new list is published, so the receiver does not share this sheet's list.
        onChangeFilterItems.value = ArrayList(result)
        dismiss()
    }

    /**
     * Sends one event per filter category present, so at most four events.
     */
    private fun sendFilterNdsEvents(items: List<FilterItem>) {
        if (items.any { it.isTypePerson() }) {
            Nds.event(screen, category, "allfilter_people")
        }
        if (items.any { it.isTypeTheme() }) {
            Nds.event(screen, category, "allfilter_theme")
        }
        if (items.any { it.isTypeLocation() }) {
            Nds.event(screen, category, "allfilter_location")
        }
        if (items.any { it.isTypeExifDate() }) {
            Nds.event(screen, category, "allfilter_date")
        }
    }

    /**
     * Loading stays on until relatedDetailFilters emits or an error dismisses the sheet.
     */
    private fun requestRelatedSearch(filterItems: ArrayList<FilterItem>) {
        setLoadingState(true)
        viewModel.requestDetailRelatedSearchKeyword(filterItems)
    }

    private fun onResetClicked(view: View) {
        // Unchecks every section and hides the custom date controls. lastStartDate and lastEndDate
        // are kept.
        adapterMap.values.forEach { it.checkItems.clear() }
        binding.customDateContainer.visibility = View.GONE
        binding.reset.setAlphaEnabled(getCheckedItems().isNotEmpty())
        // After a reset, the request carries only the seed filters.
        requestRelatedSearch(filterItems = firstSearchFilterItems)
    }

    private fun setLoadingState(isLoading: Boolean) {
        binding.loadingProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        // The list is dimmed, not hidden, while a request is running.
        binding.listContainer.setAlphaEnabled(!isLoading)
    }

    private fun addFilterSection(
        relateFilterType: String,
        relateItems: List<FilterItem>?,
    ) {
        // An empty list adds no section and creates no adapter.
        if (relateItems.isNullOrEmpty()) return

        (adapterMap[relateFilterType]?.apply {
            setItems(relateItems)
        } ?: PhotoSearchRelateFilterBottomSheetAdapter(relateFilterType).apply {
            adapterMap[relateFilterType] = this
            setItems(relateItems)
        }).also { adapter ->
            if (!adapter.onItemClicked.hasObservers()) {
                adapter.onItemClicked.observe(viewLifecycleOwner) { item ->
                    onFilterItemClicked(item)
                }
            }

            LayoutPhotoRelatedListBinding.inflate(layoutInflater).apply {
                // Only the first section in the container has its padding removed.
                if (binding.listContainer.childCount == 0) {
                    root.setPadding(0, 0, 0, 0)
                }
                relatedTitle.text = getString(RelateFilterType.getFilterType(relateFilterType).titleId)
                relatedRecyclerView.apply {
                    // Each rebuild makes a new RecyclerView bound to the shared adapter.
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    addItemDecoration(
                        HorizontalSpaceItemDecoration(
                            context = requireContext(),
                            startMarginDp = 0,
                            endMarginDp = 6,
                            spaceDp = 0,
                        ),
                    )
                }
                binding.listContainer.addView(root)
            }
            adapter.notifyDataSetChanged()
            if (relateFilterType == RelateFilterType.PERSON.type) {
                // Only person items are sent for face covers. The results come back through
                // updateFaceCovers.
                requestPersonFaceCovers(relateItems)
            }
        }
    }

    private fun requestPersonFaceCovers(personList: List<FilterItem>) {
        filterCoverViewModel.requestFaceCovers(personList.filter { it.isTypePerson() }.toList())
    }

    // 연관검색 새로 요청 시 기존 검색 필터와 새로 추가한 필터를 함께 요청하기 위함.
    private fun getAllFilterItems(): ArrayList<FilterItem> {
        // Example: if A and the placeholder are checked and the custom date row is shown, with
        // seed S, the result is [A, custom date filter, S]. Duplicates are not removed.
        val result = getFilterItemsWithCustomDate()
        result.addAll(firstSearchFilterItems)
        return result
    }

    // 날짜 커스텀 필터의 startDate, endDate 갱신을 위함(반환 객체의 아이템 교체)
    private fun getFilterItemsWithCustomDate(): ArrayList<FilterItem> {
        // The placeholder is replaced only while the custom date container is visible. Otherwise
        // it stays in the list as is.
        val checkedItems = getCheckedItems()
        val customDateContainer = binding.customDateContainer
        if (customDateContainer.isVisible) {
            val dateSettingItemPosition = checkedItems.indexOf(dateSettingFilterItem)
            if (dateSettingItemPosition >= 0) {
                checkedItems[dateSettingItemPosition] = customDateFilterItem
            }
        }
        return checkedItems
    }

    /**
     * The order follows HashMap iteration over the types, which is not defined. Callers should not
     * rely on item order.
     */
    private fun getCheckedItems(): ArrayList<FilterItem> {
        val result = arrayListOf<FilterItem>()
        adapterMap.values.forEach { adapter ->
            result.addAll(adapter.checkItems)
        }
        return result
    }

    private fun onFilterItemClicked(item: FilterItem) {
        val checkedItems = getCheckedItems()
        binding.reset.setAlphaEnabled(checkedItems.isNotEmpty())
        // The custom date controls are shown exactly when the placeholder is among the checked
        // items.
        binding.customDateContainer.isVisible = checkedItems.contains(dateSettingFilterItem)
        requestRelatedSearch(filterItems = getAllFilterItems())
    }

    /**
     * Null keeps the previous seed filters. A non-null list replaces them fully.
     */
    fun setSearchFilterItems(items: List<FilterItem>?) {
        items?.let {
            firstSearchFilterItems.clear()
            firstSearchFilterItems.addAll(it)
        }
    }

    /**
     * Values set after the view is created are not shown until setDefaultDateRange runs again.
     */
    fun setLastEndDate(endDate: Long) {
        lastEndDate = endDate
    }

    fun setLastStartDate(startDate: Long) {
        lastStartDate = startDate
    }

    /**
     * Lets the caller read back the range last picked in the sheet.
     */
    fun getLastEndDate(): Long = lastEndDate

    fun getLastStartDate(): Long = lastStartDate

    /**
     * The screen and category labels used for every Nds event sent on confirm.
     */
    fun setNdsInfo(screen: String, category: String) {
        this.screen = screen
        this.category = category
    }

    /**
     * Removes any fragment already added under this class-name tag, then adds this one in the same
     * transaction. commit is asynchronous.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        val transactionTags = arrayOf(PhotoSearchRelatedFilterBottomSheetDialogFragment::class.java.name)
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        for (tag in transactionTags) {
            fragmentManager.findFragmentByTag(tag)?.let {
                transaction.remove(it)
            }
        }
        transaction.add(this, PhotoSearchRelatedFilterBottomSheetDialogFragment::class.java.name).commit()
    }
}
