/*
 * Supplies an FCM device token string on request, or null when there is none.
 */
package com.navercorp.nid.notification;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public interface INidFcmDeviceToken {
    @Nullable
    String get();
}
