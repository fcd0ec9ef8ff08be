/*
 * Base fragment that logs each lifecycle callback under the concrete subclass name and registers
 * that name with AceHelper.site on create. It reports its tag to its NDriveBaseActivity as the
 * fragment the user is seeing. Helpers for progress, toasts, errors, edit-menu height and badge
 * reset pass through to the hosting activity only when it has the matching type, and otherwise do
 * nothing. showDialog replaces any earlier CommonDialog found under CommonDialog.TAG, so repeated
 * calls don't stack dialogs. isBaseWorkDone lets subclasses check that the CMS domain and a login
 * id are in place.
 */
package com.naver.android.ndrive.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogCallbacks;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.NdriveHeaderTransformer;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.Options;
import com.naver.android.stats.ace.AceHelper;

import org.apache.commons.lang3.StringUtils;

public class NDriveBaseFragment extends Fragment implements DialogCallbacks {
    private static final String TAG = NDriveBaseFragment.class.getSimpleName();

    public NDriveBaseFragment() {
        // Runs before attachment, so getActivity() is still null here and only the class name can
        // be logged.
        NLog.i(TAG, "%s.constructor", getClass().getSimpleName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        NLog.i(TAG, "%s.onAttach()", getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NLog.i(TAG, "%s.onCreate()", getClass().getSimpleName());

        // Each subclass reports its own simple class name as the current site, and does so again
        // whenever the fragment is created anew after recreation.
        AceHelper.site(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NLog.i(TAG, "%s.onCreateView()", getClass().getSimpleName());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before the fragment is attached. The null check on the activity
        // below covers that case.
        super.setUserVisibleHint(isVisibleToUser);

        try {
            NLog.i(TAG, "%s.setUserVisibleHint(), Tag == %s, isVisibleToUser == %s", getClass().getSimpleName(), getTag(), isVisibleToUser);

            // update visible fragment
            NDriveBaseActivity activity = (NDriveBaseActivity) getActivity();
            // Becoming visible publishes this tag, and becoming invisible sets it to null without
            // checking whose tag is stored. The order of the hide and show calls therefore decides
            // which tag remains.
            if (activity != null) {
                if (isVisibleToUser) {
                    activity.setUserVisibleFragmentTag(getTag());
                } else {
                    activity.setUserVisibleFragmentTag(null);
                }
            }
        } catch (ClassCastException e) {
            // A host that is not an NDriveBaseActivity is rethrown with a clearer message, so this
            // callback fails loudly under any other host type.
            throw new ClassCastException("activity must implement NDriveBaseActivity");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NLog.i(TAG, "%s.onActivityCreated()", getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();

        NLog.i(TAG, "%s.onStart()", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        NLog.i(TAG, "%s.onResume()", getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        NLog.i(TAG, "%s.onHiddenChanged() == %s", getClass().getSimpleName(), hidden);

        // Only showing updates the tag here; hiding leaves it untouched, unlike
        // setUserVisibleHint, which clears it.
        if (!hidden) {
            // Any failure, whether a wrong host type or a null activity causing a
            // NullPointerException, is logged rather than thrown.
            try {
                NDriveBaseActivity activity = (NDriveBaseActivity) getActivity();
                activity.setUserVisibleFragmentTag(getTag());

            } catch (Exception e) {
                NLog.e(TAG, e, e.toString());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        NLog.i(TAG, "%s.onPause()", getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();

        NLog.i(TAG, "%s.onStop()", getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        NLog.i(TAG, "%s.onDestroyView()", getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NLog.i(TAG, "%s.onDestroy()", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        NLog.i(TAG, "%s.onDetach()", getClass().getSimpleName());
    }

    /**
     * NDrive의 필수 workspace 처리가 끝난 경우 호출
     */
    public void onBaseWorkDone() {
        // The base version only logs.
        NLog.i(TAG, "%s.onBaseWorkDone()", getClass().getSimpleName());
    }

    protected void showDialog(DialogType dialog, String... args) {
        NLog.d(TAG, "showDialog(%s)", dialog);

        // This is the manager the fragment itself belongs to, so the dialog is added alongside
        // this fragment rather than as its child.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // 이전 다이얼로그가 있으면 제거하여 중복 표시되지 않도록 한다.
        Fragment prevFragment = fm.findFragmentByTag(CommonDialog.TAG);
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }

        DialogFragment fragment = CommonDialog.newInstance(dialog, args);
        // Added with no container view, so the DialogFragment shows as its own window.
        transaction.add(fragment, CommonDialog.TAG);

        // Allowing state loss lets this run after the host has saved its state instead of
        // throwing. The dialog may then be missing if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDialogClick(DialogType dialog, int requestCode) {

    }

    @Override
    public void onDialogCancel(DialogType dialog) {

    }

    /**
     * 단순한 progress UI를 표시.
     */
    protected void showProgress(boolean cancelable) {
        // When the fragment is detached, getActivity() is null and the instanceof test fails, so
        // nothing is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(cancelable);
        }
    }

    /**
     * 단순한 progress UI를 감춘다.
     */
    protected void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    protected boolean showShortToast(String message) {
        boolean isShow = false;
        // Returns false without showing anything when detached, so callers can tell whether the
        // message was shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            isShow = true;
        }

        return isShow;
    }

    protected DialogType showErrorToast(ErrorDialogHelper.ServerType type, int errorCode) {
        // Without an NDriveBaseActivity host nothing is shown, and DialogType.UnknownError is
        // returned so callers still get a value.
        if (getActivity() instanceof NDriveBaseActivity) {
            return ((NDriveBaseActivity) getActivity()).showErrorToast(type, errorCode);
        }
        return DialogType.UnknownError;
    }

    protected void showErrorDialog(ErrorDialogHelper.ServerType type, Object data) {
        if (getActivity() instanceof NDriveBaseActivity) {
            ((NDriveBaseActivity) getActivity()).showErrorDialog(type, data);
        }
    }

    protected void showErrorDialog(ErrorDialogHelper.ServerType type, Object data, int tag) {
        if (getActivity() instanceof NDriveBaseActivity) {
            ((NDriveBaseActivity) getActivity()).showErrorDialog(type, data, tag);
        }
    }

    /**
     * 편집 메뉴 사용시 대상 뷰의 높이를 토글하도록 Activity에 위임한다.
     */
    protected void toggleHeightForEditMenu(View view){
        if (getActivity() instanceof NDriveBaseActivity) {
            ((NDriveBaseActivity) getActivity()).toggleHeightForEditMenu(view);
        }
    }

    /**
     * Pull-to-refresh 옵션을 생성한다
     */
    protected Options getPullToRefreshOptions() {
        // A new Options object is built on each call, so callers never share one instance.
        return Options.create().scrollDistance(0.5f).headerLayout(R.layout.smooth_progressbar_header).headerTransformer(new NdriveHeaderTransformer()).build();
    }

    /**
     * 기본으로 필요한 데이터가 완벽하게 있는지 체크한다.
     *
     * @return true면 문제없음. false면 부족하거나 이상이 있습니다.
     */
    protected boolean isBaseWorkDone() {
        String loginId = LoginManager.getInstance().getLoginId();
        // Both must hold: if UrlConstants has no CMS domain yet, or the login id is null or empty,
        // the result is false.
        return UrlConstants.isCmsDomainSet() && StringUtils.isNotEmpty(loginId);
    }

    /**
     * 앨범 메뉴가 있는 경우 뱃지 카운트를 리셋한다.
     */
    protected void resetPhotoBadgeCount() {
        // Only an NDriveSlideMenuActivity host has the album badge; any other host is left alone.
        if (getActivity() instanceof NDriveSlideMenuActivity) {
            ((NDriveSlideMenuActivity) getActivity()).resetAlbumBadgeCount();
        }
    }
}
