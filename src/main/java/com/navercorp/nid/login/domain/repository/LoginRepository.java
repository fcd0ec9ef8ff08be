/*
 * Brings the network operations of LoginRemoteDataSource and the stored-state operations of
 * LoginLocalDataSource under one contract for the login domain. Several methods match those
 * interfaces in parameters and results but differ in name, such as login for getLoginResult,
 * getIdStatusData for getIdStatusList and invalidateToken for invalidateTokenOnAccount. Methods
 * that take a Continuation and return Object are Kotlin suspend functions and must be called from
 * a coroutine; the rest are plain synchronous calls.
 */
package com.navercorp.nid.login.domain.repository;

import com.navercorp.nid.idp.domain.vo.NidIDPType;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginFailType;
import com.navercorp.nid.login.domain.vo.NidConfidentIdList;
import com.navercorp.nid.login.domain.vo.NidDeleteToken;
import com.navercorp.nid.login.domain.vo.NidIdStatusData;
import com.navercorp.nid.login.domain.vo.NidLoginInfo;
import com.navercorp.nid.login.domain.vo.NidLoginResult;
import com.navercorp.nid.login.domain.vo.NidLogoutResult;
import com.navercorp.nid.login.domain.vo.NidRSAKey;
import com.navercorp.nid.login.domain.vo.NidUserInfo;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoginRepository {
    /**
     * provider, providerToken and requestParameters line up with the remote idp, accessToken and
     * accountInfoData. No method here offers the user-id form of the remote login.
     */
    @Nullable
    Object login(@NotNull String provider, @Nullable String providerToken, @NotNull Map<String, String> requestParameters, @NotNull Continuation<? super NidLoginResult> continuation);

    /**
     * Has the same inputs as login and lines up with the remote getLoginResultAndToken instead of
     * getLoginResult.
     */
    @Nullable
    Object loginAndGetToken(@NotNull String provider, @Nullable String providerToken, @NotNull Map<String, String> requestParameters, @NotNull Continuation<? super NidLoginResult> continuation);

    @Nullable
    Object logout(@NotNull Map<String, String> requestParameters, @NotNull Continuation<? super NidLogoutResult> continuation);

    @Nullable
    Object deleteToken(@NotNull Map<String, String> requestParameters, @NotNull Continuation<? super NidDeleteToken> continuation);

    void disableSingleSignOn();

    @Nullable
    Object getIdStatusData(@NotNull RequestBody cookieData, @NotNull Continuation<? super NidIdStatusData> continuation);

    /**
     * Takes a plain userId, while the remote checkConfidentId is declared with encryptedUserId.
     */
    @Nullable
    Object checkConfidentId(@NotNull String userId, @NotNull Continuation<? super NidConfidentIdList> continuation);

    @Nullable
    String loadLastTryUserId();

    void saveLastTryUserId(@Nullable String userId);

    @Nullable
    String loadLastTryAccessToken();

    void saveLastTryAccessToken(@Nullable String accessToken);

    /**
     * Non-null and typed as NidIDPType, whereas the local source returns a nullable String. An
     * implementation therefore has to supply a value even when nothing is stored.
     */
    @NotNull
    NidIDPType loadLastTryIDProvider();

    void saveLastTryIDProvider(@NotNull String idProvider);

    @NotNull
    LoginType loadLastTryLoginType();

    void saveLastLoginData(@NotNull String idProvider, @NotNull LoginType loginType);

    void saveLastLoginSuccessId(@NotNull String status);

    void saveLastLoginFailed(@NotNull LoginFailType code);

    void setConfidentIdToAccountManager(@NotNull Map<String, String> accountList);

    void saveConfidentId(@NotNull String userId, @NotNull String confidentId);

    void saveLastRequestRefreshTime();

    @NotNull
    NidRSAKey loadNidRSAKey();

    void deleteNidRSAKey();

    void saveNidRSAKey(@NotNull String keyName, @NotNull String eValue, @NotNull String nValue, long createdAt);

    long getNidRSAKeyIssueTime();

    @NotNull
    ArrayList<String> getAccountList();

    /**
     * Suspends until the account is removed. The Unit result carries no data, so completion is the
     * only signal.
     */
    @Nullable
    Object removeAccount(@NotNull String account, @NotNull Continuation<? super Unit> continuation);

    void addAccount(@NotNull String naverFullId, @NotNull String effectiveId, @NotNull String accessToken);

    void invalidateToken(@NotNull String account);

    void initEffectiveId();

    void initNaverFullId();

    void saveNidLoginResult(@NotNull NidUserInfo userInfo, @NotNull NidLoginInfo naverLoginInfo);

    void saveLastSuccessSimpleId(@NotNull String simpleId);

    void saveLastTrySimpleId(@NotNull String simpleId);

    boolean loadSameLoginEnvironment();
}
