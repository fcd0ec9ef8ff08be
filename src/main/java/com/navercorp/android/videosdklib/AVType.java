package com.navercorp.android.videosdklib;

/**
 * Enum class for select target type
 *
 */
public enum AVType {

    /**
     * Audio only
     */
    AUDIO,

    /**
     * Video only
     */
    VIDEO;

}
