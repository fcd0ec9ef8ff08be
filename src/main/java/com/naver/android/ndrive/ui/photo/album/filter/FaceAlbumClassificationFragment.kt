/*
 * Shows the people tab of a photo pager. It offers either a button to request face classification
 * or a running indicator, and it replaces itself with the face album list once preferences show
 * person albums as enabled and migration as complete. onCreateView takes the activity and parent
 * interfaces and the shared action bar controller. onResume then uses them to set up the action
 * bar. A successful register request opens a confirm dialog, and its OK button switches the screen
 * to the running state.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FaceAlbumClassificationFragmentBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerInterface
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItem
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.search.MigrationViewModel
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.distinctUntilChanged

class FaceAlbumClassificationFragment : NDriveBaseFragment(), PhotoViewPagerItem {
    override val itemType: PhotoViewPagerItemType
        get() = PhotoViewPagerItemType.PEOPLE

    private lateinit var binding: FaceAlbumClassificationFragmentBinding
    private var mainTabInterface: MainTabInterface? = null
    private var photoViewPagerInterface: PhotoViewPagerInterface? = null
    private var actionbarController: OverlapActionbarController? = null

    /**
     * Fallback screen name for analytics when the parent pager supplies none; the classification
     * button event always uses it.
     */
    private val ndsScreen = "People"
    private val ndsCategory = "nor"

    private val viewModel: FaceAlbumClassificationViewModel by viewModels()
    private val migrationViewModel: MigrationViewModel by viewModels()

    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        // Asks for the person migration status once base work is done; onResume asks again on each
        // resume while logged in.
        migrationViewModel.requestPersonMigration()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FaceAlbumClassificationFragmentBinding.inflate(inflater, container, false)
        // Must run before bindActionbarController, which reads the controller from
        // photoViewPagerInterface; reversed, actionbarController stays null and setupActionbar
        // does nothing.
        resolveParentInterfaces()
        bindActionbarController()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A null parent gives null rather than false, so the action bar is only set up when a
        // parent exists and is visible.
        if (parentFragment?.isHidden == false) {
            setupActionbar()
            photoViewPagerInterface?.setSortView(false)
        }
        if (isLoggedIn()) {
            migrationViewModel.requestPersonMigration()
        }
    }

    // Both the base fragment and PhotoViewPagerItem declare this; use the pager item's behaviour.
    override fun startSearchActivity(context: Context?) {
        super<PhotoViewPagerItem>.startSearchActivity(context)
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    //  Initializers
    //
    //////////////////////////////////////////////////////////////////////////////////////
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
        binding.requestClassification.setOnClickListener(this::onRequestClassificationClick)
    }

    private fun observeViewModel() {
        // distinctUntilChanged drops repeated equal statuses. The readiness check reads
        // preferences, not the emitted value. isAdded avoids starting a transaction after the
        // fragment is detached.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            migrationViewModel.personMigrationStatus
                .distinctUntilChanged()
                .collect {
                    if (isPersonAlbumReady() && isAdded) {
                        showFaceAlbumList()
                    }
                }
        }

        viewModel.onSuccess.observe(viewLifecycleOwner, this::onMigrationSuccess)
        viewModel.onFail.observe(viewLifecycleOwner, this::onMigrationFail)
    }

    /**
     * Uses the stored migration status, so reopening the screen while classification runs shows
     * progress instead of the request button.
     */
    private fun initView() {
        // 최초 설정
        showClassificationProgress(UserPreferences.getInstance(context).personMigrationStatus.isRunning)
    }

    private fun bindActionbarController() {
        actionbarController = photoViewPagerInterface?.actionbarController
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    //  Public Methods
    //
    //////////////////////////////////////////////////////////////////////////////////////
    companion object {
        fun newInstance(): FaceAlbumClassificationFragment {
            return FaceAlbumClassificationFragment()
        }
    }

    /**
     * Each call creates a new FaceAlbumListFragment and replaces whatever is in binding.container;
     * commit only schedules the transaction, so the swap happens later.
     */
    fun showFaceAlbumList() {
        val fragmentManager = parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(binding.container.id, FaceAlbumListFragment.newInstance()).commit()
    }

    fun isPersonAlbumReady(): Boolean {
        val pref = UserPreferences.getInstance(context)
        // Both flags must hold, e.g. migration complete but showPersonAlbums false still returns
        // false and this screen stays.
        return pref.showPersonAlbums && pref.personMigrationStatus.isComplete
    }

    private fun resolveParentInterfaces() {
        val act = activity
        if (act is MainTabInterface) {
            mainTabInterface = act
        }

        val parent = parentFragment
        if (parent is PhotoViewPagerInterface) {
            photoViewPagerInterface = parent
            // Hides the parent's sort view at once; onResume hides it again whenever the parent is
            // visible.
            parent.setSortView(false)
        }
    }

    private fun setupActionbar() {
        // The controller is shared with other pager pages, so the list mode is reset and old menus
        // are cleared before this page's title, profile action and search button are added.
        actionbarController?.listMode = ListMode.NORMAL
        actionbarController?.get()?.let {
            it.clearMenuContainer()
            it.titleType = ActionbarTitleType.TITLE
            it.setTitle(getString(R.string.photo))
            it.setTitleExtra("")
            it.setHasChecked(false)
            it.setProfileClickListener(this::onProfileClick)
            it.addMenuButton(ActionbarMenuType.SEARCH, this::onSearchClick)
            // Without a MainTabInterface activity the badge falls back to NONE.
            val newBadge = mainTabInterface?.isNewBadge() ?: NewBadgeType.NONE
            it.setNewBadge(newBadge)
        }
    }

    private fun onProfileClick(view: View) {
        // The parent's screen name wins, so events are attributed to the pager when it provides
        // one.
        val screen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
        Nds.event(screen, ndsCategory, "menuview")
        mainTabInterface?.toggleDrawerMenu()
    }

    private fun onSearchClick(view: View) {
        val screen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
        Nds.event(screen, ndsCategory, "search")
        this.startSearchActivity(this.context)
    }

    private fun showClassificationProgress(isRequest: Boolean) {
        // The button and the running indicator are mutually exclusive: true shows the indicator
        // and hides the button, false the reverse.
        binding.requestClassification.visibility = if (isRequest) View.GONE else View.VISIBLE
        binding.classificationRunning.visibility = if (isRequest) View.VISIBLE else View.GONE
    }

    private fun showConfirmDialog() {
        // Not cancelable, so the dialog only closes through OK, which is what switches the view to
        // the running state.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.people_classification_application_confirm)
            .setMessage(R.string.people_classification_subtitle)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_ok, this::onConfirmClick)
            .create()
            .show()
    }

    /**
     * The register response carries no data; the progress state is shown only after the user
     * confirms, not on success itself.
     */
    private fun onMigrationSuccess(response: Unit) {
        showConfirmDialog()
    }

    private fun onMigrationFail(message: ErrorDialogMessage) {
        // Hands the error's server type, code and message to the base fragment's error dialog.
        showErrorDialog(message.serverType, message.errorCode, message.errorMessage)
    }

    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        showClassificationProgress(isRequest = true)
    }

    private fun onRequestClassificationClick(view: View) {
        // Logs with this fragment's own screen name, unlike the action bar events, then starts the
        // register request whose result arrives through onSuccess or onFail.
        Nds.event(ndsScreen, ndsCategory, "people_apply")
        viewModel.requestRegister()
    }
}
