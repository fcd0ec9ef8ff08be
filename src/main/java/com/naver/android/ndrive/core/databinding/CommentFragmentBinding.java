/*
 * Binds the comment_fragment layout, whose RelativeLayout root contains two RecyclerViews, an
 * EmptyView, a LinearLayout, a divider View, and two included sections. Those sections are exposed
 * as their own bindings, CommentBarBinding and ReplyInfoBinding. bind walks the ids in a fixed
 * order. As soon as the commentBar or replyInfo view is found, it hands that view to the matching
 * bind method, so missing children inside a section are reported by that section. The private
 * constructor runs only after every lookup and nested bind succeeds.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

/**
 * A view binding for CommentFragment
 *
 */
public final class CommentFragmentBinding implements ViewBinding {
    /**
     * The view given to bind, typed as RelativeLayout, and the value getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomView;

    /**
     * The CommentBarBinding built from the view found under the commentBar id. Its fields reach
     * the comment input, submit and mention views inside that section.
     */
    @NonNull
    public final CommentBarBinding commentBar;

    @NonNull
    public final RecyclerView commentRecyclerView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView mentionRecyclerView;

    @NonNull
    public final View replyDivider;

    /**
     * Built by ReplyInfoBinding.bind from the view found under the replyInfo id.
     */
    @NonNull
    public final ReplyInfoBinding replyInfo;

    @NonNull
    public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching. The caller must place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. A non-null parent only provides layout params, and
        // attaching happens through addView, so a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.comment_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private CommentFragmentBinding(@NonNull RelativeLayout rootView,
                                       @NonNull LinearLayout bottomView, @NonNull CommentBarBinding commentBar,
                                       @NonNull RecyclerView commentRecyclerView, @NonNull EmptyView emptyView,
                                       @NonNull RecyclerView mentionRecyclerView, @NonNull View replyDivider,
                                       @NonNull ReplyInfoBinding replyInfo) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.commentBar = commentBar;
        this.commentRecyclerView = commentRecyclerView;
        this.emptyView = emptyView;
        this.mentionRecyclerView = mentionRecyclerView;
        this.replyDivider = replyDivider;
        this.replyInfo = replyInfo;
    }

    @NonNull
    public static CommentFragmentBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up in the outer layout. Nested binds keep their own
        // id, so a failure inside a section names that section's child, not commentBar or
        // replyInfo.
        int id;
        missingId: {
            id = R.id.bottomView;
            LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.commentBar;
            // Typed as a plain View, because the view is passed straight on to
            // CommentBarBinding.bind instead of being stored.
            View commentBar = ViewBindings.findChildViewById(rootView, id);
            if (commentBar == null) {
                break missingId;
            }
            // Runs before the remaining outer lookups. A missing view inside the comment bar
            // therefore throws, naming that view's id, before commentRecyclerView and the later
            // ids are checked. The found view must also be a ConstraintLayout for
            // CommentBarBinding's cast.
            CommentBarBinding binding_commentBar = CommentBarBinding.bind(commentBar);

            id = R.id.commentRecyclerView;
            RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (commentRecyclerView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.mentionRecyclerView;
            RecyclerView mentionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mentionRecyclerView == null) {
                break missingId;
            }

            id = R.id.replyDivider;
            View replyDivider = ViewBindings.findChildViewById(rootView, id);
            if (replyDivider == null) {
                break missingId;
            }

            id = R.id.replyInfo;
            View replyInfo = ViewBindings.findChildViewById(rootView, id);
            if (replyInfo == null) {
                break missingId;
            }
            // Binds the replyInfo section last. It runs only after every other outer view,
            // including the comment bar section, was found.
            ReplyInfoBinding binding_replyInfo = ReplyInfoBinding.bind(replyInfo);

            // Both nested bindings were built above, so the constructor receives a complete set.
            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new CommentFragmentBinding((RelativeLayout) rootView, bottomView, binding_commentBar,
                    commentRecyclerView, emptyView, mentionRecyclerView, replyDivider, binding_replyInfo);
        }
        // Reached only for outer ids. getResourceName turns the saved id, for example the one for
        // mentionRecyclerView, into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
