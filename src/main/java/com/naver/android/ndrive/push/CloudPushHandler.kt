/*
 * Turns incoming push payloads into Android notifications that open the right screen when tapped.
 * handlePush first checks login and the user's notice and share push settings, and updates the
 * badge count. It then routes each payload type string to a handler. Each handler fills in a
 * default title where needed and builds an Intent, usually aimed at InternalNavActivity, with
 * extras naming the screens to open. Every handler ends in showNotification, which wraps the
 * Intent in a PendingIntent and posts the notification, loading a thumbnail with Glide first when
 * the payload has one.
 */
package com.naver.android.ndrive.push

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.common.support.utils.AppUtils
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.ui.InternalNavActivity
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.billing.BillingUtils
import com.naver.android.ndrive.ui.billing.GoogleInAppBillingActivity
import com.naver.android.ndrive.ui.drawer.list.itemtype.toScreenClassName
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.scheme.SchemeActivity
import com.naver.android.ndrive.ui.scheme.SchemeHost
import com.naver.android.ndrive.ui.setting.AppThemeUtil
import com.naver.android.ndrive.ui.share.info.ShareCommentHistoryActivity
import com.naver.android.ndrive.ui.share.info.ShareCommentHistoryPagerAdapter
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.ResourceKeyUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.webview.core.ui.SimpleBrowserActivity
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import okhttp3.internal.toLongOrDefault
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import timber.log.Timber

/**
 * Holds the Context used for preferences and resources, but every handler also takes a context
 * parameter, and that parameter is the one used for intents, strings and notifications.
 */
class CloudPushHandler(val context: Context) {

    companion object {
        /**
         * Timber tag for this class's logs; showNotification also passes it as the Tracker
         * category.
         */
        const val TAG = "Notification"
    }

    /**
     * Returns the class name to put in "next_activity" for pushes that just reopen the app. Saved
     * first-screen values 702, 703, 704, 706, 707, 709 and 710 map to MainTabActivity. Any other
     * value resolves to the last visited screen.
     */
    private fun getFirstScreenClassName(): String {
        val screenType = SettingsPreferences.getInstance(context).firstScreen
        // For example, a saved value of 705 is not in the list, so it takes the else branch, is
        // rewritten to 701, and the last screen is used; 701 itself skips the write.
        return when (screenType) {
            // first screens that live inside the main tab
            702, 703, 704, 706, 707, 709, 710,
                -> MainTabActivity::class.java.name

            else -> {
                // any other value falls back to 701 and the last visited screen
                if (screenType != 701) {
                    // Side effect: reading the first screen can overwrite the stored setting, so
                    // the fallback also holds on later launches.
                    SettingsPreferences.getInstance(context).firstScreen = 701
                }
                val lastScreenType = AppPreferences.getInstance(context).lastScreen
                lastScreenType.toScreenClassName()
            }
        }
    }

    /**
     * Shared by AutoPaymentFail (PAYMENT) and FamilyKickOutMemberForOverQuotaTarget (FAMILY). It
     * opens the first screen with the billing or browser screen stacked on top, aimed at the
     * subscription URL. It sets no default title, so callers that want one set it first; otherwise
     * showNotification falls back to the app name.
     */
    private fun handleSubscriptionPush(context: Context, pushPayload: PushPayload, notificationType: NotificationType) {
        val intent = Intent(context, InternalNavActivity::class.java)
        // CLEAR_TASK with NEW_TASK replaces any existing task, so tapping the notification always
        // rebuilds the back stack from InternalNavActivity; every handler except the deep-link
        // path uses this pair.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("next_activity", getFirstScreenClassName())
        addBillingOrBrowserExtra(intent)
        intent.putExtra("appID", NDriveConstants.getAppName())
        intent.putExtra("theme_mode", AppThemeUtil.getConfigurationThemeMode(context))
        // The Intent data carries the page URL for the browser or billing screen chosen in
        // addBillingOrBrowserExtra.
        intent.setData(DriveUrls.getMySubscriptionUrl(context))
        showNotification(context, pushPayload, intent, notificationType)
    }

    private fun handleAutoAcceptPush(context: Context, pushPayload: PushPayload) {
        // An empty, missing or "0" share number produces no notification at all, although
        // handlePush still toasts and broadcasts for this type.
        if (!StringUtils.isEmpty(pushPayload.shareNo) && "0" != pushPayload.shareNo) {
            if (pushPayload.title.isNullOrEmpty()) {
                pushPayload.title = context.getString(R.string.osnoti_title_folderinvite)
            }
            val intent = Intent(context, InternalNavActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("next_activity", SharedFolderActivity::class.java.name)
            intent.putExtra("path", "/")
            // NumberUtils.toLong returns 0 rather than throwing when the text is not a number, so
            // a malformed owner index also becomes 0.
            intent.putExtra("share_no", NumberUtils.toLong(pushPayload.shareNo))
            intent.putExtra("owner_id", pushPayload.ownerId)
            intent.putExtra("owner_idx", NumberUtils.toLong(pushPayload.ownerIdx))
            showNotification(context, pushPayload, intent, NotificationType.AUTO_ACCEPT)
        }
    }

    /**
     * Opens the file tab at the auto-upload folder. Whether the classify view is requested depends
     * on the app's state when the push arrives, not when the notification is tapped.
     */
    private fun handleAutoUploadClassifyPush(context: Context, pushPayload: PushPayload) {
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("photo_page_type", MainTabType.FILE)
        intent.putExtra("path", context.getString(R.string.folder_name_auto_upload))
        var extraStatus = AppUtils.isResumeState()
        // the classify view is requested only when the app is not in the resumed state
        intent.putExtra("extra_auto_upload_classify", !extraStatus)
        // While the app is resumed, pending auto uploads are retried right away, using the same
        // resume check that turns the classify extra off.
        if (extraStatus) {
            AutoUploadManager.retryAllIfNotPauseState(context, false)
        }
        showNotification(context, pushPayload, intent, NotificationType.AUTO_UPLOAD_NOTICE_CLASSIFY)
    }

    /**
     * Builds the same intent as handleSubscriptionPush, sending a failed folder update to the
     * subscription page, but posts on the FOLDER_UPDATE_FAIL type with its own default title.
     */
    private fun handleUpdateFailPush(context: Context, pushPayload: PushPayload) {
        if (pushPayload.title.isNullOrEmpty()) {
            pushPayload.title = context.getString(R.string.osnoti_title_folderupdate_fail)
        }
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("next_activity", getFirstScreenClassName())
        addBillingOrBrowserExtra(intent)
        intent.putExtra("appID", NDriveConstants.getAppName())
        intent.putExtra("theme_mode", AppThemeUtil.getConfigurationThemeMode(context))
        intent.setData(DriveUrls.getMySubscriptionUrl(context))
        showNotification(context, pushPayload, intent, NotificationType.FOLDER_UPDATE_FAIL)
    }

    /**
     * Handles both UPDATE and COMMENT pushes. The payload type picks the notification type, the
     * default title and the initial tab of ShareCommentHistoryActivity, which is stacked on top of
     * the share-file tab of MainTabActivity.
     */
    private fun handleFolderUpdatePush2(context: Context, pushPayload: PushPayload) {
        val resourceNo = pushPayload.resourceNo
        // Without a resource number no resource key can be built, so the push is logged and
        // dropped with no notification.
        if (resourceNo.isNullOrEmpty()) {
            Timber.tag(TAG).w("handleFolderUpdatePush() resourceNo is empty. payload=$pushPayload")
            return
        }
        val ownerId = pushPayload.ownerId
        val shareNo = pushPayload.shareNo
        // Non-numeric resource or share numbers become 0 through toLongOrDefault instead of
        // throwing.
        val resourceKey = ResourceKeyUtils.getResourceKey(context, ownerId, resourceNo.toLongOrDefault(0), "D", shareNo.toLongOrDefault(0))
        // Any type other than "UPDATE" is treated as a comment; only UPDATE and COMMENT are routed
        // here.
        val isUpdate = pushPayload.type == "UPDATE"
        // "sharing" is true when the folder owner is the signed-in user.
        val isSharing = pushPayload.ownerId == UserPreferences.getInstance(context).userId

        val notificationType = if (isUpdate) NotificationType.FOLDER_UPDATE else NotificationType.FOLDER_COMMENT
        if (pushPayload.title.isNullOrEmpty()) {
            pushPayload.title = if (isUpdate) context.getString(R.string.osnoti_title_folderupdate) else context.getString(R.string.osnoti_folder_comment)
        }
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("extraResourceKey", resourceKey)
        intent.putExtra("sharing", isSharing)
        intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
        intent.putExtra("next_activity", MainTabActivity::class.java.name)
        intent.putExtra("add_next_activity", ShareCommentHistoryActivity::class.java.name)
        // The same resource key goes in under both "extraResourceKey" and "EXTRA_RESOURCE_KEY".
        intent.putExtra("EXTRA_RESOURCE_KEY", resourceKey)
        intent.putExtra(
            "EXTRA_INIT_TAB",
            if (isUpdate) ShareCommentHistoryPagerAdapter.TabType.HISTORY else ShareCommentHistoryPagerAdapter.TabType.COMMENT
        )
        showNotification(context, pushPayload, intent, notificationType)
    }

    /**
     * Invites open the share-file tab of MainTabActivity; the caller has already shown a toast if
     * the app is on top.
     */
    private fun handleInvitePush(context: Context, pushPayload: PushPayload) {
        if (pushPayload.title.isNullOrEmpty()) {
            pushPayload.title = context.getString(R.string.osnoti_title_folderinvite)
        }
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
        intent.putExtra("next_activity", MainTabActivity::class.java.name)
        showNotification(context, pushPayload, intent, NotificationType.INVITE)
    }

    /**
     * Used for ACCEPT and AUTO_ACCEPT_EX. It opens the member tab of the share management screen
     * for that share and follows the same share-number guard as handleAutoAcceptPush.
     */
    private fun handleMemberJoinedPush(context: Context, pushPayload: PushPayload) {
        if (!StringUtils.isEmpty(pushPayload.shareNo) && "0" != pushPayload.shareNo) {
            if (pushPayload.title.isNullOrEmpty()) {
                pushPayload.title = context.getString(R.string.osnoti_title_folderinvite)
            }
            val intent = Intent(context, InternalNavActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("next_activity", CreateAndManageShareActivity::class.java.name)
            intent.putExtra("extra_tab_position", CreateAndManageShareViewPagerAdapter.TYPE.MEMBER)
            intent.putExtra("path", pushPayload.path)
            intent.putExtra("share_no", NumberUtils.toLong(pushPayload.shareNo))
            intent.putExtra("owner_id", pushPayload.ownerId)
            intent.putExtra("owner_idx", NumberUtils.toLong(pushPayload.ownerIdx))
            showNotification(context, pushPayload, intent, NotificationType.MEMBER_JOINED)
        }
    }

    /**
     * EVENT pushes open the moment tab. The extras also request a review prompt on tab change and
     * carry the "exe"/"momentpush" pair, which showLinkPush sends in the same form for link
     * pushes.
     */
    private fun handleStoryPush(context: Context, pushPayload: PushPayload) {
        if (pushPayload.title.isNullOrEmpty()) {
            pushPayload.title = context.getString(R.string.osnoti_title_stories)
        }
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("next_activity", MainTabActivity::class.java.name)
        intent.putExtra("photo_page_type", MainTabType.MOMENT)
        intent.putExtra("request_review_on_tab_change", true)
        intent.putExtra("extraNdsCategory", "exe")
        intent.putExtra("extraNdsAction", "momentpush")
        showNotification(context, pushPayload, intent, NotificationType.STORY)
    }

    /**
     * All four over-quota reminder types land here. No default title is set, so an empty title
     * becomes the app name in showNotification.
     */
    private fun handleOverQuotaPush(context: Context, pushPayload: PushPayload) {
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("next_activity", getFirstScreenClassName())
        showNotification(context, pushPayload, intent, NotificationType.OVER_QUOTA)
    }

    /**
     * Used for NEWS_AD and NOTICE. When nsdActionString is given, it is sent as "extraNdsAction"
     * under the "exe" category. A null linkUrl leaves a plain InternalNavActivity intent with no
     * next screen.
     */
    private fun showLinkPush(context: Context, pushPayload: PushPayload, notificationType: NotificationType, nsdActionString: String? = null) {
        val intent = Intent(context, InternalNavActivity::class.java)
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(flags)
        if (nsdActionString != null) {
            intent.putExtra("extraNdsCategory", "exe")
            intent.putExtra("extraNdsAction", nsdActionString)
        }
        pushPayload.linkUrl?.let { link ->
            val linkUri = Uri.parse(link)
            intent.setData(linkUri)
            // A deep link is sent to SchemeActivity as an ACTION_VIEW with the link as data.
            // setFlags replaces the earlier flags, so this path drops CLEAR_TASK and keeps only
            // NEW_TASK.
            if (SchemeHost.isDeepLink(context, linkUri)) {
                intent.setClass(context, SchemeActivity::class.java)
                intent.setAction(Intent.ACTION_VIEW)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                // Any other URL opens in SimpleBrowserActivity stacked over the first screen; the
                // browser reads the URL from the Intent data set above.
                intent.putExtra("next_activity", getFirstScreenClassName())
                intent.putExtra("add_next_activity", SimpleBrowserActivity::class.java.name)
                intent.putExtra("appID", NDriveConstants.getAppName())
                intent.putExtra("theme_mode", AppThemeUtil.getConfigurationThemeMode(context))
            }
        }
        showNotification(context, pushPayload, intent, notificationType)
    }

    /**
     * Family storage pushes open ShareStorageManagementActivity over the first screen; "from_push"
     * marks the launch as coming from a notification.
     */
    private fun handleFamilyPush(context: Context, pushPayload: PushPayload) {
        if (pushPayload.title.isNullOrEmpty()) {
            pushPayload.title = context.getString(R.string.family_storage_title)
        }
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("from_push", true)
        intent.putExtra("next_activity", getFirstScreenClassName())
        intent.putExtra("add_next_activity", ShareStorageManagementActivity::class.java.name)
        showNotification(context, pushPayload, intent, NotificationType.FAMILY)
    }

    /**
     * Catches any payload type that handlePush does not list. It is posted on the NOTICE type, and
     * its Intent names no next screen.
     */
    private fun handleUnknownPush(context: Context, pushPayload: PushPayload) {
        Timber.tag(TAG).i("UNKNOWN PUSH payload=$pushPayload")
        if (pushPayload.content.isNullOrEmpty()) return
        val intent = Intent(context, InternalNavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        showNotification(context, pushPayload, intent, NotificationType.NOTICE)
    }

    /**
     * Google Play for ndrive 일 경우에는 In-app Billing Activity(GoogleInAppBillingActivity)을 실행한다.
     * Google Play 가 아닐 경우에는 SimpleBrowserActivity 을 실행한다.
     */
    private fun addBillingOrBrowserExtra(intent: Intent) {
        // The choice is made from BillingUtils when the Intent is built, so it does not depend on
        // anything in the payload.
        if (BillingUtils.isGoogleInAppBilling()) {
            intent.putExtra("add_next_activity", GoogleInAppBillingActivity::class.java.name)
            intent.putExtra("argument_need_actionbar_title", true)
        } else {
            intent.putExtra("add_next_activity", SimpleBrowserActivity::class.java.name)
        }
    }

    /**
     * Permission is checked at runtime through NotificationUtils before every notify call, which
     * is what the lint suppression relies on.
     */
    @SuppressLint("MissingPermission")
    private fun showNotification(context: Context, pushPayload: PushPayload, intent: Intent, notificationType: NotificationType) {
        val taskStackBuilder = TaskStackBuilder.create(context)
            .addNextIntent(intent)
        // A fresh request code per notification keeps PendingIntents apart; with a shared code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification still on
        // screen.
        val pendingIntent = taskStackBuilder.getPendingIntent(NotificationUtils.getUniqueRequestCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Last fallback for the title: handlers set type-specific defaults first, and anything
        // still empty gets the app name.
        if (StringUtils.isEmpty(pushPayload.title)) {
            pushPayload.title = context.getString(com.naver.mei.sdk.R.string.app_name)
        }

        // The channel comes from the notification type, and the notification joins the type's
        // group. The summary is posted just below so the system can bundle notifications of that
        // group.
        val builder = NotificationCompat.Builder(context, notificationType.channelType.channelId)
            .setSmallIcon(R.drawable.icon_stat_notify)
            .setContentTitle(pushPayload.title)
            .setContentText(pushPayload.content)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(pushPayload.content))
            .setColor(ContextCompat.getColor(context, R.color.cloud_brand_color))
            .setGroup(notificationType.groupKey.key)

        notificationType.groupKey.createSummary(context, notificationType.channelType.channelId)

        // types that do not replace earlier notifications get a unique tag
        val tag = if (notificationType.replace) null else System.currentTimeMillis().toString()

        Timber.d("NotificationManager#notify() notificationType=%s\nid=%s, tag=%s\npayload=%s\nintent=%s\nextras=%s",
            notificationType, notificationType.id, tag, pushPayload, intent, intent.extras)

        // With a thumbnail, posting is deferred to Glide's callbacks, so this method returns
        // before the notification appears. The Tracker call below runs whether or not anything is
        // posted.
        if (pushPayload.hasThumbnail()) {
            Glide.with(context).asBitmap().load(pushPayload.thumbnailUri)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on to deliver the bitmap to the
                        // CustomTarget below, which posts the notification.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Timber.w(e, "Thumbnail onLoadFailed() thumbnailUrl=${pushPayload.thumbnailUri}")
                        // Returning false here too lets the target's onLoadFailed run, so a failed
                        // thumbnail still posts a text-only notification.
                        return false
                    }
                })
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The big-picture style replaces the big-text style set on the builder.
                        // The large icon is set to null in the expanded view, so the image is not
                        // shown twice.
                        builder.setLargeIcon(resource)
                            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource).bigLargeIcon(null as Icon?))
                        if (NotificationUtils.checkNotificationPermission(context)) {
                            NotificationManagerCompat.from(context).notify(tag, notificationType.id, builder.build())
                        }
                    }

                    // Falls back to the builder as built above, with big-text style and no image,
                    // so the push is not lost.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        Timber.tag(TAG).w("Thumbnail onLoadFailed()\nthumbnailUrl=${pushPayload.thumbnailUri}\nnotificationType=$notificationType\nid=${notificationType.id}\ntag=$tag\npayload=$pushPayload\nintent=$intent\nextras=${intent.extras}")
                        if (NotificationUtils.checkNotificationPermission(context)) {
                            NotificationManagerCompat.from(context).notify(tag, notificationType.id, builder.build())
                        }
                    }
                })
        } else {
            // Without a thumbnail, the notification is posted right away, but only when
            // notification permission is granted; otherwise it is silently skipped.
            if (NotificationUtils.checkNotificationPermission(context)) {
                NotificationManagerCompat.from(context).notify(tag, notificationType.id, builder.build())
            }
        }

        Tracker.action(TAG, notificationType.channelType.toString(), notificationType.toString())
    }

    /**
     * A null payload is ignored. A missing or non-numeric badgeCount becomes 0 through
     * NumberUtils.toInt, which resets the new-share count instead of leaving it unchanged.
     */
    private fun updateBadgeCount(context: Context, payload: PushPayload?) {
        payload?.apply {
            val newShareCount = NumberUtils.toInt(badgeCount)
            val badgePreferences = BadgePreferences.getInstance(context)
            badgePreferences.setNewShareCount(newShareCount)
            badgePreferences.updateBadgeCount()
        }
    }

    /**
     * Entry point for a received push. A null payload is only logged.
     */
    fun handlePush(context: Context, payload: PushPayload?) {
        Timber.tag(TAG).d("CloudPushHandler#handlePush() payload=%s", payload)
        payload?.let {
            if (!NaverLogin.isLoggedIn) return // 로그인 되어있지 않다면 푸시를 보여주지 않는다.

            val pushSettings = SettingsPreferences.getInstance(context)
            val showNotice = pushSettings.noticePush
            val showShare = pushSettings.sharePush

            // The badge is updated before the settings filter, so a push muted by the user's
            // settings still changes the badge count.
            updateBadgeCount(context, it)

            // A notice push needs the notice setting on, a share push needs the share setting on,
            // and the content must be non-empty. For example, a share push with sharePush off
            // fails the second clause and is only logged.
            if (((showNotice || !payload.isNoticePush) && (showShare || !payload.isSharePush)) && payload.content?.isNotEmpty() == true) {
                when (payload.type) {
                    "INVITE" -> {
                        // The toast only appears when this app is in the foreground; the
                        // notification is still posted.
                        if (ActivityUtils.isTopApplication(context)) {
                            ToastUtils.toast(payload.content, Toast.LENGTH_SHORT)
                        }
                        handleInvitePush(context, payload)
                    }
                    "UPDATE" -> handleFolderUpdatePush2(context, payload)
                    "COMMENT" -> handleFolderUpdatePush2(context, payload)
                    "UPDATE_FAIL" -> handleUpdateFailPush(context, payload)
                    "AUTO_ACCEPT" -> {
                        if (ActivityUtils.isTopApplication(context)) {
                            ToastUtils.toast(payload.content, Toast.LENGTH_SHORT)
                        }
                        handleAutoAcceptPush(context, payload)
                    }
                    "ACCEPT",
                    "AUTO_ACCEPT_EX",
                        -> {
                        if (ActivityUtils.isTopApplication(context)) {
                            ToastUtils.toast(payload.content, Toast.LENGTH_SHORT)
                        }
                        handleMemberJoinedPush(context, payload)
                    }
                    "EVENT" -> handleStoryPush(context, payload)
                    "OverQuotaRemind",
                    "OverQuotaRemind2nd",
                    "OverQuotaRemind3rd",
                    "OverQuotaImmediateRestrict",
                        -> handleOverQuotaPush(context, payload)
                    "NEWS_AD" -> showLinkPush(context, payload, NotificationType.NEWS_AD, "adpush")
                    "NOTICE" -> showLinkPush(context, payload, NotificationType.NOTICE, "noticepush")
                    "AutoPaymentFail" -> handleSubscriptionPush(context, payload, NotificationType.PAYMENT)
                    "AutoUploadClassifyComplete" -> handleAutoUploadClassifyPush(context, payload)
                    "FamilyKickOutMemberForOverQuotaTarget" -> {
                        // The subscription handler sets no title, so this family type gets the
                        // family storage title here before being routed there.
                        if (payload.title.isNullOrEmpty()) {
                            payload.title = context.getString(R.string.family_storage_title)
                        }
                        handleSubscriptionPush(context, payload, NotificationType.FAMILY)
                    }
                    "FamilyAddMemberMaster",
                    "FamilyWithdrawMemberMaster",
                    "FamilyKickOutMemberTarget",
                    "FamilyKickOutMemberForOverQuotaMaster",
                    "FamilyRejectMemeberForOverQuotaMaster",
                    "FamilyDismissMemberForOverQuotaMaster",
                    "FamilyDismissMemberForOverQuotaMember",
                        -> handleFamilyPush(context, payload)
                    else -> handleUnknownPush(context, payload)
                }
                // Sent after every routed push, including ones whose handler dropped the
                // notification, so listeners refresh the badge that updateBadgeCount already
                // stored.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent().apply {
                    action = "update_badge"
                })
            } else {
                // Pushes filtered out by settings or empty content post no notification and send
                // no broadcast, but the badge was already updated above.
                Timber.tag(TAG).w("CloudPushHandler#handlePush() showNotice=$showNotice, showShare=$showShare, payload=$payload")
            }
        }
    }
}
