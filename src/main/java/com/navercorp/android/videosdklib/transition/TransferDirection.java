/*
 * Direction of a transfer, in or out, with no extra data.
 */
package com.navercorp.android.videosdklib.transition;

public enum TransferDirection {
    IN,
    OUT;
}
