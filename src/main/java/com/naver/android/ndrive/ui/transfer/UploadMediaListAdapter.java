/*
 * Binds a list of MediaData to rows showing a thumbnail, a name and a readable file size, each row
 * drawn checked or unchecked from the item's own flag. Next to the items it keeps checkedCount, so
 * callers can tell whether every item is checked without scanning the list. toggleItemChecked and
 * allItemChecked change both the flags and that count together. Thumbnails come from an
 * ImageFetcher that carries the login cookie, loading a file URI built from each item's data path.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class  UploadMediaListAdapter extends BaseAdapter {
    private static final String TAG = UploadMediaListAdapter.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;
    private final ImageFetcher imageFetcher;
    private ArrayList<MediaData> items;
    /**
     * Starts at 0 whatever flags the incoming items already carry, and is changed only by
     * toggleItemChecked and allItemChecked.
     */
    private int checkedCount = 0;	// 체크된  아이템 갯수.
    
    public UploadMediaListAdapter(Context context, ArrayList<MediaData> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageFetcher = new ImageFetcher(context);
		// The cookie is read once, at construction, and is not refreshed for later loads.
		imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        this.imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP
              , ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
        this.items = items;
    }

    public void toggleItemChecked(int position){
    	if(items != null){
    		// position must lie in 0..getCount()-1, or items.get throws.
    		MediaData data = items.get(position);
    		// The count is adjusted from the old flag before the flag is flipped: an unchecked
    		// item raises it by one, a checked item lowers it by one.
    		if(data.isChecked()){
        		checkedCount--;
            }else{
            	checkedCount++;
            }
        	data.setChecked(!data.isChecked());
        	// This method redraws the rows itself, unlike allItemChecked, whose callers call
        	// notifyDataSetChanged.
        	notifyDataSetChanged();
    	}
    }
    
    public void allItemChecked(boolean checked){
    	for(MediaData data : items){
        	data.setChecked(checked);
        }
        // The count is set outright rather than adjusted, so it matches the flags whatever they
        // were before, e.g. 7 items give 7 when checked and 0 when not.
        if(checked){
        	checkedCount = items.size();	
        }else{
        	checkedCount = 0;
        }
    }
    
    public int getCheckedCount(){
    	return checkedCount;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, and getItem returns null for it as well.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public MediaData getItem(int position) {
    	return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from MediaData.hashCode, so they are not guaranteed to be unique.
        return items.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder stored in the tag
        // saves the findViewById lookups when a row is reused.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.upload_media_list_item, parent, false);

            holder = new ViewHolder();
            holder.layout = (CheckableLinearLayout)convertView.findViewById(R.id.upload_media_list_layout);
            holder.thumbnailImage = (ImageView)convertView.findViewById(R.id.upload_media_list_thumbnail_image);
			holder.coverImage = (ImageView)convertView.findViewById(R.id.upload_media_list_cover_image);
            holder.titleText = (TextView)convertView.findViewById(R.id.upload_media_list_title_text);
            holder.fileSpaceText = (TextView)convertView.findViewById(R.id.upload_media_list_file_space_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        MediaData posData = getItem(position);
        if(null != posData) {
        	// A file URI is built from the item's path so the fetcher loads a local file; the same
        	// drawable is passed for both of the fetcher's fallback images.
        	Uri dataUri = Uri.fromFile(new File(posData.getData()));
            imageFetcher.loadImage(dataUri.toString(), holder.thumbnailImage, R.drawable.img_music_thumbnail_no_img, R.drawable.img_music_thumbnail_no_img);
            // Every bind resets the checked look from the item, so a recycled row never keeps the
            // previous item's state.
            holder.layout.setChecked(posData.isChecked());
            holder.titleText.setText(posData.getName());
            // FileUtils rounds down to whole units, e.g. 1,572,864 bytes shows as "1 MB".
            holder.fileSpaceText.setText(FileUtils.byteCountToDisplaySize(posData.getFileSize()));
        }
        return convertView;
    }

    private class ViewHolder{
        CheckableLinearLayout layout;
        ImageView thumbnailImage;
        ImageView coverImage;
        TextView titleText;
        TextView fileSpaceText;
    }
}
