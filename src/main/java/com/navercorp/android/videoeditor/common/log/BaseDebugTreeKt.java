/*
 * Holds only a private constant capping tag length at 23.
 */
package com.navercorp.android.videoeditor.common.log;

public final class BaseDebugTreeKt {
  private static final int MAX_TAG_LENGTH = 23;
}
