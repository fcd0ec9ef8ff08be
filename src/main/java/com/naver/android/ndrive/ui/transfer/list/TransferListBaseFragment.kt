/*
 * Shows the shared transfer list screen for uploads, downloads and auto uploads, leaving
 * mode-specific behaviour to subclasses through abstract and open hooks. In onCreateView, initView
 * calls the subclass's initViewModel first, then starts observers and sets up the list, filter and
 * buttons. A paging adapter renders rows from viewModel.listPagerFlow. Progress events from three
 * transfer managers update rows in place. After each data, load-state or filter change,
 * refreshTransferStatus reads the matching manager's count info and redraws the status line,
 * bottom buttons and empty views. The list filter held in viewModel decides which texts, buttons
 * and empty views are shown.
 */
package com.naver.android.ndrive.ui.transfer.list

import transfercount.TransferCountInfo
import transfercount.TransferUiState
import databinding.ProgressDialogBinding
import databinding.TransferListBinding
import transferitem.TransferItem

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.R
import com.naver.android.ndrive.common.support.ui.showAsDropDown
import com.naver.android.ndrive.core.BaseFragment
import com.naver.android.ndrive.nds.NdsEvent
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.manager.AutoUploadManagerInfo
import com.naver.android.ndrive.transfer.manager.DownloadManagerInfo
import com.naver.android.ndrive.transfer.manager.TransferManager
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.transfer.utils.TransferNdsUtils as TransferNdsHelper
import com.naver.android.ndrive.ui.transfer.list.model.TransferListFilter
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType
import com.naver.android.ndrive.ui.transfer.utils.TransferItemUtils as TransferHeaderUtils
import com.naver.android.ndrive.ui.transfer.list.viewmodel.TransferListViewModel
import com.naver.android.ndrive.ui.transfer.list.viewmodel.TransferListViewModelImpl
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.colorText
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle

import kotlin.math.max

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge

/**
 * 전송관리 화면(업로드, 다운로드, 자동업로드)에 공통적으로 사용되는 기본 Fragment.
 *
 */
abstract class TransferListBaseFragment : BaseFragment() {

    /**
     * true일 경우 첫 로딩이 끝나면 진행 표시를 숨긴다.
     * 보통 {@link onViewCreated()} 에서 true로 세팅된다.
     */
    internal var hasPendingInitialLoad: Boolean = false

    /**
     * Must be assigned by initViewModel before anything else in initView runs, because the lazy
     * pagingAdapter and every observer read it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TransferListViewModel

    /**
     * Assigned in onCreateView; every UI helper here writes through it, so they must only run
     * after inflation.
     */
    lateinit var binding: TransferListBinding
    /**
     * 처리 중임을 보여줄 Progress Dialog
     */
    private var progressDialog: AlertDialog? = null
    /**
     * 공유 뷰모델
     */
    val linkSharedViewModel by viewModels<LinkSharedViewModel>()

    /**
     * 보호함 뷰모델
     */
    protected val vaultViewModel by viewModels<VaultViewModel>(
        factoryProducer = { VaultViewModel.factory }
    )

    /**
     * 전송상태 데이터베이스 접근백체
     */
    private val transferRepository by lazy { createTransferRepository(this) }
    /**
     * The adapter is created lazily on first access and observes with the fragment lifecycle, so it
     * must not be touched before the view exists or before viewModel is set.
     */
    val pagingAdapter: TransferPagingAdapter by lazy { createPagingAdapter(this) }

    /**
     * Vault Password dialog를 보여줘야 되는 상황인지 확인한다.
     */
    fun shouldShowVaultPasswordDlg(transferItem: TransferItem): Boolean {
        // Non-vault items never need the password dialog, whatever their error code.
        if (!transferItem.isVault) {
            return false
        }

        val errorCode = transferItem.errorCode
        // For vault items, true only for these three exact error codes; any other code, including
        // a success code, returns false.
        return errorCode == 1206 || errorCode == 4101 || errorCode == 6004
    }

    /**
     * Vault Password dialog를 화면에 보여준다.
     */
    fun showVaultDialog(type: VaultPasswordHostFragment.Type) {
        // Added as a tagged child fragment with no container view, and committed asynchronously,
        // so it is not attached when this method returns.
        val vaultPasswordHostFragment = VaultPasswordHostFragment.newInstance(type)
        childFragmentManager.beginTransaction().add(vaultPasswordHostFragment, "VaultPasswordVerifyHostFragment")
            .commit()
    }

    /**
     * 전송 모드(TransferItem.TransferMode의 ordinal)를 반환한다.
     */
    abstract fun transferMode(): Int

    /**
     * ViewModel 초기화를 담당하며 onCreateView()에서 뷰 초기화 전에 호출된다.
     *
     */
    abstract fun initViewModel()

    /**
     * FragmentResult를 Listening 구현을 강제한다.
     */
    abstract fun initFragmentResultListener()

    /**
     * Empty View text 설정
     */
    abstract fun initEmptyView()

    /**
     * 전송 시작/일시정지 버튼 동작. 기본 구현은 개별 취소 횟수를 초기화한다.
     */
    open fun transferStartOrPause() {
        // Overrides that replace this body should call super so the per-item cancel count still
        // goes back to zero on each start/pause press.
        viewModel.setEachItemCancelCount(0)
    }

    /**
     * 취소 버튼 눌렀을때의 동작
     */
    open fun transferCancel() {
    }

    /**
     * DB에 전송 아이템을 입력 중이면 true. 기본값은 false.
     */
    open fun getDbInserting(): Boolean = false

    /**
     * 뷰 생성 후 진행 표시를 띄우고 목록을 새로 불러온다.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared by the load-state collector on the first refresh that reaches NotLoading, so the
        // progress indicator is hidden once, not on later reloads.
        hasPendingInitialLoad = true
        showProgress(true)
        // First access here creates the adapter if setupRecyclerView has not already done so; the
        // refresh reloads the paging source and starts the load-state events watched in
        // observeProcessDialog.
        pagingAdapter.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TransferListBinding.inflate(inflater, container, false)

        // Runs before the view is returned, so binding and viewModel exist by the time
        // onViewCreated shows progress and refreshes the adapter.
        initView()

        return binding.root
    }

    override fun onDestroyView() {
        // The dialog is tied to this view's lifetime; nulling it lets the next onCreateView build
        // a fresh one through createProgressDialog.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    open fun removeTransferCompletedList() {
        // Open so subclasses can add steps, but the default only asks the view model to delete
        // completed entries using the current context.
        viewModel.removeCompletedList(context)
    }

    /**
     * Bottom Button 문구 설정
     */
    abstract fun setBottomButtonText(countInfo: TransferCountInfo)

    /**
     * 미리 데이터를 준비하기 위해서 필요한 부분의 View 초기화
     */
    private fun initView() {
        // Order matters: the view model must exist before the progress dialog observer, the
        // adapter (created lazily from viewModel) and the filter view (which reads
        // viewModel.filter) are set up.
        initViewModel()
        initFragmentResultListener()
        // Created before observeProcessDialog subscribes, so a show event that arrives at once
        // finds a dialog to show.
        createProgressDialog()
        observeProcessDialog()

        observeTransferUpdates()
        initEmptyView()
        setupRecyclerView()
        setupRefreshLayout()
        setupFilterView()
        bindButtonListeners()
    }

    /**
     * 리스트와 빠른 스크롤 뷰를 설정한다.
     */
    private fun setupRecyclerView() = with(binding) {
        // This is normally the first access to the lazy adapter, which reads fragment.viewModel,
        // hence the initViewModel requirement above.
        recyclerView.adapter = pagingAdapter
        recyclerView.itemAnimator = null // 아이템뷰 깜빡임 false 처리
        // 스크롤 속도에 따라서 나타났다 사라졌다하는 것을 처리해줌.
        recyclerView.addOnScrollListener(fastScrollView.scrollListener)
        // On every scroll the adapter may update the sticky top date header, which it reports
        // through updateTopInfoItem, observed in createPagingAdapter.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                pagingAdapter.updateTopInfoViewIfNeed(recyclerView)
            }
        })
        // Gives the fast scroll view the list to drive; the item-header flag and hidden bubble are
        // set after the link.
        fastScrollView.recyclerView = recyclerView
        fastScrollView.setHasItemHeader(true)
        fastScrollView.hideBubble()
    }

    /**
     * 상에서 하로 쓸어내려 새로고침 을 가능케하는 이벤트리스너 작업.
     */
    private fun setupRefreshLayout() = with(binding) {
        // Swipe refresh reloads the same paging source; the spinner is stopped by the load-state
        // collector, not here.
        refreshLayout.setOnRefreshListener {
            pagingAdapter.refresh()
        }
        refreshLayout.isEnabled = true
    }

    /**
     * 하단의 버튼 클릭 리스너 작업을 수행합니다.
     */
    private fun bindButtonListeners() = with(binding) {
        buttonTransferStart.setOnClickListener {
            transferStartOrPause()
        }
        // Cancel and clear-list both log an event with the current transfer mode before calling
        // the overridable action.
        buttonTransferCancel.setOnClickListener {
            val transferMode = viewModel.transferMode
            TransferNdsHelper.sendNdsEvent(transferMode, NdsEvent.CANCEL)
            transferCancel()
        }
        buttonDeleteDoneItem.setOnClickListener {
            val transferMode = viewModel.transferMode
            TransferNdsHelper.sendNdsEvent(transferMode, NdsEvent.CLEAR_LIST)
            removeTransferCompletedList()
        }
    }

    /**
     * 상단의 필터 메뉴 항목과 클릭 동작을 설정한다.
     */
    private fun setupFilterView() = with(binding) {
        // Second argument is true whenever a filter other than ALL is active, so the filter view
        // shows the current filter's title with that flag.
        transferFilter.setViewInfo(
            getString(viewModel.filter.titleId),
            viewModel.filter != TransferListFilter.ALL,
        )
        // Each menu entry logs its own event and then calls applyFilter; ALL passes false as the
        // last addItem argument, the other three pass true.
        transferFilter.addItem(getString(TransferListFilter.ALL.titleId), {
            val transferMode = viewModel.transferMode
            TransferNdsHelper.sendNdsEvent(transferMode, NdsEvent.FILTER_ALL)
            applyFilter(TransferListFilter.ALL)
        }, false)
        transferFilter.addItem(getString(TransferListFilter.FAILED.titleId), {
            val transferMode = viewModel.transferMode
            TransferNdsHelper.sendNdsEvent(transferMode, NdsEvent.FILTER_FAILS)
            applyFilter(TransferListFilter.FAILED)
        }, true)
        transferFilter.addItem(getString(TransferListFilter.WAITING.titleId), {
            val transferMode = viewModel.transferMode
            TransferNdsHelper.sendNdsEvent(transferMode, NdsEvent.FILTER_WAITING)
            applyFilter(TransferListFilter.WAITING)
        }, true)
        transferFilter.addItem(getString(TransferListFilter.DONE.titleId), {
            val transferMode = viewModel.transferMode
            TransferNdsHelper.sendNdsEvent(transferMode, NdsEvent.FILTER_COMPLETE)
            applyFilter(TransferListFilter.DONE)
        }, true)
        // Tapping the filter bar logs an event and opens the filter popup as a drop-down anchored
        // to the tapped view.
        transferFilter.setOnClickListener { anchorView ->
            val transferMode = viewModel.transferMode
            TransferNdsHelper.sendNdsEvent(transferMode, NdsEvent.FILTER)
            transferFilter.selectedListPopupWindow.showAsDropDown(anchorView)
        }
    }

    /**
     * 임의의 필터링 설정값으로 변경하고 싶으면 실제로 데이터를 로딩을 새로 해줘야되기때문에 [TransferListViewModel.setFilterAndUpdateList]를 사용한다.
     */
    private fun applyFilter(filter: TransferListFilter) {
        // The view model both stores the filter and reloads the list; the UI reacts through
        // listPagerFlow and onChangeFilter in observeProcessDialog.
        viewModel.setFilterAndUpdateList(filter)
    }

    /**
     * 전송 매니저들의 진행 정보를 받아 해당 아이템의 진행률과 전송 상태를 갱신한다.
     */
    private fun observeTransferUpdates() {
        // Events from all three managers go through one collector, whatever this screen's mode;
        // rows whose fileId is not in the list are left to the adapter to handle.
        launchRepeatOnLifecycle {
            // Null emissions are dropped before collection, so each event handled here carries a
            // fileId and a progress value.
            merge(
                TransferManager.updateInfoFlow,
                AutoUploadManagerInfo.updateInfoFlow,
                DownloadManagerInfo.updateInfoFlow,
            )
                .filterNotNull()
                .collect {
                    // 아래 이벤트에 대해서 업로드, 자동업로드, 다운로드를 처리한다.
                    pagingAdapter.updateTransferProgress(
                        binding.recyclerView,
                        it.fileId,
                        it.progress,
                    )
                    // Count info is read from the manager that matches transferMode(), not from
                    // the manager that sent this event.
                    refreshTransferStatus() // 스테이터스 컨테이너 작업
                    // Runs after the progress update, in the collector's coroutine, since it is a
                    // suspend call that reads the repository.
                    refreshItemStatus(it.fileId)
                }
        }
    }

    /**
     * DB에서 아이템을 다시 읽어 서버 용량 초과 오류면 안내 다이얼로그를 띄우도록 한다.
     */
    internal suspend fun refreshItemStatus(id: Long) {
        // 실시간으로 foreGound에서 아이템리 리프레쉬되기때문에 db에서 데이터를 다시 가져온다.
        val item = transferRepository.getItemFromId(id) ?: return
        // Shared and URL-shared items are skipped even when they carry the error code checked
        // below.
        if (item.isShared() || item.isUrlShared()) {
            return
        }
        // Only error code 1003 continues; the flag is then set only when viewModel is a
        // TransferListViewModelImpl, otherwise nothing happens.
        if (item.errorCode != 1003) {
            return
        }

        (viewModel as? TransferListViewModelImpl)?.setShowOverServerStorageDialog(true)
    }

    /**
     * DB 입력 중일 때 남은 개수와 함께 진행 표시를 보여준다.
     */
    private fun showDbInsertingState(countInfo: TransferCountInfo) = with(binding) {
        // Shows the state container and spinner regardless of item count, unlike
        // updateTransferState, which hides the container on an empty list.
        transferStateContainer.isVisible = true
        transferStateProgress.isVisible = true
        // Example: with remainCount 12 the waiting string is filled with "12", coloured with
        // ndr_text.
        transferState.text = colorText(
            context,
            getString(
                R.string.transfer_list_status_waiting,
                countInfo.remainCount.toString(),
            ),
            R.color.ndr_text,
        )
    }

    /**
     * 목록 페이징 데이터, 로드 상태, 필터 변경과 진행 다이얼로그 표시 이벤트를 관찰한다.
     */
    private fun observeProcessDialog() {
        // Three collectors run side by side in this lifecycle block: paging data, adapter load
        // states and filter changes.
        launchRepeatOnLifecycle {
            launch {
                // Each new PagingData replaces the adapter's data and then redraws the status line
                // and buttons.
                viewModel.listPagerFlow.collect { pagingData ->
                    pagingAdapter.submitData(pagingData)
                    refreshTransferStatus()
                }
            }
            launch {
                // collectLatest drops handling of a load state as soon as a newer distinct one
                // arrives.
                pagingAdapter.loadStateFlow
                    .distinctUntilChanged()
                    .collectLatest { loadStates ->
                        if (loadStates.refresh is LoadState.NotLoading) {
                            // Stops the swipe spinner once the refresh load is no longer loading;
                            // a refresh that ends in an error state leaves it running here.
                            if (binding.refreshLayout.isRefreshing) {
                                binding.refreshLayout.isRefreshing = false
                            }
                            if (hasPendingInitialLoad) {
                                hideProgress()
                                hasPendingInitialLoad = false
                            }
                        }
                        // Empty state is chosen on every load-state change: an active filter shows
                        // the filter empty view with a reset button, the ALL filter shows the full
                        // empty view.
                        if (pagingAdapter.itemCount == 0) {
                            if (viewModel.filter != TransferListFilter.ALL) {
                                showFilterEmptyState()
                            } else {
                                showEmptyState()
                            }
                        } else {
                            showListState()
                            refreshTransferStatus()
                            // Forces the first row to rebind after the status refresh.
                            pagingAdapter.notifyItemChanged(0)
                        }
                    }
            }
            launch {
                // After a filter change the list is scrolled to the top 100 ms later through the
                // view's message queue, not at once.
                viewModel.onChangeFilter.collect {
                    // 필터가 바뀌면 목록 맨 위로 이동
                    binding.recyclerView.postDelayed({ binding.recyclerView.scrollToPosition(0) }, 100L)
                    refreshTransferStatus()
                }
            }
        }

        // 진행 다이얼로그 표시 이벤트를 처리한다.
        viewModel.showProcessDialog
            .observe(viewLifecycleOwner) { show ->
                when (show) {
                    // Driven by a LiveData observed with viewLifecycleOwner, so events stop when
                    // the view is destroyed.
                    true -> showProgressDialog()
                    false -> dismissProgressDialog()
                }
            }
    }

    /**
     * 처리 중에 보여줄 진행 다이얼로그를 미리 만들어 둔다.
     */
    private fun createProgressDialog() {
        // Without an attached activity no dialog is built; progressDialog stays null and the later
        // show and dismiss calls do nothing.
        val activity = activity ?: return
        val dialogBinding = ProgressDialogBinding.inflate(activity.layoutInflater)
        dialogBinding.message.setText(R.string.msg_common_waiting)
        progressDialog = MaterialAlertDialogBuilder(activity).apply {
            setView(dialogBinding.root)
            // Not cancelable, so the user cannot dismiss it; it closes only when showProcessDialog
            // emits false or the view is destroyed.
            setCancelable(false)
        }.create()
    }

    /**
     * 진행창을 보여줍니다.
     */
    private fun showProgressDialog() {
        // Skips showing when the activity is finishing or destroyed or the fragment is not added,
        // since showing a dialog then can fail.
        if (ActivityUtils.isFinishingOrDestroyed(activity) || !isAdded) {
            return
        }
        progressDialog?.show()
    }


    /**
     * 진행창을 dismiss 합니다.
     */
    private fun dismissProgressDialog() {
        // Dismisses only when showing, so repeated false events are harmless.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    /**
     * 전송 상태 영역(진행 표시, 문구, 색상)을 갱신한다.
     */
    private fun updateTransferState(countInfo: TransferCountInfo) = with(binding) {
        val uiState = countInfo.uiState
        // The container is hidden when the list is empty or the state is NONE. Example: 5 items
        // with UPLOADING shows it; 0 items hides it whatever the state.
        transferStateContainer.isVisible = pagingAdapter.itemCount > 0 && uiState != TransferUiState.NONE

        // Spinner appears only under the ALL filter, while uploading or downloading, or while DB
        // inserting and not paused.
        transferStateProgress.isVisible = (
            viewModel.filter == TransferListFilter.ALL && (
                uiState == TransferUiState.UPLOADING ||
                    uiState == TransferUiState.DOWNLOADING ||
                    (getDbInserting() && uiState != TransferUiState.PAUSE)
                )
            )

        // The typeface is rebuilt from the current one, so switching to NORMAL also clears a bold
        // set by an earlier pause.
        context?.let {
            // 일시정지 상태면 강조 색상과 굵은 글씨로 표시한다.
            if (uiState == TransferUiState.PAUSE && (viewModel.filter == TransferListFilter.ALL || viewModel.filter == TransferListFilter.WAITING)) {
                transferState.setTextColor(ContextCompat.getColor(it, 2131101357))
                transferState.typeface = Typeface.create(transferState.typeface, Typeface.BOLD)
            } else {
                transferState.setTextColor(ContextCompat.getColor(it, R.color.ndr_text_normal))
                transferState.typeface = Typeface.create(transferState.typeface, Typeface.NORMAL)
            }
        }
        // Text is set last, after colour and typeface, and chosen by the current filter.
        transferState.text = getFilteredStatusText(countInfo)
    }

    /**
     * Called after data, load-state, filter and progress changes; redraws the status line and
     * bottom buttons from the current manager counts.
     */
    internal fun refreshTransferStatus() {
        // 전송 모드에 맞는 매니저의 카운트 정보를 가져온다.
        val countInfo: TransferCountInfo? = when (transferMode()) {
            // AUTO_UPLOAD and UPLOAD have their own managers; any other mode value falls through
            // to the download manager.
            TransferItem.TransferMode.AUTO_UPLOAD.ordinal -> AutoUploadManagerInfo.countInfoFlow.value
            TransferItem.TransferMode.UPLOAD.ordinal -> TransferManager.countInfoFlow.value
            else -> DownloadManagerInfo.countInfoFlow.value
        }

        // While no count info has been published, the status line and bottom buttons are left as
        // they are.
        if(countInfo == null){
            return
        }

        // Only uploads have the DB-inserting path, and the subclass decides through getDbInserting
        // whether inserting is in progress.
        if (getDbInserting() && transferMode() == TransferItem.TransferMode.UPLOAD.ordinal) {
            TransferManager.initCountInfo(deleteDoneItem = true)
            // DB 입력 중인 업로드는 전체 필터에서 전송 중이 아니면 입력 중 상태를 보여준다.
            when {
                // With a filter active or a transfer already running, the normal state is drawn;
                // otherwise the waiting count with spinner is shown.
                viewModel.filter != TransferListFilter.ALL || countInfo.isTransferProcessing -> updateTransferState(countInfo)
                else -> showDbInsertingState(countInfo)
            }
        } else {
            updateTransferState(countInfo)
        }

        // Bottom buttons are updated on every path that got this far.
        updateBottomButtons(countInfo)
    }

    /**
     * 필터와 전송 상태에 따라 하단 버튼들의 표시 여부를 갱신한다.
     */
    private fun updateBottomButtons(countInfo: TransferCountInfo) = with(binding) {
        // Filtered lists never show the bottom buttons; only setBottomButtonText still runs.
        if (viewModel.filter != TransferListFilter.ALL) {
            bottomButtonContainer.isVisible = false
        } else {
            // Start is hidden only when nothing is running, nothing is paused, there are no
            // failures and nothing remains. Example: remainCount 0, totalFailCount 0, not paused,
            // not processing hides it; remainCount 3 shows it.
            buttonTransferStart.isVisible =
                !(!countInfo.isTransferProcessing && !countInfo.isPause &&
                    countInfo.totalFailCount <= 0 && countInfo.remainCount <= 0)
            // Cancel always follows the start button's visibility.
            buttonTransferCancel.isVisible = buttonTransferStart.isVisible
            buttonDeleteDoneItem.isVisible = pagingAdapter.itemCount > 0
            // Clearing done items is shown for any non-empty list but enabled only when at least
            // one transfer succeeded.
            buttonDeleteDoneItem.isEnabled = countInfo.totalSuccessCount > 0
        }

        // Subclasses set the button labels from the same count info.
        setBottomButtonText(countInfo)
    }

    /**
     * 화면에 전송 완료가 되었는지.. 전송이 안되었는지 등 Filter에따라서 [TransferListFilter]
     */
    private fun getFilteredStatusText(countInfo: TransferCountInfo): Spanned {
        // ALL uses the detailed live status; DONE, FAILED and WAITING show the total success,
        // total fail and remaining counts.
        return when (viewModel.filter) {
            TransferListFilter.ALL -> getStatusText(countInfo)
            TransferListFilter.DONE -> colorText(
                context,
                getString(R.string.transfer_list_status_done, countInfo.totalSuccessCount.toString()),
                R.color.ndr_text,
            )
            TransferListFilter.FAILED -> colorText(
                context,
                getString(R.string.transfer_list_status_fail, countInfo.totalFailCount.toString()),
                R.color.btn_background_red,
            )
            // Under the WAITING filter a paused state shows the pause text instead of the
            // remaining count.
            TransferListFilter.WAITING -> if (countInfo.uiState == TransferUiState.PAUSE) {
                colorText(context, getString(R.string.transfer_list_status_waiting_pause))
            } else {
                colorText(
                    context,
                    getString(R.string.transfer_list_status_waiting, countInfo.remainCount.toString()),
                    R.color.ndr_text,
                )
            }
        }
    }

    /**
     * 업로드, 다운로드, 자동업로드 모든 진행상태 텍스트 UI 변환처리
     */
    private fun getStatusText(countInfo: TransferCountInfo?): Spanned {
        // A null count info yields empty text.
        if (countInfo == null) return SpannedString.valueOf("")
        return when (countInfo.uiState) {
            TransferUiState.PAUSE -> SpannedString.valueOf(getString(R.string.transfer_list_status_pause))
            TransferUiState.DOWNLOADING, TransferUiState.UPLOADING -> {
                // A running transfer with failures in the current batch uses the fail string,
                // which adds the failure count and a second colour.
                if (countInfo.currentFailCount > 0) {

                    // Counts are clamped to zero. Example: currentTotalCount 10, remainCount 4
                    // gives progress 6 of 10; with remainCount 12, 10 - 12 is clamped to 0.
                    val totalCount = max(0, countInfo.currentTotalCount)
                    val currentProgressCount = max(0, (totalCount - countInfo.remainCount))
                    colorText(
                        context,
                        getString(
                            when (transferMode()) {
                                TransferItem.TransferMode.DOWNLOAD.ordinal -> {
                                    R.string.transfer_list_status_download_fail
                                }
                                else -> R.string.transfer_list_status_upload_fail
                            },
                            max(0, currentProgressCount).toString(),
                            totalCount.toString(),
                            countInfo.currentFailCount.toString(),
                        ),
                        R.color.ndr_text,
                        R.color.btn_background_red,
                    )
                } else {
                    // Same clamping as the failure case, without the fail count. Example: total 8,
                    // remain 8 gives 0 of 8.
                    val totalCount = max(0, countInfo.currentTotalCount)
                    val currentProgressCount = max(0, (totalCount - countInfo.remainCount))
                    colorText(
                        context,
                        getString(
                            when (transferMode()) {
                                TransferItem.TransferMode.DOWNLOAD.ordinal -> {
                                    R.string.transfer_list_status_download
                                }
                                else -> R.string.transfer_list_status_upload
                            },
                            currentProgressCount.toString(),
                            totalCount.toString(),
                        ),
                        R.color.ndr_text,
                    )
                }
            }
            // Uses currentSuccessCount, while the DONE filter text uses totalSuccessCount.
            TransferUiState.COMPLETE -> colorText(
                context,
                getString(R.string.transfer_list_status_done, countInfo.currentSuccessCount.toString()),
                R.color.ndr_text,
            )
            TransferUiState.WAITING -> colorText(
                context,
                getString(R.string.transfer_list_status_waiting, countInfo.remainCount.toString()),
                R.color.ndr_text,
            )
            // A FAIL state during DB inserting shows the waiting count, not a failure.
            TransferUiState.FAIL -> {
                // db inserting 고려
                if (getDbInserting()) {
                    colorText(
                        context,
                        getString(R.string.transfer_list_status_waiting, countInfo.remainCount.toString()),
                        R.color.ndr_text,
                    )
                } else {
                    // If items remain, both the current failure count and the remaining count are
                    // shown; otherwise only totalFailCount in red.
                    if (countInfo.remainCount > 0) {
                        colorText(
                            context,
                            getString(
                                R.string.transfer_list_status_waiting_fail,
                                countInfo.currentFailCount.toString(),
                                countInfo.remainCount.toString(),
                            ),
                            R.color.btn_background_red,
                            R.color.ndr_text,
                        )
                    } else {
                        colorText(
                            context,
                            getString(R.string.transfer_list_status_fail, countInfo.totalFailCount.toString()),
                            R.color.btn_background_red,
                        )
                    }
                }
            }
            else -> SpannedString.valueOf("")
        }
    }

    /**
     * 전송리스트를 표시할 리스트뷰와 상단 날짜 헤더를 보여주고 빈 화면들은 숨긴다.
     *
     * @see showFilterEmptyState
     * @see showEmptyState
     */
    internal fun showListState() {
        // The bottom buttons appear only under the ALL filter, matching updateBottomButtons.
        binding.topDate.root.isVisible = true
        binding.recyclerView.isVisible = true
        binding.fastScrollView.isVisible = true
        binding.bottomButtonContainer.isVisible = viewModel.filter == TransferListFilter.ALL
        binding.filterEmptyView.isVisible = false
        binding.emptyView.isVisible = false
    }

    /**
     * 실질적인 Empty view를 보여주도록 한다. 전송리스트가 하나도 없을때.
     *
     * @see showFilterEmptyState
     * @see showListState
     */
    internal fun showEmptyState() {
        // Unlike the filter empty state, this also hides the transfer state container.
        binding.transferStateContainer.isVisible = false
        binding.topDate.root.isVisible = false
        binding.recyclerView.isVisible = false
        binding.fastScrollView.isVisible = false
        binding.bottomButtonContainer.isVisible = false
        binding.filterEmptyView.isVisible = false
        binding.emptyView.isVisible = true
    }

    /**
     * 필터 작업후 리스트가 없을때
     */
    internal fun showFilterEmptyState() {
        binding.topDate.root.isVisible = false
        binding.recyclerView.isVisible = false
        binding.fastScrollView.isVisible = false
        binding.bottomButtonContainer.isVisible = false
        binding.emptyView.isVisible = false
        binding.filterEmptyView.isVisible = true
        // The message comes from the active filter, so it must run after the filter that produced
        // the empty list is set.
        binding.filterEmptyView.setText(getString(viewModel.filter.emptyTitleId))
        binding.filterEmptyView.setButton(getString(R.string.transfer_filter_empty_view_button))
        // The reset button sets the filter to ALL, reloads the list and renames the filter bar to
        // match.
        binding.filterEmptyView.setOnButtonClickListener {
            // 전체로 필터링 그리고 필터링 UI 변경
            viewModel.setFilterAndUpdateList(TransferListFilter.ALL)
            binding.transferFilter.setViewInfo(getString(viewModel.filter.titleId))
        }
    }

    /**
     * 리스트 종류에 맞게 빈 화면 이미지와 문구를 설정한다.
     */
    protected fun applyListType(listType: TransferListType) {
        // Sets image and texts on both empty views for the subclass's list type; the filter empty
        // view's text is set later in showFilterEmptyState.
        binding.filterEmptyView.setDrawable(listType.emptyImageId)
        binding.emptyView.setDrawable(listType.emptyImageId)
        binding.emptyView.setText(getString(listType.emptyTitleId))
        binding.emptyView.setDescription(getString(listType.emptyDescriptionId))
        binding.emptyView.setButton(getString(listType.emptyButtonId))
    }

    /**
     * Factories for the two lazy properties; both take the fragment, so they run only on first
     * access.
     */
    companion object {
        /**
         * 페이징 어댑터를 만들고 상단 폴더 정보 갱신을 관찰한다.
         */
        private fun createPagingAdapter(fragment: TransferListBaseFragment) = TransferPagingAdapter(TransferItemDiffCallback, fragment.viewModel, Glide.with(fragment)).apply {
            // TopDate 표시되는 날짜 헤더 이미지, 텍스트, 텍스트
            updateTopInfoItem.observe(fragment) { item ->
                fragment.context?.let { context ->
                    val folderName = TransferHeaderUtils.getHeaderName(context, this.viewModel.transferMode, item.displayFolder)
                    // The header is made visible at once, while its name, icon and date are filled
                    // in on the header view's next message-queue pass.
                    fragment.binding.topDate.root.isVisible = true
                    fragment.binding.topDate.root.post {
                        fragment.binding.topDate.folderName.text = folderName
                        fragment.binding.topDate.folderIcon.setImageResource(
                            TransferHeaderUtils.getFolderIconDrawableId(
                                this.viewModel.transferMode,
                                item.displayFolder,
                                item.isShared,
                            ),
                        )
                        // A missing dateAdded is formatted as 0L.
                        fragment.binding.topDate.date.text = TransferHeaderUtils.getDateText(item.dateAdded ?: 0L)
                    }
                    // Tapping the header logs an event and hands the item to
                    // viewModel.gotoTargetFolder.
                    fragment.binding.topDate.root.setOnClickListener {
                        TransferNdsHelper.sendNdsEvent(this.viewModel.transferMode, NdsEvent.VIEW_FOLDER)
                        this.viewModel.gotoTargetFolder.value = item
                    }
                }
            }
        }

        /**
         * Uses requireContext, so first access, in refreshItemStatus, throws if the fragment is
         * not attached.
         */
        private fun createTransferRepository(fragment: TransferListBaseFragment) = TransferRepository(fragment.requireContext())
    }
}
