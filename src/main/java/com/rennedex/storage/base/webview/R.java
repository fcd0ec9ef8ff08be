package com.rennedex.storage.base.webview;

public final class R {
   private R() {
   }
}
