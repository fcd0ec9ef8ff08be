package com.navercorp.nid.login.exception;

import org.jetbrains.annotations.Nullable;

public final class NidLoginException extends RuntimeException {
    public NidLoginException(@Nullable String message) {
        // Carries the message as the exception detail.
        super(message);
    }
}
