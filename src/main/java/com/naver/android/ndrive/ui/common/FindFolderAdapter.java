/*
 * Backs the folder list of a folder-picker screen, drawing each row from an ItemFetcher supplied
 * later through setItemFetcher. getView reads the folder's icon, markers, title and date from the
 * fetcher. It greys out rows through isEnabled, which disables folders that are sources of a COPY
 * or MOVE in orgFolderList and, in a shared space, folders that are read-only for COPY, MOVE or
 * UPLOAD. Tapping a row's checkbox keeps at most one folder checked. The new position is reported
 * to the OnCheckImageListener, or -1 if none is checked.
 */
package com.naver.android.ndrive.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.drive.base.activity.DialogHostActivity;
import app.drive.base.core.fetcher.item.ItemFetcher;
import app.drive.base.core.fetcher.item.SharedInfoChecker;
import app.drive.base.core.util.PathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

final class FindFolderAdapter extends BaseAdapter {
	private final DialogHostActivity context;
	private ItemFetcher<PropStat> itemFetcher;
	private FindFolderActivity.UseType mode;
	private ArrayList<PropStat> orgFolderList;

	private OnCheckImageListener listener;

	/**
	 * Index of the single checked row, or -1 when none is checked.
	 */
	private int checkedPosition = -1;

	public interface OnCheckImageListener {
		void onCheckImageClick(int position);
	}

	FindFolderAdapter(final DialogHostActivity context, final FindFolderActivity.UseType mode, final ArrayList<PropStat> orgFolderList) {
		this.context = context;
		this.mode = mode;
		this.orgFolderList = orgFolderList;
	}

	/**
	 * Checks the source-folder case before the read-only case, so a row matching both shows the
	 * source-folder message.
	 */
	private String getDisabledMessage(int position) {
		if (isInOriginalFolder(position)) {
			return context.getString(R.string.find_folder_disable_folder_message);
		} else if (isReadOnlyBlocked(position)) {
			return context.getString(R.string.find_folder_disable_read_only);
		}
		return "";
	}

	/**
	 * In a shared space, compares the sub-path and the fetcher's share number; otherwise compares
	 * the href and resource number at this position. Any one matching folder in orgFolderList
	 * disables the row.
	 */
	private boolean isInOriginalFolder(int position) {
		if(mode != FindFolderActivity.UseType.COPY && mode != FindFolderActivity.UseType.MOVE) {
			return false;
		}
		if(CollectionUtils.isEmpty(orgFolderList)) {
			return false;
		}
		for(PropStat folder : orgFolderList) {
			if (itemFetcher.isShared(context)) {
				if (StringUtils.equals(folder.getSubPath(), itemFetcher.getSubPath(position))
						&& folder.getShareNo() == itemFetcher.getShareNo()) {
					return true;
				}
			} else  {
				if (StringUtils.equals(folder.getHref(), itemFetcher.getHref(position))
						&& folder.getResourceNo() == itemFetcher.getResourceNo(position)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isReadOnlyBlocked(int position) {
		return (mode == FindFolderActivity.UseType.COPY
				|| mode == FindFolderActivity.UseType.MOVE
				|| mode == FindFolderActivity.UseType.UPLOAD)
				&& itemFetcher.isShared(context) && !itemFetcher.canWrite(position);
	}

	/**
	 * Single selection: tapping the checked row clears it (for example, 3 becomes -1); tapping
	 * another clears all checks and checks that row (3 becomes 5).
	 */
	private void toggleItemChecked(int position, View view) {
		if (this.checkedPosition == position) {
			itemFetcher.clearCheckedItems();
			this.checkedPosition = -1;
		} else {
			itemFetcher.clearCheckedItems();
			itemFetcher.toggleChecked(position);
			this.checkedPosition = position;
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onCheckImageClick(this.checkedPosition);
		}
	}

	public int getCheckedPosition() {
		return this.checkedPosition;
	}

	@Override
	public int getCount() {
		// With no fetcher attached, the list shows zero rows and getItem returns null.
		return itemFetcher != null ? itemFetcher.getItemCount() : 0;
	}

	@Override
	public PropStat getItem(int position) {
		return itemFetcher != null ? itemFetcher.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds the two block rules on top of BaseAdapter's default; getView uses the result to show
	 * the blocked overlay.
	 */
	@Override
	public boolean isEnabled(int position) {
		if (isInOriginalFolder(position))
			return false;
		if (isReadOnlyBlocked(position))
			return false;
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_folder_item, parent, false);
		}
		holder = (ViewHolder) v.getTag();
		// A recycled view whose tag is missing gets a fresh holder bound to it.
		if (holder == null || !(holder instanceof ViewHolder)) {
			holder = new ViewHolder(v);
			v.setTag(holder);
		}

		// Lets the fetcher load data for this position before getItem reads it.
		itemFetcher.fetch(context, position);

		PropStat item = getItem(position);
		if (item != null) {
			holder.folderIcon.setVisibility(View.VISIBLE);
			holder.title.setVisibility(View.VISIBLE);
			holder.dateTime.setVisibility(View.VISIBLE);
			// Share-root rows show a fixed limit label instead of a date and hide the checkbox, so
			// they cannot be selected.
			if("root_share".equals(item.getResourceType())) {
				holder.folderIcon.setImageResource(R.drawable.img_folder_write_able_list);
				holder.markerProtected.setVisibility(View.GONE);
				holder.markerUrlSharing.setVisibility(View.GONE);
				holder.markerUrlAndProtected.setVisibility(View.GONE);
				holder.title.setText(PathUtils.getLastPath(context.getApplicationContext(), item.getHref()));
				holder.dateTime.setText(context.getString(R.string.find_folder_share_limit));
				holder.checkbox.setVisibility(View.GONE);
			} else {
				if (itemFetcher.isShared(context, position)) {
					if (itemFetcher.canWrite(position)) {
						holder.folderIcon.setImageResource(R.drawable.img_folder_write_able_list);
					} else {
						holder.folderIcon.setImageResource(R.drawable.img_folder_read_only_list);
					}
				} else if (SharedInfoChecker.INSTANCE.isShareFolder(itemFetcher.getSharedInfo(position))) {
					holder.folderIcon.setImageResource(R.drawable.img_folder_sharing_list);
				} else {
					holder.folderIcon.setImageResource(R.drawable.img_folder_list);
				}
				// The combined marker replaces both single markers only for a folder that is not
				// shared but is both protected and URL-shared.
				if (itemFetcher.isProtected(position) && !itemFetcher.isShared(context, position) && itemFetcher.isUrlShare(position)) {
					holder.markerUrlAndProtected.setVisibility(View.VISIBLE);
					holder.markerProtected.setVisibility(View.GONE);
					holder.markerUrlSharing.setVisibility(View.GONE);
				} else {
					holder.markerUrlAndProtected.setVisibility(View.GONE);
					holder.markerProtected.setVisibility(itemFetcher.isProtected(position) ? View.VISIBLE : View.GONE);
					holder.markerUrlSharing.setVisibility(!itemFetcher.isShared(context, position) && itemFetcher.isUrlShare(position) ? View.VISIBLE : View.GONE);
				}
				holder.title.setText(PathUtils.getLastPath(context.getApplicationContext(), item.getHref()));
				holder.dateTime.setText(itemFetcher.getCreationDate(position));
				holder.checkbox.setVisibility(View.VISIBLE);
				holder.checkbox.setChecked(itemFetcher.isChecked(position));
				// The lambda captures this call's position, so a recycled view's listener is
				// replaced on each bind.
				holder.checkbox.setOnClickListener(view -> toggleItemChecked(position, view));
			}

			if (isEnabled(position)) {
				holder.blockedLayout.setVisibility(View.GONE);
			} else {
				holder.blockedLayout.setVisibility(View.VISIBLE);
				holder.blockedThumbnail.setImageResource(R.drawable.file_blocked);
				holder.blockedText.setText(getDisabledMessage(position));
			}

		} else {
			// A position with no item yet hides every child, leaving an empty row.
			holder.folderIcon.setVisibility(View.GONE);
			holder.markerProtected.setVisibility(View.GONE);
			holder.markerUrlSharing.setVisibility(View.GONE);
			holder.markerUrlAndProtected.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);
			holder.dateTime.setVisibility(View.GONE);
			holder.blockedLayout.setVisibility(View.GONE);
			holder.checkbox.setVisibility(View.GONE);
		}

		return v;
	}

	final class ViewHolder {
		@BindView(R.id.folder_icon)
		ImageView folderIcon;
		@BindView(R.id.marker_protected)
		View markerProtected;
		@BindView(R.id.marker_url_sharing)
		View markerUrlSharing;
		@BindView(R.id.marker_url_and_protected)
		View markerUrlAndProtected;
		@BindView(R.id.title_text)
		TextView title;
		@BindView(R.id.date_time_text)
		TextView dateTime;
		@BindView(androidx.appcompat.R.id.checkbox)
		CheckableImageView checkbox;
		@BindView(R.id.block_layout)
		ViewGroup blockedLayout;
		@BindView(R.id.block_thumbnail)
		ImageView blockedThumbnail;
		@BindView(R.id.block_text)
		TextView blockedText;

		ViewHolder(final View view) {
			ButterKnife.bind(this, view);
		}
	}

	public void setItemFetcher(final ItemFetcher<PropStat> itemFetcher) {
		this.itemFetcher = itemFetcher;
		// An empty fetcher is asked to fetch from position 0 right away, so the first page starts
		// loading before any row is drawn.
		if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
			itemFetcher.fetch(context, 0);
		}
		notifyDataSetChanged();
	}

	public void setOnFindFolderAdapterListener(OnCheckImageListener listener) {
		this.listener = listener;
	}
}
