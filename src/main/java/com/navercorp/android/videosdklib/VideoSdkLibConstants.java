/*
 * Shared SDK constants; INSTANCE is the only instance, since the constructor is private.
 */
package com.navercorp.android.videosdklib;

import org.jetbrains.annotations.NotNull;

public final class VideoSdkLibConstants {

    @NotNull
    public static final VideoSdkLibConstants INSTANCE = new VideoSdkLibConstants();

    public static final int MAX_VOLUME = 100;

    /**
     * Sentinel meaning no time is set; valid times must be non-negative to stay distinct from it.
     */
    public static final long TIME_NOT_SET = -1;

    /**
     * Minimum Android API level, 18.
     */
    public static final int TARGET_MIN_API_VERSION = 18;

    @NotNull
    public static final String FILE_PATH_INVALID = "FILE_PATH_INVALID";

    private VideoSdkLibConstants() {}

}
