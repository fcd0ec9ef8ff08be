/*
 * Displays one special-moment page in the moment home list: a cover thumbnail and a title read
 * from the arguments bundle. A click opens FlashbackDetailActivity for that album with request
 * code 3021. With no arguments, only the loading image is shown, centered inside. A null or empty
 * album name is replaced by the start date formatted as yyyy.MM.dd.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.nhn.android.ndrive.R;

import shared.lib.core.app.stats.ActionGroup;
import shared.lib.core.app.stats.ActionType;
import shared.lib.core.app.stats.EventLogger;
import shared.lib.core.app.stats.ScreenType;
import shared.lib.core.app.image.target.ThumbnailCache;
import shared.lib.core.app.util.DateParser;
import shared.lib.core.base.internal.lang.common.util.math.NumberUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 모멘트 홈 리스트에서 스페셜모멘트 아이템
 */
public class FlashbackPagerFragment extends Fragment {
    @BindView(R.id.special_moment_image)
    ImageView titleImage;
    @BindView(R.id.special_moment_title)
    TextView titleText;

    private long albumId;
    private String albumName;
    private String coverImageId;
    private String startDate;


    /**
     * A key that is not in the bundle leaves its string field null and albumId at 0.
     */
    private void readArguments(Bundle arguments) {
        albumName = arguments.getString("flashback_album_name");
        albumId = arguments.getLong("flashback_album_id");
        coverImageId = arguments.getString("flashback_cover_image_id");
        startDate = arguments.getString("flashback_start_date");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.flashback_item, container, false);
        // Views must be bound before bindContent writes the title and image into them.
        ButterKnife.bind(this, layout);

        Bundle arguments = getArguments();
        if (arguments != null) {
            readArguments(arguments);
            bindContent();

        } else {
            titleImage.setImageResource(R.drawable.img_loading_photo_thum);
            titleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        return layout;
    }

    @OnClick(R.id.special_moment_item)
    void onFlashbackClicked() {
        EventLogger.event(ScreenType.MOMENT, ActionGroup.NOR, ActionType.VIEW_MEMORIES);
        // Passes the start date and album id read from the arguments, so the detail screen can
        // build its title and photo source.
        FlashbackDetailActivity.startActivity(getActivity(), startDate, albumId, 3021);
    }

    private void bindContent() {
        // title
        if (albumName == null || albumName.length() <= 0) {
            // Example: a start date of "20190305" becomes the title "2019.03.05".
            albumName = formatDate(startDate);
        }
        titleText.setText(albumName);

        // image
        Uri uri = ImageUrlBuilder.buildPhotoUrl(NumberUtils2.toLong(coverImageId), "", "", ThumbnailType.TYPE_SCHEME_600);

        // The same drawable is used while loading and on failure; the image is loaded through the
        // ThumbnailCache target wrapping the view, not straight into the ImageView.
        Glide.with(getActivity()).load(uri)
                .placeholder(R.drawable.img_loading_photo_thum)
                .centerCrop()
                .error(R.drawable.img_loading_photo_thum)
                .into(ThumbnailCache.get(titleImage));
    }

    private String formatDate(String dateText) {
        Date date = DateParser.parseDate(dateText, Locale.KOREA, "yyyyMMdd");
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }
}
