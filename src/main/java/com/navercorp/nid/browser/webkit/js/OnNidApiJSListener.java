/*
 * Declares the calls a web page can make into the app under the JavaScript interface name nidapi,
 * each tagged with NidAbsJSInterface carrying its page-facing name. Most calls take a nullable
 * callback function name, while cancelAgreementFlow and joinCanceled take none. The name constant
 * is written twice, on the interface and on the Companion singleton that COMPANION points to, so
 * both must change together. DefaultImpls mirrors every call as an empty static method that takes
 * the listener first, giving a do-nothing body for each.
 */
package com.navercorp.nid.browser.webkit.js;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;
import com.navercorp.nid.webkit.js.OnNidJavaScriptInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this interface and
 * its members.
 */
@Keep
public interface OnNidApiJSListener extends OnNidJavaScriptInterface {

    /**
     * checkAllPackages
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "checkAllPackages")
    void checkAllPackages(@Nullable final String callbackFunName);

    /**
     * checkFile
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "checkFile")
    void checkFile(@Nullable final String callbackFunName);

    /**
     * checkFiles
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "checkFiles")
    void checkFiles(@Nullable final String callbackFunName);

    /**
     * checkPackage
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "checkPackage")
    void checkPackage(@Nullable final String callbackFunName);

    /**
     * uninstallPackage
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "uninstallPackage")
    void uninstallPackage(@Nullable final String callbackFunName);

    /**
     * checkUrl
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "checkUrl")
    void checkUrl(@Nullable final String callbackFunName);

    /********************/
    /*     join api     */
    /********************/
    /**
     * 가입완료 이후 수행
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "joinCompleted")
    void joinCompleted(@Nullable final String callbackFunName);

    /**
     * 약관 동의 취소 이후 수행
     */
    @NidAbsJSInterface(name = "cancelAgreementFlow")
    void cancelAgreementFlow();

    /**
     * 약관 동의 상태 change 발송
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "updateAgreementStatus")
    void updateAgreementStatus(@Nullable final String callbackFunName);

    /**
     * Takes a nullable callback function name, the same shape as joinCompleted and
     * updateAgreementStatus above.
     */
    @NidAbsJSInterface(name = "joinAndChangePassword")
    void joinAndChangePassword(@Nullable final String callbackFunName);

    /**
     * 가입 취소시 수행
     */
    @NidAbsJSInterface(name = "joinCanceled")
    void joinCanceled();

    /**
     * 개인정보 인증 완료 시 수행
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "onPrivateAuthCompleted")
    void onPrivacyAuthCompleted(@Nullable final String callbackFunName);

    /**
     * 패스키 등록
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "registerPasskeyCredential")
    void registerPasskeyCredential(@Nullable final String callbackFunName);

    /**
     * 패스키 로그인
     *
     * @param callbackFunName 콜백 함수 이름
     */
    @NidAbsJSInterface(name = "requestPasskeyCredential")
    void requestPasskeyCredential(@Nullable final String callbackFunName);

    /**
     * JavascriptInterface Name
     */
    @NotNull
    String INTERFACE_NAME = "nidapi";

    /**
     * Companion instance
     */
    @NotNull
    Companion COMPANION = Companion.instance;

    /**
     * JavascriptInterface Companion
     */
    final class Companion {

        /**
         * Javascript interface name
         */
        @NotNull
        public static final String INTERFACE_NAME = "nidapi";

        /**
         * Companion Instance
         */
        static final Companion instance = new Companion();

        /**
         * Constructor
         */
        private Companion() {
        }
    }

    /**
     * Holds one static method per interface call, fourteen in all, each with the same annotation
     * name as the call it mirrors. The listener comes first and the call's own argument, if it has
     * one, comes second. Every body is empty and ignores both, so delegating a call here makes it
     * a no-op.
     */
    final class DefaultImpls {
        /**
         * Takes only the listener, because the interface's cancelAgreementFlow has no callback
         * name.
         */
        @NidAbsJSInterface(name = "cancelAgreementFlow")
        public static void cancelAgreementFlow(@NotNull OnNidApiJSListener listener) {

        }

        /**
         * Here value takes the place of the interface call's callback function name, and it is not
         * read.
         */
        @NidAbsJSInterface(name = "checkAllPackages")
        public static void checkAllPackages(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        @NidAbsJSInterface(name = "checkFile")
        public static void checkFile(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        @NidAbsJSInterface(name = "checkFiles")
        public static void checkFiles(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        @NidAbsJSInterface(name = "checkPackage")
        public static void checkPackage(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        @NidAbsJSInterface(name = "checkUrl")
        public static void checkUrl(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        /**
         * Empty body, so a join-and-change-password request routed here calls no page callback.
         */
        @NidAbsJSInterface(name = "joinAndChangePassword")
        public static void joinAndChangePassword(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        /**
         * Takes only the listener, matching the interface's joinCanceled, which has no parameter.
         */
        @NidAbsJSInterface(name = "joinCanceled")
        public static void joinCanceled(@NotNull OnNidApiJSListener listener) {

        }

        @NidAbsJSInterface(name = "joinCompleted")
        public static void joinCompleted(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        /**
         * The annotation name onPrivateAuthCompleted differs from the method name
         * onPrivacyAuthCompleted, as it does on the interface. Renaming the method does not change
         * the annotation name, so the two annotations stay equal only if both are edited.
         */
        @NidAbsJSInterface(name = "onPrivateAuthCompleted")
        public static void onPrivacyAuthCompleted(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        /**
         * Passkey registration does nothing here, so the callback named by value is never invoked.
         */
        @NidAbsJSInterface(name = "registerPasskeyCredential")
        public static void registerPasskeyCredential(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        @NidAbsJSInterface(name = "requestPasskeyCredential")
        public static void requestPasskeyCredential(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        @NidAbsJSInterface(name = "uninstallPackage")
        public static void uninstallPackage(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }

        /**
         * Like every method in this class it drops value, so an agreement status update passed
         * here has no effect.
         */
        @NidAbsJSInterface(name = "updateAgreementStatus")
        public static void updateAgreementStatus(@NotNull OnNidApiJSListener listener, @Nullable String value) {

        }
    }
}
