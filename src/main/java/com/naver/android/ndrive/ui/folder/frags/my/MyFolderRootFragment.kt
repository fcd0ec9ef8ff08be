/*
 * Hosts the folder lists of the my-folder area inside its child fragment manager. The starting
 * FolderFragment is added once under currentTag, and each child folder is added on top under a tag
 * built from its resource key and the back stack depth. Music, protected, recent and photo folder
 * collections instead open as separate root fragments in the parent fragment manager, with this
 * one hidden. Edit mode, check and action bar calls are forwarded to whichever FolderFragment is
 * on top, found through getCurrentFragment.
 */
package com.naver.android.ndrive.ui.folder.frags.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.MyFolderRootFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.ui.folder.frags.NextFolderViewModel
import com.naver.android.ndrive.ui.folder.frags.favoite.FavoriteFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.music.MusicRootFragment
import com.naver.android.ndrive.ui.folder.frags.photofolder.PhotoFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.recent.RecentRootFolderFragment
import com.naver.android.ndrive.utils.NFileUtils
import com.nhn.android.ndrive.R

/**
 * Root of the my-folder screen: opens the folder the arguments name ("extraResourceKey" and
 * "extraRootPathKey", the root when absent) and pushes each child folder onto its own back stack,
 * so back returns to the parent folder.
 */
class MyFolderRootFragment : BaseFolderRootFragment(), FolderFragmentListener {

    lateinit var binding: MyFolderRootFragmentBinding

    private val nextFolderViewModel by viewModels<NextFolderViewModel>()

    private val isBackStackEmpty: Boolean
        get() = childFragmentManager.backStackEntryCount == 0

    private fun createStartFolderInfo(): FolderInfo {
        // An absent or empty path falls back to "/", which folderTitle shows as the all files
        // label. An absent resource key becomes an empty string.
        val path = arguments?.getString("extraRootPathKey").takeUnless { it.isNullOrEmpty() } ?: "/"
        val resourceKey = arguments?.getString("extraResourceKey").orEmpty()
        // Example: extraRootPathKey "/a/b" gives a start folder titled by
        // NFileUtils.getLastPath("/a/b"), while no path gives "/" and the all files title.
        return FolderInfo(path, resourceKey, ItemFetchManager.ItemType.MY_FOLDER, path, folderTitle(path))
    }

    private fun folderTitle(path: String): String {
        return if (path == "/") getString(R.string.all_files) else NFileUtils.getLastPath(path)
    }

    private fun initViews() {
        // After recreation the child fragment manager already holds the start folder under
        // currentTag, so it is not added a second time.
        if (childFragmentManager.findFragmentByTag(currentTag) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.folder_fragment_container, FolderFragment.createFragment(createStartFolderInfo()), currentTag)
                .commit()
        }
        // A scheme link to a collection (music, video, document, favorite, recent) opens it over the root, once.
        if (nextFolderViewModel.hasNextFilterTypeFolder(activity?.intent)) {
            // Observed with the view lifecycle owner, so the observer is removed when the view is
            // destroyed.
            nextFolderViewModel.goToNextFilterFolder.observe(viewLifecycleOwner) { goToOtherFolder(it) }
            nextFolderViewModel.goNextFilterTypeFolder(activity?.intent)
            // The scheme_host extra is removed from the activity intent after handling, so later
            // reads of that intent no longer see it.
            activity?.intent?.removeExtra("scheme_host")
        }
        // The start fragment transaction is only committed here, not executed. getActionbarTitle
        // may therefore find no folder yet, and it then returns the all files label.
        setNormalActionbar(getActionbarTitle())
        initFloatingButton(binding.floatingButtonContainer, binding.appBarLayout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MyFolderRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun getActionbarTitle(): String {
        // Null when no FolderFragment is on top; that case and an empty title both fall back to
        // the all files label.
        val title = getCurrentFolderFragment()?.titleName
        return if (title.isNullOrEmpty()) getString(R.string.all_files) else title
    }

    override fun getAppbarLayout(): AppBarLayout = binding.appBarLayout

    override fun getCurrentFolderFragment(): FolderFragment? = getCurrentFragment() as? FolderFragment

    /**
     * AllFile is the screen name used when no folder fragment is on top.
     */
    override fun getNdsScreen(): String = getCurrentFolderFragment()?.ndsScreen ?: "AllFile"

    override fun getRootView(): View = binding.root

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun goToChildFolder(folderInfo: FolderInfo, addToBackStack: Boolean) {
        actionbarController.get()?.hideAlertBanner()
        // The back stack entry name is the tag, which is how the base finds the top child.
        val tag = "${folderInfo.resourceKey}_${childFragmentManager.backStackEntryCount}"
        // The tag built above is, for example, "abc_2" for resource key abc at back stack depth 2.
        // The depth suffix keeps tags distinct when the same folder is opened more than once.
        val transaction = childFragmentManager.beginTransaction()
            .add(R.id.folder_fragment_container, FolderFragment.createFragment(folderInfo), tag)
        // Without addToBackStack the folder is added on top with no entry. Back then does not
        // remove it, and the depth used in the next tag does not grow.
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
        // Expanded without animation so each newly opened folder starts with the full app bar.
        binding.appBarLayout.setExpanded(true, false)
        setNormalActionbar(folderInfo.titleName)
    }

    /**
     * A collection of the box or of a link opens on the file tab as its own root over this one (documents and videos
     * as a folder list here); back returns here.
     */
    override fun goToOtherFolder(folderInfo: FolderInfo) {
        // Types without a root of their own, documents and videos among them, fall through to
        // goToChildFolder with a back stack entry inside this fragment.
        val root = when (folderInfo.type) {
            ItemFetchManager.ItemType.MUSIC_FILE -> MusicRootFragment()
            ItemFetchManager.ItemType.PROTECTED -> FavoriteFolderRootFragment()
            ItemFetchManager.ItemType.RECENT_UPDATE -> RecentRootFolderFragment()
            ItemFetchManager.ItemType.PHOTO_FOLDER -> PhotoFolderRootFragment()
            else -> return goToChildFolder(folderInfo, true)
        }
        // The new root takes this fragment's container id and tag. This fragment is hidden rather
        // than removed, so popping the unnamed entry shows it again with its state.
        parentFragmentManager.beginTransaction().hide(this).add(id, root, tag).addToBackStack(null).commit()
    }

    override fun onBackPressed(): Boolean {
        if (isNormalMode) {
            // Logged as close when no child folder is stacked and as parent otherwise, before the
            // base handles back. Nothing is logged in edit mode.
            Nds.event(getNdsScreen(), ndsCategory, if (isBackStackEmpty) "close" else "parent")
        }
        return super.onBackPressed()
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun onEditMode() {
        getCurrentFolderFragment()?.onEditMode()
        // The floating button is hidden for edit mode and shown again in onNormalMode.
        floatingButtonController?.setVisible(false)
    }

    override fun onNormalMode() {
        getCurrentFolderFragment()?.onNormalMode()
        floatingButtonController?.setVisible(true)
        setNormalActionbar(getActionbarTitle())
        updateShareIconVisible()
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun onCheckedItem(position: Int) {
        updateCheckedItem(position)
    }

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    override fun refreshPropertyView(getFileResponse: GetFileResponse, onSuccessAction: () -> Unit) {
        // Calls FolderFragmentListener's implementation explicitly rather than the base class's.
        super<FolderFragmentListener>.refreshPropertyView(getFileResponse, onSuccessAction)
    }

    override fun shouldCancelMenu(): Boolean = false

    override fun shouldGnbMenu(): Boolean = false

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    override fun updateActionBar() {
        // Redrawn only in normal list mode, so an edit mode action bar is left as it is.
        if (actionbarController.listMode == ListMode.NORMAL) {
            initActionBar()
            updateShareIconVisible()
        }
    }
}
