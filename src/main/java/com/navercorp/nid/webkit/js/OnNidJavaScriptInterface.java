/*
 * Empty marker interface extended by the JavaScript bridge contracts in this package.
 */
package com.navercorp.nid.webkit.js;

import androidx.annotation.Keep;

@Keep
public interface OnNidJavaScriptInterface {
}
