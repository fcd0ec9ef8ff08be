/*
 * Contract for one identity provider: describe itself through idpInfo, initialize, start a login
 * from an activity, turn activity results into an Intent, and run an availability check for a
 * provider code that reports through IDPStatusCallback.
 */
package com.navercorp.nid.idp.domain.usecase;

import android.content.Intent;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.nid.idp.IDPStatusCallback;
import com.navercorp.nid.idp.domain.vo.NidIDP;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface IDProviderAction {
    @NotNull
    NidIDP idpInfo();

    void init();
    @Nullable
    Intent login(@NotNull AppCompatActivity activity);

    @Nullable
    Intent onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data);

    void isUnavailable(final @NotNull String idPCode, final @NotNull IDPStatusCallback callback);
}
