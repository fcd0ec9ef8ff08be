/*
 * An AceClient whose request only logs a warning, so every site, event, timing, campaign,
 * ecommerce, exception and nClick call sends nothing.
 */
package com.nhncorp.nstatlog.ace;

import android.content.Context;
import android.util.Log;

import com.nhncorp.nstatlog.ClientInfo;

public class DummyAceClient extends AceClient {

    private static final String TAG = "DummyAceClient";

    /**
     * The null context goes unused because setComponentsFromContext is overridden empty, leaving
     * cookie, connectivity and parameter components null.
     */
    public DummyAceClient() {
        super(null, "", new ClientInfo(), null, false);
    }

    @Override
    public void request(AceFields params) {
        Log.w(TAG, "dummy aceClient");
    }

    @Override
    protected String buildUserAgent(ClientInfo clientInfo) {
        return "";
    }

    @Override
    protected void setComponentsFromContext(Context context) {
    }
}
