package com.naver.android.ndrive.constants;

public enum ListMode {
    NORMAL, // 일반 또는 그룹보기
    EDIT, // 편집
    PHOTO_ADD, // 사진 선택
    VIDEO_ADD, // 동영상 선택
    PHOTO_VIDEO_ADD, // 사진/동영상 선택
    PHOTO_WIDGET, // 사진 선택 - 위젯
    FILE_ADD; // 파일 선택(드라이브에서)

    /**
     * Maps by ordinal, so reordering the constants changes which mode a stored int means; an
     * unknown value falls back to NORMAL.
     */
    public static ListMode getListMode(int mode) {
        for(ListMode ldm : values()) {
            if(ldm.ordinal() == mode) {
                return ldm;
            }
        }
        return NORMAL;
    }

    public boolean isNormalMode() {
        return this == NORMAL;
    }

    public boolean isEditMode() {
        return this == EDIT;
    }

    public boolean isAddMode() {
        // PHOTO_WIDGET and FILE_ADD are not counted as add modes here.
        return this == PHOTO_ADD || this == VIDEO_ADD || this == PHOTO_VIDEO_ADD;
    }

    public boolean isAddFileMode() {
        return this == FILE_ADD;
    }

    public boolean isAddPhotoAndWidgetMode() {
        return this == PHOTO_ADD || this == PHOTO_WIDGET;
    }

    public boolean isAddPhotoMode() {
        return this == PHOTO_ADD;
    }

    // 사진 + 동영상 동시에 선택하는 기능 필요시 사용
    public boolean isAddAllPhotoVideoMode() {
        return this == PHOTO_VIDEO_ADD;
    }
}
