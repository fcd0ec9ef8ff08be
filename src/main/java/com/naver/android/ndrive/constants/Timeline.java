/*
 * Enumerates timeline granularities for photos, summaries and videos, each carrying a column
 * value; only the photo constants can be looked up from a column.
 */
package com.naver.android.ndrive.constants;

public enum Timeline {
    PHOTO_DAILY(3),
    PHOTO_MONTH(5),
    PHOTO_YEAR(8),
    SUMMARY_DAY(0),
    SUMMARY_MONTH(3),
    SUMMARY_YEAR(4),
    VIDEO_MONTH(3),
    VIDEO_YEAR(5);

    private final int column;

    Timeline(int column) {
        this.column = column;
    }

    /**
     * Only 8 gives PHOTO_YEAR and 5 gives PHOTO_MONTH; any other value, such as 3 or 0, falls back
     * to PHOTO_DAILY.
     */
    public static Timeline fromPhotoColumn(int column){
        if(column == PHOTO_YEAR.getColumn()){
            return PHOTO_YEAR;
        }
        if(column == PHOTO_MONTH.getColumn()){
            return PHOTO_MONTH;
        }
        return PHOTO_DAILY;
    }

    public int getColumn() {
        return column;
    }

    /**
     * SUMMARY_DAY answers false here and in isMonth and isYear.
     */
    public boolean isDaily(){
        return this == PHOTO_DAILY;
    }

    public boolean isMonth(){
        return this == PHOTO_MONTH || this == VIDEO_MONTH || this == SUMMARY_MONTH;
    }

    public boolean isYear(){
        return this == PHOTO_YEAR ||this == VIDEO_YEAR || this == SUMMARY_YEAR;
    }
}
