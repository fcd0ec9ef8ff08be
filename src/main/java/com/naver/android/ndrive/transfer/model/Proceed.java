package com.naver.android.ndrive.transfer.model;

/*
    반복 Loop 를 계속 진행할지 여부를 알려주는 Interface.
 */
public interface Proceed {
    /**
     * Checked on each pass of a loop; returning false stops the loop.
     */
    boolean keepGoing();
}
