/*
 * Constant strings for two custom permission names, so code can refer to them by name.
 */
package com.nhn.android.ndrive;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.nhn.android.ndrive.permission.C2D_MESSAGE";
        public static final String NNI_MESSAGE="com.nhn.android.ndrive.permission.NNI_MESSAGE";
    }
}
