/*
 * Binds a DataHomeProfileDialog's view fields to views found by id and wires three click handlers,
 * then undoes all of it on unbind. The constructor looks up each required view and assigns it to
 * the dialog's fields. The three clickable views are also kept in this object's own fields so
 * unbind can detach their listeners. A missing id or a view of the wrong type makes ButterKnife's
 * required lookups throw during construction. unbind works once: it clears the target first, so a
 * second call throws.
 */
package com.naver.android.ndrive.ui.datahome.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeProfileDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; set to null by unbind, which is also how a repeated unbind is
     * detected.
     */
    private DataHomeProfileDialog target;

    /**
     * These three references exist only so unbind can remove the click listeners set on these
     * views.
     */
    private View viewMoreView;
    private View giftLayoutView;
    private View closeImageView;

    @UiThread
    public DataHomeProfileDialog_ViewBinding(DataHomeProfileDialog target) {
        // Searches from the dialog window's decor view, so the dialog's content must already be
        // set for the ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeProfileDialog_ViewBinding(final DataHomeProfileDialog target, View source) {
        this.target = target;

        View view;
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
        target.profileBack = Utils.findRequiredViewAsType(source, R.id.profile_image_back, "field 'profileBack'", ImageView.class);
        target.textNick = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'textNick'", TextView.class);
        target.textId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'textId'", TextView.class);
        target.fileCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'fileCount'", TextView.class);
        // text_more is both a field and a click target, so it is looked up once as a plain View,
        // cast to TextView for the field, and also kept in viewMoreView for unbind.
        view = Utils.findRequiredView(source, R.id.text_more, "field 'viewMore' and method 'viewMore'");
        target.viewMore = Utils.castView(view, R.id.text_more, "field 'viewMore'", TextView.class);
        viewMoreView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so viewMore is not run
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewMore();
            }
        });
        target.recentLayout1 = Utils.findRequiredView(source, R.id.recent_image_layout_1, "field 'recentLayout1'");
        target.recentLayout2 = Utils.findRequiredView(source, R.id.recent_image_layout_2, "field 'recentLayout2'");
        target.recentLayout3 = Utils.findRequiredView(source, R.id.recent_image_layout_3, "field 'recentLayout3'");
        target.recentLayout4 = Utils.findRequiredView(source, R.id.recent_image_layout_4, "field 'recentLayout4'");
        target.recentImage1 = Utils.findRequiredViewAsType(source, R.id.recent_thumb_1, "field 'recentImage1'", ImageView.class);
        target.recentImage2 = Utils.findRequiredViewAsType(source, R.id.recent_thumb_2, "field 'recentImage2'", ImageView.class);
        target.recentImage3 = Utils.findRequiredViewAsType(source, R.id.recent_thumb_3, "field 'recentImage3'", ImageView.class);
        target.recentImage4 = Utils.findRequiredViewAsType(source, R.id.recent_thumb_4, "field 'recentImage4'", ImageView.class);
        target.recentIcon1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'recentIcon1'", ImageView.class);
        target.recentIcon2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'recentIcon2'", ImageView.class);
        target.recentIcon3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'recentIcon3'", ImageView.class);
        target.recentIcon4 = Utils.findRequiredViewAsType(source, R.id.icon_4, "field 'recentIcon4'", ImageView.class);
        target.recentVideoLayout1 = Utils.findRequiredView(source, R.id.recent_video_layout_1, "field 'recentVideoLayout1'");
        target.recentVideoLayout2 = Utils.findRequiredView(source, R.id.recent_video_layout_2, "field 'recentVideoLayout2'");
        target.recentVideoLayout3 = Utils.findRequiredView(source, R.id.recent_video_layout_3, "field 'recentVideoLayout3'");
        target.recentVideoLayout4 = Utils.findRequiredView(source, R.id.recent_video_layout_4, "field 'recentVideoLayout4'");
        // gift_layout and close_image have no field on the dialog; only their click handlers are
        // bound, so these local references are the only ones kept.
        view = Utils.findRequiredView(source, R.id.gift_layout, "method 'giftClick'");
        giftLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.giftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_image, "method 'closeClick'");
        closeImageView = view;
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
        // Copying target to a local and nulling the field before clearing views means a second
        // unbind throws IllegalStateException instead of touching views that were already
        // released.
        DataHomeProfileDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileImage = null;
        target.profileBack = null;
        target.textNick = null;
        target.textId = null;
        target.fileCount = null;
        target.viewMore = null;
        target.recentLayout1 = null;
        target.recentLayout2 = null;
        target.recentLayout3 = null;
        target.recentLayout4 = null;
        target.recentImage1 = null;
        target.recentImage2 = null;
        target.recentImage3 = null;
        target.recentImage4 = null;
        target.recentIcon1 = null;
        target.recentIcon2 = null;
        target.recentIcon3 = null;
        target.recentIcon4 = null;
        target.recentVideoLayout1 = null;
        target.recentVideoLayout2 = null;
        target.recentVideoLayout3 = null;
        target.recentVideoLayout4 = null;

        // Removing each listener before dropping the reference keeps the views from holding
        // anonymous listeners that capture the dialog.
        viewMoreView.setOnClickListener(null);
        viewMoreView = null;
        giftLayoutView.setOnClickListener(null);
        giftLayoutView = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
    }
}
