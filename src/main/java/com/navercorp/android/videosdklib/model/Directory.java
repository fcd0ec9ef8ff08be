/*
 * Names two target directories, MOVIE and DCIM, as plain constants.
 */
package com.navercorp.android.videosdklib.model;

public enum Directory {
    MOVIE, DCIM
}
