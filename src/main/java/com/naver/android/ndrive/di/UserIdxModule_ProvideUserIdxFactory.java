/*
 * Supplies a Long to dependency injection by taking a Context from its provider on every get()
 * call and passing it to UserIdxModule.INSTANCE.provideUserIdx. The constructor is private, so
 * instances come only from create, and the static provideUserIdx lets callers get the value
 * without a factory object. The metadata lists the qualifiers named UserIdxQualifier and
 * ApplicationContext.
 */
package com.naver.android.ndrive.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata({
    "com.naver.android.mybox.tracker.di.UserIdxQualifier",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class UserIdxModule_ProvideUserIdxFactory implements Factory<Long> {
  private final Provider<Context> contextProvider;

  private UserIdxModule_ProvideUserIdxFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Long get() {
    return provideUserIdx(contextProvider.get());
  }

  public static UserIdxModule_ProvideUserIdxFactory create(Provider<Context> contextProvider) {
    return new UserIdxModule_ProvideUserIdxFactory(contextProvider);
  }

  // Returns a primitive long, which get() autoboxes into the Long the Factory contract requires.
  public static long provideUserIdx(Context context) {
    return UserIdxModule.INSTANCE.provideUserIdx(context);
  }
}
