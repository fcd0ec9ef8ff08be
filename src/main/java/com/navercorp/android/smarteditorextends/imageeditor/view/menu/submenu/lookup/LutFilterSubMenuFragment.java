/*
 * Hosts the lookup-filter submenu: a horizontal filter list, an intensity seek bar and a favourite
 * checkbox. The presenter is created in onActivityCreated, and only when a main presenter exists;
 * the seek bar listener and adapter are then wired and initializeView is called. User actions go
 * to the presenter, which drives the view back through the contract methods to refresh rows,
 * toggle the intensity bar and scroll. The settings screen is launched for a result and, on
 * success, the list is rebuilt keeping the current selection.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting.LutSettingActivity;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.List;

public class LutFilterSubMenuFragment extends SubMenuBaseFragment implements LutFilterSubMenuContract.View {

    /**
     * Request code matched in onActivityResult to recognise the return from the settings screen.
     */
    private static final int REQUEST_LUT_SETTING = 256;

    private TextThumbSeekBar intensityBar;

    private RecyclerView filterContainer;
    private LinearLayoutManager layoutManager;

    private CheckBox favoriteCheckBox;

    private LutFilterSubMenuContract.Presenter presenter;

    @Nullable
    private LutFilterAdapter mLutFilterAdapter;

    /**
     * Main-thread handler whose only job is hiding the intensity text after a delay.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideTextRunnable = this::hideIntensityText;

    /**
     * Centres the target item instead of just bringing it into view; built once a context is
     * available.
     */
    private LinearSmoothScroller smoothScroller;

    public LutFilterSubMenuFragment() {
    }

    private void setupSeekBarListener() {
        intensityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded, so setProgress from showIntensityBar does not
                // reapply the filter.
                if (fromUser) {
                    presenter.onFilterUpdated(progress);
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                intensityBar.setTextVisible(true);
            }

            // The value text stays visible for three seconds after release; whether the favourite
            // intensity is committed is left to the presenter.
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                scheduleHideText(3000L);
                presenter.maybeCommitFavoriteLutIntensity();
            }
        });
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.submenu_lut_fragment, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.se_ie_menu_filter);

        filterContainer = view.findViewById(R.id.filter_container);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filterContainer.setLayoutManager(layoutManager);
        final LutFilterSubMenuDecorator decorator = new LutFilterSubMenuDecorator();
        filterContainer.addItemDecoration(decorator);
        filterContainer.setItemAnimator(new DefaultDisabledItemAnimator());

        favoriteCheckBox = view.findViewById(R.id.lut_favorite_checkbox);

        favoriteCheckBox.setOnClickListener(this::onFavoriteCheckClicked);

        intensityBar = view.findViewById(R.id.intensity_bar);
        intensityBar.setBackgroundColor(Color.TRANSPARENT);

    }

    private void onFavoriteCheckClicked(View view) {
        final LutFilterSubMenuItem currentItem = presenter.getCurrentSelectedItem();
        // The registration toast includes the filter's name and the slider's current progress.
        @StringRes final int nameId = currentItem.getLutType().getNameRes();
        final String name = getString(nameId);
        final int intensity = intensityBar.getProgress();
        final boolean isFavoriteChecked = favoriteCheckBox.isChecked();
        // The checkbox has already toggled when the click fires, so its state is the requested
        // favourite state.
        if (isFavoriteChecked) {
            final boolean success = presenter.addCurrentFilterAsFavorite();
            if (success) {
                showToast(getString(R.string.se_ie_lut_register_favorite, name, intensity));
            }
        } else {
            final boolean success = presenter.removeCurrentFilterFavorite();
            if (success) {
                showToast(getString(R.string.se_ie_lut_unregister_favorite));
            }
        }
        // The whole list is refreshed even when the presenter reports failure.
        notifyMenuSetChanged();
    }

    @SuppressLint("InflateParams")
    private void showToast(@NonNull String message) {
        final FragmentActivity activity = getActivity();
        // A detached fragment skips the toast silently.
        if (activity == null) {
            return;
        }
        // Inflated with no parent, since the view becomes the toast's own content.
        final View toast = LayoutInflater.from(activity).inflate(R.layout.layout_custom_text_toast, null);
        final TextView tv = toast.findViewById(R.id.imageeditor_custom_toast_text);
        tv.setText(message);

        Toast toastInstance = new Toast(activity);
        toastInstance.setGravity(Gravity.CENTER, 0, 0);
        toastInstance.setDuration(Toast.LENGTH_SHORT);
        toastInstance.setView(toast);
        toastInstance.show();
    }

    @Override
    protected int getExtraBottomHeight() {
        // Reserves room below the content equal to the filter list's measured height, which is 0
        // before it has been measured.
        return filterContainer.getMeasuredHeight();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a main presenter nothing is wired: presenter, scroller, seek bar listener and
        // adapter all stay unset.
        if (getMainPresenter() == null) {
            return;
        }
        presenter = new LutFilterSubMenuPresenter(this, getMainPresenter());
        smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that aligns the view's centre with the box's centre; for a box
                // from 0 to 1000 and a view from 100 to 300 it gives 500 − 200 = 300.
                return (int) Math.round(boxStart + (boxEnd - boxStart) / 2f - (viewStart + (viewEnd - viewStart) / 2f));
            }

            @Override protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                // Multiplying the time per pixel by 1.3 makes the scroll about 30% slower than the
                // default.
                return (super.calculateSpeedPerPixel(displayMetrics) * 1.3f);
            }
        };
        // The presenter must exist before createAdapter, because the adapter's constructor
        // immediately asks it for the item list.
        setupSeekBarListener();
        createAdapter();
        presenter.initializeView();
    }

    private void createAdapter() {
        mLutFilterAdapter = new LutFilterAdapter(presenter);
        filterContainer.setAdapter(mLutFilterAdapter);
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the settings screen rebuilds the list, carrying over the
        // current item's selection, then jumps to the selected filter.
        if (resultCode == FragmentActivity.RESULT_OK) {
            if (requestCode == REQUEST_LUT_SETTING) {
                final LutFilterSubMenuItem currentItem = presenter.getCurrentSelectedItem();
                if (mLutFilterAdapter != null) {
                    mLutFilterAdapter.updateItem(currentItem);
                }
                scrollToFilter(currentItem.getLutType(), currentItem.isFavorite());
            }
        }
    }

    @Override
    public void onPreviewPageChanged(final String photoPath, int collageSize) {
        // do nothing
    }

    @Override
    public void notifyMenuItemChanged(int position) {
        //noinspection ConstantConditions
        if (mLutFilterAdapter == null) {
            return;
        }
        mLutFilterAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyMenuItemChanged(int start, int end) {
        //noinspection ConstantConditions
        if (mLutFilterAdapter == null) {
            return;
        }
        final int firstIndex = Math.min(start, end);
        // Accepts the bounds in either order and treats both as inclusive; for 5 and 2 it
        // refreshes positions 2 through 5, a count of 4.
        final int afterIndex = Math.max(start, end);
        mLutFilterAdapter.notifyItemRangeChanged(firstIndex, afterIndex - firstIndex + 1);
    }

    private void scrollToFilterPosition(LutType lutType, boolean isFavorite) {
        // Looks the position up in the presenter's full item list rather than the adapter's copy,
        // and does nothing when no item matches.
        List<LutFilterSubMenuItem> allSubMenuItems = presenter.getAllLutFilterSubMenuItems();
        int count = allSubMenuItems.size();
        for (int i = 0; i < count; i++) {
            final LutFilterSubMenuItem item = allSubMenuItems.get(i);
            if (item.getLutType() == lutType && item.isFavorite() == isFavorite) {
                // leave two items visible before the target
                layoutManager.scrollToPositionWithOffset(Math.max(i - 2, 0), 0);
                return;
            }
        }
    }

    private void smoothScrollToFilterPosition(LutType lutType, boolean isFavorite) {
        if (mLutFilterAdapter == null) {
            return;
        }
        // Unlike the plain scroll, a missing match falls back to position 0 through the adapter
        // lookup.
        int position = mLutFilterAdapter.getPositionByFilterType(lutType, isFavorite);
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void showFilterNameOnPreview(@NonNull final LutType lutType) {
        //do nothing;
    }

    @Override
    public void smoothScrollToFilter(@NonNull LutType lutType, boolean isFavorite) {
        // Posted to the list's message queue so the scroll runs after work already pending, such
        // as a layout from a preceding data change.
        filterContainer.post(() -> {
            smoothScrollToFilterPosition(lutType, isFavorite);
        });
    }

    @Override
    public void scrollToFilter(@NonNull LutType lutType, boolean isFavorite) {
        filterContainer.post(() -> {
            scrollToFilterPosition(lutType, isFavorite);
        });
    }

    @Override
    public void startSettingActivity() {
        final Intent intent = new Intent(getActivity(), LutSettingActivity.class);
        //noinspection ConstantConditions
        intent.putExtra("image.path", getMainPresenter().getFocusedImage().getPath());
        startActivityForResult(intent, REQUEST_LUT_SETTING);
    }

    @Override
    public void notifyMenuSetChanged() {
        //noinspection ConstantConditions
        if (mLutFilterAdapter == null) {
            return;
        }
        mLutFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels any pending hide before posting, so repeated calls restart the delay and only the
     * last one fires.
     */
    private void scheduleHideText(long delay) {
        mHandler.removeCallbacks(hideTextRunnable);
        mHandler.postDelayed(hideTextRunnable, delay);
    }

    private void hideIntensityText() {
        intensityBar.setTextVisible(false);
        intensityBar.postInvalidate();
    }

    @NonNull @Override public <T> Observable<T> bindLifecycle(@NonNull Observable<T> observable) {
        // Ends the stream at DESTROY_VIEW so emissions stop reaching views that have been torn
        // down.
        return observable.compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY_VIEW));
    }

    @Override
    public void hideIntensityBar() {
        // The favourite checkbox is hidden and shown together with the intensity bar.
        intensityBar.setVisibility(View.GONE);
        favoriteCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void setFavoriteCheck(boolean isFavorite) {
        favoriteCheckBox.setChecked(isFavorite);
    }

    @Override
    public void showIntensityBar(int intensity) {
        // Shows the value text at once and schedules it to disappear after three seconds, as after
        // a finished drag.
        intensityBar.setTextVisible(true);
        intensityBar.setVisibility(View.VISIBLE);
        intensityBar.setProgress(intensity);
        intensityBar.postInvalidate();
        scheduleHideText(3000L);
        favoriteCheckBox.setVisibility(View.VISIBLE);
    }

    /**
     * Item animator with change animations turned off, so notifyItemChanged redraws a row in place
     * instead of cross-fading between old and new holders.
     */
    static class DefaultDisabledItemAnimator extends DefaultItemAnimator {
        DefaultDisabledItemAnimator() {
            setSupportsChangeAnimations(false);
        }
    }
}
