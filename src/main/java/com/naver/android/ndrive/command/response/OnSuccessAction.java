/*
 * Single-method callback with no arguments, invoked through done().
 */
package com.naver.android.ndrive.command.response;

public interface OnSuccessAction {
    public void done();
}
