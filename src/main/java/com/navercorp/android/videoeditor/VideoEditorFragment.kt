/*
 * Hosts the video editor screen: a preview and a timeline child fragment, a bottom menu pane in
 * menuLayout, and an overlay container in fragmentContainer for settings and text editing.
 * onCreate fills the shared editor model either from saved state or from the arguments.
 * onViewCreated subscribes to LiveData on that model and on the activity-scoped preview model, and
 * turns each change into a fragment transaction, dialog, toast or player pause. Overlays and menus
 * are mostly opened and closed by flipping model flags, and the observers of those flags add or
 * pop back stack entries. Back presses come from the hosting activity through a notifier set in
 * onAttach and are resolved in a fixed priority order, while system bar changes trigger a one-shot
 * pre-draw pass that resizes the two panes.
 */
package com.navercorp.android.videoeditor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.android.videoeditor.common.VideoEditorGalleryPicker
import com.navercorp.android.videoeditor.common.VideoEditorToast
import com.navercorp.android.videoeditor.databinding.FragmentVideoEditorBinding
import com.navercorp.android.videoeditor.dialog.MessageAlertDialog
import com.navercorp.android.videoeditor.dialog.ProgressDialog
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.menu.text.edit.TextEditFragment
import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorMenuFragment
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.preview.PreviewFragment
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import com.navercorp.android.videoeditor.setting.SettingFragment
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.TimelineFragment
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import kotlin.math.abs
import timber.log.Timber

class VideoEditorFragment : Fragment() {
    /**
     * Created on first use by toggleLoadingDialog and reused after that; onDetach dismisses it
     * only if it was created.
     */
    private lateinit var loadingDialog: ProgressDialog

    /**
     * Shared editor model; lazy, so it is first read in onCreate, after the fragment is attached.
     */
    private val globalViewModel: VideoEditorViewModel by lazy {
        getGlobalViewModel()
    }
    /**
     * Scoped to the activity, so every fragment asking the activity's provider gets the same
     * instance; requireActivity throws if this is first read while detached.
     */
    private val previewViewModel: PreviewViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
    }
    /**
     * Falls back to 0 when there is no activity; being lazy, whichever value is read first is
     * kept. Used as the tolerance when comparing pane heights after a system bar change.
     */
    private val actionBarHeight: Int by lazy {
        activity?.resources?.getDimensionPixelSize(R.dimen.default_action_bar_height) ?: 0
    }
    /**
     * Binds to the view returned by onCreateView rather than inflating its own.
     */
    private val binding: FragmentVideoEditorBinding by viewBinding(CreateMethod.BIND)
    /**
     * Created together with the fragment, before any lifecycle callback; launchGallery drives it.
     */
    private val galleryPicker = VideoEditorGalleryPicker(this)
    /**
     * Added to the activity's fragment manager in onViewCreated and removed in onDestroyView, so
     * it only fires while this fragment has a view.
     */
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        resetSelectionOnBackStackEmpty(this)
    }

    companion object {
        /**
         * Argument keys read by initializeData.
         */
        const val KEY_MEDIA_PATH_LIST = "VIDEO_EDITOR.KEY_MEDIA_PATH_LIST"
        const val KEY_MEDIA_URI_LIST = "VIDEO_EDITOR.KEY_MEDIA_URI_LIST"
        const val KEY_TEST_TIMELINE = "VIDEO_EDITOR.KEY_TEST_TIMELINE"
        const val KEY_SAMPLE_VIDEO_DIRECTORY = "VIDEO_EDITOR.KEY_SAMPLE_VIDEO_DIRECTORY"

        const val BUNDLE_CURRENT_FRAME = "bundle_current_frame"
        const val BUNDLE_COMPOSITION = "bundle_composition"
        /**
         * Used both to show the invalid-source dialog and to look it up, so no second dialog is
         * shown while one is found under this tag.
         */
        private const val TAG_INVALID_SOURCE_DIALOG = "invalidSourceDialog"

        /**
         * Clears the selected segment and transition once the activity's back stack is empty.
         */
        private fun resetSelectionOnBackStackEmpty(fragment: VideoEditorFragment) {
            // Without an activity nothing happens. Selections are cleared only when the last entry
            // is popped, so closing one of several stacked entries keeps them.
            fragment.activity?.supportFragmentManager?.let {
                Timber.d("count: ${it.backStackEntryCount}")
                if (it.backStackEntryCount == 0) {
                    fragment.globalViewModel.resetSelectedSegment()
                    fragment.globalViewModel.resetSelectedTransition()
                }
            }
        }

        /**
         * Resizes the preview and timeline on the next draw after the system bars changed visibility,
         * unless the text editor is shown.
         */
        private fun onSystemUiVisibilityChanged(
            fragment: VideoEditorFragment,
            decorView: View,
            visibility: Int,
        ) {
            // Nothing is resized while the text editor is visible; a null flag value throws here.
            if (fragment.globalViewModel.isTextEditorVisible.value!!) {
                return
            }
            fragment.activity?.findViewById<View>(R.id.root_layout)?.apply {
                // The decor view's first child is measured against root_layout; a decor view that
                // is not a ViewGroup, or has no children, leaves no listener added.
                decorView.let { v ->
                    (v as? ViewGroup)?.getChildAt(0)
                }?.let { childView ->
                    val viewTreeObserver = childView.viewTreeObserver
                    // The listener is one-shot: it runs on the next draw, after the new bar state
                    // has been laid out, and then removes itself.
                    viewTreeObserver.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {

                        override fun onPreDraw(): Boolean {
                            // Inside this block height is root_layout's height. Panes are resized
                            // only when root_layout and the decor child differ by at most one
                            // action bar height; for example, root 1920, child 1860 and action bar
                            // 112 give a difference of 60, so both panes are resized.
                            if (abs(height - childView.height) <= fragment.actionBarHeight) {
                                fragment.resizeChildFragment(
                                    height,
                                    R.id.previewLayout
                                )
                                fragment.resizeChildFragment(
                                    height,
                                    R.id.timelineFrameLayout
                                )
                                // Re-place texts for the changed preview ratio
                                if (!fragment.previewViewModel.isFullScreen.value!! && !fragment.globalViewModel.isEncoding) {
                                    // Skipped in full screen and during encoding, so texts are
                                    // adjusted only in the normal split layout.
                                    fragment.globalViewModel.adjustTextPositionOnRatio()
                                }
                            }

                            // A ViewTreeObserver can be replaced once it is dead, so if the
                            // captured one is no longer alive, the listener is removed from the
                            // child's current observer instead.
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.removeOnPreDrawListener(this)
                            } else {
                                childView.viewTreeObserver.removeOnPreDrawListener(this)
                            }
                            // Returning true lets the current draw proceed.
                            return true
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both calls run before super.onCreate, so the model is prepared before the super call
        // restores any saved child fragments.
        globalViewModel.initHistoryHelper()
        initializeData(savedInstanceState)
        super.onCreate(savedInstanceState)

        // Set fullscreen
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Sizes the timeline calculator from the clip thumbnail dimension; this runs on every
        // creation, restores included.
        TimelineCalculator.init(resources.getDimensionPixelSize(R.dimen.clip_thumb_size))
        // Add initial fragments
        if (savedInstanceState == null) {
            // Only on a fresh start, because after a restore the framework re-creates both
            // children itself. Allowing state loss keeps the commit from throwing if state was
            // already saved.
            childFragmentManager.beginTransaction()
                .add(R.id.previewLayout, PreviewFragment())
                .add(R.id.timelineFrameLayout, TimelineFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater; the binding delegate then binds this
        // view.
        return layoutInflater.inflate(R.layout.fragment_video_editor, container, false)
    }

    override fun onDetach() {
        // Clears the shared edit history and pending toasts when the editor leaves its activity.
        HistoryHelper.getInstance().clear()
        VideoEditorToast.clear()
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }

        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Segment validation is skipped while the invalid-source dialog is up, so each resume does
        // not raise it again.
        if (!isInvalidSourceDialogShown()) {
            previewViewModel.checkSegmentValidation()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the editor model writes to the bundle; initializeData reads it back through
        // restoreState.
        globalViewModel.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers bound to viewLifecycleOwner are registered again each time a new view is
        // created and drop off when that view is destroyed.
        initObservers()
        initPreviewObservers()

        setupSystemUiListener()

        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackChangedListener)
    }

    override fun onDestroyView() {
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroyView()
    }

    private fun setViewHeight(view: View, height: Int) {
        if (view.height == height) {
            return
        }

        view.layoutParams.height = height
        view.requestLayout()
    }

    private fun resizeChildFragment(height: Int, @IdRes fragmentId: Int) {
        // A missing child, or a child without a view, is left alone. The child gets half the given
        // height in the split layout and all of it in full screen; for example, 1920 gives 960 or
        // 1920.
        childFragmentManager.findFragmentById(fragmentId)?.let {
            it.view?.let { view ->
                view.layoutParams.height =
                    if (!previewViewModel.isFullScreen.value!!) height / 2 else height
                view.requestLayout()
            }
        }
    }

    private fun setMenuLayoutVisible(isVisible: Boolean?) {
        // Observer of textClipSlideMode: true hides the menu pane but keeps its space, while false
        // or null shows it.
        if (isVisible == true) {
            binding.menuLayout.visibility = View.INVISIBLE
        } else {
            binding.menuLayout.visibility = View.VISIBLE
        }
    }

    private fun setFullScreenVisibility(isFullScreen: Boolean) {
        // Full screen removes the timeline and menu panes from layout entirely, leaving the
        // preview pane as it is.
        val visibility = if (isFullScreen) View.GONE else View.VISIBLE
        binding.timelineFrameLayout.visibility = visibility
        binding.menuLayout.visibility = visibility
    }

    private fun toggleSettingFragment(settingVisible: Boolean) {
        // Uses the activity's fragment manager, the same one onBackPressed checks, so the settings
        // entry counts toward the back stack there.
        val manager: FragmentManager = activity?.supportFragmentManager ?: return

        val resId = R.id.fragmentContainer
        val currentFragment: Fragment? = manager.findFragmentById(resId)
        // Hiding pops the top entry only when the overlay container holds a fragment; with it
        // empty there is nothing to close.
        if (currentFragment == null && !settingVisible) {
            return
        } else if (!settingVisible) {
            manager.popBackStack()
            return
        }

        // Apply the open bottom menu before the settings screen covers it
        confirmMenu()

        // The settings entry goes on the back stack so that hiding it, or a back press, can pop
        // it; the same slide animations play on pop.
        manager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_from_top,
                R.anim.slide_out_to_top,
                R.anim.slide_in_from_top,
                R.anim.slide_out_to_top
            )
            if (settingVisible) {
                addToBackStack(null)
                replace(resId, SettingFragment())
            }
            commitAllowingStateLoss()
        }
    }

    private fun toggleTextColorMenu(isVisible: Boolean) {
        // Hiding pops only when the color menu is the overlay on top, so any other overlay stays
        // in place.
        if (!isVisible) {
            activity?.supportFragmentManager?.let {
                val colorFragment: Fragment? = it.findFragmentById(R.id.fragmentContainer)

                if (colorFragment is TextColorMenuFragment) {
                    it.popBackStack()
                }

                return
            }
        }

        // Opened through this fragment's own manager with a back stack entry; the new fragment has
        // no tag yet, so the transaction gets none.
        val fragment = TextColorMenuFragment()
        fragmentManager?.beginTransaction()
            ?.replace(R.id.fragmentContainer, fragment, fragment.tag)
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    private fun toggleTextEditFragment(isVisible: Boolean) {
        if (!isVisible) {
            activity?.supportFragmentManager?.let {
                val fragment: Fragment? = it.findFragmentById(R.id.fragmentContainer)

                // Same rule as the color menu: only a TextEditFragment on top is popped.
                if (fragment is TextEditFragment) {
                    it.popBackStack()
                }

                return
            }
        }


        // Opened the same way as the color menu: it replaces the overlay and adds a back stack
        // entry.
        val fragment = TextEditFragment()
        fragmentManager?.beginTransaction()
            ?.replace(R.id.fragmentContainer, fragment, fragment.tag)
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()

    }

    private fun toggleLoadingDialog(isLoading: Boolean) {
        // Created once as an indeterminate dialog and reused for every later show and dismiss.
        if (!::loadingDialog.isInitialized) {
            loadingDialog = ProgressDialog.newInstance(indeterminate = true)
        }
        if (isLoading) {
            loadingDialog.show(parentFragmentManager, VideoEditorFragment::class.java.simpleName)
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun updateBottomMenu(segment: Segment) {
        val selectedMenu: BottomMenu
        // With nothing selected the menu is NONE; a transition with no segment leaves the menu as
        // showClipTransitionMenu set it; otherwise the segment's type picks the menu.
        if (!globalViewModel.hasSelectedSegment() && !globalViewModel.hasSelectedTransition()) {
            selectedMenu = BottomMenu.NONE
        } else if (!globalViewModel.hasSelectedSegment()) {
            return
        } else {
            when (segment) {
                is CoverSegment -> {
                    selectedMenu = BottomMenu.COVER_MAIN
                    // Title covers pass 0 to setCoverStyle and other covers pass 1.
                    selectedMenu.setCoverStyle(if (segment.isTitleCover) 0 else 1)
                }
                is TextSegment -> {
                    selectedMenu = BottomMenu.TEXT_MAIN
                }
                else -> {
                    selectedMenu = BottomMenu.CLIP_SEGMENT
                }
            }
        }

        globalViewModel.addBottomMenu(selectedMenu)
    }

    private fun showClipTransitionMenu() {
        // Proceeds only when a transition is selected; the segment selection does not affect this
        // test.
        if ((!globalViewModel.hasSelectedTransition() && !globalViewModel.hasSelectedSegment())
            || !globalViewModel.hasSelectedTransition()
        ) {
            return
        }

        globalViewModel.addBottomMenu(BottomMenu.CLIP_TRANSITION)
        VideoEditorNClicks.CODE_TRM.send()

        // The segment selection is cleared after the transition menu is queued, so both selections
        // do not stay set together.
        globalViewModel.resetSelectedSegment()
    }

    private fun handleToastState(state: VideoEditorToast.ToastState) {
        // Empty does nothing; Normal formats its string resource with its arguments; Error shows
        // its string and then finishes the activity.
        when (state) {
            is VideoEditorToast.ToastState.Empty -> {}
            is VideoEditorToast.ToastState.Normal -> {
                VideoEditorToast.show(
                    requireContext(),
                    getString(state.stringResId, *state.args)
                )
            }
            is VideoEditorToast.ToastState.Error -> {
                VideoEditorToast.show(requireContext(), state.stringResId)
                requireActivity().finish()
            }
        }
    }

    private fun showBottomMenu(menu: BottomMenu) {
        Timber.d(" :$menu")

        // A menu without a fragment shows nothing.
        val fragment = menu.getFragment() ?: return

        // Replaces whatever occupies menuLayout and records a back stack entry, so popping that
        // entry later restores the previous menu.
        fragmentManager
            ?.beginTransaction()
            ?.replace(R.id.menuLayout, fragment, fragment.tag)
            ?.addToBackStack(fragment.tag)
            ?.commit()
    }

    /**
     * Adds a cover segment.
     * @param isTitleCover `true` for the title cover, `false` for the ending cover
     */
    private fun addCoverSegment(isTitleCover: Boolean) {
        val coverInfo: CoverInfo = if (isTitleCover) {
            globalViewModel.titleCover.value
        } else {
            globalViewModel.endingCover.value
        }

        // The preview gets the new segment's own title and date text, so it shows what the segment
        // will hold.
        val coverSegment: CoverSegment =
            globalViewModel.createCoverSegment(requireContext(), isTitleCover)

        val title = coverSegment.titleText.text
        val dateText = coverSegment.dateText.text

        previewViewModel.setCoverPreview(coverInfo, title, dateText)

        // The segment is added only once the view has been laid out
        view?.let { view ->
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                previewViewModel.addCoverSegment(coverSegment)
            } else {
                view.doOnLayout {
                    previewViewModel.addCoverSegment(coverSegment)
                }
            }
        }
    }


    private fun cancelMenu() {
        // Looks in the activity's manager; only a MenuBaseFragment is cancelled, and anything else
        // is ignored.
        val fragment = activity?.supportFragmentManager?.findFragmentById(R.id.menuLayout)
        if (fragment is MenuBaseFragment) {
            fragment.cancel()
        }
    }

    /**
     * Called on back press for the fragment in menuLayout: a menu fragment cancels itself, and any
     * other fragment makes the model drop the current bottom menu.
     */
    private fun onMenuFragmentRemoved(fragment: Fragment) {
        Timber.d("fragment: ${fragment}")

        if (fragment is MenuBaseFragment) {
            fragment.cancel()
        } else {
            globalViewModel.removeCurrentBottomMenu()
        }
    }

    private fun confirmMenu() {
        // Mirrors cancelMenu but confirms the menu instead; toggleSettingFragment calls it before
        // the settings screen covers the menu.
        val fragment = activity?.supportFragmentManager?.findFragmentById(R.id.menuLayout)
        if (fragment is MenuBaseFragment) {
            fragment.confirm()
        }
    }

    /**
     * Leaves full screen if needed.
     * @return `true` if it left full screen
     */
    private fun exitFullScreen(): Boolean {
        // A null full-screen value throws here.
        if (previewViewModel.isFullScreen.value!!) {
            previewViewModel.normalScreen()
            return true
        }
        return false
    }

    /**
     * Resizes the editor panes whenever the system UI visibility changes.
     */
    private fun setupSystemUiListener() {
        // Without an activity or window no listener is set; the decor view is passed along so the
        // resize can measure its first child.
        activity?.window?.decorView?.let { decorView ->
            decorView.setOnSystemUiVisibilityChangeListener {
                onSystemUiVisibilityChanged(this, decorView, it)
            }
        }
    }

    /**
     * Handles back press event from Activity.
     * The priority of handling is as below
     * 1. Exit fullScreen
     * 2. Exit editor if the back stack is empty
     * 3. Handle back stack fragments
     *
     * @return `true` if it's been handled.
     */
    private fun onBackPressed(): Boolean {
        if (exitFullScreen()) {
            return true
        }

        // A null activity returns false, leaving the press to the activity.
        val fragmentManager = activity?.supportFragmentManager ?: return false

        // With no back stack entries, the press asks the preview model to close the edit.
        if (fragmentManager.backStackEntryCount <= 0) {
            previewViewModel.closeEdit()
            return true
        }

        // A handled overlay ends the press here, before the bottom menu is touched.
        if (handleBackStackFragment(fragmentManager)) {
            return true
        }

        // Otherwise the bottom menu is closed; the press counts as handled even when menuLayout is
        // empty.
        fragmentManager.findFragmentById(R.id.menuLayout)?.let { fragment ->
            onMenuFragmentRemoved(fragment)
        }

        return true
    }

    private fun initializeData(savedInstanceState: Bundle?) {
        // Order of precedence: saved state, then test mode, then a non-blank sample directory,
        // then the path list, then the URI list, which falls back to an empty list when absent.
        globalViewModel.timelineTestMode =
            arguments?.getBoolean(KEY_TEST_TIMELINE, false) ?: false
        // A missing directory becomes an empty string, which isNotBlank rejects just like
        // whitespace.
        val directoryName = arguments?.getString(KEY_SAMPLE_VIDEO_DIRECTORY, null) ?: ""
        // Restore from the saved state after clearing the back stack
        if (savedInstanceState != null) {
            popAllBackStack()
            globalViewModel.restoreState(savedInstanceState)
        } else when {
            globalViewModel.timelineTestMode -> globalViewModel.initDataModelForTest()
            directoryName.isNotBlank() -> globalViewModel.initDataModelWithSamples(
                requireContext(),
                directoryName
            )
            else -> {
                // A path list, even an empty one, is passed to the path initializer; the URI
                // branch is reached when the path key is absent.
                arguments?.getStringArrayList(KEY_MEDIA_PATH_LIST)?.let { list ->
                    globalViewModel.initDataModelByPathList(requireContext(), list)
                } ?: globalViewModel.initDataModelByUriList(
                    requireContext(),
                    arguments?.getParcelableArrayList<Uri>(KEY_MEDIA_URI_LIST) ?: emptyList())
            }
        }
    }

    private fun initObservers() {
        // A null segment is skipped, so clearing the selection does not change the bottom menu by
        // itself.
        globalViewModel.selectedSegment.observe(viewLifecycleOwner) {
            it?.let {
                updateBottomMenu(it)
            }
        }
        observe(globalViewModel.selectedTransition) {
            showClipTransitionMenu()
        }
        // Every menu change is checked so that the cover editing menus can pause playback.
        globalViewModel.selectedBottomMenu.observe(viewLifecycleOwner) {
            it?.let {
                pausePlayerForMenu(it)
            }
        }
        globalViewModel.isSettingVisible.observe(viewLifecycleOwner) {
            it?.let {
                toggleSettingFragment(it)
            }
        }
        // Each new data model is pushed to the player.
        globalViewModel.dataModelLiveData.observe(viewLifecycleOwner) {
            it?.let {
                globalViewModel.refreshPlayerDataModel()
            }
        }
        observe(globalViewModel.addCover) {
            // A null event defaults to adding a title cover.
            addCoverSegment(it ?: true)
        }
        observe(globalViewModel.cancelBottomMenu) {
            cancelMenu()
        }
        observe(globalViewModel.confirmBottomMenu) {
            confirmMenu()
        }
        globalViewModel.loadingDialog.observe(viewLifecycleOwner) { loading ->
            loading?.let(::toggleLoadingDialog)
        }
        globalViewModel.addBottomMenu.observe(viewLifecycleOwner) {
            it?.let { menu ->
                showBottomMenu(menu)
            }
        }
        observe(globalViewModel.removeCurrentBottomMenu) {
            removeCurrentMenu()
        }
        observe(globalViewModel.launchGalleryPicker) {
            // The event value selects the picker call in launchGallery.
            launchGallery(it)
        }
        globalViewModel.isTextEditorVisible.observe(viewLifecycleOwner) {
            it?.let {
                toggleTextEditFragment(it)
            }
        }
        globalViewModel.isTextEditColorVisible.observe(viewLifecycleOwner) {
            it?.let {
                toggleTextColorMenu(it)
            }
        }
        observe(globalViewModel.textClipSlideMode) {
            setMenuLayoutVisible(it)
        }
        observe(globalViewModel.toastEvent) {
            // A null toast event maps to Empty and shows nothing.
            handleToastState(it ?: VideoEditorToast.ToastState.Empty)
        }
    }

    private fun initPreviewObservers() {
        previewViewModel.isFullScreen.observe(viewLifecycleOwner) {
            it?.let {
                setFullScreenVisibility(it)
            }
        }
        previewViewModel.invalidVideoSegmentEvent.observe(viewLifecycleOwner) {
            // Any non-null event raises the invalid-source dialog.
            it?.let {
                notifyInvalidVideoSegment()
            }
        }
    }

    private fun isInvalidSourceDialogShown(): Boolean {
        // Checks the parent manager, which is the one the dialog is shown in.
        return parentFragmentManager.findFragmentByTag(TAG_INVALID_SOURCE_DIALOG) != null
    }

    private fun launchGallery(integer: Int?) {
        // Each of the three codes starts the picker with different arguments; any other value,
        // null included, does nothing.
        when (integer) {
            1000 -> {
                galleryPicker.startGalleryPicker(true)
            }
            1002 -> {
                galleryPicker.startGalleryPicker(true, true)
            }
            1001 -> {
                galleryPicker.startGalleryPicker()
            }
        }
    }

    private fun notifyInvalidVideoSegment() {
        if (!isInvalidSourceDialogShown()) {
            // The callback passed to the dialog finishes the activity.
            MessageAlertDialog.create(
                R.string.invalid_segment_source,
                1,
                {
                    requireActivity().finish()
                },
                false
            ).show(parentFragmentManager, TAG_INVALID_SOURCE_DIALOG)
        }
    }

    private fun pausePlayerForMenu(selectedMenu: BottomMenu) {
        // Only the three cover submenus pause the player; every other menu leaves playback
        // unchanged.
        when (selectedMenu) {
            BottomMenu.COVER_STYLE -> {
                PlayerManager.getInstance().pause()
            }
            BottomMenu.COVER_TEXT -> {
                PlayerManager.getInstance().pause()
            }
            BottomMenu.COVER_BG_COLOR -> {
                PlayerManager.getInstance().pause()
            }
            else -> {}
        }
    }

    private fun popAllBackStack() {
        if (isAdded) {
            // The count is read once and one pop is queued per entry; popBackStack is
            // asynchronous, so the pops run when the manager executes pending operations. Nothing
            // happens while the fragment is not added.
            val backStackEntryCount = parentFragmentManager.backStackEntryCount
            for (count in 0 until backStackEntryCount) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun removeCurrentMenu() {
        Timber.d(": ${globalViewModel.selectedBottomMenu.value}")
        // An empty menuLayout leaves the back stack alone; otherwise the manager's most recent
        // entry is popped, which restores what that entry replaced.
        if (fragmentManager?.findFragmentById(R.id.menuLayout) != null) {
            fragmentManager?.popBackStack()
        }
    }

    private fun handleBackStackFragment(manager: FragmentManager): Boolean {
        // Each overlay closes its own way: settings and the text editor by clearing their
        // visibility flag, which their observers turn into a pop, and the color menu through its
        // own cancel. Anything else returns false so the bottom menu is tried next.
        val fragment = manager.findFragmentById(R.id.fragmentContainer)

        if (fragment is SettingFragment) {
            globalViewModel.isSettingVisible.value = false
            return true
        }

        if (fragment is TextEditFragment) {
            globalViewModel.isTextEditorVisible.value = false
            return true
        }

        if (fragment is TextColorMenuFragment) {
            fragment.cancel()
            return true
        }

        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? VideoEditorActivity)?.setBackPressedNotifier {
            onBackPressed()
        }
    }
}
