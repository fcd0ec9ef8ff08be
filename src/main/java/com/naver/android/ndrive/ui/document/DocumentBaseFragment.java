/*
 * Base for document list fragments. It sets up an edit-mode bar that slides in from below, with
 * four buttons that start disabled, and a frame-animated progress image. It also tells the host
 * activity whether the action bar's right button should be enabled. The host is cast to
 * OnDocumentListener in onAttach, and callbacks are skipped when that cast failed. Subclasses
 * supply the item count, select-all, refresh, sort and mode handling. They call initBaseView while
 * building their view, before showEditMenu, hideEditMenu or the progress methods are used.
 */
package com.naver.android.ndrive.ui.document;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.NDriveBaseFragment;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.FetchConstants;

public abstract class DocumentBaseFragment extends NDriveBaseFragment {
	private static final String TAG = DocumentBaseFragment.class.getSimpleName();

	protected ViewGroup editModeLayout;
	protected ImageButton sendButton;
	protected ImageButton downButton;
	protected ImageButton upButton;
	protected ImageButton deleteButton;
	protected ImageView progressImage;

	/**
	 * Null when the host activity does not implement OnDocumentListener, in which case
	 * setActionBarEnabledRightButton does nothing.
	 */
	protected OnDocumentListener documentListener;
	protected ImageFetcher imageFetcher;

	/**
	 * Holds the last value passed to setUserVisibleHint and starts false, so the right button is
	 * not updated until the fragment is reported visible.
	 */
	protected boolean isVisibleToUser;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// On a failed cast the error is only logged, and documentListener keeps its previous
			// value.
			documentListener = (OnDocumentListener) activity;
		} catch (ClassCastException e) {
			NLog.e(TAG, e, e.toString());
		}
	}

	// 편집모드 메뉴 초기화.
	protected void initBaseView(View root) {
		int editLayoutHideY = getResources().getDimensionPixelSize(
				R.dimen.edit_mode_layout_height);

		editModeLayout = (ViewGroup) root
				.findViewById(R.id.document_edit_mode_layout);
		// Pushes the bar down by its own height so it starts out of view below; hideEditMenu
		// animates it back to the same offset.
		editModeLayout.setY(editLayoutHideY);

		sendButton = (ImageButton) root.findViewById(R.id.edit_mode_send_button);
		sendButton.setEnabled(false);

		downButton = (ImageButton) root.findViewById(R.id.edit_mode_down_button);
		downButton.setEnabled(false);
		upButton = (ImageButton) root.findViewById(R.id.edit_mode_up_button);
		upButton.setEnabled(false);

		deleteButton = (ImageButton) root.findViewById(R.id.edit_mode_delete_button);
		deleteButton.setEnabled(false);

		progressImage = (ImageView) root.findViewById(R.id.document_progress_image);
	}

	/**
	 * 화면에 보여지면 오른쪽버튼을 제어한다.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		setActionBarEnabledRightButton();
	}

	/**
	 * ActionBar 오른쪽 버튼 활성화/비활성화. - 문서가 하나도 없다면 비활성화 - 문서가 있다면 활성화
	 */
	protected void setActionBarEnabledRightButton() {
		if (documentListener != null && isVisibleToUser) {
			// Only a count of exactly zero disables the button; any other count enables it.
			if (getItemCount() == 0) {
				documentListener.onActionBarEnabledRightButton(false);
			} else {
				documentListener.onActionBarEnabledRightButton(true);
			}
		}
	}

	public abstract int getItemCount();

	protected void showEditMenu() {
		// setListener(null) removes the listener left by hideEditMenu; otherwise its end callback
		// would stay attached and set the bar GONE once this slide-in finishes.
		editModeLayout.animate().translationY(0).setDuration(300)
				.setListener(null);

		// Visibility has to be restored here because hideEditMenu leaves the bar GONE.
		editModeLayout.setVisibility(View.VISIBLE);
	}

	protected void hideEditMenu() {
		int editLayoutHideY = getResources().getDimensionPixelSize(
				R.dimen.edit_mode_layout_height);

		editModeLayout.animate().translationY(editLayoutHideY).setDuration(300)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						editModeLayout.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 전체 선택/해제.
	 */
	public abstract void allItemChecked(boolean isChecked);

	public abstract void refresh();

	public abstract void onSortChanged(final FetchConstants.SortType sortType,
			final boolean isAscending);

	public abstract void onModeChange(ListMode mode);

	public interface OnDocumentListener {
		public void onActionBarAllChecked(boolean isChecked);

		public void onModeChange(ListMode mode);

		public void onEnabledViewPager(boolean isEnabled);

		public void onActionBarChangeTitle(final String message);

		public void onActionBarEnabledRightButton(boolean enabled);

		void doSort(boolean force);
	}

	public void setImageFetcher(ImageFetcher imageFetcher) {
		this.imageFetcher = imageFetcher;
	}

	/**
	 * Progress 표시하기.
	 */
	protected void showProgressForDoc() {
		if (progressImage != null) {
			// Assumes the progress image's background is an AnimationDrawable; the null check
			// skips layouts where initBaseView found no progress image.
			AnimationDrawable progressAnimation = (AnimationDrawable) progressImage
					.getBackground();
			progressImage.setVisibility(View.VISIBLE);
			progressAnimation.start();
		}
	}

	/**
	 * Progress 숨기기.
	 */
	protected void hideProgressForDoc() {
		if (progressImage != null) {
			AnimationDrawable progressAnimation = (AnimationDrawable) progressImage
					.getBackground();
			progressImage.setVisibility(View.GONE);
			progressAnimation.stop();
		}
	}
}
