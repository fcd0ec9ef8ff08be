/*
 * Shows one photo page in a zoomable subsampling image view. The URL is read from the arguments in
 * every onStart. If it matches the last URL loaded, ignoring case, nothing is reloaded, so zoom
 * and position survive. Otherwise the progress bar is shown and Glide decodes a bitmap into the
 * view, hiding the progress bar on success. The URL is also kept in saved state and restored when
 * nothing else has set it.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.constants.SettingsConstants;
import com.naver.android.ndrive.prefs.SettingsPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.UrlSignature;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSourceFactory;
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class PhotoCheckViewerFragment extends BaseFragment {
    private static final String TAG = PhotoCheckViewerFragment.class.getSimpleName();

    /**
     * The URL this page should show, refreshed from the arguments on every onStart.
     */
    private String photoUrl;
    /**
     * The URL of the last load started. It lives only in memory, so a recreated fragment loads
     * again.
     */
    private String loadedUrl;

    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.photo_view) SubsamplingScaleImageView imageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.photo_check_viewer_fragment, container, false);
        // Views are bound before state is restored and before onStart can start a load.
        ButterKnife.bind(this, root);

        restoreState(savedInstanceState);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved-state key matches the argument key read by initData.
        outState.putString("photo_url", photoUrl);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // 처음 생성일 경우 Bunble을 받는다.
            return;
        }

        // A restored URL is kept only while photoUrl is empty. initData in onStart overwrites it
        // whenever arguments exist, so the saved copy matters only without arguments.
        if (StringUtils.isEmpty(photoUrl) && savedInstanceState.containsKey("photo_url")) {
            photoUrl = savedInstanceState.getString("photo_url");
            Timber.d("SAVED photoUrl=%s", photoUrl);
        }
    }

    /**
     * With no arguments, photoUrl keeps its current or restored value.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            photoUrl = args.getString("photo_url");
        }
    }

    /**
     * 웹에서 받아오는 이미지 로딩
     */
    private void loadImage() {
        SettingsPreferences settings = SettingsPreferences.getInstance(getActivity());
        // The fit-width setting selects the custom minimum scale type; any other setting falls
        // back to center-inside.
        if(settings.getPhotoViewerScaleType() == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH) {
        	imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        } else {
        	imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        }
        // Orientation is taken from the image's EXIF data rather than fixed.
        imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);

        // A bitmap is requested because the subsampling view is fed a bitmap source rather than a
        // drawable.
        Glide.with(getActivity())
                .asBitmap()
                .load(loadedUrl)
                .signature(new UrlSignature(getActivity(), loadedUrl))
                .into(new CustomViewTarget<SubsamplingScaleImageView, Bitmap>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        hideLoading();
                        // getView returns the image view this target was built with.
                        SubsamplingScaleImageView imageView = getView(); 
                        imageView.setImage(ImageSourceFactory.bitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
        if (StringUtils.isEmpty(photoUrl)) {
            Timber.d("Photo URL & File path is null.");
            return;
        }
        // 이전과 같은 파일이면 상태값을 유지하기위해.
        if (StringUtils.equalsIgnoreCase(photoUrl, loadedUrl)) {
            return;
        }

        // loadedUrl is set before loading, so the next onStart with the same URL skips the reload.
        loadedUrl = photoUrl;

        showLoading();
        loadImage();
    }

    private void showLoading() {
        // The bound views can already be null once bindings are cleared, so both helpers check
        // first.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
