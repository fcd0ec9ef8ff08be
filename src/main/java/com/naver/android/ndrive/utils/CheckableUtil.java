/*
 * Checks or sets the checked state of any number of Checkable objects in one call.
 */
package com.naver.android.ndrive.utils;

import android.widget.Checkable;

public class CheckableUtil {
    /**
     * With no arguments this returns true, as does isAllChecked, because the loop never runs; a
     * null element throws NullPointerException.
     */
    public static boolean isAllUnChecked(Checkable... checkableObjects) {
        for (Checkable item : checkableObjects) {
            if (item.isChecked())
                return false;
        }

        return true;
    }

    public static boolean isAllChecked(Checkable... checkableObjects) {
        for (Checkable item : checkableObjects) {
            if (!item.isChecked())
                return false;
        }

        return true;
    }

    public static void setChecked(final boolean checked, Checkable... checkableObjects) {
        for (Checkable item : checkableObjects) {
            item.setChecked(checked);
        }
    }
}
