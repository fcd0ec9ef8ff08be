/*
 * Final class with no members; final prevents any subclassing.
 */
package com.naver.android.ndrive.transfer.utils;

public final class TransferUtils {
}
