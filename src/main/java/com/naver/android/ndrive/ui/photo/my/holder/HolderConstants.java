/*
 * Empty final class with no constants or members.
 */
package com.naver.android.ndrive.ui.photo.my.holder;

public final class HolderConstants {

}
