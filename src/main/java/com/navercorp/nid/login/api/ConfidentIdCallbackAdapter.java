/*
 * Bridges the network-layer confident-id callback to the public CheckConfidentIdCallback. Each
 * event first runs the base class handling and is then forwarded to the wrapped listener. Results
 * are serialized to JSON and wrapped in a ResponseData before delivery.
 */
package com.navercorp.nid.login.api;

import com.google.gson.Gson;
import com.navercorp.nid.login.api.callback.CheckConfidentIdCallback;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.network.callback.NidCheckConfidentIdCallback;
import com.navercorp.nid.login.network.model.CheckConfidentIdDto;

public final class ConfidentIdCallbackAdapter extends NidCheckConfidentIdCallback {
    public final CheckConfidentIdCallback callback;

    public ConfidentIdCallbackAdapter(CheckConfidentIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onExceptionOccurred(Throwable throwable) {
        super.onExceptionOccurred(throwable);
        // Only Exception subclasses are forwarded, because the listener method takes an Exception;
        // an Error or other Throwable reaches only the base handler.
        if (throwable instanceof Exception) {
            this.callback.onExceptionOccured((Exception) throwable);
        }
    }

    @Override
    public final void onRequestStart() {
        super.onRequestStart();
        callback.onRequestStart();
    }

    @Override
    public final void onResult(CheckConfidentIdDto checkConfidentIdDto) {
        super.onResult(checkConfidentIdDto);

        ResponseData responseData = new ResponseData();
        Gson gson = new Gson();
        // The whole DTO is serialized with Gson, so the listener reads the result as a JSON string
        // in mContent.
        responseData.mContent = gson.toJson(checkConfidentIdDto);
        this.callback.onResult(responseData);
    }
}
