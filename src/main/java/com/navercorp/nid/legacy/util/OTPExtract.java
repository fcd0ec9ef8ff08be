/*
 * Contract for supplying an extracted one-time password for a context, returning null when there
 * is none.
 */
package com.navercorp.nid.legacy.util;

import android.content.Context;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * OTP를 추출해서 전달할때 사용하는 인터페이스
 */
@Keep
public interface OTPExtract {
    @Nullable
    String get(@NotNull Context context);
}
