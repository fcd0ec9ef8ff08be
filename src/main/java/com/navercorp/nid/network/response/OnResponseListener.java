/*
 * Callback contract with three outcomes: a success response, an error code with a message, or a
 * failure response.
 */
package com.navercorp.nid.network.response;

import androidx.annotation.Keep;

import com.navercorp.nid.network.vo.ResponseBase;

@Keep
public interface OnResponseListener<T extends ResponseBase> {
    void onSuccess(T responseBase);
    void onError(int code, String message);
    void onFailure(T responseBase);
}
