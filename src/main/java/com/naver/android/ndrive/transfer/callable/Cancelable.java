/*
 * Lets a transfer task be told to cancel, with a flag.
 */
package com.naver.android.ndrive.transfer.callable;

public interface Cancelable {

    void onCancel(boolean isAlarm);

}
