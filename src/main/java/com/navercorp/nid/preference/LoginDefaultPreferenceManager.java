/*
 * Maps each login setting to a typed entry in Android SharedPreferences and reads, writes and
 * deletes it. Each PREF_KEY constant carries a key name, a type, and either version 530 or an
 * older version. Version 530 sends the constant to the one shared file held in mPref. An older
 * version comes with the constant's own file name, which may be a %s pattern filled in by the
 * suffix overloads. Every access goes through getSub, setSub or delSub, which choose the
 * conversion from the stored type name. The manager's constructor must run first with a non-null
 * Context, because every constant reads the static mContext and mPref that it fills in.
 */
package com.navercorp.nid.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginFailType;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.otn.OneTimeLoginNumber;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 간편로그인 관련 정보 중, 공통 정보와 계정 ID 정보를 preference에 저장.
 */
@Deprecated
@Keep
public class LoginDefaultPreferenceManager {
    private static final String TAG = "LoginDefaultPreferenceManager";

    /**
     * Shared by all PREF_KEY constants and used to open every file other than mPref's. The first
     * constructor call that finds mPref unset assigns it, even when that context is null.
     */
    protected static Context mContext;
    /**
     * The file used by every key whose version is 530. It stays null until a constructor succeeds.
     * Before that, get() on a common key falls into getSub's catch and returns null, and set()
     * returns false after three tries.
     */
    protected static SharedPreferences mPref;

    /**
     * Works as the routing marker: get, set and del send a key whose version equals this value to
     * mPref. The constructor reads the stored PREF_DATA_VERSION only for a log line.
     */
    protected static final int PREFERENCE_DATA_VERSION = 530;
    /**
     * Used only as the file name of the VER_5xx keys.
     */
    protected static final String LOGIN_PREF_NAME_PER_APP = "NaverLoginPreferenceData";

    /**
     * Constants above the divider use the two-argument constructor and live in mPref. Those below
     * carry an older version and a file name, and the ones whose file name holds %s need the
     * suffix overloads of get, set and del.
     */
    @Keep
    public enum PREF_KEY {
        /* ************************************************************************
         * 공통으로 사용되는 key/value
         **************************************************************************/
        PREF_DATA_VERSION("PREF_DATA_VERSION", int.class),

        // 마지막 로그인 시도 정보
        LAST_TRY_LOGIN_ID("TRY_LOGIN_ID", String.class),
        LAST_TRY_LOGIN_ENCPW("TRY_LOGIN_ENCPW", String.class),
        /**
         * This key and the next are stored as the text from getValue() and read back through
         * fromString, so the file holds a string, not the enum.
         */
        LAST_TRY_LOGIN_TYPE("TRY_LOGIN_TYPE", LoginType.class),
        LAST_LOGIN_FAILED("TRY_LOGIN_FAIL", LoginFailType.class),
        LAST_TRY_SIMPLE_ID("UI_LAST_TRY_SIMPLE_ID", String.class),
        LAST_SUCCESS_SIMPLE_ID("UI_LAST_SUCCESS_SIMPLE_ID", String.class),
        LAST_LOGIN_SUCCESS_ID("LAST_LOGIN_SUCCESS_ID", String.class),

        // 마지막 로그인 성공 및 로그아웃 시간(공통)
        LAST_LOGIN_SUCCESS_TIMESTAMP("LAST_LOGIN_SUCCESS_TIMESTAMP", long.class),
        LAST_LOGOUT_TIMESTAMP("LAST_LOGOUT_TIMESTAMP", long.class),
        TIME_GAP("TIME_GAP", long.class),

        // 리프레쉬 토큰 마지막 요청 시간(공통)
        LAST_REQ_REFRESH_TIME("LAST_REQ_REFRESH_TIME", long.class),

        LAST_REQ_CHECK_CONFIDENT_ID("LAST_REQ_CHECK_CONFIDENT_ID", long.class),

        // 마지막 로그인 성공시 응답받은 데이터
        ACCOUNT_INFO("WITHOUT_GSON_ACCOUNT_INFO", LoginResult.AccountInfo.class),
        LOGIN_RESULT_INFO("WITHOUT_GSON_LOGIN_RESULT_INFO", LoginResultInfo.class),

        // RSA 정보(공통)
        RSAKEY_NAME("RSAKEY_NAME", String.class),
        RSAKEY_E_VALUE("RSAKEY_E_VALUE", String.class),
        RSAKEY_N_VALUE("RSAKEY_N_VALUE", String.class),
        RSAKEY_ISSUETIME("RSAKEY_ISSUETIME", long.class),

        // OTN(공통)
        OTN("OTN", OneTimeLoginNumber.class),

        // OTP 관련(공통)
        OTP_IMEI_REGISTED("OTP_IMEI_REGISTED", String.class),

        // UI 설정(공통)
        UI_STAY_OTN_IN_CHECKED("UI_STAY_OTN_IN_CHECKED", boolean.class),

        /**
         * Like every boolean key, this reads back null rather than false until a value has been
         * stored, so callers must check for null before unboxing.
         */
        NEED_SSO_LOGIN("NEED_SSO_LOGIN", boolean.class),

        // fido
        KEY_SENDING_NOW("KEY_SENDING_NOW", String.class),
        KEY_SENDING_DONE("KEY_SENDING_DONE", String.class),
        /**
         * Int keys read 0 when absent, so del() cannot tell a missing count from a stored one and
         * still runs remove and commit.
         */
        FIDO_REG_CNT("FIDO_REG_CNT", int.class),

        // Fcm
        NAVER_APP_FCM_DEVICE_TOKEN("NAVER_APP_FCM_DEVICE_TOKEN", String.class),

        /* ************************************************************************
         * PerAppPreference key/value.
         **************************************************************************/
        VER_516_UI_LAST_ID_EDITVIEW_TEXT(516, LOGIN_PREF_NAME_PER_APP, "UI_LAST_ID_EDITVIEW_TEXT", String.class),

        /**
         * Shares its key name and file with the common LAST_REQ_REFRESH_TIME but records a String.
         * A read through the other key's getter throws inside getSub, whose catch yields null.
         */
        VER_510_LAST_REQ_REFRESH_TIME(510, LOGIN_PREF_NAME_PER_APP, "LAST_REQ_REFRESH_TIME", String.class),

        VER_503_UI_AUTO_LOGIN_CHECKED(503, LOGIN_PREF_NAME_PER_APP, "UI_AUTO_LOGIN_CHECKED", boolean.class),
        VER_503_UI_SIMPLE_LOGIN_CHECKED(503, LOGIN_PREF_NAME_PER_APP, "UI_SIMPLE_LOGIN_CHECKED", boolean.class),

        VER_500_AUTO(500, LOGIN_PREF_NAME_PER_APP, "AUTO", String.class),
        VER_500_ACCOUNT_INFO(500, LOGIN_PREF_NAME_PER_APP, "ACCOUNT_INFO", LoginResult.AccountInfo.class),
        VER_500_LOGIN_RESULT_INFO(500, LOGIN_PREF_NAME_PER_APP, "LOGIN_RESULT_INFO", LoginResultInfo.class),

        /**
         * The file name is the four-letter text "null", not a null reference, so get() opens a
         * file of that name.
         */
        VER_0_COOKIE(0, "null", "keyLoginCookie", String.class),

        /**
         * Build.DEVICE becomes part of the file name, so these keys read a file tied to the
         * device's build name. The constructor turns any '/' in it into '-'.
         */
        VER_0_TRY_LOGIN_ID(0, android.os.Build.DEVICE, "kKeyLastLoginedIdentify", String.class),
        VER_0_TRY_LOGIN_ID_OLD(0, android.os.Build.DEVICE, "kKeyLoginIdentify", String.class),
        VER_0_TRY_LOGIN_PW_OLD(0, android.os.Build.DEVICE, "kKeyLoginPassword", String.class),

        // 자동로그인시 사용한 아이디,암호 기록용
        VER_0_TRY_LOGIN_ID_AUTO(0, android.os.Build.DEVICE, "kKeyLoginID", String.class),
        VER_0_TRY_LOGIN_PW(0, android.os.Build.DEVICE, "kKeyLoginPW", String.class),

        // 로그인 결과
        VER_0_LAST_LOGIN_SUCCESS(0, android.os.Build.DEVICE, "kKeyLoginSuccess", boolean.class),

        // 자동로그인 여부 저장
        VER_0_AUTO_LOGIN_CHECKED(0, android.os.Build.DEVICE, "kKeyAutoLogin", boolean.class),

        // 간편 로그인 여부
        VER_0_SIMPLE_LOGIN_CHECKED(0, "keyLastLogin_" + LoginDefine.SVC, "keySimpleCheck", boolean.class),

        VER_0_LAST_LOGIN_TYPE(0, "keyLastLogin_" + LoginDefine.SVC, "keyLoginType", String.class),
        VER_0_OTN_EXPIRED_TIME(0, "LoingPreferenceData_OTLN", "kKeyOtlnExpiredTimestamp", long.class),
        VER_0_OTN_ID(0, "LoingPreferenceData_OTLN", "kKeyOtlnId", String.class),
        VER_0_OTN_NUMBER(0, "LoingPreferenceData_OTLN", "kKeyOtlnNumber", String.class),
        // otn 도움말 안보기 설정
        VER_0_OTN_NOMORE_HELPPAGE(0, "LoingPreferenceData_OneTimeLoginNum", "kKeyOneTimeLogin_HelpPageShow", boolean.class),


        VER_0_RSAKEY_NAME(0, "LoingPreferenceData_RSAKey", "RSAKEY_NAME", String.class),
        VER_0_RSAKEY_E_VALUE(0, "LoingPreferenceData_RSAKey", "RSAKEY_E_VALUE", String.class),
        VER_0_RSAKEY_N_VALUE(0, "LoingPreferenceData_RSAKey", "RSAKEY_N_VALUE", String.class),
        VER_0_RSAKEY_ISSUETIME(0, "LoingPreferenceData_RSAKey", "RSAKEY_ISSUETIME", long.class),
        // 로그인 시도 정보 저장. 마지막 로그인 타입이 일반/간편인지 여부.
        VER_0_TRY_LOGIN_TYPE(0, "key_" + android.os.Build.DEVICE + "_%s", "kKeyLoginType", String.class),
        VER_0_MENUAL_ID(0, "key_manual_" + android.os.Build.DEVICE + "_%s", "kManualLoginID", String.class),
        VER_0_MENUAL_PW(0, "key_manual_" + android.os.Build.DEVICE + "_%s", "kManualLoginPW", String.class),
        // 자동로그인 여부 저장
        VER_0_AUTO(0, "OtpAuto_%s", "OtpAutoValue", String.class),
        ;

        /**
         * Holds 530 for common keys. Version 0 is the only value clear() acts on, and the other
         * numbers (516, 510, 503, 500) only mark a key as using its own file.
         */
        private int mVersion;

        /**
         * The entry name inside the file. getValue() returns it, and its WITHOUT_GSON_ prefix
         * chooses the parse path.
         */
        private String mKey;
        /**
         * Null for common keys, which get, set and del route to mPref instead. For the other keys
         * it is a file name or a String.format pattern.
         */
        private String mPrefName;
        //"boolean"
        private String mType;

        // 전달받은 version을 mVersion에 저장한다.
        private PREF_KEY(int version, String prefName, String key, Class type) {
            mVersion = version;
            mPrefName = prefName;
            // A '/' in the name would be taken as a path separator, which a SharedPreferences file
            // name cannot contain. For example, "a/b" becomes "a-b".
            mPrefName = mPrefName.replace('/', '-');
            mKey = key;
            // Keeps the type's canonical name, e.g. "int" or "java.lang.String", which getSub and
            // setSub compare as text to pick a conversion. A type with no matching branch reads
            // null and writes nothing.
            mType = type.getCanonicalName();
        }

        private PREF_KEY(String key, Class type) {
            // Taking the current version is what routes common keys to mPref.
            mVersion = PREFERENCE_DATA_VERSION;
            mPrefName = null;
            mKey = key;
            mType = type.getCanonicalName();
        }

        /**
         * Returns the key name, not the stored value.
         */
        public String getValue() {
            return mKey;
        }

        /**
         * Does not throw: any failure, including a missing context, is logged and yields null.
         * Otherwise the result is getSub's value for this key's type.
         */
        public Object get() {
            Object value = null;
            try {
                SharedPreferences pref = null;

                // Common keys carry version 530 and use the shared file; every versioned key
                // carries its own version and opens its own named file instead. Note that
                // LOGIN_PREF_NAME_PER_APP names the same file as mPref, so the VER_5xx keys read
                // and write the same store as the common keys.
                if(mVersion == LoginDefaultPreferenceManager.PREFERENCE_DATA_VERSION){
                    pref = LoginDefaultPreferenceManager.mPref;
                }else{
                    pref = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
                }

                value = getSub(pref);
            } catch (Exception e) {
                NidLog.e(TAG, "get() fail, e:" + e.getMessage());
            }

            return value;
        }

        /**
         * Calls setSub up to three times, waiting 50 ms before the second and third tries, and
         * returns the last result. A failure caused by the value itself, such as a wrong type,
         * fails all three times.
         */
        public boolean set(Object value) {
            boolean result = false;

            SharedPreferences pref = null;

            if (mVersion == LoginDefaultPreferenceManager.PREFERENCE_DATA_VERSION) {
                pref = LoginDefaultPreferenceManager.mPref;
            } else {
                pref = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
            }

            // 3회까지 재시도
            for (int cnt = 0; result == false && cnt < 3; cnt++) {
                // The first pass runs at once, and only the retries log and sleep. An interrupted
                // sleep is logged and the retry still goes ahead.
                if (cnt > 0) {
                    NidLog.e(TAG, "preference set() fail (cnt:" + cnt + ") (mPrefName:[" + mPrefName + "])");

                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        NidLog.w(TAG, e);
                    }
                }
                result = setSub(pref, value);
            }

            return result;
        }

        /**
         * Formats mPrefName with the suffix and opens that file whatever the version. For example,
         * VER_0_AUTO with suffix "x" opens OtpAuto_x. A name without %s is used unchanged, since
         * String.format ignores extra arguments.
         */
        public Object get(String suffix) {
            String prefName = String.format(mPrefName, suffix);
            SharedPreferences pref = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            return getSub(pref);
        }

        /**
         * Runs the same three-try loop as set(), against the file named by the formatted pattern.
         */
        public boolean set(String suffix, Object value) {
            boolean result = false;
            String prefName = String.format(mPrefName, suffix);
            SharedPreferences pref = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // 3回までリトライ
            for (int cnt = 0; result == false && cnt < 3; cnt++) {
                if (cnt > 0) {
                    NidLog.e(TAG, "preference set(" + suffix + ") fail (cnt:" + cnt + ") (mPrefName:["+mPrefName+"])");
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        NidLog.w(TAG, e);
                    }
                }

                result = setSub(pref, value);
            }
            return result;
        }
        /**
         * Returns false without touching the file when getSub gives null or an empty String, which
         * covers an absent boolean or String key. Otherwise it returns delSub's commit result. Int
         * and long keys read 0 when absent, so they still reach delSub.
         */
        public boolean del() {
            SharedPreferences pref = null;

            if (mVersion == LoginDefaultPreferenceManager.PREFERENCE_DATA_VERSION) {
                pref = LoginDefaultPreferenceManager.mPref;
            } else {
                pref = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
            }

            Object object = getSub(pref);
            if (object == null) {
                return false;
            }
            if ((object instanceof String) && ((String) object).length() == 0) {
                return false;
            }

            return delSub(pref);
        }

        /**
         * Applies the same checks as del() to the file named by formatting mPrefName with the
         * suffix.
         */
        public boolean del(String suffix) {
            String prefName = String.format(mPrefName, suffix);

            SharedPreferences pref = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            Object object = getSub(pref);
            if (object == null) {
                return false;
            }
            if ((object instanceof String) && ((String) object).length() == 0) {
                return false;
            }

            return delSub(pref);
        }

        /**
         * Removes only mKey and commits synchronously. Returns false when the preferences object
         * or editor is null, or when remove or commit throws.
         */
        private boolean delSub(SharedPreferences pref) {
            if (pref == null)
                return false;

            SharedPreferences.Editor edit = pref.edit();

            if (edit == null)
                return false;

            try {
                edit.remove(mKey);

                boolean result = edit.commit();

                return result;
            } catch (Exception e) {
                NidLog.e(TAG, "Prefernce del() fail, " + "key:" + mKey + ", mType:" + mType + "e:" + e.getMessage());
                return false;
            }
        }

        /**
         * return json data to java data class which has default constructor.
         * You can use one method to get json data to java object
         *
         * @param json - json data
         * @param classRef - class signature to cast json data to java object.
         * @return object
         */
        private Object getDataFromJsonByGson(String json, Class classRef) {
            // call method of artifact 'com.google.ngson' by reflection.

            try {
                // The class is looked up by name at run time. When it is absent, Class.forName
                // throws and the method returns null, printing the trace only in developer builds.
                Class<?> clazz = Class.forName("com.google.ngson.Gson");
                Constructor<?>[] constructors = clazz.getDeclaredConstructors();
                Constructor<?> constructor = null;
                // Stops at the first constructor that takes no parameters.
                for (int i = 0; i < constructors.length; i++) {
                    constructor = constructors[i];
                    if (constructor.getGenericParameterTypes().length == 0) {
                        break;
                    }
                }
                Object objGson = constructor.newInstance();
                // Looks up the public fromJson(String, Class) method, and invoke returns the
                // parsed object.
                Method method = clazz.getMethod("fromJson", new Class[]{String.class, Class.class});
                if (method != null) {
                    return method.invoke(objGson, json, classRef);
                }
            } catch (Exception e) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Mirrors getDataFromJsonByGson using toJson(Object). Any failure returns an empty String,
         * which setSub then stores as the value.
         */
        private String getJsonStringByGson(Object object) {
            // call method of artifact 'com.google.ngson' by reflection.

            try {
                Class<?> clazz = Class.forName("com.google.ngson.Gson");
                Constructor<?>[] constructors = clazz.getDeclaredConstructors();
                Constructor<?> constructor = null;
                for (int i = 0; i < constructors.length; i++) {
                    constructor = constructors[i];
                    if (constructor.getGenericParameterTypes().length == 0) {
                        break;
                    }
                }
                Object objGson = constructor.newInstance();
                Method method = clazz.getMethod("toJson", new Class[]{Object.class});
                if (method != null) {
                    return (String) method.invoke(objGson, object);
                }
            } catch (Exception e) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        /**
         * Reads mKey from the given file and converts it by mType. Defaults are 0 for int and long
         * and "" for String. An unmatched mType, or an Exception or Error caught before a value is
         * assigned, returns null.
         */
        private Object getSub(SharedPreferences pref) {
            Object value = null;

            try {
                if (mType.equals(int.class.getCanonicalName())) {
                    value = pref.getInt(mKey, 0);
                } else if (mType.equals(long.class.getCanonicalName())) {
                    value = pref.getLong(mKey, 0L);
                } else if (mType.equals(String.class.getCanonicalName())) {
                    value = pref.getString(mKey, "");
                } else if (mType.equals(boolean.class.getCanonicalName())) {
                    // Reading with both defaults detects absence without contains(). An absent key
                    // gives true then false, so the result is null. A stored false gives false and
                    // false, and a stored true gives true and true, and either is returned.
                    boolean value1 = pref.getBoolean(mKey, true);
                    boolean value2 = pref.getBoolean(mKey, false);
                    if (true == value1 && !value2) {
                        value = null;
                    } else {
                        value = pref.getBoolean(mKey, true);
                    }
                } else if (mType.equals(LoginType.class.getCanonicalName())) {
                    value = LoginType.fromString(pref.getString(mKey, null));
                } else if (mType.equals(LoginFailType.class.getCanonicalName())) {
                    value = LoginFailType.fromString(pref.getString(mKey, null));
                } else if (mType.equals(LoginResult.AccountInfo.class.getCanonicalName())) {
                    // 수동구현. 내부 class의 생성자를 이용하면 gson으로 파싱할 필요가 없다.
                    String str = pref.getString(mKey, null);

                    // An empty or missing string yields whatever a new LoginResult holds in
                    // mAccountInfo instead of parsing.
                    if (TextUtils.isEmpty(str)) {
                        NidLog.i(TAG, "getSub() : AccountInfo empty : " + str);

                        LoginResult loginResult = new LoginResult();
                        value = loginResult.mAccountInfo;
                    } else {
                        // WITHOUT_GSON_로 시작하는 경우 직접 파싱하도록 처리
                        if (mKey.startsWith("WITHOUT_GSON_")) {
                            if (LoginDefine.DEVELOPER_VERSION) {
                                NidLog.i(TAG, "getSub() : AccountInfo : " + str);
                            }
                            LoginResult loginResult = new LoginResult();
                            // AccountInfo is an inner class, so it is built through a LoginResult
                            // instance, whose String constructor parses the stored text.
                            value = loginResult.new AccountInfo(str);
                        } else {
                            // google gson을 이용하여 파싱합니다.
                            if (LoginDefine.DEVELOPER_VERSION) {
                                NidLog.i(TAG, "getSub() with gson : AccountInfo Str : " + str);
                            }
                            // getDataFromJsonByGson : call method of artifact 'com.google.ngson' by reflection.
                            value = getDataFromJsonByGson(str, LoginResult.AccountInfo.class);

                            if (LoginDefine.DEVELOPER_VERSION) {
                                NidLog.i(TAG, "getSub() with gson : AccountInfo : " + (LoginResult.AccountInfo) value);
                            }
                        }
                    }
                } else if (mType.equals(LoginResultInfo.class.getCanonicalName())) {
                    // Follows the AccountInfo branch, except that LoginResultInfo is built
                    // directly rather than through a LoginResult.
                    String str = pref.getString(mKey, null);

                    if (TextUtils.isEmpty(str)) {
                        NidLog.i(TAG, "getSub() : LoginResultInfo empty : " + str);

                        LoginResult loginResult = new LoginResult();
                        value = loginResult.mLoginResultInfo;
                    } else {
                        // WITHOUT_GSON_로 시작하는 경우 직접 파싱하도록 처리
                        if (mKey.startsWith("WITHOUT_GSON_")) {
                            if (LoginDefine.DEVELOPER_VERSION) {
                                NidLog.i(TAG, "getSub()  : LoginResultInfo : " + str);
                            }
                            value = new LoginResultInfo(str);
                        } else {
                            // google gson을 이용하여 파싱합니다.
                            if (LoginDefine.DEVELOPER_VERSION) {
                                NidLog.i(TAG, "getSub() with gson : LoginResultInfo Str : " + str);
                            }

                            // getDataFromJsonByGson : call method of artifact 'com.google.ngson' by reflection.
                            value = getDataFromJsonByGson(str, LoginResultInfo.class);

                            if (LoginDefine.DEVELOPER_VERSION) {
                                NidLog.i(TAG, "getSub() with gson : LoginResultInfo : " + (LoginResultInfo) value);
                            }
                        }
                    }
                } else if (mType.equals(OneTimeLoginNumber.class.getCanonicalName())) {
                    String str = pref.getString(mKey, null);

                    if (TextUtils.isEmpty(str)) {
                        value = new OneTimeLoginNumber();
                    } else {
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub() : OneTimeLoginNumber : " + str);
                        }
                        // The String constructor parses the text that toStringForSerialization
                        // wrote in setSub.
                        value = new OneTimeLoginNumber(str);
                    }
                }

            } catch (Exception e) {
                NidLog.e(TAG, "get(), " + "key:" + mKey + ", pref:" + (pref == null?"null":"ok"));
                NidLog.w(TAG, e);
            } catch (Error e) { // 오류가 발생해도 값을 리턴하도록 처리
                NidLog.e(TAG, "get(), " + "error msg : " + e.getMessage() + ", key:" + mKey + ", pref:" + (pref == null?"null":"ok"));
            }

            return value;
        }


        /**
         * Casts value to the box for mType, stores it, commits synchronously and returns commit's
         * result. A null or mismatched value for int, long, boolean, LoginType or LoginFailType
         * throws inside the try and returns false with nothing committed. A null String goes to
         * putString, which SharedPreferences treats as removing the key. An mType with no branch
         * commits an empty edit.
         */
        private boolean setSub(SharedPreferences pref, Object value) {

            if (pref == null)
                return false;
            SharedPreferences.Editor edit = pref.edit();
            if (edit == null)
                return false;

            boolean result = false;
            String prefKey = null;
            try {
                if (mType.equals(int.class.getCanonicalName())) {
                    edit.putInt(mKey, (Integer)value);
                } else if (mType.equals(long.class.getCanonicalName())) {
                    edit.putLong(mKey, (Long)value);
                } else if (mType.equals(String.class.getCanonicalName())) {
                    edit.putString(mKey, (String)value);
                } else if (mType.equals(boolean.class.getCanonicalName())) {
                    edit.putBoolean(mKey, (Boolean)value);
                } else if (mType.equals(LoginType.class.getCanonicalName())) {
                    edit.putString(mKey, ((LoginType)value).getValue());
                } else if (mType.equals(LoginFailType.class.getCanonicalName())) {
                    edit.putString(mKey, ((LoginFailType)value).getValue());
                } else if (mType.equals(LoginResult.AccountInfo.class.getCanonicalName())) {
                    // 수동으로 구현함. 데이터를 쉽게 처리하려면 gson 이용.

                    if (mKey.startsWith("WITHOUT_GSON_")) {
                        // A null AccountInfo is stored as an empty string, which getSub reads back
                        // as the default AccountInfo from a new LoginResult.
                        String strAccountInfo = "";
                        if (value != null) {
                            strAccountInfo = ((LoginResult.AccountInfo) value).toStringForSerialization();
                        }
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "set() no gson : accountInfo : " + strAccountInfo);
                        }
                        prefKey = strAccountInfo;
                        edit.putString(mKey, prefKey);
                    } else {
                        NidLog.e(TAG, "set() with gson : accountInfo : " + (LoginResult.AccountInfo) value);

                        // getJsonStringByGson : call method of artifact 'com.google.ngson' by reflection.
                        String strAccountInfo = getJsonStringByGson((LoginResult.AccountInfo) value);
                        prefKey = strAccountInfo;

                        edit.putString(mKey, prefKey);
                    }
                } else if (mType.equals(LoginResultInfo.class.getCanonicalName())) {
                    // 수동으로 구현함. 데이터를 쉽게 처리하려면 gson 이용.

                    if (mKey.startsWith("WITHOUT_GSON_")) {
                        String strLoginResultInfo = "";
                        if (value != null) {
                            strLoginResultInfo = ((LoginResultInfo) value).toStringForSerialization();
                        }
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "set() no gson : loginResult : " + strLoginResultInfo);
                        }
                        prefKey = strLoginResultInfo;
                        edit.putString(mKey, prefKey);
                    } else {
                        NidLog.e(TAG, "set() with gson : LoginResultInfo : " + (LoginResultInfo) value);

                        // getJsonStringByGson : call method of artifact 'com.google.ngson' by reflection.
                        String strLoginResultInfo = getJsonStringByGson((LoginResultInfo) value);
                        prefKey = strLoginResultInfo;

                        edit.putString(mKey, prefKey);
                    }
                } else if (mType.equals(OneTimeLoginNumber.class.getCanonicalName())) {
                    // 수동으로 구현함. 데이터를 쉽게 처리하려면 gson 이용.
                    String otnStr = "";
                    // A null value is saved as "", which getSub turns back into new
                    // OneTimeLoginNumber().
                    if (value != null) {
                        otnStr = ((OneTimeLoginNumber) value).toStringForSerialization();
                    }

                    if (LoginDefine.DEVELOPER_VERSION) {
                        NidLog.i(TAG, "no gson : otn : " + otnStr);
                    }
                    prefKey = otnStr;
                    edit.putString(mKey, prefKey);
                }

                // commit() writes synchronously and reports whether the write reached storage.
                // set() uses that result to decide whether to retry.
                result = edit.commit();

            } catch (Exception e) {
                NidLog.e(TAG,
                        "Prefernce Set() fail," + "exception :" + e.getMessage() + ", key:" + mKey + ", mType:" + mType);
            } catch (Error e) {
                // NoClassDefFoundError 등 Error도 처리하도록 함.
                NidLog.e(TAG, "Prefernce Set() fail," + "error:" + e.getMessage() + ", key:" + mKey + ", mType:" + mType);
            }
            return result;
        }

        /**
         * This only acts on versioned keys whose mVersion is 0. It wipes the whole named
         * file, not just mKey, but only when this key currently holds a non-empty value. Pattern
         * names containing %s are used unformatted here.
         */
        public void clear() {
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.e(TAG, "Prefernce clear(), " + "key:" + mKey + ", mType:" + mType);
            }

            if (mVersion == 0) {
                SharedPreferences pref = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
                Object object = getSub(pref);
                if (object == null) {
                    return;
                }
                if ((object instanceof String) && TextUtils.isEmpty((String) object)) {
                    return;
                }

                SharedPreferences.Editor edit = pref.edit();
                // Commit's result is neither checked nor returned, so callers cannot tell whether
                // the wipe was written.
                edit.clear();
                edit.commit();
            }
        }
    }

    /**
     * Fills the static fields only while mPref is null, so later instances reuse the first
     * context. A null context leaves mPref unset, and the next construction tries again.
     */
    public LoginDefaultPreferenceManager(Context c) {
        if (mPref == null) {
            mContext = c;
            if (mContext != null) {
                if (mPref == null) {
                    mPref = mContext.getSharedPreferences("NaverLoginPreferenceData", Context.MODE_PRIVATE);
                }

                // Reads the stored data version through the common-key path. On first run this
                // gives 0, since int keys default to 0, and the value is only logged.
                int beforeVer = ((Integer)PREF_KEY.PREF_DATA_VERSION.get()).intValue();

                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.i(TAG, "PreferenceDataVersion:" + beforeVer + "->" + PREFERENCE_DATA_VERSION);
                }
            } else {
                NidLog.e(TAG, "mContext is null!");
            }
        }
    }
}
