/*
 * Lock states kept in settings; fromOrdinal and isLocked both depend on declaration order.
 */
package com.naver.android.ndrive.ui.common;

public enum PasscodeLockStatus {
    RELEASE_LOCK,
    SET_PASSWORD,
    LOCK_ON,
    INSERT_PASSWORD,
    UNLOCK,
    MODIFY_PASSWORD,
    REMOVE_PASSWORD;


    /**
     * Out-of-range ordinals, such as -1 or 7, fall back to RELEASE_LOCK.
     */
    public static PasscodeLockStatus fromOrdinal(int ordinal) {
        for (PasscodeLockStatus status : PasscodeLockStatus.values()) {
            if (status.ordinal() == ordinal) {
                return status;
            }
        }
        return RELEASE_LOCK;
    }

    /**
     * True for LOCK_ON and every constant declared after it.
     */
    public boolean isLocked() {
        return this.compareTo(LOCK_ON) >= 0;
    }
}
