/*
 * Lists the media of one bucket as a grid of checkable cells and reports selection changes to the
 * hosting activity. Creating the view starts an UploadMediaLoader configured from the activity's
 * intent. When that load finishes, the result list is wrapped in a new UploadMediaGridAdapter,
 * which holds each item's checked flag and a checked count. Item clicks and select-all calls
 * change that state through the adapter, and getCheckedItem reads it back, so the selection only
 * exists once a load has completed.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.loader.UploadMediaLoader;
import com.naver.android.ndrive.data.model.MediaData;

import java.util.ArrayList;

public class UploadMediaGridFragment extends Fragment implements UploadMediaBaseFragment {
    private static final String TAG = UploadMediaGridFragment.class.getSimpleName();

    private GridView gridView;
    private UploadMediaGridAdapter gridAdapter;
    /**
     * Set in onAttach only when the activity implements OnUploadMediaListener; otherwise it stays
     * null, which is why every callback checks it first.
     */
    private OnUploadMediaListener mediaListener;

    private Loader.OnLoadCompleteListener<ArrayList<MediaData>> loadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<MediaData>>() {
        @Override
        public void onLoadComplete(Loader<ArrayList<MediaData>> loader, ArrayList<MediaData> data) {
            // Unregisters after the first result, so a later delivery from the same loader does
            // not rebuild the adapter.
            loader.unregisterListener(this);
            // Each completed load replaces the adapter, which drops any checked state the previous
            // adapter held.
            gridAdapter = new UploadMediaGridAdapter(getActivity(), data);
            gridView.setAdapter(gridAdapter);
            if(mediaListener != null){
                mediaListener.onLoadComplete();
            }
        }
    };

    public static UploadMediaGridFragment newInstance(){
        UploadMediaGridFragment fragment = new UploadMediaGridFragment();
        return fragment;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A failed cast is only logged, leaving mediaListener null; the grid still works but
			// sends no callbacks.
			mediaListener = (OnUploadMediaListener) activity;
		} catch (ClassCastException e) {
            NLog.e(TAG, e, e.toString());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.upload_media_grid_fragment, container, false);
		gridView = (GridView) view.findViewById(R.id.upload_media_grid);
		gridView.setOnItemClickListener(onItemClickListener);
		// The load starts only after gridView is assigned, because the completion listener sets
		// the adapter on it.
		loadData();
		return view;
	}

    public void loadData() {
        UploadMediaLoader loader;
        // A missing extra defaults to 1, which takes the default branch below; bucket_id is null
        // when absent.
        int fileType = getActivity().getIntent().getIntExtra("file_type", 1);
        String bucketId = getActivity().getIntent().getStringExtra("bucket_id");
        // file type 2 loads with data type 3, anything else with data type 2
        switch (fileType) {
            case 2:
                loader = new UploadMediaLoader(getActivity(), 3
                        , bucketId);
                break;
            default:
                loader = new UploadMediaLoader(getActivity(), 2
                        , bucketId);
                break;
        }

        // The listener must be registered before forceLoad so the result has somewhere to go.
        loader.registerListener(0, loadCompleteListener);
        loader.forceLoad();
    }

    @Override
    public void onAllItemChecked(boolean allChecked) {
        // Before the first load completes there is no adapter, and the call is ignored.
        if (gridAdapter != null) {
            gridAdapter.allItemChecked(allChecked);
            // allItemChecked only updates the flags and the count, so the grid is redrawn here.
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ArrayList<MediaData> getCheckedItem() {
        ArrayList<MediaData> mediaDatas = new ArrayList<MediaData>();
        MediaData pos;

        // Walks every adapter position and keeps the items whose flag is set, in grid order; with
        // no checked items the returned list is empty.
        for (int with = 0; gridAdapter.getCount() > with; with++) {
            pos = gridAdapter.getItem(with);
            if (pos != null && pos.isChecked()) {
                mediaDatas.add(pos);
            }
        }
        return mediaDatas;
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(gridAdapter != null) {
                gridAdapter.toggleItemChecked(position);
                if(mediaListener != null){
                    // Compares the adapter's running count with its size after the toggle, e.g. 5
                    // of 5 checked gives true, and unchecking one leaves 4 of 5 and gives false.
                    boolean isAllChecked = (gridAdapter.getCheckedCount() == gridAdapter.getCount());
                    mediaListener.onItemClick(position, isAllChecked);
                }
            }
        }
    };
}
