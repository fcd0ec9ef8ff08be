/*
 * Supplies the signed-in account's ID number and ID; either may be null.
 */
package com.navercorp.nid.nelo.base;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public interface LoginInfoService {
    @Nullable
    String idNo();

    @Nullable
    String id();
}
