/*
 * Binds the views of the nid_activity_one_time_number layout, whose root is a ScrollView, to typed
 * fields. The inflate methods inflate the layout, optionally add it to a parent, and hand the root
 * to bind, which resolves each child by id in declaration order. Ten views are required, and bind
 * throws a NullPointerException naming the first one that is absent. otnContainer and
 * otnDescriptionContainer are optional and stay null when absent. Callers reach the views through
 * the public fields and the root through getRoot.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.widget.NidFooterView;

/**
 * Instances exist only through bind, so every non-null field points into the same inflated tree
 * under rootView.
 */
public final class NidActivityOneTimeNumberBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView nidActivityOneTimeNumberButtonBack;

    @NonNull
    public final ImageView nidActivityOneTimeNumberButtonHelp;

    @NonNull
    public final TextView nidActivityOneTimeNumberDescription;

    @NonNull
    public final TextView nidActivityOneTimeNumberOtn;

    @NonNull
    public final ProgressBar nidActivityOneTimeNumberProgress;

    @NonNull
    public final TextView nidActivityOneTimeNumberTime;

    /**
     * Nullable because bind tolerates a layout without otn_container, so callers must check it
     * before use.
     */
    @Nullable
    public final LinearLayout otnContainer;

    /**
     * Same rule as otnContainer: if the view is absent from the layout, this field is null.
     */
    @Nullable
    public final LinearLayout otnDescriptionContainer;

    @NonNull
    public final TextView textLanguage;

    @NonNull
    public final TextView textOtnTitle;

    @NonNull
    public final NidFooterView viewFooter;

    @NonNull
    public final LinearLayout viewLanguage;

    /**
     * Private so the non-null guarantees hold: only bind, after its checks, supplies the
     * arguments.
     */
    private NidActivityOneTimeNumberBinding(@NonNull ScrollView rootView,
            @NonNull ImageView nidActivityOneTimeNumberButtonBack,
            @NonNull ImageView nidActivityOneTimeNumberButtonHelp,
            @NonNull TextView nidActivityOneTimeNumberDescription,
            @NonNull TextView nidActivityOneTimeNumberOtn,
            @NonNull ProgressBar nidActivityOneTimeNumberProgress,
            @NonNull TextView nidActivityOneTimeNumberTime, @Nullable LinearLayout otnContainer,
            @Nullable LinearLayout otnDescriptionContainer, @NonNull TextView textLanguage,
            @NonNull TextView textOtnTitle, @NonNull NidFooterView viewFooter,
            @NonNull LinearLayout viewLanguage) {
        this.rootView = rootView;
        this.nidActivityOneTimeNumberButtonBack = nidActivityOneTimeNumberButtonBack;
        this.nidActivityOneTimeNumberButtonHelp = nidActivityOneTimeNumberButtonHelp;
        this.nidActivityOneTimeNumberDescription = nidActivityOneTimeNumberDescription;
        this.nidActivityOneTimeNumberOtn = nidActivityOneTimeNumberOtn;
        this.nidActivityOneTimeNumberProgress = nidActivityOneTimeNumberProgress;
        this.nidActivityOneTimeNumberTime = nidActivityOneTimeNumberTime;
        this.otnContainer = otnContainer;
        this.otnDescriptionContainer = otnDescriptionContainer;
        this.textLanguage = textLanguage;
        this.textOtnTitle = textOtnTitle;
        this.viewFooter = viewFooter;
        this.viewLanguage = viewLanguage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Declared as ScrollView rather than View, which narrows the ViewBinding return type so
        // callers need no cast.
        return rootView;
    }

    @NonNull
    public static NidActivityOneTimeNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): there is no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NidActivityOneTimeNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent to get layout params but is never attached by the
        // inflater. This keeps root as the layout's own ScrollView, which bind then casts.
        View root = inflater.inflate(R.layout.nid_activity_one_time_number, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidActivityOneTimeNumberBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id for the error below.
        int id;
        // Lookups and checks run in order. If both the help button and the progress bar are
        // absent, the error names nid_activity_one_time_number_button_help, the earlier of the
        // two.
        missingId: {
            id = R.id.nid_activity_one_time_number_button_back;
            ImageView nidActivityOneTimeNumberButtonBack = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberButtonBack == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_button_help;
            ImageView nidActivityOneTimeNumberButtonHelp = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberButtonHelp == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_description;
            TextView nidActivityOneTimeNumberDescription = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberDescription == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_otn;
            TextView nidActivityOneTimeNumberOtn = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberOtn == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_progress;
            ProgressBar nidActivityOneTimeNumberProgress = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberProgress == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_time;
            TextView nidActivityOneTimeNumberTime = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberTime == null) {
                break missingId;
            }

            id = R.id.otn_container;
            // Optional view: no check follows, so a null result is stored as is, and the same
            // applies to otn_description_container.
            LinearLayout otnContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.otn_description_container;
            LinearLayout otnDescriptionContainer = ViewBindings.findChildViewById(rootView, id);

            // text_language is required again, even though the two optional containers before it
            // were allowed to be missing.
            id = R.id.text_language;
            TextView textLanguage = ViewBindings.findChildViewById(rootView, id);
            if (textLanguage == null) {
                break missingId;
            }

            id = R.id.text_otn_title;
            TextView textOtnTitle = ViewBindings.findChildViewById(rootView, id);
            if (textOtnTitle == null) {
                break missingId;
            }

            id = R.id.viewFooter;
            NidFooterView viewFooter = ViewBindings.findChildViewById(rootView, id);
            if (viewFooter == null) {
                break missingId;
            }

            id = R.id.view_language;
            LinearLayout viewLanguage = ViewBindings.findChildViewById(rootView, id);
            if (viewLanguage == null) {
                break missingId;
            }

            // Reached only after all ten required lookups succeed. A root that is not a ScrollView
            // fails this cast with a ClassCastException.
            return new NidActivityOneTimeNumberBinding((ScrollView) rootView,
                    nidActivityOneTimeNumberButtonBack, nidActivityOneTimeNumberButtonHelp,
                    nidActivityOneTimeNumberDescription, nidActivityOneTimeNumberOtn,
                    nidActivityOneTimeNumberProgress, nidActivityOneTimeNumberTime, otnContainer,
                    otnDescriptionContainer, textLanguage, textOtnTitle, viewFooter, viewLanguage);
        }
        // id still holds the last id assigned, which is the one whose lookup returned null.
        // getResourceName turns it into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
