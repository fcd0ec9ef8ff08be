/*
 * Binds the photo_my_photo_sort_popup_layout layout, whose root is a TableLayout, to typed
 * references for twelve required children. The children form four groups named for shooting date
 * or upload date, each in ascending or descending order. Each group has an ImageView check, a
 * TableRow layout and a TextView text. Both inflate overloads pass the fresh root to bind. bind
 * looks up the twelve IDs one by one, returning the binding if all exist or throwing on the first
 * that does not. The fields are final and set once, so a binding always reflects the single tree
 * it was built from.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoMyPhotoSortPopupLayoutBinding implements ViewBinding {
    @NonNull
    private final TableLayout rootView;

    /**
     * The four check fields are ImageViews, separate from their rows. The rows are TableRows and
     * the labels are TextViews, and the layout must declare each ID with a view of that class or a
     * subclass.
     */
    @NonNull
    public final ImageView myPhotoSortShootingDateAscCheck;

    /**
     * Found by its own ID through a descendant search, so it is a separate field from the check
     * and text views even if they sit inside this row.
     */
    @NonNull
    public final TableRow myPhotoSortShootingDateAscLayout;

    @NonNull
    public final TextView myPhotoSortShootingDateAscText;

    @NonNull
    public final ImageView myPhotoSortShootingDateDescCheck;

    @NonNull
    public final TableRow myPhotoSortShootingDateDescLayout;

    @NonNull
    public final TextView myPhotoSortShootingDateDescText;

    @NonNull
    public final ImageView myPhotoSortUploadDateAscCheck;

    @NonNull
    public final TableRow myPhotoSortUploadDateAscLayout;

    @NonNull
    public final TextView myPhotoSortUploadDateAscText;

    @NonNull
    public final ImageView myPhotoSortUploadDateDescCheck;

    @NonNull
    public final TableRow myPhotoSortUploadDateDescLayout;

    @NonNull
    public final TextView myPhotoSortUploadDateDescText;

    /**
     * Private, so every instance comes from bind, which calls this only after all twelve lookups
     * have returned non-null views. Argument order must match the field order, because all check
     * fields share the ImageView type, all row fields share TableRow and all text fields share
     * TextView. Swapping two arguments of the same type would still compile but bind the wrong
     * views.
     */
    private PhotoMyPhotoSortPopupLayoutBinding(@NonNull TableLayout rootView,
            @NonNull ImageView myPhotoSortShootingDateAscCheck,
            @NonNull TableRow myPhotoSortShootingDateAscLayout,
            @NonNull TextView myPhotoSortShootingDateAscText,
            @NonNull ImageView myPhotoSortShootingDateDescCheck,
            @NonNull TableRow myPhotoSortShootingDateDescLayout,
            @NonNull TextView myPhotoSortShootingDateDescText,
            @NonNull ImageView myPhotoSortUploadDateAscCheck,
            @NonNull TableRow myPhotoSortUploadDateAscLayout,
            @NonNull TextView myPhotoSortUploadDateAscText,
            @NonNull ImageView myPhotoSortUploadDateDescCheck,
            @NonNull TableRow myPhotoSortUploadDateDescLayout,
            @NonNull TextView myPhotoSortUploadDateDescText) {
        this.rootView = rootView;
        this.myPhotoSortShootingDateAscCheck = myPhotoSortShootingDateAscCheck;
        this.myPhotoSortShootingDateAscLayout = myPhotoSortShootingDateAscLayout;
        this.myPhotoSortShootingDateAscText = myPhotoSortShootingDateAscText;
        this.myPhotoSortShootingDateDescCheck = myPhotoSortShootingDateDescCheck;
        this.myPhotoSortShootingDateDescLayout = myPhotoSortShootingDateDescLayout;
        this.myPhotoSortShootingDateDescText = myPhotoSortShootingDateDescText;
        this.myPhotoSortUploadDateAscCheck = myPhotoSortUploadDateAscCheck;
        this.myPhotoSortUploadDateAscLayout = myPhotoSortUploadDateAscLayout;
        this.myPhotoSortUploadDateAscText = myPhotoSortUploadDateAscText;
        this.myPhotoSortUploadDateDescCheck = myPhotoSortUploadDateDescCheck;
        this.myPhotoSortUploadDateDescLayout = myPhotoSortUploadDateDescLayout;
        this.myPhotoSortUploadDateDescText = myPhotoSortUploadDateDescText;
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoMyPhotoSortPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller must place the returned root into
        // its container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoMyPhotoSortPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. With attachToRoot true the inflater would
        // return the parent, but bind must receive the inflated TableLayout.
        View root = inflater.inflate(R.layout.photo_my_photo_sort_popup_layout, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoMyPhotoSortPopupLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required child view that is missing.
        int id;
        missingId: {
            // Lookups follow the shooting-date ascending, shooting-date descending, upload-date
            // ascending, upload-date descending order. Within each group the order is check,
            // layout, text. If both my_photo_sort_shooting_date_desc_text and
            // my_photo_sort_upload_date_asc_check are missing, the message names the shooting-date
            // one because it is checked first.
            id = R.id.my_photo_sort_shooting_date_asc_check;
            ImageView myPhotoSortShootingDateAscCheck = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortShootingDateAscCheck == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_shooting_date_asc_layout;
            // A view with this ID that is not a TableRow makes the assignment throw
            // ClassCastException, not the missing-view exception below.
            TableRow myPhotoSortShootingDateAscLayout = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortShootingDateAscLayout == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_shooting_date_asc_text;
            TextView myPhotoSortShootingDateAscText = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortShootingDateAscText == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_shooting_date_desc_check;
            ImageView myPhotoSortShootingDateDescCheck = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortShootingDateDescCheck == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_shooting_date_desc_layout;
            TableRow myPhotoSortShootingDateDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortShootingDateDescLayout == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_shooting_date_desc_text;
            TextView myPhotoSortShootingDateDescText = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortShootingDateDescText == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_upload_date_asc_check;
            ImageView myPhotoSortUploadDateAscCheck = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortUploadDateAscCheck == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_upload_date_asc_layout;
            TableRow myPhotoSortUploadDateAscLayout = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortUploadDateAscLayout == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_upload_date_asc_text;
            TextView myPhotoSortUploadDateAscText = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortUploadDateAscText == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_upload_date_desc_check;
            ImageView myPhotoSortUploadDateDescCheck = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortUploadDateDescCheck == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_upload_date_desc_layout;
            TableRow myPhotoSortUploadDateDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortUploadDateDescLayout == null) {
                break missingId;
            }

            id = R.id.my_photo_sort_upload_date_desc_text;
            TextView myPhotoSortUploadDateDescText = ViewBindings.findChildViewById(rootView, id);
            if (myPhotoSortUploadDateDescText == null) {
                break missingId;
            }

            // The root must itself be a TableLayout. A layout whose root is another class passes
            // all child lookups and then fails at this cast.
            return new PhotoMyPhotoSortPopupLayoutBinding((TableLayout) rootView, myPhotoSortShootingDateAscCheck,
                    myPhotoSortShootingDateAscLayout, myPhotoSortShootingDateAscText, myPhotoSortShootingDateDescCheck,
                    myPhotoSortShootingDateDescLayout, myPhotoSortShootingDateDescText, myPhotoSortUploadDateAscCheck,
                    myPhotoSortUploadDateAscLayout, myPhotoSortUploadDateAscText, myPhotoSortUploadDateDescCheck,
                    myPhotoSortUploadDateDescLayout, myPhotoSortUploadDateDescText);
        }
        // Runs only after a break, with id holding the first missing child. The message carries
        // the full resource name returned by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing stops callers from receiving a binding whose @NonNull fields could be null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
