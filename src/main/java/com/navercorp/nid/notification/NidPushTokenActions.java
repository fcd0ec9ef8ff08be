/*
 * Supplies the current push token, which may be null.
 */
package com.navercorp.nid.notification;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public interface NidPushTokenActions {
	@Nullable
	String getPushToken();
}
