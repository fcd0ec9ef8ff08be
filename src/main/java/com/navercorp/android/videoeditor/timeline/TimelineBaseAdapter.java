/*
 * Base RecyclerView adapter for timeline rows whose items come from subclasses through getItems().
 * The item count and both position lookups read that list on every call, and the class declares no
 * fields, so whatever list the subclass returns at that moment is the single source of truth.
 */
package com.navercorp.android.videoeditor.timeline;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.videoeditor.model.Segment;
import com.navercorp.android.videoeditor.timeline.video.TimelineBaseItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TimelineBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NotNull
    public abstract List<? extends TimelineBaseItem> getItems();

    @Nullable
    public TimelineBaseItem getItem(int position) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION (-1), give null instead of
        // throwing.
        if (position < 0 || position >= getItems().size()) {
            return null;
        }
        return getItems().get(position);
    }

    /**
     * Final, so subclasses cannot change this lookup; null comes back both for an out-of-range
     * position and for an item whose getSegment() returns null.
     */
    @Nullable
    public final Segment getSegment(int position) {
        if (position < 0 || position >= getItems().size()) {
            return null;
        }

        TimelineBaseItem item = getItems().get(position);
        return item.getSegment();
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }
}
