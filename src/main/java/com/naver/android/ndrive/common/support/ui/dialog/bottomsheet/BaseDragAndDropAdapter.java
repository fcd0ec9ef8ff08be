/*
 * Abstract RecyclerView adapter over BaseDragAndDropViewHolder that also requires each subclass to
 * implement attachItemTouchHelper, which takes a non-null RecyclerView.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * DragAndDropAdapter(like RecyclerView.Adapter::class.java) 에서 공통 구현부를 담당한다.
 */

@StabilityInferred(parameters = 0)
public abstract class BaseDragAndDropAdapter extends RecyclerView.Adapter<BaseDragAndDropViewHolder> {
    public BaseDragAndDropAdapter() {
        super();
    }

    /**
     * Receives the RecyclerView that the subclass should attach to; it is declared non-null.
     */
    public abstract void attachItemTouchHelper(@NotNull RecyclerView recyclerView);
}
