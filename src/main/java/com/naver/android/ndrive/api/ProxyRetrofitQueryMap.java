package com.naver.android.ndrive.api;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A parameter map for Retrofit's {@code @FieldMap}/{@code @QueryMap} whose list values are sent
 * as one field each under the same name ("filters=a&filters=b") instead of the list's toString().
 * Null list elements are skipped; Retrofit itself rejects a null key or a null plain value.
 */
public class ProxyRetrofitQueryMap extends HashMap<String, Object> {

    public ProxyRetrofitQueryMap(Map<String, Object> params) {
        super(params);
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        Set<Map.Entry<String, Object>> entries = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : super.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        entries.add(new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), item));
                    }
                }
            } else {
                entries.add(entry);
            }
        }
        return entries;
    }
}
