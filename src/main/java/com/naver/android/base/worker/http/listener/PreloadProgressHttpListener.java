/*
 * Combines the preload and progress callbacks in one listener type, adding no methods.
 */
package com.naver.android.base.worker.http.listener;

public interface PreloadProgressHttpListener extends PreloadHttpListener, ProgressHttpListener {

}
