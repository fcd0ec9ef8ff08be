/*
 * Parcelize Parceler singleton that writes an SEExtension as its underlying string and reads it
 * back. The boxed create and write overrides delegate to the string-level methods, so each
 * extension takes one string slot in the parcel, and reads must follow the same order as writes.
 */
package com.navercorp.android.smarteditor.commons.model;

import android.os.Parcel;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.parcelize.Parceler;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SEExtensionParceler implements Parceler<SEExtension> {
    public static final int $stable = 0;
    @NotNull
    public static final SEExtensionParceler INSTANCE = new SEExtensionParceler();

    private SEExtensionParceler() {
    }

    @NotNull
    public String create_lSs2Ydw(@NotNull Parcel parcel) {
        String value = parcel.readString();
        // A null string, such as one read past the written data, fails here rather than producing
        // an extension.
        if (value == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // Rebuilds the value through the companion factory, and create then boxes the result.
        return SEExtension.Companion.invoke_lSs2Ydw(value);
    }

    @Override
    public SEExtension create(Parcel parcel) {
        return SEExtension.box_impl(create_lSs2Ydw(parcel));
    }

    @Override
    @NotNull
    public SEExtension[] newArray(int size) {
        // Relies on the Parceler interface's default newArray implementation.
        return (SEExtension[]) Parceler.DefaultImpls.newArray(this, size);
    }

    public void write__sVk0W0(@NotNull String value, @NotNull Parcel parcel, int flags) {
        parcel.writeString(value);
    }

    @Override
    public void write(SEExtension extension, Parcel parcel, int flags) {
        write__sVk0W0(extension.unbox_impl(), parcel, flags);
    }
}
