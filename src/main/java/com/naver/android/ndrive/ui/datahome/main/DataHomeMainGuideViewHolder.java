/*
 * Shows a banner row in the data home list. bind looks up the banner under the key "ADE" in
 * BannerManager and loads its image with Glide into the bound ImageView, painting the banner's
 * color behind the image once it arrives. It also wires the row click to the banner's own action,
 * or to the guide screen when there is no banner. The constructor's ButterKnife.bind must run
 * before bind, because bind uses the banner field.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.datahome.guide.DataHomeGuideActivity;
import com.nhn.android.ndrive.R;

import shared.core.android.base.ActivityContext;
import shared.core.android.base.util.lang.common.text.StringUtils;
import shared.core.android.drive.banner.BannerManager;
import shared.core.android.drive.model.response.banner.Banner;

class DataHomeMainGuideViewHolder extends DataHomeMainBaseViewHolder {
    private static final String TAG = "DataHomeMainGuideViewHolder";

    @BindView(R.id.banner_image)
    ImageView banner;

    DataHomeMainGuideViewHolder(final View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    DataHomeMainViewType getViewType() {
        return DataHomeMainViewType.GUIDE_DATAHOME;
    }

    /**
     * Called on every bind of a recycled holder, so both branches must leave the ImageView in a
     * complete state: one starts a new load, the other clears any earlier one.
     */
    void bind(final ActivityContext context, final String dataKey) {
        final Banner bannerInfo = BannerManager.getInstance(context).find("ADE");
        if (bannerInfo != null) {

            Uri uri = Uri.parse(bannerInfo.getImageUrl());

            Glide.with(itemView.getContext())
                    .load(uri)
                    .signature(new ProfileSignature(itemView.getContext(), uri.toString()))
                    .into(new DrawableImageViewTarget(banner) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Fill the area around the banner image with the banner's color
                            String color = bannerInfo.getColor();
                            if (StringUtils.isNotEmpty(color)) {
                                // Any '#' is removed and one is added back, so "FF8800" and
                                // "#FF8800" both become "#FF8800"; Color.parseColor throws
                                // IllegalArgumentException on anything it cannot parse.
                                String strReplace = StringUtils.remove(color, "#");
                                banner.setBackgroundColor(Color.parseColor("#" + strReplace));
                            }
                            // The background is set first and the superclass then shows the
                            // drawable in the ImageView.
                            super.onResourceReady(resource, transition);
                        }
                    });
        } else {
            // Cancels any pending load for this view, so a recycled holder cannot later show an
            // image from an earlier bind.
            Glide.with(itemView.getContext()).clear(banner);
            banner.setImageDrawable(null);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bannerInfo is the lookup result from this bind, so the click follows whatever
                // was found when the row was last bound.
                if (bannerInfo != null) {
                    bannerInfo.onBanner(context, dataKey);
                } else {
                    DataHomeGuideActivity.startActivity(context, 0);
                }
            }
        });
    }
}
