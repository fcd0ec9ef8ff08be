/*
 * Hides the soft keyboard from the window that a given view is attached to, using the system input
 * method service. The class only holds a static method and cannot be instantiated.
 */
package com.naver.mei.sdk.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class SoftKeyboardHelper {

    private SoftKeyboardHelper() {
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, this does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
