/*
 * Lets the user choose which images of a moment are left out before adding them. It toggles ids in
 * PhotoAddManager's exclude list while a grid shows the moment's images from a shared fetcher.
 * loadSession backs up the exclude list on entry. Back restores that backup, so edits are dropped,
 * while the footer button finishes and keeps them after making sure the cover image is still
 * included. Every change calls updateTitle, which derives the included count and the check-all
 * state from the fetcher and the exclude list. The session loads before the fetcher because the
 * fetcher needs the moment's album id and catalog type.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.ItemFetcherImpl;
import com.naver.android.ndrive.data.model.photo.PhotoMomentImage;
import com.naver.android.ndrive.data.model.photo.PhotoMomentInfo;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.nhn.android.ndrive.R;

import java.util.List;

public class TogetherPhotoAddMomentActivity extends NDriveBaseActivity {
    @SuppressWarnings("unused")
    private static final String TAG = "TogetherPhotoAddMomentActivity";

    private PhotoMomentInfo momentInfo;
    private View footerView;

    private GridView photoGrid;
    private MomentImageGridAdapter gridAdapter;

    private ItemFetcherImpl fetcher;

    private ItemFetcher.FetchCallback fetchCallback = new ItemFetcher.FetchCallback() {

        @Override
        public void onCountChange(int itemCount) {
            // Only an empty count hides progress here; otherwise onFetchComplete hides it and also
            // refreshes the grid and title.
            if (itemCount == 0) {
                hideProgress();
            }
        }


        @Override
        public void onFetchComplete() {
            hideProgress();
            gridAdapter.notifyDataSetChanged();
            updateTitle();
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

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TogetherPhotoAddMomentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.together_photo_add_list_activity);

        loadSession();
        setupActionBar();

        setupViews();

        updateTitle();
    }

    private void updateTitle() {
        // The title count is items minus exclusions; for example, 10 images with 3 excluded shows
        // 7. Check-all shows as on only when nothing is excluded.
        int count = fetcher.getItemCount() - PhotoAddManager.getInstance().getExcludeListCount();
        boolean allCheck = PhotoAddManager.getInstance().getExcludeListCount() == 0;
        actionBar.setTitleText(R.string.photo_gnb_edit_title_with_count);
        actionBar.setCountText(count);
        actionBar.setAllCheck(allCheck);
    }

    private void loadSession() {

        // The backup taken here is what onBackPressed restores, so this must run before any
        // toggle.
        PhotoAddManager.getInstance().backupExcludeList();
        momentInfo = PhotoAddManager.getInstance().getMomentInfo();
    }

    private void setupFetcher() {
        fetcher = ItemFetcherImpl.getInstance(momentInfo.getAlbumId(),
                momentInfo.getCatalogType(),
                true);

        if (fetcher != null) {
            fetcher.setCallback(fetchCallback);

            // Progress shows only while no items are known; a fetch callback hides it.
            if (fetcher.getItemCount() <= 0) {
                showProgress();
            }
        }
        if (gridAdapter != null) {
            gridAdapter.setItemFetcher(fetcher);
        }
    }

    private void setupViews() {
        photoGrid = (GridView) findViewById(R.id.photo_image_grid);
        gridAdapter = new MomentImageGridAdapter(this);
        photoGrid.setOnItemClickListener(itemClickListener);
        photoGrid.setAdapter(gridAdapter);
        setupFetcher();
        footerView = findViewById(R.id.edit_mode_pic_add_button);
        footerView.setOnClickListener(footerClickListener);
    }

    private void setupActionBar() {
        actionBar.initialize(this, actionBarListener);
        actionBar.setCustomView(R.layout.actionbar_editmode_with_back_title_checkall_layout);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    @Override
    public void onBaseWorkDone() {
        // Loading waits until base work is done, and the results come back through the
        // fetchCallback set in setupFetcher.
        fetcher.fetch(this, 0);
    }

    @Override
    public void onBaseWorkFailed() {
        // pass.
    }

    @Override
    public void onBackPressed() {
        // Restoring before leaving undoes every exclusion made on this screen.
        PhotoAddManager.getInstance().restoreExcludeList();
        super.onBackPressed();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            PhotoMomentImage item = fetcher.getItem(position);
            // A tap on an excluded image includes it again; a tap on an included one excludes it,
            // subject to the check below.
            if (PhotoAddManager.getInstance().getExcludeList().contains(item.getImageId())) {
                PhotoAddManager.getInstance().getExcludeList().remove(item.getImageId());
            } else {

                // Excluding is refused when it would leave no image included. With 5 images and 4
                // already excluded, 5 <= 4 + 1 holds, so the dialog shows and nothing changes.
                if (fetcher.getItemCount() <= PhotoAddManager.getInstance().getExcludeListCount() + 1) {
                    showDialog(DialogType.TogetherAddImageExcludeAtLeastOnePictureNeeded);
                    return;
                }
                PhotoAddManager.getInstance().addExcludeImage(item.getImageId());
            }
            gridAdapter.notifyDataSetChanged();

            updateTitle();
        }
    };


    private View.OnClickListener actionBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.actionbar_back_button) {
                onBackPressed();
            } else if (view.getId() == R.id.actionbar_checkall_button) {
                // If the action bar reports all checked, clearing the exclude list includes every
                // image. Otherwise a full fetch runs first, then every image from index 1 up is
                // excluded, so only the first stays included, and the at-least-one dialog is
                // shown.
                if (actionBar.isAllChecked()) {
                    PhotoAddManager.getInstance().clearExcludeList();
                    gridAdapter.notifyDataSetChanged();
                    updateTitle();
                } else {

                    showProgress(true);
                    fetcher.setFetchAllCallback(new ItemFetcher.FetchAllCallback() {
                        @Override
                        public void onFetchAllComplete() {
                            // Detaching the callback first keeps a later full fetch from repeating
                            // these exclusions.
                            fetcher.setFetchAllCallback(null);
                            for (int i = 1; i < fetcher.getItemCount(); i++) {
                                PhotoAddManager.getInstance().addExcludeImage(fetcher.getItem(i).getImageId());
                            }
                            gridAdapter.notifyDataSetChanged();
                            hideProgress();
                            updateTitle();
                            showDialog(DialogType.TogetherAddImageExcludeAtLeastOnePictureNeeded);
                        }
                    });
                    fetcher.fetchAll(TogetherPhotoAddMomentActivity.this);


                }
            }
        }
    };

    private View.OnClickListener footerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.edit_mode_pic_add_button) {

                long coverId = PhotoAddManager.getInstance().getCoverId();
                List<Long> list = PhotoAddManager.getInstance().getExcludeList();
                // An excluded cover is replaced by the first included image in fetcher order. If
                // no image is included, the cover is left as it was.
                if (list.contains(coverId)) {
                    for (int i = 0; i < fetcher.getItemCount(); i++) {
                        if (!list.contains(fetcher.getItem(i).getImageId())) {
                            PhotoAddManager.getInstance().setCoverId(fetcher.getItem(i).getImageId());
                            break;
                        }
                    }
                }
                // Finishing without restoring keeps the edited exclude list in the manager.
                finish();
            }
        }
    };
}
