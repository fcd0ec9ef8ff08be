/*
 * Empty interface with no methods, distinct from android.webkit.WebChromeClient.
 */
package com.navercorp.nid.webkit.client;

public interface WebChromeClient {
}
