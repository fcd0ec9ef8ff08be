/*
 * Binds the cleanup_main_activity layout to typed view references so callers can reach each child
 * without calling findViewById themselves. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up every required child by resource id, in alphabetical id order,
 * and passes them all to the private constructor, which stores them in final fields. The root view
 * must be a CustomSwipeRefreshLayout, and it also serves as swipeRefreshLayout. If any lookup
 * fails, bind throws a NullPointerException naming the first missing id, and no binding object is
 * created.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;

/**
 * Immutable holder of references into one inflated view tree: every field is set once in the
 * constructor and never reassigned, so an instance stays tied to the tree it was built from. A new
 * inflate or bind call is needed for each tree.
 */
public final class CleanupMainActivityBinding implements ViewBinding {
    /**
     * Backs getRoot(). It holds the same object as swipeRefreshLayout, because bind passes the
     * cast rootView for both constructor arguments.
     */
    @NonNull
    private final CustomSwipeRefreshLayout rootView;

    @NonNull
    public final TextView cleanupDescription;

    @NonNull
    public final ImageView cleanupLargeArrow;

    @NonNull
    public final TextView cleanupLargeCount;

    @NonNull
    public final TextView cleanupLargeDescription;

    /**
     * Declared as a plain View, so only View methods are available here without a cast; the same
     * holds for the other *Disable fields, divider, separator and the storage bar fields.
     */
    @NonNull
    public final View cleanupLargeDisable;

    @NonNull
    public final TextView cleanupLargeTitle;

    /**
     * Typed as ConstraintLayout because bind assigns the lookup result to that type. If the layout
     * declared a different class under this id, bind would fail with a ClassCastException rather
     * than the missing-view exception.
     */
    @NonNull
    public final ConstraintLayout cleanupLargeTouchArea;

    @NonNull
    public final TextView cleanupTitle;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView duplicateArrow;

    @NonNull
    public final TextView duplicateCount;

    @NonNull
    public final TextView duplicateDescription;

    @NonNull
    public final View duplicateDisable;

    @NonNull
    public final TextView duplicateTitle;

    @NonNull
    public final ConstraintLayout duplicateTouchArea;

    /**
     * Guideline is a View subclass, so bind resolves it by id like any other child, and the layout
     * must contain it. startMargin follows the same rule.
     */
    @NonNull
    public final Guideline endMargin;

    @NonNull
    public final TextView myboxPointDescription;

    @NonNull
    public final ConstraintLayout myboxPointLayout;

    @NonNull
    public final TextView myboxPointTitle;

    @NonNull
    public final ImageView plusImage;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView similarArrow;

    @NonNull
    public final TextView similarCount;

    @NonNull
    public final TextView similarDescription;

    @NonNull
    public final View similarDisable;

    @NonNull
    public final TextView similarTitle;

    @NonNull
    public final ConstraintLayout similarTouchArea;

    @NonNull
    public final Guideline startMargin;

    @NonNull
    public final View storageFamilyBar;

    @NonNull
    public final TextView storageInfoLabelMybox;

    @NonNull
    public final TextView storageInfoText;

    /**
     * FlexboxLayout comes from the Google flexbox library. That library must be on the classpath
     * for both inflation and this field's type to resolve.
     */
    @NonNull
    public final FlexboxLayout storageLabel;

    @NonNull
    public final View storageTotalBar;

    @NonNull
    public final View storageUsageBar;

    /**
     * Never looked up by id: bind obtains it by casting rootView itself, so it is the same
     * instance that getRoot() returns.
     */
    @NonNull
    public final CustomSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ImageView trashArrow;

    @NonNull
    public final TextView trashDescription;

    @NonNull
    public final View trashDisable;

    @NonNull
    public final TextView trashTitle;

    @NonNull
    public final ConstraintLayout trashTouchArea;

    @NonNull
    public final ImageView unnecessaryArrow;

    @NonNull
    public final TextView unnecessaryCount;

    @NonNull
    public final TextView unnecessaryDescription;

    @NonNull
    public final View unnecessaryDisable;

    @NonNull
    public final TextView unnecessaryTitle;

    @NonNull
    public final ConstraintLayout unnecessaryTouchArea;

    @NonNull
    public final TextView usage;

    /**
     * Private, so bind is the only way to obtain an instance, and bind calls it only after every
     * lookup has returned non-null. Many parameters share the same type (over a dozen TextViews),
     * so swapping two arguments at the call site in bind would still compile and silently bind the
     * wrong views; the call must keep this exact order.
     */
    private CleanupMainActivityBinding(@NonNull CustomSwipeRefreshLayout rootView,
            @NonNull TextView cleanupDescription, @NonNull ImageView cleanupLargeArrow,
            @NonNull TextView cleanupLargeCount, @NonNull TextView cleanupLargeDescription,
            @NonNull View cleanupLargeDisable, @NonNull TextView cleanupLargeTitle,
            @NonNull ConstraintLayout cleanupLargeTouchArea, @NonNull TextView cleanupTitle,
            @NonNull View divider, @NonNull ImageView duplicateArrow, @NonNull TextView duplicateCount,
            @NonNull TextView duplicateDescription, @NonNull View duplicateDisable,
            @NonNull TextView duplicateTitle, @NonNull ConstraintLayout duplicateTouchArea,
            @NonNull Guideline endMargin, @NonNull TextView myboxPointDescription,
            @NonNull ConstraintLayout myboxPointLayout, @NonNull TextView myboxPointTitle,
            @NonNull ImageView plusImage, @NonNull View separator, @NonNull ImageView similarArrow,
            @NonNull TextView similarCount, @NonNull TextView similarDescription,
            @NonNull View similarDisable, @NonNull TextView similarTitle,
            @NonNull ConstraintLayout similarTouchArea, @NonNull Guideline startMargin,
            @NonNull View storageFamilyBar, @NonNull TextView storageInfoLabelMybox,
            @NonNull TextView storageInfoText, @NonNull FlexboxLayout storageLabel,
            @NonNull View storageTotalBar, @NonNull View storageUsageBar,
            @NonNull CustomSwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView trashArrow,
            @NonNull TextView trashDescription, @NonNull View trashDisable,
            @NonNull TextView trashTitle, @NonNull ConstraintLayout trashTouchArea,
            @NonNull ImageView unnecessaryArrow, @NonNull TextView unnecessaryCount,
            @NonNull TextView unnecessaryDescription, @NonNull View unnecessaryDisable,
            @NonNull TextView unnecessaryTitle, @NonNull ConstraintLayout unnecessaryTouchArea,
            @NonNull TextView usage) {
        // Plain field stores with no checks. Non-null is guaranteed by bind, not re-verified here.
        this.rootView = rootView;
        this.cleanupDescription = cleanupDescription;
        this.cleanupLargeArrow = cleanupLargeArrow;
        this.cleanupLargeCount = cleanupLargeCount;
        this.cleanupLargeDescription = cleanupLargeDescription;
        this.cleanupLargeDisable = cleanupLargeDisable;
        this.cleanupLargeTitle = cleanupLargeTitle;
        this.cleanupLargeTouchArea = cleanupLargeTouchArea;
        this.cleanupTitle = cleanupTitle;
        this.divider = divider;
        this.duplicateArrow = duplicateArrow;
        this.duplicateCount = duplicateCount;
        this.duplicateDescription = duplicateDescription;
        this.duplicateDisable = duplicateDisable;
        this.duplicateTitle = duplicateTitle;
        this.duplicateTouchArea = duplicateTouchArea;
        this.endMargin = endMargin;
        this.myboxPointDescription = myboxPointDescription;
        this.myboxPointLayout = myboxPointLayout;
        this.myboxPointTitle = myboxPointTitle;
        this.plusImage = plusImage;
        this.separator = separator;
        this.similarArrow = similarArrow;
        this.similarCount = similarCount;
        this.similarDescription = similarDescription;
        this.similarDisable = similarDisable;
        this.similarTitle = similarTitle;
        this.similarTouchArea = similarTouchArea;
        this.startMargin = startMargin;
        this.storageFamilyBar = storageFamilyBar;
        this.storageInfoLabelMybox = storageInfoLabelMybox;
        this.storageInfoText = storageInfoText;
        this.storageLabel = storageLabel;
        this.storageTotalBar = storageTotalBar;
        this.storageUsageBar = storageUsageBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.trashArrow = trashArrow;
        this.trashDescription = trashDescription;
        this.trashDisable = trashDisable;
        this.trashTitle = trashTitle;
        this.trashTouchArea = trashTouchArea;
        this.unnecessaryArrow = unnecessaryArrow;
        this.unnecessaryCount = unnecessaryCount;
        this.unnecessaryDescription = unnecessaryDescription;
        this.unnecessaryDisable = unnecessaryDisable;
        this.unnecessaryTitle = unnecessaryTitle;
        this.unnecessaryTouchArea = unnecessaryTouchArea;
        this.usage = usage;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot() to CustomSwipeRefreshLayout, so
     * callers can use swipe-refresh methods on the root without a cast.
     */
    @Override
    @NonNull
    public CustomSwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false). With no parent, the root's layout_* attributes
     * are not resolved against any container, and the returned tree is detached. The caller must
     * attach binding.getRoot() itself, for example through setContentView.
     */
    @NonNull
    public static CleanupMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, since parent.addView
     * is then called on it directly. When attachToParent is false, parent is only used to build
     * layout parameters for the root.
     */
    @NonNull
    public static CleanupMainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false as the attach flag. With true, LayoutInflater.inflate would return
        // parent instead of the new root, and bind would then search the wrong view and fail the
        // root cast.
        View root = inflater.inflate(R.layout.cleanup_main_activity, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs. If bind then throws because a child is missing,
            // the inflated root stays added to parent.
            parent.addView(root);
        }
        // Both inflate paths end here, so the same lookup checks apply whether the tree was
        // inflated here or elsewhere.
        return bind(root);
    }

    /**
     * Accepts any view the caller already inflated from this layout, for example one created by an
     * adapter or fragment. rootView must be a CustomSwipeRefreshLayout. The root cast happens only
     * after the first 34 lookups succeed, so a tree that is both the wrong type and missing, say,
     * divider fails with the missing-view NullPointerException, not a ClassCastException.
     */
    @NonNull
    public static CleanupMainActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Labeled block used as a forward jump: each failed lookup breaks out to the code after
        // the block. The success path returns from inside the block, so the throw below runs only
        // on failure, while id still holds the id that was just tried.
        missingId: {
            // Lookups run in alphabetical id order and stop at the first null, so only one id is
            // ever reported. If both cleanup_description and usage were absent, the message would
            // name only cleanup_description.
            id = R.id.cleanup_description;
            // ViewBindings.findChildViewById searches the views below rootView, not rootView
            // itself. The result type is inferred from this assignment, so a view of an
            // incompatible class fails the cast here instead of returning null.
            TextView cleanupDescription = ViewBindings.findChildViewById(rootView, id);
            if (cleanupDescription == null) {
                break missingId;
            }

            id = R.id.cleanup_large_arrow;
            ImageView cleanupLargeArrow = ViewBindings.findChildViewById(rootView, id);
            if (cleanupLargeArrow == null) {
                break missingId;
            }

            id = R.id.cleanup_large_count;
            TextView cleanupLargeCount = ViewBindings.findChildViewById(rootView, id);
            if (cleanupLargeCount == null) {
                break missingId;
            }

            id = R.id.cleanup_large_description;
            TextView cleanupLargeDescription = ViewBindings.findChildViewById(rootView, id);
            if (cleanupLargeDescription == null) {
                break missingId;
            }

            id = R.id.cleanup_large_disable;
            View cleanupLargeDisable = ViewBindings.findChildViewById(rootView, id);
            if (cleanupLargeDisable == null) {
                break missingId;
            }

            id = R.id.cleanup_large_title;
            TextView cleanupLargeTitle = ViewBindings.findChildViewById(rootView, id);
            if (cleanupLargeTitle == null) {
                break missingId;
            }

            id = R.id.cleanup_large_touch_area;
            ConstraintLayout cleanupLargeTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (cleanupLargeTouchArea == null) {
                break missingId;
            }

            id = R.id.cleanup_title;
            TextView cleanupTitle = ViewBindings.findChildViewById(rootView, id);
            if (cleanupTitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.duplicate_arrow;
            ImageView duplicateArrow = ViewBindings.findChildViewById(rootView, id);
            if (duplicateArrow == null) {
                break missingId;
            }

            id = R.id.duplicate_count;
            TextView duplicateCount = ViewBindings.findChildViewById(rootView, id);
            if (duplicateCount == null) {
                break missingId;
            }

            id = R.id.duplicate_description;
            TextView duplicateDescription = ViewBindings.findChildViewById(rootView, id);
            if (duplicateDescription == null) {
                break missingId;
            }

            id = R.id.duplicate_disable;
            View duplicateDisable = ViewBindings.findChildViewById(rootView, id);
            if (duplicateDisable == null) {
                break missingId;
            }

            id = R.id.duplicate_title;
            TextView duplicateTitle = ViewBindings.findChildViewById(rootView, id);
            if (duplicateTitle == null) {
                break missingId;
            }

            id = R.id.duplicate_touch_area;
            ConstraintLayout duplicateTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (duplicateTouchArea == null) {
                break missingId;
            }

            id = R.id.end_margin;
            // A Guideline has no visual content but is still an ordinary child view, so a layout
            // that dropped it would make bind throw just as for a visible widget.
            Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
            if (endMargin == null) {
                break missingId;
            }

            id = R.id.mybox_point_description;
            TextView myboxPointDescription = ViewBindings.findChildViewById(rootView, id);
            if (myboxPointDescription == null) {
                break missingId;
            }

            id = R.id.mybox_point_layout;
            ConstraintLayout myboxPointLayout = ViewBindings.findChildViewById(rootView, id);
            if (myboxPointLayout == null) {
                break missingId;
            }

            id = R.id.mybox_point_title;
            TextView myboxPointTitle = ViewBindings.findChildViewById(rootView, id);
            if (myboxPointTitle == null) {
                break missingId;
            }

            id = R.id.plus_image;
            ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
            if (plusImage == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.similar_arrow;
            ImageView similarArrow = ViewBindings.findChildViewById(rootView, id);
            if (similarArrow == null) {
                break missingId;
            }

            id = R.id.similar_count;
            TextView similarCount = ViewBindings.findChildViewById(rootView, id);
            if (similarCount == null) {
                break missingId;
            }

            id = R.id.similar_description;
            TextView similarDescription = ViewBindings.findChildViewById(rootView, id);
            if (similarDescription == null) {
                break missingId;
            }

            id = R.id.similar_disable;
            View similarDisable = ViewBindings.findChildViewById(rootView, id);
            if (similarDisable == null) {
                break missingId;
            }

            id = R.id.similar_title;
            TextView similarTitle = ViewBindings.findChildViewById(rootView, id);
            if (similarTitle == null) {
                break missingId;
            }

            id = R.id.similar_touch_area;
            ConstraintLayout similarTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (similarTouchArea == null) {
                break missingId;
            }

            id = R.id.start_margin;
            Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
            if (startMargin == null) {
                break missingId;
            }

            id = R.id.storage_family_bar;
            View storageFamilyBar = ViewBindings.findChildViewById(rootView, id);
            if (storageFamilyBar == null) {
                break missingId;
            }

            id = R.id.storage_info_label_mybox;
            TextView storageInfoLabelMybox = ViewBindings.findChildViewById(rootView, id);
            if (storageInfoLabelMybox == null) {
                break missingId;
            }

            id = R.id.storage_info_text;
            TextView storageInfoText = ViewBindings.findChildViewById(rootView, id);
            if (storageInfoText == null) {
                break missingId;
            }

            id = R.id.storage_label;
            // Matching a library class, this lookup only succeeds if the layout inflates a
            // FlexboxLayout, or a subclass of it, under storage_label.
            FlexboxLayout storageLabel = ViewBindings.findChildViewById(rootView, id);
            if (storageLabel == null) {
                break missingId;
            }

            id = R.id.storage_total_bar;
            View storageTotalBar = ViewBindings.findChildViewById(rootView, id);
            if (storageTotalBar == null) {
                break missingId;
            }

            id = R.id.storage_usage_bar;
            View storageUsageBar = ViewBindings.findChildViewById(rootView, id);
            if (storageUsageBar == null) {
                break missingId;
            }

            // The root is taken by cast instead of by id, because findChildViewById only searches
            // below rootView and would never find the root itself. A rootView of any other class
            // throws ClassCastException here, after every earlier lookup has already passed.
            CustomSwipeRefreshLayout swipeRefreshLayout = (CustomSwipeRefreshLayout) rootView;

            // Lookups resume after the root cast; the remaining ids still need to be present for
            // the constructor call below to be reached.
            id = R.id.trash_arrow;
            ImageView trashArrow = ViewBindings.findChildViewById(rootView, id);
            if (trashArrow == null) {
                break missingId;
            }

            id = R.id.trash_description;
            TextView trashDescription = ViewBindings.findChildViewById(rootView, id);
            if (trashDescription == null) {
                break missingId;
            }

            id = R.id.trash_disable;
            View trashDisable = ViewBindings.findChildViewById(rootView, id);
            if (trashDisable == null) {
                break missingId;
            }

            id = R.id.trash_title;
            TextView trashTitle = ViewBindings.findChildViewById(rootView, id);
            if (trashTitle == null) {
                break missingId;
            }

            id = R.id.trash_touch_area;
            ConstraintLayout trashTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (trashTouchArea == null) {
                break missingId;
            }

            id = R.id.unnecessary_arrow;
            ImageView unnecessaryArrow = ViewBindings.findChildViewById(rootView, id);
            if (unnecessaryArrow == null) {
                break missingId;
            }

            id = R.id.unnecessary_count;
            TextView unnecessaryCount = ViewBindings.findChildViewById(rootView, id);
            if (unnecessaryCount == null) {
                break missingId;
            }

            id = R.id.unnecessary_description;
            TextView unnecessaryDescription = ViewBindings.findChildViewById(rootView, id);
            if (unnecessaryDescription == null) {
                break missingId;
            }

            id = R.id.unnecessary_disable;
            View unnecessaryDisable = ViewBindings.findChildViewById(rootView, id);
            if (unnecessaryDisable == null) {
                break missingId;
            }

            id = R.id.unnecessary_title;
            TextView unnecessaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (unnecessaryTitle == null) {
                break missingId;
            }

            id = R.id.unnecessary_touch_area;
            ConstraintLayout unnecessaryTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (unnecessaryTouchArea == null) {
                break missingId;
            }

            // Last lookup; usage sorts after every other id, so it is the last id that can be
            // reported as missing.
            id = R.id.usage;
            TextView usage = ViewBindings.findChildViewById(rootView, id);
            if (usage == null) {
                break missingId;
            }

            // Reached only when all 47 lookups succeeded. rootView is cast again for the first
            // argument, so rootView and swipeRefreshLayout end up as the same object. Argument
            // order mirrors the constructor's parameter list one for one.
            return new CleanupMainActivityBinding((CustomSwipeRefreshLayout) rootView,
                    cleanupDescription, cleanupLargeArrow, cleanupLargeCount,
                    cleanupLargeDescription, cleanupLargeDisable, cleanupLargeTitle,
                    cleanupLargeTouchArea, cleanupTitle, divider, duplicateArrow, duplicateCount,
                    duplicateDescription, duplicateDisable, duplicateTitle, duplicateTouchArea,
                    endMargin, myboxPointDescription, myboxPointLayout, myboxPointTitle, plusImage,
                    separator, similarArrow, similarCount, similarDescription, similarDisable,
                    similarTitle, similarTouchArea, startMargin, storageFamilyBar,
                    storageInfoLabelMybox, storageInfoText, storageLabel, storageTotalBar,
                    storageUsageBar, swipeRefreshLayout, trashArrow, trashDescription, trashDisable,
                    trashTitle, trashTouchArea, unnecessaryArrow, unnecessaryCount,
                    unnecessaryDescription, unnecessaryDisable, unnecessaryTitle,
                    unnecessaryTouchArea, usage);
        }
        // getResourceName turns the numeric id into the package:type/entry form. A missing usage
        // view, for instance, yields a name ending in ":id/usage", which makes the message
        // readable where a bare integer would not be.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so neither bind nor the inflate overloads declare it. The result is that a
        // layout lacking any required child is reported at binding time, before any field can be
        // read as null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
