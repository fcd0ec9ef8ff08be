/*
 * Fills the bottom sheet's shared menu list with the actions for one person: change thumbnail,
 * rename and hide are added on every call, and divide only when the caller passes true.
 */
package com.naver.android.ndrive.ui.search.result;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment;
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType;

@StabilityInferred(parameters = 0)
public final class PersonSettingMenuBottomSheetDialogFragment extends BaseListBottomSheetDialogFragment {
    public static final int $stable = 8;

    public final boolean setVisibleMenuList(boolean canDividePerson) {
        getBottomListMenuList().clear();
        getBottomListMenuList().add(BottomListMenuType.CHANGE_THUMBNAIL);
        getBottomListMenuList().add(BottomListMenuType.RENAME);
        getBottomListMenuList().add(BottomListMenuType.HIDE_PEOPLE);
        if (canDividePerson) {
            getBottomListMenuList().add(BottomListMenuType.DIVIDE_PERSON);
        }
        // The list holds at least three entries by this point, so this returns true on every call.
        return !getBottomListMenuList().isEmpty();
    }
}
