/*
 * Hosts a folder list of music files in which the user checks songs to add to the current play
 * queue. The hosted FolderFragment reports each change in the checked count through onCheckedItem,
 * and updateTitle then changes the action bar title, the complete button and the sort view. On
 * completion, the checked entries are taken from the fetcher of the same FolderInfo the fragment
 * was built from. They are converted to MusicData, appended through MusicPlayItemManager, and the
 * activity finishes with RESULT_OK.
 */
package com.naver.android.ndrive.ui.music.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.naver.android.ndrive.common.support.ui.music.MusicDataInfo
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ActivityMusicAddListBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.folder.MusicCollectionItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.folder.frags.FolderCollectType
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.ui.music.player.MusicData
import com.nhn.android.ndrive.R

/**
 * The listener callbacks below the marker comment are left empty, so only onCheckedItem has an
 * effect.
 */
class MusicAddListActivity : NDriveBaseActivity(), FolderFragmentListener {
    companion object {
        @JvmStatic
        fun createIntent(context: Context?) = Intent(context, MusicAddListActivity::class.java)
    }

    private var currentFragment: FolderFragment? = null

    /**
     * Lazy because the controller looks up R.id.toolbar with findViewById, which only finds it
     * once setContentView has run in onCreate.
     */
    private val actionbarController by lazy { createActionbarController() }

    private val binding: ActivityMusicAddListBinding by lazy { createBinding() }

    /**
     * The fragment and onCompleteClick both read this one lazily created FolderInfo, so the
     * checked items are read from the fetcher the list was filled by.
     */
    private val musicFolderInfo: FolderInfo by lazy { createMusicFolderInfo() }

    /**
     * The order matters: the content view must be set before setupActionbar reaches the toolbar.
     * setupActionbar's updateTitle(0) also disables the complete button and skips the fragment
     * call while currentFragment is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupActionbar()
        initViews()
        addFolderFragment()
    }

    private fun createBinding() = ActivityMusicAddListBinding.inflate(layoutInflater)

    private fun createActionbarController(): ActionbarController = ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))

    private fun initViews() {
        binding.completeButton.setOnClickListener { onCompleteClick(it) }
    }

    private fun setupActionbar() {
        actionbarController.clearMenuContainer()
        actionbarController.listMode = ListMode.FILE_ADD
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            onCloseClick(it)
        }
        actionbarController.addMenuButton(ActionbarMenuType.CHECK) {
            onCheckAllClick(it)
        }
        updateTitle(0)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onCheckAllClick(view: View) {
        currentFragment?.onCheckAll()
    }

    /**
     * The fragment is committed now rather than queued, so it is attached by the time onCreate
     * returns; the state-loss variant commits even if the state was already saved.
     */
    private fun addFolderFragment() {
        val fragment = FolderFragment.createFragment(musicFolderInfo) as FolderFragment
        currentFragment = fragment
        currentFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, it, FolderFragment::class.java.name)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * orderCheckList supplies the checked items, and the as cast throws if the fetcher is not a
     * MusicCollectionItemFetcher.
     */
    private fun onCompleteClick(view: View) {
        val fetcher = musicFolderInfo.getFetcher() as MusicCollectionItemFetcher
        addMusicItems(fetcher.orderCheckList())
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Entries for which convertMusicData returns null are skipped, so three checked files with one
     * failed conversion add two songs, in list order.
     */
    private fun addMusicItems(list: ArrayList<PropStat>) {
        val playList = ArrayList<MusicData>()
        list.forEach { file ->
            val item = MusicDataInfo.convertMusicData(file)
            if (item != null) {
                playList.add(item)
            }
        }
        MusicPlayItemManager.addItems(playList)
    }

    private fun createMusicFolderInfo(): FolderInfo {
        // apply changes the type on the FolderInfo object that FolderCollectType.MUSIC returns and
        // hands back that same object.
        return FolderCollectType.MUSIC.folderInfo.apply { type = ItemFetchManager.ItemType.MUSIC_PLAY_ADD }
    }

    /**
     * With a count of 3, the title becomes the count title with "3" as the extra text, the
     * complete button is enabled and sorting is disabled. With 0, the plain add-songs title
     * returns, the button is disabled and sorting is enabled again.
     */
    private fun updateTitle(count: Int) {
        if (count > 0) {
            actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA)
            actionbarController.setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
            actionbarController.setTitleExtra(count.toString(), null)
        } else {
            actionbarController.setTitleType(ActionbarTitleType.TITLE)
            actionbarController.setTitle(getString(R.string.addsongs_title), null)
        }
        actionbarController.setHasChecked(count > 0)
        binding.completeButton.isEnabled = count > 0
        currentFragment?.setSortViewEnable(count <= 0)
    }

    /**
     * Called by the fragment whenever its checked-item count changes.
     */
    override fun onCheckedItem(checkedListCount: Int) {
        updateTitle(checkedListCount)
    }

    ////////////////////////////////////////////////////////////////////////
    // 사용하지 않는 메소드들
    ////////////////////////////////////////////////////////////////////////
    override fun changeNormalMode() {

    }

    override fun onBaseWorkDone() {

    }

    override fun onBaseWorkFailed() {

    }

    override fun onClickEmptyViewButton() {
    }

    override fun goToChildFolder(folderInfo: FolderInfo, isAni: Boolean) {
    }

    override fun goToOtherFolder(folderInfo: FolderInfo) {
    }

    override fun onItemCountChanged() {
    }

    override fun updateActionBar() {
    }

    override fun showTaskUploadBtn() {

    }
}
