/*
 * Binds shared-document items held by a DocumentShareItemFetcher into either grid or list rows for
 * an AdapterView. setItemFetcher attaches the data source and either starts a load from position 0
 * or refreshes the view; getCount stays 0 until a fetcher is set. Each getView builds or reuses a
 * row for the current listViewType, fills it from the fetcher, then passes the position back to
 * fetcher.fetch. The mode field only toggles the check icon, while the uploading and virus flags
 * both disable a row in isEnabled and set its warning label in bindblockTexts.
 */
package com.naver.android.ndrive.ui.document;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.document.DocumentShareItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.utils.DocumentUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class DocumentShareAdapter extends BaseAdapter 
{
	@SuppressWarnings("unused")
	private static final String TAG = DocumentMyAdapter.class.getSimpleName();
	
	private final BaseActivity activity;
	private final LayoutInflater inflater;
	private final ImageFetcher imageFetcher;
	private DocumentShareItemFetcher itemFetcher;

	private ListMode mode = ListMode.NORMAL;
	// 0: grid, 1: list
	private int listViewType = 0;
	
	public DocumentShareAdapter(BaseActivity activity, ImageFetcher imageFetcher) 
	{
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.imageFetcher = imageFetcher;
	}
	
	/**
	 * An empty fetcher triggers fetch(activity, 0) instead of a refresh; a null or already filled
	 * fetcher just notifies observers, so the view then shows 0 rows or the current count.
	 */
	public void setItemFetcher(DocumentShareItemFetcher itemFetcher) 
	{
		this.itemFetcher = itemFetcher;

		if(itemFetcher != null && itemFetcher.getItemCount() <= 0) {
			itemFetcher.fetch(activity, 0);
		} else {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() 
	{
		return itemFetcher == null ? 0 : itemFetcher.getItemCount();
	}

	@Override
	public PropStat getItem(int position) 
	{
		return itemFetcher == null ? null : itemFetcher.getItem(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is the position itself, so it changes whenever items shift.
		return position;
	}

	public ListMode getListMode() 
	{
		return mode;
	}

	public void setListMode(ListMode listMode) 
	{
		this.mode = listMode;
	}

	public void setListViewType(int listViewType)
	{
		this.listViewType = listViewType;
	}
	
	/**
	 * A row is clickable only when its item exists and it is neither uploading nor flagged with a
	 * virus, the same two flags that bindblockTexts labels.
	 */
	@Override
	public boolean isEnabled(int position) 
	{
		boolean isEnabled = false;

		PropStat item = getItem(position);
		if(item != null && !itemFetcher.isUploading(position) && !itemFetcher.hasVirus(position)) {
			isEnabled = true;
		}

		return isEnabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		switch(listViewType)
		{
			case 0:
			{
				convertView = getGridView(position, convertView, parent);	
				break;
			}
			case 1:
			{
				convertView = getListView(position, convertView, parent);	
				break;
			}
		}
		
		// Runs after each row is bound. itemFetcher is non-null here because getCount returns 0
		// without it, so no rows are requested.
		itemFetcher.fetch(activity, position);

		return convertView;
	}

	private View getGridView(int position, View convertView, ViewGroup parent) 
	{
		GridViewHolder holder;

		// Checking the tag's type stops a row inflated as a list item from being reused as a grid
		// item after listViewType changes; in that case a fresh grid layout is inflated.
		if(convertView != null && convertView.getTag() instanceof GridViewHolder) {
			holder = (GridViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.document_share_grid_item, parent, false);

			holder = new GridViewHolder();
			holder.layout = (CheckableLinearLayout) convertView.findViewById(R.id.document_share_layout);
			holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.document_share_thumbnail_image);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.document_share_check_image);
			holder.fileIconImage = (ImageView) convertView.findViewById(R.id.document_share_file_icon_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.document_share_filename_text);
			holder.blockText = (TextView) convertView.findViewById(R.id.document_share_block);

			convertView.setTag(holder);
		}

		PropStat item = getItem(position);
		// With no item at this position, the recycled row's image, icon, name and label are
		// cleared so content from its previous position does not remain.
		if(item != null) {
			String filename = FilenameUtils.getName(itemFetcher.getHref(position));
			String extension = FilenameUtils.getExtension(filename);
			// The grid shows the name without its extension, so an href ending in report.pdf shows
			// report, and pdf chooses the small icon; the list row shows the full report.pdf.
			String basename = FilenameUtils.getBaseName(itemFetcher.getHref(position));

			holder.fileIconImage.setImageResource(DocumentUtils.getSmallFileIconResId(extension));

			holder.nameText.setText(basename);

			// The check image appears only in modes other than NORMAL, while the checked state is
			// applied to the layout in every mode.
			if(mode == ListMode.NORMAL) {
				holder.checkImage.setVisibility(View.GONE);
			} else {
				holder.checkImage.setVisibility(View.VISIBLE);
			}

			holder.layout.setChecked(itemFetcher.isChecked(position));

			setThumbnail(holder.thumbnailImage, position, filename);

			bindblockTexts(holder.blockText, position);
		} else {
			holder.thumbnailImage.setImageDrawable(null);
			holder.fileIconImage.setImageDrawable(null);
			holder.nameText.setText(null);
			holder.blockText.setVisibility(View.GONE);
		}

		return convertView;	
	}
	
	private View getListView(int position, View convertView, ViewGroup parent) 
	{
		ListViewHolder holder;

		// Same reuse rule as the grid: only a view tagged with a ListViewHolder is rebound,
		// otherwise a list layout is inflated.
		if(convertView != null && convertView.getTag() instanceof ListViewHolder) {
			holder = (ListViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.document_share_list_item, parent, false);

			holder = new ListViewHolder();
			holder.layout = (CheckableRelativeLayout) convertView.findViewById(R.id.document_share_item_layout);
			holder.checkImage = (CheckableImageView) convertView.findViewById(R.id.document_share_check_image);
			holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.document_share_thumbnail_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.document_share_filename_text);
			holder.dateText = (TextView) convertView.findViewById(R.id.document_share_file_date_text);
			holder.sizeText = (TextView) convertView.findViewById(R.id.document_share_file_size_text);
			holder.blockText = (TextView) convertView.findViewById(R.id.document_share_block);

			convertView.setTag(holder);
		}

		PropStat item = getItem(position);
		if(item != null) {
			String filename = FilenameUtils.getName(itemFetcher.getHref(position));

			holder.layout.setChecked(itemFetcher.isChecked(position));

			holder.nameText.setText(filename);
			holder.dateText.setText(itemFetcher.getLastModifiedDate(position));
			// byteCountToDisplaySize rounds down to whole units, so 1536 bytes shows as 1 KB.
			holder.sizeText.setText(FileUtils.byteCountToDisplaySize(itemFetcher.getFileSize(position)));

			if(mode == ListMode.NORMAL) {
				holder.checkImage.setVisibility(View.GONE);
			} else {
				holder.checkImage.setVisibility(View.VISIBLE);
			}

			setThumbnail(holder.thumbnailImage, position, filename);

			bindblockTexts(holder.blockText, position);
		} else {
			holder.thumbnailImage.setImageDrawable(null);
			holder.nameText.setText(null);
			holder.dateText.setText(null);
			holder.sizeText.setText(null);
			// The block label is cleared here as well, as in the grid.
			holder.blockText.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * The extension-based icon from Thumbnail is passed to loadImage together with the server
	 * thumbnail URL when the item has a thumbnail and an image fetcher exists. Otherwise the icon
	 * is shown directly with CENTER_INSIDE scaling.
	 */
	private void setThumbnail(ImageView thumbnailImage, int position, String filename) 
	{
		String extension = FilenameUtils.getExtension(filename);
		int imgResourceNo = Thumbnail.getFileIconResId(extension);

		if(ItemProperties.ThumbnailYN.hasThumbnail(itemFetcher.getThumbnail(position))) {
			if(imageFetcher != null) {
				imageFetcher.loadImage(itemFetcher.getThumbnailUrl(activity, position), thumbnailImage, imgResourceNo, imgResourceNo);
			} else {
				thumbnailImage.setImageResource(imgResourceNo);
				thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		} else {
			thumbnailImage.setImageResource(imgResourceNo);
			thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
	}

	/**
	 * The label is hidden first so a recycled row does not keep an earlier warning. When an item
	 * is both uploading and flagged with a virus, the uploading text wins.
	 */
	private void bindblockTexts(TextView blockText, int position)
	{
		blockText.setVisibility(View.GONE);

		if(itemFetcher.isUploading(position)) {
			blockText.setVisibility(View.VISIBLE);
			blockText.setText(R.string.folder_block_uploading_file);
		} else if(itemFetcher.hasVirus(position)) {
			blockText.setVisibility(View.VISIBLE);
			blockText.setText(R.string.folder_block_virus_file);
		}
	}

	/**
	 * Views looked up once when a grid row is inflated and stored as its tag, so rebinding a
	 * reused row skips findViewById.
	 */
	private class GridViewHolder
	{
		CheckableLinearLayout layout;
		ImageView thumbnailImage;
		ImageView checkImage;
		ImageView fileIconImage;
		TextView nameText;
		TextView blockText;
	}

	/**
	 * List counterpart of GridViewHolder, adding date and size fields; its type also marks a view
	 * as a list row for the reuse check.
	 */
	private class ListViewHolder
	{
		CheckableRelativeLayout layout;
		CheckableImageView checkImage;
		ImageView thumbnailImage;
		TextView nameText;
		TextView dateText;
		TextView sizeText;
		TextView blockText;
	}
}
