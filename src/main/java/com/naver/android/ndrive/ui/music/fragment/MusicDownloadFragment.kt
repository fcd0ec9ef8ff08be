/*
 * Shows a list of music items and lets the user tap a row to queue it for playback, long-press to
 * enter edit mode, and then share, upload or delete the checked items. Loading, checking, playlist
 * and file operations are handled by MusicDownloadViewModel. The fragment reacts to that view
 * model through LiveData observers that refresh the adapter, empty view and action bar. Mode
 * requests go out through MusicFragmentListener, and onModeChange applies a mode to the adapter,
 * swipe refresh and edit bar. The upload target folder is picked in a separate activity whose
 * result comes back through onActivityResult.
 */
package com.naver.android.ndrive.ui.music.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import shared.framework.app.activity.BaseActivity
import shared.framework.app.common.list.ListMode
import shared.framework.app.common.data.fetcher.Fetchers
import shared.framework.app.common.data.fetcher.KeywordFetcher
import shared.framework.app.common.analytics.AnalyticsAction
import shared.framework.app.common.analytics.AnalyticsScreen
import shared.framework.app.common.analytics.AnalyticsTarget
import shared.framework.app.common.analytics.AnalyticsTracker
import shared.framework.app.common.util.FolderIconHelper
import shared.framework.app.common.util.NetworkHelper
import shared.framework.app.common.util.PathHelper

import com.naver.android.ndrive.common.support.ui.recycler.OnItemClickListener
import com.naver.android.ndrive.core.BaseFragment
import com.naver.android.ndrive.core.databinding.MusicListFragmentBinding
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.musiclist.adapter.MusicDownloadAdapter
import com.naver.android.ndrive.ui.musiclist.viewmodel.MusicDownloadViewModel

import com.nhn.android.ndrive.R

class MusicDownloadFragment : BaseFragment(), MusicFragmentView {

    companion object {
        /**
         * Request code for the folder-finder activity; onActivityResult only handles results that
         * carry this code.
         */
        const val REQUEST_CODE_FIND_FOLDER = 100
    }

    private lateinit var binding: MusicListFragmentBinding

    /**
     * Set through setFragmentListener and may stay null, so every call goes through ?. and is
     * skipped when no listener is attached.
     */
    private var listener: MusicFragmentListener? = null

    private val viewModel: MusicDownloadViewModel by viewModels()

    /**
     * Built lazily on first use in setupRecyclerView; row taps and long-presses go to
     * onItemClickAction and onItemLongClickAction.
     */
    private val adapter: MusicDownloadAdapter by lazy {
        MusicDownloadAdapter().apply {
            setItemClickListener(object : OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    onItemClickAction(position)
                }

                override fun onItemLongClick(v: View, position: Int): Boolean {
                    return onItemLongClickAction(position)
                }
            })
        }
    }

    /**
     * The adapter holds the current mode; onModeChange is the only place here that writes it.
     */
    override val listMode: ListMode
        get() = adapter.listMode

    /**
     * The analytics category follows the mode, so the same button reports EDIT_DEVICE in edit mode
     * and NOR_DEVICE otherwise.
     */
    override val ndsCategory: AnalyticsTarget
        get() = when (listMode) {
            ListMode.EDIT -> AnalyticsTarget.EDIT_DEVICE
            else -> AnalyticsTarget.NOR_DEVICE
        }

    override val ndsScreen: AnalyticsScreen
        get() = AnalyticsScreen.MUSIC

    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        refreshList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.music_list_fragment, container, false)
        // Observers touch binding in their callbacks, so they are registered only after binding
        // has been inflated.
        observeViewModel()
        setupRecyclerView()
        return binding.root
    }

    private fun setupRecyclerView() {
        with(binding) {
            swipeRefreshLayout.apply {
                setOnRefreshListener { refresh() }
                isEnabled = true
            }
            recyclerView.adapter = adapter
            // The fast scroller follows scroll events and needs the RecyclerView reference; its
            // bubble starts hidden.
            recyclerView.addOnScrollListener(fastScroller.scrollListener)
            fastScroller.recyclerView = recyclerView
            fastScroller.hideBubble()
        }

        setupEditModeButtons()
        setupUploadButtons()
    }

    override fun updateDataComplete() {
        adapter.notifyDataSetChanged()
        hideProgress()

        // Stops the pull-to-refresh spinner that refreshList turned on.
        binding.swipeRefreshLayout.isRefreshing = false
        refreshActionBar()
    }

    private fun observeViewModel() {
        // Fires after a list load: it clears the spinner and progress, switches between the empty
        // view and the list, and hands the view model's fetcher to the adapter.
        viewModel.loadListDataCount.observe(viewLifecycleOwner, Observer {
            binding.swipeRefreshLayout.isRefreshing = false
            hideProgress()
            updateEmptyView()
            adapter.fetcher = viewModel.fetcher as KeywordFetcher
        })

        viewModel.changeListMode.observe(viewLifecycleOwner, Observer { listMode ->
            listener?.onModeChange(listMode, -1)
        })

        // After a delete, shows the deleted count, clears every check and reports a playlist of 0
        // items to the listener.
        viewModel.deleteItemDone.observe(viewLifecycleOwner, Observer { deleteCount ->
            hideProgress()
            showShortToast(getString(R.string.dialog_message_delete_complete, deleteCount))

            viewModel.fetcher.clearCheckedItems()
            adapter.notifyDataSetChanged()
            refreshActionBar()
            listener?.updateItemPlayOrderState(0, false, true)
        })
    }

    /**
     * All three edit buttons are shown here; whether they are enabled is decided separately by
     * updateEditButtonsEnabled.
     */
    private fun setupEditModeButtons() {
        with(binding.musicEditModeLayout) {
            editModeShareButton.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    doShare()
                    AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.APP)
                }
            }
            // This button opens the upload-mode layout and hides the edit bar in its place.
            editModeUpButton.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    showUploadModeLayout()
                    AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.COPY)
                }
            }
            editModeDeleteButton.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    showDeleteConfirmDialog()
                    AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.DEL_SELECTION)
                }
            }
        }
    }

    private fun setupUploadButtons() {
        with(binding) {
            uploadFile.setOnClickListener { uploadFiles() }
            // The chosen folder comes back through onActivityResult with REQUEST_CODE_FIND_FOLDER.
            uploadFolderChange.setOnClickListener {
                viewModel.startFindFolderActivityForResult(activity, REQUEST_CODE_FIND_FOLDER)
            }
        }
    }

    override fun setFragmentListener(listener: MusicFragmentListener?) {
        this.listener = listener
    }

    /**
     * Pull-to-refresh works only in normal mode. Entering edit mode checks the row at position, so
     * onModeChange(EDIT, 3) checks row 3 and enables the edit buttons because one item is checked.
     * Leaving edit mode clears the checks and closes the upload layout.
     */
    override fun onModeChange(mode: ListMode, position: Int) {
        adapter.listMode = mode
        binding.swipeRefreshLayout.isEnabled = mode.isNormalMode

        setEditModeLayoutVisible(mode.isEditMode)

        if (mode.isEditMode) {
            viewModel.setListCheckItem(position, true)
        } else {
            clearSelectedItems()
            hideUploadModeLayout()
        }

        adapter.notifyDataSetChanged()
        updateEditButtonsEnabled()
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh()) {
            refreshList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun playAllMusicStart() {
        viewModel.addAllItemMusicPlayList()
        adapter.notifyDataSetChanged()
        listener?.onFetchAllForPlayMusic()
    }

    override fun toggleCheckAll() {
        viewModel.toggleAllCheckItem()
        adapter.notifyDataSetChanged()
        refreshActionBar()
    }

    override fun clearSelectedItems() {
        // Checks are kept while a folder is being chosen (isSelectFolder), so the selection
        // survives the trip to the folder finder.
        if (!viewModel.isSelectFolder) {
            viewModel.setListAllCheckItem(false)
            refreshActionBar()
        }
    }

    private fun refreshActionBar() {
        listener?.updateActionBar()
        updateEditButtonsEnabled()
    }

    override fun getCheckedItemCount() = viewModel.listCheckedItemCount

    override fun getItemCount(): Int = viewModel.listItemCount

    override fun refresh() {
        refreshList()
    }

    private fun refreshList() {
        // The spinner is turned off again by the loadListDataCount observer or by
        // updateDataComplete.
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.updateListData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_FIND_FOLDER) {
            // On success, stores the returned resource key and path in the view model, then shows
            // the folder icon and the last path segment.
            if (resultCode == Activity.RESULT_OK && data != null) {
                viewModel.setFindFolderInfo(
                    data.getStringExtra("extraResourceKey"),
                    data.getStringExtra("fetch_path")
                )

                binding.currentFolderIcon.setImageResource(
                    FolderIconHelper.getFolderIconResourceId(Fetchers.Type.MY_ONLY_FOLDER, viewModel.fetchPath)
                )
                binding.currentFolderText.text = PathHelper.getLastPath(activity, viewModel.fetchPath)
            }

            // Reset whatever the result was, so a cancelled pick also ends folder selection.
            viewModel.isSelectFolder = false
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDialogClick(type: DialogType, id: Int) {
        when (type) {
            // Only the positive button of the delete confirmation starts deletion; other dialog
            // types go to the base class.
            DialogType.DeviceFileDeleteConfirm -> if (id == type.positiveBtn) {
                deleteSelectedItems()
            }
            else -> super.onDialogClick(type, id)
        }
    }

    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    private fun onItemClickAction(position: Int) {
        when (adapter.listMode) {
            // In edit mode a tap toggles that row's check and redraws only that row; in other
            // modes it queues the row for playback.
            ListMode.EDIT -> {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SELECT)

                viewModel.setListToggleItem(position)
                adapter.notifyItemChanged(position)
                refreshActionBar()
            }
            else -> {
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.TAP)

                selectMusicItemForPlay(position)
            }
        }
    }

    private fun onItemLongClickAction(position: Int): Boolean {
        // Long-press only switches to edit mode from normal mode, yet it returns true in every
        // mode, so the event is always consumed.
        if (adapter.listMode.isNormalMode) {
            AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.LONGPRESS)

            listener?.onModeChange(ListMode.EDIT, position)
        }

        return true
    }

    private fun updateEmptyView() {
        // With zero items the empty view replaces the fast scroller; otherwise the scroller is
        // shown.
        if (viewModel.listItemCount == 0) {
            binding.emptyView.visibility = View.VISIBLE
            binding.fastScroller.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.fastScroller.visibility = View.VISIBLE
        }
    }

    private fun updateEditButtonsEnabled() {
        // For example, in edit mode with 0 checked items, share, upload and delete are all
        // disabled; checking one item enables all three.
        val enable = viewModel.listCheckedItemCount > 0 && listMode.isEditMode

        with(binding.musicEditModeLayout) {
            editModeShareButton.isEnabled = enable
            editModeUpButton.isEnabled = enable
            editModeDeleteButton.isEnabled = enable
        }
    }

    private fun selectMusicItemForPlay(position: Int) {
        // The view model may clear the current playlist first; the adapter then copies the view
        // model's all-selected flag, and the listener gets the new playlist count.
        viewModel.clearMusicPlayListItemsIfNeed()
        viewModel.setSelectedMusicItem(position)

        adapter.isPlayMusicAllSelected = viewModel.isPlayMusicAllSelected

        listener?.updateItemPlayOrderState(viewModel.playListItemCount, adapter.isPlayMusicAllSelected, true)
    }

    private fun setEditModeLayoutVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden.
        binding.musicEditModeLayout.root.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun showDeleteConfirmDialog() {
        // The dialog shows the checked count; the user's answer comes back through onDialogClick.
        activity?.let { activity ->
            val dialog = CommonDialog.newInstance(
                DialogType.DeviceFileDeleteConfirm,
                viewModel.listCheckedItemCount.toString()
            )
            dialog.show(activity.supportFragmentManager, CommonDialog.TAG)
        }
    }

    /**
     * Used when the network is unavailable: pressing the positive button of the network-status
     * dialog still starts the upload.
     */
    private class UploadDialogListener(
        private val activity: FragmentActivity,
        private val fragment: MusicDownloadFragment
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.viewModel.doUpload(activity)
            }
        }
    }

    private fun deleteSelectedItems() {
        // The progress shown here is hidden by the deleteItemDone observer.
        showProgress(true)
        viewModel.doDelete(activity)
    }

    private fun uploadFiles() {
        activity?.let { activity ->
            if (NetworkHelper.isNetworkAvailable(activity.applicationContext)) {
                viewModel.doUpload(activity)
            } else {
                NetworkHelper.showDeviceNetworkStatusDialog(
                    activity as BaseActivity,
                    false,
                    UploadDialogListener(activity, this)
                )
            }
        }
    }

    private fun doShare() {
        viewModel.doShare(activity)
    }

    private fun showUploadModeLayout() {
        binding.uploadModeLayout.visibility = View.VISIBLE
        setEditModeLayoutVisible(false)
    }

    private fun hideUploadModeLayout() {
        binding.uploadModeLayout.visibility = View.GONE
    }
}
