/*
 * Joins a string map into a key=value query string separated by &. Pairs with a null key or value
 * are skipped, and the pairs follow the map's own iteration order.
 */
package com.navercorp.nid.network.request;

import androidx.annotation.Keep;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Keep
public abstract class QueryBuilderBase {

    /**
     * parameters must be non-null. Only the locale value is URL-encoded as UTF-8, so a space
     * becomes +; all other values and every key are appended raw.
     */
    protected String getQueryParameter(final Map<String, String> parameters) {
        final Set<String> keys        = parameters.keySet();
        final StringBuilder   queryBuilder = new StringBuilder("");
        Iterator<String> iterator    = keys.iterator();

        while(iterator.hasNext())
        {
            final String key   = iterator.next();
            final String value = parameters.get(key);

            if(null != key && null != value) {
                if (queryBuilder.length() > 0) {
                    queryBuilder.append("&");
                }

                queryBuilder.append(key);
                queryBuilder.append("=");

                if(0 == key.compareTo("locale")) {
                    String tempValue = "";

                    try {
                        tempValue = URLEncoder.encode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // If encoding failed, the empty placeholder is appended, giving locale=.
                    queryBuilder.append(tempValue);
                } else {
                    queryBuilder.append(value);
                }
            }
        }

        return queryBuilder.toString();
    }
}
