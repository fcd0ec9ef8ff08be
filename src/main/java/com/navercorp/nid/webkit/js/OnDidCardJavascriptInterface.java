/*
 * JavaScript bridge contract whose name constant is nidapi; each method is tagged with its bridge
 * name, and both requestVp overloads share one tag.
 */
package com.navercorp.nid.webkit.js;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface OnDidCardJavascriptInterface extends OnNidJavaScriptInterface {

    @NidAbsJSInterface(name = "isDidCardInstalled")
    boolean isDidCardInstalled();

    @NidAbsJSInterface(name = "requestVp")
    void requestVp();

    /**
     * Same tag as the no-argument overload, so the two differ only by the nullable parameter
     * string.
     */
    @NidAbsJSInterface(name = "requestVp")
    void requestVp(@Nullable String param);

    final class Companion {
        @NotNull
        public static final String INTERFACE_NAME = "nidapi";
        static final Companion INSTANCE = new Companion();

        private Companion() {

        }
    }

    /**
     * Interface fields are implicitly public static final, so this is the same constant as
     * Companion.INTERFACE_NAME.
     */
    @NotNull
    String INTERFACE_NAME = Companion.INTERFACE_NAME;

    @NotNull
    Companion companion = Companion.INSTANCE;
}
