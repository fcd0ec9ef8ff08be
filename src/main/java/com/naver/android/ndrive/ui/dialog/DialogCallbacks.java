package com.naver.android.ndrive.ui.dialog;

import androidx.annotation.StringRes;

/**
 * Implemented by the host activity; CommonDialog sends nothing when the activity does not
 * implement it.
 */
public interface DialogCallbacks {

    /**
     * 다이얼로그에 설정된 {@code buttonType}으로 클릭 이벤트 발생
     *
     * @param dialogType 다이얼로그 타입
     * @param buttonType 클릭된 버튼 타입
     * @see DialogType
     * @see com.naver.android.ndrive.ui.dialog.CommonDialog#onPositiveClick(DialogType, DialogInterface, int)
     * @see com.naver.android.ndrive.ui.dialog.CommonDialog#onNegativeClick(DialogType, DialogInterface, int)
     */
    void onDialogClick(DialogType dialogType, @StringRes int buttonType);

    /**
     * 다이얼로그를 '뒤로가기'로 캔슬인 경우
     * @param dialogType 다이얼로그 타입
     * @see com.naver.android.ndrive.ui.dialog.CommonDialog#onCancel(DialogInterface)
     */
    void onDialogCancel(DialogType dialogType);
}
