/*
 * Reskins the notice board screen from the notice library by overriding its layout and color hooks
 * with app resources. It also wires the toolbar's navigation button to close the screen.
 */
package com.naver.android.ndrive.ui.setting;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.naver.android.ndrive.R;
import com.nhn.android.navernotice.NoticeActivity;

/**
 * naver 공지사항의 테마를 변경하기 위한 Activity
 *    - {@link R.color.main_color}로 컬러를 오버라이드, layout 변경
 *    etc 위와 연관되는 로직없음
 */

@StabilityInferred(parameters = 0)
public final class NaverNoticeArchiveThemeActivity extends NoticeActivity {
    public static final int $stable = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's toolbar: its back closes the board.
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
    }

    @Override
    public int getColorBackground() {
        // Each color hook resolves a color resource to a packed color int through ContextCompat.
        return ContextCompat.getColor(this, R.color.cafe_background_color);
    }

    @Override
    public int getContentViewLayoutId() {
        // Screen and row layouts come from this app's resources.
        return R.layout.naver_notice_act_list_layout_mynaver;
    }

    @Override
    public int getListItemLayoutId() {
        return R.layout.naver_notice_item_list_row_mynaver;
    }

    @Override
    public int getColorButtonTextEnabled() {
        // Enabled button text uses the main color and disabled text uses a grey, so the two states
        // look different.
        return ContextCompat.getColor(this, R.color.main_color);
    }

    @Override
    public int getColorButtonTextDisabled() {
        return ContextCompat.getColor(this, R.color.grey_300);
    }
}
