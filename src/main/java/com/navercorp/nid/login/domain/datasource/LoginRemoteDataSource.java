/*
 * Declares the network calls of the login flow: login by user id or by identity provider and
 * token, logout, token deletion, confident-id checks and id-status queries. Every method takes a
 * Continuation and returns Object, so each is a Kotlin suspend function whose typed result reaches
 * the caller through that Continuation.
 */
package com.navercorp.nid.login.domain.datasource;

import com.navercorp.nid.login.domain.vo.NidConfidentIdList;
import com.navercorp.nid.login.domain.vo.NidDeleteToken;
import com.navercorp.nid.login.domain.vo.NidIdStatusData;
import com.navercorp.nid.login.domain.vo.NidLoginResult;
import com.navercorp.nid.login.domain.vo.NidLogoutResult;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoginRemoteDataSource {
    @Nullable
    Object getLoginResult(@Nullable String userId, @NotNull Map<String, String> accountInfoData, @NotNull Continuation<? super NidLoginResult> continuation);

    /**
     * This overload is keyed by provider instead of user id. Here accessToken may be null, while
     * accountInfoData is required in both overloads.
     */
    @Nullable
    Object getLoginResult(@NotNull String idp, @Nullable String accessToken, @NotNull Map<String, String> accountInfoData, @NotNull Continuation<? super NidLoginResult> continuation);

    @Nullable
    Object getLoginResultAndToken(@NotNull String idp, @Nullable String accessToken, @NotNull Map<String, String> accountInfoData, @NotNull Continuation<? super NidLoginResult> continuation);

    @Nullable
    Object getLogoutResult(@NotNull Map<String, String> accountInfoData, @NotNull Continuation<? super NidLogoutResult> continuation);

    @Nullable
    Object deleteToken(@NotNull Map<String, String> accountInfoData, @NotNull Continuation<? super NidDeleteToken> continuation);

    @Nullable
    Object checkConfidentId(@NotNull String encryptedUserId, @NotNull Continuation<? super NidConfidentIdList> continuation);

    @Nullable
    Object getIdStatusList(@NotNull RequestBody requestBody, @NotNull Continuation<? super NidIdStatusData> continuation);
}
