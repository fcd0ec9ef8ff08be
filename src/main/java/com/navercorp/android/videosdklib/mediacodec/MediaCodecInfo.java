package com.navercorp.android.videosdklib.mediacodec;

/**
 * A codec that can handle a MIME type: its name (for MediaCodec.createByCodecName) and whether
 * the device marks it as hardware accelerated.
 */
public class MediaCodecInfo {
    private final String name;
    private final String mimeType;
    private final boolean hardwareAccelerated;

    public MediaCodecInfo(String name, String mimeType, boolean hardwareAccelerated) {
        this.name = name;
        this.mimeType = mimeType;
        this.hardwareAccelerated = hardwareAccelerated;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    @Override
    public String toString() {
        return name + " (" + mimeType + (hardwareAccelerated ? ", hw" : "") + ")";
    }
}
