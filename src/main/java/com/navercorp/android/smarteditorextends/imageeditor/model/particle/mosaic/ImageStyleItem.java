/*
 * Lists the twelve style stickers for the mosaic menu, each with a drawable, a row/column pair and
 * a selection flag. The entries repeat the sticker constants of FaceDetectionItem with the same
 * drawables and positions, but there is no random or blur entry.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.util.Pair;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public enum ImageStyleItem {
    ITEM_7(R.drawable.photoeditor_mosaic_face_smile, 4, 1),
    ITEM_8(R.drawable.photoeditor_mosaic_face_sunglass, 4, 2),
    ITEM_9(R.drawable.photoeditor_mosaic_face_cry, 5, 1),
    ITEM_10(R.drawable.photoeditor_mosaic_face_devil, 5, 2),
    ITEM_11(R.drawable.photoeditor_mosaic_face_love, 6, 1),
    ITEM_12(R.drawable.photoeditor_mosaic_face_heart, 6, 2),
    ITEM_13(R.drawable.photoeditor_mosaic_face_cat, 2, 2),
    ITEM_14(R.drawable.photoeditor_mosaic_face_dog, 1, 1),
    ITEM_15(R.drawable.photoeditor_mosaic_face_tiger, 3, 1),
    ITEM_16(R.drawable.photoeditor_mosaic_face_sheep, 3, 2),
    ITEM_17(R.drawable.photoeditor_mosaic_face_eagle, 1, 2),
    ITEM_18(R.drawable.photoeditor_mosaic_face_raccoon, 2, 1);

    @DrawableRes
    private int resId;
    private int col;
    private int row;
    /**
     * As a field of an enum constant, this flag is one process-wide value per item, and setting
     * one item leaves the others unchanged.
     */
    private boolean isSelected;

    /**
     * The second argument becomes the row and the third the column, so ITEM_14 sits at row 1,
     * column 1.
     */
    ImageStyleItem(@DrawableRes int resId, int x, int y) {
        this.resId = resId;
        this.row = x;
        this.col = y;
    }

    @DrawableRes
    public int getResId() {
        return resId;
    }

    @NonNull
    public Pair<Integer, Integer> getRowAndCols() {
        // Each call builds a fresh Pair, in row-then-column order.
        return new Pair<>(row, col);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
