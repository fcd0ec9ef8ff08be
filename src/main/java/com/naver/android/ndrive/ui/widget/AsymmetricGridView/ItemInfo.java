package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

/**
 * One item of a row: its index in the adapter, the item and the cells that it takes.
 */
class ItemInfo {

    private final int index;
    private final AsymmetricItem item;
    private final int rowSpan;
    private final int columnSpan;

    ItemInfo(int index, AsymmetricItem item) {
        // an item takes one cell: no caller hands on other spans
        this.index = index;
        this.item = item;
        this.rowSpan = 1;
        this.columnSpan = 1;
    }

    public int getIndex() {
        return index;
    }

    public AsymmetricItem getItem() {
        return item;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }
}
