// Stand-in for the Kakao SDK's KakaoSdk (com.kakao.sdk.common), which no registry here serves.
// There is nothing to set up: sharing through the stand-in ShareClient never reaches Kakao. Holds
// only what the project calls.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {

    @JvmStatic
    fun init(context: Context, appKey: String) {
    }
}
