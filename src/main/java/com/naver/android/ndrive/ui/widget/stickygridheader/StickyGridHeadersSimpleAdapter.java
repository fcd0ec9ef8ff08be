package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Unlike the base adapter, sections are not counted up front. Each item's section comes from
 * getHeaderId, and getHeaderView takes an item position rather than a section index. Items with
 * the same id share one section.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * Get a header id that corresponds to the object at the specified position. Items in the same section are assigned
     * the same id.
     *
     * @param position - The position of the item within the adapters data set.
     * @return A header id that corresponds to the object at the specified position.
     */
    public long getHeaderId(int position);

    /**
     * Get a View that displays the header data at the specified position in the data set. You can either create a
     * View manually or inflate it from an XML layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters on the Views root element specified by the LayoutParams of the
     * Adapters View. When creating a View manually call
     *
     * @param position - The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView - The old view to reuse, if possible. Note: You should check that this view is non-null and
     *            of an appropriate type before using. If it is not possible to convert this view to display the correct
     *            data, this method can create a new view.
     * @param parent - The parent that this view will eventually be attached to
     * @return a View corresponding to the data at the specified position in the dataset.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

}
