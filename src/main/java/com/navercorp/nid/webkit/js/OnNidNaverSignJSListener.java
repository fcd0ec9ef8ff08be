/*
 * JavaScript bridge contract whose name constant is NaverSign, declaring ten methods, each tagged
 * with its own bridge name; all but auth, cancel and reg take a nullable parameter string.
 * DefaultImpls repeats each method as a static, empty helper that takes the listener first, so an
 * implementation can forward to it for a do-nothing body. Companion holds the name constant as a
 * singleton, and the interface fields expose both.
 */
package com.navercorp.nid.webkit.js;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface OnNidNaverSignJSListener extends OnNidJavaScriptInterface {

    @NidAbsJSInterface(name = "auth")
    void auth();

    @NidAbsJSInterface(name = "initAuth")
    void initAuth(@Nullable String params);

    @NidAbsJSInterface(name = "cancel")
    void cancel();

    @NidAbsJSInterface(name = "reg")
    void reg();

    @NidAbsJSInterface(name = "initReg")
    void initReg(@Nullable String params);

    @NidAbsJSInterface(name = "regAndAuth")
    void regAndAuth(@Nullable String params);

    @NidAbsJSInterface(name = "isExistCertificates")
    void isExistCertificates(@Nullable String params);

    @NidAbsJSInterface(name = "certificateVerify")
    void certificateVerify(@Nullable String params);

    @NidAbsJSInterface(name = "singleSignAuth")
    void singleSignAuth(@Nullable String params);

    @NidAbsJSInterface(name = "invoke")
    void invoke(@Nullable String params);

    /**
     * The private constructor leaves INSTANCE as the only Companion object.
     */
    final class Companion {
        @NotNull
        public static final String INTERFACE_NAME = "NaverSign";
        static final Companion INSTANCE = new Companion();

        private Companion() {

        }
    }

    // Default no-op implementations
    final class DefaultImpls {
        /**
         * Each helper ignores both listener and params and returns at once; its tag matches the
         * interface method of the same name.
         */
        @NidAbsJSInterface(name = "auth")
        public static void auth(@NotNull OnNidNaverSignJSListener listener) {
        }

        @NidAbsJSInterface(name = "cancel")
        public static void cancel(@NotNull OnNidNaverSignJSListener listener) {
        }

        @NidAbsJSInterface(name = "certificateVerify")
        public static void certificateVerify(@NotNull OnNidNaverSignJSListener listener, @Nullable String params) {
        }

        @NidAbsJSInterface(name = "initAuth")
        public static void initAuth(@NotNull OnNidNaverSignJSListener listener, @Nullable String params) {
        }

        @NidAbsJSInterface(name = "initReg")
        public static void initReg(@NotNull OnNidNaverSignJSListener listener, @Nullable String params) {
        }

        @NidAbsJSInterface(name = "invoke")
        public static void invoke(@NotNull OnNidNaverSignJSListener listener, @Nullable String params) {
        }

        @NidAbsJSInterface(name = "isExistCertificates")
        public static void isExistCertificates(@NotNull OnNidNaverSignJSListener listener, @Nullable String params) {
        }

        @NidAbsJSInterface(name = "reg")
        public static void reg(@NotNull OnNidNaverSignJSListener listener) {
        }

        @NidAbsJSInterface(name = "regAndAuth")
        public static void regAndAuth(@NotNull OnNidNaverSignJSListener listener, @Nullable String params) {
        }

        @NidAbsJSInterface(name = "singleSignAuth")
        public static void singleSignAuth(@NotNull OnNidNaverSignJSListener listener, @Nullable String params) {
        }
    }

    /**
     * Implicitly public static final, so it is the same compile-time constant as
     * Companion.INTERFACE_NAME.
     */
    @NotNull
    String INTERFACE_NAME = Companion.INTERFACE_NAME;

    /**
     * Exposes the single Companion instance through the interface.
     */
    @NotNull
    Companion companion = Companion.INSTANCE;
}
