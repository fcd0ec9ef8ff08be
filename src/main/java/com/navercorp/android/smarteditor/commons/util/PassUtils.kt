package com.navercorp.android.smarteditor.commons.util

import com.navercorp.android.smarteditor.commons.logging.SELog

/**
 * Reading this property is a no-op without a message.
 */
inline val pass
    inline get() = pass()

/**
 * 아무 동작도 하지 않으며, 메시지가 있으면 디버그 로그만 남기는 함수
 */
fun pass(message: String? = null) {
    message?.let {
        SELog.d("PASS", it)
    }
}
