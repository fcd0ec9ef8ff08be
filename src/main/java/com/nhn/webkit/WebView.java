package com.nhn.webkit;

/**
 * Minimal web view interface that the page loading listeners use.
 */
public interface WebView {
   void clearHistory();

   void goBack();
}
