/*
 * Shows one animated moment full screen, with pull-down gestures inherited from
 * PullToDismissActivity. onCreate reads the moment id from the launching intent and asks
 * SingleAnimateViewerViewModel for the album detail. It then collects the collageUris flow to set
 * the toolbar title and feed the frames to the animate view. The toolbar offers back, share and
 * download. Download opens a two-item chooser: one item downloads the collage images to the device
 * through DownloadManager, and the other asks the view model to save the album as a GIF. Long
 * operations show progress that their success and error callbacks hide again. User actions are
 * logged as Nds events under one screen name.
 */
package com.naver.android.ndrive.ui.moment.gif.viewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ActivitySingleAnimateViewerBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissActivity
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SingleAnimateViewerActivity : PullToDismissActivity() {

    private val binding: ActivitySingleAnimateViewerBinding by lazy { createBinding() }

    /**
     * This is lazy because findViewById for the toolbar resolves only after
     * setContentView(binding.root). initActionbar runs after that in onCreate.
     */
    private val actionbarController: ActionbarController by lazy { createActionbarController() }

    private val viewModel: SingleAnimateViewerViewModel by viewModels()

    override val onDownHideViews: List<View>
        get() = emptyList()

    /**
     * While the user drags down, only the animated content shrinks. The toolbar and background
     * fade out, and nothing is hidden outright.
     */
    override val onDownScaleDownViews: List<View>
        get() = listOf(binding.animateFragment)

    override val onDownFadeOutViews: List<View>
        get() = ArrayList<View>().apply {
            add(binding.toolbarLayout.root)
            add(binding.background)
        }

    companion object {
        private const val SCREEN = "MomentGifViewer"

        /**
         * Callers pass only a moment id, stored under the "moment_id" extra that onCreate reads
         * back.
         */
        fun startActivity(
            context: Context,
            momentId: Long,
        ) {
            Intent(context, SingleAnimateViewerActivity::class.java).apply {
                putExtra("moment_id", momentId)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * These base-work callbacks do nothing, because loading is started directly in onCreate.
     */
    override fun onBaseWorkDone() {

    }

    override fun onBaseWorkFailed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing extra yields -1, which is passed on to the view model unchanged.
        val momentId = intent.getLongExtra("moment_id", -1L)
        viewModel.requestAnimateAlbumDetail(momentId)

        initActionbar()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen on every resume, so returning from another activity is counted again.
        Nds.site(SCREEN)
    }

    private fun initActionbar() {
        actionbarController.apply {
            clearMenuContainer()
            setTitleType(ActionbarTitleType.TITLE)
            setLeftButton(ActionbarMenuType.BACK) {
                sendNdsEvent("close")
                onBackPressed()
            }
            addMenuButton(ActionbarMenuType.SHARE) {
                // The album is read at tap time, not when the menu is built, so it reflects
                // whatever detail has loaded by then.
                val album = viewModel.album
                sendNdsEvent("share")
                showShareSheet(album)
            }
            addMenuButton(ActionbarMenuType.DOWNLOAD) {
                val album = viewModel.album
                sendNdsEvent("down")
                showDownloadMenu(this@SingleAnimateViewerActivity, album)
            }
            listMode = ListMode.NORMAL
        }
    }

    private fun initViewModel() {
        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer URI list arrives. The title
            // is taken from viewModel.album at that moment, so the album must already be set when
            // collageUris emits.
            viewModel.collageUris.collectLatest { collageUris: List<Uri> ->
                actionbarController.setTitle(viewModel.album.albumName)
                // Fade-in is switched off before the new frame list is handed to the view.
                binding.animateView.setSupportFadeIn(false)
                binding.animateView.setImageUriList(collageUris)
            }
        }
    }

    private fun showShareSheet(album: Album) {
        // Sharing stops while the data quota is exceeded, and the task notice appears instead of
        // the sheet.
        if (SpaceUtils.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, SCREEN)
            return
        }

        // The sheet is built from the album alone. Its click events are observed with this
        // activity as lifecycle owner, and each sheet type maps to its own Nds target.
        ShareBottomSheetDialogFragment.createFragment(null, album).also {
            it.itemClickEvent.observe(this) {
                when (it) {
                    is ShareBottomSheetType.ShareAlbum -> sendNdsEvent("share_album")
                    is ShareBottomSheetType.OgqPhotoBook -> sendNdsEvent("share_OGQphotobook")
                    is ShareBottomSheetType.Blog -> sendNdsEvent("blog")
                    is ShareBottomSheetType.Mail -> sendNdsEvent("mail")
                    is ShareBottomSheetType.Cafe -> sendNdsEvent("cafe")
                    is ShareBottomSheetType.UrlShare -> sendNdsEvent("shareurl")
                    is ShareBottomSheetType.UrlRemove -> sendNdsEvent("share_album_cancel")
                    is ShareBottomSheetType.External -> sendNdsEvent("app")
                }
            }
        }.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun saveAlbumGif(activity: BaseActivity, album: Album) {
        // Progress is shown before the request. The error callback converts the reported code to
        // Int before handling it.
        showProgress()
        viewModel.requestSaveAlbumGif(
            activity,
            album,
            { onSaveGifSuccess() },
            { onSaveGifError(activity, it.toInt()) }
        )
    }

    private fun onSaveGifSuccess() {
        hideProgress()

        // The snackbar action opens MyFolderActivity at the root path "/".
        SnackbarUtils.make(binding.root, getString(R.string.dialog_message_animation_saved))
            .setAction(R.string.viewfolder) {
                val intent = Intent(this@SingleAnimateViewerActivity, MyFolderActivity::class.java)
                intent.putExtra("root_path", "/")
                startActivity(intent)
            }.show()
    }

    private fun onSaveGifError(activity: BaseActivity, errorCode: Int) {
        hideProgress()

        // 1003 means the task is blocked
        if (errorCode == 1003){
            TaskBlockedDialogOpener.showTaskNotice(activity, SCREEN)
        } else {
            // Any other code is shown as a CMS error toast, whereas download failures use the
            // NPHOTO server type.
            DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.CMS, errorCode)
        }
    }

    private fun showDownloadMenu(activity: BaseActivity, album: Album) {
        // Array order fixes the meaning of which below: 0 downloads to the phone and 1 saves as
        // GIF.
        val defaultFolderItems = arrayOf(
            activity.getString(R.string.bottom_file_menu_download),
            activity.getString(R.string.bottom_menu_save_gif)
        )

        val adapter = ArrayAdapter(activity, R.layout.item_selection_text_dialog, defaultFolderItems)
        MaterialAlertDialogBuilder(activity)
            .setAdapter(adapter) { _, which ->
                when (which) {
                    0 -> {
                        sendNdsEvent("down_phone")
                        downloadAlbum(activity, album)
                    }

                    1 -> {
                        sendNdsEvent("save_gif")
                        saveAlbumGif(activity, album)
                    }

                    else -> return@setAdapter
                }
            }
            .show()
    }

    private fun downloadAlbum(activity: BaseActivity, album: Album) {
        // Download checks the secondary task block, unlike sharing, which checks whether the data
        // quota is exceeded.
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, SCREEN)
            return
        }

        showProgress()
        // The file name comes from the album argument, but the collage list is read from
        // viewModel.album at call time.
        DownloadManager.startGifDownload(
            activity, album.albumName, viewModel.album.addition.collageList,
            { onDownloadSuccess(activity) },
            { code, exceptionMessage -> onDownloadError(code, exceptionMessage) },
        )
    }

    private fun onDownloadSuccess(activity: BaseActivity) {
        hideProgress()
        ToastUtils.toast(activity.getString(R.string.dialog_message_download), 0)
    }

    private fun onDownloadError(errorCode: Int, exceptionMessage: String) {
        hideProgress()
        DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
    }

    /**
     * Upward gestures trigger no action in this viewer.
     */
    override fun onUpGesture(offset: Float) {

    }

    override fun onUpGestureCanceled() {

    }

    override fun onUpGestureFinished() {

    }

    private fun sendNdsEvent(target: String) {
        // Every event is sent under the same screen name with the fixed "nor" argument and the
        // given target.
        Nds.event(SCREEN, "nor", target)
    }

    private fun createBinding(): ActivitySingleAnimateViewerBinding {
        return ActivitySingleAnimateViewerBinding.inflate(layoutInflater)
    }

    private fun createActionbarController(): ActionbarController {
        return ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }
}
