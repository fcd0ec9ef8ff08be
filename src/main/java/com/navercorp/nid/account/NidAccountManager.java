/*
 * Keeps login ids as Android AccountManager accounts of AccountDefine.ACCOUNT_TYPE, with token,
 * token secret, validity flag, timestamps, FIDO values, OTP hash and confident-id markers stored
 * as per-key user data. One static AccountManager is filled in by init(), and getAccountList also
 * calls init lazily; most other methods use the field directly, so init must run first. Writes go
 * through setUserDataRetry, which writes, waits and reads back up to three times. Reads go through
 * getUserData, which retries a null result. Higher-level checks combine these two with account
 * listing, and removeAccount picks between synchronous explicit removal and the manager's
 * asynchronous removal.
 */
package com.navercorp.nid.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.crypto.HashUsingSha;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginConfigurator;
import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.login.api.NaverLoginConnection;
import com.navercorp.nid.login.network.repository.NidRepository;
import com.navercorp.nid.nelo.NidNelo;
import com.navercorp.nid.preference.NidLoginPreferenceManager;
import com.navercorp.nid.utils.AppUtil;
import com.navercorp.nid.utils.NidSystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class NidAccountManager {
    private static final String TAG = "NidAccountManager";
    /**
     * User-data key where setRestoredBST writes "true" and isRestoredBST looks for exactly that
     * value.
     */
    private static final String RESTORE_BST_KEY = "restore_bst_key";
    /**
     * Shared manager assigned by init(); volatile so the assignment made under the lock is seen by
     * other threads. Only getAccountList initializes it on demand; getNaverAccountList returns
     * null while it is unset, and the remaining methods dereference it as is.
     */
    private static volatile AccountManager accountManager;

    /**
     * True only when has_confident_id is "y" in any letter case; a missing value comes back null
     * from getUserData and yields false.
     */
    @SuppressLint("MissingPermission")
    public static boolean hasConfidentId(String id) {
        String hasConfidentId = getUserData(id, "has_confident_id");
        return "y".equalsIgnoreCase(hasConfidentId);
    }

    /**
     * Package-visible pass-through so other classes in this package can reach the private writer.
     */
    @SuppressLint("MissingPermission")
    static void addAccountOnManagerFromUi(String userId, String token, String tokenSecret) {
        addAccountOnManager(userId, token, tokenSecret);
    }

    /**
     * isNaverId is computed before addAccountExplicitly, so it tells whether the id already
     * existed. For an existing account the token fields are overwritten but key_token_created is
     * left alone, which makes getTokenCreatedTimeStamp report the first creation time.
     */
    private static void addAccountOnManager(String userId, String token, String tokenSecret) {
        NidLog.d(TAG, "called addAccountOnManager()");
        Account account = new Account(userId, AccountDefine.ACCOUNT_TYPE);
        boolean isNaverId = isSharedLoginId(userId);

        // addAccountExplicitly returns false for an account that already exists; the result is
        // only logged, and the user data below is written either way.
        boolean isAdded = accountManager.addAccountExplicitly(account, null, null);
        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d(TAG, "addAccountExplicitly() adding account success???" + isAdded);
        }

        setUserDataRetry(account, "key_token", token);
        setUserDataRetry(account, "key_tokensecret", tokenSecret);
        // isValidToken later needs both a non-empty key_token and this flag not equal to
        // "invalid".
        setUserDataRetry(account, "key_tokenvalid", "valid");
        setUserDataRetry(account, "key_token_changed", DeviceUtil.getTimeStampString());
        if (isNaverId) {
            return;
        }

        setUserDataRetry(account, "key_token_created", DeviceUtil.getTimeStampString());
    }

    /**
     * Counts only named accounts of ACCOUNT_TYPE; every null result of getAccountList (no accounts
     * at all, or a failure) becomes 0.
     */
    @SuppressLint("MissingPermission")
    public static int getAccountCount() {
        NidLog.d(TAG, "called getAccountCount()");

        ArrayList<String> accountList = getAccountList();
        if (accountList == null) {
            return 0;
        }

        return accountList.size();
    }

    /**
     * Returns null, not an empty list, when the device lists no accounts or the query throws, but
     * an empty list when accounts exist and none are of ACCOUNT_TYPE, so callers must handle both
     * shapes.
     */
    @SuppressLint("MissingPermission")
    public static ArrayList<String> getAccountList() {
        NidLog.d(TAG, "called getAccountList()");
        if (accountManager == null) {
            init();
        }

        ArrayList<String> nidAccountList = null;
        Account[] accountList;

        try {
            // getAccounts returns accounts of every visible type, which is why the loop filters by
            // type and skips empty names.
            accountList = accountManager.getAccounts();

            if (accountList == null || accountList.length == 0) {
                return null;
            }

            nidAccountList = new ArrayList<>();
            for (Account account : accountList) {
                if (AccountDefine.ACCOUNT_TYPE.equals(account.type) && !TextUtils.isEmpty(account.name)) {
                    nidAccountList.add(account.name);
                }
            }
        } catch (SecurityException se) {
            SafetyStackTracer.print(TAG, se);
            return null;
        } catch (Exception ex) {
            SafetyStackTracer.print(TAG, ex);
            return null;
        }

        return nidAccountList;
    }

    /**
     * Drops the first entry equal to id, case-sensitively, from a fresh list; e.g. [a, b, c]
     * without b gives [a, c], and an absent id leaves the list unchanged. The null case from
     * getAccountList passes through.
     */
    public static ArrayList<String> getAccountListWithoutTarget(String id) {
        NidLog.d(TAG, "called getAccountListWithoutTarget()");

        ArrayList<String> accountList = getAccountList();
        if (accountList == null) {
            return null;
        }

        accountList.remove(id);
        return accountList;
    }

    /**
     * Any failure while reading the stored id type is logged and turned into null.
     */
    private static String getAccountTypeFromLoginResult() {
        try {
            return NidLoginPreferenceManager.INSTANCE.getAccountInfoIdType();
        } catch (Exception e) {
            NidLog.w(TAG, e);
            return null;
        }
    }

    /**
     * Returns the label of the package that registers the authenticator for ACCOUNT_TYPE, or an
     * empty string when no such authenticator exists or the package lookup fails.
     */
    public static String getAuthenticatorAppName(Context context) {
        String packageName = getAuthenticatorPackageName(context);

        String appName = "";
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;

            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (final PackageManager.NameNotFoundException ignored) {
                // ignored
            }

            if (applicationInfo != null) {
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        }

        return appName;
    }

    /**
     * A null context falls back to the application context. The loop does not stop at a match, so
     * when several authenticators declare the type the last one in the array wins; an empty string
     * means none did.
     */
    public static String getAuthenticatorPackageName(Context context) {
        if (context == null) {
            context = NidAppContext.getCtx();
        }
        AccountManager accountManager = AccountManager.get(context);
        AuthenticatorDescription[] authenticators = accountManager.getAuthenticatorTypes();

        String packageName = "";

        for (AuthenticatorDescription ad : authenticators) {
            if (ad.type.equals(AccountDefine.ACCOUNT_TYPE)) {
                packageName = ad.packageName;
            }
        }

        return packageName;
    }


    /**
     * Reads the stored hash for the effective login id; null when there is no effective id or
     * nothing is stored.
     */
    @SuppressLint("MissingPermission")
    public static String getFidoHashValue() {
        NidLog.d(TAG, "called getFidoHashValue()");

        String primaryId;
        primaryId = NidLoginManager.INSTANCE.getEffectiveId();

        if (TextUtils.isEmpty(primaryId)) {
            return null;
        }

        return getUserData(primaryId, "key_fidohashvalue_naverapp");
    }

    /**
     * Parses the stored count for the effective id; e.g. "7" gives 7, while a missing, empty or
     * non-numeric value such as "x" gives null.
     */
    @SuppressLint("MissingPermission")
    public static Integer getFidoSigningCnt() {
        NidLog.d(TAG, "called getFidoSigningCnt()");

        String primaryId;
        primaryId = NidLoginManager.INSTANCE.getEffectiveId();

        if (TextUtils.isEmpty(primaryId)) {
            return null;
        }

        String cnt = getUserData(primaryId, "key_fidosigningcnt_naverapp");
        if (TextUtils.isEmpty(cnt)) {
            return null;
        }

        try {
            return Integer.valueOf(cnt);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the stored confident_id only while has_confident_id is "y"; a hash left behind after
     * the flag was set to "n" is ignored and null is returned.
     */
    private static String getHashedConfidentId(String id) {
        NidLog.d(TAG, "called getHashedConfidentId()");

        String confidentId = null;

        if (hasConfidentId(id)) {
            confidentId = getUserData(id, "confident_id");
        }

        return confidentId;
    }

    /**
     * Returns the largest stored seconds value across all listed accounts; missing or unparseable
     * entries are skipped. E.g. values "100", missing, "250" give 250, and no accounts gives 0.
     */
    public static long getLastReqCheckConfidentIdTimestamp() {
        long timestamp_setHasConfidentId = 0L;

        List<String> accountList = getAccountList();
        if (accountList == null) {
            return timestamp_setHasConfidentId;
        }
        for (String id : accountList) {
            String data = getUserData(id, "timestamp_set_has_confident_id");
            try {
                if (!TextUtils.isEmpty(data) && timestamp_setHasConfidentId < Long.parseLong(data)) {
                    timestamp_setHasConfidentId = Long.parseLong(data);
                }
            } catch (Exception ignore) {
            }
        }

        return timestamp_setHasConfidentId;
    }

    /**
     * Asks the manager for ACCOUNT_TYPE accounts directly; unlike getAccountList it does not call
     * init, so it returns null until the field is set, and it may return an empty array.
     */
    @SuppressLint("MissingPermission")
    public static Account[] getNaverAccountList() {
        NidLog.d(TAG, "called getNaverAccountList()");

        Account[] naverAccountList = null;

        if (accountManager != null) {
            naverAccountList = accountManager.getAccountsByType(AccountDefine.ACCOUNT_TYPE);
        }

        return naverAccountList;
    }

    /**
     * Returns "" when the effective id is not an account of ACCOUNT_TYPE, but null when the
     * account exists and has no stored hash.
     */
    public static String getNaverOtpHash() {
        String primaryId;
        primaryId = NidLoginManager.INSTANCE.getEffectiveId();

        String otpHash = "";

        if (isSharedLoginId(primaryId)) {
            otpHash = getUserData(primaryId, "key_naverotp_hash");
        } else {
            NidLog.e(TAG, "this id is not NAVER ID");
        }

        return otpHash;
    }

    /**
     * Returns the first account, in the order the manager lists them, that passes isValidToken;
     * null when none pass or the manager is unset.
     */
    public static String getSSOAccountId() {
        NidLog.d(TAG, "called getSSOAccountId()");

        Account[] naverAccountList = getNaverAccountList();
        if (naverAccountList == null) {
            return null;
        }

        for (Account account : naverAccountList) {
            if (isValidToken(account.name)) {
                return account.name;
            }
        }

        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getToken(String id) {
        NidLog.d(TAG, "called getToken()");

        return getUserData(id, "key_token");
    }

    /**
     * A missing value reaches Long.parseLong as null, which throws NumberFormatException, so both
     * missing and malformed timestamps yield 0.
     */
    public static long getTokenCreatedTimeStamp(String naverId) {

        String sTimeStamp = getUserData(naverId, "key_token_created");
        long timeStamp = 0;
        try {
            timeStamp = Long.parseLong(sTimeStamp);
        } catch (NumberFormatException e) {
            return 0;
        }

        return timeStamp;
    }

    public static String getTokenSecret(String id) {
        return getUserData(id, "key_tokensecret");
    }

    /**
     * Reads up to three times, sleeping 50 ms before the second and third tries, while the result
     * is still null. Because a missing key also reads as null, an absent key costs about 100 ms of
     * sleeping. Any exception stops the loop and returns whatever was read so far, which is null.
     */
    public static String getUserData(String id, String key) {
        NidLog.d(TAG, "called getUserData()");

        String value = null;

        Account account = new Account(id, AccountDefine.ACCOUNT_TYPE);

        int retry = 0;
        while (value == null && retry < 3) {
            try {
                if (retry > 0) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        NidLog.w(TAG, e);
                    }
                }
                value = accountManager.getUserData(account, key);
                // Counted only after a call that returned; a throwing call leaves through the
                // catch instead.
                retry++;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return value;
    }

    /**
     * Single read without retries; a missing value makes toCharArray throw, and that, like any
     * other failure, is caught and returns null.
     */
    public static char[] getUserDataToCharArray(String id, String key) {
        NidLog.d(TAG, "called getUserDataToCharArray()");

        try {
            Account acc = new Account(id, AccountDefine.ACCOUNT_TYPE);
            String value = accountManager.getUserData(acc, key);
            return value.toCharArray();
        } catch (Exception e) {
            SafetyStackTracer.print(TAG, e);
            return null;
        }
    }

    /**
     * Matches account names of every type ignoring case, then reads key_token under ACCOUNT_TYPE
     * with the stored spelling; e.g. naverId "User" finds account "user". The validity flag is not
     * consulted.
     */
    public static String getValidOAuthTokenByNaverId(String naverId) {
        NidLog.d(TAG, "called getValidOAuthTokenByNaverId()");

        Account[] accountList = accountManager.getAccounts();

        for (Account account : accountList) {
            if (account.name.equalsIgnoreCase(naverId)) {
                return getUserData(account.name, "key_token");
            }
        }

        return null;
    }


    /**
     * A missing or unparseable count is written as 1, otherwise n + 1, e.g. 4 becomes 5. The write
     * happens only when the effective id is an account of ACCOUNT_TYPE.
     */
    public static void increaseFidoSigningCnt() {
        NidLog.d(TAG, "called increaseFidoSigningCnt()");

        Integer signingCnt = getFidoSigningCnt();
        if (signingCnt == null) {
            setFidoSigningCnt(1);
        } else {
            setFidoSigningCnt(++signingCnt);
        }
    }

    /**
     * The outer null check lets later calls return without locking. This must run before any
     * method that uses the field directly.
     */
    @Keep
    public static void init() {
        if (accountManager == null) {
            synchronized (NidAccountManager.class) {
                accountManager = AccountManager.get(NidAppContext.getCtx());
            }
        }
    }

    /**
     * Called by setFidoHashValue, so each new hash starts its count at 0.
     */
    public static void initFidoSigningCnt() {
        NidLog.d(TAG, "called initFidoSigningCnt()");

        setFidoSigningCnt(0);
    }

    /**
     * Only existing accounts are marked; the token stays stored, so afterwards isInvalidToken is
     * true and isValidToken false while getToken still returns it.
     */
    public static void invalidateToken(String id) {
        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d(TAG, "invalidateToken() userid:" + id);
        }

        if (isSharedLoginId(id)) {
            Account account = new Account(id, AccountDefine.ACCOUNT_TYPE);
            setUserDataRetry(account, "key_tokenvalid", "invalid");
        }

    }

    /**
     * Below three accounts the addition is always allowed. At three or more it is allowed only
     * when id is already an account or its hash matches a stored confident id; e.g. three accounts
     * and an unknown id give false. A SecurityException from the account queries also denies it.
     */
    public static boolean isAbleAddingSimpleLoginAccount(Context context, String id) {
        NidLog.d(TAG, "called isAbleAddingSimpleLoginAccount(context, addingUserId)");

        try {
            if (NidAccountManager.getAccountCount() >= 3) {
                NidLog.d(TAG, "isAbleAddingSimpleLoginAccount(context, addingUserId) | NidAccountManager.getAccountCount() : " + NidAccountManager.getAccountCount());
                if (!isSharedLoginId(id) && !isExistConfidentId(context, id)) { // 추가된 계정 갯수 3개 과 추가하려는 idx 가 추가되어 있지 않으면
                    return false;
                }
            }
        } catch (SecurityException e) {
            return false;
        }

        return true;
    }

    /**
     * Allows a new account only below three; e.g. a count of 2 gives true and 3 gives false. A
     * SecurityException denies it.
     */
    public static boolean isAbleAddingSimpleLoginAccount(Context context) {
        NidLog.d(TAG, "called isAbleAddingSimpleLoginAccount(context)");

        boolean isAble = true;

        try {
            if (NidAccountManager.getAccountCount() >= 3) {
                isAble = false;
            }
        } catch (SecurityException e) {
            isAble = false;
        }

        return isAble;
    }

    /**
     * Only the exact, case-sensitive string "true" counts as agreement; a missing value gives
     * false.
     */
    public static boolean isAgreedUreConsent(String id, String key) {
        NidLog.d(TAG, "called isAgreedUreConsent(id)");

        String consent = getUserData(id, key);
        return "true".equals(consent);
    }

    /**
     * Looks at every service that answers the account-authenticator action. It returns true as
     * soon as one service's ResolveInfo text contains one of the three listed class names, its
     * package is not on external storage, and that package shares a signing certificate with this
     * app.
     */
    public static boolean isAnyAuthenticatorOnInternalMem(Context context) {
        NidLog.d(TAG, "called isAnyAuthenticatorOnInternalMem()");

        Intent targetIntent = new Intent("android.accounts.AccountAuthenticator");

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentServices(targetIntent, PackageManager.GET_META_DATA);
        for (ResolveInfo info : list) {
            String packageName = info.serviceInfo.packageName;

            NidLog.d(TAG, "isAnyAuthenticatorOnInternalMem() | packageName:" + packageName);
            if (info.toString().contains("com.nhn.android.login.account.AuthenticationService") && isOnInternalMem(context, packageName) && verifySignature(context, packageName)) {
                return true;
            }

            if (info.toString().contains("com.navercorp.nid.login.core.account.NaverAuthenticationService") && isOnInternalMem(context, packageName) && verifySignature(context, packageName)) {
                return true;
            }

            if (info.toString().contains("com.navercorp.nid.account.NaverAuthenticationService") && isOnInternalMem(context, packageName) && verifySignature(context, packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Hashes the raw id the same way setHasConfidentId hashed the stored value, then compares the
     * result with each account's hash that is still flagged "y". An empty id or an unset manager
     * gives false.
     */
    private static boolean isExistConfidentId(Context context, String id) {
        NidLog.d(TAG, "called isExistConfidentId()");

        if (TextUtils.isEmpty(id)) {
            return false;
        }

        Account[] accounts = getNaverAccountList();

        String id4input = makeHashedConfidentId(context, id);
        if (accounts == null) {
            return false;
        }

        for (Account acc : accounts) {
            String id4check = getHashedConfidentId(acc.name);
            if (!TextUtils.isEmpty(id4check) && id4check.equals(id4input)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the id type stored in preferences equals "NG".
     */
    public static boolean isGroupId() {
        return getAccountTypeFromLoginResult().equals("NG");
    }

    /**
     * An empty id counts as invalid. Otherwise only an explicit, case-sensitive "invalid" flag
     * returns true. A missing flag returns false here and also fails isValidToken, so such an
     * account counts as neither.
     */
    @SuppressLint("MissingPermission")
    public static boolean isInvalidToken(String id) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }

        String value = getUserData(id, "key_tokenvalid");
        if (value != null && value.equals("invalid")) {
            return true;
        } else if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.i(TAG, "Token is (ID:" + id + ").account is not null, tokenvalid : " + value);
        }

        return false;
    }

    /**
     * Reads FLAG_EXTERNAL_STORAGE from the package's ApplicationInfo. Any lookup failure returns
     * false, which means the package is treated as not on internal storage.
     */
    public static boolean isOnInternalMem(Context context, String packageName) {
        boolean isOnExternal;

        try {
            isOnExternal = (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) > 0;
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d(TAG, "packageName:" + packageName + ",isOnExternal:" + isOnExternal);
            }
        } catch (Exception e) {
            NidLog.w(TAG, e);
            // 예외 발생시 false 반환. 엄격하게 관리함.
            return false;
        }

        return !isOnExternal;
    }

    /**
     * Only the exact value "true" under RESTORE_BST_KEY counts as restored.
     */
    public static boolean isRestoredBST(@NonNull String id) {
        NidLog.d(TAG, "called isRestoredBST(String id)");

        NidLog.d(TAG, "isRestoredBST(String id) | id : " + id);
        String consent = getUserData(id, RESTORE_BST_KEY);
        return "true".equals(consent);
    }

    /**
     * Requires an exact, case-sensitive name match among ACCOUNT_TYPE accounts, unlike the
     * case-insensitive lookup in getValidOAuthTokenByNaverId. An empty id or an unset manager
     * gives false.
     */
    public static boolean isSharedLoginId(String id) {
        NidLog.d(TAG, "called isSharedLoginId()");

        if (TextUtils.isEmpty(id)) {
            return false;
        }

        Account[] naverAccountList = getNaverAccountList();
        if (naverAccountList == null) {
            return false;
        }
        for (Account account : naverAccountList) {
            if (account.name.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Probes access by reading user data for a dummy "test" account. The value read is discarded;
     * only whether a SecurityException is thrown matters. On that exception an Activity context
     * gets the error runnable posted to its UI thread. Other exceptions are not caught here.
     */
    public static boolean isSimpleLoginVerified(Context context) {
        if (NLoginConfigurator.isOtherSigningApp()) {
            return false;
        }

        boolean verified = false;

        try {
            AccountManager am = AccountManager.get(context);
            am.getUserData(new Account("test", AccountDefine.ACCOUNT_TYPE), "key_token");
            verified = true;

        } catch (SecurityException e) {
            NidLog.w(TAG, e);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new ShowPermissionErrorRunnable(context));
            }
        }

        return verified;
    }

    /**
     * Needs a non-empty token and a non-empty flag that is not "invalid" in any case. E.g. a token
     * with flag "valid" gives true, while a missing flag or "INVALID" gives false. Each missing
     * key can cost about 100 ms in getUserData retries.
     */
    public static boolean isValidToken(String id) {
        NidLog.d(TAG, "called isValidToken()");

        if (TextUtils.isEmpty(id)) {
            return false;
        }

        String token = getToken(id);
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        String value = getUserData(id, "key_tokenvalid");
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        if ("invalid".equalsIgnoreCase(value)) {
            return false;
        }

        return true;
    }

    /**
     * Store (setHasConfidentId) and lookup (isExistConfidentId) both go through this one
     * HashUsingSha.hash call, so the stored and computed hashes are comparable.
     */
    private static String makeHashedConfidentId(Context context, String c_id) {
        return HashUsingSha.hash(c_id);
    }

    /**
     * Private constructor; every member is static.
     */
    private NidAccountManager() {

    }

    /**
     * Removes the account with no caller callbacks and no handler.
     */
    public static void removeAccount(final Activity activity, final String id, final boolean closeInput) {
        NidLog.d(TAG, "called removeAccount()");
        removeAccount(activity, id, closeInput, null, null, null);
    }

    /**
     * The version check on the hard-coded authenticator package runs first, then one of two
     * removal paths, then a conditional backup. The battery-optimization path removes the account
     * synchronously; the other path uses the manager's asynchronous removal, which needs the
     * Activity.
     */
    public static void removeAccount(final Activity activity, final String id, final boolean closeInput, AccountManagerCallback<Boolean> booleanCallback, AccountManagerCallback<Bundle> bundleCallback, Handler handler) {
        NidLog.d(TAG, "called removeAccount()");

        NidLog.d(TAG, "removeAccount() userid:" + id);

        String packageName = getAuthenticatorPackageName(activity);
        if ("com.nhn.android.search".equalsIgnoreCase(packageName)) {
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.nhn.android.search", 0);
                // For installed versions below 475, the server-side token deletion is requested
                // here with the token and secret read before the account and its data are removed.
                if (packageInfo.versionCode < 475) {
                    String token = NidAccountManager.getToken(id);
                    String tokenSecret = NidAccountManager.getTokenSecret(id);
                    NaverLoginConnection.requestDeleteToken(activity, id, token, tokenSecret, closeInput, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.w(TAG, e);
                } else {
                    NidLog.e(TAG, "naver app not found! " + e + ", e.msg:" + e.getMessage());
                }
            }
        }

        Account acc = new Account(id, AccountDefine.ACCOUNT_TYPE);
        AccountManagerFuture<Bundle> accountManagerFuture = null;

        // True when AppUtil.getApplicationName(activity) equals the authenticator package found
        // above.
        boolean isNaverApp = AppUtil.getApplicationName(activity).equals(packageName);

        if (NidSystemInfo.isBatteryOptimization() && !isNaverApp) {
            // Token and secret are read before removeAccountExplicitly, because removing the
            // account also removes its user data.
            String token = NidAccountManager.getToken(id);
            String tokenSecret = NidAccountManager.getTokenSecret(id);

            NidLog.d(TAG, "removeAccount() | token : " + (TextUtils.isEmpty(token) ? "empty" : "exists"));
            NidLog.d(TAG, "removeAccount() | tokenSecret : " + (TextUtils.isEmpty(tokenSecret) ? "empty" : "exists"));

            // removeAccountExplicitly finishes synchronously. Its result is wrapped in a
            // RemoveAccountFuture so bundleCallback gets the same callback type as on the
            // asynchronous path. The callback runs on the current thread, and handler is not used
            // here.
            boolean flag = accountManager.removeAccountExplicitly(acc);
            NidRepository.deleteToken(activity, id, token, tokenSecret, closeInput, null);
            if (bundleCallback != null) {
                accountManagerFuture = new RemoveAccountFuture(flag);
                bundleCallback.run(accountManagerFuture);
            }

        } else {
            // On the main thread the result cannot be awaited, so the backup moves into the
            // completion callback. The early return skips the trailing backup so it neither runs
            // before removal ends nor runs twice.
            if (closeInput && Looper.myLooper() == Looper.getMainLooper()) {
                final AccountManagerCallback<Bundle> callerCallback = bundleCallback;
                final String authenticatorPackageName = packageName;
                accountManager.removeAccount(acc, activity, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        if (AppUtil.isNaverApp(activity) && !"com.nhn.android.search".equalsIgnoreCase(authenticatorPackageName)) {
                            NidLoginManager.INSTANCE.backup();
                        }
                        if (callerCallback != null) {
                            callerCallback.run(future);
                        }
                    }
                }, handler);
                return;
            }
            // Without closeInput the call returns at once, so the backup below may run before the
            // removal completes.
            accountManagerFuture = accountManager.removeAccount(acc, activity, bundleCallback, handler);
            if (closeInput) {
                try {
                    // getResult() blocks until the removal finishes. The main thread takes the
                    // callback path above instead.
                    accountManagerFuture.getResult();
                } catch (Exception e) {
                    NidLog.d(TAG, "removeAccount() error");
                    NidLog.w(TAG, e);
                }
            }
        }


        // 네이버 SSO 계정 삭제 백업 필요
        if (AppUtil.isNaverApp(activity) && !"com.nhn.android.search".equalsIgnoreCase(packageName)) {
            // Same condition as in the main-thread callback, so each path that reaches here backs
            // up once.
            NidLoginManager.INSTANCE.backup();
        }
    }


    /**
     * Empty input returns false with nothing written; otherwise the result is always true. A
     * non-Activity context makes the cast throw, and the catch then adds the account synchronously
     * on the current thread. For an Activity the add is posted to the UI thread, and
     * Activity.runOnUiThread runs it immediately when already there. The 100 ms sleep gives a
     * posted add time to finish, but its outcome is not checked.
     */
    @SuppressLint("MissingPermission")
    public static boolean setAccountOnManager(Context context, String userId, String token, String tokenSecret) {
        NidLog.d(TAG, "called setAccountOnManager()");
        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d(TAG, "setAccountOnManager() userId:" + userId + ",token:" + (TextUtils.isEmpty(token) ? "empty" : "exists") + ",tokenSecret:" + (TextUtils.isEmpty(tokenSecret) ? "empty" : "exists"));
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenSecret)) {
            NidLog.e(TAG, "empty id or token or tokensecret");
            return false;
        }

        try {
            NidLog.d(TAG, "run on main thread?");
            ((Activity) context).runOnUiThread(new AddAccountRunnable(userId, token, tokenSecret));
        } catch (Exception e) {
            // service or application
            NidLog.d(TAG, "service or application?");
            addAccountOnManager(userId, token, tokenSecret);
        }

        try {
            Thread.sleep(100);
        } catch (Exception e) {
            NidLog.w(TAG, e);
        }

        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d(TAG, "setAccountOnManager() result userid:" + userId);
            NidLog.d(TAG, "setAccountOnManager() result token:" + (TextUtils.isEmpty(getToken(userId)) ? "empty" : "exists"));
            NidLog.d(TAG, "setAccountOnManager() result tokenSecret:" + (TextUtils.isEmpty(getTokenSecret(userId)) ? "empty" : "exists"));
        }

        return true;
    }

    /**
     * Written only for existing accounts; setUserDataRetry skips an empty key or value, so a
     * consent cannot be cleared to empty.
     */
    public static void setAgreedUreConsent(String id, String key, String value) {
        NidLog.d(TAG, "called setAgreedUreConsent(id, key)");

        if (isSharedLoginId(id)) {
            Account account = new Account(id, AccountDefine.ACCOUNT_TYPE);
            setUserDataRetry(account, key, value);
        }
    }

    /**
     * Stores the hash for the effective id and then resets the signing count to 0; for an id that
     * is not an account of ACCOUNT_TYPE it only logs.
     */
    public static void setFidoHashValue(String hashValue) {
        String primaryId;
        primaryId = NidLoginManager.INSTANCE.getEffectiveId();

        if (isSharedLoginId(primaryId)) {
            Account account = new Account(primaryId, AccountDefine.ACCOUNT_TYPE);
            setUserDataRetry(account, "key_fidohashvalue_naverapp", hashValue);
            initFidoSigningCnt();
        } else {
            NidLog.e(TAG, "this id is not NAVER ID");
        }
    }

    /**
     * Writes only when the effective id is an existing account; the count is stored as its decimal
     * string.
     */
    private static void setFidoSigningCnt(Integer cnt) {
        NidLog.d(TAG, "called setFidoSigningCnt()");

        String primaryId;
        primaryId = NidLoginManager.INSTANCE.getEffectiveId();

        if (isSharedLoginId(primaryId)) {
            Account account = new Account(primaryId, AccountDefine.ACCOUNT_TYPE);
            setUserDataRetry(account, "key_fidosigningcnt_naverapp", String.valueOf(cnt));
        }
    }

    /**
     * Each map key is treated as an id and each value of "y", in any case, as true; anything else
     * becomes false. No confident input is passed, so only the flag and the timestamp change. A
     * null map does nothing.
     */
    public static void setHasConfidentId(Context context, HashMap<String, String> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                setHasConfidentId(context, key, "y".equalsIgnoreCase(map.get(key)), null, true);
            }
        }
    }

    public static boolean hasConfidentId() {
        // 제 3자 앱에서 로그인 SDK 사용해 저장된 id 라면 false 처리. 제 3자 앱 id 는 confidentId 를 사용하지 않음.
        if (NLoginConfigurator.isOtherSigningApp()) {
            return false;
        }

        // 네이버 앱에서 로그인 SDK 를 사용하여 저장된 id 라면, confidentId 를 가져온다.
        List<String> accountList = getAccountList();
        if (accountList == null || accountList.size() == 0) {
            return false;
        }

        for (String id : accountList) {
            if (NidAccountManager.hasConfidentId(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Acts only on existing accounts. The timestamp is whole seconds, e.g. 12345678 ms is stored
     * as "12345", and it is what getLastReqCheckConfidentIdTimestamp maximizes. Passing false does
     * not delete an earlier hash; getHashedConfidentId ignores it while the flag is "n".
     */
    @SuppressLint("MissingPermission")
    public static void setHasConfidentId(Context context, String c_id, boolean hasConfidentId, String confidentInput, boolean updateTimestamp) {
        Account acc = new Account(c_id, AccountDefine.ACCOUNT_TYPE);

        if (isSharedLoginId(c_id)) {
            if (updateTimestamp) {
                NidAccountManager.setUserDataRetry(acc, "timestamp_set_has_confident_id", String.valueOf(System.currentTimeMillis() / 1000));
            }
            NidAccountManager.setUserDataRetry(acc, "has_confident_id", hasConfidentId ? "y" : "n");

            if (!TextUtils.isEmpty(confidentInput)) {
                String hashedConfidentId = makeHashedConfidentId(context, confidentInput);
                NidAccountManager.setUserDataRetry(acc, "confident_id", hashedConfidentId);
            }
        } else {
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d(TAG, "cannot save confident id. cause, no account!");
            }
        }
    }

    /**
     * Skips a null account, an empty key or an empty value. Each try writes, sleeps 50 ms and
     * reads back, up to three tries, until the read-back equals newValue; e.g. a null first
     * read-back and a match on the second means two writes and about 100 ms. After a third
     * mismatch it stops with no signal, and exceptions from the manager are not caught.
     */
    @SuppressLint("MissingPermission")
    private static void setUserDataRetry(Account account, String key, String newValue) {
        if (account == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(newValue)) {
            return;
        }

        int retry = 0;

        String cmpValue = null;
        while ((TextUtils.isEmpty(cmpValue) || !cmpValue.equals(newValue)) && retry < 3) {
            if (retry > 0) {
                NidLog.e(TAG, "isValidToken setUserData() fail (cnt:" + retry + ")");
            }

            accountManager.setUserData(account, key, newValue);
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }
            cmpValue = accountManager.getUserData(account, key);

            retry++;

            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d(TAG, "cmpValue matches value:" + newValue.equals(cmpValue));
            }
        }

    }

    /**
     * 실제 AccountManager로 부터 얻어온 id
     *
     * @param id
     */
    public static void setIdValid(String id) {
        NidLog.d(TAG, "called setIdValid()");
        // Only existing accounts are marked "valid", the reverse of invalidateToken.
        Account account = new Account(id, AccountDefine.ACCOUNT_TYPE);
        if (isSharedLoginId(id)) {
            setUserDataRetry(account, "key_tokenvalid", "valid");
        }
    }

    /**
     * Stored only for an existing effective account; an empty otpHash is skipped by
     * setUserDataRetry, so the previous hash remains.
     */
    public static void setNaverOtpHash(String otpHash) {
        String primaryId = NidLoginManager.INSTANCE.getEffectiveId();

        if (isSharedLoginId(primaryId)) {
            Account account = new Account(primaryId, AccountDefine.ACCOUNT_TYPE);
            setUserDataRetry(account, "key_naverotp_hash", otpHash);
        } else {
            NidLog.e(TAG, "this id is not NAVER ID");
        }
    }

    /**
     * Also sends a debug record through NidNelo; the flag is written only for an existing account.
     */
    public static void setRestoredBST(String id) {
        NidLog.d(TAG, "called setRestoredBST(String id)");

        NidLog.d(TAG, "setRestoredBST(String id) | id : " + id);
        NidNelo.INSTANCE.debug(TAG, "setRestoredBST | id : " + id);

        if (isSharedLoginId(id)) {
            Account account = new Account(id, AccountDefine.ACCOUNT_TYPE);
            setUserDataRetry(account, RESTORE_BST_KEY, "true");
        }
    }

    /**
     * A missing package on either side gives false. Otherwise every pair of signatures is compared
     * and the first equal pair returns true; e.g. this app's {A} against the other package's {B,
     * A} matches on the second comparison. Any exception while comparing, such as a missing
     * signature array, gives false.
     */
    private static boolean verifySignature(Context context, String packageName) {
        final String myPackageName = context.getPackageName();

        PackageInfo myPackageInfo = null;
        PackageInfo aidlPackageInfo = null;

        try {
            myPackageInfo = context.getPackageManager().getPackageInfo(myPackageName, PackageManager.GET_SIGNATURES);

            aidlPackageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (final PackageManager.NameNotFoundException e) {
            NidLog.e(TAG, "[" + myPackageName + "] or [" + packageName + "] not installed");
            return false;
        }

        try {
            for (int i = 0; i < myPackageInfo.signatures.length; i++) {
                for (int j = 0; j < aidlPackageInfo.signatures.length; j++) {
                    if (LoginDefine.DEVELOPER_VERSION) {
                        NidLog.i(TAG, "[" + myPackageName + "] signatures:" + myPackageInfo.signatures[i].toCharsString());
                        NidLog.i(TAG, "[" + packageName + "] signatures:" + aidlPackageInfo.signatures[j].toCharsString());
                    }
                    if (myPackageInfo.signatures[i].equals(aidlPackageInfo.signatures[j])) {
                        NidLog.i(TAG, "signature same!!! (" + myPackageName + ", " + packageName + ")");
                        return true;
                    } else {
                        NidLog.i(TAG, "signature not same!!! (" + myPackageName + ", " + packageName + ")");
                    }
                }
            }
        } catch (Exception e) {
            NidLog.w(TAG, e);
            return false;
        }

        return false;
    }
}
