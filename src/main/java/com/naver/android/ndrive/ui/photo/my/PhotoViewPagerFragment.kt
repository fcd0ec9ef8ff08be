/*
 * Hosts the photo section: a ViewPager2 of tab pages (my photos, album list, an optional people
 * page, place and theme), a TabLayout bound to it, an overlapping action bar, a floating upload
 * button and a bottom summary-filter bar (year, month, daily, all). onCreateView inflates the
 * binding and runs initView, which sets up the action bar, app bar, pager, bottom bar and button
 * observation in that order. The selected page is written to MainTabViewModel.photoKindId on every
 * tab selection and read back when the pager is built. Activity results, dialog callbacks and back
 * presses go to the current page when it is an NDriveBaseFragment, otherwise to the base class.
 */
package com.naver.android.ndrive.ui.photo.my

import android.animation.Animator
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.AccessibilityUtils
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.common.support.utils.extensions.setAccessibilityRole
import com.naver.android.ndrive.constants.PhotoConstants.FileFilter
import com.naver.android.ndrive.core.databinding.FragmentPhotoViewPagerBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.RxEventBus
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.MainTabViewModel
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.photo.album.AlbumListFragment
import com.naver.android.ndrive.ui.photo.album.filter.FaceAlbumClassificationFragment
import com.naver.android.ndrive.ui.photo.album.filter.FaceAlbumListFragment
import com.naver.android.ndrive.ui.photo.album.filter.PlaceAlbumListFragment
import com.naver.android.ndrive.ui.photo.album.filter.ThemeAlbumListFragment
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.ui.widget.FloatingButtonController
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.ui.widget.viewpager.ViewPagerUserInputEvent
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.InAppReviewUtils
import com.naver.android.ndrive.utils.enableTabs
import com.nhn.android.ndrive.R
import kotlin.math.max

/**
 * Acts as the PhotoViewPagerInterface that child pages call to show or hide the tab strip, sort
 * button and filter bar, and as the FabContainer that owns the upload button.
 */
class PhotoViewPagerFragment :
    NDriveBaseFragment(),
    PhotoViewPagerInterface,
    MainTabItemInterface,
    FabContainer {
    /**
     * Assigned in onCreateView; members that may run earlier check ::binding.isInitialized and
     * return null or a default.
     */
    private lateinit var binding: FragmentPhotoViewPagerBinding
    /**
     * Assigned in initViewPager, which runs inside onCreateView before any listener that reads it
     * can fire.
     */
    private lateinit var adapter: PhotoViewPagerAdapter
    private var overlapActionbarController: OverlapActionbarController? = null
    private val photoUiStateViewModel: PhotoUiStateViewModel by activityViewModels()
    private val mainTabViewModel: MainTabViewModel by activityViewModels()
    /**
     * Holds the tab views that were touchable when the tabs were last disabled, so the same views
     * can be re-enabled later.
     */
    private var touchableList: ArrayList<View>? = arrayListOf()
    /**
     * Created on first access, and the factory reads binding.root, so the first access must come
     * after onCreateView has inflated the binding; observeFloatingButtonState in initView is that
     * first access.
     */
    private val floatingButtonController: FloatingButtonController by lazy {
        createFloatingButtonController(this)
    }

    /**
     * Null until the binding exists; otherwise the page the adapter holds at the pager's current
     * position.
     */
    private val currentFragment: Fragment?
        get() = if (::binding.isInitialized) getFragmentAt(binding.viewPager.currentItem) else null

    override val actionbarController: OverlapActionbarController?
        get() = overlapActionbarController

    /**
     * Before the binding exists this returns "People"; afterwards it returns the name
     * getScreenNameForPosition picks for the current page.
     */
    override fun getNdsScreen(): String
        = if (::binding.isInitialized) getScreenNameForPosition(binding.viewPager.currentItem) else "People"

    override val sortView: View
        get() = binding.sortImageView

    /**
     * Null before the binding exists, so comparisons against PHOTO are false during early calls.
     */
    override fun getCurrentItemType(): PhotoViewPagerItemType?
        = if (::binding.isInitialized) adapter.getItemType(binding.viewPager.currentItem) else null

    override fun getFabController(): FloatingButtonController
        = floatingButtonController

    private fun initActionBar() {
        // get() may return null, in which case the theme and profile view are left unset.
        overlapActionbarController = OverlapActionbarController(activity as AppCompatActivity, binding.root, binding.toolbar).also { c ->
            c.get()?.run {
                setTheme(ActionBarTheme.BIG_TITLE)
                setVisibleProfileView(true, viewLifecycleOwner)
            }
        }
    }

    private fun initAppBarBehavior() {
        (binding.topAppBar.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
            behavior = AppBarLayout.Behavior().apply {
                setDragCallback(
                    object : AppBarLayout.Behavior.DragCallback() {
                        // Blocks dragging the app bar while the list is in a non-normal mode; with
                        // no controller or list mode, dragging is allowed.
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                            return overlapActionbarController?.listMode?.isNormalMode ?: true
                        }
                    },
                )
            }
        }
    }

    /**
     * Attaches the app bar to the button controller's scroll handling and mirrors each unhandled
     * show-state event onto the filter bar; contentIfNotHandled yields a value once, so a
     * re-delivered event is ignored.
     */
    private fun observeFloatingButtonState() {
        floatingButtonController.run {
            addAppbarLayoutScroller(this@PhotoViewPagerFragment.binding.topAppBar)
            showState.observe(
                viewLifecycleOwner,
                { event ->
                    event?.contentIfNotHandled?.let { visiblePhotoFilterTabLayout ->
                        setVisiblePhotoFilterTabLayout(visiblePhotoFilterTabLayout, true)
                    }
                },
            )
        }
    }

    /**
     * Year, month and daily clicks go through onSummaryFilterSelected, which also flags an in-app
     * review request; the All click calls setPhotoFilterWithTabLayout directly and skips that
     * flag.
     */
    private fun initBottomTabLayout() {
        with(binding.photoBottomTabLayout) {
            AccessibilityUtils.asTab(photoBottomTabSummaryYear)
            photoBottomTabSummaryYear.setOnClickListener {
                onSummaryFilterSelected(FileFilter.FILTER_SUMMARY_YEAR)
            }

            AccessibilityUtils.asTab(photoBottomTabSummaryMonth)
            photoBottomTabSummaryMonth.setOnClickListener {
                onSummaryFilterSelected(FileFilter.FILTER_SUMMARY_MONTH)
            }

            AccessibilityUtils.asTab(photoBottomTabSummaryDaily)
            photoBottomTabSummaryDaily.setOnClickListener {
                onSummaryFilterSelected(FileFilter.FILTER_SUMMARY_DAILY)
            }

            AccessibilityUtils.asTab(photoBottomTabSummaryAll)
            photoBottomTabSummaryAll.setOnClickListener {
                setPhotoFilterWithTabLayout(FileFilter.FILTER_ALL)
            }
            // All is highlighted at start; the other three keep their layout's default state until
            // a filter is chosen.
            setBottomTabSelected(photoBottomTabSummaryAll, true)
        }

        with(photoUiStateViewModel) {
            // The filter bar is requested only while the floating button is also shown;
            // setVisiblePhotoFilterTabLayout adds its own checks on top.
            photoFilterVisible.observe(viewLifecycleOwner, { visible -> setVisiblePhotoFilterTabLayout(visible && fabController.isShown(), true) })
            // Empty-state changes matter only on the PHOTO page: the edit menu is enabled when
            // there is content, and the sort button follows emptiness only when the container's
            // child is a MyPhotoVideoFragment.
            emptyViewState.observe(viewLifecycleOwner) { isEmpty ->
                if (getCurrentItemType() == PhotoViewPagerItemType.PHOTO) {
                    actionbarController?.get()?.enableMenuButton(ActionbarMenuType.EDIT, !isEmpty)
                    if (currentFragment.isPhotoVideoFragment()) {
                        binding.sortImageView.isVisible = !isEmpty
                    }
                }
            }
        }
    }

    /**
     * Page order is photos, albums, an optional people page, places, themes. For example, with
     * showPersonAlbums false this gives four pages; with it true it gives five, the people page
     * being the face list once migration is complete and the classification page before that.
     */
    private fun createTabFragments(dailyHeaderId: Long, album: Album?, isStartAlbum: Boolean) = mutableListOf<Fragment>().apply {
        add(MyPhotoContainerFragment.newInstance(dailyHeaderId))
        add(AlbumListFragment.newInstance(album, isStartAlbum))
        with(UserPreferences.getInstance(context)) {
            if (showPersonAlbums && personMigrationStatus.isComplete) {
                add(FaceAlbumListFragment.newInstance())
            } else if (showPersonAlbums && !personMigrationStatus.isComplete) {
                add(FaceAlbumClassificationFragment.newInstance())
            }
        }
        add(PlaceAlbumListFragment.newInstance())
        add(ThemeAlbumListFragment.newInstance())
    }

    private fun initViewPager() {
        // The pager does not restore its own page; the page is set from
        // mainTabViewModel.photoKindId further down instead.
        binding.viewPager.isSaveEnabled = false
        adapter = PhotoViewPagerAdapter(this)
        // Missing arguments fall back to -1 for the header id, no album and false for the starred
        // flag, matching newInstance's defaults.
        val dailyHeaderId = arguments?.getLong(PHOTO_DAILY_HEADER_ID, -1L) ?: -1L
        val album = arguments?.getParcelable<Album>(ALBUM)
        val isStartAlbum = arguments?.getBoolean(START_STARRED_ALBUM, false) ?: false
        val fragments = createTabFragments(dailyHeaderId, album, isStartAlbum)

        // With this developer option on, only the photo container is paged and the other built
        // fragments are discarded.
        if (DeveloperOptions.MY_PHOTO_VIDEO_FRAGMENT_ONLY.isOn) {
            adapter.setItems(listOf(MyPhotoContainerFragment.newInstance(dailyHeaderId)))
        } else {
            adapter.setItems(fragments)
        }

        // Keeps every other page alive: five pages give a limit of four. A single page gives
        // max(1, 0) = 1, because ViewPager2 rejects a limit of 0.
        binding.viewPager.offscreenPageLimit = max(1, adapter.itemCount - 1)
        binding.viewPager.adapter = adapter
        // Each tab gets a custom view titled from its item type. The custom view takes the click
        // itself, so its listener logs the tab event and then selects the tab explicitly.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val type = adapter.getItemType(position)
            tab.setCustomView(R.layout.photo_custom_tab_layout)
            tab.customView?.findViewById<TextView>(R.id.text_view)?.run {
                text = getString(type.stringId)
            }
            tab.customView?.setOnClickListener {
                sendTabNdsEvent(ndsScreen, position)
                tab.select()
            }
            tab.customView?.setAccessibilityRole(getString(R.string.accessibility_tab))
        }.attach()

        // Selecting a page marks the app bar through its tag; expansion waits until scrolling is
        // idle, so the bar is not expanded in the middle of a swipe.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Expand the app bar once the page change has settled
                if (state == ViewPager2.SCROLL_STATE_IDLE && binding.topAppBar.tag == true) {
                    binding.topAppBar.setExpanded(true)
                    binding.topAppBar.tag = null
                }
            }

            override fun onPageSelected(position: Int) {
                // The filter bar is requested only for the PHOTO page, and always with animation.
                setVisiblePhotoFilterTabLayout(adapter.getItemType(position) == PhotoViewPagerItemType.PHOTO, true)
                binding.topAppBar.tag = true
                InAppReviewUtils.requestIfNeeded(activity)
            }
        })

        // TabLayoutMediator keeps the tabs in step with the pager, so both swipes and taps record
        // the new position as the photo kind id; a null tab records 0.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                mainTabViewModel.setPhotoKindId(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // On a fresh start, the tab requested in the arguments (PHOTO by default) becomes the
        // stored position; on a restart the stored position is kept as is.
        if (!mainTabViewModel.restartState) {
            val type = (arguments?.getSerializable(PHOTO_TAB_ITEM_TYPE) ?: PhotoViewPagerItemType.PHOTO) as PhotoViewPagerItemType
            mainTabViewModel.setPhotoKindId(adapter.getItemPosition(type))
        }

        // Jumps straight to the stored page without the smooth-scroll animation.
        binding.viewPager.setCurrentItem(mainTabViewModel.photoKindId, false)
        // Bus events can always disable swiping but re-enable it only in normal list mode. The
        // subscription is added to the base fragment's disposables.
        disposables.add(
            RxEventBus.publisher
                .filter { it is ViewPagerUserInputEvent }
                .map { it as ViewPagerUserInputEvent }
                .subscribe {
                    if (it == ViewPagerUserInputEvent.DISABLE_USER_INPUT) {
                        binding.viewPager.isUserInputEnabled = false
                    } else if (overlapActionbarController?.listMode?.isNormalMode == true) {
                        binding.viewPager.isUserInputEnabled = true
                    }
                },
        )
        binding.viewPager.reduceDragSensitivity()
    }

    /**
     * The root's tag holds the last requested visibility, so repeated requests for the same state
     * return early instead of restarting the fade. Any running fade is cancelled before the new
     * one starts.
     */
    private fun animateBottomTabVisibility(visible: Boolean) {
        if (binding.photoBottomTabLayout.root.tag == visible) {
            return
        }

        binding.photoBottomTabLayout.root.animate().cancel()
        binding.photoBottomTabLayout.root.tag = visible
        if (visible) {
            // Showing makes the view visible at alpha 0 when the animation starts, then fades it
            // to 1 over 200 ms.
            binding.photoBottomTabLayout.root.animate()
                .alpha(1F)
                .setDuration(200)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            binding.photoBottomTabLayout.root.visibility = View.VISIBLE
                            binding.photoBottomTabLayout.root.alpha = 0F
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The view's animator is shared and keeps its listener between
                            // animate() calls, so the listener is cleared once the fade ends.
                            binding.photoBottomTabLayout.root.animate().setListener(null)
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
                .start()
        } else {
            // Hiding fades from alpha 1 to 0 over 200 ms and sets GONE only at the end, so the bar
            // stays visible during the fade.
            binding.photoBottomTabLayout.root.animate()
                .alpha(0F)
                .setDuration(200)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            binding.photoBottomTabLayout.root.alpha = 1F
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            binding.photoBottomTabLayout.root.visibility = View.GONE
                            binding.photoBottomTabLayout.root.animate().setListener(null)
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
                .start()
        }
    }

    /**
     * Selection is shown through isSelected and a bold typeface derived from the current one; a
     * null view is ignored.
     */
    private fun setBottomTabSelected(textView: TextView?, isSelected: Boolean) {
        textView?.run {
            this.isSelected = isSelected
            typeface = Typeface.create(typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Shows or hides the tab's new badge and adds 9 dp of end padding to the title while the badge
     * is shown, 0 dp otherwise.
     */
    private fun setTabNewBadge(tab: TabLayout.Tab, isNewBadge: Boolean) {
        val badge = tab.customView?.findViewById<ImageView>(R.id.new_badge)
        val tabView = tab.customView?.findViewById<TextView>(R.id.text_view)
        badge?.isVisible = isNewBadge
        tabView?.run {
            setPadding(paddingLeft, paddingTop, Utils.dpToPx(this@PhotoViewPagerFragment.context, if (isNewBadge) 9F else 0F), paddingBottom)
        }
    }

    /**
     * Turns the tab strip, swiping, the floating button and the filter bar on or off together.
     */
    override fun setVisibleViewPagerTabLayout(visibility: Boolean) {
        binding.tabLayout.enableTabs(binding.viewPager.currentItem, visibility)
        binding.viewPager.isUserInputEnabled = visibility
        // Disabled views are left out of getTouchables, so the list is captured only while
        // disabling and reused when enabling.
        if (!visibility) touchableList = binding.tabLayout.touchables
        touchableList?.forEach {
            it.isEnabled = visibility
        }
        fabController.setVisible(visibility)
        // Applied immediately rather than animated, so the filter bar changes in the same frame as
        // the tabs.
        setVisiblePhotoFilterTabLayout(visibility, false)
    }

    override fun setSortView(visibility: Boolean, onClickListener: View.OnClickListener?) {
        binding.sortImageView.isVisible = visibility
        binding.sortImageView.setOnClickListener(onClickListener)
    }

    override fun setVisiblePhotoFilterTabLayout(visibility: Boolean, isAnimated: Boolean) {
        // The filter bar shows only if all four hold: the request, the PHOTO page, the view
        // model's flag and normal list mode. For example, visibility true while in a non-normal
        // list mode gives false.
        val isVisible = visibility &&
            getCurrentItemType() == PhotoViewPagerItemType.PHOTO &&
            photoUiStateViewModel.isPhotoFilterVisibleNow &&
            (actionbarController?.listMode?.isNormalMode ?: false)
        if (isAnimated) {
            animateBottomTabVisibility(isVisible)
        } else {
            // Cancels any fade, syncs the tag so later animated calls compare against the real
            // state, and resets alpha to 1 in case a hide fade left it at 0.
            binding.photoBottomTabLayout.root.animate().cancel()
            binding.photoBottomTabLayout.root.tag = isVisible
            binding.photoBottomTabLayout.root.alpha = 1F
            binding.photoBottomTabLayout.root.isVisible = isVisible
        }
    }

    override fun setPhotoFilterWithTabLayout(fileFilter: FileFilter) {
        val fragment = currentFragment
        // Any filter other than year, month or daily maps to the All tab.
        val textView = when (fileFilter) {
            FileFilter.FILTER_SUMMARY_YEAR -> {
                binding.photoBottomTabLayout.photoBottomTabSummaryYear
            }

            FileFilter.FILTER_SUMMARY_MONTH -> {
                binding.photoBottomTabLayout.photoBottomTabSummaryMonth
            }

            FileFilter.FILTER_SUMMARY_DAILY -> {
                binding.photoBottomTabLayout.photoBottomTabSummaryDaily
            }

            else -> {
                binding.photoBottomTabLayout.photoBottomTabSummaryAll
            }
        }
        // Only the photo container applies the filter, but the bottom bar highlight is updated on
        // every page.
        if (fragment is MyPhotoContainerFragment) {
            fragment.setPhotoFilter(fileFilter, textView)
        }
        updateSummaryTabSelection(textView)
    }

    /**
     * Exactly one of the four summary tabs ends up selected: the one whose view equals
     * selectedView.
     */
    private fun updateSummaryTabSelection(selectedView: TextView) {
        with(binding.photoBottomTabLayout) {
            setBottomTabSelected(photoBottomTabSummaryYear, photoBottomTabSummaryYear == selectedView)
            setBottomTabSelected(photoBottomTabSummaryMonth, photoBottomTabSummaryMonth == selectedView)
            setBottomTabSelected(photoBottomTabSummaryDaily, photoBottomTabSummaryDaily == selectedView)
            setBottomTabSelected(photoBottomTabSummaryAll, photoBottomTabSummaryAll == selectedView)
        }
    }

    override fun moveTabTo(itemType: PhotoViewPagerItemType) {
        // Scrolls with animation; the tab listener then stores the new position.
        binding.viewPager.setCurrentItem(adapter.getItemPosition(itemType), true)
    }

    /**
     * The badge is updated and the space alert is shown only when the host activity implements
     * MainTabInterface.
     */
    override fun updateNewBadge() {
        val activity = activity
        if (activity is MainTabInterface) {
            overlapActionbarController?.get()?.setNewBadge(activity.isNewBadge())
            overlapActionbarController?.get()?.showSpaceAlertIfNeeded(ndsScreen)
        }
    }

    private fun initView() {
        initActionBar()
        initAppBarBehavior()
        initViewPager()
        initBottomTabLayout()
        observeFloatingButtonState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. initView runs before the root is returned, so all listeners
        // and observers are attached on creation.
        binding = FragmentPhotoViewPagerBinding.inflate(inflater)
        initView()
        return binding.root
    }

    /**
     * Hidden changes are forwarded only to the current page. On being shown, the badge is
     * refreshed, the photo screen is saved as last screen and the current screen name is logged.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val fragment = currentFragment
        fragment?.onHiddenChanged(hidden)
        if (!hidden) {
            updateNewBadge()
            saveLastScreen(DrawerScreenType.PHOTO)
            Nds.site(ndsScreen)
        }
    }

    override fun onResume() {
        super.onResume()
        saveLastScreen(DrawerScreenType.PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled only while attached to a live activity. The current page gets them
        // when it is an NDriveBaseFragment; otherwise the base class handles them.
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            (currentFragment as? NDriveBaseFragment)?.run {
                onActivityResult(requestCode, resultCode, data)
            } ?: super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Dialog clicks go to the current page when it is an NDriveBaseFragment, otherwise to the base
     * class.
     */
    override fun onDialogClick(dialogType: DialogType?, which: Int) {
        (currentFragment as? NDriveBaseFragment)?.run { onDialogClick(dialogType, which) }
            ?: super.onDialogClick(dialogType, which)
    }

    override fun onDialogCancel(dialogType: DialogType?) {
        (currentFragment as? NDriveBaseFragment)?.run { onDialogCancel(dialogType) }
            ?: super.onDialogCancel(dialogType)
    }

    /**
     * The current page decides back handling when it is an NDriveBaseFragment; otherwise the base
     * class's result is returned.
     */
    override fun onBackPressed(): Boolean {
        return (currentFragment as? NDriveBaseFragment)?.run {
            onBackPressed()
        } ?: super.onBackPressed()
    }

    /**
     * The photo container reports its own screen name; other known pages map to fixed names. Any
     * other page, including the classification page, gives "unknown".
     */
    private fun getScreenNameForPosition(position: Int): String {
        return when (val fragment = getFragmentAt(position)) {
            is MyPhotoContainerFragment -> fragment.ndsScreen
            is AlbumListFragment -> "Album"
            is FaceAlbumListFragment -> "People"
            is PlaceAlbumListFragment -> "Location"
            is ThemeAlbumListFragment -> "Theme"
            else -> "unknown"
        }
    }

    /**
     * Reads fragments through the pager's adapter, which must be a PhotoViewPagerAdapter; null
     * before the binding exists.
     */
    private fun getFragmentAt(position: Int): Fragment? {
        return if (::binding.isInitialized) {
            (binding.viewPager.adapter as PhotoViewPagerAdapter).getFragment(position)
        } else {
            null
        }
    }

    private fun onSummaryFilterSelected(filterType: FileFilter) {
        InAppReviewUtils.setRequestOnTabSwitch()
        setPhotoFilterWithTabLayout(filterType)
    }

    /**
     * True only when the receiver is the photo container and its own current child is a
     * MyPhotoVideoFragment.
     */
    private fun Fragment?.isPhotoVideoFragment() = this is MyPhotoContainerFragment && this.currentFragment is MyPhotoVideoFragment

    /**
     * Logs a tab event named after the item type at the clicked position, under the given screen
     * name.
     */
    private fun sendTabNdsEvent(ndsScreen: String, position: Int) {
        when (adapter.getItemType(position)) {
            PhotoViewPagerItemType.PHOTO -> {
                Nds.event(ndsScreen, "nor", "tab_all")
            }

            PhotoViewPagerItemType.ALBUM -> {
                Nds.event(ndsScreen, "nor", "tab_album")
            }

            PhotoViewPagerItemType.PEOPLE -> {
                Nds.event(ndsScreen, "nor", "tab_people")
            }

            PhotoViewPagerItemType.PLACE -> {
                Nds.event(ndsScreen, "nor", "tab_location")
            }

            PhotoViewPagerItemType.THEME -> {
                Nds.event(ndsScreen, "nor", "tab_theme")
            }
        }
    }

    companion object {
        private const val PHOTO_TAB_ITEM_TYPE = "photo_tab_item_type"
        private const val PHOTO_DAILY_HEADER_ID = "photo_daily_header_id"
        private const val ALBUM = "album"
        private const val START_STARRED_ALBUM = "start_starred_album"

        /**
         * Packs the starting tab, daily header id, album and starred flag into arguments;
         * initViewPager reads them back with the same defaults.
         */
        @JvmStatic
        fun newInstance(tabItemType: PhotoViewPagerItemType = PhotoViewPagerItemType.PHOTO, dailyHeaderId: Long = -1, album: Album? = null, isStartAlbum: Boolean = false) =
            PhotoViewPagerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PHOTO_TAB_ITEM_TYPE, tabItemType)
                    putLong(PHOTO_DAILY_HEADER_ID, dailyHeaderId)
                    putParcelable(ALBUM, album)
                    putBoolean(START_STARRED_ALBUM, isStartAlbum)
                }
            }

        /**
         * A click logs an upload event and opens the upload bottom sheet. The controller is built
         * on fragment.binding.root, so it may only be created after the binding is inflated.
         */
        private fun createFloatingButtonController(fragment: PhotoViewPagerFragment): FloatingButtonController {
            return FloatingButtonController(fragment.layoutInflater, fragment.binding.root).apply {
                setOnClickListener {
                    Nds.event(fragment.ndsScreen, "nor", "upload")
                    fragment.showUploadBottomSheet()
                }
            }
        }
    }
}
