/*
 * Shows a moment album's images in a grid where the user checks photos to add, reporting the
 * checked and total counts to a selection listener after changes. Items and their checked state
 * live in a shared fetcher obtained by album id. The grid adapter reads from that same fetcher, so
 * each change to checks is followed by notifyDataSetChanged. loadItems uses the adapter and empty
 * text set up in onCreateView, and it runs from onResume when a reload is needed and from
 * onBaseWorkDone. When the add action fires, the checked items are handed to PhotoAddManager,
 * which starts the next screen.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.base.BaseActivityContext;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.ItemFetcherImpl;
import com.naver.android.ndrive.data.model.photo.PhotoMomentImage;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.nhn.android.ndrive.R;

public class PhotoAddMomentImageFragment extends BaseFragment implements TogetherPhotoAddActivity.OnAddTogetherListener {

    private static final String TAG = "PhotoAddMomentImageFragment";

    @BindView(R.id.album_image_grid_view)
    GridView gridView;

    @BindView(R.id.scroll_swipe_refresh_layout)
    SwipeRefreshLayout scrollRefreshLayout;

    @BindView(R.id.photo_album_empty_text)
    TextView emptyText;

    private String albumId;
    private String catalogType;
    private String title;

    protected PhotoBaseFragment.PhotoSelectionListener selectionListener = null;
    private MomentImageAdapter gridAdapter;
    private ItemFetcherImpl fetcher;

    /**
     * Stores the arguments in fields rather than a Bundle. aid fills both albumId and catalogType,
     * which together key the fetcher in loadItems.
     */
    public static PhotoAddMomentImageFragment newInstance(PhotoBaseFragment.PhotoSelectionListener selectionListener, String aid, String aName, String title) {
        PhotoAddMomentImageFragment fragment = new PhotoAddMomentImageFragment();
        fragment.selectionListener = selectionListener;
        fragment.albumId = aid;
        fragment.catalogType = aid;
        fragment.title = title;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload()) {
            loadItems();
        }
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        loadItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.together_album_image_fragment, container, false);
        ButterKnife.bind(this, rootView);

        gridAdapter = new MomentImageAdapter((BaseActivityContext) getActivity());

        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    private void loadItems() {
        // The fetcher is a shared instance, so checks and fetch history from earlier use are
        // cleared here, and this fragment's callback replaces any other before counts are read.
        fetcher = ItemFetcherImpl.getInstance(albumId, catalogType, true);
        if (fetcher != null) {
            fetcher.clearFetchHistory();
            fetcher.setCallback(fetchCallback);
            fetcher.clearCheckedItems();

            // A negative count is handled as not yet loaded: progress stays up until a fetch
            // callback hides it. Zero shows the empty text, and any positive count hides it.
            if (fetcher.getItemCount() < 0) {
                showProgress(true);
            } else {
                if (fetcher.getItemCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }

                hideProgress();
            }
            if (null != selectionListener) {
                selectionListener.onSelectedCountChanged(fetcher.getCheckedCount(), fetcher.getItemCount());
            }
        }
        // Runs outside the null check, so the adapter is handed whatever getInstance returned,
        // null included.
        gridAdapter.setItemFetcher(fetcher);
    }


    @Override
    public void onAddTogetherAction(int action) {
        // Only the checked items are passed on; the empty string and nulls fill the manager's
        // other parameters.
        SparseArray<PhotoMomentImage> items = fetcher.getCheckedItems();
        PhotoAddManager.getInstance().setPhotoAddParam(action, "", null, items, null, null);
        PhotoAddManager.getInstance().setDefaultTitle(title);
        PhotoAddManager.getInstance().startPhotoAddActivity(getActivity());

    }

    public void onCheckAll() {
        showProgress(true);
        // Checking all needs every item loaded first, so the check happens in the fetch-all
        // callback. That callback also detaches itself, so later full fetches do not check
        // everything again.
        fetcher.setFetchAllCallback(new ItemFetcher.FetchAllCallback() {
            @Override
            public void onFetchAllComplete() {
                hideProgress();
                fetcher.setFetchAllCallback(null);
                fetcher.checkAll();
                gridAdapter.notifyDataSetChanged();
                selectionListener.onCheckAll(true);
                selectionListener.onSelectedCountChanged(fetcher.getCheckedCount(), fetcher.getItemCount());

            }
        });
        fetcher.fetchAll((BaseActivityContext) getContext());
        gridAdapter.notifyDataSetChanged();
    }

    public void onUnCheckAll() {
        // Unchecking needs no fetch, so the counts are reported at once.
        fetcher.uncheckAll();
        gridAdapter.notifyDataSetChanged();
        selectionListener.onCheckAll(false);
        selectionListener.onSelectedCountChanged(fetcher.getCheckedCount(), fetcher.getItemCount());
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Toggles by grid position, then tells the listener whether that toggle left every
            // item checked, so its check-all control follows single taps.
            fetcher.toggleChecked(position);
            gridAdapter.notifyDataSetChanged();
            selectionListener.onCheckAll(fetcher.isAllChecked());
            selectionListener.onSelectedCountChanged(fetcher.getCheckedCount(), fetcher.getItemCount());
        }
    };

    private ItemFetcher.FetchCallback fetchCallback = new ItemFetcher.FetchCallback() {

        @Override
        public void onCountChange(int itemCount) {
            // An empty result hides progress and shows the empty text. A non-zero count only hides
            // the text and leaves progress to onFetchComplete.
            if (itemCount == 0) {
                hideProgress();
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        }


        @Override
        public void onFetchComplete() {

            hideProgress();
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFetchAllComplete() {

        }

        @Override
        public void onFetchError(int err, String msg) {
            hideProgress();
            showErrorDialog(ServerType.NPHOTO, err, msg);
        }
    };

}
