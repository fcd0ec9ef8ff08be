/*
 * Binds the passcode lock screen: a title, an input state text, a biometric authentication text,
 * four input box images, an included keypad and an optional ScrollView. bind resolves the required
 * children in order and throws a NullPointerException naming the first one that is missing.
 * buttonScrollView is the only child whose absence is tolerated, and it is left null when absent.
 * The keypad child is not stored as a raw view but wrapped by
 * SettingPasscodeKeypadLayoutBinding.bind, so callers reach keypad widgets through that nested
 * binding.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PasscodeLockActivityBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts any root class and stores it without a cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView biometricAuthenticationText;

    /**
     * Null whenever the bound layout has no view with ID buttonScrollView, so callers must check
     * it before use.
     */
    @Nullable
    public final ScrollView buttonScrollView;

    /**
     * Nested binding for the included keypad, built in bind from the child view with ID keypad.
     */
    @NonNull
    public final SettingPasscodeKeypadLayoutBinding keypad;

    @NonNull
    public final ImageView passcodeFirstInputBoxImage;

    @NonNull
    public final ImageView passcodeFourthInputBoxImage;

    @NonNull
    public final TextView passcodeLockInputStateText;

    @NonNull
    public final TextView passcodeLockTitleText;

    @NonNull
    public final ImageView passcodeSecondInputBoxImage;

    @NonNull
    public final ImageView passcodeThirdInputBoxImage;

    private PasscodeLockActivityBinding(@NonNull View rootView,
            @NonNull TextView biometricAuthenticationText, @Nullable ScrollView buttonScrollView,
            @NonNull SettingPasscodeKeypadLayoutBinding keypad,
            @NonNull ImageView passcodeFirstInputBoxImage,
            @NonNull ImageView passcodeFourthInputBoxImage,
            @NonNull TextView passcodeLockInputStateText, @NonNull TextView passcodeLockTitleText,
            @NonNull ImageView passcodeSecondInputBoxImage,
            @NonNull ImageView passcodeThirdInputBoxImage) {
        this.rootView = rootView;
        this.biometricAuthenticationText = biometricAuthenticationText;
        this.buttonScrollView = buttonScrollView;
        this.keypad = keypad;
        this.passcodeFirstInputBoxImage = passcodeFirstInputBoxImage;
        this.passcodeFourthInputBoxImage = passcodeFourthInputBoxImage;
        this.passcodeLockInputStateText = passcodeLockInputStateText;
        this.passcodeLockTitleText = passcodeLockTitleText;
        this.passcodeSecondInputBoxImage = passcodeSecondInputBoxImage;
        this.passcodeThirdInputBoxImage = passcodeThirdInputBoxImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PasscodeLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasscodeLockActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the layout's own root rather than parent, and bind
        // runs on it.
        View root = inflater.inflate(R.layout.passcode_lock_activity, parent, false);
        // A non-null parent is required when attachToParent is true, because addView is then
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasscodeLockActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed required lookup breaks out of this block to the throw below, with id holding
        // the ID that was not found.
        missingId: {
            id = R.id.biometric_authentication_text;
            TextView biometricAuthenticationText = ViewBindings.findChildViewById(rootView, id);
            if (biometricAuthenticationText == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            ScrollView buttonScrollView = ViewBindings.findChildViewById(rootView, R.id.buttonScrollView);

            // id is not updated for the optional lookup above, so the error message can name
            // keypad but never buttonScrollView.
            id = R.id.keypad;
            View keypad = ViewBindings.findChildViewById(rootView, id);
            if (keypad == null) {
                break missingId;
            }
            // Binding of the keypad's own children is delegated here. Whatever that call does on
            // failure happens before the four input box images and two texts below are checked.
            SettingPasscodeKeypadLayoutBinding binding_keypad = SettingPasscodeKeypadLayoutBinding.bind(keypad);

            id = R.id.passcode_first_input_box_image;
            ImageView passcodeFirstInputBoxImage = ViewBindings.findChildViewById(rootView, id);
            if (passcodeFirstInputBoxImage == null) {
                break missingId;
            }

            id = R.id.passcode_fourth_input_box_image;
            ImageView passcodeFourthInputBoxImage = ViewBindings.findChildViewById(rootView, id);
            if (passcodeFourthInputBoxImage == null) {
                break missingId;
            }

            id = R.id.passcode_lock_input_state_text;
            TextView passcodeLockInputStateText = ViewBindings.findChildViewById(rootView, id);
            if (passcodeLockInputStateText == null) {
                break missingId;
            }

            id = R.id.passcode_lock_title_text;
            TextView passcodeLockTitleText = ViewBindings.findChildViewById(rootView, id);
            if (passcodeLockTitleText == null) {
                break missingId;
            }

            id = R.id.passcode_second_input_box_image;
            ImageView passcodeSecondInputBoxImage = ViewBindings.findChildViewById(rootView, id);
            if (passcodeSecondInputBoxImage == null) {
                break missingId;
            }

            id = R.id.passcode_third_input_box_image;
            ImageView passcodeThirdInputBoxImage = ViewBindings.findChildViewById(rootView, id);
            if (passcodeThirdInputBoxImage == null) {
                break missingId;
            }

            // rootView is passed uncast, and buttonScrollView may be null at this point.
            return new PasscodeLockActivityBinding(rootView, biometricAuthenticationText, buttonScrollView, binding_keypad, passcodeFirstInputBoxImage, passcodeFourthInputBoxImage, passcodeLockInputStateText, passcodeLockTitleText, passcodeSecondInputBoxImage, passcodeThirdInputBoxImage);
        }
        // Example: if the biometric text is found but keypad is absent, id is R.id.keypad and the
        // message ends with "id/keypad".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
