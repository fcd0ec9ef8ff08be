/*
 * Builds one list row per work folder, showing its href, used over total space and recycled space.
 * The used-space text is colored by how much space is left. Rows can't be selected, so the only
 * action is a trash-clear button. That button shows for master or sub-master members, is enabled
 * only when recycled space is above zero, and sends its row's GroupProp to the listener. Rows
 * reuse their views through a ViewHolder stored in the row's tag.
 */
package com.naver.android.ndrive.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.model.folder.GroupProp;
import com.naver.android.ndrive.utils.SpaceUtils;

import java.util.ArrayList;

/**
 * 작업폴더 용량보기 리스트 어댑터 클래스
 */
public class SettingWorksSizeAdapter extends BaseAdapter {

	/**
	 * Number pattern handed to SpaceUtils for every size label, so all three sizes share one
	 * format.
	 */
	private static final String SIZE_FORMAT = "###,###.##";

	private final Context context;
	private final LayoutInflater inflater;
	private final OnWasteClearClickListener listener;

	/**
	 * May be null; getCount then reports 0, so no row is asked for.
	 */
	private ArrayList<GroupProp> items;

	public SettingWorksSizeAdapter(Context context, OnWasteClearClickListener listener, ArrayList<GroupProp> items) {
		this.context = context;
		this.listener = listener;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Every row is disabled for selection, so taps reach only the trash button's own click
		// listener.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void replace(ArrayList<GroupProp> items) {
		this.items = items;
	}
	
	@Override
	public GroupProp getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		ViewHolder holder;
		
		// A new row is inflated only when there is no recycled view; otherwise the holder is read
		// back from the tag, which skips repeat findViewById calls.
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.setting_works_size_list_item, parent, false);
			holder = new ViewHolder(itemView);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		
		GroupProp item = getItem(position);
		
		if (item != null) {
			bindView(holder, item);
		}
		
		return itemView;
	}

	private void bindView(ViewHolder holder, GroupProp item) {
		holder.titleText.setText(item.getHref());

		// This is free space (total minus used) and it decides the color. For example, total 10
		// GiB and used 9.8 GiB leaves about 205 MiB, which is at most 500 MiB, so the max-space
		// color is used.
		long useSpace = item.getTotalspace() - item.getUsedspace();

	    if(useSpace <= 500 * 1024 * 1024) {
	    	holder.useSpaceText.setTextColor(context.getResources().getColor(R.color.settings_max_space_color)); // 남은 용량 500MB 이하
	    } else if(useSpace <= 2L * 1024 * 1024 * 1024) {
	    	holder.useSpaceText.setTextColor(context.getResources().getColor(R.color.settings_middle_space_color)); // 남은 용량 2GB 이하
	    } else {
	    	holder.useSpaceText.setTextColor(context.getResources().getColor(R.color.settings_nomal_space_color));
	    }

	    holder.useSpaceText.setText(SpaceUtils.getUnitFileSize(item.getUsedspace(), SIZE_FORMAT));
		holder.totalSpaceText.setText(" / " + SpaceUtils.getUnitFileSize(item.getTotalspace(), SIZE_FORMAT));
		holder.trashSpaceText.setText("(" + SpaceUtils.getUnitFileSize(item.getRecycledspace(), SIZE_FORMAT) + ")");

		if(ItemProperties.MemberType.isMasterOrSubMaster(item.getMemberType())) {
			holder.trashClearButton.setVisibility(View.VISIBLE);
		} else {
			holder.trashClearButton.setVisibility(View.GONE);
		}

		if(item.getRecycledspace() > 0) {
			holder.trashClearButton.setEnabled(true);
		} else {
			holder.trashClearButton.setEnabled(false);
		}

		// The tag is reset on every bind because row views are recycled. Without it, a reused
		// button would report the folder it showed before.
		holder.trashClearButton.setTag(item);
		holder.trashClearButton.setOnClickListener(clickListener);
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks both the view id and the tag type before calling back, so only the trash
			// button carrying a GroupProp triggers onWasteClear.
			final int resId = v.getId();
			Object tag = v.getTag();

			if (tag instanceof GroupProp) {
				final GroupProp item = (GroupProp) tag;

				if(resId == R.id.setting_works_size_trash_clear_button) {
					listener.onWasteClear(item);
				}
			}
		}
	};

	static final class ViewHolder {
		public TextView titleText;
		public TextView useSpaceText;
		public TextView totalSpaceText;
		public TextView trashSpaceText;

		public FrameLayout trashClearButton;

		public ViewHolder(View view) {
			titleText = (TextView) view.findViewById(R.id.setting_works_size_works_title_txt);
			useSpaceText = (TextView) view.findViewById(R.id.setting_works_size_use_space_text);
			totalSpaceText = (TextView) view.findViewById(R.id.setting_works_size_total_space_text);
			trashSpaceText = (TextView) view.findViewById(R.id.setting_works_size_trash_space_text);

			trashClearButton = (FrameLayout) view.findViewById(R.id.setting_works_size_trash_clear_button);
		}
	}

	/**
	 * Package-private, so only classes in this package can receive trash-clear taps.
	 */
	interface OnWasteClearClickListener {
		void onWasteClear(GroupProp getWorks);
	}
}
