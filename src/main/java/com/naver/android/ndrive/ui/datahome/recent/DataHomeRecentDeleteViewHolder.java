/*
 * Fills the card shown when files were deleted: profile image, user name, relative time and a line
 * with the deleted file count. bind first restores default texts and image through resetViews, so
 * recycled holders never show stale data. It then overwrites them from the model. resolveName
 * picks the name shown.
 */
package com.naver.android.ndrive.ui.datahome.recent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ProfileSignature;
import com.nhn.android.ndrive.R;

import shared.drive.core.base.util.lang.text.common.StringUtils;
import shared.drive.core.app.model.ListMode;
import shared.drive.core.app.network.response.datahome.recent.CardGroup;
import shared.drive.core.app.image.transform.CircleBitmapTransform;
import shared.drive.core.app.util.DateTimeUtils;
import shared.drive.core.app.util.HtmlUtils;

/**
 * 데이터홈 > 최근 들어온 보관 > 삭제 카드
 */
class DataHomeRecentDeleteViewHolder extends BaseViewHolder {
    private static final String TAG = "DataHomeRecentDeleteViewHolder";

    @BindView(R.id.user_profile)
    ImageView userProfile;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.update_date)
    TextView updateDate;
    @BindView(R.id.detail)
    TextView detail;

    DataHomeRecentDeleteViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Glide's clear cancels any pending load into userProfile before the default image is set, so
     * a slow request from a previous card cannot overwrite it later.
     */
    private void resetViews() {
        userName.setText(context.getString(R.string.together_unknown_user));
        updateDate.setText(context.getString(R.string.datahome_recently_time));
        detail.setText("");
        Glide.with(context).clear(userProfile);
        userProfile.setImageResource(R.drawable.gnb_default_profile);
    }

    @Override
    void bind(CardGroup cardGroup, ListMode mode, boolean checked) {
        resetViews();
        // A null model keeps the defaults, including the default profile image.
        if (cardGroup == null) {
            return;
        }

        String url = cardGroup.getProfileUrl();
        // The default profile image shows as a placeholder while the circle-cropped profile loads.
        // The ProfileSignature built from the URL becomes part of Glide's cache key.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.gnb_default_profile)
                .transform(new CircleBitmapTransform(Glide.get(context).getBitmapPool()))
                .signature(new ProfileSignature(context, url))
                .into(userProfile);

        String userText = resolveName(cardGroup);
        userName.setText(userText);

        String elapsedTime = DateTimeUtils.convertRecentDateTimeText(context, cardGroup.getLastUpdateDate());
        updateDate.setText(elapsedTime);

        // The file count is turned into a string and put into an HTML format string resource.
        String detailText = cardGroup.getFileCount().toString();
        CharSequence detailContents = HtmlUtils.fromHtml(context.getString(R.string.datahome_recently_delete_card_contents, detailText));
        detail.setText(detailContents);
    }

    /**
     * Tries the nickname first, then the user ID, then the localized unknown-user text.
     */
    private String resolveName(CardGroup datum) {
        if (StringUtils.isNotEmpty(datum.getNickName())) {
            return datum.getNickName();
        }
        if (StringUtils.isNotEmpty(datum.getUserId())) {
            return datum.getUserId();
        }
        return context.getString(R.string.together_unknown_user);
    }

    /**
     * Returns 101, different from the conserve card's 100.
     */
    @Override
    int viewType() {
        return 101;
    }

}
