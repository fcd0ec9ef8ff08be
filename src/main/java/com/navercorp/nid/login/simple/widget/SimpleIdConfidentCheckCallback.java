package com.navercorp.nid.login.simple.widget;

import android.content.Context;

import com.navercorp.nid.login.api.callback.CheckConfidentIdCallback;

/**
 * 간편로그인 아이디의 컨피던셜 상태 확인 요청 콜백
 *
 */

public final class SimpleIdConfidentCheckCallback extends CheckConfidentIdCallback {
    /**
     * Adds no behaviour. The check result is handled by CheckConfidentIdCallback with this
     * context.
     */
    public SimpleIdConfidentCheckCallback(final Context context) {
        super(context);
    }
}
