/*
 * Holds one row of the face detection list. It finds the row's image and makes it clickable, and
 * bind shows the item's drawable and copies the item's selected flag onto the view's selected
 * state.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;

public class MosaicFaceDetectionListViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private View itemView;
    @NonNull
    private ImageView imageView;

    MosaicFaceDetectionListViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.imageView = itemView.findViewById(R.id.style_list_image);
        imageView.setClickable(true);
    }

    @NonNull
    ImageView getImageView() {
        return imageView;
    }

    void bind(@NonNull FaceDetectionItem item) {
        // The drawable is set as the background, not as the image content, unlike the style list
        // holder. The selected state below lets a state-dependent drawable or foreground show the
        // highlight.
        this.imageView.setBackgroundResource(item.getResId());
        this.imageView.setSelected(item.isSelected());
    }

    @NonNull
    public View getItemView() {
        return itemView;
    }
}
