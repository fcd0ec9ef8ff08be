/*
 * Shows one location in the tour album list: a title made from its POI names or its address, a
 * photo collage, and a view-more button. bindView stores the LocationItem, fills the title, gets a
 * PhotoCollection keyed by the location's string form plus the view model's album id and catalog
 * type, loads the location's collage items into it and tells the CollageView how many to draw. The
 * CollageView then calls back through CollageItemCallback with positions into that collection for
 * thumbnails, badges, check state and taps. Edit mode, checks and album id come from the
 * TourAlbumViewModel looked up for the host activity.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageItemCallback;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.nhn.android.ndrive.R;

import shared.kit.core.common.util.lang.base.text.StringUtils;
import shared.kit.core.app.types.ListMode;
import shared.kit.core.app.types.MediaType;
import shared.kit.core.app.data.fetch.tour.LocationEvents;
import shared.kit.core.app.data.fetch.tour.PhotoCollection;
import shared.kit.core.app.data.api.photo.PhotoEntry;
import shared.kit.core.app.data.api.photo.PhotoItem;
import shared.kit.core.app.data.api.photo.poi.PoiItem;
import shared.kit.core.app.data.api.photo.location.LocationItem;
import shared.kit.core.app.stats.ActionType;
import shared.kit.core.app.stats.EventLogger;
import shared.kit.core.app.stats.ScreenType;
import shared.kit.core.app.stats.ViewMode;
import shared.kit.core.app.util.FileSizeUtils;

public final class TourAlbumLocationViewHolder extends RecyclerView.ViewHolder implements CollageItemCallback {

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.collage)
    CollageView collage;

    @BindView(R.id.view_more_button)
    View moreButton;

    private NDriveBaseActivity host;
    private TourAlbumViewModel viewModel;
    private PhotoCollection photoCollection;
    private LocationItem location; // click 관련 값들을 저장

    public TourAlbumLocationViewHolder(ViewGroup viewGroup, NDriveBaseActivity host) {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tour_album_location_item, viewGroup, false));
        this.host = host;
        // Binding must come before initCollage, since the collage field stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        initViewModel();
        initCollage();
    }

    private void initViewModel() {
        viewModel = TourAlbumViewModel.getInstance(host);
    }

    private void initCollage() {
        collage.onCreate(host, this);
    }

    public void bindView(Object item) {
        // Items that are not locations are ignored, and the row keeps whatever it showed before.
        if (!(item instanceof LocationItem)) {
            return;
        }

        this.location = (LocationItem) item;
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the POI names with ", " and adds no separator after the last one, so the names A,
        // B and C become "A, B, C".
        for (int i = 0; i < location.getPoiList().size(); i++) {
            stringBuilder.append(((PoiItem) location.getPoiList().get(i)).getPoiName());
            if (i < location.getPoiList().size() - 1) {
                stringBuilder.append(", ");
            }
        }

        // An empty joined string, from no POIs or only empty names, falls back to the address, and
        // without an address to the no_address text.
        if (StringUtils.isEmpty(stringBuilder.toString())) {
            if (location.hasAddress()) {
                title.setText(location.getAddress());
            }
            else {
                title.setText(R.string.no_address);
            }
        }
        else {
            title.setText(stringBuilder.toString());
        }

        photoCollection = PhotoCollection.getInstance(location.toString(), viewModel.getAlbumId(), viewModel.getCatalogType());
        // The collection is filled before the collage is told its count, because every callback
        // below reads items from photoCollection.
        photoCollection.setFetchedItems(location.getCollage());

        collage.onBindView(photoCollection.getItemCount());

        if (viewModel.isNormalMode()) {
            // The button shows only in normal mode when the location has more than 10 files: 11
            // files show it, 10 hide it, and edit mode always hides it.
            moreButton.setVisibility(location.getFiles().size() > 10 ? View.VISIBLE : View.GONE);
        }
        else {
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemBundleCount(int position) {
        // Items here are never grouped, so every position reports a bundle count of 0.
        return 0;
    }

    @Override
    public int getAbsolutePosition(int position) {
        // Collage positions map directly onto collection positions.
        return position;
    }

    @Override
    public Uri getThumbnailUri(int position, int sign) {
        // A position with no item yields null instead of a URL.
        PhotoItem photoItem = (PhotoEntry) photoCollection.getItem(position);
        if (photoItem != null) {
            return ImageUrlBuilder.buildPhotoUrl(photoItem.getFileIdx(), "", photoItem.getNocache(), ThumbnailType.TYPE_SCHEME_600);
        }
        return null;
    }

    @Override
    public String getVideoRunningTime(int position) {
        PhotoItem photoItem = (PhotoEntry) photoCollection.getItem(position);
        return photoItem != null ? photoItem.getRunningTime() : "";
    }

    @Override
    public boolean isChecked(int position) {
        return viewModel.isChecked(photoCollection.getItem(position));
    }

    @Override
    public boolean isEditMode() {
        return viewModel.isEditMode();
    }

    @Override
    public boolean isGif(int position) {
        PhotoItem photoItem = (PhotoEntry) photoCollection.getItem(position);
        // Counts as a GIF when the media type matches either ANIMATED_GIF or GIF, ignoring case.
        return photoItem != null && (StringUtils.equalsIgnoreCase(photoItem.getMediaType(), MediaType.ANIMATED_GIF.toString()) || StringUtils.equalsIgnoreCase(photoItem.getMediaType(), MediaType.GIF.toString()));
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    @Override
    public boolean isProtect(int position) {
        PhotoItem photoItem = (PhotoEntry) photoCollection.getItem(position);
        return photoItem != null && photoItem.isProtect();
    }

    @Override
    public boolean isVideo(int position) {
        PhotoItem photoItem = (PhotoEntry) photoCollection.getItem(position);
        return photoItem != null && photoItem.isVideo();
    }

    @Override
    public boolean onCheckClicked(int position) {
        // A tap on the check box behaves exactly like a tap on the thumbnail.
        return this.onThumbnailClicked(position);
    }

    @Override
    public boolean onThumbnailClicked(int position) {

        // In edit mode a tap only toggles selection and returns the toggle's result.
        if (viewModel.isEditMode()) {

            EventLogger.event(ScreenType.ALBUM_DETAIL, ViewMode.EDIT, ActionType.SELECT);

            return viewModel.toggleCheck(photoCollection.getItem(position));
        }

        EventLogger.event(ScreenType.ALBUM_DETAIL, ViewMode.NOR, ActionType.TAP);

            // The viewer opens only when secondary tasks are not blocked. The position is stored
            // first so the viewer starts on the tapped photo; otherwise a notice dialog is shown.
            if (!FileSizeUtils.isTaskBlockedSecondary(host)) {
                photoCollection.setPhotoPosition(position);

                // start PhotoViewerActivity
                PhotoViewerActivity.startActivity(host, photoCollection);
            }
            else {
                // 주요 작업이 차단된 중이라면
                TaskBlockedDialog.showTaskNotice(host, null);
            }

        // A normal-mode tap returns false whichever branch ran.
        return false;
    }

    @Override
    public boolean onThumbnailLongClicked(int position) {

        // In edit mode a long press toggles the item. Outside it, the press switches the shared
        // list mode to EDIT, checks the pressed item and returns true.
        if (viewModel.isEditMode()) {

            EventLogger.event(ScreenType.ALBUM_DETAIL, ViewMode.NOR, ActionType.LONGPRESS);

            return viewModel.toggleCheck(photoCollection.getItem(position));
        }

        EventLogger.event(ScreenType.ALBUM_DETAIL, ViewMode.EDIT, ActionType.SELECT);

        viewModel.getListMode().setValue(ListMode.EDIT);

        viewModel.setCheck(photoCollection.getItem(position));

        return true;
    }

    /**
     * Taps on the title, the view-more button and the pin all arrive here.
     */
    @OnClick({R.id.title, R.id.view_more_button, R.id.pin})
    void onViewMoreButtonClick() {

        EventLogger.event(ScreenType.ALBUM_DETAIL, ViewMode.EDIT, ActionType.PLACE_DETAIL);

            // The event is posted only while the more button is visible, so taps on the title or
            // pin do nothing in edit mode or when the location has 10 files or fewer.
            if (moreButton.getVisibility() == View.VISIBLE) {
                viewModel.getOnViewMoreListener().postValue(new LocationEvents.ViewMoreEvent(viewModel.getAlbumId(), location.getAddress(), location.getDate(), location.getLocationKey()));
            }
    }
}
