/*
 * Hilt module in the singleton component that supplies an EventTracker, an NlogAceEventTracker
 * built from the user index bound under @UserIdxQualifier. The singleton scope keeps one tracker
 * per component, and INSTANCE lets generated factories call the method without creating the
 * module.
 */
package com.naver.android.mybox.tracker.di;

import com.naver.android.mybox.tracker.EventTracker;
import com.naver.android.mybox.tracker.nlog.NlogAceEventTracker;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@InstallIn(SingletonComponent.class)
@dagger.Module
public final class EventTrackerModule {
  @NotNull
  public final static EventTrackerModule INSTANCE = new EventTrackerModule();

  private EventTrackerModule() {
  }

  @Provides
  @Singleton
  @NotNull
  public final EventTracker provideEventTracker(@UserIdxQualifier long userIdx) {
    return new NlogAceEventTracker(userIdx);
  }
}
