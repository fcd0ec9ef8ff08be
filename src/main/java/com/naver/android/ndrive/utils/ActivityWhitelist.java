/*
 * Answers whether an activity class name is in a fixed set of two, MainTabActivity and
 * DevicePhotoActivity, compared by fully qualified name. There is one shared instance, and the set
 * does not change after the class loads.
 */
package com.naver.android.ndrive.utils;

import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.photo.device.DevicePhotoActivity;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityWhitelist {
    @NotNull
    public static final ActivityWhitelist INSTANCE = new ActivityWhitelist();

    // 화이트리스트 Activity 목록
    @NotNull
    private static final Set<String> allowedActivities = SetsKt.setOf(
            MainTabActivity.class.getName(),
            DevicePhotoActivity.class.getName()
    );

    private ActivityWhitelist() {
    }

    public final boolean isAllowed(@Nullable String className) {
        // Null returns false without a set lookup; a simple name without its package, such as
        // MainTabActivity alone, does not match.
        return className != null && allowedActivities.contains(className);
    }
}
