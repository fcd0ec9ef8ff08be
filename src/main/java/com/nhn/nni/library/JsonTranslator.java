package com.nhn.nni.library;

import com.nhn.nni.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A packet body is a JSON object in UTF-8.
 */
public class JsonTranslator {

    /**
     * The JSON object of a packet body; null when it isn't one.
     */
    public static JSONObject toJson(byte[] packet) {
        if (packet == null) {
            return null;
        }
        try {
            return new JSONObject(new String(packet, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Logger.e(e);
            return null;
        }
    }

    public static byte[] toBytes(JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonTranslator() {
    }
}
