/*
 * Enumerates passkey failure kinds, each with a fixed integer code from 0 to 5 and an English
 * message, read through getCode and getMessage; getEntries returns the constants in declaration
 * order.
 */
package com.navercorp.nid.login.passkey.domain.exception;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PasskeyErrorType {
    UNKNOWN(0, "Unknown error occurred."),
    PASSKEY_CREATION_FAILED(1, "Passkey creation failed."),
    PASSKEY_AUTHENTICATION_FAILED(2, "Passkey authentication failed."),
    PASSKEY_SESSION_EXPIRED(3, "Passkey session is expired."),
    PASSKEY_NETWORK_ERROR_WHEN_AUTHENTICATION(4, "Network error when authentication."),
    CANCELLATION(5, "User intentionally cancels an operation.");
    
    /**
     * Built once from values() when the class loads, so getEntries returns the same list on every
     * call instead of a fresh array.
     */
    private static final EnumEntries<PasskeyErrorType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    @NotNull
    private final String message;
    
    private PasskeyErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }
    
    public final int getCode() {
        return this.code;
    }
    
    @NotNull
    public final String getMessage() {
        return this.message;
    }
    
    @NotNull
    public static EnumEntries<PasskeyErrorType> getEntries() {
        return ENTRIES;
    }
}
