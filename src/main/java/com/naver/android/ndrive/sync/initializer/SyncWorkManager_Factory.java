/*
 * Supplies SyncWorkManager to dependency injection from a WorkManager provider. create wraps the
 * provider, and get fetches a WorkManager and passes it to newInstance, which calls the
 * SyncWorkManager constructor.
 */
package com.naver.android.ndrive.sync.initializer;

import androidx.work.WorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata records the binding's scope as javax.inject.Singleton. get still builds a new
 * SyncWorkManager on each call, so keeping one instance is left to the component that uses this
 * factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SyncWorkManager_Factory implements Factory<SyncWorkManager> {
  private final Provider<WorkManager> workManagerProvider;

  private SyncWorkManager_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public SyncWorkManager get() {
    return newInstance(workManagerProvider.get());
  }

  public static SyncWorkManager_Factory create(Provider<WorkManager> workManagerProvider) {
    return new SyncWorkManager_Factory(workManagerProvider);
  }

  public static SyncWorkManager newInstance(WorkManager workManager) {
    return new SyncWorkManager(workManager);
  }
}
