/*
 * Shows a single drive item full-screen: an animated GIF in a zoomable PhotoView, any other image
 * in a subsampling scale view, and, when an image cannot be loaded, either a placeholder or the
 * file's name, size and open buttons. onCreateView binds the views and refills still-empty URL
 * fields from saved state. Each onStart then reads the fragment arguments, copies the photo URL
 * into prevPhotoUrl and starts a Glide load from that field. The Glide callbacks hide the spinner
 * and choose what to display from isAudio, isLocalFile and the file type. Taps are forwarded to
 * the host PhotoViewerActivity, which can also call rotateImage and removeImageCache.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.base.log.Logger;
import com.naver.android.base.utils.commons.lang.text.StringUtils;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.constants.MediaType;
import com.naver.android.ndrive.api.GlideSignature;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.settings.CacheManager;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource;
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.nhn.android.ndrive.R;

import org.apache.commons.io.FilenameUtils;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 사진을 zoom 해서 보여주는 fragment 클래스
 */
public class PhotoViewerFragment extends BaseFragment {

    private static final String TAG = PhotoViewerFragment.class.getSimpleName();

    /**
     * Holds the URL that Glide actually loads and keys its signature with; onStart copies photoUrl
     * into it before each load.
     */
    private String prevPhotoUrl;
    private String photoUrl;
    private String thumbnail200;
    private String thumbnail400;
    private String thumbnail600;
    /**
     * Read from the arguments and from saved state, but no display code here uses it.
     */
    private String photoErrorItemInfo;
    private String fileType;
    private String fileName;
    private String fileSize;
    private MediaType mediaType;
    private boolean isAudio;
    private boolean isLocalFile;

    /**
     * Zoom controller taken from gifView in initViews; it stays null until then, and the
     * double-tap handler checks for that.
     */
    private PhotoViewAttacher attacher;

    private final DefaultOnDoubleTapListener doubleTapListener = new DefaultOnDoubleTapListener(attacher) {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap not consumed by the default handling goes to gifView's click listener, so the
            // host activity sees it as a click; callOnClick returns false only when no click
            // listener is set.
            if(super.onSingleTapConfirmed(e)) {
                return true;
            }

            if(gifView.callOnClick()) {
                return true;
            }

            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            // Before initViews has run there is no attacher to zoom, so the tap is left unhandled.
            if(attacher == null) {
                return false;
            }
            try {
                float scale = attacher.getScale();
                float x = ev.getX();
                float y = ev.getY();

                // Toggles between the two zoom limits around the tapped point: with minimum 1.0
                // and maximum 3.0, a tap at scale 1.0 or 2.0 animates to 3.0, and a tap at 3.0
                // returns to 1.0.
                if (scale < attacher.getMaximumScale()) {
                    attacher.setScale(attacher.getMaximumScale(), x, y, true);
                } else {
                    attacher.setScale(attacher.getMinimumScale(), x, y, true);
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.e(TAG, e.toString());
                e.printStackTrace();
            }

            return true;
        }

    };

    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.photo_view) SubsamplingScaleImageView imageView;
    @BindView(R.id.gif_view) PhotoView gifView;
    @BindView(R.id.filename) TextView filenameView;
    @BindView(R.id.filesize) TextView fileSizeView;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.open_file) TextView fileOpenView;
    @BindView(R.id.open_other_app) TextView openOtherAppButton;
    @BindView(R.id.document_button_bg) View documentButtonBg;

    /**
     * Clicks on any of the bound views are forwarded to the host activity; under any other host
     * activity they are dropped.
     */
    private final View.OnClickListener clickListener = v -> {
        FragmentActivity activity = getActivity();
        if (activity instanceof PhotoViewerActivity) {
            ((PhotoViewerActivity) activity).onClick(v);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.photo_viewer_fragment, container, false);

        // The views are bound here, before onStart shows the spinner and fills them.
        initViews(v);
        restoreState(savedInstanceState);

        return v;
    }

    private void initViews(View v) {

        ButterKnife.bind(this, v);

        // The GIF view's zoom implementation is cast to PhotoViewAttacher so that the double-tap
        // handler can read and set its scale.
        attacher = (PhotoViewAttacher) gifView.getIPhotoViewImplementation();
        gifView.setOnDoubleTapListener(doubleTapListener);
        gifView.setOnClickListener(clickListener);

        imageView.setOnClickListener(clickListener);
        fileOpenView.setOnClickListener(clickListener);
        openOtherAppButton.setOnClickListener(clickListener);
    }


    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        // Each field is restored only while it is still empty, so a value already on the instance
        // is never overwritten by the saved copy.
        if (StringUtils.isEmpty(prevPhotoUrl) && savedInstanceState.containsKey("photo_prev_url")) {
            prevPhotoUrl = savedInstanceState.getString("photo_prev_url");
            Logger.d(TAG, "SAVED prevPhotoUrl=%s", prevPhotoUrl);
        }

        if (StringUtils.isEmpty(photoUrl) && savedInstanceState.containsKey("photo_url")) {
            photoUrl = savedInstanceState.getString("photo_url");
            Logger.d(TAG, "SAVED photoUrl=%s", photoUrl);
        }

        if (StringUtils.isEmpty(thumbnail200) && savedInstanceState.containsKey("thumbnail_200")) {
            thumbnail200 = savedInstanceState.getString("thumbnail_200");
        }

        if (StringUtils.isEmpty(thumbnail400) && savedInstanceState.containsKey("thumbnail_400")) {
            thumbnail400 = savedInstanceState.getString("thumbnail_400");
        }

        if (StringUtils.isEmpty(thumbnail600) && savedInstanceState.containsKey("thumbnail_600")) {
            thumbnail600 = savedInstanceState.getString("thumbnail_600");
        }

        if (StringUtils.isEmpty(photoErrorItemInfo) && savedInstanceState.containsKey("photo_error_item_info")) {
            photoErrorItemInfo = savedInstanceState.getString("photo_error_item_info");
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_prev_url", prevPhotoUrl);
        outState.putString("photo_url", photoUrl);
        outState.putString("thumbnail_200", thumbnail200);
        outState.putString("thumbnail_400", thumbnail400);
        outState.putString("thumbnail_600", thumbnail600);
    }


    @Override
    public void onStart() {
        super.onStart();

        // The spinner is shown before each load and hidden in every Glide success or failure
        // callback.
        showLoading();
        // Arguments are read on every start and overwrite the fields, so restored values survive
        // only when the fragment has no arguments bundle.
        loadArguments();

        // With no URL nothing is loaded and the spinner stays visible.
        if (StringUtils.isEmpty(photoUrl)) {
            Logger.e(TAG, "Photo URL & File path is null.");
            return;
        }

        // Both loaders read prevPhotoUrl, so it must hold the current URL before either starts; a
        // URL that differs only in letter case keeps the earlier spelling.
        if (!StringUtils.equalsIgnoreCase(photoUrl, prevPhotoUrl)) {
            prevPhotoUrl = photoUrl;
        }

        // A media type is set only when the arguments carry one; without it every item takes the
        // still-image path.
        if (mediaType != null && mediaType.isAnimatedGif()) {
            loadGif();
        } else {
            loadImage();
        }
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        photoUrl = args.getString("photo_url");
        isAudio = args.getBoolean("is_audio", false);
        isLocalFile = args.getBoolean("is_local_file", false);

        thumbnail200 = args.getString("thumbnail_200");
        thumbnail400 = args.getString("thumbnail_400");
        thumbnail600 = args.getString("thumbnail_600");
        photoErrorItemInfo = args.getString("photo_error_item_info");
        fileType = args.getString("file_type");
        fileName = args.getString("file_name");
        fileSize = args.getString("file_size");

        if (args.containsKey("media_type")) {
            mediaType = MediaType.fromString(args.getString("media_type"));
        }
    }


    private void loadGif() {
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);

        // The GIF goes into the PhotoView rather than the scale view; DiskCacheStrategy.DATA keeps
        // the downloaded source bytes on disk.
        Glide.with(getActivity())
             .load(prevPhotoUrl)
             .diskCacheStrategy(DiskCacheStrategy.DATA)
             .signature(new GlideSignature(getActivity(), prevPhotoUrl))
             .into(new DrawableImageViewTarget(gifView) {
                 @Override
                 public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                     // The spinner is cleared on both success and failure before the default
                     // target behaviour puts the drawable in place.
                     hideLoading();
                     super.onResourceReady(resource, transition);
                 }

                 @Override
                 public void onLoadFailed(Drawable errorDrawable) {
                     hideLoading();
                     super.onLoadFailed(errorDrawable);
                 }
             });
    }

    private void loadImage() {
        imageView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);

        // 사진 뷰어 배율 설정에 따라 최소 배율 방식을 정함
        if (DataHomePreference.getInstance(getActivity()).getPhotoViewerScaleType() == 502) {
            imageView.setMinimumScaleType(3);
        } else {
            imageView.setMinimumScaleType(1);
        }

        // The orientation left by earlier rotateImage calls is reset, and the view tag cleared,
        // before the new image arrives.
        imageView.setOrientation(-1);
        imageView.setTag(null);

        // Loaded as a Bitmap because the scale view takes an ImageSource, not a Drawable, so this
        // plain ViewTarget sets the image itself in its callbacks.
        Glide.with(getActivity())
             .asBitmap()
             .load(prevPhotoUrl)
             .signature(new GlideSignature(getActivity(), prevPhotoUrl))
             .into(new ViewTarget<SubsamplingScaleImageView, Bitmap>(imageView) {
                 @Override
                 public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                     hideLoading();

                     // A local file is handed to the view by URI, so the view reads the file
                     // itself; only remote images use the bitmap Glide decoded.
                     if (isLocalFile) {
                         view.setImage(ImageSource.uri(prevPhotoUrl));
                     } else {
                         view.setImage(ImageSource.bitmap(bitmap));
                     }

                     // Documents whose preview loaded still get the open buttons and their
                     // background; getHost is checked because getString needs the fragment
                     // attached when the callback arrives.
                     if (StringUtils.isNotEmpty(fileType) && FileType.fromString(fileType).isDocument()) {
                         if (getHost() != null) {
                             fileOpenView.setText(getString(R.string.viewer_open_document));
                             fileOpenView.setVisibility(View.VISIBLE);
                             openOtherAppButton.setVisibility(View.VISIBLE);
                             documentButtonBg.setVisibility(View.VISIBLE);
                         }
                     }
                 }

                 @Override
                 public void onLoadFailed(Drawable errorDrawable) {
                     hideLoading();

                     // Failure fallbacks are tried in order: audio flag, missing file type, audio
                     // file type, image or video type, and finally the file-info panel.
                     if (isAudio) {
                         view.setImage(ImageSource.resource(R.drawable.img_music_cover_no_img));
                         return;
                     }

                     // 파일타입이 없을 경우 Nonine 이미지로 표시
                     if (fileType == null) {
                         view.setImage(ImageSource.resource(R.drawable.img_loading_photo_nonine));
                         return;
                     }

                     FileType type = FileType.fromString(fileType);

                     if (type.isAudio()) {
                         view.setImage(ImageSource.resource(R.drawable.img_music_cover_no_img));
                         return;
                     }

                     // For images and videos the view gets no new image; only the spinner is
                     // hidden.
                     if (type.isImage() || type.isVideo()) {
                         // ignored
                         return;
                     }

                     // Any other type replaces the viewer with the name, size and open buttons.
                     showFileInfo();
                 }
             });
    }


    /**
     * 파일 정보를 보여줌. (이름, 크기, 오픈 버튼)
     */
    private void showFileInfo() {
        // Both image views are hidden so that the text fields shown below take the screen.
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        filenameView.setText(fileName);
        filenameView.setVisibility(View.VISIBLE);
        fileSizeView.setText(fileSize);
        fileSizeView.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        // Button text comes from resources, so it is set only while the fragment is attached; when
        // detached, both buttons are hidden.
        if (getHost() != null) {
            String openFileText = getString(R.string.viewer_open_file);
            FileType fileType = FileType.fromString(this.fileType);
            if (fileType.isDocument()) {
                openFileText = getString(R.string.viewer_open_document);
            }
            fileOpenView.setText(openFileText);

            String ext = FilenameUtils.getExtension(fileName);
            // For a non-document, the buttons depend on a case-insensitive extension check:
            // "setup.APK" shows them, while "notes.zip" hides them.
            if (fileType.isDocument() || StringUtils.equalsIgnoreCase(ext, "apk")) {
                fileOpenView.setVisibility(View.VISIBLE);
                openOtherAppButton.setVisibility(View.VISIBLE);
            } else {
                fileOpenView.setVisibility(View.GONE);
                openOtherAppButton.setVisibility(View.GONE);
            }
        } else {
            fileOpenView.setVisibility(View.GONE);
            openOtherAppButton.setVisibility(View.GONE);
        }
    }


    private void showLoading() {
        // Views are null before ButterKnife binds them and after unbind, so both helpers do
        // nothing then.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }


    private void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 이미지를 270도 회전함
     */
    public void rotateImage() {
        if (imageView == null) {
            return;
        }

        // Rotation builds on the orientation the view has applied, not the last one requested.
        int orientation = imageView.getAppliedOrientation();

        // Adds 270 and wraps at 360: 0 becomes 270, 270 becomes 180 and 90 becomes 0, so four
        // calls return to the start.
        orientation = (orientation + 270) % 360;

        imageView.setOrientation(orientation);
    }

    /**
     * 사진과 썸네일의 이미지 캐쉬를 지움
     */
    public void removeImageCache() {
        // Each non-empty URL among the photo and its thumbnails has its cache entry marked here.
        if (StringUtils.isNotEmpty(photoUrl)) {
            // Marking through CacheManager is the only effect; this method does not reload the
            // photo or the views.
            CacheManager.getInstance(getContext()).setModifyGlideCache(photoUrl);
        }
        if (StringUtils.isNotEmpty(thumbnail200)) {
            CacheManager.getInstance(getContext()).setModifyGlideCache(thumbnail200);
        }
        if (StringUtils.isNotEmpty(thumbnail400)) {
            CacheManager.getInstance(getContext()).setModifyGlideCache(thumbnail400);
        }
        if (StringUtils.isNotEmpty(thumbnail600)) {
            CacheManager.getInstance(getContext()).setModifyGlideCache(thumbnail600);
        }
    }

}
