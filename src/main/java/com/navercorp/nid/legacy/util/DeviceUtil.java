/*
 * Gathers device values for the login module: a clock-corrected timestamp, OS and model strings, a
 * URL-safe locale string, an MD5-hashed ANDROID_ID, and a check for whether an intent action
 * resolves to this app. Every method is static and nothing is stored in the class; the timestamp
 * reads values saved in NidLoginPreferenceManager, and the locale methods read the first locale of
 * the resource configuration.
 */
package com.navercorp.nid.legacy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.preference.NidLoginPreferenceManager;
import com.navercorp.nid.utils.AppUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

@Keep
public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getSimpleName();
    private static final String DEVICE_ID_BY_EMULATOR = "000000000000000";
    private static final String DEVICE_ID_BY_BUG = "9774d56d682e549c";
    private static final String DEVICE_EMPTY_TEXT = "00000000";
    private static final int DEVICE_ID_LENGTH = 16;

    @Deprecated
    public static String getCorrectedTimeStamp(Context context) {
        return getCorrectedTimeStamp();
    }

    /**
     * 모바일 로그인 전용 인터페이스 서버와 단말기의 타임스탬프를 비교하여 차이가 2분이내일 경우 서버쪽으로 보내는 timestamp 값을 조작
     */
    public static String getCorrectedTimeStamp() {
        NidLoginPreferenceManager loginPreferenceManager = NidLoginPreferenceManager.INSTANCE;
        // The stored values and the current time are in seconds since the epoch, because
        // getTimeStamp divides milliseconds by 1000. The 120 below therefore means two minutes.
        String serverTimestamp = loginPreferenceManager.getLoginResultInfoServerTimestamp();
        String deviceTimestamp = loginPreferenceManager.getLoginResultInfoDeviceTimestamp();
        // Example: stored server time 1000, stored device time 950, now 1010. The gap of 60 is
        // under 120, so 1000 + (1010 - 950) = 1060 is returned. An empty stored value, or a gap of
        // 120 or more, returns the device time unchanged. A stored value that is not a decimal
        // number makes Long.parseLong throw NumberFormatException to the caller.
        long currentDeviceTimestamp = getTimeStamp();

        // 저장된 값이 있고 장치의 시간 정보가 현재 장치의 시간과 타당한 범위에 있는경우.
        if (TextUtils.isEmpty(serverTimestamp) == false
                && TextUtils.isEmpty(deviceTimestamp) == false
                && Math.abs(Long.parseLong(deviceTimestamp) - currentDeviceTimestamp) < 120) {
            // 장치의 타임스템프 저장해둔 값에서의 경과시간을 서버의 timestamp에 더하여 보냄.
            currentDeviceTimestamp = Long.parseLong(serverTimestamp) + (currentDeviceTimestamp - Long.parseLong(deviceTimestamp));
        }
        return Long.toString(currentDeviceTimestamp);
    }

    public static String getAndroidVersion() {
        return "Android " + AppUtil.getRelease();
    }

    public static String getDeviceModel() {
        // All whitespace is removed, so a model reported as "X 1 Y" becomes "X1Y".
        return AppUtil.getModel().replaceAll("\\s", "");
    }

    public static String getLocale(Context context) {
        Locale tempLocale = getLocaleFromDevice(context);
        // Locale.toString gives an empty string for the root locale, and that case falls back to
        // "ko_KR".
        String locale = tempLocale.toString();
        if (TextUtils.isEmpty(locale)) {
            return "ko_KR";
        } else {
            try {
                // The string is kept only if URL-encoding leaves it unchanged, ignoring case. A
                // locale with a script, such as "sr_RS_#Latn", encodes '#' as %23, so language and
                // country are rebuilt to give "sr_RS".
                if (locale.equalsIgnoreCase(URLEncoder.encode(locale, "utf-8"))) {
                    return locale;
                } else {
                    return tempLocale.getLanguage() + "_" + tempLocale.getCountry();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reached only when UTF-8 encoding throws; the unchecked toString value is then returned.
        return locale;
    }

    /**
     * 단말기 설정에 등록된 기본 Locale을 가져온다.
     *
     * @param context
     * @return Locale
     **/
    private static Locale getLocaleFromDevice(Context context) {
        // Takes the first entry of the configuration's locale list; Configuration.getLocales needs
        // API level 24 or higher.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getPushDeviceId() {
        return "gcm_device_id";
    }

    @Deprecated
    public static long getTimeStamp() {
        try {
            return System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getTimeStampString() {
        return String.valueOf(getTimeStamp());
    }

    public static String getUniqueDeviceId(Context context) {
        return getUniqueDeviceIdAceClientUpperSDK23(context);
    }

    public static String getUniqueDeviceIdAceClient(Context context) {
        return getUniqueDeviceIdAceClientUpperSDK23(context);
    }

    @Deprecated
    private static String getUniqueDeviceIdAceClientUpperSDK23(Context context) {
        Context applicationContext = context;
        // A null context falls back to the context held by NidAppContext.
        if (context == null) {
            applicationContext = NidAppContext.getCtx();
        }
        String m_szDevIDShort = Settings.Secure.getString(
                applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // A missing ANDROID_ID yields the fixed DEVICE_EMPTY_TEXT instead of a hash.
        if (m_szDevIDShort == null) {
            return DEVICE_EMPTY_TEXT;
        }

        return hashDeviceIdWithMD5Algorithm(m_szDevIDShort);
    }

    private static String hashDeviceIdWithMD5Algorithm(String m_szDevIDShort) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = m_szDevIDShort.getBytes();
            digest.update(data, 0, m_szDevIDShort.length());
            byte[] messageDigest = digest.digest();
            // Signum 1 reads the digest as a positive number. toString(16) gives lowercase hex
            // without leading zeros, so the result can be shorter than 32 characters.
            BigInteger bigInt = new BigInteger(1, messageDigest);
            return bigInt.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when MD5 is unavailable; the unhashed input is then returned.
        return m_szDevIDShort;
    }

    private static boolean isIntentEnabled(Context context, String str) {
        try {
            // Resolves activities, not services, for the action. Any exception from the package
            // manager is caught, and the method reports false.
            List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentActivities(new Intent(str), PackageManager.GET_META_DATA);
            String packageName = context.getPackageName();
            for (ResolveInfo resolveInfo : queryIntentServices) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.d(TAG, "package name:" + resolveInfo.activityInfo.packageName + ", " + resolveInfo.activityInfo.name);
                }
                // This is a suffix match, so any resolving package whose name ends with this app's
                // package name also counts.
                if (resolveInfo.activityInfo.packageName.endsWith(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isKorean(Context context) {
        if (getLocaleFromDevice(context).getLanguage().startsWith("ko")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOAuth2ndIntentEnabled(Context context) {
        return isIntentEnabled(context, LoginDefine.ACTION_OAUTH_LOGIN_2NDAPP);
    }

    public static boolean isOAuthIntentEnabled(Context context) {
        return isIntentEnabled(context, LoginDefine.ACTION_OAUTH_LOGIN);
    }
}
