/*
 * Base fragment that hands progress spinners, error dialogs, toasts and the upload sheet to its
 * host activity, and does nothing when the host is not a BaseActivity or NDriveBaseActivity. A
 * request to show progress is posted on a main-looper handler and runs 100 ms later. A
 * hideProgress call within that window cancels the post, so short work never shows a spinner. The
 * fragment also reports its own tag to the host as the user-visible fragment, through
 * setUserVisibleHint, onActivityCreated and onHiddenChanged. It raises a one-shot reload flag in
 * onStop and clears its Rx subscriptions when the view is destroyed.
 */
package com.naver.android.ndrive.ui.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogCallbacks;
import com.naver.android.ndrive.ui.dialog.DialogHandler;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType;
import com.naver.android.ndrive.utils.ToastUtils;
import com.nhn.android.ndrive.R;
import com.rennedex.mybox.base.login.NaverLogin;

import io.reactivex.disposables.CompositeDisposable;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class NDriveBaseFragment extends Fragment implements DialogHandler, DialogCallbacks {

	/**
	 * Set by setUserVisibleHint when the fragment becomes visible before it has an activity, so
	 * that onActivityCreated can run the tag sync later.
	 */
	protected boolean needsVisibleTagSync = false;
	/**
	 * Cleared rather than disposed in onDestroyView, so the same container can take subscriptions
	 * again after the view is recreated.
	 */
	protected CompositeDisposable disposables = new CompositeDisposable();

	public NDriveBaseFragment() {
		super();

		Timber.d("%s.constructor", getClass().getSimpleName());
	}

	public NDriveBaseFragment(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);

		Timber.d("%s.constructor", getClass().getSimpleName());
	}

	/**
	 * Created lazily by the first delayed show; until then hideProgress skips the cancel step.
	 */
	private Handler uiHandler;

	/**
	 * Set when the screen is left (stopped), so it reloads when it comes back.
	 */
	private boolean needsRefresh = false;

	/**
	 * Shows the host's progress when the work lasts past 100 ms (see showProgressDelayed).
	 */
	public void showProgress(boolean dimmed) {
		showProgressDelayed(dimmed);
	}

	/**
	 * Gives the pull-to-refresh layout under root (R.id.refreshLayout) the app's spinner colour.
	 */
	protected void setRefreshLayout(View root) {
		View refreshLayout = root == null ? null : root.findViewById(R.id.refreshLayout);
		if (refreshLayout instanceof SwipeRefreshLayout) {
			((SwipeRefreshLayout) refreshLayout).setColorSchemeResources(R.color.refresh_layout_color);
		}
	}

	/**
	 * True once after the screen was left and came back; reading it clears it.
	 */
	protected boolean needsRefresh() {
		boolean refresh = needsRefresh;
		needsRefresh = false;
		return refresh;
	}

	/**
	 * Lets the list (R.id.recyclerView) take touches or not.
	 */
	protected void setListEnabled(boolean enabled) {
		View list = getView() == null ? null : getView().findViewById(R.id.recyclerView);
		if (list != null) {
			list.setEnabled(enabled);
		}
	}

	/**
	 * Hides (remove) or shows again the main tabs' bottom navigation while this screen covers it.
	 */
	protected void removeBottomBottomNaviLayout(boolean remove) {
		View navigation = getActivity() == null ? null : getActivity().findViewById(R.id.main_navigation_view);
		if (navigation != null) {
			navigation.setVisibility(remove ? View.GONE : View.VISIBLE);
		}
	}

	public void hideProgress() {
		if (uiHandler != null) {
			// A null token removes every pending delayed show, both tagged and untagged ones.
			uiHandler.removeCallbacksAndMessages(null);
		}
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).hideProgress();
		}
	}

	public void hideProgress(final String tag) {
		if (uiHandler != null) {
			// The tag is interned because the Handler matches tokens by reference. The interned
			// string is the same object that showProgressDelayed(tag, …) posted with, while an
			// equal but separately built string would not match. A null tag cancels all pending
			// shows.
			uiHandler.removeCallbacksAndMessages(tag != null ? tag.intern() : null);
		}
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).hideProgress(tag);
		}
	}

	public void showErrorDialog(ErrorDialogHelper.ServerType serverType, Object errorTwb) {
		if (getActivity() instanceof NDriveBaseActivity) {
			((NDriveBaseActivity) getActivity()).showErrorDialog(serverType, errorTwb);
		}
	}

	public void showErrorDialog(ErrorDialogHelper.ServerType serverType, Object errorTwb, int httpStatusCode) {
		if (getActivity() instanceof NDriveBaseActivity) {
			((NDriveBaseActivity) getActivity()).showErrorDialog(serverType, errorTwb, httpStatusCode);
		}
	}


	/**
	 * 에러 발생시 dialog 표시
	 *
	 * @param serverType
	 * @param errorCode
	 * @param errorMessage
	 */
	public void showErrorDialog(ErrorDialogHelper.ServerType serverType, int errorCode, String errorMessage) {
		if (getActivity() instanceof NDriveBaseActivity) {
			((NDriveBaseActivity) getActivity()).showErrorDialog(serverType, errorCode, errorMessage);
		}
	}

	private void showProgressIfVisible(boolean dimmed) {
		// Visibility is checked when the delayed post runs, so a fragment hidden or detached
		// within the 100 ms shows nothing.
		if (isVisible() && getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showProgress(dimmed);
		}
	}

	private void showProgressIfVisible(String tag, boolean dimmed) {
		if (isVisible() && getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showProgress(tag, dimmed);
		}
	}

	protected void showProgressDelayed(String tag, boolean dimmed) {
		if (uiHandler == null) {
			uiHandler = new Handler(Looper.getMainLooper());
		}
		// The runnable carries the interned tag as its token at now + 100 ms. For example, a call
		// at uptime 5000 runs at 5100 unless hideProgress with the same tag, or hideProgress(),
		// runs first.
		uiHandler.postAtTime(() -> {
			showProgressIfVisible(tag, dimmed);
		}, tag != null ? tag.intern() : null, SystemClock.uptimeMillis() + 100);
	}

	public void showProgressDelayed(boolean dimmed) {
		if (uiHandler == null) {
			uiHandler = new Handler(Looper.getMainLooper());
		}
		// This post has no token, so hideProgress() can cancel it but hideProgress with a non-null
		// tag cannot.
		uiHandler.postDelayed(() -> {
			showProgressIfVisible(dimmed);
		}, 100);
	}

	public boolean showShortToast(String msg) {
		// Returns false without showing anything while detached, so callers can tell whether the
		// toast was requested.
		if (getActivity() != null) {
			ToastUtils.toast(msg, 0);
			return true;
		}
		return false;
	}

	private void syncVisibleFragmentTag() {
		try {
			Timber.d("%s.setVisibleFragmentTag(), tag=%s, isVisibleToUser=%s", this.getClass().getSimpleName(), this.getTag(), this.getUserVisibleHint());
			// A host that is not an NDriveBaseActivity fails this cast, and the catch below
			// rethrows it with a clearer message. A null host passes the cast and returns early.
			NDriveBaseActivity activity = (NDriveBaseActivity) getActivity();
			if (activity == null) {
				return;
			}
			// A visible fragment publishes its tag, and one that is not visible sets the host's
			// tag to null.
			if (this.getUserVisibleHint()) {
				activity.setUserVisibleFragmentTag(this.getTag());
			} else {
				activity.setUserVisibleFragmentTag(null);
			}
		} catch (ClassCastException e) {
			throw new ClassCastException("activity must implement NDriveBaseActivity");
		}
	}

	public void finishActivity() {
		// requireActivity throws IllegalStateException if this runs while the fragment is
		// detached.
		requireActivity().finish();
	}

	//region lifecycle
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Replays the sync that setUserVisibleHint could not finish because the activity was
		// missing then.
		if (needsVisibleTagSync) {
			syncVisibleFragmentTag();
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		Timber.d("%s.onAttach()", getClass().getSimpleName());
	}

	@Override
	public void onAttachFragment(@NonNull Fragment childFragment) {
		super.onAttachFragment(childFragment);

		FragmentActivity parentActivity = getActivity();

		// Passes children attached to this fragment on to the host activity as well, so the host
		// sees nested fragments too.
		if (parentActivity instanceof NDriveBaseActivity) {
			((NDriveBaseActivity) parentActivity).onAttachFragment(childFragment);
		}
	}

	public boolean onBackPressed() {
		// Default result is false; subclasses override it to handle the back key themselves.
		return false;
	}

	public void onBaseWorkDone() {
		Timber.d("%s.onBaseWorkDone()", getClass().getSimpleName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Timber.d("%s.onCreate()", getClass().getSimpleName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.d("%s.onCreateView()", getClass().getSimpleName());

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Timber.d("%s.onDestroy()", getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		// Subscriptions are cleared before the view is torn down, so their callbacks do not reach
		// views that no longer exist.
		disposables.clear();
		super.onDestroyView();

		Timber.d("%s.onDestroyView()", getClass().getSimpleName());
	}

	@Override
	public void onDetach() {
		super.onDetach();

		Timber.d("%s.onDetach()", getClass().getSimpleName());
	}

	@Override
	public void onDialogCancel(DialogType type) {
		Timber.d("%s.onDialogCancel() type=%s", getClass().getSimpleName(), type);
	}

	@Override
	public void onDialogClick(DialogType type, int buttonId) {
		Timber.d("%s.onDialogClick() type=%s", getClass().getSimpleName(), type);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		Timber.d("%s.onHiddenChanged() hidden=%s", getClass().getSimpleName(), hidden);

		try {
			// Activity가 없거나 NDriveBaseActivity가 아닌 경우의 예외는 로그만 남긴다.
			if (!hidden) {
				((NDriveBaseActivity) getActivity()).setUserVisibleFragmentTag(this.getTag());
			}
		} catch (Exception e) {
			Timber.d(e, e.toString());
		}
	}


	@Override
	public void onPause() {
		super.onPause();

		Timber.d("%s.onPause()", getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();

		Timber.d("%s.onResume()", getClass().getSimpleName());
	}

	@Override
	public void onStart() {
		super.onStart();

		Timber.d("%s.onStart()", getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Read and reset once by needsRefresh(), so each stop and return leads to one reload.
		needsRefresh = true;

		Timber.d("%s.onStop()", getClass().getSimpleName());
	}

	@Nullable
	protected final ActionBar getActionBarIfAvailable() {
		return (getActivity() instanceof AppCompatActivity) ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
	}

	protected boolean isLoggedIn() {
		// A null or empty login id both count as logged out, because StringUtils.isNotEmpty treats
		// null as empty.
		return StringUtils.isNotEmpty(NaverLogin.getLoginId());
	}

	protected boolean isUploadBottomSheetShowing() {
		// Returns false for any other kind of host.
		if (getActivity() instanceof NDriveBaseActivity) {
			return ((NDriveBaseActivity) getActivity()).isShowUploadBottomSheetDialog();
		}
		return false;
	}

	public void saveLastScreen(DrawerScreenType drawerScreenType) {
		// drawerScreenType must not be null; only its id is stored.
		AppPreferences.getInstance(getActivity()).setLastScreen(drawerScreenType.getId());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The flag is worked out again on every call. A later call made after the activity exists
		// sets it back to false, so onActivityCreated does not sync a second time.
		super.setUserVisibleHint(isVisibleToUser);

		// Activity가 아직 없으면 onActivityCreated()에서 다시 실행하도록 표시한다.
		needsVisibleTagSync = (getActivity() == null && isVisibleToUser);

		syncVisibleFragmentTag();

	}

	@Override
	public void showDialog(@NonNull DialogType dialogType, String... params) {
		Timber.d("showDialog(%s)", dialogType);

		// Uses the manager that holds this fragment first and falls back to the activity's manager
		// only when that one is null.
		FragmentManager fm = getFragmentManager();
		if (fm == null && getActivity() != null) {
			fm = getActivity().getSupportFragmentManager();
		}
		if (fm == null) {
			// FragmentManager가 없어 다이얼로그를 생성할 수 없는 경우
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();

		// dialog 가 이미 떠있는 경우에는 닫아준다.
		Fragment prev = fm.findFragmentByTag(CommonDialog.TAG);
		// Only one CommonDialog lives under CommonDialog.TAG. The old one is removed in the same
		// transaction that adds the new one, so the two never overlap.
		if (prev != null) {
			ft.remove(prev);
		}

		ft.add(CommonDialog.newInstance(dialogType, params), CommonDialog.TAG);
		// Lets the dialog be committed after the host's state is saved instead of throwing
		// IllegalStateException. Such a dialog is not restored if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	public DialogType showErrorToast(ErrorDialogHelper.ServerType serverType, int errorCode) {
		if (getActivity() instanceof NDriveBaseActivity) {
			DialogType dialogType = ((NDriveBaseActivity) getActivity()).showErrorToast(serverType, errorCode);
			return dialogType;
		}
		// Reports UnknownError when there is no NDriveBaseActivity host, without showing any
		// toast.
		return DialogType.UnknownError;
	}

	public DialogType showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType serverType, int errorCode) {
		if (getActivity() instanceof NDriveBaseActivity) {
			DialogType dialogType = ((NDriveBaseActivity) getActivity()).showErrorToastIfNotUnknown(serverType, errorCode);
			return dialogType;
		}
		// Same fallback as showErrorToast: UnknownError and no toast when the host is not an
		// NDriveBaseActivity.
		return DialogType.UnknownError;
	}

	protected void showUploadBottomSheet() {
		// Does nothing for hosts that are not an NDriveBaseActivity.
		if (getActivity() instanceof NDriveBaseActivity) {
			((NDriveBaseActivity) getActivity()).showUploadBottomSheetDialog();
		}
	}

	protected void showMenuAnchoredTo(final View anchor) {
		// Passes the anchor view to the host's edit-mode layout animation, and does nothing for
		// other kinds of host.
		if (getActivity() instanceof NDriveBaseActivity) {
			((NDriveBaseActivity) getActivity()).animateEditModeLayout(anchor);
		}
	}
}
