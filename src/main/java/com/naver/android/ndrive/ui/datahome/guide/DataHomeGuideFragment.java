/*
 * Renders one page of the guide: it inflates the layout for its page index, fills two subtitles
 * from HTML-formatted strings and binds a Lottie view whose progress the activity drives. The
 * activity attaches getAnimationListener to its shared animator, and that listener copies each
 * animated value into the view's progress. The activity uses isAnimationDone to decide whether a
 * page plays and resetAnimation to put a page it leaves on its final frame. The page index comes
 * from the arguments when present, otherwise from init.
 */
package com.naver.android.ndrive.ui.datahome.guide;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.nhn.android.ndrive.R;

public class DataHomeGuideFragment extends Fragment {

    private static final String TAG = DataHomeGuideFragment.class.getSimpleName();
    private static final String ARG_PAGE = "page";

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.subtitle1)
    TextView subTitle1;
    @BindView(R.id.subtitle2)
    TextView subTitle2;

    private int page;
    /**
     * Indexed by page, so page must be 0 to 2 when the view is created.
     */
    private int[] layoutIds = new int[] {
            R.layout.datahome_guide_about_fragment,
            R.layout.datahome_guide_search_fragment,
            R.layout.datahome_guide_nametag_fragment,
    };

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The null check covers updates that arrive before the view is bound.
            if (animationView != null) {
                // The cast holds because the activity builds its animator with ofFloat, so values
                // run from 0 to 1 as floats.
                animationView.setProgress((float) animation.getAnimatedValue());
            }
        }
    };

    /**
     * page is set here and also kept in the arguments, so a fragment recreated by the framework
     * through the no-arg constructor keeps its page.
     */
    public static DataHomeGuideFragment newInstance(DataHomeGuideActivity activity, int page) {
        DataHomeGuideFragment fragment = new DataHomeGuideFragment();
        fragment.init(page);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    public ValueAnimator.AnimatorUpdateListener getAnimationListener() {
        return animatorUpdateListener;
    }

    public void init(int page) {
        this.page = page;
    }

    public boolean isAnimationDone() {
        // False while the view is unbound or while progress is exactly 0; a view reset to progress
        // 1 counts as done.
        return animationView != null && animationView.getProgress() > 0.f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to the page set by init when the argument is missing.
            page = getArguments().getInt(ARG_PAGE, page);
        }
        View view = inflater.inflate(layoutIds[page], container, false);
        ButterKnife.bind(this, view);

        int subtitle1Id = 0;
        int subTitle2Id = 0;

        switch (page) {
            case 0:
                subtitle1Id = R.string.datahome_guide_about_subtitle1;
                subTitle2Id = R.string.datahome_guide_about_subtitle2;
                break;
            case 1:
                subtitle1Id = R.string.datahome_guide_search_subtitle1;
                subTitle2Id = R.string.datahome_guide_search_subtitle2;
                break;
            case 2:
                subtitle1Id = R.string.datahome_guide_nametag_subtitle1;
                subTitle2Id = R.string.datahome_guide_nametag_subtitle2;
                break;
        }
        // fromHtml turns markup in the string resources into styled text instead of showing the
        // tags.
        subTitle1.setText(Html.fromHtml(getString(subtitle1Id)));
        subTitle2.setText(Html.fromHtml(getString(subTitle2Id)));

        return view;
    }

    public void resetAnimation() {
        if (animationView != null) {
            // Pausing stops any playback the view runs by itself; progress 1 then shows the last
            // frame.
            animationView.pauseAnimation();
            animationView.setProgress(1.f);
        }
    }

}
