/*
 * Contract for login-related actions. There are two isTrustedEnvironment checks that report
 * through a callback: one takes only an optional ID, the other an ID plus token, signature and
 * nonce, all required. There are also two privacy page entries, which open the page or return its
 * intent and may throw NidSdkException.
 */
package com.navercorp.nid.login;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.navercorp.nid.core.exception.NidSdkException;
import com.navercorp.nid.login.ure.ui.interfaces.TrustedEnvironmentCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NidLoginActions {

    void isTrustedEnvironment(@NotNull FragmentActivity activity, @Nullable String id, @NotNull TrustedEnvironmentCallback callback);

    void isTrustedEnvironment(@NotNull FragmentActivity activity, @NotNull String id, @NotNull String token, @NotNull String signature, @NotNull String nonce, @NotNull TrustedEnvironmentCallback callback);

    void openPrivacyPage(@NotNull Context context) throws NidSdkException;

    @NotNull
    Intent getPrivacyAuthPageIntent(@NotNull Context context) throws NidSdkException;
}
