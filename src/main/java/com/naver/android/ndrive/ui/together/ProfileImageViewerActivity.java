/*
 * Full-screen viewer for a single image whose location arrives in the "fileId" intent extra.
 * startActivity packs that extra. onCreate inflates the layout, hides the action bar, binds the
 * views, hides the progress bar and paints the status bar black. onBaseWorkDone then reads the
 * extra, trims it and starts a Glide load into the image view, keeping the progress bar visible
 * until the request succeeds or fails. When the extra is missing, the screen finishes instead.
 */
package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.api.CacheSignature;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import org.apache.commons.lang3.StringUtils;

public class ProfileImageViewerActivity extends NDriveBaseActivity {
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.loading)
    ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_image_view_layout);
        setVisibleActionbar(false);
        ButterKnife.bind(this);
        // The progress bar starts hidden and is shown only when a load begins in onBaseWorkDone.
        hideLoading();
        setStatusBarColor(Color.BLACK);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBaseWorkDone() {
        Intent intent = getIntent();
        // Only the presence of the key is checked here, so a screen started without a fileId
        // closes straight away.
        if (!intent.hasExtra("fileId")) {
            hideLoading();
            finish();
        } else {
            imageview.setVisibility(View.VISIBLE);
            showLoading();
            String fileId = intent.getStringExtra("fileId");
            // Everything from the last "type=" onward is dropped. For example, "img?id=5&type=f"
            // becomes "img?id=5&".
            if (!StringUtils.isEmpty(fileId) && StringUtils.contains(fileId, "type=")) {
                fileId = StringUtils.substringBeforeLast(fileId, "type=");
            }
            String resourceId = fileId;
            if (!StringUtils.isEmpty(resourceId)) {
                // The trimmed string is the Glide model. A CacheSignature built from the same
                // string is attached as the request signature, which Glide folds into the cache
                // key for this load.
                Glide.with(ProfileImageViewerActivity.this).load(resourceId)
                        .signature(new CacheSignature(this, resourceId))
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks return false, so Glide still handles the outcome
                            // itself. On failure its normal error handling runs; on success it
                            // sets the drawable into imageview.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                hideLoadingFromListener(ProfileImageViewerActivity.this);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hideLoadingFromListener(ProfileImageViewerActivity.this);
                                return false;
                            }
                        })
                        .into(imageview);
            }
        }
    }

    /**
     * Hides the progress bar of the given activity. The anonymous listener calls it with the
     * enclosing instance.
     */
    static void hideLoadingFromListener(ProfileImageViewerActivity profileImageViewerActivity) {
       profileImageViewerActivity.hideLoading();
    }

    public static void startActivity(Context context, String fileId) {
        Intent intent = new Intent(context, ProfileImageViewerActivity.class);
        intent.putExtra("fileId", fileId);
        context.startActivity(intent);
    }

    private void showLoading() {
        // The null check lets this run safely when loading has been cleared, as unbind in the
        // binding class does.
        if(loading!=null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if(loading!=null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @OnClick(R.id.close_button)
    void closeClick(){
        finish();
    }
}
