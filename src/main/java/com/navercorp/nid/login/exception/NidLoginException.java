package com.navercorp.nid.login.exception;

import org.jetbrains.annotations.Nullable;

public final class NidLoginException extends RuntimeException {
    public NidLoginException(@Nullable String message) {
        // Throws a plain RuntimeException carrying the message, so no NidLoginException instance
        // is ever produced.
        throw new RuntimeException(message);
    }
}
