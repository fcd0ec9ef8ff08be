/*
 * Binds one row of the data home main tab's recent list that names a member through the leave
 * string resource; tapping it opens the member list for the data home. bindView takes the row's
 * CardGroup from the shared RecentListFetcher and requests a load when the item is missing. It
 * then fills the day header, content, time and separator. Header and separator depend on whether
 * the formatted date text differs from the previous and next items in the same fetcher.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.datahome.member.DataHomeMemberListActivity;
import com.nhn.android.ndrive.R;

import app.lib.core.base.ActivityContext;
import app.lib.core.base.util.lang.text.common.StringUtils;
import app.lib.core.feature.datahome.manager.DataHomeManager;
import app.lib.core.feature.datahome.fetcher.recent.RecentListFetcher;
import app.lib.core.feature.datahome.model.main.recent.CardGroup;
import app.lib.core.feature.util.DateTimeUtils;
import app.lib.core.feature.util.HtmlUtils;

/**
 * <pre>
 * 데이터홈 메인탭 최근 항목 > 나가기
 * </pre>
 */
class DataHomeMainRecentLeaveViewHolder extends DataHomeMainBaseViewHolder {
    private static final String TAG = DataHomeMainRecentLeaveViewHolder.class.getSimpleName();

    @BindView(R.id.day_text)
    TextView dayText;

    @BindView(R.id.content_text)
    TextView content;

    @BindView(R.id.update_time_text)
    TextView updateTime;

    @BindView(R.id.separator)
    View separator;

    /**
     * Assigned lazily in bindView; the date helpers depend on it being set there first.
     */
    private RecentListFetcher dataSource;
    private String dataHomeId;
    /**
     * Taken from the row view; bindView casts it to ActivityContext when it requests a fetch.
     */
    private Context context;

    /**
     * creator
     * @param parent
     * @param dataHomeId
     */
    DataHomeMainRecentLeaveViewHolder(View parent, String dataHomeId) {
        super(parent);
        // Fills the four @BindView fields through the matching _ViewBinding class before any bind
        // method runs.
        ButterKnife.bind(this, parent);
        this.dataHomeId = dataHomeId;
        this.context = parent.getContext();
    }

    @Override
    DataHomeMainViewType getViewType() {
        return DataHomeMainViewType.RECENT_LEAVE;
    }

    /**
     * 일을 표시할 시점인지 판단
     * 이전 항목과 날짜가 다른 경우
     * @return
     */
    private boolean hasDayChangedFromPrevious(CardGroup cardGroup, int position) {
        // No date header for a row whose item has not loaded.
        if (cardGroup == null) {
            return false;
        }

        // The first row always starts a day group, so it always shows a header.
        if (position <= 0) {
            return true;
        }

        // If the previous item is not loaded, no comparison is possible and the header is hidden.
        CardGroup prev = dataSource.getItem(position - 1);
        if (prev == null) {
            return false;
        }

        // Grouping is by formatted text: positions 0, 1 formatted as P, Q both show headers, since
        // position 0 always does and position 1 differs from P.
        return !StringUtils.equals(DateTimeUtils.convertMainRecentDateText(context, prev.getLastUpdateDate()), DateTimeUtils.convertMainRecentDateText(context, cardGroup.getLastUpdateDate()));
    }

    /**
     * 구분선을 표시할 시점인지 판단
     * 다음 항목과 날짜가 다른 경우
     * @return
     */
    private boolean hasDayChangedToNext(CardGroup cardGroup, int position) {
        if (cardGroup == null) {
            return false;
        }

        // A null next item, for example one not yet loaded, hides the separator.
        CardGroup next = dataSource.getItem(position + 1);
        if (next == null) {
            return false;
        }

        // In the P, Q example, position 0 gets a separator because the next text differs.
        return !StringUtils.equals(DateTimeUtils.convertMainRecentDateText(context, cardGroup.getLastUpdateDate()), DateTimeUtils.convertMainRecentDateText(context, next.getLastUpdateDate()));
    }

    /**
     * binding view for position
     * @param position
     */
    void bindView(final int position) {
        // 데이터 소스 초기화
        if (dataSource == null) {
            dataSource = RecentListFetcher.getInstanceForMain(dataHomeId, context);
        }

        // 데이터 아이템 생성
        final CardGroup cardGroup = dataSource.getItem(position);
        if (cardGroup == null) {
            // This pass still binds the null card after requesting the load, so the row shows
            // empty texts and no header or separator.
            dataSource.fetch((ActivityContext) context, position);
        }

        // 일 표시 여부 판독
        bindDayText(cardGroup, position);
        // 내용
        bindContent(cardGroup);
        // 업데이트 시간
        bindUpdateTime(cardGroup);

        // 구분선 여부 판독
        bindSeparator(cardGroup, position);

        // Set on every bind so the closure holds this position's card; a row bound with a null
        // card ignores taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardGroup != null) {
                    // The data home name is fetched at tap time and opens the member list in
                    // NORMAL mode.
                    String dataHomeName = DataHomeManager.getInstance(context).getDataHomeName(dataHomeId);

                    DataHomeMemberListActivity.startActivity(context, DataHomeMemberListActivity.Mode.NORMAL, dataHomeId, dataHomeName);

                }
            }
        });
    }

    /**
     * 업데이트 시간 설정
     * @param cardGroup
     */
    private void bindUpdateTime(CardGroup cardGroup) {
        if (cardGroup == null) {
            // Cleared so a rebound view keeps no stale time.
            updateTime.setText("");
        } else {
            String updateTimeText = DateTimeUtils.convertMainRecentTimeText(context, cardGroup.getLastUpdateDate());
            updateTime.setText(updateTimeText);
        }
    }

    /**
     * 일 표시하기
     * @param cardGroup 카드그룹
     * @param position 포지션
     */
    private void bindDayText(CardGroup cardGroup, int position) {
        // 일을 표시해야 하는 경우
        if (hasDayChangedFromPrevious(cardGroup, position)) {
            dayText.setVisibility(View.VISIBLE);
            // Safe to read here only because the helper returns true just for a non-null card.
            String mainRecentDateText = DateTimeUtils.convertMainRecentDateText(context, cardGroup.getLastUpdateDate());
            dayText.setText(mainRecentDateText);
        } else {
            // 표시하지 않음
            dayText.setVisibility(View.GONE);
            dayText.setText("");
        }
    }

    /**
     * 구분선 표시 여부
     * @param cardGroup 카드그룹
     * @param position 포지션
     */
    private void bindSeparator(CardGroup cardGroup, int position) {
        // 구분선을 표시해야 하는 경우
        if (hasDayChangedToNext(cardGroup, position)) {
            separator.setVisibility(View.VISIBLE);
        } else {
            // 표시하지 않음
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * 닉네임 또는 아이디
     * @param cardGroup
     * @return
     */
    private String getDisplayName(CardGroup cardGroup) {
        // Expects a non-null card, which bindContent ensures; falls back to the user id when
        // StringUtils.isNotEmpty rejects the nickname.
        if (StringUtils.isNotEmpty(cardGroup.getNickName())) {
            return cardGroup.getNickName();
        } else {
            return cardGroup.getUserId();
        }
    }

    /**
     * 내용 설정
     * @param cardGroup
     */
    private void bindContent(CardGroup cardGroup) {
        if (cardGroup == null) {
            content.setText("");
        } else {
            String displayName = getDisplayName(cardGroup);
            // The leave string takes the display name alone; the result is parsed as HTML for
            // styled text.
            String html = context.getString(R.string.datahome_recently_main_leave_content, displayName);
            CharSequence spanned = HtmlUtils.fromHtml(html);
            content.setText(spanned);
        }
    }
}
