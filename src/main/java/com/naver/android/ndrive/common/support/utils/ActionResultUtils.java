package com.naver.android.ndrive.common.support.utils;

import android.app.Activity;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ActionResultUtils {

    public static final int $stable = 0;

    @NotNull
    public static final ActionResultUtils INSTANCE = new ActionResultUtils();

    private ActionResultUtils() {
    }

    /**
     * 일반 모드의 이전 목록으로 돌아 가야 하는 액티비티 결과를 결정한다.
     *
     * @param requestCode 요청 코드
     * @param resultCode 결과 코드
     *
     * @return 일반 모드로 수정
     */
    public static boolean shouldChangeToNormalMode(int requestCode, int resultCode) {
        // These request codes always return to normal mode; 3030 does so only when the result is
        // RESULT_OK. Any other code returns false.
        switch(requestCode) {
            case 2384:
            case 2385:
            case 4090:
                return true;
            case 3030:
                return resultCode == Activity.RESULT_OK;
        }
        return false;
    }
}
