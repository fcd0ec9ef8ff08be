/*
 * Sort orders, each carrying a short code string exposed through getTag, which is one or two
 * letters, e.g. START_END_DATE gives "AE".
 */
package com.naver.android.ndrive.constants;

public enum FileSortType {
    CREATE("C"),                // 생성일
    NAME("N"),                    // 이름
    UPDATE("D"),                // 수정일
    START_DATE("T"),            // 날짜
    /**
     * START_DATE and START_END_DATE share the same label, as do CREATE and INDEX_DATE, yet each
     * has its own code.
     */
    START_END_DATE("AE"),       // 날짜
    SHOOTING_DATE("E"),         // 촬영일
    UPLOAD_DATE("U"),           // 업로드일
    INDEX_DATE("I"),            // 생성일
    RANDOM("R"),                // 무작위
    COUNT("L");                 // 개수

    private String tag;

    FileSortType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
