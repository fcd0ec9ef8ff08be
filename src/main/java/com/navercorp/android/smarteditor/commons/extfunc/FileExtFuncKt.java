/*
 * Checks whether a file exists when it is given as a path string or as an Android Uri, and returns
 * false instead of throwing. Plain paths and file URIs are checked on disk. Content URIs count as
 * present when the ContentResolver reports a MIME type for them. The Uri overload also accepts
 * http and https as present without any network access.
 */
package com.navercorp.android.smarteditor.commons.extfunc;

import android.content.Context;
import android.net.Uri;

import androidx.core.net.UriKt;

import java.io.File;
import java.net.URI;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileExtFuncKt {
    public static final boolean isFileExists(@Nullable String filePath) {
        Object outcome;
        if (filePath == null) {
            return false;
        }
        // The check runs inside a Kotlin Result, so any exception thrown by File, such as a
        // SecurityException, becomes a failure that maps to false.
        try {
            Result.Companion companion = Result.Companion;
            outcome = Result.constructor_impl(Boolean.valueOf(new File(filePath).exists()));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            outcome = Result.constructor_impl(ResultKt.createFailure(e));
        }
        return ((Boolean) (Result.isFailure_impl(outcome) ? false : outcome)).booleanValue();
    }

    public static final boolean checkFileExists(@Nullable Uri uri, @NotNull Context context) {
        boolean result = false;
        if (uri == null) {
            return false;
        }
        try {
            String scheme = uri.getScheme();
            if (scheme != null) {
                // Each case matches the hash first and then confirms with equals, because distinct
                // strings can share a hash.
                switch (scheme.hashCode()) {
                    case 3143036:
                        if (scheme.equals("file")) {
                            // toFile accepts only file-scheme URIs, and the equals check just
                            // above guarantees that scheme.
                            result = UriKt.toFile(uri).exists();
                            return result;
                        }
                        break;
                    case 3213448:
                        if (scheme.equals("http")) {
                            return true;
                        }
                        break;
                    case 99617003:
                        if (scheme.equals("https")) {
                            return true;
                        }
                        break;
                    case 951530617:
                        if (scheme.equals("content")) {
                            // A null type means the provider does not recognize the URI, so the
                            // item counts as missing.
                            if (context.getContentResolver().getType(uri) != null) {
                                result = true;
                            }
                            return result;
                        }
                        break;
                }
            }
            // A null scheme or any other scheme ends up here, and the outer catch turns it into
            // false.
            throw new IllegalStateException("unknown scheme.");
        } catch (Throwable e) {
            return false;
        }
    }

    public static final boolean checkFileExists(@Nullable String path, @NotNull Context context) {
        // Null and whitespace-only paths are rejected before any File is built.
        if (path == null || StringsKt.isBlank(path)) {
            return false;
        }
        boolean result = false;
        try {
            // The prefix checks ignore case, so "FILE:/sdcard/a.jpg" is also parsed as a URI.
            // URI.create throws on malformed text such as unescaped spaces, and the outer catch
            // maps that to false.
            if (StringsKt.startsWith(path, "file:", true)) {
                result = new File(URI.create(path)).exists();
            } else if (StringsKt.startsWith(path, "content:", true)) {
                // Resolver errors such as a SecurityException are caught here and give false.
                try {
                    if (context.getContentResolver().getType(Uri.parse(path)) != null) {
                        result = true;
                    }
                } catch (Throwable e) {
                    result = false;
                }
            } else {
                // Anything without one of those prefixes is treated as a raw filesystem path.
                result = new File(path).exists();
            }
            return result;
        } catch (Throwable e) {
            return false;
        }
    }
}
