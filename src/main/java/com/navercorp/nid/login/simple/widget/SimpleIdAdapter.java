/*
 * Binds each SimpleIdData to one row of the simple-login ID list and inflates the row layout only
 * when ListView passes no recycled view. Two flags decide how rows respond to clicks. Outside
 * management mode every row takes the row click listener. In management mode the currently
 * logged-in row is disabled unless allSelectable is set. Each row and its delete button are tagged
 * with their position so that one shared listener instance can serve every row. In management mode
 * the logged-in ID is marked with a visible check icon and a distinct text color.
 */
package com.navercorp.nid.login.simple.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.R;

import java.util.ArrayList;

/**
 * 간편로그인 아이디 목록 ListView를 위한 Adapter.
 */
public class SimpleIdAdapter extends ArrayAdapter<SimpleIdData> {

    /**
     * Source for the colors, drawables and format strings resolved on each bind, and for the
     * layout inflater.
     */
    private final Context context;
    /**
     * True in the management scene, where the logged-in ID is marked and may be made unclickable;
     * false for the plain selection list.
     */
    private final boolean management;

    private final View.OnClickListener rowClickListener;
    private final View.OnClickListener deleteClickListener;

    /**
     * Read only when management is true; it then lets the logged-in row keep its click listener
     * instead of being disabled.
     */
    private boolean allSelectable = false;

    private final LayoutInflater inflater;

    public SimpleIdAdapter(@NonNull Context context, @NonNull ArrayList<SimpleIdData> objects, boolean managementScene,
                           boolean allSelectable, boolean isNormalMode, View.OnClickListener rowClickListener, View.OnClickListener deleteClickListener) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // ArrayAdapter default layout.
        super(context, 0, objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        management = managementScene;
        this.allSelectable = allSelectable;

        this.rowClickListener = rowClickListener;
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * Same as the other constructor except that allSelectable is always false.
     */
    public SimpleIdAdapter(@NonNull Context context, @NonNull ArrayList<SimpleIdData> objects, boolean managementScene,
                           boolean isNormalMode, View.OnClickListener rowClickListener, View.OnClickListener deleteClickListener) {
        super(context, 0, objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        management = managementScene;
        allSelectable = false;

        this.rowClickListener = rowClickListener;
        this.deleteClickListener = deleteClickListener;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A recycled view keeps the listeners, enabled state, visibility and colors from its
        // earlier row, so every branch below sets these properties again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nloginresource_listview_row_simple_id, parent, false);
        }

        SimpleIdData vo = getItem(position);

        // The tag carries the row position for the shared rowClickListener; for example, row 3
        // gets "login|3".
        convertView.setTag("login|" + position);

        // 리스트 row 클릭 이벤트 지정
        if (!management) {
            convertView.setOnClickListener(rowClickListener);
        } else {
            // 간편로그인 아이디 리스트 - 관리 모드 상태
            if (allSelectable) {
                convertView.setOnClickListener(rowClickListener);
            } else {
                // The logged-in row is disabled so it can't be picked in management mode; every
                // other row is enabled again in case it was recycled from a disabled one.
                if (vo.isNowLoggedIn()) {
                    convertView.setEnabled(false);
                } else {
                    convertView.setEnabled(true);
                    convertView.setOnClickListener(rowClickListener);
                }
            }
        }

        if (vo != null) {
            // Both check icons are reset on every bind: the default icon is always the unchecked
            // drawable tinted with SRC_IN, and the second icon only changes visibility further
            // down.
            AppCompatImageView initCheckIcon = (AppCompatImageView) convertView.findViewById(R.id.nloginglobal_simple_id_default_check_icon);
            initCheckIcon.setImageResource(R.drawable.nid_login_simple_id_unchecked);
            initCheckIcon.setColorFilter(ContextCompat.getColor(context, com.navercorp.nid.core.R.color.simple_id_adapter_default_check), PorterDuff.Mode.SRC_IN);

            AppCompatImageView loginCheckIcon = (AppCompatImageView) convertView.findViewById(R.id.nloginglobal_simple_id_managing_check_icon);
            loginCheckIcon.setImageResource(R.drawable.nid_login_simple_id_checked);
            loginCheckIcon.setColorFilter(ContextCompat.getColor(context, com.navercorp.nid.core.R.color.simple_id_adapter_logged_check), PorterDuff.Mode.SRC_IN);

            TextView tvMgt = (TextView) convertView.findViewById(R.id.nloginglobal_simple_id_managing_tv_field);
            ImageButton lvRowDelBtn = (ImageButton) convertView.findViewById(R.id.nloginglobal_simple_id_managing_btn_delete);
            RelativeLayout confident = (RelativeLayout) convertView.findViewById(R.id.nloginresource_simple_id_managing_is_onlyloginid);

            // The delete button gets its own "del|" tag, for example "del|3", so
            // deleteClickListener can tell its row apart from row clicks.
            lvRowDelBtn.setTag("del|" + position);
            lvRowDelBtn.setOnClickListener(deleteClickListener);
            lvRowDelBtn.setContentDescription(String.format(context.getResources().getString(
                    R.string.nloginresource_description_textview_delete_id),
                    vo.getEffectiveId()));

            // The delete drawable is tinted in code with SRC_IN before it is set, so the button
            // color comes from the color resource rather than the drawable.
            Drawable ic = ContextCompat.getDrawable(context, R.drawable.nloginresource_btn_delete);
            ic.setColorFilter(ContextCompat.getColor(context, com.navercorp.nid.core.R.color.simple_id_adapter_delete_button), PorterDuff.Mode.SRC_IN);
            lvRowDelBtn.setImageDrawable(ic);

            // delete button visible
            if (!NidAccountManager.isSharedLoginId(vo.getEffectiveId())) {
                // The delete button is shown only for IDs that NidAccountManager.isSharedLoginId
                // accepts; all other rows hide it and it takes no layout space.
                lvRowDelBtn.setVisibility(View.GONE);
            } else {
                lvRowDelBtn.setVisibility(View.VISIBLE);
            }

            tvMgt.setText(vo.getEffectiveId());

            tvMgt.setContentDescription(String.format(context.getResources().getString(R.string.nloginresource_description_textview_simple_login),
                                                      vo.getEffectiveId()));

            // ConfidentId visible
            confident.setVisibility(vo.isConfidentId() ? View.VISIBLE : View.GONE);

            int defaultIdColor;
            try {
                // The two-argument getColor is tried first; any Exception is logged and the
                // single-argument overload is used instead. The logged-in color below follows the
                // same pattern.
                defaultIdColor = context.getResources().getColor(com.navercorp.nid.core.R.color.simple_id_adapter_default_id, null);
            } catch (Exception e) {
                NidLog.w("SimpleIdAdapter", e);
                defaultIdColor = context.getResources().getColor(com.navercorp.nid.core.R.color.simple_id_adapter_default_id);
            }
            int loggedColor;
            try {
                loggedColor = context.getResources().getColor(com.navercorp.nid.core.R.color.simple_id_adapter_logged_id, null);
            } catch (Exception e) {
                NidLog.w("SimpleIdAdapter", e);
                loggedColor = context.getResources().getColor(com.navercorp.nid.core.R.color.simple_id_adapter_logged_id);
            }

            // The check icon and highlight color appear only in management mode for the logged-in
            // ID; INVISIBLE keeps the icon's space so row text stays aligned.
            if (!management) {
                loginCheckIcon.setVisibility(View.INVISIBLE);
                tvMgt.setTextColor(defaultIdColor);
            } else if (vo.isNowLoggedIn()) {
                loginCheckIcon.setVisibility(View.VISIBLE);
                tvMgt.setTextColor(loggedColor);
            } else {
                loginCheckIcon.setVisibility(View.INVISIBLE);
                tvMgt.setTextColor(defaultIdColor);
            }
        }

        return convertView;
    }
}
