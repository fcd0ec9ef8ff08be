package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Sections are counted up front. getCountForHeader and getHeaderView take a section index from 0
 * to getNumHeaders() - 1, not an item position.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * Get the number of headers in the data set.
     *
     * @return the number of headers.
     */
    public int getNumHeaders();

    /**
     * Get a View that displays the header data at the specified position in the data set. You can either create a
     * View manually or inflate it from an XML layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters on the Views root element specified by the LayoutParams of the
     * Adapters View. When creating a View manually call
     *
     * @param header - the section index of the header
     * @param convertView - The old view to reuse, if possible. Note: You should check that this view is non-null and
     *            of an appropriate type before using. If it is not possible to convert this view to display the correct
     *            data, this method can create a new view.
     * @param parent - The parent that this view will eventually be attached to
     * @return a View corresponding to the data at the specified position in the dataset.
     */
    public View getHeaderView(int header, View convertView, ViewGroup parent);

    /**
     * Get the number of items in the data set.
     *
     * @param header - the section index
     * @return The count of items in header 'header' in the data set.
     */
    public int getCountForHeader(int header);

}
