/*
 * Paging defaults: start number zero and 100 rows per page.
 */
package com.naver.android.ndrive.constants;

public class RequestCountConstants {
    public static final int DEFAULT_START_NUM = 0;
    public static final int DEFAULT_PAGING_ROW = 100;
}
