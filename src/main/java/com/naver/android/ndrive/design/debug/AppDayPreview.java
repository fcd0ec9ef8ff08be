package com.naver.android.ndrive.design.debug;

import android.content.res.Configuration;

import androidx.compose.ui.tooling.preview.Preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 화면의 day preview를 한 번에 선언할 수 있습니다.
 */

@Retention(RetentionPolicy.RUNTIME)
@Preview(showSystemUi = true, name = "day", uiMode = Configuration.UI_MODE_NIGHT_NO)
public @interface AppDayPreview {
}
