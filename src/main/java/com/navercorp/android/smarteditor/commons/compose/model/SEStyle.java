package com.navercorp.android.smarteditor.commons.compose.model;

/**
 * 테마 스타일 모델에 대한 마커 인터페이스 <br>
 * <p>
 * 각 스타일 모델들은 해당 인터페이스를 상속받아야 한다.
 */
public interface SEStyle {
}
