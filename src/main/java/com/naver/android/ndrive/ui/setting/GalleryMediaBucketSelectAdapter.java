/*
 * Adapts a list of media buckets for a list view, one row per bucket showing its display name.
 * getView inflates a row only when no recycled view is passed in, and it keeps the row's text view
 * in a holder stored as the view's tag, so later binds skip the lookup.
 */
package com.naver.android.ndrive.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.setting.MediaBucketData;

import java.util.ArrayList;

public class GalleryMediaBucketSelectAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up after the
	 * next notify; a null list counts as empty.
	 */
	private final ArrayList<MediaBucketData> bucketList;
	
	/**
	 * 
	 * @param context {@link Context}
	 */
	public GalleryMediaBucketSelectAdapter(Context context,ArrayList<MediaBucketData> bucketList) {
		this.inflater = LayoutInflater.from(context);
		this.bucketList = bucketList;
	}
	
	@Override
	public int getCount() {
		return (bucketList == null ? 0 : bucketList.size());
	}

	@Override
	public MediaBucketData getItem(int position) {
		// A position at or past the end, or any position on a null list, gives null instead of
		// throwing.
		return (bucketList != null && position < bucketList.size() ? bucketList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		GalleryMediaBucketHolder holder;
		if(view == null) {
			view = inflater.inflate(R.layout.setting_check_list_item, viewGroup, false);
			holder = new GalleryMediaBucketHolder(view);
			view.setTag(holder);
		}else {
			holder = (GalleryMediaBucketHolder)view.getTag();
		}
		
		MediaBucketData bucketEntity = getItem(position);
		
		// A null item leaves the recycled row's earlier text in place.
		if(bucketEntity != null) {
			holder.nameTxt.setText(bucketEntity.getBucketDisplayName());
		}

		
		return view;
	}

	class GalleryMediaBucketHolder {
		public TextView nameTxt;
		
		public GalleryMediaBucketHolder(View view) {
			nameTxt = (TextView)view.findViewById(R.id.setting_txt_list_item);
		}
	}
}
