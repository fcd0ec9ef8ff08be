/*
 * Wires TogetherProfileDialog to its layout. The constructor looks up each view by ID, stores it
 * in the dialog's fields and attaches click listeners that call giftClick and closeClick, and
 * unbind later clears those fields and listeners. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView. A binding can be unbound only once,
 * and a second call throws IllegalStateException.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class TogetherProfileDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, and a null value is how a repeated unbind is
     * detected.
     */
    private TogetherProfileDialog target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the dialog's fields
     * are cleared.
     */
    private View giftView;
    private View closeView;

    @UiThread
    public TogetherProfileDialog_ViewBinding(TogetherProfileDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TogetherProfileDialog_ViewBinding(final TogetherProfileDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing from the layout or the view has
        // another type, and the quoted text names the field in that failure message.
        target.recentImage1 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_img_01, "field 'recentImage1'", ImageView.class);
        target.recentImage2 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_img_02, "field 'recentImage2'", ImageView.class);
        target.recentImage3 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_img_03, "field 'recentImage3'", ImageView.class);
        target.recentImage4 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_img_04, "field 'recentImage4'", ImageView.class);
        target.recentLayout1 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_01_layout, "field 'recentLayout1'", RelativeLayout.class);
        target.recentLayout2 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_02_layout, "field 'recentLayout2'", RelativeLayout.class);
        target.recentLayout3 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_03_layout, "field 'recentLayout3'", RelativeLayout.class);
        target.recentLayout4 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_04_layout, "field 'recentLayout4'", RelativeLayout.class);

        target.recentVideoLayout1 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_video_01, "field 'recentVideoLayout1'", RelativeLayout.class);
        target.recentVideoLayout2 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_video_02, "field 'recentVideoLayout2'", RelativeLayout.class);
        target.recentVideoLayout3 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_video_03, "field 'recentVideoLayout3'", RelativeLayout.class);
        target.recentVideoLayout4 = Utils.findRequiredViewAsType(source, R.id.ordinary_recent_video_04, "field 'recentVideoLayout4'", RelativeLayout.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
        target.profileBack = Utils.findRequiredViewAsType(source, R.id.profile_background, "field 'profileBack'", ImageView.class);
        target.textNick = Utils.findRequiredViewAsType(source, R.id.together_user_name, "field 'textNick'", TextView.class);
        target.textId = Utils.findRequiredViewAsType(source, R.id.together_user_id, "field 'textId'", TextView.class);
        // The gift layout is both a field and a click target, so a single lookup feeds the field,
        // giftView and the listener.
        view = Utils.findRequiredView(source, R.id.together_gift_layout, "field 'giftLayout' and method 'giftClick'");
        target.giftLayout = view;
        giftView = view;
        // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a
        // quick double tap calls giftClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.giftClick();
            }
        });

        // The close button is not stored in the dialog, so closeView is the only reference that
        // unbind can use.
        view = Utils.findRequiredView(source, R.id.together_profile_close, "method 'closeClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TogetherProfileDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything makes any later unbind fail the check above.
        this.target = null;

        target.recentImage1 = null;
        target.recentImage2 = null;
        target.recentImage3 = null;
        target.recentImage4 = null;
        target.recentLayout1 = null;
        target.recentLayout2 = null;
        target.recentLayout3 = null;
        target.recentLayout4 = null;
        target.recentVideoLayout1 = null;
        target.recentVideoLayout2 = null;
        target.recentVideoLayout3 = null;
        target.recentVideoLayout4 = null;
        target.profileImage = null;
        target.profileBack = null;
        target.textNick = null;
        target.textId = null;
        target.giftLayout = null;

        // Removing the listeners drops their captured references to the dialog along with the view
        // references.
        giftView.setOnClickListener(null);
        giftView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
