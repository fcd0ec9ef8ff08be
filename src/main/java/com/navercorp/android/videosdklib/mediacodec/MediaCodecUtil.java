package com.navercorp.android.videosdklib.mediacodec;

import android.media.MediaCodecList;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the device's codecs.
 */
public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    /**
     * The decoders for the MIME type, hardware-accelerated ones first (from API 29, where the
     * device says so), each group in the device's order.
     */
    public static List<MediaCodecInfo> getDecoderInfos(String mimeType) {
        List<MediaCodecInfo> hardware = new ArrayList<>();
        List<MediaCodecInfo> others = new ArrayList<>();
        for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    boolean hw = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.isHardwareAccelerated();
                    (hw ? hardware : others).add(new MediaCodecInfo(info.getName(), mimeType, hw));
                    break;
                }
            }
        }
        hardware.addAll(others);
        return hardware;
    }
}
