/*
 * Seven display states for a transfer, from NONE through WAITING.
 */
package com.naver.android.ndrive.transfer.model;

public enum TransferUIState {
    NONE,
    UPLOADING,
    DOWNLOADING,
    COMPLETE,
    PAUSE,
    FAIL,
    WAITING
}
