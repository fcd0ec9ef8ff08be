/*
 * Fixed build-stage flags: isReal always returns true, and isStage and isAlpha always return
 * false, so any code branching on them takes the real-build path.
 */
package com.rennedex.mybox.base.network.initializer;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class BuildUtils {
  @NotNull
  public static final BuildUtils INSTANCE = new BuildUtils();

  @JvmStatic
  public static void isAlpha$annotations() {
  }

  @JvmStatic
  public static void isReal$annotations() {
  }

  @JvmStatic
  public static void isStage$annotations() {
  }

  private BuildUtils() {}

  public static final boolean isReal() {
    return true;
  }

  public static final boolean isStage() {
    return false;
  }

  public static final boolean isAlpha() {
    return false;
  }
}
