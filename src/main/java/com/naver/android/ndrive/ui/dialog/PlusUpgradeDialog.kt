/*
 * Shows the dialogs raised when an upload or paste does not fit: two for a full cloud, with the
 * caller choosing which, and one for a single file over the size limit. Each entry point logs an
 * error event through Nds, builds its texts from string resources and hands button callbacks to
 * the dialog. The callbacks log a follow-up event under the same screen and, for the positive
 * choice, open a purchase or cleanup screen from the same context. The companion holds no state
 * beyond constants.
 */
package com.naver.android.ndrive.ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R

/**
 * 용량업그레이드 유도 다이얼로그
 */
class PlusUpgradeDialog {

    companion object {

        /**
         * 2TB 미만 사용자 전용
         * 클라우드 전체 용량 초과 시
         */
        @JvmStatic
        @JvmOverloads
        fun showOverSizeDialogForUnder2TBUser(
            context: Context,
            fragmentManager: FragmentManager,
            screen: String,
            isNdsUpload: Boolean = true,
            action: String = CLOUD_ACTION_PAY_OVERCAPACITY,
        ) {
            Nds.event(screen, LOG_TYPE, LOG_ACTION_ERROR_NOCAPACITY)

            val title = context.getString(R.string.together_not_enough_storage)
            // True selects the paste wording and false the upload wording; the title and buttons
            // are the same in both cases.
            val message = if (isNdsUpload) {
                context.getString(R.string.dialog_message_paste_quantity)
            } else {
                context.getString(R.string.dialog_message_upload_quantity)
            }

            val positiveText = context.getString(R.string.upgrade_storage)
            val negativeText = context.getString(R.string.next)

            // The negative callback only logs nocapacity_notnow, while the positive one logs
            // nocapacity_upgrade before opening the purchase or agreement screen; tintColorId is
            // font_red here and null in showUploadDialog.
            GradientButtonDialog.showDialog(
                fragmentManager = fragmentManager,
                title = title,
                description = message,
                positiveTitle = positiveText,
                negativeTitle = negativeText,
                tintColorId = R.color.font_red,
                onClickNegative = { onNoCapacityNotNow(screen) },
                onClickPositive = { onNoCapacityUpgrade(screen, context, action) },
                onDismissListener = { dismissedDialog -> onNoCapacityDismissed(dismissedDialog) },
            )
        }


        /**
         * 10TB 사용자 전용
         * 클라우드 전체 용량 초과 시
         */
        @JvmStatic
        fun showOverSizeDialogFor10TBUser(
            context: Context,
            fragmentManager: FragmentManager,
            screen: String,
            isNdsUpload: Boolean = true,
        ) {
            Nds.event(screen, LOG_TYPE, LOG_ACTION_ERROR_NOCAPACITY)

            val title = context.getString(R.string.together_not_enough_storage)
            val message = if (isNdsUpload) {
                context.getString(R.string.dialog_message_paste_quantity_10tb)
            } else {
                context.getString(R.string.dialog_message_upload_quantity_10tb)
            }
            // The negative button gets only a title and no listener, so this dialog logs no
            // not-now event.
            CommonAlertDialogFragment.Builder()
                .setIcon(context.getDrawable(R.drawable.mobile_icon_24_alert_r))
                .setTitle(title, context.getColor(R.color.font_red))
                .setMessage(message)
                .setPositiveButton(
                    title = context.getString(R.string.action_managefiles),
                    listener = { text, checked ->
                        openCleanupFromNoCapacity(screen, context, text, checked)
                    },
                    positiveColor = context.getColor(R.color.cloud_brand_color)
                )
                .setNegativeButton(
                    title = context.getString(R.string.next),
                )
                .show(fragmentManager)
        }

        /**
         * 단일 업로드 파일이 용량보다 클 경우
         */
        @JvmStatic
        fun showUploadDialog(
            context: Context,
            fragmentManager: FragmentManager,
            screen: String,
        ) {
            // Paid users see the limit read from preferences and formatted by SpaceUtils, and
            // everyone else sees a fixed message, so maxFileSize only affects the paid branch.
            val isPlusUser = UserPreferences.getProduct(context).isPaidUser
            val maxFileSize = UserPreferences.getInstance(context).maxFileSize

            val title = context.getString(R.string.dialog_myboxplus_maxfilesize)
            val message = if (isPlusUser) {
                context.getString(R.string.dialog_myboxplus_maxfilesize_paid, SpaceUtils.getReadableFileSize(maxFileSize.toDouble()))
            } else {
                context.getString(R.string.dialog_upload_over4gb_title)
            }

            Nds.event(screen, LOG_TYPE, LOG_ACTION_ERROR_MAXFILESIZE)

            val positiveText = context.getString(R.string.people_layer_next)
            val negativeText = context.getString(R.string.learnmore)

            // The positive callback logs filemax_subscribe and opens the payment screen; the
            // negative one only logs filemax_notnow.
            GradientButtonDialog.showDialog(
                fragmentManager = fragmentManager,
                title = title,
                description = message,
                positiveTitle = positiveText,
                negativeTitle = negativeText,
                tintColorId = null,
                onClickNegative = { onFileMaxNotNow(screen) },
                onClickPositive = { onFileMaxSubscribe(screen, context) },
                onDismissListener = { dismissedDialog -> onFileMaxDismissed(dismissedDialog) },
            )
        }

        /**
         * Click handler for the cleanup button: it logs nocapacity_cleanup, then starts
         * CleanupMainActivity from the given context with false as its flag.
         */
        private fun openCleanupFromNoCapacity(
            screen: String,
            context: Context,
            text: String?,
            checked: Boolean?
        ) {
            Nds.event(screen, LOG_TYPE, LOG_ACTION_NOCAPACITY_CLEANUP)
            CleanupMainActivity.startActivity(context, false)
        }

        private fun onNoCapacityNotNow(screen: String) {
            Nds.event(screen, LOG_TYPE, LOG_ACTION_NOCAPACITY_NOTNOW)
        }

        private fun onNoCapacityUpgrade(screen: String, context: Context, action: String) {
            Nds.event(screen, LOG_TYPE, LOG_ACTION_NOCAPACITY_UPGRADE)
            SpaceUtils.showPurchaseOrAgreement(context, action)
        }

        private fun onNoCapacityDismissed(dismissedDialog: DialogInterface) {
        }

        private fun onFileMaxNotNow(screen: String) {
            Nds.event(screen, LOG_TYPE, LOG_ACTION_FILEMAX_NOTNOW)
        }

        /**
         * Unlike the upgrade path, this calls showPaymentPurchase, so no action string is passed
         * along.
         */
        private fun onFileMaxSubscribe(screen: String, context: Context) {
            Nds.event(screen, LOG_TYPE, LOG_ACTION_FILEMAX_SUBSCRIBE)
            SpaceUtils.showPaymentPurchase(context)
        }

        private fun onFileMaxDismissed(dismissedDialog: DialogInterface) {
        }

        /**
         * This is the default action for the under-2TB dialog; every Nds.event in this file passes
         * LOG_TYPE second and one of the LOG_ACTION values third.
         */
        private const val CLOUD_ACTION_PAY_OVERCAPACITY = "pay.overcapacity"
        private const val LOG_TYPE = "dialog"
        private const val LOG_ACTION_ERROR_NOCAPACITY = "error_nocapacity"
        private const val LOG_ACTION_NOCAPACITY_NOTNOW = "nocapacity_notnow"
        private const val LOG_ACTION_NOCAPACITY_UPGRADE = "nocapacity_upgrade"
        private const val LOG_ACTION_NOCAPACITY_CLEANUP = "nocapacity_cleanup"
        private const val LOG_ACTION_ERROR_MAXFILESIZE = "error_maxfilesize"
        private const val LOG_ACTION_FILEMAX_NOTNOW = "filemax_notnow"
        private const val LOG_ACTION_FILEMAX_SUBSCRIBE = "filemax_subscribe"
    }
}
