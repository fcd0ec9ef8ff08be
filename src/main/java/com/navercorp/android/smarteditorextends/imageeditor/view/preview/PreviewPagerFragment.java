/*
 * Hosts the swipeable preview of all images: a LockableViewPager whose adapter makes one
 * PreviewFragment per image, with the count taken from the main presenter. Page selection and
 * scroll state go to the main presenter, and a tap toggles the app bar and submenu. Swiping is
 * allowed only while no main menu is open. The starting page arrives through the fragment
 * arguments that create sets.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.BaseFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.LockableViewPager;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

public class PreviewPagerFragment extends BaseFragment {

    private static final String INITIAL_PAGE_NUMBER_KEY = "InitialPageNumber";

    /**
     * Puts the starting page in the argument bundle rather than in a field, so it is still there
     * when the system recreates the fragment.
     */
    public static PreviewPagerFragment create(int initialPageNumber) {
        PreviewPagerFragment fragment = new PreviewPagerFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(INITIAL_PAGE_NUMBER_KEY, initialPageNumber);
        fragment.setArguments(arguments);

        return fragment;
    }

    private LockableViewPager viewPager;
    private int initialPageNumber = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Falls back to the first page when there are no arguments or no key.
            initialPageNumber = getArguments().getInt(INITIAL_PAGE_NUMBER_KEY, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a LockableViewPager, or this cast throws.
        viewPager = (LockableViewPager) inflater.inflate(R.layout.preview_pager_fragment, container, false);
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        // Releases the destroyed view; onMenuChanged uses it, so it may be called only while the
        // view exists.
        viewPager = null;
        super.onDestroyView();
    }

    public void onMenuChanged(MainMenu menu) {
        // Locks swiping whenever any menu other than CLOSED is shown, so gestures made while a
        // menu is open do not change pages.
        viewPager.setScrollable(MainMenu.CLOSED == menu);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a main presenter nothing is wired up and no adapter is set, so the pager stays
        // empty.
        if (getMainPresenter() == null) {
            return;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                getMainPresenter().setCurrentPageNum(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                getMainPresenter().setScrolling(state);
            }
        });

        viewPager.setAdapter(new PreviewAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(initialPageNumber);
        // Reported directly because the pager does not call onPageSelected when the item is
        // unchanged, as with page 0.
        getMainPresenter().setCurrentPageNum(initialPageNumber);
        viewPager.setScrollable(true);
        viewPager.setOnTapGestureEventListener(this::onTapGesture);

    }

    private void onTapGesture(MotionEvent event) {
        getMainPresenter().toggleAppbarAndSubMenu();
    }

    private class PreviewAdapter extends FragmentStatePagerAdapter {

        PreviewAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // With no main presenter the count is 0, which gives an empty pager.
            if (getMainPresenter() != null) {
                return getMainPresenter().getImageCount();
            }

            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh PreviewFragment with its position in the arguments; a state
            // adapter may destroy off-screen pages and ask for them again.
            Fragment fragment = new PreviewFragment();
            Bundle args = new Bundle();
            args.putInt("image.position", position);
            fragment.setArguments(args);
            return fragment;
        }

    }

}
