package com.naver.android.ndrive.design.debug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Item의 day / night preview 한 번에 선언할 수 있습니다.
 * {@literal @}Composable 함수에 AppItemPreview 어노테이션을 설정하면 됩니다.
 */

@Retention(RetentionPolicy.RUNTIME)
@AppDayItemPreview
@AppNightItemPreview
public @interface AppItemPreview {
}
