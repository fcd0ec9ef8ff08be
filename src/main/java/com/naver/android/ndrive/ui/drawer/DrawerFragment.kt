/*
 * Drives the app's navigation drawer: a RecyclerView of header items, categories and banners, plus
 * fixed buttons for file clean, inbox, device photos and trashcan, and a swipeable bottom banner.
 * Clicks either start an activity directly or ask a view model for data, and a LiveData observer
 * then acts on the reply. The family, trashcan and user-info view models are scoped to the parent
 * fragment, the navigation view model to the activity, and the drawer view model to this fragment.
 * The trashcan count is stored in BadgePreferences, so the badge can be redrawn on resume without
 * a new request.
 */
package com.naver.android.ndrive.ui.drawer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.swipe.SwipeView
import com.naver.android.ndrive.core.BaseDrawerFragment
import com.naver.android.ndrive.core.CoreActivity
import com.naver.android.ndrive.core.NavigationViewModel
import com.naver.android.ndrive.core.ResourceIds
import com.naver.android.ndrive.data.model.banner.BannerLinkUtils
import com.naver.android.ndrive.data.model.family.FamilyStorageViewModel
import com.naver.android.ndrive.data.model.user.UserInfoViewModel
import com.naver.android.ndrive.ui.alarm.AlarmActivity
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.drawer.adapter.DrawerAdapter
import com.naver.android.ndrive.ui.drawer.adapter.DrawerCategories
import com.naver.android.ndrive.ui.drawer.adapter.item.DrawerBanner
import com.naver.android.ndrive.ui.drawer.adapter.item.DrawerCategory
import com.naver.android.ndrive.ui.drawer.adapter.item.DrawerHeaderItemType
import com.naver.android.ndrive.ui.drawer.adapter.item.DrawerItem
import com.naver.android.ndrive.ui.drawer.analytics.DrawerAnalytics
import com.naver.android.ndrive.ui.drawer.event.DrawerEvent
import com.naver.android.ndrive.ui.drawer.viewmodel.DrawerViewModel
import com.naver.android.ndrive.ui.family.FamilyManagementActivity
import com.naver.android.ndrive.ui.photo.device.DevicePhotoActivity
import com.naver.android.ndrive.ui.setting.SettingActivity
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.naver.android.ndrive.ui.together.InviteActivity
import com.naver.android.ndrive.ui.trash.SettingTrashActivity
import com.naver.android.ndrive.ui.trashcan.TrashcanViewModel
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.login.LoginManager as LoginInfoLauncher
import com.shared.android.base.BaseActivity
import com.shared.android.common.config.banner.BannerPlacement
import com.shared.android.common.event.bus.EventPoster
import com.shared.android.common.navigation.StorageNavigator
import com.shared.android.common.preference.BadgePreferences
import com.shared.android.common.preference.UserPreferences
import com.shared.android.common.ui.banner.binder.BannerBinder
import com.shared.android.common.ui.support.fragment.ext.activitySafely

class DrawerFragment : BaseDrawerFragment() {
    /**
     * Scoped to the parent fragment, so its state is shared with that parent's other children; the
     * family requests made here come back through the observers in observeFamilyData.
     */
    private val familyStorageViewModel: FamilyStorageViewModel by viewModels({ requireParentFragment() })
    /**
     * Activity-scoped; here it is used only to close the drawer after some screens are launched.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val drawerViewModel: DrawerViewModel by viewModels()
    private val trashcanViewModel: TrashcanViewModel by viewModels({ requireParentFragment() })
    private val userInfoViewModel: UserInfoViewModel by viewModels({ requireParentFragment() })
    /**
     * Assigned in setupRecyclerView; the observers and item clicks use it, so they must not run
     * before that call.
     */
    private lateinit var drawerAdapter: DrawerAdapter
    /**
     * Looked up on first use, which happens during view setup while the fragment is attached.
     */
    private val badgePreferences: BadgePreferences by lazy {
        BadgePreferences.getInstance(activity)
    }

    /**
     * The order matters: the adapter must exist before the observers are registered, because they
     * write into drawerAdapter, and loadCategories comes last so its result reaches an observer
     * that is already registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupButtons()
        setupBanner()
        observeViewModels()
        loadCategories()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and registered again on the next onViewCreated.
     */
    private fun observeViewModels() {
        observeFamilyData()
        observeDrawerViewModel()
        observeFileCount()
        observeUserInfoEvents()
    }

    // 패밀리: 이벤트 구독
    private fun observeFamilyData() {
        // A non-null invitation opens the invite screen with its url and imageUrl, then closes the
        // drawer and logs the event; null values are ignored.
        familyStorageViewModel.familyInvitationInfo.observe(viewLifecycleOwner, Observer { familyInvitationInfo ->
            familyInvitationInfo?.let {
                startActivity(InviteActivity.createIntent(requireActivity(), it.url, it.imageUrl))
                navigationViewModel.closeDrawer()
                DrawerAnalytics.sendEventFamilyInvitation()
            }
        })
        // The storage info object is passed whole to the management screen; null values are
        // ignored.
        familyStorageViewModel.familyStorageInfo.observe(viewLifecycleOwner, Observer { familyStorageInfo ->
            familyStorageInfo?.let {
                startActivity(FamilyManagementActivity.createIntent(requireActivity(), it))
                navigationViewModel.closeDrawer()
                DrawerAnalytics.sendEventFamilyManagement()
            }
        })
        // After a sync, the user info is refreshed and the user is offered an invitation;
        // confirming calls requestFamilyInvitationInfo, whose result comes back through the
        // familyInvitationInfo observer above and opens InviteActivity.
        familyStorageViewModel.syncSignal.observe(viewLifecycleOwner, Observer {
            fetchUserInfo() // 최신 정보 조회 요청하고
            showFamilyMemberEmptyDialog()
        })
        // The error toast is shown only when the host activity is a BaseActivity; the error code
        // is reported as a MAPI server error.
        familyStorageViewModel.errorSignal.observe(viewLifecycleOwner, Observer { errorInfo ->
            errorInfo?.let {
                if (requireActivity() is BaseActivity) {
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.MAPI, it.code)
                }
            }
        })
    }

    private fun observeFileCount() {
        // Counts produced by fetchFileCount arrive here; updateTrashcanBadge both stores and shows
        // them.
        trashcanViewModel.fileCount.observe(viewLifecycleOwner, Observer { fileCount ->
            updateTrashcanBadge(fileCount)
        })
    }

    private fun observeUserInfoEvents() {
        userInfoViewModel.eventSignal.observe(viewLifecycleOwner, Observer { event ->
            when(event) {
                // UPDATE redraws every adapter row so the header picks up the refreshed user info;
                // any other event value does nothing.
                UserInfoViewModel.UserInfoEvent.UPDATE -> drawerAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * The two family entries don't navigate directly: they only send a request, and the screen
     * opens when the matching LiveData in observeFamilyData emits.
     */
    private fun onHeaderItemClick(headerItemType: DrawerHeaderItemType) {
        when (headerItemType) {
            DrawerHeaderItemType.USER_PROFILE -> openUserProfile()
            DrawerHeaderItemType.ALARM -> openAlarm()
            DrawerHeaderItemType.SETTING -> openSetting()
            DrawerHeaderItemType.PAYMENT_PURCHASE -> openPaymentPurchase()
            DrawerHeaderItemType.STORAGE_SETTING -> openUpgradeSpace()
            DrawerHeaderItemType.FAMILY_SHARE_INVITATION -> requestFamilyInvitation()
            DrawerHeaderItemType.FAMILY_SHARE_MANAGEMENT -> requestFamilyStorage()
            DrawerHeaderItemType.STORAGE_CLEAN -> openCleanup()
        }
    }

    private fun onBannerClick(banner: DrawerBanner) {
        showBannerLink(banner.linkUrl)
    }

    /**
     * Each category carries its own ready-made intent; the slide animation is applied right after
     * the launch, and the drawer stays open.
     */
    private fun onCategoryClick(category: DrawerCategory) {
        activitySafely()?.run {
            this@DrawerFragment.startActivity(category.activityIntent)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }

    private fun openUserProfile() {
        // The whole block is skipped when activitySafely() gives null, and so is every other
        // activitySafely()?.run block in this class, including its analytics call.
        activitySafely()?.run {
            LoginInfoLauncher.getInstance().requestLoginInfoActivity(this)
            DrawerAnalytics.sendEventUserProfile()
        }
    }

    private fun openAlarm() {
        activitySafely()?.run {
            this@DrawerFragment.startActivity(AlarmActivity.createIntent(this))
            navigationViewModel.closeDrawer()
            DrawerAnalytics.sendEventAlarm()
        }
    }

    /**
     * Handed to StorageNavigator; unlike alarm and setting, the drawer is not closed here, and the
     * same holds for openUpgradeSpace.
     */
    private fun openPaymentPurchase() {
        activitySafely()?.run {
            StorageNavigator.showPaymentPurchase(this)
            DrawerAnalytics.sendEventPaymentPurchase()
        }
    }

    private fun openSetting() {
        activitySafely()?.run {
            this@DrawerFragment.startActivity(SettingActivity.createIntent(this))
            navigationViewModel.closeDrawer()
            DrawerAnalytics.sendEventSetting()
        }
    }

    private fun openUpgradeSpace() {
        activitySafely()?.run {
            StorageNavigator.openUpgradeSpaceUrl(this)
            DrawerAnalytics.sendEventStorageInfoDetails()
        }
    }

    // Family:Storage 초대 요청
    private fun requestFamilyInvitation() {
        familyStorageViewModel.requestFamilyInvitationInfo()
    }

    // 패밀리:Storage 관리 요청
    private fun requestFamilyStorage() {
        familyStorageViewModel.requestFamilyStorageInfo()
    }

    /**
     * Shared by the STORAGE_CLEAN header item and the file clean button; no analytics event is
     * sent.
     */
    private fun openCleanup() {
        activitySafely()?.run {
            this@DrawerFragment.startActivity(CleanupMainActivity.createIntent(this))
            navigationViewModel.closeDrawer()
        }
    }

    private fun showFamilyMemberEmptyDialog() {
        // Cancel only dismisses the dialog; OK sends the same invitation request as the header's
        // invitation item.
        AlertDialog.Builder(requireContext())
                .setMessage(R.string.drawer_dialog_storage_member_empty)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                    familyStorageViewModel.requestFamilyInvitationInfo()
                }
                .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drawer, container, false)
    }

    /**
     * Marks the file clean feature as seen, then redraws the icon so the "new" variant is replaced
     * by the regular one.
     */
    private fun onFileCleanClicked() {
        badgePreferences.setIsShownFileClean(true)
        updateFileCleanButton()
    }

    private fun showFileCleanNotAvailable() {
        activitySafely()?.run {
            AlertDialog.Builder(this)
                    .setMessage(R.string.drawer_file_clean_not_available_message)
                    .setPositiveButton(R.string.dialog_button_ok, null)
                    .show()
        }
    }

    /**
     * Dispatches on the runtime type of the item; a DrawerItem of any other type is ignored.
     */
    private fun createItemClickListener(): ((DrawerItem) -> Unit) {
        return { item ->
            when (item) {
                is DrawerHeaderItemType -> onHeaderItemClick(item)
                is DrawerCategory -> onCategoryClick(item)
                is DrawerBanner -> onBannerClick(item)
            }
        }
    }

    private fun updateFileCleanButton() {
        // Only the top compound drawable is set; the left, right and bottom slots are cleared with
        // 0.
        requireView().findViewById<TextView>(ResourceIds.id.fileCleanButton).setCompoundDrawablesWithIntrinsicBounds(0, getFileCleanDrawableRes(), 0, 0)
    }

    @DrawableRes
    private fun getFileCleanDrawableRes(): Int {
        // False until onFileCleanClicked stores true; after that the regular selector is used.
        return if (badgePreferences.isShownFileClean) {
            R.drawable.drawer_file_clean_selector
        } else {
            R.drawable.drawer_file_clean_new_selector
        }
    }

    private fun showBannerLink(linkUrl: String) {
        activitySafely()?.run {
            BannerLinkUtils.showBannerLink(activity, linkUrl)
        }
    }

    /**
     * Re-applies the last stored count, so the badge is restored without a network request.
     */
    override fun onResume() {
        super.onResume()
        refreshTrashcanBadge()
    }

    private fun setupRecyclerView() {
        // The click listener built here routes every adapter click through
        // createItemClickListener.
        drawerAdapter = DrawerAdapter(createItemClickListener())
        requireView().findViewById<RecyclerView>(ResourceIds.id.drawerRecyclerView).run {
            adapter = drawerAdapter
            layoutManager = LinearLayoutManager(activity)
        }
    }

    private fun setupButtons() {
        setupFileCleanButton()
        setupInboxButton()
        setupDevicePhotoButton()
        setupTrashcanButton()
    }

    private fun setupBanner() {
        val bannerBinder = BannerBinder()
        // Banner clicks go through showBannerLink, the same path used by drawer banner items.
        val bannerLayout = requireView().findViewById<SwipeView>(ResourceIds.id.bannerLayout)
        bannerBinder.bindBanner(bannerLayout, BannerPlacement.DRAWER_BOTTOM_BANNER) { linkUrl: String -> showBannerLink(linkUrl) }
    }

    private fun setupFileCleanButton() {
        // Before migration the button is dimmed, gets a fixed icon and only shows a not-available
        // dialog; after migration it uses the badge-aware icon and opens cleanup.
        if (UserPreferences.getInstance(activity).isDoneMigration) {
            val fileCleanButton: TextView = requireView().findViewById(ResourceIds.id.fileCleanButton)
            fileCleanButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_22))
            updateFileCleanButton()
            fileCleanButton.setOnClickListener {
                // The badge is marked as seen before navigating, so the icon is already updated
                // when the user comes back.
                onFileCleanClicked()
                openCleanup()
            }
        } else {
            val fileCleanButton = requireView().findViewById<TextView>(ResourceIds.id.fileCleanButton)
            fileCleanButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_22_alpha_40))
            fileCleanButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_fileset_sel, 0, 0)
            fileCleanButton.setOnClickListener { showFileCleanNotAvailable() }
        }
    }

    private fun setupInboxButton() {
        requireView().findViewById<TextView>(ResourceIds.id.inboxButton).setOnClickListener {
            activitySafely()?.run {
                this@DrawerFragment.startActivity(StorageActivity.createIntent(this))
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
        }
    }

    private fun setupDevicePhotoButton() {
        requireView().findViewById<TextView>(ResourceIds.id.devicePhotoButton).setOnClickListener {
            activitySafely()?.run {
                this@DrawerFragment.startActivity(DevicePhotoActivity.createIntent(this))
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
        }
    }

    private fun setupTrashcanButton() {
        requireView().findViewById<TextView>(ResourceIds.id.trashcanButton).setOnClickListener {
            activitySafely()?.run {
                // Request code 68 is matched in onActivityResult to refresh the badge after the
                // trash screen closes.
                this@DrawerFragment.startActivityForResult(SettingTrashActivity.createIntent(this), 68)
                navigationViewModel.closeDrawer()
            }
        }
    }

    private fun observeDrawerViewModel() {
        // Each emitted list replaces the adapter's categories; null is ignored.
        drawerViewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            categories?.run {
                drawerAdapter.setCategories(categories)
            }
        })
        drawerViewModel.eventSignal.observe(viewLifecycleOwner, Observer { event ->
            event?.let {
                when (it) {
                    // REFRESH_TRASHCAN_BADGE doesn't touch the view directly: it triggers a fetch,
                    // and the result comes back through observeFileCount.
                    DrawerEvent.REFRESH_CATEGORY -> drawerAdapter.notifyDataSetChanged()
                    DrawerEvent.REFRESH_TRASHCAN_BADGE -> fetchFileCount()
                }
            }
        })
    }

    private fun loadCategories() {
        activitySafely()?.run {
            // The category list is built from the host activity and passed to the view model,
            // which publishes it through categories.
            drawerViewModel.fetchCategories(DrawerCategories.getCategories(this))
        }
    }

    private fun refreshTrashcanBadge() {
        // Uses the count saved by the last updateTrashcanBadge call.
        updateTrashcanBadge(BadgePreferences.getInstance(activity).trashcanFileCount)
    }

    /**
     * The count is saved before anything is shown, so onResume can restore it. For example, 0
     * hides the badge, 7 shows "7" with no padding, 42 shows "42" with padding, 99 shows "99", and
     * 150 shows "99+".
     */
    private fun updateTrashcanBadge(fileCount: Int) {
        BadgePreferences.getInstance(activity).trashcanFileCount = fileCount
        val empty = fileCount == 0
        if (empty) {
            requireView().findViewById<TextView>(ResourceIds.id.trashcanBadge).visibility = View.GONE
        } else if (!empty) {
            val countStr = fileCount.toString()
            // Counts of TRASHCAN_BADGE_LIMIT_SHOW_COUNT (100) or more are capped to the fixed
            // "99+" label.
            val showCount = if (fileCount < TRASHCAN_BADGE_LIMIT_SHOW_COUNT) countStr else TRASHCAN_BADGE_MAX_SHOW_COUNT
            requireView().findViewById<TextView>(ResourceIds.id.trashcanBadge).apply {
                text = showCount
                updateTrashcanBadgePadding(fileCount)
                visibility = View.VISIBLE
            }
        }
    }

    private fun updateTrashcanBadgePadding(fileCount: Int) {
        // Two-digit and larger counts (10 or more) get horizontal padding from
        // drawer_trashcan_badge_padding to widen the badge; for 9 the padding is 0, for 10 it is
        // the dimension value.
        val paddingPixel = if (fileCount >= TRASHCAN_BADGE_PADDING_MIN_COUNT) resources.getDimension(R.dimen.drawer_trashcan_badge_padding).toInt() else 0
        requireView().findViewById<TextView>(ResourceIds.id.trashcanBadge).setPadding(paddingPixel, 0, paddingPixel, 0)
    }

    private fun fetchUserInfo() {
        activitySafely()?.run {
            // Only a CoreActivity host can fetch user info; with any other host the refresh is
            // skipped.
            if (this is CoreActivity) {
                userInfoViewModel.fetchUserInfo(this)
            }
        }
    }

    private fun fetchFileCount() {
        trashcanViewModel.fetchFileCount()
    }

    /**
     * Code 68 posts REFRESH_TRASHCAN_BADGE on the event bus instead of fetching directly, and is
     * not passed to super; every other code goes to the base implementation.
     * drawerViewModel.eventSignal reacts to this same event value by calling fetchFileCount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 휴지통 화면에서 돌아오면 휴지통 뱃지 갱신
        if (requestCode == 68) {
            EventPoster.post(DrawerEvent.REFRESH_TRASHCAN_BADGE)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The limit and the label go together: counts from 100 up show "99+". The padding threshold of
     * 10 marks where the badge text reaches two digits.
     */
    companion object {
        const val TRASHCAN_BADGE_LIMIT_SHOW_COUNT = 100
        const val TRASHCAN_BADGE_MAX_SHOW_COUNT = "99+"
        const val TRASHCAN_BADGE_PADDING_MIN_COUNT = 10
    }
}
