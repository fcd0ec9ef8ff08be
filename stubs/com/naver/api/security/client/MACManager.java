// Stand-in for the maker's URL-signing library (com.naver.api.security.client.MACManager), which no
// registry serves. It signs a URL for the API gateway: HMAC-SHA1 over the URL (its first 255
// characters) followed by the current time in milliseconds, with the key given at initialisation,
// and appends the time and the Base64 signature as the "msgpad" and "md" query parameters.
// Holds only the members the project calls.
package com.naver.api.security.client;

import com.naver.api.util.Type;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MACManager {

    private static final String ALGORITHM = "HmacSHA1";
    private static final int MAX_MESSAGE_LENGTH = 255;
    /** The key that initialize() reads from the class path when none was given. */
    private static final String DEFAULT_KEY_RESOURCE = "/hmac.bin";

    private static byte[] key;

    private MACManager() {
    }

    /** Reads the key from the class path's hmac.bin; throws when there is none. */
    public static synchronized void initialize() throws Exception {
        try (InputStream in = MACManager.class.getResourceAsStream(DEFAULT_KEY_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("no HMAC key: " + DEFAULT_KEY_RESOURCE + " is not on the class path");
            }
            key = in.readAllBytes();
        }
    }

    public static synchronized void initialize(Type type, String value) throws Exception {
        if (type == Type.FILE) {
            key = Files.readAllBytes(new File(value).toPath());
        } else {
            key = Base64.getDecoder().decode(value);
        }
    }

    public static String getEncryptUrl(String url) throws Exception {
        return getEncryptUrl(url, System.currentTimeMillis());
    }

    static String getEncryptUrl(String url, long time) throws Exception {
        byte[] current;
        synchronized (MACManager.class) {
            current = key;
        }
        if (current == null) {
            throw new IllegalStateException("MACManager is not initialized");
        }
        String message = url.substring(0, Math.min(url.length(), MAX_MESSAGE_LENGTH)) + time;
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(current, ALGORITHM));
        String digest = Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "msgpad=" + time
                + "&md=" + URLEncoder.encode(digest, "UTF-8");
    }
}
