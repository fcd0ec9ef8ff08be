/*
 * Fixed string constants for the log client: an app id, a corp and a service name, all
 * compile-time constants on a non-instantiable holder.
 */
package com.naver.android.mybox.tracker.nlog;

import org.jetbrains.annotations.NotNull;

public final class NlogConfig {

  @NotNull
  public final static NlogConfig INSTANCE = new NlogConfig();

  private NlogConfig() {}

    @NotNull
    public final static String APP_ID = "YOUR_NLOG_APP_ID";

  @NotNull
  public final static String CORP = "examplecorp";

  @NotNull
  public final static String SERVICE = "mybox";
}
