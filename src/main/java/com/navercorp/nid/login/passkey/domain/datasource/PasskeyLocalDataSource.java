/*
 * Declares the device-side passkey operations: a stored success flag, building Credential Manager
 * create and get requests from request JSON, and running the create and get flows. The two flow
 * methods are Kotlin suspend functions in Java form, so each takes a Continuation and returns
 * Object.
 */
package com.navercorp.nid.login.passkey.domain.datasource;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialOption;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface PasskeyLocalDataSource {
    /**
     * The flag written here is the value fetchPasskeySuccessRecord reads back.
     */
    void setPasskeySuccessRecord(boolean success);
    boolean fetchPasskeySuccessRecord();
    @NotNull
    CreatePublicKeyCredentialRequest getPublicKeyCredentialRequest(@NotNull String requestJson);

    /**
     * Builds a get option from request JSON. allowedCredentialIds may be null.
     */
    @NotNull
    CredentialOption getPublicKeyCredentialOptions(@NotNull String requestJson, @Nullable byte[] allowedCredentialIds);
    
    /**
     * As a suspend function seen from Java, this returns either the response or the
     * coroutine-suspended marker, and in the second case the result is delivered through the
     * continuation.
     */
    Object createPasskeyCredential(
            @NotNull Context context,
            @NotNull CreatePublicKeyCredentialRequest request, 
            @NotNull  Continuation<? super CreatePublicKeyCredentialResponse> continuation
    ) throws PackageManager.NameNotFoundException;

    Object getPasskeyCredential(
            @NotNull Context context,
            @NotNull GetCredentialRequest request,
            @NotNull Continuation<? super GetCredentialResponse> continuation
    ) throws PackageManager.NameNotFoundException, JSONException;
}
