package com.nhncorp.nstatlog.util;

public abstract class CookieUtils {

	/**
     * Cookie 에서 'key=value' 형식 또는, 'key=' 형식의 데이터를 찾아 value 값을 반환합니다.
     * 
     * @param cookie 
     * 		'key1=value1;key2=value2;...' 형식의 Cookie String 값
     * @param findKey
     * 		찾고자 하는 값
     * @return
     * 		매칭하는 findKey 값이 없을 경우 null 반환,
     * 		'key=' 형식일 경우 빈 문자열 "" 값 반환,
     * 		매칭하는 findKey 값이 있을 경우 해당 findKey 의 value 값 반환.
     */
    public static String findCookieVaule(String cookie, String findKey) {
        // Null is returned for a null or empty cookie and when no key matches.
        String result = null;
        if (cookie != null && cookie.length() > 0) {
            // Pairs are split on ';' and any whitespace after it, so "a=1; b=2" gives "a=1" and
            // "b=2".
            String[] elements = cookie.split(";\\s*");
            for (int j = 0; j < elements.length; j++) {
                String[] pair = elements[j].split("=");
                // findKey must not be null; only the first matching pair is used.
                if (findKey.equals(pair[0])) {
                    // Only the text between the first and second '=' is returned, so "k=a=b" gives
                    // "a"; "k=" gives "".
                    result = (pair.length >= 2) ? pair[1] : "";
                    break;
                }
            }
        }
        return result;
    }
}
