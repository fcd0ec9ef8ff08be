/*
 * Shows transfer lists as swipeable tabs: a ViewPager2 filled by TransferPagerAdapter, linked to a
 * TabLayout that takes each tab title from TransferListType.entries at the same position.
 * onCreateView inflates the binding and then builds the toolbar and pager, so every other method
 * depends on binding being set first. The starting tab comes from the fragment argument, and
 * AUTO_MODE hands the choice to resolveListType. Toolbar clicks, activity results and dialog
 * clicks are passed to whichever list page is showing.
 */
package com.naver.android.ndrive.ui.transfer.list

import databinding.TransferViewPagerBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.ndrive.R
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.core.BaseFragment
import com.naver.android.ndrive.nds.NdsEvent
import com.naver.android.ndrive.transfer.TransferEventBus
import com.naver.android.ndrive.transfer.manager.AutoUploadManagerInfo
import com.naver.android.ndrive.transfer.manager.DownloadManagerInfo
import com.naver.android.ndrive.transfer.manager.TransferManager
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButtonType
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ToolbarActionBar
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.setting.SettingActivity
import com.naver.android.ndrive.ui.transfer.utils.TransferNdsUtils as TransferNdsTracker
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType
import event.TransferEvent
import transferinfo.TransferUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class TransferViewPagerFragment : BaseFragment() {

    companion object {
        /**
         * selectInitialItem reads this key through the same string literal, so both must change
         * together.
         */
        private const val EXTRA_LIST_TYPE = "transfer_list_type"

        /**
         * Defaults to AUTO_MODE, so the starting tab is picked from the live transfer counts.
         */
        fun newInstance(): TransferViewPagerFragment {
            return newInstance(TransferListType.AUTO_MODE)
        }

        fun newInstance(listType: TransferListType): TransferViewPagerFragment {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_LIST_TYPE, listType)
            val instance = TransferViewPagerFragment()
            instance.arguments = bundle
            return instance
        }
    }

    private lateinit var binding: TransferViewPagerBinding

    private var actionbarController: ToolbarActionBar? = null

    /**
     * Built on first use in setupViewPager, and getCurrentFragment reuses the same adapter to look
     * up pages.
     */
    private val viewPagerAdapter: TransferPagerAdapter by lazy {
        createPagerAdapter(this)
    }

    private fun createPagerAdapter(fragment: TransferViewPagerFragment): TransferPagerAdapter {
        return TransferPagerAdapter(fragment)
    }

    /**
     * The page index is the enum ordinal, which relies on the adapter's page order matching
     * TransferListType.entries, as configureTab also assumes; the switch is not animated.
     */
    fun setCurrentItem(listType: TransferListType) {
        binding.viewPager.setCurrentItem(listType.ordinal, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TransferViewPagerBinding.inflate(inflater)
        initView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        TransferNdsTracker.sendNdsScreen()
    }

    private fun initView() {
        setupActionBar()
        setupViewPager()
    }

    private fun setupActionBar() {
        val actionBar = ToolbarActionBar(activity as AppCompatActivity?, binding.toolbar)

        actionBar.setTitle(getString(R.string.common_sync_list))
        actionBar.setLeftButton(ActionBarButtonType.CLOSE) { onCloseClicked(it) }
        actionBar.addMenuButton(ActionBarButtonType.SETTING) { onSettingClicked(it) }
        actionbarController = actionBar
    }

    private fun setupViewPager() {
        // With saving off, the pager does not restore its own page after recreation, so
        // selectInitialItem always picks the starting page.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.adapter = viewPagerAdapter
        // Keeps two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.reduceDragSensitivity()
        // Only DISABLE_USER_INPUT blocks swiping, and any other TransferEvent turns it back on.
        // Non-TransferEvent items are filtered out, and the subscription is held in
        // compositeDisposable.
        compositeDisposable.add(
            TransferEventBus.publisher
                .filter { it is TransferEvent }
                .map { it as TransferEvent }
                .subscribe {
                    when (it) {
                        TransferEvent.DISABLE_USER_INPUT -> binding.viewPager.isUserInputEnabled = false
                        else -> binding.viewPager.isUserInputEnabled = true
                    }
                },
        )
        // The mediator calls configureTab for each position, so it is attached after the adapter
        // is set.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        selectInitialItem()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getString(TransferListType.entries[position].titleId)
        // Screen readers get the same text as the visible title.
        tab.contentDescription = tab.text
    }

    private fun selectInitialItem() {
        // A missing argument falls back to AUTO_MODE.
        val listType = (arguments?.getSerializable("transfer_list_type") ?: TransferListType.AUTO_MODE) as TransferListType
        if (listType == TransferListType.AUTO_MODE) {
            // resolveListType suspends, so it runs in a Main-dispatcher scope, and the page
            // changes only after the first count snapshot arrives.
            CoroutineScope(Dispatchers.Main).launch {
                setCurrentItem(resolveListType())
            }
        } else {
            setCurrentItem(listType)
        }
    }

    // Picks the tab with the most relevant transfer: processing, then pending, paused and failed.
    internal suspend fun resolveListType(): TransferListType {
        // combine emits only after all three count flows have emitted once, and first() takes that
        // value and stops collecting. Each state level is checked across manual, auto and download
        // before the next level is tried. For example, a paused manual upload and a processing
        // download give DOWNLOAD, because processing is checked before pause. A null count never
        // matches any branch.
        val stateFlowDeferred = CoroutineScope(Dispatchers.Main).async {
            combine(TransferManager.countInfoFlow, AutoUploadManagerInfo.countInfoFlow, DownloadManagerInfo.countInfoFlow) { manual, auto, download ->
                when {
                    manual?.isTransferProcessing() == true -> TransferListType.MANUAL_UPLOAD
                    auto?.isTransferProcessing() == true -> TransferListType.AUTO_UPLOAD
                    download?.isTransferProcessing() == true -> TransferListType.DOWNLOAD
                    manual?.isPending() == true -> TransferListType.MANUAL_UPLOAD
                    auto?.isPending() == true -> TransferListType.AUTO_UPLOAD
                    download?.isPending() == true -> TransferListType.DOWNLOAD
                    manual?.isPause() == true -> TransferListType.MANUAL_UPLOAD
                    auto?.isPause() == true -> TransferListType.AUTO_UPLOAD
                    download?.isPause() == true -> TransferListType.DOWNLOAD
                    // Failure is the lowest priority, checked only when nothing is processing,
                    // pending or paused.
                    manual?.uiState == TransferUiState.FAIL -> TransferListType.MANUAL_UPLOAD
                    auto?.uiState == TransferUiState.FAIL -> TransferListType.AUTO_UPLOAD
                    download?.uiState == TransferUiState.FAIL -> TransferListType.DOWNLOAD
                    else -> TransferListType.MANUAL_UPLOAD
                }
            }.first()
        }
        val selectedListType = stateFlowDeferred.await()
        return selectedListType
    }

    private fun onSettingClicked(view: View) {
        // The event is tagged with the current page's transfer mode and is skipped if that page
        // cannot be found.
        getCurrentFragment()?.run {
            TransferNdsTracker.sendNdsEvent(viewModel.transferMode, NdsEvent.SETTING)
        }
        // Opens settings with the mobile network focus key.
        startActivity(SettingActivity.createIntent(context, "focus_mobile_network"))
    }

    private fun onCloseClicked(view: View) {
        getCurrentFragment()?.run {
            TransferNdsTracker.sendNdsEvent(viewModel.transferMode, NdsEvent.CLOSE)
        }
        closeWithResult()
    }

    private fun closeWithResult() {
        activity?.let { fragmentActivity ->
            val resultIntent = Intent()
            // The caller receives RESULT_OK with refresh set to true, and the result is set before
            // finish.
            resultIntent.putExtra("refresh", true)
            fragmentActivity.setResult(Activity.RESULT_OK, resultIntent)
        }
        activity?.finish()
    }

    private fun getCurrentFragment(): TransferListBaseFragment? {
        // Returns the page at the current index, or null if the adapter has none there.
        return viewPagerAdapter.getFragment(binding.viewPager.currentItem) as TransferListBaseFragment?
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the visible page receives the result; other pages do not.
        getCurrentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        super.onDialogClick(type, which)
        // Dialog clicks reach only the current page, after the base handling runs.
        getCurrentFragment()?.onDialogClick(type, which)
    }
}
