/*
 * Displays one file of a duplicate bundle as a list row. The constructor binds the row's child
 * views. onBind reads the file at the holder's current adapter position and the bundle info from
 * the model, then fills in path, name, date, size, shared marker, check state and play icon. It
 * loads either a thumbnail or, for files flagged as infected, only the type icon under a dimmed
 * overlay. Row and check clicks are passed to the model by adapter position, which is checked
 * again at click time because the row may have moved or been removed since binding.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import shared.base.app.core.analytics.AnalyticsAction;
import shared.base.app.core.analytics.AnalyticsScreen;
import shared.base.app.core.analytics.AnalyticsTarget;
import shared.base.app.core.analytics.AnalyticsTracker;
import shared.base.app.core.model.ServerFileType;
import shared.base.app.core.text.EllipsizeUtils;
import shared.base.app.core.util.FileSizeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.data.model.cleanup.DuplicateBundleInfo;
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo;
import com.naver.android.ndrive.ui.cleanup.common.BundleDetailItemView;
import com.naver.android.ndrive.ui.cleanup.common.CleanupScreen;
import com.naver.android.ndrive.ui.cleanup.common.bundle.contract.DuplicateFileBundleDetailContract;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.FileIconList;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

import logging.core.Logger;

import org.apache.commons.io.FilenameUtils;

class DuplicateFileBundleDetailViewHolder extends RecyclerView.ViewHolder implements BundleDetailItemView {
    private static final String TAG = "DuplicateFileBundleDetailViewHolder";

    private static final AnalyticsScreen screen = CleanupScreen.SCREEN;

    /**
     * Taken from the item view at construction and used for strings, dates and Glide requests.
     */
    private Context context;

    @BindView(R.id.thumbnail_image) ThumbnailImageView thumbnailImageView;

    @BindView(R.id.item_layout) View itemLayout;

    @BindView(R.id.dimmed_layout) ViewGroup dimmedLayout;
    @BindView(R.id.dimmed_text) TextView dimmedText;

    @BindView(R.id.file_path_text) TextView contentFilePathText;
    @BindView(R.id.file_name_text) TextView contentFileNameText;
    @BindView(R.id.file_date_text) TextView contentFileDateText;
    @BindView(R.id.file_size_text) TextView contentFileSizeText;

    @BindView(R.id.share_info_text) View shareInfoText;

    @BindView(R.id.check_button) CheckableImageView checkButton;
    @BindView(R.id.play_icon) View playIcon;


    DuplicateFileBundleDetailViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    @Override
    public void onBind(DuplicateFileBundleDetailContract.BundleDetailItemModel model) {
        // A holder no longer tied to an adapter position has nothing to show, so binding is
        // skipped and logged.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            Logger.d(TAG + ".onBind(): getAdapterPosition() == RecyclerView.NO_POSITION");
            return;
        }

        DuplicateFileInfo fileInfo = (DuplicateFileInfo)model.getItem(getAdapterPosition());

        DuplicateBundleInfo bundleInfo = model.getBundleInfo();

        // If either the file or the bundle info is null, nothing is updated and the row keeps what
        // it showed for its previous binding.
        if (fileInfo != null && bundleInfo != null) {

            contentFileNameText.setVisibility(View.VISIBLE);

            EllipsizeUtils.getEllipsizeMiddleText(fileInfo.getParentPath(), contentFilePathText);
            EllipsizeUtils.getEllipsizeMiddleText(fileInfo.getResourceName(), contentFileNameText);

            contentFileDateText.setText(model.getDateText(context, fileInfo));
            // The size comes from the bundle, not from the file, so every row of a bundle shows
            // the same size.
            contentFileSizeText.setText(FileSizeUtils.getReadableFileSize(bundleInfo.getResourceSize()));

            // The listener captures this binding's fileInfo but reads the position at click time;
            // a click on an infected file never opens the viewer.
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (!fileInfo.hasVirus()) {
                            model.startPhotoViewer(getAdapterPosition());
                        }
                    }
                    else {
                        Logger.d(TAG + ".onBind(): getAdapterPosition() == RecyclerView.NO_POSITION");
                    }
                }
            });


            checkButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The redraw is requested before the model records the change, and the
                    // analytics event is sent even when the position is gone.
                    if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                        checkButton.invalidate();
                        model.setCheckItem(getAdapterPosition());
                    }
                    else {
                        Logger.d(TAG + ".onBind(): getAdapterPosition() == RecyclerView.NO_POSITION");
                    }

                    AnalyticsTracker.event(screen, AnalyticsTarget.NOR, AnalyticsAction.SELECT);
                }
            });


            if(fileInfo.getShared()) {
                shareInfoText.setVisibility(View.VISIBLE);
            }
            else {
                shareInfoText.setVisibility(View.GONE);
            }

            // Check state is set on every bind, in both branches, because a reused holder may
            // still show the previous row's state.
            if (model.isChecked(getAdapterPosition())) {
                checkButton.setChecked(true);
            } else {
                checkButton.setChecked(false);
            }


            ServerFileType serverFileType = fileInfo.getServerFileType();
            // Video and audio files get the play icon; all other types hide it.
            int visibility = (serverFileType.isVideo() || serverFileType.isAudio()) ? View.VISIBLE : View.GONE;
            playIcon.setVisibility(visibility);

            // The crop type is chosen from the thumbnail's current width, which is 0 if the view
            // has not been laid out yet. The uri is only used in the non-infected branch.
            Uri uri = ImageUrlBuilder.build(fileInfo, ThumbnailType.getCropType(thumbnailImageView.getWidth()));

            if (fileInfo.hasVirus()) {
                // Infected files show only the file type icon
                Glide.with(context)
                        .load(FileIconList.valueOf(FilenameUtils.getExtension(fileInfo.getFileName())))
                        .into(new CustomViewTarget<ImageView, Drawable>(thumbnailImageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // CENTER_INSIDE keeps the whole icon visible without cropping.
                                this.view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                this.view.setImageDrawable(resource);
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            }

                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                // Resetting to CENTER_INSIDE keeps the placeholder icon uncropped, even if a
                // reused holder was left in CENTER_CROP. The scale type switches to CENTER_CROP
                // only once the real thumbnail arrives.
                thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                Glide.with(context)
                        .load(uri)
                        .placeholder(FileIconList.valueOf(FilenameUtils.getExtension(fileInfo.getFileName())))
                        .signature(new ImageSignature(context, uri.toString()))
                        .into(new DrawableImageViewTarget(thumbnailImageView) {

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // The scale type is changed first, then super puts the drawable on
                                // the view.
                                super.onResourceReady(resource, transition);
                            }
                        });
            }

            // Infected rows are covered by the dimmed layout with the virus text. Other rows hide
            // the layout and clear the text so a reused holder drops it.
            if (fileInfo.hasVirus()) {
                dimmedLayout.setVisibility(View.VISIBLE);
                dimmedText.setText(R.string.item_virus_dimmed);
            } else {
                dimmedLayout.setVisibility(View.GONE);
                dimmedText.setText(null);
            }
        }
    }
}
