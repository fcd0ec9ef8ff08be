/*
 * Marks a drawer menu entry that carries only a link URL.
 */
package com.naver.android.ndrive.ui.drawer.data.model

class MenuBannerItem(var linkUrl: String) : MenuItem
