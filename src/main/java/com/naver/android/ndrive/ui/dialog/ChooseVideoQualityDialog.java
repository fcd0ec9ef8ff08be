/*
 * Offers normal or high video quality for one item. On a tap it dismisses itself, hands the item
 * to MediaPlayerHelper.onSelectNaverMediaPlayer with 405 for normal or 404 for high, and logs an
 * nClick event. One constructor stores a PropStat under "item", and the other stores a
 * ToPlayMediaPlayerInfo built from a CollageItem under togetherItemKey. Both also put the value in
 * the arguments, so onCreateView can reload whichever field is missing after recreation. When both
 * values are set, the PropStat is used. Closing only dismisses, and each view creation shows the
 * mobile-network toast.
 */
package com.naver.android.ndrive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.android.base.BaseActivityContext;
import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.PropStatConverter;
import com.naver.android.ndrive.data.model.ToPlayMediaPlayerInfo;
import com.naver.android.ndrive.data.model.photo.PhotoMomentImage;
import com.naver.android.ndrive.data.model.together.TogetherContent;
import com.naver.android.ndrive.data.model.together.TogetherMomentContent;
import com.naver.android.ndrive.helper.MediaPlayerHelper;
import com.naver.android.ndrive.ui.widget.collageview.CollageItem;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

public class ChooseVideoQualityDialog extends RetainableDialogFragment {

    public static final String TAG = ChooseVideoQualityDialog.class.getSimpleName();

    /**
     * Argument and state key for the ToPlayMediaPlayerInfo; the PropStat uses the literal "item"
     * key instead.
     */
    private static String togetherItemKey = "together_item";

    private View closeButton;

    private View normalQualityButton;

    private View highQualityButton;

    private PropStat propStat;

    private ToPlayMediaPlayerInfo mediaPlayerInfo;

    public ChooseVideoQualityDialog() {}

    /**
     * The PropStat goes into the arguments as well as the field, so it survives recreation through
     * the empty constructor.
     */
    public ChooseVideoQualityDialog(PropStat propStat) {
        this.propStat = propStat;
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", propStat);
        setArguments(bundle);
    }

    public ChooseVideoQualityDialog(CollageItem item) {
        // A null item leaves both fields and the arguments unset, so the quality buttons then
        // dismiss and log without starting playback; newInstance(CollageItem) returns null before
        // reaching this.
        if (item == null) {
            return;
        }

        Bundle bundle = new Bundle();

        // Zero ids and a null path remain for CollageItem types other than the three handled
        // below, and a PhotoMomentImage supplies only its path.
        long contentId = 0;
        int groupId = 0;
        String path = null;

        if (item instanceof PhotoMomentImage) {
            PhotoMomentImage photo = ((PhotoMomentImage) item);
            path = photo.getHref();
        } else if (item instanceof TogetherContent) {
            TogetherContent dataMap = (TogetherContent) item;
            contentId = dataMap.getContentId();
            groupId = dataMap.getGroupId();
            path = dataMap.getHref();
        } else if (item instanceof TogetherMomentContent) {
            TogetherMomentContent photoMomentDataMap = (TogetherMomentContent) item;
            contentId = photoMomentDataMap.getContentId();
            groupId = photoMomentDataMap.getGroupId();
            path = photoMomentDataMap.getHref();
        }

        // The last argument is true only for landscape items: 1920x1080 gives true, while
        // 1080x1080 gives false because equal sides do not count.
        mediaPlayerInfo = new ToPlayMediaPlayerInfo(PropStatConverter.toPropStat(item), contentId,  groupId, path, item.getWidth() > item.getHeight());

        bundle.putParcelable(togetherItemKey, mediaPlayerInfo);
        setArguments(bundle);
    }

    /**
     * Unlike the CollageItem overload, this does not check for null; a null stat stores null under
     * "item", so propStat stays null and no playback starts.
     */
    public static ChooseVideoQualityDialog newInstance(com.naver.android.ndrive.data.model.PropStat stat) {
        return new ChooseVideoQualityDialog(stat);
    }

    public static ChooseVideoQualityDialog newInstance(CollageItem item) {
        if (item == null) {
            return null;
        }
        return new ChooseVideoQualityDialog(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
        AceStats.site(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores from the saved state, then from getArguments(), and only fills fields still
        // null, so values set by the constructor win.
        if (savedInstanceState != null) {
            if (propStat == null && savedInstanceState.containsKey("item")) {
                propStat = savedInstanceState.getParcelable("item");
            }
            if (mediaPlayerInfo == null && savedInstanceState.containsKey(togetherItemKey)) {
                mediaPlayerInfo = savedInstanceState.getParcelable(togetherItemKey);
            }
        }
        Bundle args = getArguments();
        if (args != null) {
            if (propStat == null && args.containsKey("item")) {
                propStat = args.getParcelable("item");
            }
            if (mediaPlayerInfo == null && args.containsKey(togetherItemKey)) {
                mediaPlayerInfo = args.getParcelable(togetherItemKey);
            }
        }

        View view = inflater.inflate(R.layout.choose_video_quality_dialog, container, false);
        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        normalQualityButton = view.findViewById(R.id.normal_quality);
        normalQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then starts playback; propStat is checked before
                // mediaPlayerInfo, and if neither is set only the log call below runs.
                dismiss();
                if (propStat != null) {
                    MediaPlayerHelper.onSelectNaverMediaPlayer(getActivity(), propStat, 405);
                } else if (mediaPlayerInfo != null) {
                    MediaPlayerHelper.onSelectNaverMediaPlayer(getActivity(), mediaPlayerInfo, 405);
                }
                // Logged whether or not playback was started.
                AceStats.nClick(ChooseVideoQualityDialog.class.getSimpleName(), "mps", "navermedia", null);
            }
        });

        highQualityButton = view.findViewById(R.id.high_quality);
        highQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the normal-quality button, but it passes 404 and logs "nmphd".
                dismiss();
                if (propStat != null) {
                    MediaPlayerHelper.onSelectNaverMediaPlayer(getActivity(), propStat, 404);
                } else if (mediaPlayerInfo != null) {
                    MediaPlayerHelper.onSelectNaverMediaPlayer(getActivity(), mediaPlayerInfo, 404);
                }
                AceStats.nClick(ChooseVideoQualityDialog.class.getSimpleName(), "mps", "nmphd", null);
            }
        });

        // Casts the host activity to BaseActivityContext, so showing this dialog from any other
        // activity type throws ClassCastException here.
        ToastHelper.showShortToast((BaseActivityContext) getActivity(), getString(R.string.settings_mobile_network_desc));

        return view;
    }
}
