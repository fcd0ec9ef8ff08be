/*
 * Gson serializer that writes a Mention as a JSON object with the string fields resourceKey,
 * fileName and resourceType, in that order. A null Mention yields the same three fields, all set
 * to empty strings.
 */
package com.naver.android.ndrive.ui.share.info.comment;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class MentionSerializer implements JsonSerializer<Mention> {
    public static final int $stable = 0;

    @Override
    @NotNull
    public JsonElement serialize(@Nullable Mention value, @Nullable Type type, @Nullable JsonSerializationContext jsonSerializationContext) {
        // Each field is serialized through the supplied context, so when Gson passes no context
        // the method returns an empty object instead of throwing.
        if (jsonSerializationContext != null) {
            JsonObject jsonObject = new JsonObject();
            // missing values are written as empty strings
            String resourceKey = value != null ? value.getResourceKey() : null;
            jsonObject.add("resourceKey", jsonSerializationContext.serialize(resourceKey != null ? resourceKey : ""));
            String fileName = value != null ? value.getFileName() : null;
            jsonObject.add("fileName", jsonSerializationContext.serialize(fileName != null ? fileName : ""));
            String resourceType = value != null ? value.getResourceType() : null;
            jsonObject.add("resourceType", jsonSerializationContext.serialize(resourceType != null ? resourceType : ""));
            return jsonObject;
        }
        // With no context even a non-null Mention comes out as {}, with none of its three fields.
        return new JsonObject();
    }
}
