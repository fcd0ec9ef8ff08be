/*
 * Toolbar fragment that shows only the features listed by the main presenter, chained left to
 * right in list order through a ConstraintSet. It wires each shown item's click to the presenter's
 * onMenuSelected with the matching MainMenu, plus a tracking broadcast. Layout setup runs once, in
 * onViewCreated. With no presenter, or a null or empty feature list, the layout stays as inflated.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature;
import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks;
import com.navercorp.android.smarteditorextends.imageeditor.view.BaseFragment;

import java.util.List;

public class MainMenuFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toolbar_menu_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getMainPresenter() != null) {
            updateMenuLayout(getMainPresenter().getFeatures());
        }
    }

    private void updateMenuLayout(List<ImageEditorFeature> features) {
        if(features == null || features.isEmpty()) {
            return;
        }

        // Cloning keeps the XML constraints and visibility of unlisted views. Edits take effect
        // only when applyTo runs.
        ConstraintLayout layout = requireView().findViewById(R.id.pe_menu_layout);
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);

        for(int i = 0; i < features.size(); i++) {
            ImageEditorFeature feature = features.get(i);

            set.setVisibility(feature.getViewId(), View.VISIBLE);
            // Example for [FILTER, CROP, SIGN]: FILTER starts at the parent and ends at CROP; CROP
            // sits between FILTER and SIGN; SIGN ends at the parent. These two-way links form a
            // chain, and its style is read from the head, so it is set on the first item. A single
            // feature links both ends to the parent.
            if(i == 0) {
                set.setHorizontalChainStyle(feature.getViewId(), ConstraintSet.CHAIN_SPREAD);
                set.connect(feature.getViewId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            }
            else {
                set.connect(feature.getViewId(), ConstraintSet.START, features.get(i-1).getViewId(), ConstraintSet.END);
            }

            if(i == features.size() - 1) {
                set.connect(feature.getViewId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            }
            else {
                set.connect(feature.getViewId(), ConstraintSet.END, features.get(i+1).getViewId(), ConstraintSet.START);
            }

            // Click listeners go on the views directly, because a ConstraintSet carries only
            // layout.
            setMenuItemClick(feature.getViewId());
        }

        set.applyTo(layout);
    }

    private void setMenuItemClick(@IdRes int viewId) {
        // The lambda captures viewId so the handler knows which item was tapped.
        requireView().findViewById(viewId).setOnClickListener(v -> onMenuItemClicked(viewId, v));
    }

    /**
     * Maps view ids to menus, with ADJUST sending CORRECTION. Any other id does nothing, so
     * HISTORY and CLOSED are never sent from here. Each branch passes its own fixed tracking code
     * after requesting the presenter task.
     */
    private void onMenuItemClicked(int viewId, View v) {
        if(viewId == ImageEditorFeature.FILTER.getViewId()) {
            doTaskWithMainPresenter(mainPresenter -> mainPresenter.onMenuSelected(MainMenu.FILTER));
            NClicks.broadcastNclicks(getContext(), "3ie.filter");
        } else if(viewId == ImageEditorFeature.CROP.getViewId()) {
            doTaskWithMainPresenter(mainPresenter -> mainPresenter.onMenuSelected(MainMenu.CROP));
            NClicks.broadcastNclicks(getContext(), "3ie.crop");
        } else if(viewId == ImageEditorFeature.ADJUST.getViewId()) {
            doTaskWithMainPresenter(mainPresenter -> mainPresenter.onMenuSelected(MainMenu.CORRECTION));
            NClicks.broadcastNclicks(getContext(), "3ie.revision");
        } else if(viewId == ImageEditorFeature.MOSAIC.getViewId()) {
            doTaskWithMainPresenter(mainPresenter -> mainPresenter.onMenuSelected(MainMenu.MOSAIC));
            NClicks.broadcastNclicks(getContext(), "3ie.mosaic");
        } else if(viewId == ImageEditorFeature.SIGN.getViewId()) {
            doTaskWithMainPresenter(mainPresenter -> mainPresenter.onMenuSelected(MainMenu.SIGN));
            NClicks.broadcastNclicks(getContext(), "3ie.sign");
        }
    }
}
