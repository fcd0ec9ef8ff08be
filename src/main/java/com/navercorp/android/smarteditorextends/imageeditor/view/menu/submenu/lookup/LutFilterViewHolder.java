/*
 * Holds the views of one filter item in a RecyclerView list and gives the adapter setters for its
 * thumbnail, name, favorite mark and cover, which it calls each time the item is bound.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

class LutFilterViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    private final View cover;
    @NonNull
    private final TextView name;
    @NonNull
    private final ImageView thumbnailView;
    @NonNull
    private final ImageView favoriteMark;

    /**
     * All four child views are looked up once here so that binding does not search the view tree
     * again. The layout must contain every ID, since the fields are marked non-null.
     */
    LutFilterViewHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.filter_name);
        thumbnailView = itemView.findViewById(R.id.filter_thumb);
        cover = itemView.findViewById(R.id.adjust_cover);
        favoriteMark = itemView.findViewById(R.id.filter_favorite_mark);
    }

    void bindThumbnailAndName(
            @NonNull final Bitmap originalBitmap,
            @StringRes final int nameRes
    ) {
        this.thumbnailView.setImageBitmap(originalBitmap);
        this.name.setText(nameRes);
    }

    void setFavoriteMarkVisible(boolean isVisible) {
        favoriteMark.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE keeps the cover's layout space. The favorite mark uses GONE, which frees its
     * space.
     */
    void setCoverVisible(boolean isVisible) {
        this.cover.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
