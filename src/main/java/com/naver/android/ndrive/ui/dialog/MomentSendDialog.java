/*
 * Shows a menu anchored to the bottom of the screen with up to six send actions plus an optional
 * title. Which rows appear is held in static fields: Builder methods set them to VISIBLE,
 * initViews copies them onto the view groups when the view is made, and onDismiss sets them all
 * back to GONE. Because this state is static, every instance shares it. The intended order is
 * Builder calls, build, show, then dismiss. A tap reports its menu constant to the listener given
 * to show, then closes the dialog.
 */
package com.naver.android.ndrive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.nhn.android.ndrive.R;

import timber.log.Timber;

public final class MomentSendDialog extends RetainableDialogFragment {

    private static final String TAG = MomentSendDialog.class.getSimpleName();

    /**
     * Values passed to OnMenuClickListener. They only identify the action and carry no ordering.
     */
    public static final int ADD_TO_ALBUM = 0;
    public static final int SHARE_TOGETHER = 1;
    public static final int OPEN_AS_OTHER_APP = 2;
    public static final int MAIL = 3;
    public static final int BLOG = 4;
    public static final int CAFE = 5;

    /**
     * Static and shared by all instances. Each starts as GONE, so any row no Builder method
     * selected stays hidden.
     */
    private static int dialogTitleMenuVisibility = View.GONE;
    private static int addToAlbumMenuVisibility = View.GONE;
    private static int shareTogetherMenuVisibility = View.GONE;
    private static int mailMenuVisibility = View.GONE;
    private static int blogMenuVisibility = View.GONE;
    private static int cafeMenuVisibility = View.GONE;
    private static int openAsOtherAppMenuVisibility = View.GONE;
    /**
     * Not cleared on dismissal, but it is shown only while dialogTitleMenuVisibility is VISIBLE,
     * which onDismiss resets.
     */
    private static String title;

    /**
     * Lets lint flag any int passed to onMenuClick that is not one of the six constants.
     */
    @IntDef({ADD_TO_ALBUM, SHARE_TOGETHER, OPEN_AS_OTHER_APP, MAIL, BLOG, CAFE})
    public @interface MenuType {

    }

    public interface OnMenuClickListener {
        void onMenuClick(@MenuType int menuType);
    }

    @BindView(R.id.send_title)
    TextView titleTextView;

    @BindView(R.id.dialog_title_menu)
    Group dialogTitleMenu;

    @BindView(R.id.add_to_album_menu)
    Group addToAlbumMenu;

    @BindView(R.id.share_together_menu)
    Group shareTogetherMenu;

    @BindView(R.id.mail_menu)
    Group mailMenu;

    @BindView(R.id.blog_menu)
    Group blogMenu;

    @BindView(R.id.cafe_menu)
    Group cafeMenu;

    @BindView(R.id.open_as_other_app_menu)
    Group openAsOtherAppMenu;

    private OnMenuClickListener listener;

    /**
     * Has no fields of its own. Each method writes the dialog's static fields, so repeating a call
     * changes nothing, and only onDismiss hides a row again.
     */
    public static final class Builder {

        public static Builder create() {
            return new Builder();
        }

        public Builder addToAlbum() {
            addToAlbumMenuVisibility = View.VISIBLE;
            return this;
        }

        public Builder shareTogether() {
            shareTogetherMenuVisibility = View.VISIBLE;
            return this;

        }

        public Builder mail() {
            mailMenuVisibility = View.VISIBLE;
            return this;
        }

        public Builder blog() {
            blogMenuVisibility = View.VISIBLE;
            return this;
        }

        public Builder cafe() {
            cafeMenuVisibility = View.VISIBLE;
            return this;
        }

        public Builder openAsOtherApp() {
            openAsOtherAppMenuVisibility = View.VISIBLE;
            return this;
        }

        public Builder showTitle(String title) {
            MomentSendDialog.title = title;
            dialogTitleMenuVisibility = View.VISIBLE;
            return this;
        }

        /**
         * Always returns a new dialog. The rows shown are those in the static fields when its view
         * is created, not when build runs.
         */
        public MomentSendDialog build() {
            return newInstance();
        }
    }

    /**
     * Must run after ButterKnife.bind, because the Group fields are null until then. Setting a
     * Group's visibility applies it to every view the Group references.
     */
    private void initViews() {
        dialogTitleMenu.setVisibility(dialogTitleMenuVisibility);

        if (dialogTitleMenuVisibility == View.VISIBLE) {
            // The text is only set when the title row is visible, so a hidden title keeps the
            // layout's own text.
            titleTextView.setText(title);
        }
        addToAlbumMenu.setVisibility(addToAlbumMenuVisibility);
        shareTogetherMenu.setVisibility(shareTogetherMenuVisibility);
        mailMenu.setVisibility(mailMenuVisibility);
        blogMenu.setVisibility(blogMenuVisibility);
        cafeMenu.setVisibility(cafeMenuVisibility);
        openAsOtherAppMenu.setVisibility(openAsOtherAppMenuVisibility);
    }

    private static MomentSendDialog newInstance() {
        return new MomentSendDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog directly with the transparent theme. onCreateDialog runs before
        // onCreateView, so getDialog() is non-null there.
        return new Dialog(getContext(), R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.moment_send_dialog, container, false);
        ButterKnife.bind(this, view);

        // A tap outside cancels the dialog, which still runs onDismiss, so the static visibilities
        // are reset on that path too.
        getDialog().setCanceledOnTouchOutside(true);

        initViews();
        return view;
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        // The window is sized, placed at the bottom and given the slide animation before
        // super.onStart shows the dialog, so the first appearance already uses these settings.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.SlideUpDownDialog;
        }
        super.onStart();
    }

    @OnClick(R.id.add_to_album_background)
    void onAddToAlbumMenuClick() {
        // The listener is null when the dialog is shown through the inherited
        // show(FragmentManager, String). In that case a tap only closes the menu.
        if (listener != null) {
            listener.onMenuClick(ADD_TO_ALBUM);
        }
        dismiss();
    }

    @OnClick(R.id.share_together_bacgrkound)
    void onShareTogetherMenuClick() {
        if (listener != null) {
            listener.onMenuClick(SHARE_TOGETHER);
        }
        dismiss();
    }

    @OnClick(R.id.mail_background)
    void onMailMenuClick() {
        if (listener != null) {
            listener.onMenuClick(MAIL);
        }
        dismiss();
    }

    @OnClick(R.id.blog_background)
    void onBlogMenuClick() {
        if (listener != null) {
            listener.onMenuClick(BLOG);
        }
        dismiss();
    }

    @OnClick(R.id.cafe_background)
    void onCafeMenuClick() {
        if (listener != null) {
            listener.onMenuClick(CAFE);
        }
        dismiss();
    }

    @OnClick(R.id.open_with_other_app_background)
    void onOpenAsOtherAppMenu() {
        if (listener != null) {
            listener.onMenuClick(OPEN_AS_OTHER_APP);
        }
        dismiss();
    }

    /**
     * Returns without showing if the activity or its fragment manager is null. The listener is
     * kept in a plain field, so it is not restored if the fragment is recreated.
     */
    public void show(FragmentActivity activity, OnMenuClickListener listener) {
        if (activity == null) {
            Timber.d(TAG + ".show(): activity is null");
            return;
        }

        if (activity.getSupportFragmentManager() == null) {
            Timber.d(TAG + ".show(): FragmentManager is null");
            return;
        }

        this.listener = listener;
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Resetting here makes the next Builder start with every row hidden. The title text is
        // left in place but stays hidden until showTitle is called again.
        dialogTitleMenuVisibility = View.GONE;
        addToAlbumMenuVisibility = View.GONE;
        shareTogetherMenuVisibility = View.GONE;
        mailMenuVisibility = View.GONE;
        cafeMenuVisibility = View.GONE;
        blogMenuVisibility = View.GONE;
        openAsOtherAppMenuVisibility = View.GONE;
    }
}
