package com.navercorp.nelo2.android.util;

import android.util.Base64;

import com.navercorp.nelo2.android.NeloEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A NeloEvent as JSON text and back, for the events kept on the device.
 */
public final class JSONUtil {

    private JSONUtil() {
    }

    public static String neloEvent2Json(NeloEvent event) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("host", event.getHost());
        json.put("projectName", event.getProjectName());
        json.put("projectVersion", event.getProjectVersion());
        json.put("logType", event.getLogType());
        json.put("logSource", event.getLogSource());
        json.put("body", event.getBody());
        json.put("sendTime", event.getSendTime());
        json.put("instanceName", event.getInstanceName());
        if (event.getNdkDump() != null) {
            json.put("ndkDump", Base64.encodeToString(event.getNdkDump(), Base64.NO_WRAP));
        }
        JSONObject fields = new JSONObject();
        if (event.getFields() != null) {
            for (java.util.Map.Entry<String, String> field : event.getFields().entrySet()) {
                fields.put(field.getKey(), field.getValue());
            }
        }
        json.put("fields", fields);
        return json.toString();
    }

    public static NeloEvent json2NeloEvent(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        NeloEvent event = new NeloEvent();
        event.setHost(json.optString("host", null));
        event.setProjectName(json.optString("projectName", null));
        event.setProjectVersion(json.optString("projectVersion", null));
        event.setLogType(json.optString("logType", null));
        event.setLogSource(json.optString("logSource", null));
        event.setBody(json.optString("body", null));
        event.setSendTime(json.optLong("sendTime", -1));
        if (json.has("instanceName")) {
            event.setInstanceName(json.getString("instanceName"));
        }
        if (json.has("ndkDump")) {
            event.setNdkDump(Base64.decode(json.getString("ndkDump"), Base64.NO_WRAP));
        }
        HashMap<String, String> fields = new HashMap<String, String>();
        JSONObject jsonFields = json.optJSONObject("fields");
        if (jsonFields != null) {
            for (Iterator<String> keys = jsonFields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, jsonFields.getString(key));
            }
        }
        event.setFields(fields);
        return event;
    }
}
