/*
 * Base for the photo list fragments, tracking list mode, driving the hosting activity's action-bar
 * right button and opening the photo viewer. The hosting activity is taken as an OnPhotoListener
 * in onAttach, and updateRightButton talks to it only while the fragment is visible. It runs when
 * visibility changes and after the activity is created. Subclasses supply the timeline, item
 * count, screen name and check-all behaviour, which feed into the button state and the viewer
 * launch.
 */
package com.naver.android.ndrive.ui.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.ui.core.NDriveBaseFragment;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.utils.SpaceUtils;

import org.jetbrains.annotations.NotNull;

public abstract class PhotoBaseFragment extends NDriveBaseFragment implements OnGroupButtonClickListener {

    public interface PhotoFragmentInjector {
        int CLOUD_PHOTOS_VIDEOS = 1;
        int CLOUD_ALBUM = 2;
        int CLOUD_PHOTO_FOLDER = 3;
        int DEVICE_PHOTOS = 4;
        int CLOUD_VIDEOS = 5;
        int CLOUD_PHOTOS = 6;

        void detailAlbum(Album album);

        int getPhotoListType();

        void onCheckAll(boolean check);

        void onSelectedCountChanged(int checkedSize, int totalSize);
    }

    public interface OnPhotoListener {

        void onModeChange(ListMode mode);

        void onSetActionBarTitle();

        void onActionbarChangeLeftButton(boolean isNormalMode);

        void onActionBarChangeTitle(String title);

        void onActionBarChangeTitle(String albumName, String fileCnt);

        void onActionBarChangeTitleCount(int count);

        void onActionBarChangeTitleCount(int count, int maxCount);

        void onActionBarEnabledRightButton(boolean enabled);

        void onActionBarVisibleRightButton(int visibility);

        void onActionBarAllChecked(boolean checked);
    }

    /**
     * Starts null and is not assigned in this class, so code that uses it must check for null
     * first.
     */
    protected PhotoFragmentInjector injector = null;

    /**
     * Stays null unless the attaching activity implements OnPhotoListener; while null,
     * updateRightButton does nothing.
     */
    protected OnPhotoListener listener;

    /**
     * Null until ensureMode or onModeChange sets it; getNdsCategory treats null the same as any
     * non-EDIT mode.
     */
    private ListMode mode;

    public ListMode getMode() {
        return mode;
    }

    /**
     * The view argument is not used; NORMAL is applied only when no mode has been set yet, so an
     * earlier onModeChange value is kept.
     */
    protected void ensureMode(View view) {
        if (mode == null) {
            mode = ListMode.NORMAL;
        }
    }

    public abstract Timeline getTimeline();

    public abstract int getItemCount();

    /**
     * Zero means no sort resource; subclasses override this to supply one.
     */
    public int getSortResourceId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the inherited needsVisibleTagSync flag is set, the right button is synced again now
        // that the activity exists.
        if (needsVisibleTagSync) {
            updateRightButton();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnPhotoListener) {
            listener = (OnPhotoListener) activity;
        }
    }

    @Override
    public void onGroupCheckButtonClick() {

    }

    @Override
    public void onGroupUploadButtonClick() {

    }

    public void onModeChange(ListMode mode) {
        this.mode = mode;
    }

    public abstract void onCheckAll(boolean check);

    public void onSortButton() {

    }

    protected void updateRightButton() {
        // A fragment that is not visible to the user leaves the action bar alone.
        if (listener == null || !getUserVisibleHint()) {
            return;
        }

        // A year timeline hides the button (GONE). A count of 0 or -1 shows it disabled. Any other
        // count, for example 12, shows it enabled.
        if (getTimeline().isYear()) {
            listener.onActionBarEnabledRightButton(false);
            listener.onActionBarVisibleRightButton(View.GONE);
        } else if (getItemCount() == 0 || getItemCount() == -1) {
            listener.onActionBarEnabledRightButton(false);
            listener.onActionBarVisibleRightButton(View.VISIBLE);
        } else {
            listener.onActionBarEnabledRightButton(true);
            listener.onActionBarVisibleRightButton(View.VISIBLE);
        }
    }

    protected void openItemViewer(BaseItemFetcher<?> itemFetcher, int position) {
        FragmentActivity activity = getActivity();
        // Nothing is launched when there is no activity or it is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The position is stored on the fetcher before the blocked check, so it is set even when
        // the viewer does not open.
        itemFetcher.setPhotoPosition(position);

        // Device media skips the task-blocked check; every other item type shows the task notice
        // and stops when the check is true.
        if (itemFetcher.getType() != ItemFetchManager.ItemType.DEVICE_MEDIA &&
                SpaceUtils.INSTANCE.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, getNdsScreen(), null);
            return;
        }

        // Prop-stat fetchers open the viewer from their resource key, path, share and owner
        // fields; other fetchers are handed over whole.
        if (itemFetcher instanceof PropStatBaseItemFetcher) {
            ItemFetchManager.ItemType itemType = itemFetcher.getType();
            PropStatBaseItemFetcher<?> propStatBaseItemFetcher = (PropStatBaseItemFetcher<?>) itemFetcher;
            PhotoViewerActivity.startActivity(getContext(), itemType, propStatBaseItemFetcher.getResourceKey(), itemFetcher.getPath(), itemFetcher.getShareNo(),
                    propStatBaseItemFetcher.getOwnerId(), propStatBaseItemFetcher.getOwnerIdx(), propStatBaseItemFetcher.getOwnerIdc(), itemFetcher.getOwnership(), null);
        } else {
            PhotoViewerActivity.startActivity(activity, itemFetcher);
        }
    }

    @NotNull
    public String getNdsCategory() {
        // EDIT gives "edit"; every other mode, and a null mode, gives "nor".
        return getMode() == ListMode.EDIT ? "edit" : "nor";
    }

    @NotNull
    public abstract String getNdsScreen();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after super so the button reflects the new visibility, for example becoming enabled
        // when this page is shown.
        updateRightButton();
    }

}
