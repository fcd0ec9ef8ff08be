/*
 * Shows a three-column grid of people linked to the person in personInfoViewModel and lets the
 * user check some of them. The two activity-scoped view models are shared with the host activity,
 * while filterCoverViewModel belongs to this fragment alone. initView sends the first request and
 * registers observers that fill the adapter, load covers and handle failures. Each tap sends the
 * base person id plus the checked ids back through requestPersonsWith, and the result only updates
 * which items are active. onPersonComplete opens a detail screen for the checked people and then
 * clears the selection.
 */
package com.naver.android.ndrive.ui.photo.album.person

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType as GridSpanType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils as RecyclerViewUtils
import com.naver.android.ndrive.core.BaseFragment
import com.naver.android.ndrive.core.databinding.PersonsFragmentBinding
import com.naver.android.ndrive.data.model.filter.FilterKeyword
import com.naver.android.ndrive.nds.NdsAction
import com.naver.android.ndrive.nds.NdsCategory
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper as ServiceType
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.PersonInfoViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.PersonsViewModel
import com.naver.android.ndrive.utils.SparseArrayUtils
import com.naver.android.ndrive.utils.isFinishingOrDestroyed
import com.nhn.android.ndrive.R

class PersonsFragment : BaseFragment() {
    private lateinit var binding: PersonsFragmentBinding

    private val personInfoViewModel: PersonInfoViewModel by activityViewModels()

    private val personsViewModel: PersonsViewModel by activityViewModels()

    /**
     * The owner is this fragment, so cover state lives only as long as this fragment.
     */
    private val filterCoverViewModel: FilterCoverViewModel by viewModels(ownerProducer = { this })

    /**
     * The adapter is built on first access, which happens in setupRecyclerView during
     * onViewCreated.
     */
    private val personAdapter by lazy { PersonAdapter(activity) }

    private fun initView() {
        showProgress(true)
        setupRecyclerView()

        // The request is sent before the observers are attached, which is fine because LiveData
        // gives a late observer the latest value.
        personsViewModel.requestPersonAndCoverList(personInfoViewModel.personId.toLong())

        personsViewModel.personList.observe(viewLifecycleOwner) { filterList ->
            showEmptyView(filterList.isEmpty())
            updateAdapterItems(filterList)
            hideProgress()

            // Asks for cover images for the new list, and each cover update triggers a full
            // redraw.
            filterCoverViewModel.requestCovers("person", filterList)
            filterCoverViewModel.updateCovers.observe(viewLifecycleOwner) {
                personAdapter.notifyDataSetChanged()
            }
        }

        // This result only changes which items are active, because setItems is not called and the
        // full list stays in the adapter.
        personsViewModel.personListWithChecked.observe(viewLifecycleOwner) { filterList ->
            personAdapter.setActiveItems(filterList)
            personAdapter.notifyDataSetChanged()
            hideProgress()
        }

        personsViewModel.onFail.observe(viewLifecycleOwner) {
            hideProgress()
            showErrorToast(ServiceType.ServerType.NPHOTO, it)
            // If no list has ever loaded, the value is null and the empty view is shown.
            showEmptyView(personsViewModel.personList.value?.isEmpty() ?: true)
        }
    }

    private fun showEmptyView(isShow: Boolean) {
        // The empty state is also written to the activity-scoped view model, not just to the view.
        personsViewModel.onEmptyView.value = isShow
        binding.emptyView.isVisible = isShow
    }

    private fun setupRecyclerView() {
        personAdapter.setItemClickListener(object : PersonAdapter.OnItemClickListener {
            override fun onPersonItemClick(checkedItems: SparseArray<FilterKeyword>) {
                NdsLogger.event(getNdsScreen(), getNdsCategory(), NdsAction.SELECT)
                requestPersonsWithChecked(checkedItems)
            }
        })

        binding.recyclerView.run {
            adapter = personAdapter
            layoutManager = GridLayoutManager(context, 3)
            // Old decorations are removed first so spacing does not pile up if the setup runs
            // again.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(ItemDecorations.SpacingItemDecoration(context, 0, 25, 0))

            // This replaces the span count of 3 given to GridLayoutManager above.
            RecyclerViewUtils.setRecyclerViewGridSpanCount(this, GridSpanType.PHOTO_DEFAULT)
        }
    }

    private fun updateAdapterItems(filterList: List<FilterKeyword>) {
        with(personAdapter) {
            setItems(filterList)
            setActiveItems(filterList)
            notifyDataSetChanged()
        }
    }

    private fun requestPersonsWithChecked(checkedItems: SparseArray<FilterKeyword>) {
        showProgress(false)
        // The base person id always comes first, followed by the ids of the checked items. For
        // example, personId 7 with checked values "12" and "30" sends 7, 12, 30.
        val list: MutableList<Long> = mutableListOf(personInfoViewModel.personId.toLong())
        list.addAll(
            SparseArrayUtils.mapToList(checkedItems) {
                it.value.toLong()
            }
        )

        personsViewModel.requestPersonsWith(*list.toTypedArray())
        // This count leaves out the base person, so with no items checked it is 0.
        personsViewModel.onCheckItemCount.value = checkedItems.size()
    }

    fun getNdsCategory(): NdsCategory {
        return NdsCategory.NOR_TOGETHER_PEOPLE
    }

    fun getNdsScreen(): NdsScreen {
        return NdsScreen.PEOPLE_DETAIL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.persons_fragment,
            container, false
        )

        return binding.root
    }

    fun onPersonComplete() {
        if (activity.isFinishingOrDestroyed) {
            return
        }

        // Stops early once the fragment has left its activity, before any logging or navigation.
        if (isDetached || !isAdded) return
        NdsLogger.event(getNdsScreen(), getNdsCategory(), NdsAction.TOGETHE_RESULT)

        val objectIds = mutableListOf<String>()
        // Gathers the string values of the checked items in the SparseArray's key order.
        personAdapter.checkedItems.run {
            for (i in 0 until this.size()) {
                this.keyAt(i)
                objectIds.add(this.valueAt(i).value)
            }
        }
        activity?.let {
            MultiplePersonDetailActivity.startPersonDetailActivity(it, personInfoViewModel.personId, objectIds)
        }

        // After clearing, the request carries only personId, so the active set is rebuilt with no
        // filter.
        personAdapter.clearChecked()
        requestPersonsWithChecked(personAdapter.checkedItems)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    fun reloadList() {
        // This reload needs no new observers, because those registered in initView deliver the
        // fresh list.
        personsViewModel.requestPersonAndCoverList(personInfoViewModel.personId.toLong())
    }
}
