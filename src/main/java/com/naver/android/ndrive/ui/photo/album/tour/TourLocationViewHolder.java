/*
 * A RecyclerView view holder showing one location of a tour album: a title built from place names
 * or the address, a vertical collage of photos, and a place-tag area that expands and collapses.
 * bindView fills it from a LocationAlbum, creates a TourDetailItemFetcher for the collage, and
 * wires a CollageListAdapter whose taps open the photo viewer or, in edit mode, toggle selection.
 * The shared TourAlbumViewModel holds the list mode, the checked items and a PoiTagListAdapter per
 * position, whose open flag outlives rebinding. Opening the tag area asks the view model for
 * places, and the adapter's load callback then starts the height animation; closing animates the
 * height down to 0 and hides the layout.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.databinding.MomentTourLocationListItemBinding;
import com.naver.android.ndrive.data.fetcher.photo.LocationItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.TourDetailItemFetcher;
import com.naver.android.ndrive.data.model.photo.addition.LocationAlbum;
import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageListAdapter;
import com.naver.android.ndrive.ui.photo.moment.tour.poi.PoiTagListAdapter;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class TourLocationViewHolder extends TourBaseViewHolder {
    /**
     * Duration used by both the expand and the collapse height animations.
     */
    private static final int ANIMATION_DURATION_MS = 200;
    private MomentTourLocationListItemBinding binding;
    private NDriveBaseActivity activity;
    /**
     * Set only in bindView; buildLocationTitle and onViewMore read it, so they assume a
     * LocationAlbum has been bound.
     */
    private LocationAlbum locationAlbum;
    private TourAlbumViewModel albumViewModel;
    /**
     * Replaced on every bind; the collage click handlers index into it by collage position.
     */
    private TourDetailItemFetcher itemFetcher;

    public TourLocationViewHolder(NDriveBaseActivity activity, MomentTourLocationListItemBinding binding) {
        super(binding.getRoot());
        this.activity = activity;
        this.binding = binding;
        initViewModel();
        setupRecyclerView();
    }

    /**
     * In edit mode a long press acts like a tap and toggles the check; otherwise it switches the
     * shared list mode to EDIT and checks the pressed photo. It always returns true.
     */
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (albumViewModel.isEditMode()) {
            onItemClick(parent, view, position, id);
        } else {
            Nds.event(getNdsScreen(), "nor", "longpress");
            albumViewModel.getListMode().setValue(ListMode.EDIT);
            albumViewModel.setCheck(itemFetcher.getItem(position));
            Nds.event(getNdsScreen(), "edit", "select");
        }
        return true;
    }

    private void startCollapseAnimation() {
        // Starts from the measured height and goes to 0; onCollapseUpdate hides the layout and
        // marks it closed when 0 is reached.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(binding.poiTaggingLayout.getRoot().getHeight(), 0).setDuration(ANIMATION_DURATION_MS);
        heightAnimator.addUpdateListener(animation -> onCollapseUpdate(animation));
        heightAnimator.start();
    }

    private void startExpandAnimation(final int animationTo) {
        // Starts from the layout-param height (0 after a collapse) rather than the measured
        // height, and ends at the height the tag adapter reports through its load listener.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(binding.poiTaggingLayout.getRoot().getLayoutParams().height, animationTo).setDuration(ANIMATION_DURATION_MS);
        heightAnimator.addUpdateListener(animation -> onExpandUpdate(animation));
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the first-show flag here makes the auto reveal in bindView happen only
                // once.
                UserPreferences instance = UserPreferences.getInstance(itemView.getContext());
                if (instance.isPoiTooltipFirstShow()) {
                    instance.setPoiTooltipFirstShow(false);
                }
                // Removing the listeners leaves the finished animator holding no lambdas that
                // reference this holder.
                heightAnimator.removeAllUpdateListeners();
                heightAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        heightAnimator.start();
    }

    private void initViewModel() {
        albumViewModel = TourAlbumViewModel.getInstance(activity);
    }

    private void setupRecyclerView() {
        // Flexbox lets the tags wrap onto several rows.
        binding.poiTaggingLayout.poiTagList.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));
        binding.poiTaggingLayout.poiTagList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // keep the parent from taking over touches on the tag list
                int action = e.getAction();
                // Only down and move events make the parent stop intercepting; returning false
                // still lets the tag list handle the touch itself.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    if (rv.getParent() != null) {
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }

        });
        binding.poiTaggingLayout.poiTagList.setHasFixedSize(false);
        binding.poiTaggingLayout.poiTagList.setNestedScrollingEnabled(false);
        setClickListeners();
    }

    /**
     * The open state lives in the view model's adapter for this position, not in the view, so a
     * recycled holder reads the right state.
     */
    private boolean isPoiTagOpen() {
        return albumViewModel.getPoiTagListAdapter(activity, getBindingAdapterPosition()).isOpen();
    }

    private void onCollapseUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        binding.poiTaggingLayout.getRoot().getLayoutParams().height = value;
        binding.poiTaggingLayout.getRoot().requestLayout();
        // The layout is hidden and marked closed only on the final frame, so isPoiTagOpen stays
        // true while the collapse runs.
        if (value == 0) {
            binding.poiTaggingLayout.getRoot().setVisibility(View.GONE);
            albumViewModel.getPoiTagListAdapter(activity, getAdapterPosition()).setOpen(false);
        }
    }

    private void onExpandUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        binding.poiTaggingLayout.getRoot().getLayoutParams().height = value;
        binding.poiTaggingLayout.getRoot().requestLayout();
        // The layout turns visible on the first frame with a positive height; for example, from
        // GONE at height 0, the first value of 12 shows it and marks the adapter open.
        if (binding.poiTaggingLayout.getRoot().getVisibility() == View.GONE && value > 0) {
            binding.poiTaggingLayout.getRoot().setVisibility(View.VISIBLE);
            albumViewModel.getPoiTagListAdapter(activity, getAdapterPosition()).setOpen(true);
        }
    }

    /**
     * Runs when the tag adapter reports a new title; it also hides the activity's progress
     * indicator.
     */
    private void onPoiTitleChanged(String title) {
        setTitle(title);
        activity.hideProgress();
    }

    private void setTitle(@Nullable String title) {
        // A null or empty title falls back to the "add place tag" prompt string.
        if (StringUtils.isEmpty(title)) {
            binding.title.setText(R.string.add_placetag);
        } else {
            binding.title.setText(title);
        }
    }

    private void onPinClick(View view) {
        toggleTagArea();
    }

    private void onTitleClick(View view) {
        toggleTagArea();
    }

    private void onTagEditClick(View view) {
        toggleTagArea();
    }

    private void onViewMoreClick(View view) {
        onViewMore();
    }

    @Nullable
    private String buildLocationTitle() {
        // Place names win over the address. For example, places "A" and "B" give "A, B"; with no
        // places and no address the result is null, and setTitle shows the prompt.
        if (CollectionUtils.isNotEmpty(locationAlbum.getPoiList())) {
            List<String> poiTitleList = new ArrayList<>(locationAlbum.getPoiList().size());
            for (Poi poi : locationAlbum.getPoiList()) {
                poiTitleList.add(poi.getPoiName());
            }
            return StringUtils.join(poiTitleList, ", ");
        } else if (locationAlbum.hasAddress()) {
            return locationAlbum.getAddress();
        }
        return null;
    }

    /**
     * In edit mode a tap only toggles the check. Otherwise it opens the viewer, or shows a notice
     * dialog when the secondary task block applies.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (albumViewModel.isEditMode()) {
            Nds.event(getNdsScreen(), "edit", "select");
            albumViewModel.toggleCheck(itemFetcher.getItem(position));
            return;
        }

        Nds.event(getNdsScreen(), "nor", "tap");

        if (!SpaceUtils.INSTANCE.isTaskBlockedSecondary(activity)) {
            // The tapped position is stored in the fetcher before the viewer starts, so the viewer
            // can open at that photo.
            itemFetcher.setPhotoPosition(position);
            PhotoViewerActivity.startActivity(activity, itemFetcher, albumViewModel.getAlbumTitle());
        } else {
            TaskBlockedDialogOpener.showTaskNotice(activity, getNdsScreen(), null);
        }
    }

    /**
     * Opening does not animate here: it requests places, and the expand starts when the adapter
     * reports its height. The arrow icon flips at once in both directions.
     */
    void toggleTagArea() {
        if (!isPoiTagOpen()) {
            Nds.event(getNdsScreen(), "nor", "taggingarea_open");
            albumViewModel.requestPoiByLocation(activity, getBindingAdapterPosition());
            binding.tagEditButton.setImageResource(R.drawable.mobile_icon_16_arrow_up_b);
        } else {
            closeTagArea();
            binding.tagEditButton.setImageResource(R.drawable.mobile_icon_16_arrow_down_b);
        }
    }

    /**
     * Posts the query to the view model's LiveData; postValue lets an observer handle it on the
     * main thread.
     */
    void onViewMore() {
        albumViewModel.getOnViewMoreListener().postValue(
                new LocationItemFetcher.QueryParameter(
                        albumViewModel.getAlbumId(),
                        albumViewModel.getAlbumTitle(),
                        buildLocationTitle(),
                        locationAlbum.getDate(),
                        locationAlbum.getLocationKey()
                )
        );
    }

    @Override
    public void bindView(Object object) {
        // Null or any other type is only logged, so the holder keeps its earlier state.
        if (!(object instanceof LocationAlbum)) {
            Timber.d("%s.bindView(): object isn't LocationAlbum or is null", TourLocationViewHolder.class.getSimpleName());
            return;
        }
        locationAlbum = (LocationAlbum) object;
        setTitle(buildLocationTitle());

        // Collage
        itemFetcher = TourDetailItemFetcher.getInstance(locationAlbum.toString(), albumViewModel.getAlbumId(), albumViewModel.getCatalogType());
        itemFetcher.setFetchedItems(locationAlbum.getCollage());
        CollageListAdapter collageAdapter = new CollageListAdapter(activity, itemFetcher);
        collageAdapter.setOnItemClickListener(this::onItemClick);
        collageAdapter.setOnItemLongClickListener(this::onItemLongClick);
        // In edit mode each collage item's check is restored from the view model's list, matched
        // by contains, that is, by equality.
        if (albumViewModel.isEditMode()) {
            collageAdapter.setListMode(ListMode.EDIT);
            List checkedItems = albumViewModel.getCheckedItems();
            for (int i = 0; i < itemFetcher.getItemCount(); i++) {
                itemFetcher.setChecked(i, checkedItems.contains(itemFetcher.getItem(i)));
            }
        }

        binding.collage.setAdapter(collageAdapter);
        binding.collage.setNestedScrollingEnabled(false);
        binding.collage.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        // PoiTag
        PoiTagListAdapter tagAdapter = albumViewModel.getPoiTagListAdapter(activity, getAdapterPosition());
        tagAdapter.refreshLocationAlbum();
        tagAdapter.setOnPoiListLoadListener(poiLayoutHeight -> startExpandAnimation(poiLayoutHeight));
        tagAdapter.setOnPoiTitleChangedListener(title -> onPoiTitleChanged(title));
        binding.poiTaggingLayout.poiTagList.setAdapter(tagAdapter);

        if (albumViewModel.isNormalMode()) {
            // "View more" appears only when the location has more than 20 files.
            binding.viewMoreButton.setVisibility(locationAlbum.getFiles().size() > 20 ? View.VISIBLE : View.GONE);
            binding.tagEditButton.setVisibility(View.VISIBLE);
            // The first location auto-reveals its tags while the first-show flag is set. The early
            // return skips the visibility setup below, because the expand animation will show the
            // layout.
            if (albumViewModel.getFirstLocationView() == getAdapterPosition() && UserPreferences.getInstance(itemView.getContext()).isPoiTooltipFirstShow()) {
                // Auto Reveal
                albumViewModel.requestPoiByLocation(activity, getAdapterPosition());
                binding.tagEditButton.setImageResource(R.drawable.mobile_icon_16_arrow_up_b);
                return;
            }
            binding.tagEditButton.setImageResource(tagAdapter.isOpen() ? R.drawable.mobile_icon_16_arrow_up_b : R.drawable.mobile_icon_16_arrow_down_b);
            if (tagAdapter.isOpen()) {
                binding.poiTaggingLayout.getRoot().setVisibility(View.VISIBLE);
                // An already open area is restored at its full height without animation.
                binding.poiTaggingLayout.getRoot().getLayoutParams().height = tagAdapter.calculatePoiLayoutHeight();
                binding.poiTaggingLayout.getRoot().requestLayout();
            } else {
                binding.poiTaggingLayout.getRoot().setVisibility(View.GONE);
            }
        } else {
            // In any mode other than normal, all tag and "view more" controls are hidden.
            binding.viewMoreButton.setVisibility(View.GONE);
            binding.tagEditButton.setVisibility(View.GONE);
            binding.poiTaggingLayout.getRoot().setVisibility(View.GONE);
        }
    }

    public String getNdsScreen() {
        // A case-insensitive "tour" catalog type logs under "AlbumDetail"; anything else,
        // including null, logs under "MomentTourDetail".
        return StringUtils.equalsIgnoreCase(albumViewModel.getCatalogType(), "tour") ? "AlbumDetail" : "MomentTourDetail";
    }

    void setClickListeners() {
        // The pin, the title and the edit button all toggle the same tag area.
        binding.pin.setOnClickListener(view -> onPinClick(view));
        binding.title.setOnClickListener(view -> onTitleClick(view));
        binding.tagEditButton.setOnClickListener(view -> onTagEditClick(view));
        binding.viewMoreButton.setOnClickListener(view -> onViewMoreClick(view));
    }

    /**
     * Only logs and starts the collapse; the closed flag is set when the animation reaches 0.
     */
    void closeTagArea() {
        Nds.event(getNdsScreen(), "nor", "taggingarea_close");
        startCollapseAnimation();
    }
}
