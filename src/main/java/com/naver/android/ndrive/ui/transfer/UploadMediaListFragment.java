/*
 * Lists the media of one album, when an album id is given, as checkable rows and reports selection
 * changes to the hosting activity. Building the view starts an UploadMediaLoader for the album id
 * taken from the activity's intent. When that load completes, it installs a new
 * UploadMediaListAdapter, which holds each item's checked flag and the checked count. Row clicks
 * toggle one item, onAllItemChecked sets them all, and getCheckedItem collects the checked items
 * in list order for the caller.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.loader.UploadMediaLoader;
import com.naver.android.ndrive.data.model.MediaData;

import java.util.ArrayList;

public class UploadMediaListFragment extends UploadMediaBaseFragment {
	private static final String TAG = UploadMediaListFragment.class.getSimpleName();

	private ListView uploadList;
	private UploadMediaListAdapter listAdapter;
	/**
	 * Null unless the activity implements OnUploadMediaListener, so every callback is guarded.
	 */
	private OnUploadMediaListener mediaListener;

	private Loader.OnLoadCompleteListener<ArrayList<MediaData>> loadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<MediaData>>() {
		@Override
		public void onLoadComplete(
				Loader<ArrayList<MediaData>> loader,
				ArrayList<MediaData> data) {

			// Unregisters after one result so repeated deliveries do not replace the adapter.
			loader.unregisterListener(this);
			// A new adapter starts with a checked count of 0, so earlier selections are dropped.
			listAdapter = new UploadMediaListAdapter(getActivity(), data);
			uploadList.setAdapter(listAdapter);
			if (mediaListener != null) {
				mediaListener.onLoadComplete();
			}
		}
	};

    public static UploadMediaListFragment newInstance(){
        UploadMediaListFragment fragment = new UploadMediaListFragment();
        return fragment;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is only logged; the list keeps working without callbacks.
			mediaListener = (OnUploadMediaListener) activity;
		} catch (ClassCastException e) {
            NLog.e(TAG, e, e.toString());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.upload_media_list_fragment, container, false);
		uploadList = (ListView) view.findViewById(R.id.upload_media_list);
		uploadList.setOnItemClickListener(onItemClickListener);
		// uploadList must be assigned first, since the completion listener sets the adapter on it.
		loadData();
		return view;
	}

	private void loadData() {
        // An absent extra reads as 0 and is treated as "no album", so the loader gets a null id;
        // e.g. 42 becomes the string "42".
        long albumId = (getActivity().getIntent().getLongExtra("album_id", 0L));
        String strAlbumId = null;
        if(albumId != 0L) {
            strAlbumId = Long.toString(albumId);
        }
        // Unlike the grid, which picks its type from file_type, this list always loads with type
        // 5.
        UploadMediaLoader loader = new UploadMediaLoader(getActivity()
                , 5, strAlbumId);
		// Registered before forceLoad so the result has a receiver.
		loader.registerListener(0, loadCompleteListener);
		loader.forceLoad();
	}

    @Override
    public void onAllItemChecked(boolean allChecked) {
        // Ignored until a load has produced the adapter.
        if (listAdapter != null) {
            listAdapter.allItemChecked(allChecked);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ArrayList<MediaData> getCheckedItem() {
        ArrayList<MediaData> mediaDatas = new ArrayList<MediaData>();
        MediaData pos;

        // Keeps checked items in row order; the result is empty when nothing is checked.
        for (int with = 0; listAdapter.getCount() > with; with++) {
            pos = listAdapter.getItem(with);
            if (pos != null && pos.isChecked()) {
                mediaDatas.add(pos);
            }
        }
        return mediaDatas;
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
        	
        	NLog.d(TAG, "position == " + position);
            
            if(listAdapter != null) {
                listAdapter.toggleItemChecked(position);
                if(mediaListener != null){
                    // Compares the running count with the row count after the toggle, e.g. 3 of 3
                    // gives true, and unchecking one gives false.
                    boolean isAllChecked = (listAdapter.getCheckedCount() == listAdapter.getCount());
                    mediaListener.onItemClick(position, isAllChecked);
                }
            }
        }
    };
}
