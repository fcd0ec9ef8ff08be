/*
 * Vertical, centered item with an icon above a 12sp label, both created in code when the item is
 * constructed. The icon and label can come from NormalMenuView XML attributes or be set later
 * through the setters. Enabled state is forwarded to both children. The label color is a
 * ColorStateList, so it can change with the item's state.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;

public class NormalMenuView extends LinearLayout {
    private ImageView iconView;
    private TextView nameView;

    public NormalMenuView(Context context) {
        this(context, null);
    }

    public NormalMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context, attrs);
    }

    private void inflateView(Context context, @Nullable AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        // The 6dp bottom padding keeps the icon off the label.
        iconView.setPadding(0, 0, 0, ScreenUtils.dpToPixel(6));

        nameView = new TextView(context);
        nameView.setTextSize(12);
        nameView.setGravity(Gravity.CENTER);

        // When attrs is null, as with the one-argument constructor, no attribute is found, so
        // getString and getDrawable return null and both stay empty until the setters are called.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalMenuView);

        nameView.setText(typedArray.getString(R.styleable.NormalMenuView_name));
        iconView.setImageDrawable(typedArray.getDrawable(R.styleable.NormalMenuView_image));

        typedArray.recycle();

        addView(iconView);
        addView(nameView);

        // Keeps at least 74dp height and 49dp width even when the icon and label are empty.
        setMinimumHeight(ScreenUtils.dpToPixel(74));
        setMinimumWidth(ScreenUtils.dpToPixel(49));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The check runs before every add, including the constructor's own two, which see counts
        // of 0 and 1 and so always pass.
        if (this.getChildCount() > 2) {
            throw new IllegalStateException("Additional views can't be added");
        }
        super.addView(child, index, params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Forwarding lets the state-based icon drawable and the label color list show the disabled
        // look.
        iconView.setEnabled(enabled);
        nameView.setEnabled(enabled);
    }

    public void setImage(int imageId){
        iconView.setImageResource(imageId);
    }

    public void setName(String name){
        nameView.setText(name);
    }

    /**
     * The int overload is resolved as a string resource, separate from the literal-text overload
     * above.
     */
    public void setName(@StringRes int nameId){
        nameView.setText(nameId);
    }

    public void setNameColor(int colorId){
        // The colorId must name a color state list resource, which is looked up against this
        // view's context.
        nameView.setTextColor(ContextCompat.getColorStateList(getContext(), colorId));
    }
}
