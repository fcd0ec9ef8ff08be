/*
 * Backs a grid or list of documents whose data comes from a DocumentMyItemFetcher, queried by
 * position for name, date, size, check state, thumbnail and block flags. getView picks the row
 * layout from listViewType and reuses the view holder when a recycled view carries the matching
 * holder type. It binds the item, or clears the row when the item is not loaded yet, and then asks
 * the fetcher to fetch for that position. ListMode decides whether check marks are shown. Rows for
 * uploading or infected files are disabled and carry a label.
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
import com.naver.android.ndrive.data.fetcher.document.DocumentMyItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.utils.DocumentUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class DocumentMyAdapter extends BaseAdapter {
	private static final String TAG = DocumentMyAdapter.class.getSimpleName();

	private final BaseActivity activity;
	private final LayoutInflater inflater;
	private final ImageFetcher imageFetcher;

	private DocumentMyItemFetcher itemFetcher;

	/**
	 * NORMAL hides the check images; any other mode shows them.
	 */
	private ListMode mode = ListMode.NORMAL;

	// 0: grid, 1: list
	private int listViewType = 0;

	public DocumentMyAdapter(BaseActivity activity, ImageFetcher imageFetcher) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.imageFetcher = imageFetcher;
	}

	public void setItemFetcher(DocumentMyItemFetcher itemFetcher) {
		this.itemFetcher = itemFetcher;
		// An empty fetcher triggers a fetch starting at position 0 instead of a redraw. A null
		// fetcher falls to the else branch and the view redraws with a count of zero.
		if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
			itemFetcher.fetch(activity, 0);
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (itemFetcher == null ? 0 : itemFetcher.getItemCount());
	}

	@Override
	public PropStat getItem(int position) {
		return (itemFetcher == null ? null : itemFetcher.getItem(position));
	}

	@Override
	public long getItemId(int position) {
		// The id is tied to the slot, not to the file shown in it.
		return position;
	}

	public ListMode getListMode() {
		return mode;
	}

	/**
	 * 아이템 선택 가능 여부를 설정한다.
	 */
	public void setListMode(ListMode listMode) {
		this.mode = listMode;
	}

	public void setListViewType(int listViewType) {
		this.listViewType = listViewType;
	}

	@Override
	public boolean isEnabled(int position) {
		PropStat propStat = getItem(position);
		// A row is clickable only when its item is loaded and the fetcher reports it neither
		// uploading nor infected; bindblockTexts labels the same two cases.
		return propStat != null && !itemFetcher.isUploading(position) && !itemFetcher.hasVirus(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Any value other than 0 or 1 leaves the passed view as it came in.
		switch(listViewType) {
		case 0:
			view = getGridView(position, view, parent);
			break;
		case 1:
			view = getListView(position, view, parent);
			break;
		default:
			break;
		}

		// Every bind asks the fetcher to fetch for this position, so reaching a row whose item is
		// missing is what requests it; until then the row uses the null-item branch.
		itemFetcher.fetch(activity, position);

		return view;
	}

	private View getGridView(int position, View view, ViewGroup parent) {
		GridViewHolder holder;
		// The tag check means a view recycled from the other layout is re-inflated instead of
		// being cast to the wrong holder type.
		if (view != null && view.getTag() instanceof GridViewHolder) {
			holder = (GridViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.document_my_grid_item, parent, false);

			holder = new GridViewHolder();
			holder.layout = (CheckableLinearLayout) view.findViewById(R.id.document_my_layout);

			holder.thumbnailImage = (ImageView) view.findViewById(R.id.document_my_thumbnail_image);
			holder.checkImage = (ImageView) view.findViewById(R.id.document_my_check_image);
			holder.fileIconImage = (ImageView) view.findViewById(R.id.document_my_file_icon_image);
			holder.nameText = (TextView) view.findViewById(R.id.document_my_filename_text);

			holder.blockText = (TextView) view.findViewById(R.id.document_my_block);

			view.setTag(holder);
		}

		PropStat item = getItem(position);
		if(item != null) {
			String filename = FilenameUtils.getName(itemFetcher.getHref(position));
			String fileExt = FilenameUtils.getExtension(filename);
			// The grid shows the name without its extension, so an href ending in "report.docx"
			// shows "report", and the extension instead chooses the small file icon.
			String filenameWithoutExt = FilenameUtils.getBaseName(itemFetcher.getHref(position));
			holder.fileIconImage.setImageResource(DocumentUtils.getSmallFileIconResId(fileExt));
			holder.nameText.setText(filenameWithoutExt);

			if(mode == ListMode.NORMAL) {
				holder.checkImage.setVisibility(View.GONE);
			} else {
				holder.checkImage.setVisibility(View.VISIBLE);
			}

			// Check state is set on every bind because recycled views keep the previous row's
			// state.
			holder.layout.setChecked(itemFetcher.isChecked(position));

			setThumbnail(holder.thumbnailImage, position, filename);

			bindblockTexts(holder.blockText, position);
		} else {
			// A placeholder row clears recycled content so a view reused from another row shows
			// nothing stale until its item arrives.
			holder.thumbnailImage.setImageDrawable(null);
			holder.fileIconImage.setImageDrawable(null);
			holder.nameText.setText(null);
			holder.blockText.setVisibility(View.GONE);
		}

		return view;
	}

	private View getListView(int position, View view, ViewGroup parent) {
		ListViewHolder holder;
		if (view != null && view.getTag() instanceof ListViewHolder) {
			holder = (ListViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.document_my_list_item, parent, false);

			holder = new ListViewHolder();
			holder.layout = (CheckableRelativeLayout) view.findViewById(R.id.document_my_item_layout);

			holder.checkImage = (CheckableImageView) view.findViewById(R.id.document_my_check_image);
			holder.thumbnailImage = (ImageView) view.findViewById(R.id.document_my_thumbnail_image);
			holder.nameText = (TextView) view.findViewById(R.id.document_my_filename_text);
			holder.dateText = (TextView) view.findViewById(R.id.document_my_file_date_text);
			holder.sizeText = (TextView) view.findViewById(R.id.document_my_file_size_text);

			holder.blockText = (TextView) view.findViewById(R.id.document_my_block);

			view.setTag(holder);
		}

		PropStat item = getItem(position);
		if(item != null) {
			String filename = FilenameUtils.getName(itemFetcher.getHref(position));
			holder.layout.setChecked(itemFetcher.isChecked(position));

			// Unlike the grid, the list shows the full filename with its extension, plus the date
			// and a size formatted by Commons IO; for example, 2048 bytes shows as "2 KB".
			holder.nameText.setText(filename);
			holder.dateText.setText(itemFetcher.getLastModifiedDate(position));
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

			// The list layout also hides the block label on placeholder rows, as the grid layout
			// does.
			holder.blockText.setVisibility(View.GONE);
		}
		return view;
	}

	private void setThumbnail(ImageView thumbnailImage, int position, String filename) {
		String fileExt = FilenameUtils.getExtension(filename);
		int imgResourceNo = Thumbnail.getFileIconResId(fileExt);

		// A server thumbnail is requested only when the item's thumbnail flag says one exists and
		// an ImageFetcher was supplied; loadImage gets the extension icon resource for both
		// trailing arguments. Otherwise the icon is drawn centered inside.
		if(ItemProperties.ThumbnailYN.hasThumbnail(itemFetcher.getThumbnail(position))) {
			if(imageFetcher != null) {
				String url = itemFetcher.getThumbnailUrl(activity, position);
				imageFetcher.loadImage(url, thumbnailImage, imgResourceNo, imgResourceNo);
			} else {
				thumbnailImage.setImageResource(imgResourceNo);
				thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		} else {
			thumbnailImage.setImageResource(imgResourceNo);
			thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
	}

	private void bindblockTexts(TextView blockText, int position) {
		// 차단된 파일 표시.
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
	 * Holders are stored as view tags so each recycled row skips the findViewById lookups.
	 */
	private class GridViewHolder {
		CheckableLinearLayout layout;
		ImageView thumbnailImage, checkImage, fileIconImage;
		TextView nameText, blockText;
	}

	private class ListViewHolder {
		CheckableRelativeLayout layout;
		CheckableImageView checkImage;
		ImageView thumbnailImage;
		TextView nameText, sizeText, dateText, blockText;
	}

}
