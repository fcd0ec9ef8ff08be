/*
 * Shows a bottom sheet that lists every PlusFeature with the one passed in the arguments moved to
 * the top, and pins an upgrade button to the bottom of the sheet once the dialog appears. The
 * feature stored by show() decides the button label, the tracking category and purchase type, and
 * the payment source handed to SpaceUtils. The upgrade button and the adapter's view-all signal
 * both open a payment screen through the host activity and then dismiss the sheet. On dismissal, a
 * host PlusBottomSheetActivity is finished; under any other host the listener given to show() is
 * notified.
 */
package com.naver.android.ndrive.ui.dialog.plus

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.PlusBottomSheetButtonBinding
import com.naver.android.ndrive.core.databinding.PlusBottomSheetFragmentBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R

class PlusBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private val binding by lazy { PlusBottomSheetFragmentBinding.inflate(layoutInflater) }

    /**
     * PlusFeature를 통해 결제진행시 타입을 결정한다.
     * - upgrade_80g: 무료 사용자가 아닌 경우 VAULT 기능에서 결제하려는 경우
     * - subscribe: 그 외의 모든 기능
     */
    private val purchaseType: String
        get() {
            // The hard cast throws if the argument is missing, so this getter relies on show()
            // having set it; for example, VAULT for a paid user gives "upgrade_80g", and VIDEO for
            // any user gives "subscribe".
            val plusFeature = arguments?.getSerializable(ARGUMENT_PLUS_FEATURE) as PlusFeature
            val product = UserPreferences.getProduct(context)
            val isFreeUser = product.isFreeUser()

            if (plusFeature == PlusFeature.VAULT && !isFreeUser) {
                return "upgrade_80g"
            }

            return "subscribe"
        }

    /**
     * PlusFeature를 통해 이벤트 발송시 필요한 값 결정
     */
    private val category: String
        get() = when (arguments?.getSerializable(ARGUMENT_PLUS_FEATURE) as PlusFeature) {
            // The when expression must cover every enum constant, so a new PlusFeature value will
            // not compile until it gets a branch here and in paymentSource.
            PlusFeature.VIDEO -> "video"
            PlusFeature.FILE -> "cleanup"
            PlusFeature.LINK -> "sharelink"
            PlusFeature.VAULT -> "lockedfolder"
            PlusFeature.SHARE -> "storageshare"
        }

    /**
     *  전달된 PlusFeature를 맨 앞으로 옮겨 순서를 재배열한다.
     */
    private val orderedFeatures: List<PlusFeature>
        get() {
            // Unlike the other getters, this uses a safe cast, so a missing argument leaves the
            // list in declaration order instead of throwing.
            val plusFeature = arguments?.getSerializable(ARGUMENT_PLUS_FEATURE) as? PlusFeature
            val result = PlusFeature.values()

            return when (plusFeature) {
                null -> result.toList()
                else -> result.toMutableList().apply {
                    // Removing and then inserting at index 0 moves the feature without duplicating
                    // it; for example, LINK gives [LINK, VIDEO, FILE, VAULT, SHARE].
                    remove(plusFeature)
                    add(0, plusFeature)
                }
            }
        }

    /**
     * PlusFeature를 통해 동의 및 결제진행 payment source
     */
    private val paymentSource: String
        get() = when (arguments?.getSerializable(ARGUMENT_PLUS_FEATURE) as PlusFeature) {
            PlusFeature.VIDEO -> "pay.video"
            PlusFeature.FILE -> "pay.cleanup"
            PlusFeature.LINK -> "pay.sharelink"
            PlusFeature.VAULT -> "pay.lockedfolder"
            PlusFeature.SHARE -> "pay.storageshare"
        }

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Sheet state and the extra button are set up in the show listener because the
            // dialog's behavior and container view are only ready to use once it is displayed.
            setOnShowListener {
                onDialogShown(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // When an activity hosts only this sheet, closing the sheet closes that activity, and
        // neither the listener nor the superclass dismissal runs.
        if (activity is PlusBottomSheetActivity) {
            activity?.finish()
        } else {
            onDismissListener?.onDismiss(dialog)
            super.onDismiss(dialog)
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so the adapter and its view-all observer are rebuilt each time
        // the fragment becomes visible again.
        setupRecyclerView()

        Nds.site("myboxplus_benefits")
    }

    private fun onDialogShown(dialog: DialogInterface) {
        val bottomSheetDialog = this.dialog as BottomSheetDialog
        // A ratio of 0.8 opens the sheet at 80 percent of the parent height in the half-expanded
        // state set on the next line.
        bottomSheetDialog.behavior.halfExpandedRatio = 0.8f
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        // The button is added to the dialog's container with bottom gravity, so it stays fixed
        // under the scrolling list instead of scrolling with it.
        val frameLayout = this.dialog?.findViewById<FrameLayout>(R.id.container)
        val buttonBinding = PlusBottomSheetButtonBinding.inflate(layoutInflater)

        val product = UserPreferences.getProduct(context)
        val plusFeature = arguments?.getSerializable(ARGUMENT_PLUS_FEATURE) as PlusFeature
        val isVaultFeature = plusFeature == PlusFeature.VAULT
        // paid users whose quota is below 150 GiB
        val isOverQuota = product.isPaidUser() && product.quota < 161_061_273_600L
        // The storage-upgrade label is used only when VAULT is combined with the quota condition;
        // every other case shows the start label.
        val buttonStringId = if (isVaultFeature && isOverQuota) {
            R.string.upgrade_storage
        } else {
            R.string.start_myboxplus
        }
        buttonBinding.upgradeButton.text = context?.getString(buttonStringId)

        buttonBinding.upgradeButton.setOnClickListener {
            onUpgradeClicked(isVaultFeature, isOverQuota, it)
        }

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        frameLayout?.addView(buttonBinding.root, layoutParams)
    }

    private fun onUpgradeClicked(
        isVaultFeature: Boolean,
        isOverQuota: Boolean,
        view: View,
    ) {
        Nds.event("myboxplus_benefits", category, purchaseType)
        // The listener is cleared before a payment screen opens, so the dismiss() that follows
        // does not notify the caller as if the user had closed the sheet.
        onDismissListener = null

        // VAULT with the quota condition is checked first, so it opens the purchase screen rather
        // than the vault agreement.
        when {
            isVaultFeature && isOverQuota -> {
                showPaymentPurchase()
            }
            isVaultFeature -> {
                showVaultAgreement()
            }
            else -> {
                showPaymentAgreement()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val adapter = PlusBottomSheetAdapter()
        adapter.items = orderedFeatures
        adapter.notifyDataSetChanged()
        // The observer is bound to the view lifecycle, so it stops receiving view-all clicks once
        // the view is destroyed.
        adapter.onClickViewAll.observe(viewLifecycleOwner) { onViewAllClicked() }
        binding.recyclerView.adapter = adapter
    }

    private fun onViewAllClicked() {
        showPaymentPurchase()
    }

    private fun showPaymentAgreement() {
        activity?.let {
            SpaceUtils.showPaymentAgreementCheckIfOverQuota(it, paymentSource)
        }
        // The sheet is dismissed even when no activity is attached and nothing was opened.
        dismiss()
    }

    private fun showPaymentPurchase() {
        activity?.let {
            SpaceUtils.showPaymentPurchase(it)
        }
        dismiss()
    }

    private fun showVaultAgreement() {
        activity?.let {
            SpaceUtils.showVaultPaymentAgreement(it, paymentSource)
        }
        dismiss()
    }

    companion object {
        private const val ARGUMENT_PLUS_FEATURE = "argument_plus_feature"
        private const val ARGUMENT_FULL_SCREEN = "argument_full_screen"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            plusFeature: PlusFeature,
            showInFullScreen: Boolean = false,
            onDismissListener: DialogInterface.OnDismissListener? = null
        ) {
            val dialog = PlusBottomSheetDialogFragment()
            val bundle = Bundle().apply {
                putSerializable(ARGUMENT_PLUS_FEATURE, plusFeature)
                putBoolean(ARGUMENT_FULL_SCREEN, showInFullScreen)
            }
            dialog.arguments = bundle
            dialog.onDismissListener = onDismissListener
            // Any existing sheet under the same tag is removed in the same transaction, so only
            // one instance is shown; commitAllowingStateLoss lets this run after state is saved,
            // but the transaction may then be lost on restore.
            fragmentManager.beginTransaction().apply {
                fragmentManager.findFragmentByTag(PlusBottomSheetDialogFragment::class.java.name)?.let {
                    remove(it)
                }
                add(dialog, PlusBottomSheetDialogFragment::class.java.name)
            }.commitAllowingStateLoss()
        }
    }
}
