/*
 * Shows one album's photos in a grid where the user checks photos to add to a shared group, and
 * reports the checked count to a selection callback. newInstance fills in the callback and the
 * album. onCreateView builds the adapter. initItemFetcher runs from onBaseWorkDone, from onResume
 * once base work is done, and from setAlbumInfo; it creates a PhotoFetcher for the album, clears
 * its checks, attaches its fetch listener and hands it to the adapter. Grid taps and the check-all
 * and uncheck-all calls change the fetcher's checked set and push new counts to the callback.
 * onAddTogetherAction passes the checked photos and the group id to PhotoAddManager and opens its
 * activity.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.base.BaseActivity;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.core.NdriveBaseFragment;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.PhotoFetcher;
import com.naver.android.ndrive.data.model.photo.AlbumInfo;
import com.naver.android.ndrive.data.model.photo.PhotoItem;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;

public class PhotoAddAlbumImageFragment extends NdriveBaseFragment implements TogetherPhotoAddActivity.AddTogetherCallback {
    private static final String TAG = "PhotoAddAlbumImageFragment";

    private PhotoAddAlbumAdapter albumAdapter;
    private PhotoFetcher photoFetcher;
    private String albumName;

    @BindView(R.id.grid)
    GridView gridView;
    @BindView(R.id.scroll_refresh_layout)
    CustomSwipeRefreshLayout scrollRefreshLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;

    protected PhotoBaseFragment.PhotoSelectionCallback selectionListener = null;
    protected AlbumInfo albumInfo = null;



    /**
     * albumInfo must be non-null, because its album name is read right away; both values go into
     * plain fields, not fragment arguments.
     */
    public static PhotoAddAlbumImageFragment newInstance(PhotoBaseFragment.PhotoSelectionCallback photoFragmentInjector, AlbumInfo albumInfo) {
        PhotoAddAlbumImageFragment photoAddAlbumImageFragment = new PhotoAddAlbumImageFragment();
        photoAddAlbumImageFragment.selectionListener = photoFragmentInjector;
        photoAddAlbumImageFragment.albumInfo = albumInfo;
        photoAddAlbumImageFragment.albumName = albumInfo.getAlbumName();

        return photoAddAlbumImageFragment;
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        // Loads data once the base setup reports done; onResume repeats this on every later
        // resume.
        initItemFetcher();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_add_grid, container, false);
        ButterKnife.bind(this, rootView);

        albumAdapter = new PhotoAddAlbumAdapter((BaseActivity) getActivity());
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(itemClickListener);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips a resume that comes before base work is done, so the fetcher is only built after
        // the base setup has finished.
        if (isBaseWorkDone()) {
            initItemFetcher();
        }
    }

    /**
     * Needs onCreateView to have run first, because it uses emptyText and albumAdapter. Checks are
     * cleared at once so the callback hears the reset counts before any fetch starts.
     */
    private void initItemFetcher() {
        photoFetcher = PhotoFetcher.createInstance(albumInfo, true);
        photoFetcher.clearCheckedItems();

        if (selectionListener != null) {
            selectionListener.onSelectedCountChanged(photoFetcher.getCheckedCount(), photoFetcher.getItemCount());
        }

        if (photoFetcher != null) {
            photoFetcher.clearFetchHistory();

            // The listener drives the view. An error hides progress and shows an NPHOTO error
            // dialog, a completed page redraws the grid, and a count change shows the empty text
            // only when the count is 0.
            photoFetcher.setCallback(new ItemFetcher.FetchListener() {
                @Override
                public void onFetchError(int errorCode, String errorMessage) {
                    hideProgress();
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMessage);
                }

                @Override
                public void onFetchAllComplete() {
                }

                @Override
                public void onFetchComplete() {
                    hideProgress();

                    if (albumAdapter != null) {
                        albumAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCountChange(int count) {
                    if (count == 0) {
                        hideProgress();
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                }
            });

            photoFetcher.clearCheckedItems();

            // A negative item count means the count is not known yet, so loading is shown and the
            // listener finishes the update later. A count of 0 shows the empty text, and any
            // positive count hides it.
            if (photoFetcher.getItemCount() < 0) {
                setLoading(true);
            } else {
                if (photoFetcher.getItemCount() == 0)
                    emptyText.setVisibility(View.VISIBLE);
                else
                    emptyText.setVisibility(View.GONE);

                hideProgress();
            }
        }
        albumAdapter.setItemFetcher(photoFetcher);
    }

    /**
     * Each tap flips the check on that position, then reports whether anything is still checked
     * along with the new checked and total counts. selectionListener must be set here, because it
     * is used without a null check.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            photoFetcher.toggleChecked(position);
            albumAdapter.notifyDataSetChanged();
            selectionListener.onCheckAll(photoFetcher.hasChecked());
            selectionListener.onSelectedCountChanged(photoFetcher.getCheckedCount(), photoFetcher.getItemCount());
        }
    };

    /**
     * Items must all be fetched before they can all be checked, so checkAll runs inside the
     * fetch-all callback. That callback removes itself first, so a later fetchAll does not check
     * everything again.
     */
    public void onCheckAll() {
        setLoading(true);
        photoFetcher.setFetchAllCallback(new ItemFetcher.FetchAllListener() {
            @Override
            public void onFetchAllComplete() {
                hideProgress();

                photoFetcher.removeFetchAllCallback(this);
                photoFetcher.checkAll();
                albumAdapter.notifyDataSetChanged();

                selectionListener.onCheckAll(true);
                selectionListener.onSelectedCountChanged(photoFetcher.getCheckedCount(), photoFetcher.getItemCount());
            }
        });
        photoFetcher.fetchAll();

        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Unchecking needs no fetch: it clears the checks, reports false and sends the new counts.
     */
    public void onUnCheckAll() {
        photoFetcher.uncheckAll();
        albumAdapter.notifyDataSetChanged();

        selectionListener.onCheckAll(false);

        selectionListener.onSelectedCountChanged(photoFetcher.getCheckedCount(), photoFetcher.getItemCount());
    }

    /**
     * Switching album replaces the fetcher and clears the selection, so it needs the view to exist
     * already.
     */
    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
        this.albumName = albumInfo.getAlbumName();
        initItemFetcher();
    }

    @Override
    public void onAddTogetherAction(int groupId) {
        SparseArray<PhotoItem> photoItems = photoFetcher.getCheckedItems();
        // Nothing happens when no photo is checked. With, say, 3 checked photos, those items and
        // groupId are stored in the shared PhotoAddManager before its activity starts.
        if (photoItems.size() >= 1) {
            PhotoAddManager.getInstance().setPhotoAddParam(groupId, photoItems);
            PhotoAddManager.startPhotoAddActivity(getActivity());
        }
    }
}
