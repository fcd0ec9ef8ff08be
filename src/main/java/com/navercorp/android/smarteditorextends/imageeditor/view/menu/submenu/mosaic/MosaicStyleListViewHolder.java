/*
 * Holds one row of the style list. It finds the row's image and makes it clickable, and bind shows
 * the style's drawable as the image content with the item's selected flag mirrored onto the view.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;

public class MosaicStyleListViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private View itemView;
    @NonNull
    private ImageView styleImage;

    MosaicStyleListViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.styleImage = itemView.findViewById(R.id.style_list_image);
        styleImage.setClickable(true);
    }

    @NonNull
    ImageView getStyleImage() {
        return styleImage;
    }

    void bind(@NonNull ImageStyleItem item) {
        // Unlike the face detection holder, the drawable is set as image content here, so the
        // view's background stays free.
        this.styleImage.setImageResource(item.getResId());
        this.styleImage.setSelected(item.isSelected());
    }

    @NonNull
    public View getItemView() {
        return itemView;
    }
}
