/*
 * Static helpers that test or set the checked state of any number of Checkable views, and set a
 * SwitchCompat's state with or without its toggle animation, or without firing its change
 * listener.
 */
package com.naver.android.ndrive.ui.setting.adapter;

import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public class CheckableUtil {
    /**
     * check가 되었는지 여부를 판단한다.
     */
    public static boolean isAllChecked(Checkable... objects) {
        // With no arguments the loop never runs, so the result is true; the first unchecked view
        // ends the scan early.
        for (Checkable object : objects) {
            if (!object.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * check가 되었는지 여부를 판단한다.
     */
    public static boolean isAllUnChecked(Checkable... objects) {
        // An empty argument list also gives true here, so a call with no views counts as both all
        // checked and all unchecked.
        for (Checkable object : objects) {
            if (object.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public static void setChecked(boolean checked, Checkable... objects) {
        for (Checkable object : objects) {
            object.setChecked(checked);
        }
    }

    public static void setSwitchCheck(SwitchCompat switchButton, boolean check, boolean animated) {
        switchButton.setChecked(check);
        // jumpDrawablesToCurrentState skips the thumb transition, so the switch shows its new
        // state at once.
        if (!animated) {
            switchButton.jumpDrawablesToCurrentState();
        }
    }

    public static void setSwitchCheckWithAnimation(SwitchCompat switchButton, boolean check) {
        setSwitchCheck(switchButton, check, true);
    }

    public static void setSwitchCheckWithOutAnimation(SwitchCompat switchButton, boolean check) {
        setSwitchCheck(switchButton, check, false);
    }

    public static void setSwitchCheckWithOutEvent(SwitchCompat switchButton, boolean check, CompoundButton.OnCheckedChangeListener listener) {
        // Detaching the listener first keeps setChecked from calling it; the given listener, which
        // may differ from the old one, is then installed.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(check);
        switchButton.setOnCheckedChangeListener(listener);
    }
}
