/*
 * Declares a MyBox result contract whose file type code is fixed at 31. The tryMyBoxScheme flag is
 * given at construction and returned unchanged, so the base contract reads both values through the
 * two overrides.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.contract;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class MyBoxFileResultContract extends MyBoxBaseResultContract {
    public static final int $stable = 0;

    private final boolean tryMyBoxScheme;

    public MyBoxFileResultContract(boolean tryMyBoxScheme) {
        super();
        this.tryMyBoxScheme = tryMyBoxScheme;
    }

    @Override
    public int getFileType() {
        return 31;
    }

    @Override
    public boolean getTryMyBoxScheme() {
        return tryMyBoxScheme;
    }
}
