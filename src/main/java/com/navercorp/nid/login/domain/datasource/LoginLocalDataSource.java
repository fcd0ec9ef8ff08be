/*
 * Declares the on-device storage contract for login state. It covers values from the last
 * attempted and last successful login, confident ids, an RSA key with its issue time, and the
 * account list. Several members come in save and load pairs. removeAccount alone takes a
 * Continuation, so it is a Kotlin suspend function whose Object result is either its completion or
 * the coroutine suspension marker.
 */
package com.navercorp.nid.login.domain.datasource;

import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginFailType;
import com.navercorp.nid.login.domain.vo.NidLoginInfo;
import com.navercorp.nid.login.domain.vo.NidRSAKey;
import com.navercorp.nid.login.domain.vo.NidUserInfo;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoginLocalDataSource {
    void disableSingleSignOn();

    @Nullable
    String loadLastTryUserId();

    void saveLastTryUserId(@Nullable String userId);

    @Nullable
    String loadLastTryAccessToken();

    void saveLastTryAccessToken(@Nullable String accessToken);

    /**
     * Returns the provider as a raw String that may be null, unlike the repository's version,
     * which returns a non-null NidIDPType.
     */
    @Nullable
    String loadLastTryIDProvider();

    void saveLastTryIDProvider(@NotNull String idp);

    @NotNull
    LoginType loadLastTryLoginType();

    void saveLastLoginData(@NotNull String idp, @NotNull LoginType type);

    void saveLastLoginSuccessId(@NotNull String status);

    void saveLastLoginFailed(@NotNull LoginFailType code);

    void setConfidentIdToAccountManager(@NotNull Map<String, String> accountList);

    void saveConfidentId(@NotNull String userId, @NotNull String confidentId);

    void saveLastRequestRefreshTime();

    @NotNull
    NidRSAKey loadNidRSAKey();

    void deleteNidRSAKey();

    /**
     * Takes the key as separate name, eValue and nValue strings plus a createdAt long, while
     * loadNidRSAKey returns a single non-null NidRSAKey.
     */
    void saveNidRSAKey(@NotNull String keyName, @NotNull String eValue, @NotNull String nValue, long createdAt);

    long getNidRSAKeyIssueTime();

    @NotNull
    ArrayList<String> getAccountList();

    @Nullable
    Object removeAccount(@NotNull String account, @NotNull Continuation<? super Unit> continuation);

    void addAccount(@NotNull String naverFullId, @NotNull String effectiveId, @NotNull String accessToken);

    void invalidateTokenOnAccount(@NotNull String account);

    void initEffectiveId();

    void initNaverFullId();

    void saveNidLoginResult(@NotNull NidUserInfo userInfo, @NotNull NidLoginInfo naverLoginInfo);

    void saveLastSuccessSimpleId(@NotNull String simpleId);

    void saveLastTrySimpleId(@NotNull String simpleId);

    boolean loadSameLoginEnvironment();
}
