package com.navercorp.android.videosdklib.model.attribute;

public enum FontType {
    // TODO: 각 폰트 enum 마다 폰트 name 이 필요한데, text 용도로 쓰이는 NONE 을 FontType 에 포함시키는게 맞나?
    NONE,
    NANUM_SQUARE, // 나눔 스퀘어
    NANUM_GOTHIC, // 나눔 고딕
    BARUN_GOTHIC, // 바른 고딕
    NANUM_MYEONGJO, // 나눔 명조
}
