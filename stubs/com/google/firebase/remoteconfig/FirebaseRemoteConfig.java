// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config),
// which no registry here serves. There is no remote config service to fetch from: the values are
// the defaults that were set (from an XML resource of <entry><key>…</key><value>…</value></entry>
// items), and a key with no default reads as 0, false or "". Holds only what the project calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the defaults from the XML resource through the default FirebaseApp's context; the task
     * is already complete when it is handed back, failed if the app or the resource can't be read.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            defaults.putAll(readDefaults(context, resourceId));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Nothing can be fetched here, so the task fails and the defaults stay in force. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IllegalStateException("No remote config service in this build"));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(defaults.get(key));
    }

    public long getLong(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    private static Map<String, String> readDefaults(Context context, int resourceId) throws Exception {
        Map<String, String> values = new ConcurrentHashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    } else if ("entry".equals(parser.getName())) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        values.put(key, value);
                    }
                }
            }
        }
        return values;
    }
}
