/*
 * Shows a member's profile as a dialog-style activity. The extras set by startActivity supply the
 * group, member index, image URL, nickname and ID, and initViews puts them on screen after
 * ButterKnife binds the views in onCreate. The presenter is built from the group and member index
 * and is asked for profile images once onBaseWorkDone fires. Its notifyList callback fills up to
 * four recent-item slots from the presenter's item count and thumbnail URLs. Taps on a thumbnail,
 * the profile image, the gift area or the close button open the viewer, open the gift screen or
 * finish, and a touch outside the window's bounds also finishes the activity.
 */
package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.api.CacheSignature;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.utils.GiftUtils;

import org.apache.commons.lang3.StringUtils;

public class TogetherProfileDialog extends NDriveBaseActivity implements TogetherProfilePresenter.ViewCallback {

    /**
     * Created in initViews only when both the groupId and userIdx extras are present. notifyList,
     * onActivityResult, onBaseWorkDone and the thumbnail clicks all call into it.
     */
    TogetherProfilePresenter presenter;

    /**
     * Each of the four recent-item slots is a thumbnail layout, a video marker layout and an image
     * view that share the 01 to 04 suffix, and updateRecentItem picks the set that matches a slot
     * index.
     */
    @BindView(R.id.ordinary_recent_01_layout)
    RelativeLayout recentLayout1;
    @BindView(R.id.ordinary_recent_02_layout)
    RelativeLayout recentLayout2;
    @BindView(R.id.ordinary_recent_03_layout)
    RelativeLayout recentLayout3;
    @BindView(R.id.ordinary_recent_04_layout)
    RelativeLayout recentLayout4;

    @BindView(R.id.ordinary_recent_video_01)
    RelativeLayout recentVideoLayout1;
    @BindView(R.id.ordinary_recent_video_02)
    RelativeLayout recentVideoLayout2;
    @BindView(R.id.ordinary_recent_video_03)
    RelativeLayout recentVideoLayout3;
    @BindView(R.id.ordinary_recent_video_04)
    RelativeLayout recentVideoLayout4;

    @BindView(R.id.ordinary_recent_img_01)
    ImageView recentImage1;
    @BindView(R.id.ordinary_recent_img_02)
    ImageView recentImage2;
    @BindView(R.id.ordinary_recent_img_03)
    ImageView recentImage3;
    @BindView(R.id.ordinary_recent_img_04)
    ImageView recentImage4;

    @BindView(R.id.profile_image)
    ImageView profileImage;
    @BindView(R.id.profile_background)
    ImageView profileBack;

    @BindView(R.id.together_user_name)
    TextView textNick;

    @BindView(R.id.together_user_id)
    TextView textId;

    @BindView(R.id.together_gift_layout)
    View giftLayout;

    /**
     * userIdx comes from the intent, and giftClick uses it to decide whether this member is the
     * signed-in user. userId is passed to the gift screen for other members and stays null when no
     * userId extra arrived.
     */
    long userIdx;
    String userId;

    private void initViews() {

        Intent intent = getIntent();

        // Both extras are needed to build the presenter. finish() only schedules the close, so
        // execution continues into the view setup below.
        if ( (!intent.hasExtra("groupId")) || (!intent.hasExtra("userIdx")) ) {
            finish();
        }
        else {

            this.userIdx = intent.getLongExtra("userIdx", 0);
            this.presenter = new TogetherProfilePresenter(this, this, intent.getIntExtra("groupId", 0), userIdx);
        }

        String profileUrl = null;
        if ( intent.hasExtra("profileUrl") ) {
            profileUrl = intent.getStringExtra("profileUrl");
        }

        // the viewer gets the URL as passed in, before the size type is changed below
        final String originalProfileUrl = profileUrl;
        // The listener is set even when no URL was passed, and in that case the viewer receives
        // null.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileImageViewerActivity.startActivity(TogetherProfileDialog.this, originalProfileUrl);
            }
        });

        if ( !StringUtils.isEmpty(profileUrl) ) {
            // Everything from the last "type=" onward is replaced, so "a.jpg?type=abc&x=1" becomes
            // "a.jpg?type=f260_260" and any parameters after it are dropped. A URL without "type="
            // is loaded unchanged.
            if ( StringUtils.contains(profileUrl, "type=")) {
                String modifyUrl = StringUtils.substringBeforeLast(profileUrl, "type=");
                modifyUrl += "type=f260_260";
                profileUrl = modifyUrl;
            }
            // 프로파일 이미지
            Glide.with(this)
                    .load(profileUrl)
                    .signature(new CacheSignature(this, profileUrl))
                    .transform(new GlideTransforms.CircleCropTransformation(Glide.get(this).getBitmapPool()))
                    .placeholder(R.drawable.autoshare_memberinfo_01)
                    .into(profileImage);

            // 프로파일 이미지의 배경 이미지 블러 처리
            Glide.with(this)
                    .load(profileUrl)
                    .signature(new CacheSignature(this, profileUrl))
                    .transform(new GlideTransforms.BlurTransformation(this, Glide.get(this).getBitmapPool(), 25))
                    .placeholder(R.drawable.autoshare_memberinfo_01)
                    .into(profileBack);
        }
        else {
            // Without a URL only the background is set, to a blurred copy of the placeholder
            // drawable, and profileImage keeps whatever the layout gives it.
            Glide.with(this)
                    .load(R.drawable.autoshare_memberinfo_01)
                    .transform(new GlideTransforms.BlurTransformation(this, Glide.get(this).getBitmapPool(), 25))
                    .into(profileBack);
        }

        if ( intent.hasExtra("userNick") ) {
            String nick = intent.getStringExtra("userNick");
            textNick.setText(nick);
        }
        if ( intent.hasExtra("userId") ) {
            userId = intent.getStringExtra("userId");
            // The ID is shown in parentheses, so "abc" appears as "(abc)".
            textId.setText(String.format("(%s)", userId));
        }
    }

    /**
     * Puts all five values into the extras that initViews reads. groupId and userIdx are always
     * present, so the presenter gets built, while profileUrl, userNick and userId may be null.
     */
    public static void startActivity(Context context, int groupId, long userIdx, String profileUrl, String userNick, String userId) {

        Intent intent = new Intent(context, TogetherProfileDialog.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userIdx", userIdx);
        intent.putExtra("profileUrl", profileUrl);
        intent.putExtra("userNick", userNick);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    protected boolean isDialogStyle() {
        return true;
    }

    @OnClick(R.id.together_profile_close)
    void closeClick() {
        finish();
    }

    /**
     * Each touch is checked against the decor view's hit rectangle before normal dispatch. A point
     * outside it finishes the activity, so tapping past the dialog closes it, and the event is
     * still passed on either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.together_gift_layout)
    void giftClick() {
        // For the signed-in user the gift screen opens without a recipient. For anyone else userId
        // is passed, which is null if no userId extra arrived.
        if ( UserPreferences.getInstance(getBaseContext()).isMe(userIdx) ) { // 본인일때
            GiftUtils.openSendGift(this);
        }
        else {
            GiftUtils.openSendGift(this, userId);
        }
    }

    @Override
    public void hideProgressView() {

    }

    @Override
    public void notifyList() {
        // recent item 업데이트
        int count = presenter.getItemCount();

        // All four slots are refreshed on every notification, so slots past count are hidden
        // rather than left showing earlier items. For example, with count 2, slots 0 and 1 show
        // items and slots 2 and 3 are hidden.
        for (int index = 0; index < 4; index++) {
            updateRecentItem(index, count);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBaseWorkDone() {
        // Loading starts only once the base activity reports its work done, not in onCreate.
        presenter.requestProfileImages();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_profile_dialog);
        setStatusBarColor(Color.TRANSPARENT);
        setVisibleActionbar(false);
        // Binding must come before initViews, because initViews reads the bound views.
        ButterKnife.bind(this);

        initViews();

    }

    @Override
    public void showProgressView() {

    }

    /**
     * Maps a slot index from 0 to 3 to its views, then shows the presenter's item at that index if
     * one exists. index is final because the click listener captures it.
     */
    void updateRecentItem(final int index, final int count) {

        ImageView thumbnail;
        View thumbLayout;
        View videoLayout;
        switch (index) {
            case 0:
                thumbnail = recentImage1;
                thumbLayout = recentLayout1;
                videoLayout = recentVideoLayout1;
                break;
            case 1:
                thumbnail = recentImage2;
                thumbLayout = recentLayout2;
                videoLayout = recentVideoLayout2;
                break;
            case 2:
                thumbnail = recentImage3;
                thumbLayout = recentLayout3;
                videoLayout = recentVideoLayout3;
                break;
            case 3:
                thumbnail = recentImage4;
                thumbLayout = recentLayout4;
                videoLayout = recentVideoLayout4;
                break;
            default:
                thumbnail = recentImage1;
                thumbLayout = recentLayout1;
                videoLayout = recentVideoLayout1;
                break;
        }

        // The slot is shown only while the presenter has an item at this position.
        if ( index < count ) {
            thumbLayout.setVisibility(View.VISIBLE);
            // The size type from getRecycledType goes to the presenter to build the URL, and the
            // same URL is given to CacheSignature.
            ThumbnailType type = ThumbnailType.getRecycledType(this);
            final String url = presenter.getThumbnailUrl(index, type);
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .signature(new CacheSignature(this, url))
                    .into(thumbnail);

            // The listener is replaced on each refresh, and the captured index opens the viewer at
            // this slot's position.
            thumbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TogetherProfileDialog.this.presenter.startViewer(index);
                }
            });

            if ( presenter.getItem(index).isVideo() ) {
                // The video marker is shown for a video item and hidden otherwise, so a slot
                // reused after a refresh does not keep a stale marker.
                videoLayout.setVisibility(View.VISIBLE);
            }
            else {
                videoLayout.setVisibility(View.INVISIBLE);
            }
        }
        else {
            // INVISIBLE rather than GONE keeps the slot's space, so the remaining slots do not
            // shift.
            thumbLayout.setVisibility(View.INVISIBLE);
            videoLayout.setVisibility(View.INVISIBLE);
        }
    }
}
