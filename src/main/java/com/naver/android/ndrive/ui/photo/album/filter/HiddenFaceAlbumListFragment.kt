/*
 * Shows the hidden people in a grid and lets the user unhide some of them. onViewCreated wires the
 * adapter and the observers, then switches FaceAlbumListViewModel to hidden people and fetches.
 * Every albumList emission replaces the items and clears the checks, so the unhide button starts
 * disabled. The adapter's click event toggles a check and re-enables or disables the button.
 * Checked people go to HidePersonActionHelper. When it completes, the list is fetched again, and
 * that fetch clears the checks once more.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.core.databinding.HiddenFaceAlbumListFragmentBinding
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.HidePersonActionHelper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.nhn.android.ndrive.R

/**
 * The people the user hid, in the people tab's grid: a tap checks a person, and the unhide button
 * shows the checked ones in the people tab again.
 */
class HiddenFaceAlbumListFragment : NDriveBaseFragment() {

    private lateinit var binding: HiddenFaceAlbumListFragmentBinding

    /**
     * viewModels() scopes the view model to this fragment, so its list survives a re-creation of
     * the view but not of the fragment.
     */
    private val viewModel by viewModels<FaceAlbumListViewModel>()

    /**
     * lazy delays creation until first use in onViewCreated, because requireContext throws before
     * the fragment is attached.
     */
    private val adapter by lazy { FaceAlbumListAdapter(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HiddenFaceAlbumListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every hidden person is selectable, so the list stays in edit mode.
        adapter.isEditMode = true
        binding.faceAlbumListView.adapter = adapter
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.faceAlbumListView, ReactiveGridType.ALBUM)
        // The toggle comes first so that updateUnhideButton counts the new check state.
        adapter.onItemClickEvent.observe(viewLifecycleOwner) { item ->
            adapter.toggleChecked(item)
            updateUnhideButton()
        }

        binding.unhideButton.setText(R.string.bottom_menu_people_unhide)
        binding.unhideButton.setOnClickListener { unhideCheckedPeople() }
        binding.refreshLayout.setOnRefreshListener { refresh() }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.loadingProgress.isVisible = isLoading == true
            // Only an explicit false ends the pull-to-refresh spinner; a null value leaves it as
            // it is.
            if (isLoading == false) binding.refreshLayout.isRefreshing = false
        }
        viewModel.albumList.observe(viewLifecycleOwner) { albumList ->
            adapter.items = albumList
            // Checks are dropped on every new list, since they may refer to people who are no
            // longer in it.
            adapter.clearChecked()
            // The whole list is replaced without a diff, so every row is redrawn.
            adapter.notifyDataSetChanged()
            binding.emptyView.setText(R.string.filter_people_empty_text)
            binding.emptyView.isVisible = albumList.isEmpty()
            updateUnhideButton()
        }

        // This has to come before refresh, so that even the first fetch asks for hidden people.
        viewModel.setHidden(true)
        refresh()
    }

    fun refresh() {
        viewModel.refresh()
    }

    private fun updateUnhideButton() {
        binding.unhideButton.isEnabled = adapter.getCheckedCount() > 0
    }

    private fun unhideCheckedPeople() {
        // toList takes a snapshot, so checks that change while the action runs do not alter the
        // batch.
        val checkedList = adapter.checkedItems.toList()
        if (checkedList.isEmpty()) return

        // The host activity must be a BaseActivity, or this cast throws.
        HidePersonActionHelper(activity as BaseActivity, lifecycleScope, false).apply {
            setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<FilterItem>() {
                override fun onComplete(successCount: Int, failCount: Int) {
                    // Unhidden people leave this list, so it is fetched again whatever the counts.
                    refresh()
                }
            })
        }.performActions(checkedList)
    }

    companion object {
        fun newInstance(): HiddenFaceAlbumListFragment = HiddenFaceAlbumListFragment()
    }
}
