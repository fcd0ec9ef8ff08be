/*
 * Callback contract for history changes: it receives a history item to apply, undo and redo
 * notices, and new history positions.
 */
package com.navercorp.android.videoeditor.history;

import org.jetbrains.annotations.NotNull;

public interface HistoryChangedListener {

    void updateDataModel(@NotNull HistoryItem historyItem);

    void onRedo();

    void onUndo();

    void onHistoryPositionChanged(int position);
}
