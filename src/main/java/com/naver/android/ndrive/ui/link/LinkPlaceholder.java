/*
 * An empty final class with no fields, constructors or methods.
 */
package com.naver.android.ndrive.ui.link;

public final class LinkPlaceholder {
}
