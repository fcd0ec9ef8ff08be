/*
 * Callbacks for script alerts, confirms, prompts, before-unload, timeouts and new-window requests
 * on a com.nhn.webkit.WebView. Each callback returns a boolean and receives the Android result
 * object for that dialog.
 */
package com.nhn.android.inappwebview.listeners;

import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.nhn.webkit.WebView;

public interface OnScriptWindowListener {
    
    public boolean onJsAlert(WebView view, String url, String message, JsResult result);
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result);
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);
    public boolean onJsTimeout();
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg);


}
