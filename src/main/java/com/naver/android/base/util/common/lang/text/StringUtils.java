package com.naver.android.base.util.common.lang.text;

/**
 * String helpers of the base library: the null-safe checks and substring operations of
 * Apache Commons Lang, under the package the app imports them from.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
