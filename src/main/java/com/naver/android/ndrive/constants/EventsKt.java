/*
 * Empty final class that declares no members.
 */
package com.naver.android.ndrive.constants;

public final class EventsKt {
}
