/*
 * Shows the app's drawer menu as a bottom sheet that opens fully expanded, listing header actions,
 * menu categories and banners in one RecyclerView. onViewCreated builds the list and banner,
 * attaches LiveData observers, registers the vault password result listener and only then fires
 * the data requests. Their results come back through the observers, which either refresh the
 * adapter or open a screen and dismiss the sheet. Most click handlers start an activity directly.
 * Family-share and vault actions instead go through view models or child fragments, and their
 * outcome arrives later through an observer or a fragment result.
 */
package com.naver.android.ndrive.ui.drawer.presentor.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.naver.android.ndrive.common.banner.binder.BannerUiBinder
import com.naver.android.ndrive.core.databinding.FragmentDrawerDialogBinding
import com.naver.android.ndrive.data.UserInfoViewModel
import com.naver.android.ndrive.data.model.event.EventSchemeSupport
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.data.model.family.FamilyStorageViewModel
import com.naver.android.ndrive.model.banner.BannerType
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.SystemBarUtils
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusFeature
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.drawer.data.model.MenuBannerItem
import com.naver.android.ndrive.ui.drawer.data.model.MenuCategoryItem
import com.naver.android.ndrive.ui.drawer.data.model.MenuHeaderItem
import com.naver.android.ndrive.ui.drawer.data.repository.MenuRepository
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.drawer.presentor.model.MenuEvent
import com.naver.android.ndrive.ui.drawer.presentor.util.DrawerNds
import com.naver.android.ndrive.ui.invite.InviteActivity
import com.naver.android.ndrive.ui.notification.NotificationListActivity
import com.naver.android.ndrive.ui.setting.SettingActivity
import com.naver.android.ndrive.ui.setting.SettingVaultActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageGuideActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementActivity
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.SpaceUtils
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class MenuFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; any access before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDrawerDialogBinding
    /**
     * Assigned in setupDrawerList, which must run before observeViewModels because every observer
     * dereferences this adapter.
     */
    private lateinit var drawerAdapter: MenuAdapter

    /**
     * These lazy delegates call requireContext on first access, so they may only be read while the
     * fragment is attached.
     */
    private val badgePreferences: BadgePreferences by lazy {
        BadgePreferences.getInstance(requireContext())
    }

    private val userPreferences: UserPreferences by lazy {
        UserPreferences.getInstance(requireContext())
    }

    private val settingsPreferences: SettingsPreferences by lazy {
        SettingsPreferences.getInstance(requireContext())
    }

    private val userPreferencesProduct: UserPreferences.Product by lazy {
        UserPreferences.getProduct(requireContext())
    }

    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy {
        NewFeaturePreferencesRepository(requireContext().newFeaturePreferencesDataStore)
    }

    /**
     * Scoped to this fragment and built by the factory; openVault reads its enabled flag and
     * status after requestVaultInfo has asked for them.
     */
    private val vaultViewModel: VaultViewModel by viewModels { VaultViewModel.factory }

    private val drawerViewModel: MenuViewModel by viewModels()

    /**
     * 가족공유
     */
    private val familyStorageViewModel: FamilyStorageViewModel by viewModels()

    /**
     * 사용자 정보
     */
    private val userInfoViewModel: UserInfoViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here because onCreate runs before onCreateDialog, which reads it
        // back through theme.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Forces the sheet open on every show; otherwise BottomSheetDialog would first show
            // only its peek height.
            setOnShowListener { dialogInterface ->
                expandBottomSheet(dialogInterface)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDrawerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupDrawerList runs before observeViewModels so the adapter exists before any observer
        // can touch it.
        initNavigationBar()
        setupDrawerList()
        bindBanner()
        observeViewModels()
        // The listener is registered before any click can add the vault password fragment, so its
        // result is never missed.
        registerVaultResultListener()

        // request data
        fetchMenuCategories()
        requestQuota()
        requestVaultInfo()
        updateTooltips()

        // Sent on every view creation so that other screens refresh badge counts that opening the
        // menu may have changed.
        sendBadgeUpdateBroadcast()
    }

    private fun initNavigationBar() {
        // The dialog or its window can be null, in which case the navigation bar is left
        // untouched.
        dialog?.window?.let { window ->
            SystemBarUtils.initNavigationBar(window, context)
        }
    }

    private fun bindBanner() {
        BannerUiBinder()
            .bindBanner(binding.banner.bannerLayout, BannerType.DRAWER_BOTTOM_BANNER) { banner ->
                val linkUrl = banner.linkUrl ?: return@bindBanner
                DrawerNds.sendEventBannerClicked(banner)
                openBannerLink(linkUrl)
                dismiss()
            }
    }

    private fun setupDrawerList() {
        // Routes every list click by item type. Header items each map to one action, and category
        // items log an event and then open their own intent.
        drawerAdapter = MenuAdapter { drawerItem ->
            when (drawerItem) {
                is MenuHeaderItem -> when (drawerItem) {
                    MenuHeaderItem.USER_PROFILE -> openUserProfile()
                    MenuHeaderItem.ALARM -> openNotifications()
                    MenuHeaderItem.SETTING -> openSettings()
                    MenuHeaderItem.PAYMENT_PURCHASE -> openPaymentPurchase()
                    MenuHeaderItem.PAYMENT_AGREEMENT -> openPaymentAgreement()
                    MenuHeaderItem.PAYMENT_AGREEMENT_PREVIOUS -> openPreviousPaymentAgreement()
                    MenuHeaderItem.STORAGE_SETTING -> openMySubscription()
                    MenuHeaderItem.FAMILY_SHARE_INVITATION -> openShareStorageGuide()
                    MenuHeaderItem.FAMILY_SHARE_MANAGEMENT -> openFamilyShareManagement()
                    MenuHeaderItem.STORAGE_CLEAN -> openStorageCleanup()
                }

                is MenuCategoryItem -> {
                    // Logging and side effects run first. PHOTOBOOK, POINT and TRANSFER_LIST then
                    // still fall through to the shared startActivity below.
                    when (drawerItem.screenType) {
                        DrawerScreenType.POINT -> DrawerNds.sendEventMyPointBox()
                        DrawerScreenType.TRANSFER_LIST -> DrawerNds.sendEventTransferList()
                        DrawerScreenType.LINK_OGQ_PHOTOBOOK -> launchPhotoBookLink()
                        DrawerScreenType.VAULT -> openVault()
                        else -> { }
                    }
                    // VAULT is excluded because openVault works asynchronously on this fragment's
                    // lifecycleScope and childFragmentManager, so the sheet must not be dismissed
                    // here.
                    if (drawerItem.screenType != DrawerScreenType.VAULT) {
                        // With no activity the intent is skipped, but the sheet is still
                        // dismissed.
                        activity?.startActivity(drawerItem.activityIntent)
                        dismiss()
                    }
                }

                is MenuBannerItem -> onBannerItemClicked(drawerItem)
            }
        }

        binding.drawerRecyclerView.adapter = drawerAdapter
        binding.drawerRecyclerView.layoutManager = LinearLayoutManager(activity)
    }

    private fun launchPhotoBookLink() {
        DrawerNds.sendEventOgqPhotoBook()
        // Clears the photo book red dot in the background, while the click handler goes on to open
        // the item's intent.
        lifecycleScope.launch {
            newFeaturePrefs.hidePhotoBookProfileRedDot()
        }
    }

    private fun observeViewModels() {
        observeFamilyStorage()
        observeCategoriesAndEvents()
        observeUserResponse()
        observeQuotaResponse()
    }

    private fun observeQuotaResponse() {
        // Redraws the whole list whenever a quota or user-info request succeeds; the emitted value
        // itself is ignored.
        userInfoViewModel.onQuotaResponseSuccess.observe(viewLifecycleOwner) {
            drawerAdapter.notifyDataSetChanged()
        }
    }

    private fun observeUserResponse() {
        userInfoViewModel.onUserResponseSuccess.observe(viewLifecycleOwner) {
            drawerAdapter.notifyDataSetChanged()
        }
    }

    private fun observeCategoriesAndEvents() {
        drawerViewModel.categories.observe(viewLifecycleOwner) { categories ->
            categories?.let { drawerAdapter.categories = it }
        }

        drawerViewModel.eventSignal.observe(viewLifecycleOwner) { event ->
            when (event) {
                // REFRESH_CATEGORY redraws the current categories without replacing them; DISMISS
                // closes the sheet.
                MenuEvent.REFRESH_CATEGORY -> drawerAdapter.notifyDataSetChanged()
                MenuEvent.DISMISS -> dismiss()
            }
        }
    }

    private fun observeFamilyStorage() {
        // Emits after requestFamilyInvitationInfo, which is called from the positive button of
        // showStorageMemberEmptyDialog. A non-null value opens the invite screen with its url and
        // imageUrl.
        familyStorageViewModel.familyInvitationInfo.observe(viewLifecycleOwner) { familyInvitationInfo ->
            familyInvitationInfo?.let {
                startActivity(InviteActivity.createIntent(requireActivity(), it.url, it.imageUrl))
                dismiss()
                DrawerNds.sendEventFamilyInvitation()
            }
        }

        // Emits after openFamilyShareManagement asks for storage info. A non-null value opens the
        // management screen with it and then closes the menu.
        familyStorageViewModel.familyStorageInfo.observe(viewLifecycleOwner) { initializeDataModel ->
            initializeDataModel?.let {
                ShareStorageManagementActivity.startActivity(requireActivity(), it)
                dismiss()
                DrawerNds.sendEventFamilyManagement()
            }
        }

        // On sync, user info and quota are refreshed and the user is asked whether to invite a
        // family member.
        familyStorageViewModel.syncSignal.observe(viewLifecycleOwner) {
            requestUserInfo()
            showStorageMemberEmptyDialog()
        }

        familyStorageViewModel.errorSignal.observe(viewLifecycleOwner) {
            // A null error is ignored, and a toast with the error code is shown only when the host
            // activity is a BaseActivity.
            if (it != null) {
                if (requireActivity() is BaseActivity) {
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.MAPI, it.code)
                }
            }
        }
    }

    private fun onBannerItemClicked(banner: MenuBannerItem) {
        openBannerLink(banner.linkUrl)
        dismiss()
    }

    @SuppressLint("RestrictedApi")
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // The cast relies on onCreateDialog always returning a BottomSheetDialog. If the
        // design_bottom_sheet container is not found, the sheet is left at its default state.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return

        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun registerVaultResultListener() {
        // Listens on childFragmentManager, the same manager openVault adds
        // VaultPasswordHostFragment to. The listener is tied to the view lifecycle, so it is
        // dropped with the view.
        childFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.ENTER_VAULT.requestKey,
            viewLifecycleOwner,
        ) { _, result ->
            val verifyResult = result.getBoolean("verifyResult")
            // getBoolean returns false when the key is missing, so only an explicit true opens the
            // vault folder; a failed or cancelled check does nothing.
            if (verifyResult) {
                context?.let {
                    startActivity(VaultFolderActivity.createIntent(it))
                }
            }
        }
    }

    /**
     * 정기결제 이용동의
     */
    private fun openPaymentAgreement() {
        activity?.let {
            SpaceUtils.showPaymentAgreementCheckIfOverQuota(it, "pay.storage")
        }
        dismiss()
    }

    /**
     * 알림 화면 이동
     */
    private fun openNotifications() {
        if (activity != null) {
            val notificationIntent = Intent(context, NotificationListActivity::class.java)
            startActivity(notificationIntent)
            DrawerNds.sendEventAlarm()
        }
        dismiss()
    }

    /**
     * 배너 링크 열기
     */
    private fun openBannerLink(url: String) {
        activity?.let {
            EventSchemeSupport.showBannerLink(it, url)
        }
    }

    /**
     * 가족공유 멤버 없을 때 안내 다이얼로그 표시
     */
    private fun showStorageMemberEmptyDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setMessage(R.string.drawer_dialog_storage_member_empty)
        builder.setNegativeButton(R.string.dialog_button_cancel, null)
        builder.setPositiveButton(
            R.string.dialog_button_ok,
        ) { _, _ ->
            familyStorageViewModel.requestFamilyInvitationInfo()
        }
        builder.show()
    }

    /**
     * 가족공유 가이드 화면 이동
     */
    private fun openShareStorageGuide() {
        // Unlike most header actions, this one does not dismiss the sheet.
        ShareStorageGuideActivity.startActivity(context)
    }

    /**
     * 가족공유 관리 요청
     */
    private fun openFamilyShareManagement() {
        // No navigation happens here; the familyStorageInfo observer opens the screen once the
        // data arrives.
        familyStorageViewModel.requestFamilyStorageInfo()
    }

    /**
     * 저장공간 클린업 이동
     */
    private fun openStorageCleanup() {
        activity?.let {
            val cleanupIntent = CleanupMainActivity.createIntent(it)
            startActivity(cleanupIntent)
        }
        dismiss()
    }

    /**
     * 유저 프로필 클릭
     */
    private fun openUserProfile() {
        // The sheet stays open after the login info screen is started.
        activity?.let {
            NaverLogin.requestLoginInfoActivity(it)
            DrawerNds.sendEventUserProfile()
        }
    }

    /**
     * 추가구매
     */
    private fun openPaymentPurchase() {
        activity?.let {
            SpaceUtils.showPaymentPurchase(it)
        }
        dismiss()
    }

    /**
     * 이전 정기결제 이용동의
     */
    private fun openPreviousPaymentAgreement() {
        activity?.let {
            SpaceUtils.showPreviousPaymentAgreement(it, "pay.storage")
        }
        dismiss()
    }

    /**
     * 설정 클릭
     */
    private fun openSettings() {
        activity?.let {
            val settingsIntent = Intent(it, SettingActivity::class.java)
            startActivity(settingsIntent)
            DrawerNds.sendEventSetting()
        }
        dismiss()
    }

    /**
     * 내 요금제 클릭
     */
    private fun openMySubscription() {
        activity?.let {
            SpaceUtils.showMySubscription(it)
        }
        dismiss()
    }

    /**
     * 저장공간 꽉찼어요 tooltip visibility
     */
    private fun updateAlmostFullTooltip() {
        val unusedSpace = settingsPreferences.unusedSpace
        // Both bounds are strict. For example, with a threshold of 1000, an unusedSpace of 500
        // sets the flag, while 0, 1000 or any larger value leaves it unchanged. The flag is only
        // ever set here, never cleared.
        if (0L < unusedSpace && unusedSpace < Firebase.remoteConfig.getLong("almostFullThreshold")) {
            userPreferences.isAlmostFullTooltipShown = true
        }
    }

    private fun sendBadgeUpdateBroadcast() {
        val context = requireContext()

        // 변경 될 수 있는 badge count를 전파한다.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("update_badge"))
    }

    private fun fetchMenuCategories() {
        activity?.let { drawerViewModel.fetchCategories(MenuRepository.getCategories(it)) }
    }

    /**
     * 만료일 tooltip visibility
     */
    private fun updateExpireTooltips() {
        // Without an expiry date no tooltip flag is touched.
        val expireDate = userPreferencesProduct.expireDate ?: return

        // 만료일 tooltip 여부
        val leftDays = TimeUnit.MILLISECONDS.toDays(
            Date().time - (expireDate.time + TimeUnit.DAYS.toMillis(1)),
        )
        // This check runs first, so a value of 0 marks the after-expiry tooltip for free users.
        // For everyone else it falls into the before-expiry range.
        if (leftDays == 0L && userPreferencesProduct.isFreeUser) {
            userPreferencesProduct.setAfterExpireTooltipShown()
        } else if (-7L <= leftDays && leftDays < 1L) {
            userPreferencesProduct.setBeforeExpireTooltipShown()
        } else if (1L <= leftDays && leftDays < 8L) {
            userPreferencesProduct.setAfterExpireTooltipShown()
        }
    }

    /**
     * 쿼터 조회
     */
    private fun requestQuota() {
        // The result arrives through onQuotaResponseSuccess, which redraws the list.
        userInfoViewModel.requestGetQuota()
    }

    private fun updateTooltips() {
        updateAlmostFullTooltip()
        updateExpireTooltips()
    }

    private fun requestUserInfo() {
        val activity = activity
        // When the host is not an NDriveBaseActivity, neither user info nor quota is requested.
        if (activity is NDriveBaseActivity) {
            userInfoViewModel.requestGetRegisterUserInfo()
            requestQuota()
        }
    }

    private fun requestVaultInfo() {
        vaultViewModel.requestInfo()
    }

    private fun openVault() {
        DrawerNds.sendEventVault()
        // The block waits until the fragment is resumed. Because it runs on this fragment's scope,
        // it stops if the sheet is destroyed first.
        lifecycleScope.launchWhenResumed {
            // The red dot is cleared before any status check, so it is hidden whatever path
            // follows.
            newFeaturePrefs.hideVaultProfileRedDot()

            val status = vaultViewModel.getAvailableStatus()
            // isEnabled is compared to true, so a null result counts as not enabled.
            if (vaultViewModel.isEnabled() == true &&
                (status == VaultStatus.REQUIRE_PAY || status == VaultStatus.REQUIRE_UPGRADE)
            ) {
                // An enabled vault that needs payment or an upgrade shows the Plus sheet first.
                // The lambda passed to it adds the password fragment, the same way as the enabled
                // path below.
                PlusBottomSheetDialogFragment.show(
                    childFragmentManager,
                    PlusFeature.VAULT,
                ) {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(
                        VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.ENTER_VAULT),
                        "VaultPasswordVerifyHostFragment",
                    )
                    transaction.commit()
                }
                return@launchWhenResumed
            }

            // The password fragment reports back through registerVaultResultListener, which opens
            // VaultFolderActivity on success.
            if (vaultViewModel.isEnabled() == true) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(
                    VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.ENTER_VAULT),
                    "VaultPasswordVerifyHostFragment",
                )
                transaction.commit()
            } else if (status == VaultStatus.AVAILABLE) {
                // vault 첫 진입
                val settingIntent = Intent(context, SettingActivity::class.java)
                settingIntent.putExtra(
                    "extraNextSettingsActivity",
                    SettingVaultActivity::class.java.name,
                )
                startActivity(settingIntent)
            } else {
                // In every other status the Plus sheet is shown with no follow-up action.
                PlusBottomSheetDialogFragment.show(
                    childFragmentManager,
                    PlusFeature.VAULT,
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Any existing menu under the class-name tag is removed in the same transaction that
            // adds the new one, so at most one instance is kept under that tag.
            val transaction = fragmentManager.beginTransaction()
            fragmentManager.findFragmentByTag(MenuFragment::class.java.name)
                ?.let { prev ->
                    transaction.remove(prev)
                }
            transaction.add(MenuFragment(), MenuFragment::class.java.name)
            // This commit is allowed even after the host's state is saved, but the change can then
            // be lost if the state is restored.
            transaction.commitAllowingStateLoss()
        }
    }
}
