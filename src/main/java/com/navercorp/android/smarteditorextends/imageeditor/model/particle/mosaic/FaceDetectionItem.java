/*
 * Lists the face-detection menu choices: a random pick, a blur, and twelve stickers, each with a
 * drawable and a row/column pair. A random choice is resolved through
 * getRandomStickerOnFaceDetection, which draws only from the sticker entries. Selection is a
 * mutable flag on each constant, so one value per item is shared by every user of the enum.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.util.Pair;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import java.util.Random;

public enum FaceDetectionItem {
    /**
     * The random and blur entries must stay first in declaration order, because the random pick
     * skips exactly the first two constants.
     */
    ITEM_1(R.drawable.photoeditor_mosaic_face_random, 0, 0),
    ITEM_2(R.drawable.photoeditor_mosaic_face_blur, 0, 0),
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
    private boolean isSelected;

    /**
     * The second argument is stored as the row and the third as the column, so ITEM_7 has row 4
     * and column 1.
     */
    FaceDetectionItem(@DrawableRes int resId, int x, int y) {
        this.resId = resId;
        this.row = x;
        this.col = y;
    }

    public static FaceDetectionItem getRandomStickerOnFaceDetection() {
        final FaceDetectionItem[] values = FaceDetectionItem.values();
        // 0, 1 is random and blur item
        final int startIndex = 2;
        // number of items excluding random and blur
        final int lastIndex = values.length - startIndex;

        // With 14 constants, lastIndex is 12 and nextInt yields 0 to 11, so the result is one of
        // indices 2 to 13 and never ITEM_1 or ITEM_2.
        return values[startIndex + new Random().nextInt(lastIndex)];
    }

    @DrawableRes
    public int getResId() {
        return resId;
    }

    @NonNull
    public Pair<Integer, Integer> getRowAndCols() {
        return new Pair<>(row, col);
    }

    public boolean isBlurItem() {
        return this == ITEM_2;
    }

    public boolean isRandomItem() {
        return this == ITEM_1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isStickerItem() {
        return !isRandomItem() && !isBlurItem();
    }

    /**
     * Setting one item does not clear the others.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
