/*
 * An empty subclass of VaultFolderActivity that adds no behavior of its own.
 */
package com.naver.android.ndrive.ui.vault;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class VaultFolderDepthActivity extends VaultFolderActivity {
    public static final int $stable = 8;
}
