/*
 * A bottom-sheet drawer that lists header actions, categories and banners in one RecyclerView and
 * routes each tap to an activity, a payment flow, a family-storage request or a vault gate. Taps
 * reach the handlers through DrawerAdapter's click listener and are dispatched by item type.
 * Fragment-scoped view models supply categories, quota, user and family data through LiveData
 * observers, and some taps resolve only when a later emission arrives. Most navigation ends in
 * dismiss(). The vault path keeps the sheet open because its password host and Plus sheet are
 * children of this fragment.
 */
package com.naver.android.ndrive.ui.drawer

import databinding.DrawerBottomSheetBinding
import drawerlist.DrawerAdapter
import drawerlist.DrawerCategories
import draweritem.DrawerBanner
import draweritem.DrawerCategory
import draweritem.DrawerHeaderItem
import draweritem.DrawerItem
import userinfo.UserResponse
import drawerevent.DrawerEvent
import eventlog.EventLogger
import banner.Banner
import banner.BannerPlacement

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.naver.android.base.BaseActivity
import com.naver.android.ndrive.common.banner.binder.BannerBinder
import com.naver.android.ndrive.core.UserInfoRequester
import com.naver.android.ndrive.data.UserInfoViewModel
import com.naver.android.ndrive.data.model.event.BannerLinks
import com.naver.android.ndrive.data.model.family.FamilyInvitationResponse
import com.naver.android.ndrive.data.model.family.FamilyStorageResponse
import com.naver.android.ndrive.data.model.family.FamilyStorageViewModel
import com.naver.android.ndrive.data.preferences.NewFeaturePreferences
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesStore
import com.naver.android.ndrive.data.preferences.VaultAvailableStatus
import com.naver.android.ndrive.nds.NdsProduct
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.ui.dialog.DialogUtils
import com.naver.android.ndrive.ui.dialog.ErrorToast
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusType
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.drawer.model.DrawerViewModel
import com.naver.android.ndrive.ui.invite.InviteActivity
import com.naver.android.ndrive.ui.notification.NotificationListActivity
import com.naver.android.ndrive.ui.setting.SettingActivity
import com.naver.android.ndrive.ui.setting.SettingVaultActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageGuideActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementActivity
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.PaymentUtils
import com.nhn.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.login.LoginManager

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class DrawerBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Removes any instance already attached under the class-name tag and adds a new one in the
         * same transaction, so at most one drawer is attached per FragmentManager.
         * commitAllowingStateLoss lets this run after the host has saved its state, at the cost of
         * the change being lost if that state is restored.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            DrawerBottomSheetDialogFragment().also {
                fragmentManager.run {
                    val transaction = beginTransaction()
                    findFragmentByTag(DrawerBottomSheetDialogFragment::class.java.name)?.let(transaction::remove)
                    transaction.add(it, DrawerBottomSheetDialogFragment::class.java.name)
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Each viewModels delegate here is scoped to this fragment, so its state lasts only as long as
     * this drawer instance.
     */
    private val drawerViewModel by viewModels<DrawerViewModel>()

    /**
     * Passed to DrawerAdapter in setupDrawerRecyclerView, so every row tap comes back through
     * handleDrawerItemClick.
     */
    private val drawerItemClickListener: (DrawerItem) -> Unit = { drawerItem ->
        handleDrawerItemClick(this, drawerItem)
    }

    private fun handleDrawerItemClick(fragment: DrawerBottomSheetDialogFragment, drawerItem: DrawerItem) {
        // Used as a statement, so a DrawerItem of any other type is ignored with no action.
        when (drawerItem) {
            is DrawerHeaderItem -> fragment.handleHeaderItem(drawerItem)
            is DrawerCategory -> fragment.handleDrawerCategory(drawerItem)
            is DrawerBanner -> fragment.handleDrawerBanner(drawerItem)
        }
    }

    private lateinit var binding: DrawerBottomSheetBinding
    private lateinit var drawerAdapter: DrawerAdapter

    private val familyStorageViewModel by viewModels<FamilyStorageViewModel>()
    private val userInfoViewModel by viewModels<UserInfoViewModel>()
    /**
     * Unlike the other view models, this one is built through VaultViewModel.factory.
     */
    private val vaultViewModel by viewModels<VaultViewModel> { VaultViewModel.factory }

    /**
     * The preference singletons are fetched with the application context, so they do not depend on
     * the fragment being attached, and each is built on first use.
     */
    private val badgePreferences: BadgePreferences by lazy {
        BadgePreferences.getInstance(NaverNDriveApplication.getContext())
    }
    private val userPreferences by lazy {
        UserPreferences.getInstance(NaverNDriveApplication.getContext())
    }
    private val settingsPreferences by lazy {
        SettingsPreferences.getInstance(NaverNDriveApplication.getContext())
    }
    private val userPreferencesProduct by lazy {
        UserPreferences.getProduct(NaverNDriveApplication.getContext())
    }
    private val newFeaturePrefs: NewFeaturePreferences by lazy {
        val appContext = NaverNDriveApplication.getContext()
        val newFeaturePreferencesDataStore = NewFeaturePreferencesStore.getNewFeaturePreferencesDataStore(appContext)
        NewFeaturePreferences(newFeaturePreferencesDataStore)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet's theme is set here, before onCreateDialog reads it through the theme
        // property.
        setStyle(STYLE_NORMAL, 2132083803)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Expansion has to wait for the show listener, because the sheet container view exists
            // only once the dialog is shown.
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DrawerBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be created before observeViewModels, because the observers call the
        // lateinit drawerAdapter when LiveData delivers a value.
        setupDrawerRecyclerView()
        bindBanner()
        observeViewModels()
        // The vault result listener is registered before any category can be tapped, so a password
        // result from the vault flow always has a receiver.
        listenVaultPasswordResult()
        // Categories are fetched after their observer is attached, and the list reaches the
        // adapter through onCategoriesChanged.
        fetchDrawerCategories()
        requestQuota()
        requestVaultInfo()
        updateTooltips()
        // Sends "update_badge" through LocalBroadcastManager each time the view is created, so
        // only receivers registered inside this process get it.
        sendBadgeUpdateBroadcast()
    }

    private fun bindBanner() {
        BannerBinder().bindBanner(
            binding.banner.bannerLayout,
            BannerPlacement.DRAWER_BOTTOM_BANNER,
            this::onBannerClicked,
        )
    }

    private fun onBannerClicked(banner: Banner) {
        // A banner with no link is ignored entirely: nothing is logged and the sheet stays open.
        val bannerLink = banner.linkUrl ?: return

        EventLogger.sendEventBannerClicked(banner)
        openBannerLink(bannerLink)
        dismiss()
    }

    private fun setupDrawerRecyclerView() {
        drawerAdapter = DrawerAdapter(drawerItemClickListener)
        binding.drawerRecyclerView.run {
            adapter = drawerAdapter
            layoutManager = LinearLayoutManager(activity)
        }
    }

    private fun observeViewModels() {
        observeFamilyViewModels()
        observeDrawerData()
        observeUserResponse()
        observeQuotaResponse()
    }

    private fun observeFamilyViewModels() {
        familyStorageViewModel.familyInvitationInfo.observe(viewLifecycleOwner, this::onFamilyInvitationInfo)
        familyStorageViewModel.familyStorageInfo.observe(viewLifecycleOwner, this::onFamilyStorageInfo)
        familyStorageViewModel.syncSignal.observe(viewLifecycleOwner, this::onSyncSignal)
        familyStorageViewModel.errorSignal.observe(viewLifecycleOwner, this::onErrorSignal)
    }

    private fun observeDrawerData() {
        drawerViewModel.categories.observe(viewLifecycleOwner, this::onCategoriesChanged)
        drawerViewModel.eventSignal.observe(viewLifecycleOwner, this::onDrawerEvent)
    }

    /**
     * A null emission leaves the adapter's current list unchanged.
     */
    private fun onCategoriesChanged(categories: List<DrawerCategory>?) {
        categories?.let(drawerAdapter::setCategories)
    }

    /**
     * REFRESH_CATEGORY redraws every row with the same list, and any other event is ignored.
     */
    private fun onDrawerEvent(event: DrawerEvent?) {
        if (event == DrawerEvent.REFRESH_CATEGORY) {
            drawerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Emitted after the positive button in showFamilyInvitationDialog triggers
     * requestFamilyInvitationInfo. Null values are skipped.
     */
    private fun onFamilyInvitationInfo(invitationInfo: FamilyInvitationResponse.FamilyInvitationInfo?) {
        invitationInfo ?: return

        startActivity(InviteActivity.createIntent(requireActivity(), invitationInfo.url, invitationInfo.imageUrl))
        dismiss()
        EventLogger.sendEventFamilyInvitation()
    }

    /**
     * Completes openFamilyManagement: the tap only requests the data, and the screen opens and the
     * sheet closes once this value arrives.
     */
    private fun onFamilyStorageInfo(familyStorageInfo: FamilyStorageResponse.FamilyStorageInfo?) {
        familyStorageInfo ?: return

        ShareStorageManagementActivity.startActivity(requireActivity(), familyStorageInfo)
        dismiss()
        EventLogger.sendEventFamilyManagement()
    }

    /**
     * After the sync signal, user info and quota are refreshed only when the host implements
     * UserInfoRequester, and then the invitation prompt is shown.
     */
    private fun onSyncSignal(unit: Unit) {
        requestRegisterUserInfoIfNeeded()
        showFamilyInvitationDialog()
    }

    private fun onErrorSignal(errorSignal: FamilyStorageViewModel.Error?) {
        // requireActivity throws if the fragment is detached when the signal arrives. The toast is
        // shown only when the host is a BaseActivity.
        if (errorSignal != null && requireActivity() is BaseActivity) {
            DialogUtils.showErrorToast(ErrorToast.Source.MAPI, errorSignal.code)
        }
    }

    private fun observeQuotaResponse() {
        userInfoViewModel.onQuotaResponseSuccess.observe(viewLifecycleOwner, this@DrawerBottomSheetDialogFragment::onQuotaResponseSuccess)
    }

    /**
     * Quota and user responses carry no data used here: both just redraw all rows so that the
     * adapter can rebind with the updated state.
     */
    private fun onQuotaResponseSuccess(context: Unit) {
        drawerAdapter.notifyDataSetChanged()
    }

    private fun observeUserResponse() {
        userInfoViewModel.onUserResponseSuccess.observe(viewLifecycleOwner, this@DrawerBottomSheetDialogFragment::onUserResponseSuccess)
    }

    private fun onUserResponseSuccess(context: UserResponse) {
        drawerAdapter.notifyDataSetChanged()
    }

    private fun handleDrawerBanner(drawerBanner: DrawerBanner) {
        openBannerLink(drawerBanner.linkUrl)
        dismiss()
    }

    /**
     * Every branch except VAULT logs where needed, starts the category's own intent and dismisses
     * the sheet.
     */
    private fun handleDrawerCategory(drawerCategory: DrawerCategory) {
        when (drawerCategory.screenType) {
            DrawerScreenType.VAULT -> {
                EventLogger.sendEventVault()
                // The vault check suspends inside lifecycleScope, and the sheet is not dismissed,
                // because the password host and Plus sheet are added to this fragment's
                // childFragmentManager.
                lifecycleScope.launch {
                    newFeaturePrefs.hideVaultProfileRedDot()
                    val status = vaultViewModel.getAvailableStatus()

                    // The password transaction is prepared before the decision and committed only
                    // in the enabled-vault branches. In the other cases it is never committed and
                    // the fragment is never added.
                    val verifyPasswordFragmentTransaction = childFragmentManager.beginTransaction()
                        .add(
                            VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Mode.ENTER_VAULT),
                            "VaultPasswordVerifyHostFragment"
                        )

                    // For example, with an enabled vault and status REQUIRE_PAY, the Plus sheet is
                    // shown first and the password screen is added when that sheet is dismissed.
                    // isEnabled() == true treats a null result as not enabled.
                    if (vaultViewModel.isEnabled() == true && (status == VaultAvailableStatus.REQUIRE_PAY || status == VaultAvailableStatus.REQUIRE_UPGRADE)) {
                        // The password screen is opened on dismiss only when the vault was enabled before showing the sheet
                        val pendingTransaction = if (vaultViewModel.isEnabled() == true) verifyPasswordFragmentTransaction else null
                        PlusBottomSheetDialogFragment.show(
                            childFragmentManager,
                            PlusType.VAULT,
                            onDismiss = {
                                pendingTransaction?.commit()
                            })
                    } else {
                        // With an enabled vault and any other status, the password screen opens
                        // directly, and listenVaultPasswordResult handles its outcome.
                        if (vaultViewModel.isEnabled() == true) {
                            verifyPasswordFragmentTransaction.commit()
                        } else {
                            // With no vault set up but the feature AVAILABLE, SettingActivity
                            // opens with an extra naming SettingVaultActivity as the next screen.
                            if (status == VaultAvailableStatus.AVAILABLE) {
                                Intent(context, SettingActivity::class.java)
                                    .apply { putExtra("extraNextSettingsActivity", SettingVaultActivity::class.java.name) }
                                    .run(this@DrawerBottomSheetDialogFragment::startActivity)
                            } else {
                                // With no vault and the feature unavailable, the Plus sheet is
                                // shown with no follow-up on dismiss.
                                PlusBottomSheetDialogFragment.show(childFragmentManager, PlusType.VAULT)
                            }
                        }
                    }
                }
            }
            DrawerScreenType.POINT -> {
                EventLogger.sendEventMyPointBox()
                activity?.startActivity(drawerCategory.activityIntent)
                dismiss()
            }
            DrawerScreenType.TRANSFER_LIST -> {
                EventLogger.sendEventTransferList()
                activity?.startActivity(drawerCategory.activityIntent)
                dismiss()
            }
            DrawerScreenType.LINK_OGQ_PHOTOBOOK -> {
                EventLogger.sendEventOgqPhotoBook()
                // Hiding the red dot runs in the coroutine, while the intent starts and the sheet
                // closes at once without waiting for it.
                lifecycleScope.launch {
                    newFeaturePrefs.hidePhotoBookProfileRedDot()
                }
                activity?.startActivity(drawerCategory.activityIntent)
                dismiss()
            }
            else -> {
                activity?.startActivity(drawerCategory.activityIntent)
                dismiss()
            }
        }
    }

    /**
     * USER_PROFILE, FAMILY_SHARE_INVITATION and FAMILY_SHARE_MANAGEMENT leave the sheet open.
     * FAMILY_SHARE_MANAGEMENT closes it later, in onFamilyStorageInfo.
     */
    private fun handleHeaderItem(drawerHeaderItemType: DrawerHeaderItem) {
        when (drawerHeaderItemType) {
            DrawerHeaderItem.USER_PROFILE -> openUserProfile()
            DrawerHeaderItem.ALARM -> openAlarm()
            DrawerHeaderItem.SETTING -> openSetting()
            DrawerHeaderItem.PAYMENT_PURCHASE -> openPaymentPurchase()
            DrawerHeaderItem.PAYMENT_AGREEMENT -> showPaymentAgreement()
            DrawerHeaderItem.PAYMENT_AGREEMENT_PREVIOUS -> openPreviousPaymentAgreement()
            DrawerHeaderItem.STORAGE_SETTING -> openMySubscription()
            DrawerHeaderItem.FAMILY_SHARE_INVITATION -> openFamilyInvitation()
            DrawerHeaderItem.FAMILY_SHARE_MANAGEMENT -> openFamilyManagement()
            DrawerHeaderItem.STORAGE_CLEAN -> openStorageClean()
        }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        // design_bottom_sheet is the Material container that holds the content. Setting
        // STATE_EXPANDED opens the sheet at full height instead of its collapsed peek height.
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Tied to viewLifecycleOwner, so results are delivered only while the view exists. The request
     * key matches the ENTER_VAULT mode used in handleDrawerCategory.
     */
    private fun listenVaultPasswordResult() {
        childFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Mode.ENTER_VAULT.requestKey,
            viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("verifyResult")) {
                // The vault folder opens only on a positive verifyResult, and the result is
                // dropped if the fragment has no context.
                context?.let { startActivity(VaultFolderActivity.createIntent(it)) }
            }
        }
    }

    private fun showPaymentAgreement() {
        activity?.let { PaymentUtils.showPaymentAgreementCheckIfOverQuota(it, NdsProduct.PAY_STORAGE) }
        dismiss()
    }

    /**
     * The activity check only guards the start and the log, and the sheet is dismissed even when
     * the fragment is detached.
     */
    private fun openAlarm() {
        activity?.let {
            startActivity(Intent(context, NotificationListActivity::class.java))
            EventLogger.sendEventAlarm()
        }
        dismiss()
    }

    private fun openBannerLink(linkUrl: String?) {
        activity?.let { BannerLinks.showBannerLink(it, linkUrl) }
    }

    private fun showFamilyInvitationDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setMessage(2132018196)
            setNegativeButton(2132017861, null)
            // The positive button starts the invitation request, whose result opens InviteActivity
            // through onFamilyInvitationInfo. The negative button just closes the dialog.
            setPositiveButton(2132017875) { _, _ -> familyStorageViewModel.requestFamilyInvitationInfo() }
        }.show()
    }

    private fun openFamilyInvitation() {
        ShareStorageGuideActivity.startActivity(context)
    }

    private fun openFamilyManagement() {
        familyStorageViewModel.requestFamilyStorageInfo()
    }

    private fun openStorageClean() {
        activity?.let { startActivity(CleanupMainActivity.createIntent(it)) }
        dismiss()
    }

    /**
     * Unlike the other header actions, opening the profile leaves the drawer open.
     */
    private fun openUserProfile() {
        activity?.let {
            LoginManager.getInstance().requestLoginInfoActivity(it)
            EventLogger.sendEventUserProfile()
        }
    }

    private fun openPaymentPurchase() {
        activity?.let { PaymentUtils.showPaymentPurchase(it) }
        dismiss()
    }

    private fun openPreviousPaymentAgreement() {
        activity?.let { PaymentUtils.showPreviousPaymentAgreement(it, NdsProduct.PAY_STORAGE) }
        dismiss()
    }

    private fun openSetting() {
        activity?.let {
            startActivity(Intent(it, SettingActivity::class.java))
            EventLogger.sendEventSetting()
        }
        dismiss()
    }

    private fun openMySubscription() {
        activity?.let { PaymentUtils.showMySubscription(it) }
        dismiss()
    }

    /**
     * Marks the almost-full tooltip as shown when unused space is positive and below the
     * remote-config threshold. For example, with an unused space of 500 and a threshold of 1000,
     * the flag is set. A value of 0 or below never sets it.
     */
    private fun checkAlmostFullTooltip() {
        val unusedSpace = settingsPreferences.unusedSpace
        if (0L < unusedSpace && unusedSpace < Firebase.remoteConfig.getLong("almostFullThreshold")) {
            userPreferences.isAlmostFullTooltipShown = true
        }
    }

    /**
     * Skipped when no activity is attached, because the category list is built from the activity.
     */
    private fun fetchDrawerCategories() {
        activity?.let { drawerViewModel.fetchCategories(DrawerCategories.getCategories(it)) }
    }

    private fun sendBadgeUpdateBroadcast() {
        val intent = Intent()
        intent.action = "update_badge"
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    private fun requestQuota() = userInfoViewModel.requestGetQuota()

    /**
     * daysToNow counts whole days from the day after the expiry date, and toDays truncates toward
     * zero. For example, 3.5 days after the expiry date, now minus (expiry plus one day) is 2.5
     * days, which gives 2 and sets the after-expiry flag. The branches are checked in order, so 0
     * goes to after-expiry for free users and to before-expiry for everyone else. From -7 up to 0
     * sets before-expiry, from 1 to 7 sets after-expiry, and any other value changes nothing.
     */
    private fun checkExpireTooltip() {
        val expireDate = userPreferencesProduct.expireDate ?: return

        val now = Date().time
        val daysToNow = TimeUnit.MILLISECONDS.toDays(now - (expireDate.time + TimeUnit.DAYS.toMillis(1)))

        when {
            daysToNow == 0L && userPreferencesProduct.isFreeUser -> userPreferencesProduct.setAfterExpireTooltipShown()
            -7 <= daysToNow && daysToNow < 1 -> userPreferencesProduct.setBeforeExpireTooltipShown()
            1 <= daysToNow && daysToNow < 8 -> userPreferencesProduct.setAfterExpireTooltipShown()
        }
    }

    private fun requestRegisterUserInfoIfNeeded() {
        activity ?: return
        // Returns without any request when the host does not implement UserInfoRequester.
        if (activity !is UserInfoRequester) return
        userInfoViewModel.requestGetRegisterUserInfo()
        requestQuota()
    }

    /**
     * Runs on every view creation. Each check only sets a preference flag and never clears one.
     */
    private fun updateTooltips() {
        checkAlmostFullTooltip()
        checkExpireTooltip()
    }

    /**
     * Refreshes vault state when the sheet opens, ahead of the isEnabled() and
     * getAvailableStatus() calls made in the vault branch of handleDrawerCategory.
     */
    private fun requestVaultInfo() = vaultViewModel.requestInfo()
}
