/*
 * Shared abstract base for text submenu view models; it adds nothing to MenuBaseViewModel.
 */
package com.navercorp.android.videoeditor.menu.text.submenu;

import com.navercorp.android.videoeditor.menu.MenuBaseViewModel;

public abstract class TextMenuBaseViewModel extends MenuBaseViewModel {
}
