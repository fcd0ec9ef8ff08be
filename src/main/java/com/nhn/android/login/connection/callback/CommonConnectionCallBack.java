package com.nhn.android.login.connection.callback;

import com.nhn.android.login.data.ResponseData;

/** Hears a request that is no sign-in: its start, its answer, or the exception that ended it. */
public abstract class CommonConnectionCallBack {

    public void onRequestStart() {
    }

    public void onResult(ResponseData responseData) {
    }

    public void onExceptionOccured(Exception e) {
    }

    /** The nid generation's callback that hands each step on to this one. */
    public com.navercorp.nid.login.api.callback.CommonConnectionCallBack toNid() {
        final CommonConnectionCallBack callBack = this;
        return new com.navercorp.nid.login.api.callback.CommonConnectionCallBack() {
            @Override
            public void onRequestStart() {
                callBack.onRequestStart();
            }

            @Override
            public void onResult(com.navercorp.nid.login.api.model.ResponseData responseData) {
                callBack.onResult(ResponseData.from(responseData));
            }

            @Override
            public void onExceptionOccured(Exception e) {
                callBack.onExceptionOccured(e);
            }
        };
    }
}
