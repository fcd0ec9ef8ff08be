package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_developer_option, whose root is a LinearLayout.
 */
public final class FragmentDeveloperOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final CheckBox switchView;

    @NonNull
    public final TextView headText;

    @NonNull
    public final TextView subText;

    @NonNull
    public final ImageView imgLaboratoryNewAlarm;

    @NonNull
    public final TextView sendFeedback;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDeveloperOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull CheckBox switchView, @NonNull TextView headText, @NonNull TextView subText, @NonNull ImageView imgLaboratoryNewAlarm, @NonNull TextView sendFeedback, @NonNull TextView footerText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.text = text;
        this.switchView = switchView;
        this.headText = headText;
        this.subText = subText;
        this.imgLaboratoryNewAlarm = imgLaboratoryNewAlarm;
        this.sendFeedback = sendFeedback;
        this.footerText = footerText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeveloperOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeveloperOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_developer_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeveloperOptionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.switchView;
            CheckBox switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.head_text;
            TextView headText = ViewBindings.findChildViewById(rootView, id);
            if (headText == null) {
                break missingId;
            }

            id = R.id.sub_text;
            TextView subText = ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            id = R.id.img_laboratory_new_alarm;
            ImageView imgLaboratoryNewAlarm = ViewBindings.findChildViewById(rootView, id);
            if (imgLaboratoryNewAlarm == null) {
                break missingId;
            }

            id = R.id.send_feedback;
            TextView sendFeedback = ViewBindings.findChildViewById(rootView, id);
            if (sendFeedback == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentDeveloperOptionBinding((LinearLayout) rootView, text, switchView, headText, subText, imgLaboratoryNewAlarm, sendFeedback, footerText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
