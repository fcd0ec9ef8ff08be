/*
 * Shows one location row of the tour: a title built from the place's POI names, a photo collage, a
 * collapsible POI tagging panel and a view-more button. bindView stores the LocationAlbum, fills
 * the collage item list that the collage callbacks read from, and wires up the POI tag adapter
 * taken from the shared TourViewModel by adapter position. The view model's mode decides which
 * controls appear, and taps on collage cells change its check state and list mode. Taps on the
 * pin, title or tag button ask the view model for POIs. The panel's open animation runs when the
 * adapter's load listener reports a height, and closing animates it back to zero.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageItemCallback;
import com.naver.android.ndrive.ui.photo.moment.tour.poi.PoiTagListAdapter;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;

import app.base.modules.shared.text.lang.core.util.StringUtils;
import app.base.modules.drive.type.ListMode;
import app.base.modules.drive.type.MediaType;
import app.base.modules.drive.data.api.moment.LocationDetailRequest;
import app.base.modules.drive.data.api.moment.AlbumItemList;
import app.base.modules.drive.data.model.album.AlbumDetailPresenter;
import app.base.modules.drive.data.model.album.location.LocationAlbum;
import app.base.modules.drive.stats.ActionType;
import app.base.modules.drive.stats.EventLogger;
import app.base.modules.drive.stats.LogType;
import app.base.modules.drive.stats.ScreenType;
import app.base.modules.drive.preference.ProductManager;
import app.base.modules.drive.util.FileSizeUtils;

import logging.core.Logger;

public final class LocationViewHolder extends BaseTourViewHolder implements CollageItemCallback {

    /**
     * Length in milliseconds of both the open and the close height animation of the POI panel.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Activity the holder was created with; it is used for the view model lookup, the adapter
     * lookups, the task notice dialog and starting the photo viewer.
     */
    private NDriveBaseActivity context;

    /**
     * Shared TourViewModel of the activity, fetched once in the constructor; mode, check state,
     * album id and POI adapters all come from it.
     */
    private TourViewModel viewModel;

    @BindView(R.id.title) TextView addressTitleTextView;
    @BindView(com.nhn.android.ndrive.R.id.tag_edit_button) View poiTagEditButton;
    @BindView(com.nhn.android.ndrive.R.id.poi_tagging_layout) ViewGroup poiTaggingLayout;
    @BindView(com.nhn.android.ndrive.R.id.poi_tagging_tooltip_group) Group poiTaggingTooltipGroup;
    @BindView(com.nhn.android.ndrive.R.id.poi_tag_list) RecyclerView poiTagRecyclerView;
    @BindView(com.nhn.android.ndrive.R.id.collage) CollageView collage;
    @BindView(com.nhn.android.ndrive.R.id.view_more_button) View moreButton;

    /**
     * Album of the most recent bind; null until bindView first receives a LocationAlbum, and read
     * by the view-more click.
     */
    private LocationAlbum locationAlbum;
    /**
     * Item list that the collage callbacks index into by cell position; replaced on every
     * successful bind.
     */
    private AlbumItemList collageItems;

    public LocationViewHolder(ViewGroup parent, NDriveBaseActivity context) {
        super(LayoutInflater.from(parent.getContext()).inflate(com.nhn.android.ndrive.R.layout.moment_tour_location_list_item, parent, false));
        this.context = context;
        ButterKnife.bind(this, itemView);

        // initViewModel runs first, so viewModel is set before the collage receives this holder as
        // its callback.
        initViewModel();
        setUpPoiTagList();
    }

    private void initViewModel() {
        this.viewModel = TourViewModel.getInstance(context);
    }

    private void setUpPoiTagList() {
        // Flexbox lays out the POI tags in wrapping rows instead of a single line.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
        poiTagRecyclerView.setLayoutManager(layoutManager);
        // keep the parent list from intercepting touches on the tag list
        poiTagRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                int action = e.getAction();
                // Claiming DOWN and MOVE keeps the enclosing list from taking over the gesture as
                // a scroll, while returning false still lets the tag list handle the touch itself.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    if (recyclerView.getParent() != null) {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        // The size may change as tags load, and nested scrolling is off so drags on the tag list
        // are not passed on to a scrolling parent.
        poiTagRecyclerView.setHasFixedSize(false);
        poiTagRecyclerView.setNestedScrollingEnabled(false);

        // Registers this holder as the collage's CollageItemCallback, so the collage asks it for
        // thumbnails, flags and click handling by cell index.
        collage.onCreate(context, this);
    }

    /**
     * A missing adapter for this position counts as closed.
     */
    private boolean isPoiTagListOpen() {
        PoiTagListAdapter poiTagListAdapter = viewModel.getPoiTagListAdapter(context, getAdapterPosition());
        return poiTagListAdapter != null && poiTagListAdapter.isOpen();
    }


    private void updateAddressTitle() {
        StringBuilder titleStringBuilder = new StringBuilder();
        // Joins the POI names with ", "; for names A, B and C the title becomes "A, B, C", with no
        // separator after the last one.
        for (int i = 0; i< locationAlbum.getPoiList().size(); i++) {
            titleStringBuilder.append(locationAlbum.getPoiList().get(i).getPoiName());
            if (i < locationAlbum.getPoiList().size() - 1) {
                titleStringBuilder.append(", ");
            }
        }

        // An empty join, as when the POI list is empty, falls back to the album's address, and to
        // the no_address string when there is none.
        if (StringUtils.isEmpty(titleStringBuilder.toString())) {
            if (locationAlbum.hasAddress()) {
                addressTitleTextView.setText(locationAlbum.getAddress());
            } else {
                addressTitleTextView.setText(com.nhn.android.ndrive.R.string.no_address);
            }
        } else {
            addressTitleTextView.setText(titleStringBuilder.toString());
        }
    }

    @Override
    public void bindView(Object object) {
        // instanceof is false for null as well, so both a wrong type and null leave the row
        // showing its previous content.
        if (!(object instanceof LocationAlbum)) {
            Logger.d("%s.bindView(): object isn't LocationAlbum or is null", LocationViewHolder.class.getSimpleName());
            return;
        }

        this.locationAlbum = (LocationAlbum)object;

        // title
        updateAddressTitle();

        // collage
        collageItems = AlbumItemList.getInstance(locationAlbum.toString(), viewModel.getAlbumId(), viewModel.getCatalogType());
        // The list is obtained for this album's string form, the tour's album id and the catalog
        // type, then filled with the album's collage entries. The collage is only told how many
        // cells to draw and pulls everything else through the callbacks below.
        collageItems.setFetchedItems(locationAlbum.getCollage());
        collage.onBindView(collageItems.getItemCount());

        // POI Tagging 정의
        PoiTagListAdapter poiTagListAdapter = viewModel.getPoiTagListAdapter(context, getAdapterPosition());
        // Refreshing the adapter and setting its listeners on every bind points them at this
        // holder's views, since a recycled holder may have shown another row before.
        poiTagListAdapter.refreshLocationAlbum();
        // The load listener receives the target panel height and starts the open animation; the
        // title listener lets the adapter replace the row title directly.
        poiTagListAdapter.setOnPoiListLoadListener(this::animatePoiTaggingOpen);
        poiTagListAdapter.setOnPoiTitleChangedListener(title -> addressTitleTextView.setText(title));
        poiTagRecyclerView.setAdapter(poiTagListAdapter);

        // 태그 버튼, 포토뷰어 전체 보기 버튼
        if (viewModel.isNormalMode()) {
            // The more button appears only above ten files: 10 files hide it, 11 show it.
            moreButton.setVisibility(locationAlbum.getFiles().size() > 10 ? View.VISIBLE : View.GONE);
            poiTagEditButton.setVisibility(View.VISIBLE);

            // 첫 번째 Location 에 대해 POI Tag Auto Open
            if (viewModel.getFirstLocationView() == getAdapterPosition() && ProductManager.getInstance(itemView.getContext()).isPoiTooltipFirstShow()) {
                viewModel.requestPoiByLocation(context, getAdapterPosition());
            } else if (poiTagListAdapter.isOpen()) {
                poiTaggingLayout.setVisibility(View.VISIBLE);
                poiTaggingLayout.getLayoutParams().height = poiTagListAdapter.calculatePoiLayoutHeight();
                poiTaggingLayout.requestLayout();
            } else {
                // Otherwise the panel is collapsed, which also hides any panel left open from the
                // holder's previous row.
                poiTaggingLayout.setVisibility(View.GONE);
            }
        } else {
            // Outside normal mode the more button, the tag button and the panel are all hidden.
            moreButton.setVisibility(View.GONE);
            poiTagEditButton.setVisibility(View.GONE);
            poiTaggingLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public Uri getThumbnailUri(int position, int bundleCount) {
        AlbumDetailPresenter item = collageItems.getItem(position);
        return item != null ? ImageUrlBuilder.buildPhotoUrl(item.getFileIdx(), "", item.getNocache(), ThumbnailType.TYPE_SCHEME_600) : null;
    }

    @Override
    public String getVideoRunningTime(int position) {
        AlbumDetailPresenter item = collageItems.getItem(position);
        // A missing item gives an empty string, not null.
        return item != null ? item.getRunningTime() : "";
    }

    @Override
    public boolean isChecked(int position) {
        return viewModel.isChecked(collageItems.getItem(position));
    }

    @Override
    public boolean isEditMode() {
        return viewModel.isEditMode();
    }

    @Override
    public boolean isGif(int position) {
        // Both the animated GIF and the plain GIF media type count, compared without regard to
        // case.
        AlbumDetailPresenter item = collageItems.getItem(position);
        return item != null && (StringUtils.equalsIgnoreCase(item.getMediaType(), MediaType.ANIMATED_GIF.toString())
            || StringUtils.equalsIgnoreCase(item.getMediaType(), MediaType.GIF.toString()));
    }

    @Override
    public boolean isProtect(int position) {
        AlbumDetailPresenter item = collageItems.getItem(position);
        return item != null && item.isProtect();
    }

    @Override
    public boolean isVideo(int position) {
        AlbumDetailPresenter item = collageItems.getItem(position);
        return item != null && item.isVideo();
    }

    @Override
    public boolean onCheckClicked(int cellIndex) {
        // A check tap is handled exactly like a thumbnail tap, so outside edit mode it also opens
        // the viewer.
        return onThumbnailClicked(cellIndex);
    }

    @Override
    public boolean onThumbnailClicked(int cellIndex) {
        // In edit mode the tap only toggles selection and returns the view model's result. In
        // normal mode it returns false after opening the viewer or showing the blocked-task
        // notice.
        if (viewModel.isEditMode()) {
            EventLogger.event(ScreenType.MOMENT_TOUR_DETAIL, LogType.EDIT, ActionType.SELECT);
            return viewModel.toggleCheck(collageItems.getItem(cellIndex));
        } else {
            EventLogger.event(ScreenType.MOMENT_TOUR_DETAIL, LogType.NOR, ActionType.TAP);
            if (FileSizeUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialog.showTaskNotice(context, null);
            } else {
                // The viewer is started with the whole collage list, positioned at the tapped
                // cell.
                collageItems.setPhotoPosition(cellIndex);
                PhotoViewerActivity.startActivity(context, collageItems);
            }
            return false;
        }
    }

    @Override
    public boolean onThumbnailLongClicked(int position) {
        if (viewModel.isEditMode()) {
            EventLogger.event(ScreenType.MOMENT_TOUR_DETAIL, LogType.EDIT, ActionType.SELECT);
            return viewModel.toggleCheck(collageItems.getItem(position));
        } else {
            // A long press in normal mode switches the shared list mode to EDIT and preselects the
            // pressed item, then returns true to mark the press handled; setValue requires the
            // main thread, which click callbacks run on.
            viewModel.getListMode().setValue(ListMode.EDIT);
            viewModel.setCheck(collageItems.getItem(position));
            EventLogger.event(ScreenType.MOMENT_TOUR_DETAIL, LogType.NOR, ActionType.LONGPRESS);
            return true;
        }
    }

    @Override
    public int getItemBundleCount(int position) {
        // Collage cells are not bundled here; every position reports 0.
        return 0;
    }

    @Override
    public int getAbsolutePosition(int position) {
        // Cell positions map directly to list positions.
        return position;
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    /**
     * Shared by the pin, the title and the tag button. A closed panel triggers a POI request for
     * this row; an open one is closed with animation.
     */
    @OnClick({ com.nhn.android.ndrive.R.id.pin, R.id.title, com.nhn.android.ndrive.R.id.tag_edit_button }) void onTagEditButtonClick() {
        if (!isPoiTagListOpen()) {
            EventLogger.event(ScreenType.MOMENT_TOUR_DETAIL, LogType.NOR, ActionType.TAGGING_AREA_OPEN);
            viewModel.requestPoiByLocation(context, getAdapterPosition());
        } else {
            onCloseButtonClick();
        }
    }

    @OnClick(com.nhn.android.ndrive.R.id.poi_close_button) void onCloseButtonClick() {
        EventLogger.event(ScreenType.MOMENT_TOUR_DETAIL, LogType.NOR, ActionType.TAGGING_AREA_CLOSE);
        animatePoiTaggingClose();
    }

    @OnClick(com.nhn.android.ndrive.R.id.view_more_button) void onViewMoreButtonClick() {
        EventLogger.event(ScreenType.MOMENT_TOUR_DETAIL, LogType.NOR, ActionType.PLACE_DETAIL);
        // Sends the album id, address, date and location key to observers of the view model's
        // view-more LiveData; postValue allows the call from any thread.
        viewModel.getOnViewMoreListener().postValue(new LocationDetailRequest.Params(
            viewModel.getAlbumId(),
            locationAlbum.getAddress(),
            locationAlbum.getDate(),
            locationAlbum.getLocationKey())
        );
    }

    private void animatePoiTaggingOpen(int toHeight) {
        // Starts from the layout params height rather than the measured height, so a panel
        // restored in bindView animates from its set height to the new one.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(poiTaggingLayout.getLayoutParams().height, toHeight).setDuration(ANIMATION_DURATION);
        heightAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            poiTaggingLayout.getLayoutParams().height = animatedValue;
            poiTaggingLayout.requestLayout();

            // Open animation
            if (poiTaggingLayout.getVisibility() == View.GONE && animatedValue > 0) {
                poiTaggingLayout.setVisibility(View.VISIBLE);
                final PoiTagListAdapter poiTagListAdapter = viewModel.getPoiTagListAdapter(context, getAdapterPosition());
                poiTagListAdapter.setOpen(true);
            }
        });

        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The tooltip shows only for the first location row while the first-show flag is
                // set; any other open hides it.
                if (viewModel.getFirstLocationView() == getAdapterPosition() &&
                        ProductManager.getInstance(itemView.getContext()).isPoiTooltipFirstShow()) {
                    poiTaggingTooltipGroup.setVisibility(View.VISIBLE);
                } else {
                    poiTaggingTooltipGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                final ProductManager productManager = ProductManager.getInstance(itemView.getContext());
                // The flag is cleared when any open animation ends, which makes both the tooltip
                // and the auto-open in bindView happen only once.
                if (productManager.isPoiTooltipFirstShow()) {
                    productManager.setPoiTooltipFirstShow(false);
                }
                // Dropping the listeners once the animation is done releases the lambdas and their
                // references to this holder.
                heightAnimator.removeAllUpdateListeners();
                heightAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        heightAnimator.start();
    }

    private void animatePoiTaggingClose() {
        // Closing starts from the measured height, so the panel collapses from whatever height it
        // currently shows.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(poiTaggingLayout.getHeight(), 0).setDuration(ANIMATION_DURATION);
        heightAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            poiTaggingLayout.getLayoutParams().height = animatedValue;
            poiTaggingLayout.requestLayout();

            // The last frame is exactly 0, so the panel is hidden and the adapter marked closed
            // only when the collapse finishes; until then isPoiTagListOpen still reports open.
            if (animatedValue == 0) {
                poiTaggingLayout.setVisibility(View.GONE);
                final PoiTagListAdapter poiTagListAdapter = viewModel.getPoiTagListAdapter(context, getAdapterPosition());
                poiTagListAdapter.setOpen(false);
            }
        });

        heightAnimator.start();
    }

}
