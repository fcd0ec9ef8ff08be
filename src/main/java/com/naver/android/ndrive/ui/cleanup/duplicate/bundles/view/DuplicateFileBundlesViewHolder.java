/*
 * Renders one file row in the duplicate bundles list, where each bundle shows sample files under a
 * bundle title. onBind reads the row's file and its bundle from the adapter by position. Depending
 * on the row's place in the bundle and the bundle's file count, it toggles the title, the
 * separator line, the delete button and the show-more area, then fills the texts and loads a
 * thumbnail with Glide. Click listeners read the adapter position again at click time and forward
 * it to the adapter to open the bundle detail, open the viewer or remove the item. Virus-flagged
 * files get a type icon, a dimmed overlay and no viewer on click.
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

import lib.common.android.app.file.ServerFileType;
import lib.common.android.app.text.EllipsizeUtils;
import lib.common.android.app.util.FileSizeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo;
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo;
import com.naver.android.ndrive.ui.cleanup.duplicatefile.BindableViewHolder;
import com.naver.android.ndrive.ui.cleanup.duplicatefile.bundles.contract.DuplicateFileBundlesContract;
import com.naver.android.ndrive.ui.common.SchemeAttachViewModel;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

import logging.core.Logger;

import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * 파일 리스트의 각각의 아이템에 해당하는 ViewHolder
 */
public class DuplicateFileBundlesViewHolder extends RecyclerView.ViewHolder implements BindableViewHolder {

    /**
     * Prefix for the debug logs written when a position is no longer valid.
     */
    private static final String TAG = DuplicateFileBundlesViewHolder.class.getSimpleName();
    /* 드라이브의 아이템의 썸네일 이미지 */
    @BindView(R.id.thumbnail_image)
    ThumbnailImageView thumbnailImageView;

    @BindView(R.id.delete_button)
    View deleteBtn;

    @BindView(R.id.play_icon)
    View playIcon;

    @BindView(R.id.file_path_text)
    TextView contentFilePathText;

    @BindView(R.id.file_name_text)
    TextView contentFileNameText;

    @BindView(R.id.file_date_text)
    TextView contentFileDateText;

    @BindView(R.id.file_size_text)
    TextView contentFileSizeText;

    @BindView(R.id.item_layout)
    View itemLayout;

    @BindView(R.id.bundle_show_more_area)
    View showMoreField;

    @BindView(R.id.share_info_text)
    View shareInfoText;

    @BindView(R.id.last_line)
    View lastLineView;

    @BindView(R.id.bundle_title_field)
    View titleField;

    @BindView(R.id.bundle_type_text)
    TextView titleTypeText;

    @BindView(R.id.bundle_size_text)
    TextView titleCountText;

    @BindView(R.id.dimmed_layout)
    ViewGroup dimmedLayout;
    @BindView(R.id.dimmed_text)
    TextView dimmedText;

    /**
     * Taken from the item view once; used for type names, date text, starting the detail screen
     * and Glide requests.
     */
    private Context context;

    DuplicateFileBundlesViewHolder(View itemView) {
        super(itemView);
        // Must run before onBind, which relies on every @BindView field being set.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    @Override
    public void onBind(final DuplicateFileBundlesContract.AdapterView adapter) {
        // A holder no longer tied to an adapter row is left unbound, because every adapter lookup
        // below needs a valid position.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            Logger.d(TAG + ".onBind(): getAdapterPosition() == RecyclerView.NO_POSITION");
            return;
        }
        final DuplicateFileInfo item = (DuplicateFileInfo) adapter.getItem(getAdapterPosition());
        final DuplicateFileBundleInfo bundleInfo = adapter.getBundleInfo(getAdapterPosition());
        // If either the file or its bundle is missing, the row keeps whatever a previous binding
        // left in it.
        if (item != null && bundleInfo != null) {
            // Only the first sample of a bundle carries the title with the file type name and the
            // bundle's file count.
            if (adapter.isFirstSampleItemInBundle(getAdapterPosition())) {
                titleField.setVisibility(View.VISIBLE);
                titleTypeText.setText(ServerFileType.getTypeName(context, item.getServerFileType()));
                titleCountText.setText(String.format(Locale.getDefault(), "%d", bundleInfo.getCount()));
            } else {
                titleField.setVisibility(View.GONE);
            }

            // Direct delete is offered only for bundles of at most 2 files. A bundle of 3 hides
            // the button on every sample, and INVISIBLE keeps the row layout unchanged.
            if (bundleInfo.getCount() > 2) {
                deleteBtn.setVisibility(View.INVISIBLE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
            }

            if (adapter.isLastSampleItemInBundle(getAdapterPosition())) {
                lastLineView.setVisibility(View.VISIBLE);
            } else {
                lastLineView.setVisibility(View.GONE);
            }

            // Show-more appears only on the last sample of a bundle with more than 2 files. A
            // bundle of 3 shows it under its last sample; a bundle of 2 never shows it.
            if (bundleInfo.getCount() > 2 && adapter.isLastSampleItemInBundle(getAdapterPosition())) {
                showMoreField.setVisibility(View.VISIBLE);
            } else {
                showMoreField.setVisibility(View.GONE);
            }
            // Listeners read the position at click time, because the row may have moved since
            // binding; a stale holder just logs.
            showMoreField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        adapter.startBundleDetail(context, getAdapterPosition());
                    } else {
                        Logger.d(TAG + ".onBind(): getAdapterPosition() == RecyclerView.NO_POSITION");
                    }
                }
            });
            // Each visibility is set in both directions, since recycled holders keep state from
            // earlier rows.
            if (item.getShared()) {
                shareInfoText.setVisibility(View.VISIBLE);
            } else {
                shareInfoText.setVisibility(View.GONE);
            }

            contentFileNameText.setVisibility(View.VISIBLE);
            EllipsizeUtils.getEllipsizeMiddleText(item.getParentPath(), contentFilePathText);
            EllipsizeUtils.getEllipsizeMiddleText(item.getResourceName(), contentFileNameText);
            contentFileDateText.setText(adapter.getDateText(context, item));
            // The shown size comes from the bundle, not the individual file.
            contentFileSizeText.setText(FileSizeUtils.getReadableFileSize(bundleInfo.getResourceSize()));

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Virus-flagged files do not open the viewer.
                        if (!item.hasVirus()) {
                            adapter.startPhotoViewer(getAdapterPosition());
                        }
                    } else {
                        Logger.d(TAG + ".onBind(): getAdapterPosition() == RecyclerView.NO_POSITION");
                    }
                }
            });
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        adapter.removeItem(getAdapterPosition());
                    } else {
                        Logger.d(TAG + ".onBind(): getAdapterPosition() == RecyclerView.NO_POSITION");
                    }
                }
            });

            final ServerFileType type = item.getServerFileType();
            // The play icon marks both video and audio files.
            playIcon.setVisibility(type.isVideo() || type.isAudio() ? View.VISIBLE : View.GONE);

            // The crop type depends on the thumbnail view's current width. The URI is built for
            // every row but used only when the file has no virus.
            Uri imageUri = ImageUrlBuilder.build(item, ThumbnailType.getCropType(thumbnailImageView.getWidth()));

            if (item.hasVirus()) {
                // A virus file never loads its own thumbnail; only an icon chosen from the file
                // extension is loaded.
                int drawableResourceId = SchemeAttachViewModel.valueOf(FilenameUtils.getExtension(item.getFileName()));
                Glide.with(context)
                        .load(drawableResourceId)
                        .into(new CustomViewTarget<ImageView, Drawable>(thumbnailImageView) {
                            // The empty failure and clear callbacks leave the view's current image
                            // untouched.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            }

                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                view.setImageDrawable(resource);
                            }
                        });
            } else {
                // The extension icon placeholder is shown centred without cropping. The scale
                // switches to CENTER_CROP only when the real thumbnail arrives, and the signature
                // derived from the URI string tags the cached image.
                thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(context)
                        .load(imageUri)
                        .placeholder(SchemeAttachViewModel.valueOf(FilenameUtils.getExtension(item.getFileName())))
                        .signature(new ImageSignature(context, imageUri.toString()))
                        .into(new DrawableImageViewTarget(thumbnailImageView) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                super.onResourceReady(resource, transition);
                            }
                        });
            }
            // The overlay is reset both ways because holders are recycled between virus and clean
            // files.
            if(item.hasVirus()) {
                dimmedLayout.setVisibility(View.VISIBLE);
                dimmedText.setText(R.string.item_virus_dimmed);
            } else {
                dimmedLayout.setVisibility(View.GONE);
                dimmedText.setText(null);
            }
        }
    }
}
