/*
 * View holder for a recent-activity card that reports a user joining; getViewType() returns 102
 * for it. The constructor fills the view fields through ButterKnife. bindItem() then resets the
 * text views to defaults and, for a non-null card group, loads a circular profile image and shows
 * the display name, a relative update time and an HTML-formatted join message. The display name is
 * the nickname, else the user ID, else a localized unknown-user string.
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

import drive.shared.core.common.util.lang.text.base.StringUtils;
import drive.shared.core.app.mode.ListMode;
import drive.shared.core.app.network.api.datahome.model.CardGroup;
import drive.shared.core.app.glide.transform.CircleBitmapTransform;
import drive.shared.core.app.util.DateTimeUtils;
import drive.shared.core.app.util.HtmlUtils;

class DataHomeRecentJoinViewHolder extends BaseViewHolder {

    private static final String TAG = "DataHomeRecentJoinViewHolder";

    @BindView(R.id.user_profile)
    ImageView userProfile;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.update_date)
    TextView updateTime;

    @BindView(R.id.detail)
    TextView detail;


    DataHomeRecentJoinViewHolder(View itemView) {
        super(itemView);
        // Binding must happen here, before any bindItem() call, because every view field is null
        // until then.
        ButterKnife.bind(this, itemView);
    }

    /**
     * A recycled holder can be rebound with a null card group, so the text views go back to
     * defaults first. The profile image is not reset here.
     */
    private void resetViews() {
        userName.setText(context.getString(R.string.together_unknown_user));
        updateTime.setText(context.getString(R.string.datahome_recently_time));
        detail.setText("");
    }

    @Override
    int getViewType() {
        // 102 tells this layout apart from the leave card, which returns 103.
        return 102;
    }

    @Override
    void bindItem(CardGroup cardGroup, ListMode mode, boolean isGroupMember) {
        resetViews();

        if (cardGroup == null) {
            return;
        }

        // The signature becomes part of Glide's cache key, so a changed signature reloads the
        // image even when the URL is the same.
        String profileUrl = cardGroup.getProfileUrl();
        Glide.with(context).load(profileUrl)
                .placeholder(R.drawable.gnb_default_profile)
                .transform(new CircleBitmapTransform(Glide.get(context).getBitmapPool()))
                .signature(new ProfileSignature(context, profileUrl))
                .into(userProfile);

        String username = getDisplayName(cardGroup);
        userName.setText(username);

        String updateDate = cardGroup.getLastUpdateDate();
        String elapsedTimeText = DateTimeUtils.convertRecentDateTimeText(context, updateDate);
        updateTime.setText(elapsedTimeText);

        // The resolved name fills the format argument before HTML parsing. For example, an empty
        // nickname and user ID "abc" put "abc" into the message.
        String detailText = context.getString(R.string.datahome_recently_join_card_contents, username);
        detail.setText(HtmlUtils.fromHtml(detailText));
    }

    /**
     * Empty or null counts as missing. For example, nickname "" and user ID "" give the
     * unknown-user string.
     */
    private String getDisplayName(CardGroup cardGroup) {
        if (StringUtils.isNotEmpty(cardGroup.getNickName())) {
            return cardGroup.getNickName();
        }

        if (StringUtils.isNotEmpty(cardGroup.getUserId())) {
            return cardGroup.getUserId();
        }

        return context.getString(R.string.together_unknown_user);
    }

}
