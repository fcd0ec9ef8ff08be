/*
 * Named video resolution tiers, each carrying one integer value read through getResolution; for
 * example, VIDEO_FHD gives 1920.
 */
package com.naver.android.ndrive.common.support.ui.video;

public enum VideoResolutionType {
    VIDEO_HD(1280), VIDEO_FHD(1920), VIDEO_4K(3820), VIDEO_8K(7680);
    private int resolution;

    VideoResolutionType(int resolution) {
        this.resolution = resolution;
    }

    public int getResolution() {
        return this.resolution;
    }
}
