/*
 * Hosts the navigation drawer content. onCreateView inflates the layout and builds a header, a
 * menu list and a footer, adding the header and footer to the menu list before build attaches its
 * adapter. The public methods forward badge, focus and refresh requests to these areas and do
 * nothing until onCreateView has created them. The data home list can be reloaded through
 * CheckedHomeList, after which the menu is rebuilt.
 */
package com.naver.android.ndrive.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.android.base.log.Logger;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.data.datahome.CheckedHomeList;
import com.naver.android.ndrive.settings.NoticePreference;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.nhn.android.ndrive.R;

public class MenuFragment extends BaseFragment {
    private static final String TAG = "MenuFragment";

    private NDriveNavigationActivity activity;

    private HeaderArea headerArea;
    private MenuArea menuArea;
    private FooterArea footerArea;


    public MenuFragment() {
        Logger.i(TAG, "%s.constructor", getClass().getSimpleName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            // If the host is not an NDriveNavigationActivity, the error is only logged and
            // activity stays null; the areas created in onCreateView then receive null.
            this.activity = (NDriveNavigationActivity) activity;

        } catch (ClassCastException e) {
            Logger.e(TAG, e, e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View menuView = inflater.inflate(R.layout.gnb_menu_fragment, container, false);
        boolean isDataHomeUser = NoticePreference.getInstance(activity).isDataHomeUser();
        headerArea = new HeaderArea(activity, isDataHomeUser);
        footerArea = new FooterArea(activity, isDataHomeUser);
        menuArea = new MenuArea(activity, menuView, isDataHomeUser);
        // The header and footer are added before build sets the adapter; on older platform
        // versions, ListView accepts addHeaderView only before setAdapter.
        menuArea.addHeaderView(headerArea.getView());
        menuArea.addFooterView(footerArea.getView());
        menuArea.build();

        // The footer's storage entry is shown checked when the drawer belongs to StorageActivity.
        if (activity instanceof StorageActivity) {
            footerArea.storage.setChecked(true);
        }
        return menuView;
    }

    public void expandLastGroup() {
        if (menuArea != null) {
            menuArea.expandLastGroup();
        }
    }

    public void setAlarmBadge(int count) {
        if (headerArea != null) {
            headerArea.updateAlarmBadge(count);
        }
    }

    public void setMenuGroupBadge(int groupId, boolean isShow) {
        if (menuArea != null) {
            menuArea.setMenuGroupBadge(groupId, isShow);
        }
    }

    public void setMenuChildBadge(int groupId, int childId, int count) {
        if (menuArea != null) {
            menuArea.setMenuChildBadge(groupId, childId, count);
        }
    }

    public void updateHeaderArea() {
        // getHost() is null while the fragment is not attached, so updates in that state are
        // skipped.
        if (headerArea == null || getHost() == null) {
            return;
        }

        headerArea.update();
    }

    public void updateMenuArea() {
        if (menuArea == null || getHost() == null) {
            return;
        }

        menuArea.update();
    }

    public void requestFocus() {
        if (menuArea != null) {
            menuArea.requestFocus();
        }
    }

    public void clearFocus() {
        if (menuArea != null) {
            menuArea.clearFocus();
        }
    }

    public void refreshDataHomeList(Context context) {

        // On success the whole menu is rebuilt to show the new home list; on failure the current
        // menu stays as it is.
        CheckedHomeList.setDataHomeListInfo(context, new CheckedHomeList.Callback() {
            @Override
            public void onSuccess() {
                if (menuArea != null) {
                    menuArea.update();
                }
            }

            @Override
            public void onFail(int errCode, String message) {

            }
        });
    }
}
