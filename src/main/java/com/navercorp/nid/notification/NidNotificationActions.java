/*
 * Declares the operations an implementer supplies for push notifications: deciding from an Intent
 * or Bundle whether a message is of this kind and should be shown, building an Intent from string
 * key-value data, rewriting a Bundle with a Context, checking channels and service IDs, and
 * passing on token updates; @Keep holds it through code shrinking.
 */
package com.navercorp.nid.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.HashMap;

import kotlin.ReplaceWith;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface NidNotificationActions {
	@NotNull String getNAVERAPP_CHANNEL_ID_NAVER_SIGN();
	@NotNull String getNAVERAPP_CHANNEL_ID_TWO_STEP();
	boolean ifDidCardPushAndShouldNotify(@NotNull Intent intent);
	boolean ifNidPushAndShouldNotify(@NotNull Intent intent);

	/**
	 * Deprecated; callers should move to ifNidPushAndShouldNotify, passing the same Intent.
	 */
	@kotlin.Deprecated(message = "Use ifNidPushAndShouldNotify(intent: Intent) instead", replaceWith = @ReplaceWith(expression = "ifNidPushAndShouldNotify(intent = intent)", imports = {
			"com.navercorp.nid.notification.NidNotificationActions.ifNidPushAndShouldNotify"
	}))
	boolean isNotifyNotificationTypeWhenLoggedOut(@NotNull Intent intent);

	boolean isNaverSignNotificationType(@NotNull HashMap<String, String> bundleMap);
	@NotNull Bundle replaceBundleWhenNidNotificationType(@NotNull Context context, @NotNull Bundle bundle);
	/**
	 * May return null, so callers must check the result before using it.
	 */
	@Nullable Intent getIntent(@NotNull Context context, @NotNull HashMap<String, String> bundleMap);
	boolean isNidBundle(@NotNull Bundle bundle);
	boolean isNidServiceId(@NotNull String serviceTypeInApp, @Nullable String specificServiceTypeInApp);
	boolean isEnableNotificationChannel(@NotNull String channelId);
	void updatePushToken(@NotNull Context context, @Nullable String pushToken);
	boolean isDidCardResetPush(@NotNull Intent intent);
	void removeNotification();
}
