/*
 * Describes one laid-out row of an asymmetric grid and carries it through a Parcel. The public
 * constructor works out the row's height from its items' row spans and the leftover cell area. The
 * Parcel constructor reads back exactly what writeToParcel wrote, in the same order.
 */
package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * layout info of one row: its items, height and space left
 */
class RowInfo implements Parcelable {

    /**
     * Items placed in this row; the list passed to the constructor is kept as given.
     */
    private final List<ItemInfo> items;
    /**
     * Free cell area in the row, in column-by-row units; it can be fractional because columnWidth
     * is a float.
     */
    private final float spaceLeft;
    private final int rowHeight;

    public List<ItemInfo> getItems() {
        return items;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public float getSpaceLeft() {
        return spaceLeft;
    }

    /**
     * Height is the tallest row span, never below 1, and free space is the row's total area minus
     * each item's span area. Example: columnWidth 4 with items of spans 2x1 and 1x2 gives
     * rowHeight 2 and spaceLeft 8 - 2 - 2 = 4. An empty list gives rowHeight 1 and spaceLeft equal
     * to columnWidth.
     */
    public RowInfo(float columnWidth, List<ItemInfo> items) {
        int rowHeight = 1;
        for (ItemInfo itemInfo : items) {
            rowHeight = Math.max(rowHeight, itemInfo.getRowSpan());
        }

        float spaceLeft = columnWidth * rowHeight;
        for (ItemInfo itemInfo : items) {
            spaceLeft -= (itemInfo.getRowSpan() * itemInfo.getColumnSpan());
        }

        this.rowHeight = rowHeight;
        this.items = items;
        this.spaceLeft = spaceLeft;
    }

    @Override public int describeContents() {
        return 0;
    }

//region Parcelable Implementation

    @Override public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here (height, space, count, then index and item per entry) must match
        // the reads in RowInfo(Parcel).
        dest.writeInt(rowHeight);
        dest.writeFloat(spaceLeft);
        dest.writeInt(items.size());
        for (ItemInfo item : items) {
            dest.writeInt(item.getIndex());
            dest.writeParcelable(item.getItem(), 0);
        }
    }

    public RowInfo(Parcel in) {
        rowHeight = in.readInt();
        spaceLeft = in.readFloat();

        int size = in.readInt();
        items = new ArrayList<>();
        // The class loader that loaded AsymmetricItem is passed to readParcelable so it can
        // resolve the concrete item classes.
        final ClassLoader appClassLoader = AsymmetricItem.class.getClassLoader();
        for (int i = 0; i < size; i++) {
            items.add(
                    new ItemInfo(
                            in.readInt(), (AsymmetricItem) in.readParcelable(appClassLoader)));
        }
    }

    public static final Creator<RowInfo> CREATOR = new Creator<RowInfo>() {
        @Override
        public RowInfo createFromParcel(@NonNull Parcel source) {
            return new RowInfo(source);
        }

        @NonNull
        @Override
        public RowInfo[] newArray(int size) {
            return new RowInfo[size];
        }
    };
//endregion
}
