/*
 * Base holder for tour list rows; each subclass draws its row from the untyped item the adapter
 * passes to bindView.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TourBaseViewHolder extends RecyclerView.ViewHolder {
    public TourBaseViewHolder(final View itemView) {
        super(itemView);
    }

    public abstract void bindView(final Object object);
}
