package com.navercorp.nid.login

import androidx.annotation.Keep
import com.navercorp.nid.idp.domain.usecase.IDProviderAction
import com.navercorp.nid.login.domain.vo.NidThemeMode

@Keep
object NaverLoginSdk {
    internal const val TAG = "NaverLoginSdk"

    /**
     * Optional : Config Key for Debug Mode
     * @param isNotInitialized
     */
    @JvmStatic
    var isNotInitialized: Boolean = false

    /**
     * Optional : 인증 창을 호출하는 화면의 현재 테마를 설정할 수 있습니다.
     * @see enableLightMode() light mode 사용
     * @see enableDarkMode() dark mode 사용
     */
    @JvmStatic
    var themeMode: NidThemeMode = NidThemeMode.DEFAULT

    /**
     * Optional : Config Key for AutoFill
     * @param isEnableAutofill y or n
     */
    @JvmStatic
    var isEnableAutofill: Boolean = false

    /**
     * Optional : Enable SDK Autofill for Modal View
     * @param isEnableModalViewAutofill y or n
     */
    @JvmStatic
    var isEnableModalViewAutofill: Boolean = false

    /**
     * Optional : Enable SDK Social Login
     * @param isEnableSocialLogin y or n
     */
    @JvmStatic
    var isEnableSocialLogin: Boolean = false

    /**
     * Optional : Enable SDK Social Login Term Popup
     * @param isEnableSocialLoginTermsPopup y or n
     */
    @JvmStatic
    var isEnableSocialLoginTermsPopup: Boolean = false

    /**
     * Optional : Config Service Code
     * @param serviceCode code
     */
    var serviceCode: String = "defaultsvc"

    /**
     * SDK Version
     */
    var version: String = "8.2.2"

    /**
     * Kept only so existing callers still compile; nothing here reads it.
     */
    @Deprecated("This property is deprecated.")
    val fidoVersion = "1.1.0"

    /**
     * optional : Dark Mode 사용
     */
    @JvmStatic
    fun enableDarkMode() {
        this.themeMode = NidThemeMode.DARK
    }

    /**
     * optional : Light Mode 사용
     */
    @JvmStatic
    fun enableLightMode() {
        this.themeMode = NidThemeMode.LIGHT
    }

    /**
     * Kept as a functional interface so Java and Kotlin callers can pass a lambda.
     */
    @Keep
    fun interface MigrationCallback {

        fun onFinish()
    }

    // Social Login IdP
    var googleIDProvider: IDProviderAction? = null
        private set
    var lineIDProvider: IDProviderAction? = null
        private set

    var facebookIDProvider: IDProviderAction? = null
        private set

    fun setFacebookIDProvider(facebookIDProvider: IDProviderAction?) {
        this.facebookIDProvider = facebookIDProvider
    }

    fun setGoogleIDProvider(googleIDProvider: IDProviderAction?) {
        this.googleIDProvider = googleIDProvider
    }

    fun setLineIDProvider(lineIDProvider: IDProviderAction?) {
        this.lineIDProvider = lineIDProvider
    }

    /**
     * True only when all three providers are set; one missing provider makes this false.
     */
    fun isIDPInitialized(): Boolean {
        return googleIDProvider != null
                && lineIDProvider != null
                && facebookIDProvider != null
    }
}
