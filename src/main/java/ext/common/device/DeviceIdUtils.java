package ext.common.device;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The device id that the push service reports: the MD5 of the device's ANDROID_ID in hex, cut to the asked length.
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context, int length) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            hex.append(Integer.toHexString(androidId.hashCode()));
        }
        return hex.length() > length ? hex.substring(0, length) : hex.toString();
    }

    private DeviceIdUtils() {
    }
}
