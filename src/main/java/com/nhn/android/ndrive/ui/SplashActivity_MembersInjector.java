/*
 * Sets the splash activity's two injected fields, syncWorkManager and syncClear, from the
 * providers passed to create. injectMembers asks each provider for a value on every call, the work
 * manager first and then the clear use case. The static inject methods each set one field
 * directly.
 */
package com.nhn.android.ndrive.ui;

import com.naver.android.ndrive.sync.domain.usecase.SyncClearUseCase;
import com.naver.android.ndrive.sync.initializer.SyncWorkManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
   private final Provider<SyncWorkManager> syncWorkManagerProvider;
   private final Provider<SyncClearUseCase> syncClearProvider;

   /**
    * Private, so create is the only way to build one.
    */
   private SplashActivity_MembersInjector(Provider<SyncWorkManager> syncWorkManagerProvider, Provider<SyncClearUseCase> syncClearProvider) {
      this.syncWorkManagerProvider = syncWorkManagerProvider;
      this.syncClearProvider = syncClearProvider;
   }

   public static MembersInjector<SplashActivity> create(Provider<SyncWorkManager> syncWorkManagerProvider, Provider<SyncClearUseCase> syncClearProvider) {
      return new SplashActivity_MembersInjector(syncWorkManagerProvider, syncClearProvider);
   }

   @Override
   public void injectMembers(SplashActivity instance) {
      // get runs once per injection, so whether two activities share an object depends on how each
      // provider was bound.
      injectSyncWorkManager(instance, this.syncWorkManagerProvider.get());
      injectSyncClear(instance, this.syncClearProvider.get());
   }

   @InjectedFieldSignature("com.nhn.android.ndrive.ui.SplashActivity.syncClear")
   public static void injectSyncClear(SplashActivity instance, SyncClearUseCase syncClear) {
      instance.syncClear = syncClear;
   }

   @InjectedFieldSignature("com.nhn.android.ndrive.ui.SplashActivity.syncWorkManager")
   public static void injectSyncWorkManager(SplashActivity instance, SyncWorkManager syncWorkManager) {
      instance.syncWorkManager = syncWorkManager;
   }
}
