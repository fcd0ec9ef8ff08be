package com.nhn.android.login.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box of the older logout dialog ("delete this id", "delete all ids"); its spoken text
 * says what it deletes and whether it is checked.
 */
public class NLoginGlobalCheckBoxView extends CheckBox {
    private boolean allId = false;

    public NLoginGlobalCheckBoxView(Context context) {
        super(context);
    }

    public NLoginGlobalCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the box that deletes every kept id rather than the signed-in one. */
    public void setAllId(boolean allId) {
        this.allId = allId;
    }

    /** The spoken text: what the box deletes (every kept id, or the signed-in one) and its state. */
    public void setAccessibilityText() {
        setContentDescription(getText() + (allId ? " (all ids)" : "") + (isChecked() ? ", checked" : ", not checked"));
    }
}
