/*
 * Two sort directions, each carrying a one-letter tag: "A" or "D".
 */
package com.naver.android.ndrive.constants;

public enum SortOrderType {
    ASC("A"),
    DESC("D");

    private String tag;
    SortOrderType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
