/*
 * Builds a tablet row with a tinted plus icon and description text, whose button answers taps with
 * a short toast until a caller installs its own listener. initView inflates the row layout and
 * then looks up its children, so every setter relies on that lookup having run in the constructor.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.navercorp.nid.login.LoginResourceIds.ColorIds;
import com.navercorp.nid.login.LoginResourceIds.DrawableIds;
import com.navercorp.nid.login.LoginResourceIds.LayoutIds;
import com.navercorp.nid.login.LoginResourceIds.ViewIds;

@Keep
public class NLoginTabletSimpleIdAddButtonView extends LinearLayout implements View.OnClickListener {

    private ImageView addSimpleIdIcon;
    private TextView mTvAddAsSimpleIdDescStr;
    protected LinearLayout mBtnAddId;


    public NLoginTabletSimpleIdAddButtonView(Context context) {
        super(context);
        initView();
    }

    public NLoginTabletSimpleIdAddButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflating against this view without attaching gives the root layout params from this
        // parent; addView then attaches it once.
        View view = inflater.inflate(LayoutIds.nloginresource_view_btn_login_otherid, this, false);
        addView(view);

        // Child lookups work only after addView, since findViewById searches this view's
        // descendants.
        mBtnAddId = (LinearLayout) findViewById(ViewIds.nloginglobal_simple_id_managing_btn_add_id);
        mBtnAddId.setOnClickListener(this);

        addSimpleIdIcon = findViewById(ViewIds.nloginglobal_signin_info_add_id_icon_plus);
        Drawable addIcon = ContextCompat.getDrawable(getContext(), DrawableIds.nloginresource_img_blt_add_2x);
        // SRC_IN keeps the icon's shape and paints it entirely in the account color.
        addIcon.setColorFilter(ContextCompat.getColor(getContext(), ColorIds.simple_id_another_account), PorterDuff.Mode.SRC_IN);
        addSimpleIdIcon.setImageDrawable(addIcon);

        mTvAddAsSimpleIdDescStr = findViewById(ViewIds.nloginglobal_signin_info_tv_add_to_simple_id);
    }

    @Override
    public void onClick(View view) {
        // Default handler: setOnAddBtnClickListener replaces this view as the button's listener,
        // after which this no longer runs for taps.
        Toast.makeText(getContext(), "setOnAddBtnClickLIstener() 구현 필요!", Toast.LENGTH_SHORT).show();
    }

    /**
     * No-op here; subclasses may override it to react to resume.
     */
    public void onResume() {
        //empty
    }


    public void setDescriptionText(int textResourceId) {
        mTvAddAsSimpleIdDescStr.setText(textResourceId);
    }


    public void setOnAddBtnClickListener(OnClickListener onClickListener) {
        mBtnAddId.setOnClickListener(onClickListener);
    }
}
