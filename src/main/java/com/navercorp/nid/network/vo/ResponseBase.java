/*
 * Base for response objects that fill their own fields from JSON by reflection. It walks the class
 * hierarchy so that superclass fields are set before subclass ones.
 */
package com.navercorp.nid.network.vo;

import androidx.annotation.Keep;

import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.network.parser.ReflectionConstructor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ResponseBase implements Serializable {
    private final String TAG = "ResponseBase";

    public void parse(final String jsonString) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonString);

            parse(jsonObject);
        } catch (JSONException e) {
            // Malformed JSON is only logged; the object keeps its current field values.
            SafetyStackTracer.print(TAG, e);
        }
    }

    public void parse(final JSONObject jsonObject) {
        parse(getClass(), jsonObject);
    }

    private void parse(final Class<?> cls, final JSONObject jsonObject) {
        // The recursion stops at ResponseBase, so cls must be ResponseBase or one of its
        // subclasses.
        if(cls == ResponseBase.class) {
            ReflectionConstructor.parse(cls, this, jsonObject);
        } else {
            parse(cls.getSuperclass(), jsonObject);
            ReflectionConstructor.parse(cls, this, jsonObject);
        }
    }
}
