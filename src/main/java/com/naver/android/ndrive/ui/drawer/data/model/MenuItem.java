/*
 * Empty marker type that lets menu entries such as MenuHeaderItem be handled under one type.
 */
package com.naver.android.ndrive.ui.drawer.data.model;

public interface MenuItem {
}
