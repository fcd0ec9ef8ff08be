/*
 * Shows a share's history as a paged list in a RecyclerView, with an empty view for "no history"
 * and for load errors. onViewCreated copies the arguments from create into the activity-scoped
 * HistoryViewModel and stops if shareNo or ownerId is invalid. Otherwise it requests the share
 * root key. The first initComplete builds the adapter and starts collecting paging data and load
 * states. Later emissions push the new profile list and path into that adapter and refresh it.
 * Swipe-to-refresh repeats the root-key request, and onRefreshFinished ends the spinner.
 */
package com.naver.android.ndrive.ui.share.info.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments
import com.naver.android.ndrive.core.databinding.HistoryFragmentBinding
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.notification.ErrorCodeThrowable
import com.naver.android.ndrive.ui.widget.EmptyView
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class HistoryFragment : NDriveBaseFragment() {
    lateinit var binding: HistoryFragmentBinding

    /**
     * Scoped to the activity, so readArguments overwrites shareNo, ownerId and isShared on the
     * instance every fragment of that activity shares.
     */
    private val historyViewModel: HistoryViewModel by activityViewModels()
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Empty when the argument is missing; only sent to the view model for shared items.
     */
    var resourceKey: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HistoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Nds.site(ndsScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
        // readArguments may call finish(), but that does not end this method, so the same check
        // returns here to avoid starting requests and observers with invalid arguments.
        if (historyViewModel.shareNo <= 0 || historyViewModel.ownerId.isEmpty()) {
            return
        }
        observeViewModel()

        // A pull refresh re-requests the root key; the resulting initComplete refreshes the
        // adapter and clears the spinner through onRefreshFinished.
        binding.swipeRefreshLayout.setOnRefreshListener {
            requestRootResourceKey()
        }
    }

    private val ndsScreen: String
        get() = "AllFileShareFolderhistory"

    // 공유받은 항목이면 전달받은 resourceKey로 루트 정보와 프로필을 함께 조회한다
    private fun requestRootResourceKey() {
        if (historyViewModel.isShared) {
            historyViewModel.requestSharedRootResourceKeyAndProfile(resourceKey)
        } else {
            historyViewModel.requestShareRootResourceKey()
        }
    }

    private fun showEmptyView() {
        // showNetworkErrorEmptyView configures this same view with setError, so it is reset before
        // the no-history drawable and texts are applied.
        binding.emptyView.resetViews()
        binding.emptyView.setDrawable(R.drawable.no_upload_history)
        binding.emptyView.setText(R.string.folder_share_nohistory)
        binding.emptyView.setDescription(getString(R.string.folder_share_history_max))
        binding.emptyView.setVisibility(View.VISIBLE)

        binding.recyclerView.setVisibility(View.GONE)
        binding.emptyView.setVisibility(View.VISIBLE)
    }

    private fun showNetworkErrorEmptyView(errorCode: Int) {
        val emptyView = binding.emptyView
        emptyView.setError(errorCode)
        // Retry reloads the paging data through the adapter, not the root-key request.
        emptyView.setOnButtonClickListener(View.OnClickListener { historyAdapter.refresh() })
        emptyView.setVisibility(View.VISIBLE)
    }

    private fun showRecyclerView() {
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.emptyView.setVisibility(View.GONE)
    }

    /**
     * Progress is always hidden. The redraw, scroll to top and spinner stop run only during a
     * swipe refresh. This is called from initComplete and from refresh load states, so a second
     * call in the same refresh only hides progress.
     */
    private fun onRefreshFinished() {
        hideProgress()
        if (binding.swipeRefreshLayout.isRefreshing) {
            historyAdapter.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(0)
            binding.swipeRefreshLayout.setRefreshing(false)
        }
    }

    private fun readArguments() {
        // getLong returns 0 for a missing key, which fails the shareNo <= 0 check below.
        historyViewModel.shareNo = nonNullArguments().getLong(ARGS_SHARE_NO)
        historyViewModel.ownerId = nonNullArguments().getString(ARGS_OWNER_ID).orEmpty()
        historyViewModel.isShared = nonNullArguments().getBoolean(ARGS_IS_SHARED)

        resourceKey = nonNullArguments().getString(ARGS_RESOURCE_KEY).orEmpty()

        if (historyViewModel.shareNo <= 0 || historyViewModel.ownerId.isEmpty()) {
            Timber.w(
                "HistoryFragment args is empty ownerId : %s shareNo : %s",
                historyViewModel.ownerId,
                historyViewModel.shareNo
            )
            // Does nothing when the fragment is detached; the caller still repeats the check.
            activity?.finish()
        }
    }

    private fun observeViewModel() {
        // Progress starts before the first request and is hidden by onRefreshFinished or by the
        // loadFail handler.
        showProgressDelayed(false)
        requestRootResourceKey()
        historyViewModel.initComplete.observe(this@HistoryFragment.getViewLifecycleOwner()) {
            // The adapter field outlives a destroyed view, but a recreated binding has a
            // RecyclerView with no adapter, so both are checked and initRecyclerView runs again
            // for the new view.
            if (::historyAdapter.isInitialized && binding.recyclerView.adapter != null) {
                historyAdapter.profileImageUrlList = historyViewModel.profileImageUrlList
                historyAdapter.resourcePath = historyViewModel.shareRootResourcePath
                historyAdapter.refresh()
            } else {
                initRecyclerView()
            }
            onRefreshFinished()
        }
        // The pair holds an error code and a service name; on failure both progress indicators
        // stop and a dialog is shown instead of the empty view.
        historyViewModel.loadFail.observe(this@HistoryFragment.getViewLifecycleOwner()) { p: Pair<Int, String?> ->
            val errorCode = p.first
            val serviceName = p.second
            hideProgress()
            binding.swipeRefreshLayout.setRefreshing(false)
            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, serviceName)
        }
    }

    private fun initRecyclerView() {
        val context: Context = requireContext()
        historyAdapter = HistoryAdapter(
            context,
            historyViewModel.profileImageUrlList,
            historyViewModel.shareRootResourcePath
        )
        binding.recyclerView.setAdapter(historyAdapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this@HistoryFragment.getContext()))
        // Collectors are tied to the view lifecycle; collectLatest cancels an unfinished
        // submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            historyViewModel.historyList.collectLatest { pagingData ->
                historyAdapter.submitData(pagingData)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            historyAdapter.loadStateFlow.collectLatest { loadStates ->
                val state = loadStates.refresh
                when (state) {
                    is LoadState.NotLoading -> {
                        onRefreshFinished()
                        // "No history" appears only when the refresh finished, no items exist and
                        // append reached its end; with 0 items but more pages pending, the list
                        // stays visible.
                        if (historyAdapter.itemCount == 0 && loadStates.append.endOfPaginationReached) {
                            showEmptyView()
                        } else {
                            showRecyclerView()
                        }
                    }
                    is LoadState.Loading -> {
                        showRecyclerView()
                    }
                    is LoadState.Error -> {
                        onRefreshFinished()
                        binding.emptyView.setVisibility(View.GONE)
                        // Only ErrorCodeThrowable errors put the error code into the empty view;
                        // for other error types the empty view stays hidden.
                        val throwable = state.error
                        if (throwable is ErrorCodeThrowable) {
                            val errorCode = throwable.errorCode
                            showNetworkErrorEmptyView(errorCode)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val ARGS_RESOURCE_KEY = "ARGS_RESOURCE_KEY"
        const val ARGS_OWNER_ID = "ARGS_OWNER_ID"
        const val ARGS_SHARE_NO = "ARGS_SHARE_NO"
        const val ARGS_IS_SHARED = "ARGS_IS_SHARED"
        /**
         * Stores the four values under the companion keys that readArguments reads back.
         */
        fun create(
            resourceKey: String,
            ownerId: String,
            shareNo: Long,
            isShared: Boolean
        ): HistoryFragment {
            val fragment = HistoryFragment()
            val bundle = Bundle()
            bundle.putString(ARGS_RESOURCE_KEY, resourceKey)
            bundle.putString(ARGS_OWNER_ID, ownerId)
            bundle.putLong(ARGS_SHARE_NO, shareNo)
            bundle.putBoolean(ARGS_IS_SHARED, isShared)
            fragment.arguments = bundle
            return fragment
        }
    }
}
