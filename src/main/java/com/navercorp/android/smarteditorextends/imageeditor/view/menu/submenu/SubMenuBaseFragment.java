/*
 * Base for every sub-menu fragment: a factory picks the concrete subclass for a main menu, and
 * shared lifecycle code wires the title, the bottom bar, the cancel and apply buttons, and the
 * system back key. Cancel and back roll the filter back through the sub-menu presenter and then
 * close without applying, while apply closes with apply set. After each resume, the bottom toolbar
 * height goes to the main presenter together with a canvas listener that brackets filtered-image
 * caching.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks;
import com.navercorp.android.smarteditorextends.imageeditor.view.BaseFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilterSubMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicSubMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropSubMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignSubMenuFragment;

public abstract class SubMenuBaseFragment extends BaseFragment implements SubMenuBaseContract.View {
    private boolean closing;
    @Nullable
    private TextView mTitleView;
    @Nullable protected View mBottomBar;
    @Nullable protected View cancelButton;
    @Nullable protected View applyButton;

    /**
     * Must be set through setSubMenuPresenter before back or cancel runs, because onBackPressed
     * uses it with no null check.
     */
    private SubMenuBaseContract.Presenter subMenuPresenter;

    /**
     * Any MainMenu value without its own case gets a LutFilterSubMenuFragment; a null argument
     * throws NullPointerException at the switch.
     */
    public static SubMenuBaseFragment of(MainMenu mainMenu) {
        SubMenuBaseFragment fragment;
        switch (mainMenu) {
            case CROP:
                fragment = new CropSubMenuFragment();
                break;
            case CORRECTION:
                fragment = new CorrectionSubMenuFragment();
                break;
            case MOSAIC:
                fragment = new MosaicSubMenuFragment();
                break;
            case SIGN:
                fragment = new SignSubMenuFragment();
                break;
            default:
                fragment = new LutFilterSubMenuFragment();
        }

        return fragment;
    }

    private void updateBottomHeight(MainPresenter presenter) {
        presenter.updateBottomHeight(getBottomToolbarHeight(), makeCanvasChangedListener(presenter));
    }

    /**
     * Example: an extra height of 20 and a bottom bar measured at 120 give 140. Without a bottom
     * bar, only the extra height is returned. The measured height stays 0 until the bar is laid
     * out.
     */
    public int getBottomToolbarHeight() {
        return (mBottomBar != null) ? (getExtraBottomHeight() + mBottomBar.getMeasuredHeight()) : getExtraBottomHeight();
    }

    @SuppressWarnings("SameReturnValue")
    protected abstract int getExtraBottomHeight();

    public boolean isClosing() {
        return closing;
    }

    /**
     * The cache is started when a canvas bound change begins and released when it ends, so it is
     * held only between the two callbacks.
     */
    @Override
    public RotateCropView.OnCanvasBoundChangedListener makeCanvasChangedListener(MainPresenter presenter) {
        return new RotateCropView.OnCanvasBoundChangedListener() {
            @Override
            public void onCanvasBoundChangedStart() {
                presenter.startFilteredImageCache();
            }

            @Override
            public void onCanvasBoundChangedEnd() {
                presenter.releaseFilteredImageCache();

            }
        };
    }

    /**
     * Closes with true, and unlike onBackPressed it does not roll the filter back.
     */
    public void onApply() {
        closing = true;
        doTaskWithMainPresenter(mainPresenter -> {
            mainPresenter.closeSubMenu(true);
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Using the fragment as lifecycle owner ties the callback to it, so back reaches this
        // fragment only while it is started, and the callback is removed on destroy.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });
    }

    /**
     * The back key and the cancel button share this path: the filter is rolled back first, then
     * the sub-menu is closed with false.
     */
    public void onBackPressed() {
        closing = true;
        subMenuPresenter.rollbackFilter();
        getMainPresenter().closeSubMenu(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView() != null) {
            // Posting defers the height update to a later UI-thread turn, which gives layout a
            // chance to measure mBottomBar; its measured height is 0 before then.
            getView().post(() -> {
                doTaskWithMainPresenter(mainPresenter -> {
                    updateBottomHeight(mainPresenter);
                });
            });
        }
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closing = false;
        // fade-in
        view.setAlpha(0f);
        view.animate().setDuration(300).alpha(1f);

        // Each of these views is optional. A layout that lacks one leaves its field null and gets
        // no title, bottom bar height or click listener for it.
        mTitleView = view.findViewById(R.id.tv_title);
        mBottomBar = view.findViewById(R.id.bottom_bar);
        cancelButton = view.findViewById(R.id.cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this::onCancelClicked);
        }
        applyButton = view.findViewById(R.id.apply);
        if (applyButton != null) {
            applyButton.setOnClickListener(this::onApplyClicked);
        }
    }

    /**
     * Logs the cancel event for the currently opened menu, then follows the same path as the back
     * key.
     */
    private void onCancelClicked(android.view.View v) {
        doTaskWithMainPresenter(mainPresenter -> {
            NClicks.broadcastMenuCancel(getContext(), mainPresenter.getOpenedMenu());
        });
        onBackPressed();
    }

    private void onApplyClicked(android.view.View v) {
        doTaskWithMainPresenter(mainPresenter -> {
            NClicks.broadcastMenuOk(getContext(), mainPresenter.getOpenedMenu());
        });
        onApply();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        if (mTitleView != null) {
            mTitleView.setText(resId);
        }
    }

    @Override
    public void setSubMenuPresenter(SubMenuBaseContract.Presenter presenter) {
        this.subMenuPresenter = presenter;
    }
}
