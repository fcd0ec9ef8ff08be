/*
 * Declares the injection entry point whose single method fills a FileVersionActivity; the
 * activity's base class casts its component to this interface.
 */
package com.naver.android.ndrive.ui.fileversion;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FileVersionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FileVersionActivity_GeneratedInjector {
  void injectFileVersionActivity(FileVersionActivity fileVersionActivity);
}
