package com.naver.android.base.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Map 과 NameValuePair List 사이의 변환
 */
public class MapUtils {

    /**
     * 각 값은 String.valueOf 로 문자열이 된다 (null 값은 null 로 남는다).
     */
    public static List<NameValuePair> convertMapToNameValuePairList(Map<String, Object> map) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        if (map == null) {
            return list;
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            list.add(new BasicNameValuePair(entry.getKey(), value == null ? null : String.valueOf(value)));
        }
        return list;
    }

    /**
     * 같은 이름이 여러 번 나오면 나중 값이 남는다.
     */
    public static Map<String, Object> convertNameValuePairListToMap(List<NameValuePair> list) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (list == null) {
            return map;
        }

        for (NameValuePair pair : list) {
            if (pair != null && pair.getName() != null) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        return map;
    }
}
