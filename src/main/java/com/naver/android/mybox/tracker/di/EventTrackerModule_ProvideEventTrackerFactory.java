/*
 * Dagger factory for the EventTracker binding. get() reads the qualified Long from
 * userIdxProvider, unboxes it to a long, and passes it to the module's provideEventTracker through
 * EventTrackerModule.INSTANCE. checkNotNullFromProvides throws if the module returns null. The
 * scope and qualifier metadata tell Dagger to cache the result as a singleton and to match the
 * @UserIdxQualifier binding, while the factory itself builds a new tracker on each get().
 */
package com.naver.android.mybox.tracker.di;

import com.naver.android.mybox.tracker.EventTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.naver.android.mybox.tracker.di.UserIdxQualifier")
@DaggerGenerated
public final class EventTrackerModule_ProvideEventTrackerFactory implements Factory<EventTracker> {
  private final Provider<Long> userIdxProvider;

  private EventTrackerModule_ProvideEventTrackerFactory(Provider<Long> userIdxProvider) {
    this.userIdxProvider = userIdxProvider;
  }

  @Override
  public EventTracker get() {
    return provideEventTracker(userIdxProvider.get());
  }

  public static EventTrackerModule_ProvideEventTrackerFactory create(
      Provider<Long> userIdxProvider) {
    return new EventTrackerModule_ProvideEventTrackerFactory(userIdxProvider);
  }

  public static EventTracker provideEventTracker(long userIdx) {
    return Preconditions.checkNotNullFromProvides(EventTrackerModule.INSTANCE.provideEventTracker(userIdx));
  }
}
