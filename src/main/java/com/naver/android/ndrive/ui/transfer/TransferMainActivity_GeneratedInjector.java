/*
 * Hilt entry point in the activity component; the base activity casts its component to this type
 * and calls the one method to inject TransferMainActivity.
 */
package com.naver.android.ndrive.ui.transfer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TransferMainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TransferMainActivity_GeneratedInjector {
  void injectTransferMainActivity(TransferMainActivity transferMainActivity);
}
