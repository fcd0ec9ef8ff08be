/*
 * Holds the library's shared constants: a zero "none" value and the kinds of transition.
 */
package com.navercorp.android.vfx.lib;

public class VfxConstant {
  public static final int VFX_NONE = 0;

  enum VfxTransition {
    FADE,
    DISSOLVE,
    IRIS_EXPAND,
    IRIS_CONTRACT,
    WIPE_LEFT,
    WIPE_RIGHT,
    WIPE_UP,
    WIPE_DOWN,
  }
}
