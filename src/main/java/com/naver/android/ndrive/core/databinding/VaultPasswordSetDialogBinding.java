/*
 * Wraps the vault_password_set_dialog layout, giving typed fields for its LinearLayout root, the
 * AppCompatEditText fields input and confirm, the ImageViews inputClear and confirmClear, and the
 * TextViews error1 and error2. Either inflate overload inflates the layout detached, adds it to a
 * parent if asked, and passes it to bind. bind searches the six IDs in a fixed order and builds
 * the instance only when all six are present, so callers never see null fields. The first ID that
 * cannot be found is named in the NullPointerException thrown instead.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class VaultPasswordSetDialogBinding implements ViewBinding {
    /**
     * Held for getRoot. bind casts the incoming view to LinearLayout, so a different root type
     * fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText confirm;

    @NonNull
    public final ImageView confirmClear;

    @NonNull
    public final TextView error1;

    @NonNull
    public final TextView error2;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final ImageView inputClear;

    /**
     * Private, so only bind creates instances, after it has confirmed that each argument is
     * non-null.
     */
    private VaultPasswordSetDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText confirm, @NonNull ImageView confirmClear,
            @NonNull TextView error1, @NonNull TextView error2, @NonNull AppCompatEditText input,
            @NonNull ImageView inputClear) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.confirmClear = confirmClear;
        this.error1 = error1;
        this.error2 = error2;
        this.input = input;
        this.inputClear = inputClear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VaultPasswordSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form of inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VaultPasswordSetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout root; passing parent still
        // gives layout params suited to that container.
        View root = inflater.inflate(R.layout.vault_password_set_dialog, parent, false);
        // A true attachToParent with a null parent would fail on this dereference, so callers must
        // supply a parent in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VaultPasswordSetDialogBinding bind(@NonNull View rootView) {
        // Remembers the ID being looked up so a missing view can be named in the exception.
        int id;
        // Lookups go confirm, confirmClear, error1, error2, input, inputClear, with id tracking
        // the current one. If only inputClear is absent, five lookups succeed and the message
        // names inputClear.
        missingId: {
            id = R.id.confirm;
            AppCompatEditText confirm = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.confirmClear;
            ImageView confirmClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (confirmClear == null) {
                break missingId;
            }

            id = R.id.error1;
            TextView error1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (error1 == null) {
                break missingId;
            }

            id = R.id.error2;
            TextView error2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (error2 == null) {
                break missingId;
            }

            id = R.id.input;
            AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.inputClear;
            ImageView inputClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (inputClear == null) {
                break missingId;
            }

            return new VaultPasswordSetDialogBinding((LinearLayout) rootView, confirm, confirmClear,
                    error1, error2, input, inputClear);
        }
        // Only reached by breaking out of the block above, with id set to the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
