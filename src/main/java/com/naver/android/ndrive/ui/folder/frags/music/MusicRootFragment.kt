/*
 * Hosts the music tab's folder browsing. When the view is created, it puts a FolderFragment for
 * the MUSIC collect type into the child container, and each later folder navigation adds another
 * FolderFragment on top under currentTag. While the fragment is resumed, it listens on
 * LocalBroadcastManager for music-service events, copies the playing and paused flags into
 * MusicPlayItemManager, and redraws an animated equalizer action-bar button that opens the player.
 * Edit and normal modes toggle the main tab bar and the floating button and are forwarded to the
 * current folder fragment. Back press leaves edit mode first before letting the host handle it.
 */
package com.naver.android.ndrive.ui.folder.frags.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.MusicRootFragmentBinding
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderCollectType
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.ui.music.guide.MusicGuideDialogFragment
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.music.service.MusicPlayController
import com.naver.android.ndrive.utils.ActivityUtils

class MusicRootFragment : BaseFolderRootFragment(), FolderFragmentListener, MainTabItemInterface {

    /**
     * The binding is inflated on first access, from onCreateView or any of the view getters,
     * without a parent. After that, the same instance is held for the life of this fragment
     * object.
     */
    private val binding by lazy { createBinding() }

    // Syncs the play/pause state from the music service and refreshes the player button
    private val musicReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only these five actions update the flags. UPDATE_PROGRESS, UPDATE_MUSIC and
            // CHANGE_MUSIC_STATE are also registered but match no branch, so they have no effect
            // here.
            when (intent.action) {
                "com.nhn.android.ndrive.ACTION_PREPARED",
                "com.nhn.android.ndrive.ACTION_COMPLETION",
                "com.nhn.android.ndrive.ACTION_PAUSE",
                "com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO",
                "com.nhn.android.ndrive.ACTION_ERROR" -> {
                    // A missing extra reads as false, so an intent without both extras marks the
                    // music as neither playing nor paused.
                    MusicPlayItemManager.isPlaying = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PLAYING", false)
                    MusicPlayItemManager.isPause = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PAUSE", false)
                    updatePlayerButton()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The folder fragment and action bar state are set up before the floating button is
        // attached to the container and app bar.
        initMusicFolder()
        initFloatingButton(binding.floatingButtonContainer, binding.appBarLayout)
    }

    private fun initMusicFolder() {
        // Removes the "scheme_host" extra from the host activity's intent, so later reads of that
        // intent no longer find it.
        activity?.run {
            intent?.removeExtra("scheme_host")
        }

        val folderInfo = FolderCollectType.MUSIC.folderInfo
        // The root music folder is added only when the container is empty. After recreation, the
        // restored child fragments stay as they are and the fetch history is left alone. The
        // history is cleared only right before a fresh root fragment is created.
        if (childFragmentManager.findFragmentById(R.id.folder_fragment_container) == null) {
            folderInfo.getFetcher().clearFetchHistory()
            addFolderFragment(folderInfo)
        }
        binding.appBarLayout.setExpanded(true)
        updateNewBadge()
    }

    /**
     * Unlike goToChildFolder, this path shows the main tab again, logs the new screen key, sets
     * the left back button and expands the app bar with animation.
     */
    override fun goToOtherFolder(folderInfo: FolderInfo) {
        mainTabInterface?.setVisibleMainTab(true)
        addFolderFragment(folderInfo)
        Nds.site(folderInfo.screenKey)
        setLeftBackBtn()
        binding.appBarLayout.setExpanded(true)
    }

    override fun goToChildFolder(folderInfo: FolderInfo, changeScreen: Boolean) {
        addFolderFragment(folderInfo)
        // The second argument turns off the expand animation for child navigation.
        binding.appBarLayout.setExpanded(true, false)
    }

    /**
     * Uses add rather than replace, so earlier folder fragments remain in the container beneath
     * the new one. This transaction records no back stack entry.
     */
    private fun addFolderFragment(folderInfo: FolderInfo) {
        childFragmentManager.beginTransaction()
            .add(R.id.folder_fragment_container, FolderFragment.createFragment(folderInfo), currentTag)
            .commit()
    }

    /**
     * In edit mode, back only returns to normal mode and reports the press as consumed. Otherwise
     * it logs a close event and returns false so the caller handles back.
     */
    override fun onBackPressed(): Boolean {
        if (actionbarController.listMode == ListMode.EDIT) {
            onNormalMode()
            return true
        }
        Nds.event(getNdsScreen(), ndsCategory, "close")
        return false
    }

    /**
     * Shared by onResume and onHiddenChanged, so both ways of becoming visible refresh the badge,
     * the last-screen record and the player button.
     */
    private fun refreshOnShow() {
        updateNewBadge()
        saveLastScreen(DrawerScreenType.FILE)
        updatePlayerButton()
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the transition to shown does work. It also redraws the current folder list and logs
        // the screen view.
        if (hidden.not()) {
            refreshOnShow()
            getCurrentFolderFragment()?.notifyDataSetChanged()
            Nds.site(getNdsScreen())
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh and the guide run only while visible, but the receiver is registered on every
        // resume and removed in onPause.
        if (isHidden.not()) {
            refreshOnShow()
            showGuide()
        }
        registerMusicReceiver()
    }

    override fun onPause() {
        unregisterMusicReceiver()
        super.onPause()
    }

    private fun showGuide() {
        // One-time guide: the preference flag is cleared right after the dialog is shown, so later
        // resumes skip it.
        if (UserPreferences.getInstance(context).shouldMusicGuideFirstShow()) {
            val musicGuideDialog = MusicGuideDialogFragment()
            musicGuideDialog.showDialog(activity)
            UserPreferences.getInstance(context).setMusicGuideFirstShow(false)
        }
    }

    override fun onCheckedItem(count: Int) {
        updateCheckedItem(count)
        // Checking items hides the main tab bar so the selection UI can take its place.
        mainTabInterface?.setVisibleMainTab(false)
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun onEditMode() {
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
        getCurrentFolderFragment()?.onEditMode()
    }

    override fun onNormalMode() {
        mainTabInterface?.setVisibleMainTab(true)
        floatingButtonController?.setVisible(true)
        getCurrentFolderFragment()?.onNormalMode()
        // Rebuilding the normal action bar also re-adds the music player button through the
        // setNormalActionbar override.
        setNormalActionbar(getActionbarTitle())
        updateShareIconVisible()
    }

    override fun shouldCancelMenu(): Boolean = false

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    override fun onSelectMoveBtn(hiddenFolderInfo: FolderInfo) {
        super.onSelectMoveBtn(hiddenFolderInfo)
    }

    private fun registerMusicReceiver() {
        // No receiver is registered when the fragment has no context.
        context?.let { context ->
            LocalBroadcastManager.getInstance(context).registerReceiver(musicReceiver, IntentFilter().apply {
                addAction("com.nhn.android.ndrive.ACTION_PREPARED")
                addAction("com.nhn.android.ndrive.ACTION_UPDATE_PROGRESS")
                addAction("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC")
                addAction("com.nhn.android.ndrive.ACTION_COMPLETION")
                addAction("com.nhn.android.ndrive.ACTION_PAUSE")
                addAction("com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO")
                addAction("com.nhn.android.ndrive.ACTION_ERROR")
                addAction("com.nhn.android.ndrive.ACTION_CHANGE_MUSIC_STATE")
            })
        }
    }

    private fun unregisterMusicReceiver() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(musicReceiver)
        }
    }

    /**
     * Button visibility comes from MusicPlayController.isPlaying(), while the equalizer animation
     * follows MusicPlayItemManager.isPlaying, which is the flag the broadcast receiver updates.
     */
    private fun updatePlayerButton() {
        actionbarController.get()?.visibleMenuButton(ActionbarMenuType.MUSIC_PLAYER, MusicPlayController.isPlaying())
        actionbarController.get()?.let { actionbarController ->
            actionbarController.getMenuImageView(ActionbarMenuType.MUSIC_PLAYER)?.let { imageView ->
                Glide.with(imageView.context)
                    .load(R.drawable.equalizer)
                    .into(object : DrawableImageViewTarget(imageView) {
                        // Runs after Glide delivers the equalizer drawable. It tints the image
                        // with font_main, then starts or stops the animation to match the current
                        // playing flag.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            super.onResourceReady(resource, transition)
                            imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.font_main))
                            if (MusicPlayItemManager.isPlaying) {
                                (resource as Animatable).start()
                            } else {
                                (resource as Animatable).stop()
                            }
                        }
                    })
            }
        }
    }

    override fun setNormalActionbar(title: String) {
        super.setNormalActionbar(title)
        // The player button is inserted at index 0 each time the normal action bar is set. The
        // follow-up call syncs its visibility and animation.
        actionbarController.get()?.addMenuButton(0, ActionbarMenuType.MUSIC_PLAYER) {
            openMusicPlayer()
        }
        updatePlayerButton()
    }

    private fun openMusicPlayer() {
        MusicPlayerActivity.startActivity(activity, false)
        Nds.event(getNdsScreen(), ndsCategory, "musicplayer")
    }

    override fun refreshPropertyView(getFileResponse: GetFileResponse, callback: () -> Unit) {
        super.refreshPropertyView(getFileResponse, callback)
    }

    override fun showTaskUploadBtn() {
        super.onTaskUploadBtn()
    }

    override fun updateActionBar() {
        // Action bar rebuilds happen only in normal mode and while the fragment is shown, so an
        // edit-mode bar is not overwritten.
        if (actionbarController.listMode == ListMode.NORMAL) {
            if (!isHidden) {
                initActionBar()
                updateShareIconVisible()
            }
        }
    }

    override fun updateNewBadge() {
        // Skips the update when the fragment is detached or its activity is finishing or
        // destroyed. Without a main tab interface, the badge is set to NONE.
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            actionbarController.get()?.let { actionbarController ->
                actionbarController.setNewBadge(mainTabInterface?.isNewBadge() ?: NewBadgeType.NONE)
            }
        }
    }

    /**
     * The safe cast yields null when the top child fragment is not a FolderFragment, so callers
     * using ?. simply do nothing.
     */
    override fun getCurrentFolderFragment() = getCurrentFragment() as? FolderFragment

    override fun getNdsScreen() = "Music"

    /**
     * Falls back to the "music" string when the current folder has no title or there is no folder
     * fragment. For example, a null titleName gives the music label.
     */
    override fun getActionbarTitle() = getCurrentFolderFragment()?.titleName.run {
        if (this.isNullOrEmpty()) getString(R.string.music) else this
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun getRootView(): View = binding.root
    override fun getToolbar(): Toolbar = binding.toolbar
    override fun getAppbarLayout(): AppBarLayout = binding.appBarLayout

    private fun createBinding() = MusicRootFragmentBinding.inflate(LayoutInflater.from(context))

    /**
     * The GNB menu is shown only when the host is MainTabActivity and the current folder is the
     * start root. A missing folder fragment compares as not equal to true, which gives false.
     */
    override fun shouldGnbMenu(): Boolean = if (activity is MainTabActivity) {
        getCurrentFolderFragment()?.isStartRoot() == true
    } else {
        false
    }
}
