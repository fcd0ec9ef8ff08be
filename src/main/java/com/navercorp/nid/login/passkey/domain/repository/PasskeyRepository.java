/*
 * Declares the passkey operations: fetching registration or authentication request JSON, turning
 * that JSON into Credential Manager requests or options, running the platform create or get
 * credential flow, and sending the result as an okhttp RequestBody to enroll or verify. Each
 * Object-returning method takes a Continuation, the Kotlin suspend convention, so from Java it may
 * return its value or a suspension marker. The types chain: getPublicKeyCredentialRequest yields
 * the CreatePublicKeyCredentialRequest that createPasskeyCredential takes, and
 * getPublicKeyCredentialOptions yields a CredentialOption for building the GetCredentialRequest
 * given to getPasskeyCredential.
 */
package com.navercorp.nid.login.passkey.domain.repository;

import android.content.Context;

import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialOption;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;

import com.navercorp.nid.login.passkey.domain.exception.PasskeyException;
import com.navercorp.nid.login.passkey.domain.vo.AuthenticationRequestJson;
import com.navercorp.nid.login.passkey.domain.vo.EnrollPasskeyResult;
import com.navercorp.nid.login.passkey.domain.vo.PasskeyEligibility;
import com.navercorp.nid.login.passkey.domain.vo.RegistrationRequestJson;
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PasskeyRepository {

    Object createPasskeyCredential(@NotNull Context context, @NotNull CreatePublicKeyCredentialRequest createPublicKeyCredentialRequest, @NotNull Continuation<? super CreatePublicKeyCredentialResponse> continuation);

    /**
     * The two overloads differ only in whether clientId is passed; both may throw
     * PasskeyException.
     */
    Object enrollPasskeyCredentials(@NotNull String clientId, @NotNull String credStepUri, @NotNull RequestBody requestBody, @NotNull Continuation<? super EnrollPasskeyResult> continuation) throws PasskeyException;

    Object enrollPasskeyCredentials(@NotNull String credStepUri, @NotNull RequestBody requestBody, @NotNull Continuation<? super EnrollPasskeyResult> continuation) throws PasskeyException;

    /**
     * Unlike the overload below, userId and flag may be null here.
     */
    Object fetchAuthenticationRequestJson(@NotNull String clientId, @Nullable String userId, @Nullable Boolean flag, @NotNull Continuation<? super AuthenticationRequestJson> continuation) throws PasskeyException;

    Object fetchAuthenticationRequestJson(@NotNull String clientId, @NotNull String userId, @NotNull Continuation<? super AuthenticationRequestJson> continuation) throws PasskeyException;

    /**
     * Reads the boolean stored by setPasskeySuccessRecord; unlike the network calls, it takes no
     * Continuation.
     */
    boolean fetchPasskeySuccessRecord();

    Object fetchRegistrationRequestJson(@NotNull String clientId, @NotNull String userId, @NotNull String credStepUri, @NotNull Continuation<? super RegistrationRequestJson> continuation) throws PasskeyException;

    Object fetchRegistrationRequestJson(@NotNull Continuation<? super RegistrationRequestJson> continuation) throws PasskeyException;

    Object getPasskeyCredential(@NotNull Context context, @NotNull GetCredentialRequest getCredentialRequest, @NotNull Continuation<? super GetCredentialResponse> continuation);

    Object getPasskeyEligibility(@NotNull String userId, @NotNull Continuation<? super PasskeyEligibility> continuation);

    /**
     * Returns directly; the challenge bytes are optional, unlike requestJson.
     */
    @NotNull
    CredentialOption getPublicKeyCredentialOptions(@NotNull String requestJson, @Nullable byte[] challenge);

    @NotNull
    CreatePublicKeyCredentialRequest getPublicKeyCredentialRequest(@NotNull String credentialCreationOptions);

    void setPasskeySuccessRecord(boolean flag);

    Object verifyCredential(@NotNull String clientId, @NotNull String credStepUri, @NotNull RequestBody requestBody, @NotNull Continuation<? super VerifyCredentialResult> continuation) throws PasskeyException;

    Object verifyCredential(@NotNull String credStepUri, @NotNull RequestBody requestBody, @NotNull Continuation<? super VerifyCredentialResult> continuation) throws PasskeyException;
}
