/*
 * Contract for reporting item count, which indices are selectable and each index's selection
 * state, and for changing that state.
 */
package com.afollestad.dragselectrecyclerview;

import androidx.annotation.CheckResult;

public interface DragSelectReceiver {

    @CheckResult
    int getItemCount();

    @CheckResult
    boolean isIndexSelectable(int index);

    @CheckResult
    boolean isSelected(int index);

    void setSelected(int index, boolean selected);
}
