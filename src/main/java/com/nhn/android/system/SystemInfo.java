/*
 * Answers device and platform capability questions for the rest of the app through static boolean
 * checks. Each check is built from Build.VERSION.SDK_INT, Build.MODEL or Build.MANUFACTURER, or
 * from a runtime source such as PackageManager, TelephonyManager, Environment,
 * WebEngine.mEngineType or ScreenInfo. Model checks go through currentDeviceIsModelOf and
 * currentDeviceIsModelsOf, which compare the whole model string, ignoring case, against the
 * constants at the top or against inline literal arrays. Nothing is cached and no state is kept
 * between calls, so every call reads the build fields again. The checks can be called in any order
 * with no setup, though the Context-taking methods need a usable Context.
 */
package com.nhn.android.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nhn.android.baseui.ScreenInfo;
import com.nhn.webkit.WebEngine;

public class SystemInfo {

    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_NEXUS = "Galaxy Nexus";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_A = "SHW-M100S";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_K = "SHW-M130K";
    public static final String DEVICE_MODEL_NAME_NEXUS_S = "Nexus S";
    public static final String DEVICE_MODEL_NAME_NEXUS_ONE = "Nexus One";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_2X = "LG-SU660";

    /**
     * Model constants are matched against Build.MODEL as whole strings, not as prefixes. A
     * constant without a carrier letter, such as "SHV-E160", matches only a device that reports
     * exactly that string, not "SHV-E160S". The methods below that need carrier variants list them
     * as inline literals for this reason.
     */
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_NOTE = "SHV-E160";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_NOTE2 = "SHV-E250";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_NOTE3 = "SM-N900";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S = "SHW-M110S";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S2 = "SHW-M250";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S2_LTE_SKT = "SHV-E110S";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S2_HD_LTE = "SHV-E120";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S3_3G = "SHW-M440S";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S3_LTE = "SHV-E210";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S4 = "SHV-E300";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S4_LTEA = "SHV-E330";

    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_SKT = "SHW-M180S";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_LGT = "SHW-M180L";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_KT = "SHW-M180K";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_WIFI = "SHW-M180W";
    public static final String DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_10_1 = "SHW-M380";
    /**
     * Used by isSupportedCameraPausedPreview through currentDeviceIsModelsOf. It holds the four
     * SHW-M180 variants but not DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_10_1, so SHW-M380 devices are
     * not matched by it.
     */
    public static final String[] DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB = {
            DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_SKT,
            DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_LGT,
            DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_KT,
            DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_WIFI
    };

    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_LU3700 = "LG-LU3700";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_KU3700 = "LG-KU3700";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_SU370 = "LG-SU370";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_HUB_H1_LU3000_1 = "LU3000";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_HUB_H1_LU3000_2 = "LG-LU3000";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_Z_LU2300 = "LU2300";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_Z_KU9500 = "KU9500";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_Z_SU950 = "SU950";
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_G_PRO = "LG-F240";
    /**
     * Holds the same string as DEVICE_MODEL_NAME_LG_OPTIMUS_Z_LU2300, so a device matching one
     * constant matches the other. An LU2300 device is therefore excluded by both
     * isUpdatablePreloadedLib and isSupportedFrequency11KHz.
     */
    public static final String DEVICE_MODEL_NAME_LG_OPTIMUS_Q = "LU2300";
    public static final String DEVICE_MODEL_NAME_SKY_VEGA_X = "IM-A710K";
    public static final String DEVICE_MODEL_NAME_TAKE = "EV-S100";
    public static boolean DEBUG = false;

    public static boolean isSupportVoiceRecognition() {
        // Compares Build.MODEL with a case-sensitive String.equals, unlike currentDeviceIsModelOf,
        // so a device reporting "shw-m100s" would not be excluded. API level 7 or higher is also
        // required.
        return (!android.os.Build.MODEL.equals(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_A)) && android.os.Build.VERSION.SDK_INT >= 7;
    }

    public static boolean isCameraPreviewSizeOptimizationRequired() {
        // This is the exact complement of isCameraFocusModeMacro: the same three Optimus One
        // models make this false and that one true. A change to one list should be mirrored in the
        // other.
        return !(currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_KU3700) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_LU3700) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_SU370));
    }

    public static boolean isCameraPreviewYUY2For422I() {
        // True for every device except the two LU3000 spellings, with and without the "LG-"
        // prefix. Both spellings are listed because matching is on the whole string.
        return !(currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_HUB_H1_LU3000_1) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_HUB_H1_LU3000_2));
    }

    public static boolean isCameraFocusModeMacro() {
        return currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_KU3700) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_LU3700) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_ONE_SU370);
    }

    public static boolean isCameraFlashTorchDisabled() {
        // Lists the four SHW-M180 variants one by one. The result equals
        // currentDeviceIsModelsOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB) today, but edits to that
        // array are not reflected here.
        return currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_SKT)
                || currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_LGT)
                || currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_KT)
                || currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB_WIFI);
    }

    /** 안드로이드 버전과 기기를 고려해 카메라 화면 회전 기능의 지원여부를 알아냅니다. */
    public static boolean isCameraSupportRotation() {
        // Requires API level 8 or higher and excludes the Vega X model. On API 7 the result is
        // false on every device.
        return Build.VERSION.SDK_INT >= 8 && !currentDeviceIsModelOf(DEVICE_MODEL_NAME_SKY_VEGA_X);
    }

    public static boolean isCameraRestoreFromCanvas() {
        final boolean versionOK = 8 <= android.os.Build.VERSION.SDK_INT;
        final boolean modelOK = !currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S);
        // Both conditions must hold. For example, a Galaxy S (SHW-M110S) on API 10 gives versionOK
        // true and modelOK false, so the result is false.
        return versionOK && modelOK;
    }

    /** 현재 디바이스의 모델이 파라미터로 찍힌 모델이면 true. */
    public static boolean currentDeviceIsModelOf(String deviceModelName) {
        // Both sides are lower-cased with the default locale before an exact equals. So "lg-su660"
        // matches "LG-SU660", but "SHV-E160S" does not match "SHV-E160". A null argument throws
        // NullPointerException.
        return android.os.Build.MODEL.toLowerCase().equals(deviceModelName.toLowerCase());
    }

    /** 현재 디바이스의 모델이 파라미터로 찍힌 모델 여러개 중에 하나라도 참이면 true. */
    public static boolean currentDeviceIsModelsOf(String[] deviceModelNames) {
        // Returns at the first model that matches, so the |= below only ever combines with false.
        // An empty array falls through to false, and a null array throws NullPointerException at
        // the loop.
        boolean result = false;
        for (String modelName : deviceModelNames) {
            result |= android.os.Build.MODEL.toLowerCase().equals(modelName.toLowerCase());
            if (result) {
                return result;
            }
        }
        return false;
    }

    /** AudioFocus 기능 지원 여부를 반환 합니다. */
    public static boolean isSupportedAudioFocus() {
        // FROYO is API 8, so this requires API 8 or higher.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /** 11KHz 음원 재생 */
    public static boolean isSupportedFrequency11KHz() {
        // False for the Take, the three Optimus Z variants and the Galaxy K, and true for every
        // other model.
        return !(currentDeviceIsModelOf(DEVICE_MODEL_NAME_TAKE)
                || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_Z_SU950)
                || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_Z_KU9500)
                || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_Z_LU2300) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_K));
    }

    /** 프리로드 업데이트 가능 여부 (업데이트 불능 단말 제외) */
    public static boolean isUpdatablePreloadedLib() {
        // Excludes the Galaxy K and any device reporting "LU2300", the string held by
        // DEVICE_MODEL_NAME_LG_OPTIMUS_Q.
        return !(currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_K) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_Q));
    }

    /** 인앱 카메라에서 preview pause 기능 지원 기기 */
    public static boolean isSupportedCameraPausedPreview() {
        // False for the four Tab variants in the array and for the Vega X; the Tab 10.1 is not
        // excluded.
        return !(currentDeviceIsModelsOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_TAB) || currentDeviceIsModelOf(DEVICE_MODEL_NAME_SKY_VEGA_X));
    }

    public static boolean supportsTelephony(Context context) {
        PackageManager packageManager = context.getPackageManager();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Either signal is enough: a device that declares FEATURE_TELEPHONY, or whose
        // TelephonyManager reports a phone type other than PHONE_TYPE_NONE, counts as supporting
        // telephony. Both values are computed before the OR, so getPhoneType is queried even when
        // the feature check has already succeeded.
        boolean isSystemSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        boolean isPhoneTypeExisting = telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        return isSystemSupported || isPhoneTypeExisting;
    }

    public static boolean isSupportedAutoWebTimer() {
        // This is the exact negation of isSlowIOGalaxy: only the Galaxy S model gives false.
        return !currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S);
    }

    public static boolean isSupportedWebUnloading() {
        // The literal includes the carrier suffix S, so only that exact variant gets the
        // exception. The bare constant DEVICE_MODEL_NAME_SAMSUNG_GALAXY_NOTE would not match it.
        boolean isGalaxyNoteSkt = currentDeviceIsModelOf("SHV-E160S");
        // SKT 갤럭시 노트(SHV-E160S)의 4.0.3 에서는 HTC 및 버전 조건과 관계없이 지원.
        if (isGalaxyNoteSkt && Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return true;
        }
        // Outside that exception, the result is true only when the upper-cased manufacturer
        // contains no "HTC" and the API level is below GINGERBREAD (9). For example, a non-HTC
        // device on API 8 gives true, while any device on API 10 gives false.
        return !(Build.MANUFACTURER.toUpperCase().indexOf("HTC") >= 0) && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);
    }

    public static boolean isImageViewSetAlphaMethodNameChanged() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isHardwareAccelated() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    /** WebView에서 TitleBar를 포함하고 있는 경우 WebView 영역에서 TitleBar가 차지하는 영역을 제외 할지 유무. */
    public static boolean isWebViewTitleBarEmbeddedable() {
        // Uses the same condition as isSupportWebViewAdjustPan; both flip at API level 16.
        return Build.VERSION.SDK_INT < 16; // 4.1 미만인 경우 WebView TitleBar 포함.
    }

    public static boolean isRequiredOldStylePendingIntent() {
        // Needs both the Galaxy S model and API level 8 or lower; the same model on API 9 gives
        // false.
        return currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S) && android.os.Build.VERSION.SDK_INT <= 8;
    }

    public static boolean isNeedResizePreview() {
        return currentDeviceIsModelOf(DEVICE_MODEL_NAME_LG_OPTIMUS_2X);
    }

    public static boolean isSlowIOGalaxy() {
        return currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S);
    }

    /**
     * Samsung GalaxyTab 10.1 계열(SHW-M380) 모델이 아닌 경우 true.
     */
    public static boolean canCatchAllClickInShouldOverride() {
        // Uses a case-sensitive prefix test instead of currentDeviceIsModelOf. Any model beginning
        // with "SHW-M380", including carrier-suffixed variants, returns false, while a lower-case
        // "shw-m380" would return true.
        return !Build.MODEL.startsWith("SHW-M380");
    }

    public static boolean isSupportListViewSmoothScrollByIndex() {
        return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO);
    }

    /**
     * 쇼핑 페이지인 경우 true, category.nhn 을 포함하는 경우 false를 return 한다.
     */
    private static boolean isShopping(String curUrl) {
        // An index of 0 means the URL begins with the shopping host prefix. Only then is contains
        // reached, so a URL that merely mentions the host later returns false. Under that prefix,
        // any URL containing "category.nhn" anywhere also returns false.
        if (TextUtils.indexOf(curUrl, "http://m.shopping.naver.com") == 0) {
            if (curUrl.contains("category.nhn")) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 웹툰 페이지인 경우 true를 return 한다.
     */
    private static boolean isWebToonHome(String curUrl) {
        // A prefix test, so any page under that host counts, not only the home page.
        return TextUtils.indexOf(curUrl, "http://m.comic.naver.com") == 0;
    }

    /**
     * 자동차의 홈인 경우 true를 return 한다.
     */
    private static boolean isCarHome(String curUrl) {
        // Matches only exactly, with or without the trailing slash; any path or query string makes
        // it false. TextUtils.equals treats a single null as unequal, so a null URL gives false.
        return TextUtils.equals(curUrl, "http://m.auto.naver.com") || TextUtils.equals(curUrl, "http://m.auto.naver.com/");
    }

    /**
     * 기기에서 Slider 문제가 발생하는지 체크
     * 4.1.x ~ 4.2.x 인경우에만 문제 발생
     */
    @Deprecated
    public static boolean hasResizeScrollProblem(String curUrl) {
        // The page filter comes first: a URL that is not a webtoon, car home or shopping page
        // gives false whatever the API level.
        if (!isWebToonHome(curUrl) && !isCarHome(curUrl) && !isShopping(curUrl)) {
            return false;
        }

        // Only API levels 16 and 17 report the problem; for example, a car home URL on API 18
        // gives false.
        if ((android.os.Build.VERSION.SDK_INT == 16 || android.os.Build.VERSION.SDK_INT == 17)) {
            return true;
        }
        return false;
    }

    public static boolean isSupportWebViewAdjustPan() {
        return android.os.Build.VERSION.SDK_INT < 16; // 4.1 미만인 경우 AdjustPan 적용
    }

    public static boolean isSupportedAniFinish() {
        // ECLAIR is API level 5, so this is true from API level 6 up.
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR;
    }

    public static boolean isExistApp(Context context, String packageName) {
        try {
            // getApplicationInfo throws PackageManager.NameNotFoundException when the package is
            // not installed. The catch turns that, and any other exception, into a printed stack
            // trace and a false result.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // The returned package name is compared with the requested one before answering true.
            if (packageName.equals(info.packageName)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * @return Intent flag 의 동시전송이 가능한 버전 여부를 반환합니다.
     */
    public static boolean isSupportMultiplePendingIntent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isPluginSupported() {
        // True for API levels 6 through 17: above ECLAIR (5) and below JELLY_BEAN_MR2 (18).
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAboveICSVersion() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 4.1 jellyBean 이상 버전에서 WebView mScroller 를 멈추지 못하게 하는 이슈.
     */
    public static boolean isWebViewCantStopScroller() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** 4.1 미만의 갤럭시 S2, S2 LTE, S2 HD LTE, 갤럭시 노트 기종인 경우 true. */
    public static boolean hasShortcutDuplicateProblem() {
        // From API 16 on, the answer is false without looking at the model.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        // Carrier variants are listed as literals because matching is on the whole string. The S2
        // LTE entry uses only the SKT constant, so SHV-E110 variants for other carriers are not
        // matched.
        return currentDeviceIsModelsOf(new String[]{"SHW-M250S", "SHW-M250K", "SHW-M250L"})
                || currentDeviceIsModelOf(DEVICE_MODEL_NAME_SAMSUNG_GALAXY_S2_LTE_SKT)
                || currentDeviceIsModelsOf(new String[]{"SHV-E120S", "SHV-E120K", "SHV-E120L"})
                || currentDeviceIsModelsOf(new String[]{"SHV-E160S", "SHV-E160K", "SHV-E160L"});
    }

    public static boolean useCardUIOnOpenPage() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean canPinchZoomOnlyInWebView() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isSupportWebCache() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isWebViewHasOnPause() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isNaverWebView() {
        // Reads WebEngine's static engine type at call time, so the result follows whatever value
        // it holds then; fixTitleBar and hasWebViewTitleBar depend on it.
        return WebEngine.mEngineType == WebEngine.WEBVIEW_TYPE.NAVER_WEBVIEW;
    }

    /**
     * @return WebView TitleBar를 UI Layer 상에 View로 구현하면서 그에 따른 UI 문제가 발생하는 경우 true
     */
    public static boolean fixTitleBar() {
        // This is the exact negation of hasWebViewTitleBar. It is true only for a non-Naver
        // WebView on API 19 (KITKAT) or higher; a Naver WebView gives false on any version.
        return !isNaverWebView() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean isGalaxyNote3() {
        // Uses the same three carrier variants as the Note 3 list inside
        // hasZoomProblemInVideoLandscape. The bare DEVICE_MODEL_NAME_SAMSUNG_GALAXY_NOTE3 constant
        // "SM-N900" would not match them.
        boolean isGalaxyNote3 = currentDeviceIsModelsOf(new String[]{
                "SM-N900S",
                "SM-N900K",
                "SM-N900L"
        });
        return isGalaxyNote3;
    }

    public static boolean isSupportedTextZoom() {
        return android.os.Build.VERSION.SDK_INT >= 14;
    }

    public static boolean hasWebViewTitleBar() {
        return isNaverWebView() || (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT);
    }

    public static boolean isAutoPlayDefault() {
        return android.os.Build.VERSION.SDK_INT < 17; // 4.2 미만인 경우 Auto Play 적용
    }

    public static boolean isScreenOnWhilePlaying() {
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     * 홈스크린 아이콘 기본 사이즈 기능 사용가능 체크.
     */
    public static boolean canUseSystemPreferredShortcutIconSize() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean canWebDebugging() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isPrintable() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasZoomProblemInVideoLandscape() {
        // Every group is evaluated before the final OR, so all seven model lookups run even after
        // an early match. The result is true when any one of them matches.
        boolean isGalaxyNote2 = currentDeviceIsModelsOf(new String[]{
                "SHV-E250S",
                "SHV-E250K",
                "SHV-E250L",
                "SHV-E250LM"
        });
        boolean isGalaxyNote3 = currentDeviceIsModelsOf(new String[]{
                "SM-N900S",
                "SM-N900K",
                "SM-N900L"
        });
        // A single model, so the scalar helper is used instead of an array.
        boolean isGalaxyS3_A = currentDeviceIsModelOf("SHW-M440S");
        boolean isGalaxyS3_B = currentDeviceIsModelsOf(new String[]{
                "SHV-E210S",
                "SHV-E210K",
                "SHV-E210L"
        });
        boolean isGalaxyS4_A = currentDeviceIsModelsOf(new String[]{
                "SHV-E300S",
                "SHV-E300K",
                "SHV-E300L"
        });
        boolean isGalaxyS4_B = currentDeviceIsModelsOf(new String[]{
                "SHV-E330S",
                "SHV-E330K",
                "SHV-E330L"
        });
        boolean isOptimusGPro = currentDeviceIsModelsOf(new String[]{
                "LG-F240S",
                "LG-F240K",
                "LG-F240L"
        });

        return isGalaxyNote2 || isGalaxyNote3 || isGalaxyS3_A || isGalaxyS3_B || isGalaxyS4_A || isGalaxyS4_B || isOptimusGPro;
    }

    public static boolean isFixInKK() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isExternalStorageEmulated() {
        // Environment.isExternalStorageEmulated was added in API level 11 (HONEYCOMB). The guard
        // keeps older devices from reaching that call and reports them as not emulated.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
            return false;
        } else {
            return Environment.isExternalStorageEmulated();
        }
    }

    public static boolean hasProblemDefaultBrowserWithOldCode(){
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean isInstallDateSupported(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * 화면의 가로 또는 세로 해상도가 600 미만인 경우 true.
     */
    public static boolean hasLowResolutionScreen(){
        // Reads ScreenInfo's width and height as they stand at call time, and either dimension
        // under 600 is enough. So a 480 x 800 screen gives true, while 720 x 1280 gives false.
        return (ScreenInfo.mWidth < 600 || ScreenInfo.mHeight < 600);
    }
}
