/*
 * Declares the server calls for passkeys: fetching authentication and registration request JSON,
 * checking eligibility for an encId, verifying a credential and enrolling credentials. Each method
 * is a Kotlin suspend function in Java form, so it takes a trailing Continuation for its typed
 * result and returns Object. Most calls come in overloads, one keyed by encId alone or with enc
 * and hasDeviceId, and one that also takes a deviceId.
 */
package com.navercorp.nid.login.passkey.domain.datasource;

import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson;
import com.navercorp.nid.login.passkey.domain.vo.EnrollPasskeyResult;
import com.navercorp.nid.login.passkey.domain.vo.PasskeyEligibility;
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson;
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PasskeyRemoteDataSource {

    /**
     * In this overload enc and hasDeviceId may be null, unlike the deviceId overload below, where
     * every argument is required.
     */
    Object fetchAuthenticationRequestJson(
            @NotNull String encId,
            @Nullable String enc,
            @Nullable Boolean hasDeviceId,
            @NotNull Continuation<? super AuthenticationRequestJson> continuation
    );

    Object fetchAuthenticationRequestJson(
            @NotNull String encId,
            @NotNull String deviceId,
            @NotNull Continuation<? super AuthenticationRequestJson> continuation
    );

    Object getPasskeyEligibility(
            @NotNull String encId,
            @NotNull Continuation<? super PasskeyEligibility> continuation
    );

    /**
     * This overload takes no identifying arguments at all, while the next one requires encId,
     * deviceId and enc.
     */
    Object fetchRegistrationRequestJson(
            @NotNull Continuation<? super RegistrationRequestJson> continuation
    );

    Object fetchRegistrationRequestJson(
            @NotNull String encId,
            @NotNull String deviceId,
            @NotNull String enc,
            @NotNull Continuation<? super RegistrationRequestJson> continuation
    );

    /**
     * The credential data travels as an OkHttp RequestBody built by the caller.
     */
    Object verifyCredential(
            @NotNull String encId,
            @NotNull RequestBody body,
            @NotNull Continuation<? super VerifyCredentialResult> continuation
    );

    Object verifyCredential(
            @NotNull String encId,
            @NotNull String deviceId,
            @NotNull RequestBody body,
            @NotNull Continuation<? super VerifyCredentialResult> continuation
    );

    Object enrollPasskeyCredentials(
            @NotNull String encId,
            @NotNull RequestBody body,
            @NotNull Continuation<? super EnrollPasskeyResult> continuation
    );

    Object enrollPasskeyCredentials(
            @NotNull String encId,
            @NotNull String deviceId,
            @NotNull RequestBody body,
            @NotNull Continuation<? super EnrollPasskeyResult> continuation
    );
}
