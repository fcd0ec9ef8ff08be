/*
 * Backs a photo grid for search results. Rows come from a MySearchPhotoItemFetcher set after
 * construction, and each row shows a square thumbnail loaded through the ImageFetcher. Until a
 * fetcher is set the grid is empty. Rows whose item is not loaded yet show the img_box drawable
 * and ask the fetcher to fetch from that position, so data is pulled as the grid scrolls. The
 * total-selected flag is only stored and returned here.
 */
package com.naver.android.ndrive.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.search.MySearchPhotoItemFetcher;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public class PhotoGridAdapter extends BaseAdapter {

    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private final ImageFetcher imageFetcher;
    /**
     * Null until setItemFetcher is called; while null, getCount reports zero rows and getItem
     * returns null.
     */
    private MySearchPhotoItemFetcher itemFetcher;
    private boolean isTotalSelected=false;

    public PhotoGridAdapter(BaseActivity activity, ImageFetcher imageFetcher) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageFetcher = imageFetcher;
    }

    /**
     * Notifies the grid first so it redraws with the new fetcher's current count. A fetcher
     * holding no items (count zero or less) is then asked to fetch starting at position 0.
     */
    public void setItemFetcher(MySearchPhotoItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
        notifyDataSetChanged();
        if (itemFetcher != null) {
            if (itemFetcher.getItemCount() <= 0) {
                itemFetcher.fetch(activity, 0);
            }
        }
    }

    public boolean isTotalSelected() {
        return isTotalSelected;
    }

    public void setTotalSelected(boolean isAllSelected) {
        this.isTotalSelected = isAllSelected;
    }

    @Override
    public int getCount() {
        return itemFetcher == null ? 0 : itemFetcher.getItemCount();
    }

    @Override
    public MyPhoto getItem(int position) {
        return itemFetcher == null ? null : itemFetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.photo_my_item, parent, false);

            holder = new ViewHolder();
            holder.thumbnailImage = (SquareImageView) convertView
                    .findViewById(R.id.photo_my_thumbnail_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item means this position is not loaded yet, so the placeholder is drawn and a
        // fetch from this position is requested. For a loaded item, the thumbnail URL comes from
        // the fetcher and img_box is passed for both drawable arguments of loadImage.
        final MyPhoto photo = getItem(position);
        if(photo != null){
            if(imageFetcher != null){
                String thumb = itemFetcher.getThumbnailUrl(activity, position);

                imageFetcher.loadImage(thumb,
                        holder.thumbnailImage,
                        R.drawable.img_box,
                        R.drawable.img_box);
            }
        }else{
            holder.thumbnailImage.setImageResource(R.drawable.img_box);//이미지 로딩중 처리.
            itemFetcher.fetch(activity, position);
        }

        return convertView;
    }

    private class ViewHolder {
        SquareImageView thumbnailImage;
    }
}
