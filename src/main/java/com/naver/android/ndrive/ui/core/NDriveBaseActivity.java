package com.naver.android.ndrive.ui.core;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.data.UserInfoViewModel;

import com.naver.android.ndrive.ui.dialog.DialogCallbacks;
import com.naver.android.ndrive.ui.dialog.DialogHandler;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.transfer.UploadBottomSheetDialogFragment;
import com.nhn.android.ndrive.R;
import com.rennedex.mybox.base.login.NaverLogin;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

/**
 * 앱 화면 액티비티의 기본 액티비티.
 * 에러 다이얼로그/토스트, CommonDialog, 액션바, 보이는 프래그먼트 tag 와 기본 작업(로그인) 완료 알림을 맡는다.
 */
public abstract class NDriveBaseActivity extends BaseActivity implements DialogHandler, DialogCallbacks {

    private static final long EDIT_MODE_ANIMATION_MILLIS = 200L;

    private String userVisibleFragmentTag;

    /**
     * Subscriptions that live as long as the screen; disposed in onDestroy.
     */
    protected final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Set by a screen that reloads itself once the base work is done.
     */
    protected boolean restarted;

    private UserInfoViewModel userInfoViewModel;

    /**
     * The user and quota requests shared by the screens that refresh the signed-in user, scoped to
     * this activity.
     */
    protected UserInfoViewModel getUserInfoViewModel() {
        if (userInfoViewModel == null) {
            userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        }
        return userInfoViewModel;
    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * Runs after the subclass's onCreate, so its views exist when the base work hooks are called.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        registerCookieUpdateListener();
        if (isBaseWorkDone()) {
            onBaseWorkDone();
        } else {
            onBaseWorkFailed();
        }
    }

    /**
     * The base work is done once a user is signed in.
     */
    public boolean isBaseWorkDone() {
        return StringUtils.isNotEmpty(NaverLogin.getLoginId());
    }

    /**
     * Where a screen registers the results it waits for (the vault password result ...); called
     * once from onPostCreate. The base registers none.
     */
    protected void registerCookieUpdateListener() {
        Timber.d("%s.registerCookieUpdateListener()", getClass().getSimpleName());
    }

    /**
     * The fragment the screen shows now; a screen with pages or a container returns its own.
     */
    @Nullable
    public Fragment getCurrentFragment() {
        return getUserVisibleFragment();
    }

    public String getUserVisibleFragmentTag() {
        return userVisibleFragmentTag;
    }

    public void setUserVisibleFragmentTag(String tag) {
        Timber.d("%s.setUserVisibleFragmentTag(%s)", getClass().getSimpleName(), tag);
        this.userVisibleFragmentTag = tag;
    }

    @Nullable
    public Fragment getUserVisibleFragment() {
        if (userVisibleFragmentTag == null) {
            return null;
        }
        return getSupportFragmentManager().findFragmentByTag(userVisibleFragmentTag);
    }

    /**
     * Sets the view and, when the layout holds a toolbar and the window has no action bar yet,
     * makes it the support action bar.
     */
    public void setContentViewWithToolbar(View view) {
        setContentView(view);

        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) toolbar);
        }
    }

    public void setVisibleActionbar(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    public void showErrorDialog(ErrorDialogHelper.ServerType serverType, int errorCode, String errorMessage) {
        DialogHelper.showErrorDialog(this, serverType, errorCode, errorMessage);
    }

    public void showErrorDialog(ErrorDialogHelper.ServerType serverType, Object result) {
        DialogHelper.showErrorDialog(this, serverType, result);
    }

    public void showErrorDialog(ErrorDialogHelper.ServerType serverType, Object result, int httpStatusCode) {
        DialogHelper.showErrorDialog(this, serverType, result, httpStatusCode);
    }

    public DialogType showErrorToast(ErrorDialogHelper.ServerType serverType, int errorCode) {
        return DialogHelper.showErrorToast(serverType, errorCode);
    }

    /**
     * Shows the toast only for a known error; an unknown one is returned to the caller, which
     * handles it (mostly with a dialog).
     */
    public DialogType showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType serverType, int errorCode) {
        DialogType dialogType = ErrorDialogHelper.getErrorDialogType(serverType, errorCode);
        if (dialogType == DialogType.UnknownError) {
            return dialogType;
        }
        return showErrorToast(serverType, errorCode);
    }

    @Override
    public void showDialog(@NonNull DialogType dialogType, @NonNull String... messageArgs) {
        DialogHelper.showDialog(this, dialogType, messageArgs);
    }

    public void showDialogWithTitleArgs(DialogType dialogType, String... titleArgs) {
        DialogHelper.showDialogWithTitleArgs(this, dialogType, titleArgs);
    }

    @Override
    public void onDialogClick(DialogType dialogType, int buttonType) {
        Timber.d("%s.onDialogClick() type=%s", getClass().getSimpleName(), dialogType);
    }

    @Override
    public void onDialogCancel(DialogType dialogType) {
        Timber.d("%s.onDialogCancel() type=%s", getClass().getSimpleName(), dialogType);
    }

    public boolean isShowUploadBottomSheetDialog() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UploadBottomSheetDialogFragment && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }

    public void showUploadBottomSheetDialog() {
        if (isFinishing() || isDestroyed() || isShowUploadBottomSheetDialog()) {
            return;
        }
        UploadBottomSheetDialogFragment.show(getSupportFragmentManager(), new Bundle());
    }

    /**
     * Shows the edit mode layout sliding up from below its own height.
     */
    public void animateEditModeLayout(View editModeLayout) {
        if (editModeLayout == null) {
            return;
        }
        editModeLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, editModeLayout.getHeight(), 0);
        animation.setDuration(EDIT_MODE_ANIMATION_MILLIS);
        editModeLayout.startAnimation(animation);
    }
}
