/*
 * Lists the log projects the SDK can report to, each holding the text token that identifies it to
 * the log server. getTxtToken and getId return the same string. toModuleVersion builds its label
 * from the SDK version alone, so it is the same for every constant.
 */
package com.navercorp.nid.nelo;

import androidx.annotation.Keep;

import com.navercorp.nid.login.NaverLoginSdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

@Keep
public enum NeloProject {
    NID_SDK_ANDROID_REAL("YOUR_NELO_TXT_TOKEN_REAL"),
    NID_SDK_ANDROID_DEV("YOUR_NELO_TXT_TOKEN_DEV"),
    // The older reporter's projects (NidNeloManager): sign-in errors and FIDO errors.
    NAVER_LOGIN("YOUR_NELO_TXT_TOKEN_REAL"),
    FIDO("YOUR_NELO_TXT_TOKEN_REAL");

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<NeloProject> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String txtToken;

    NeloProject(String txtToken) {
        this.txtToken = txtToken;
    }

    @NotNull
    public static EnumEntries<NeloProject> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getTxtToken() {
        return txtToken;
    }

    /**
     * The project's name as the log server knows it: its text token.
     */
    @NotNull
    public final String getId() {
        return txtToken;
    }

    @NotNull
    public final String toModuleVersion() {
        return "LoginMod_" + NaverLoginSdk.INSTANCE.getVersion();
    }
}
