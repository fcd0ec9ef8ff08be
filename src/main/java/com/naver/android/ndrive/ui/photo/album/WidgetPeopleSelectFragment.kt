/*
 * Lets the user pick exactly one face album (person) for a home-screen widget and saves that
 * choice. After the view is created it sets up the toolbar, a grid list and the create button,
 * then observes the list view model. An empty list shows the empty view; a non-empty one is
 * displayed and passed to the cover view model, whose updated items then replace the adapter's
 * items. Each resume reloads the list. Tapping an item leaves only that item checked and enables
 * the button, which stores the person's id under the widget id and asks the hosting activity to
 * create the widget.
 */
package com.naver.android.ndrive.ui.photo.album

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.extensions.distinctUntilChanged
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.WidgetPeopleSelectFragmentBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.WidgetPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.filter.FaceAlbumListAdapter
import com.naver.android.ndrive.ui.photo.album.filter.FaceAlbumListViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import okhttp3.internal.toLongOrDefault

@StabilityInferred(parameters = 0)
class WidgetPeopleSelectFragment : NDriveBaseFragment() {
    lateinit var binding: WidgetPeopleSelectFragmentBinding
    private val viewModel: FaceAlbumListViewModel by viewModels()
    private val filterCoverViewModel: FilterCoverViewModel by viewModels()

    /**
     * Lazy because it reads binding, which is set only in onCreateView.
     */
    private val actionbarController by lazy {
        ActionbarController(activity as BaseActivity, binding.toolbarLayout.toolbar)
    }

    private val adapter: FaceAlbumListAdapter by lazy {
        FaceAlbumListAdapter(activity as BaseActivity).apply {
            isEditMode = true
            // The observer is tied to the activity's lifecycle, not the view's. Clearing before
            // toggling keeps at most one item checked, so the button is enabled only when exactly
            // one item is checked.
            onItemClickEvent.observe(activity as BaseActivity) {
                this@WidgetPeopleSelectFragment.adapter.clearChecked()
                this@WidgetPeopleSelectFragment.adapter.toggleChecked(it)
                binding.createWidget.isEnabled = (this@WidgetPeopleSelectFragment.adapter.getCheckedCount() == 1)
                personInfo = it
            }
        }
    }

    private fun observeViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDelayed(true)
            } else {
                hideProgress()
            }
        }

        viewLifecycleOwner.launchRepeatOnLifecycle {
            // Error codes go through the project's distinctUntilChanged extension with a 500L
            // argument before each one shows a toast.
            viewModel.errorCode.distinctUntilChanged(500L).collect {
                DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it)
            }
        }

        viewModel.albumList.observe(viewLifecycleOwner) { faceAlbumList ->
            if (faceAlbumList.isEmpty()) {
                showEmptyView()
                binding.faceAlbumListView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.faceAlbumListView.visibility = View.VISIBLE

                // Covers are requested only for a non-empty list; their result later replaces the
                // adapter items through updateFaceCovers.
                filterCoverViewModel.requestFaceCovers(faceAlbumList)

                adapter.items = faceAlbumList
                adapter.notifyItemRangeChanged(0, faceAlbumList.size)
            }
        }

        filterCoverViewModel.updateFaceCovers.observe(viewLifecycleOwner) { updated ->
            adapter.items = updated
            adapter.notifyItemRangeChanged(0, updated.size)
        }
    }

    private fun initActionbar() {
        actionbarController.let {
            it.setTitle(getString(R.string.pepole_album))
            it.listMode = ListMode.NORMAL
            it.setLeftButton(ActionbarMenuType.BACK) { _ ->
                it.activity?.onBackPressed()
            }
        }
    }

    private fun initRecyclerView() {
        binding.faceAlbumListView.adapter = adapter
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.faceAlbumListView, ReactiveGridType.ALBUM)

        binding.fastScroller.recyclerView = binding.faceAlbumListView
        binding.fastScroller.hideBubble()
        binding.faceAlbumListView.addOnScrollListener(binding.fastScroller.scrollListener)
    }

    private var widgetConfigureFragmentListener: WidgetConfigureFragmentListener? = null
    private var personInfo: FilterItem? = null
    /**
     * Read from the arguments that createFragment sets; if there are no arguments, it falls back
     * to 0.
     */
    private val appWidgetId by lazy {
        arguments?.getInt("appWidgetId") ?: 0
    }

    private fun initCreateButton() {
        binding.createWidget.setOnClickListener {
            // With no selection, or a value that doesn't parse as a Long, -1 is stored. For
            // example, a value of "123" stores 123, and a null personInfo stores -1.
            WidgetPreferences.setPersonId(appWidgetId, personInfo?.value?.toLongOrDefault(-1L) ?: -1L)
            widgetConfigureFragmentListener?.createWidget()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the activity doesn't implement the listener; then the button only saves
        // the preference and the create-text setup is skipped.
        widgetConfigureFragmentListener = activity as? WidgetConfigureFragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WidgetPeopleSelectFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list reloads each time the screen comes back.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This order matters: the views get their adapter and the listener's button text before
        // the observers start filling the adapter.
        initView()
        observeViewModel()
        initCreateButton()
    }

    private fun initView() {
        initActionbar()
        initRecyclerView()
        widgetConfigureFragmentListener?.let {
            it.setCreateWidgetText(binding.createWidget)
        }
    }

    private fun showEmptyView() {
        with(binding.emptyView) {
            resetViews()
            setDrawable(R.drawable.no_images)
            setText(R.string.zeropage_people)
            visibility = View.VISIBLE
        }
    }


    companion object {
        /**
         * Stores the id under the same "appWidgetId" key that appWidgetId reads back.
         */
        fun createFragment(appWidgetId: Int): Fragment = WidgetPeopleSelectFragment().apply {
            arguments = Bundle().apply {
                putInt("appWidgetId", appWidgetId)
            }
        }
    }
}
