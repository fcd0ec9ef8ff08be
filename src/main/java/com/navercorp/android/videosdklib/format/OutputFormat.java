/*
 * Pairs each of four output formats with an integer video bitrate; the setter changes the value
 * held by that enum constant for every caller that reads it.
 */
package com.navercorp.android.videosdklib.format;

public enum OutputFormat {
    FORMAT_360P(1000000),
    FORMAT_480P(1200000),
    FORMAT_720P(5000000),
    FORMAT_1080P(8000000),
    ;

    private int videoBitrate;
    OutputFormat(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public final int getVideoBitrate() {
        return videoBitrate;
    }

    public final void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }
}
