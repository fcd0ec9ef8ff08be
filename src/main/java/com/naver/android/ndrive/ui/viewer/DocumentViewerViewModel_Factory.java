/*
 * Dagger factory for DocumentViewerViewModel, which has no dependencies. get and newInstance build
 * a new view model on every call, while create always returns one shared factory.
 */
package com.naver.android.ndrive.ui.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DocumentViewerViewModel_Factory implements Factory<DocumentViewerViewModel> {
  @Override
  public DocumentViewerViewModel get() {
    return newInstance();
  }

  public static DocumentViewerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DocumentViewerViewModel newInstance() {
    return new DocumentViewerViewModel();
  }

  /**
   * INSTANCE is built the first time create touches this holder class, and the JVM makes that
   * class initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final DocumentViewerViewModel_Factory INSTANCE = new DocumentViewerViewModel_Factory();
  }
}
