/*
 * Sync modes, each carrying an int read through getValue.
 */
package com.navercorp.android.videosdklib;

public enum SyncMode {

    PREVIOUS_SYNC(0),

    NEXT_SYNC(1),

    CLOSEST_SYNC(2),

    /**
     * Shares value 0 with PREVIOUS_SYNC, so getValue alone cannot tell the two apart.
     */
    EXACT_SYNC(0);  // special case

    final private int value;
    private SyncMode(int value){ this.value = value; }

    public final int getValue(){ return this.value; }
}
