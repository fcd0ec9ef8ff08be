package com.navercorp.nid.login.api.gen;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.network.request.QueryBuilderBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The login queries' base: their query strings are joined by QueryBuilderBase.getQueryParameter. */
@Keep
public abstract class CommonLoginQuery extends QueryBuilderBase {

    /** A value form-encoded (UTF-8) for a query; null or one that can't be encoded gives "". */
    protected String EncodeFormData(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            NidLog.w("CommonLoginQuery", e);
            return "";
        }
    }
}
