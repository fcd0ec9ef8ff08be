/*
 * Gives static access to the user agent, reading it from MyboxNetwork on every call without
 * caching it.
 */
package com.rennedex.mybox.base.network.initializer;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class NaverUtils {
  @NotNull
  public static final NaverUtils INSTANCE = new NaverUtils();

  @JvmStatic
  @NotNull
  public static final String getUserAgent() {
    return MyboxNetwork.INSTANCE.getUserAgent$ndrive();
  }

  private NaverUtils() {}
}
