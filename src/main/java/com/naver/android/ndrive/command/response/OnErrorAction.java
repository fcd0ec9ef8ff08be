/*
 * Single-method callback with no arguments, invoked through failed().
 */
package com.naver.android.ndrive.command.response;

public interface OnErrorAction {
    public void failed();
}
