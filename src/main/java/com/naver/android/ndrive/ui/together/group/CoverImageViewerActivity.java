/*
 * Shows one candidate cover image full-screen on a black background and hands it back to the
 * caller when the user taps apply. The static startActivity puts a URL and a file id into the
 * intent and starts this screen for a result. onBaseWorkDone loads the image with Glide, showing
 * the progress bar until the load succeeds or fails. A non-null file id means the URL is remote
 * and is loaded with a cache signature; otherwise the URL is read as a local file path. onApplyBtn
 * returns the same extras with RESULT_OK.
 */
package com.naver.android.ndrive.ui.together.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.api.CacheSignature;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import java.io.File;

public class CoverImageViewerActivity extends NDriveBaseActivity {
    /**
     * These keys name both the incoming extras and the extras that onApplyBtn puts in the result
     * intent.
     */
    public static final String EXTRA_URL = "dataUrl";
    public static final String EXTRA_FILE_ID = "fileId";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.image_view) ImageView imageview;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.apply) TextView applyBtn;

    /**
     * The null check lets a Glide callback run harmlessly when the progress bar is not bound.
     */
    private void showLoading() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both extras are always put, even when null, so hasExtra is true for both keys in an intent
     * built here. Passing a null fileId selects local-file mode in onBaseWorkDone.
     */
    public static void startActivity(BaseActivity activity, String url, String fileId, int requestCode) {
        Intent intent = new Intent(activity, CoverImageViewerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * The file id is copied only when the key exists, but the URL is always copied, so the caller
     * can read EXTRA_URL back as the image path.
     */
    @OnClick(R.id.apply)
    public void onApplyBtn() {
        Intent intent = new Intent();
        if (getIntent().hasExtra(EXTRA_FILE_ID)) {
            intent.putExtra(EXTRA_FILE_ID, getIntent().getStringExtra(EXTRA_FILE_ID));
        }
        intent.putExtra(EXTRA_URL, getIntent().getStringExtra(EXTRA_URL));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBaseWorkDone() {
        Intent intent = getIntent();
        // The screen closes only when neither key is present, which an intent from startActivity
        // never gives.
        if (!intent.hasExtra(EXTRA_URL) && !intent.hasExtra(EXTRA_FILE_ID)) {
            hideLoading();
            finish();
            return;
        }
        imageview.setVisibility(View.VISIBLE);
        showLoading();

        // This tests the value rather than the key, because startActivity stores EXTRA_FILE_ID
        // even when it is null.
        if (intent.getStringExtra(EXTRA_FILE_ID) != null) {
            Glide.with(this)
                .load(getIntent().getStringExtra(EXTRA_URL))
                .signature(new CacheSignature(this, getIntent().getStringExtra(EXTRA_URL)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                        Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                        CoverImageViewerActivity.this.hideLoading();
                        // Returning false lets Glide go on with its default handling, so the only
                        // extra work is hiding the progress bar.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                        Object model,
                        Target<Drawable> target,
                        DataSource dataSource,
                        boolean isFirstResource) {
                        CoverImageViewerActivity.this.hideLoading();
                        return false;
                    }
                })
                .into(imageview);
        } else {
            File file = new File(getIntent().getStringExtra(EXTRA_URL));
            // A path that is missing or names a directory closes the screen.
            if (!file.isFile()) {
                hideLoading();
                finish();
            }
            Glide.with(this)
                .load(file)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                        Object model,
                        Target<Drawable> target,
                        boolean isFirstResource) {
                        CoverImageViewerActivity.this.hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                        Object model,
                        Target<Drawable> target,
                        DataSource dataSource,
                        boolean isFirstResource) {
                        CoverImageViewerActivity.this.hideLoading();
                        return false;
                    }
                })
                .into(imageview);
        }
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be bound before any field use; the progress bar stays hidden until
        // onBaseWorkDone starts a load.
        setContentView(R.layout.activity_cover_image_viewer);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        hideLoading();
        applyBtn.setEnabled(true);
        setStatusBarColor(Color.BLACK);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
