/*
 * Declares an empty final class; it carries no state or behavior.
 */
package com.naver.android.ndrive.ui.fileversion.domain.entity;

public final class ResourceKeyKt {
}
