/*
 * Lists four encoder step outcomes; only ENCODE_DONE makes isEncodeDone return true.
 */
package com.navercorp.android.videosdklib.handler;

public enum EncodingStatus {
    ENCODE_TRY_LATER,
    ENCODE_FORMAT_CHANGE,
    ENCODE_DONE,
    ENCODE_ADVANCE;

    public final boolean isEncodeDone() {
        return this == ENCODE_DONE;
    }
}
