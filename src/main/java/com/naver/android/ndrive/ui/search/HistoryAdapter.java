/*
 * Lists search history strings in the reverse of the given array's order and forwards taps on a
 * row's text or delete area to OnHistoryItemDelListener. After each load, from the constructor or
 * from refreshListItems, the listener learns the new item count through onHistoryItemChanged.
 */
package com.naver.android.ndrive.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private final Context context;
	private List<String> historyList;
	OnHistoryItemDelListener listener;

	public HistoryAdapter(Context context, String[] historyItems, OnHistoryItemDelListener l) {
		this.context = context;
		// Arrays.asList is backed by the array, so reversing the list also reverses the caller's
		// array in place.
		historyList = Arrays.asList(historyItems);
		Collections.reverse(historyList);
		listener = l;
		// The listener is stored before this call so that the initial count reaches it.
		listChanged();
	}
	
	private void listChanged(){
		if(historyList!=null && listener!=null){
			listener.onHistoryItemChanged(getCount());
		}
	}

	@Override
	public int getCount() {
		return historyList == null ? 0 : historyList.size();
	}
	
	public void refreshListItems(String[] historyItems) {
		historyList = Arrays.asList(historyItems);
		Collections.reverse(historyList);
		notifyDataSetChanged();
		// Example: refreshing with {"a","b","c"} shows c, b, a and reports 3.
		listChanged();
	}

	@Override
	public String getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	} 

	@Override
	public View getView(final int position, View v, ViewGroup parent) { 
		ViewHolder holder = null;
		if (v == null) { 
			// make view
			v = LayoutInflater.from(context).inflate(
					R.layout.search_file_history_item, null);
			if (v == null) {
				return null;
			}

			holder = new ViewHolder(v); 
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// set data
		final String item = getItem(position);

		holder.title.setText(item);
		// Click listeners are rebound on each bind so that a recycled row acts on its current
		// query.
		holder.title.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {				
				listener.onHistoryItemClick(item);
			}
		});
		
		holder.delItemLayout.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {				
				listener.onDelHistoryItem(item);
			}
		});
		return v;
	}

	class ViewHolder {
		public View view;
		public TextView title;
		public RelativeLayout delItemLayout;
		public ViewHolder(View v) {
			view = v;
			title = (TextView) v.findViewById(R.id.search_history_item_text);
			delItemLayout = (RelativeLayout) v.findViewById(R.id.search_history_del_item);
		}
	}
	
	/**
	 * onHistoryItemChanged receives the item count after every load, and the count may be 0.
	 */
	public static interface OnHistoryItemDelListener{
		public void onDelHistoryItem(String query);
		public void onHistoryItemClick(String query);
		public void onHistoryItemChanged(int length);
	}
}
