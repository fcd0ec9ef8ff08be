/*
 * Output form for extracted images: a bitmap or an image file.
 */
package com.navercorp.android.videosdklib;

public enum ImageExtractType {
    BITMAP,
    IMAGE_FILE;
}
