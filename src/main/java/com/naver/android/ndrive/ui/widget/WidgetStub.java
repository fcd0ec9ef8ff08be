/*
 * An empty final class with no members, constructors or behaviour of its own.
 */
package com.naver.android.ndrive.ui.widget;

public final class WidgetStub {
}
