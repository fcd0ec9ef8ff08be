/*
 * Shows a full-screen dialog that lists the persons the current photo filters can match, lets the
 * user check them, and writes the checked set back into the shared filter state. When the view is
 * created, it takes the first value of the activity-scoped FilterManager's request stream and
 * flattens every filter group into one FilterRequest. It then passes that request through a
 * LiveData, which starts the person list request. The loaded list fills the adapter, and its
 * checks are seeded from the existing group 2 person parameters. The checked count is shown in the
 * action bar title, and both OK and Close apply the checks to group 2 before dismissing.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.person.all

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.naver.android.base.BaseActivity
import com.naver.android.ndrive.api.FilterRequest
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType as GridSpanType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils as RecyclerViewUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.AllPersonFilterDialogBinding
import com.naver.android.ndrive.data.model.filter.FilterValue
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ActionBarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ButtonType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType as TitleType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper as ErrorMessageHelper
import com.naver.android.ndrive.ui.dialog.DialogHelper as ExcludeDialogHelper
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.ui.photo.filter.FilterManager
import com.naver.android.ndrive.ui.setting.SettingUtils
import com.nhn.android.ndrive.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.apache.commons.collections4.map.MultiValueMap

/**
 * The activity passed in is used to build the action bar, the adapter and the person list request.
 */
class AllPersonFilterDialogFragment(val activity: BaseActivity): DialogFragment() {
    lateinit var binding: AllPersonFilterDialogBinding
    private var allPersonFilterAdapter: AllPersonFilterAdapter? = null
    private var actionbarController: ActionBarController? = null

    private val filterViewModel: FilterManager by activityViewModels()

    private val personFilterViewModel: PersonFilterViewModel by viewModels()

    private val filterCoverViewModel: FilterCoverViewModel by viewModels()

    /**
     * Group 2 of the filter parameters, taken when the first request arrives; it stays null until
     * then, and updateCheckedState reads it to decide which persons start checked.
     */
    private var originPersonRequestParam : MultiValueMap<String, Pair<String, Any>>? = null

    /**
     * Carries the built request from the Rx callback to an observer bound to the view lifecycle,
     * so the person request runs only while the view exists.
     */
    private val proxyAllRequestParam = MutableLiveData<FilterRequest>()

    companion object {
        // Any fragment already registered under this class's tag is removed in the same
        // transaction, so only one copy stays attached. commitAllowingStateLoss lets the commit
        // happen even after state has been saved.
        fun showDialog(fragmentManager: FragmentManager, dialogFragment: AllPersonFilterDialogFragment) {
            val transaction = fragmentManager.beginTransaction()

            fragmentManager.findFragmentByTag(AllPersonFilterDialogFragment::class.java.name)?.let {
                transaction.remove(it)
            }

            transaction.add(dialogFragment, AllPersonFilterDialogFragment::class.java.name)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme follows the app's dark mode setting, and STYLE_NORMAL keeps the dialog's
        // standard frame.
        val theme = if (SettingUtils.isDarkMode(requireContext()))R.style.AppTheme_NoActionBar_Dark else R.style.AppTheme_NoActionBar_White
        setStyle(STYLE_NORMAL, theme)

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AllPersonFilterDialogBinding.inflate(inflater, container, false)

        // initView creates the adapter before the observers are attached, so onFaceListChanged and
        // updateCheckedState find it non-null.
        initView()

        observeRequestParams()

        observeLiveData()

        return binding.root
    }

    private fun observeRequestParams() {

        // firstOrError takes only the current parameter set, so later filter changes do not
        // trigger a new person request; the subscription is held in the view model's composite
        // disposable.
        personFilterViewModel.compositeDisposable.add(
            filterViewModel.requestObservable
                .firstOrError()
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(::buildAllRequestParam)
                .subscribe(::updateProxyRequestParam)
        )
    }

    /**
     * Merges all groups into one flat map. For example, a group whose "person" key holds two pairs
     * becomes newParams["person"] = [v1, v2]. A "geo" key is replaced by geoDomesticCount and
     * geoOverseaCount set to -1, and its values are dropped. If two groups share a key, the one
     * iterated last wins.
     */
    private fun buildAllRequestParam(allRequestParam: HashMap<Int, MultiValueMap<String, Pair<String, Any>>>): FilterRequest {

        originPersonRequestParam = allRequestParam[2]

        val newParams = HashMap<String, Any?>()
        allRequestParam.values.forEach { value ->
            value.entries.forEach { param ->
                val key = param.key
                val values = param.value

                if (key == "geo") {
                    newParams["geoDomesticCount"] = -1
                    newParams["geoOverseaCount"] = -1
                    // This returns only from the inner lambda, so it skips just this entry and the
                    // remaining keys are still copied.
                    return@forEach
                }

                // Assumes each map value is an ArrayList of android.util.Pair; any other type
                // throws ClassCastException here.
                newParams[key] = extractFilterValues(values as ArrayList<*>)
            }
        }

        return FilterRequest(newParams)
    }

    private fun updateProxyRequestParam(allRequestParam: FilterRequest) {
        proxyAllRequestParam.value = allRequestParam
    }

    private fun observeLiveData() {
        // Each new request shows the loading indicator and asks the view model for the person
        // list.
        proxyAllRequestParam.observe(viewLifecycleOwner, ::requestPersonFilters)

        personFilterViewModel.faceList.observe(viewLifecycleOwner, ::onFaceListChanged)

        // This observer is bound to the view lifecycle, so it is removed when the view is destroyed.
        personFilterViewModel.onFail.observe(viewLifecycleOwner, ::onLoadFailed)
    }

    private fun initActionBar() {
        actionbarController = ActionBarController(activity, binding.toolbarLayout.toolbar).apply {
            this.setTitleType(TitleType.TITLE)
            this.setTitle(getString(R.string.people_all))
            this.setListMode(ListMode.NORMAL)
            this.addMenuButton(ButtonType.OK) { ok ->
                applyCheckedFilters()
                this@AllPersonFilterDialogFragment.dismiss()
            }
            this.setLeftButton(ButtonType.CLOSE) {
                applyCheckedFilters()
                this@AllPersonFilterDialogFragment.dismiss()
            }
        }
    }

    private fun initView() {
        initActionBar()
        setupRecyclerView()
        updateCheckedState()
    }

    private fun requestPersonFilters(filterRequest: FilterRequest) {
        setLoadingVisible(true)

        personFilterViewModel.requestPersonFilterList(activity, filterViewModel, filterRequest)
    }

    /**
     * An empty result shows the empty view and keeps the adapter's previous list. A non-empty
     * result replaces the list, reseeds the checks and the title, then asks for cover images, and
     * the whole grid is redrawn when the covers update.
     */
    private fun onFaceListChanged(allPerson: List<FilterValue>) {
        if (allPerson.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.allPersonRecyclerView.visibility = View.GONE

        } else {
            binding.emptyView.visibility = View.GONE
            binding.allPersonRecyclerView.visibility = View.VISIBLE
            allPersonFilterAdapter?.apply {
                filterValueList = allPerson
            }

            updateCheckedState()

            updateTitle()

            filterCoverViewModel.requestCovers("person", allPerson)
            filterCoverViewModel.updateCovers.observe(viewLifecycleOwner) {
                allPersonFilterAdapter?.notifyDataSetChanged()
            }
        }

        setLoadingVisible(false)
    }

    /**
     * The loading indicator is hidden before the error toast, so a failed request does not leave
     * it spinning.
     */
    private fun onLoadFailed(errorCode: Int) {
        setLoadingVisible(false)
        ExcludeDialogHelper.showErrorToast(ErrorMessageHelper.ServerType.NPHOTO, errorCode)
    }

    /**
     * Keeps only the second element of each pair. For example, Pair(name, aFilterValue) becomes
     * aFilterValue.value, and Pair("k", 3) becomes "3".
     */
    private fun extractFilterValues(pairArrayList: ArrayList<*>): ArrayList<String> {
        return ArrayList(pairArrayList.map {
            val pair = it as Pair<*, *>
            val value = pair.second

            if (value is FilterValue) {
                value.value
            } else {
                value.toString()
            }
        })
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        binding.loadingProgress.visibility = if ( isVisible ) View.VISIBLE else View.GONE
    }

    /**
     * Gives every loaded person an entry, set to true only when group 2 already holds the pair
     * (name, value) under "person". Pair equality compares both elements, so a match also depends
     * on FilterValue equality. Called from initView before any data arrives, it sets an empty map.
     */
    private fun updateCheckedState() {
        val checkedMap = HashMap<FilterValue, Boolean>()

        allPersonFilterAdapter?.let {

            for (i in 0 until it.itemCount) {
                val value = it.getItem(i) ?: continue

                val checkInfo = Pair.create(value.name, value)
                val originCheckedState = !originPersonRequestParam.isNullOrEmpty() && originPersonRequestParam?.containsValue("person", checkInfo) == true
                checkedMap[value] = originCheckedState
            }

            it.setCheckedMap(checkedMap)
        }
    }

    /**
     * Counts the true entries. For example, three checked persons switch the title to TITLE_EXTRA
     * with "3", while zero restores the plain title.
     */
    private fun updateTitle() {
        allPersonFilterAdapter?.let { adapter ->

            val count = adapter.checkedMap?.count { it.value } ?: 0

            if (count > 0) {
                actionbarController?.apply {
                    setTitleType(TitleType.TITLE_EXTRA)
                    setTitleExtra(count.toString(), null)
                }
            } else {
                actionbarController?.apply {
                    setTitleType(TitleType.TITLE)
                }
            }
        }
    }

    private fun setupRecyclerView() {

        allPersonFilterAdapter = AllPersonFilterAdapter(activity).apply {
            // Each click only refreshes the count in the title; the check state itself is kept by
            // the adapter.
            setOnItemClickListener { position ->
                updateTitle()
            }
        }

        binding.allPersonRecyclerView.adapter = allPersonFilterAdapter

        RecyclerViewUtils.setRecyclerViewGridSpanCount(binding.allPersonRecyclerView, GridSpanType.ALBUM)
    }

    /**
     * Builds a new group 2 map from the checked entries only, each stored as Pair(name,
     * FilterValue) under "person", the same shape that updateCheckedState matches against.
     */
    private fun applyCheckedFilters() {
        val newPersonFilterParam = MultiValueMap<String, Pair<String, Any>>()

        allPersonFilterAdapter?.let {
            it.checkedMap?.let { checkedMap ->
                checkedMap.forEach { entry ->
                    val key = entry.key
                    val value = entry.value

                    if (value) {
                        val pair = Pair.create<String, Any>(key.name, key)
                        newPersonFilterParam.put("person", pair)
                    }
                }
            }
        }

        // An empty selection before the persons have loaded leaves the existing person filter
        // unchanged; once loaded, unchecking every person and confirming clears it.
        if(!newPersonFilterParam.isEmpty() || (allPersonFilterAdapter?.itemCount ?: 0) > 0) {
            // Index 2 is the same group read into originPersonRequestParam, so reopening the
            // dialog shows these persons checked.
            filterViewModel.replaceParameter(2, newPersonFilterParam)
        }
    }
}
