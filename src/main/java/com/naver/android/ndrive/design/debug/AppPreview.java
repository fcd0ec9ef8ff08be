package com.naver.android.ndrive.design.debug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 화면의 day / night preview 한 번에 선언할 수 있습니다.
 * {@literal @}Composable 함수에 AppPreview 어노테이션을 설정하면 됩니다.
 */
@Retention(RetentionPolicy.RUNTIME)
@AppDayPreview
@AppNightPreview
public @interface AppPreview {
}
