package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

/**
 * Common type of the JS callback interfaces, each named to the page by its INTERFACE_NAME.
 */
@Keep
public interface JsInterface {
}
