/*
 * Binds one row of the data home main tab's recent list that shows a member's display name and a
 * file count, and whose tap opens the trash settings screen. bindView takes the row's CardGroup
 * from the shared RecentListFetcher and asks that fetcher to load the position when the item is
 * absent. It then fills the day header, content, time and separator in that order. The header and
 * separator come from comparing this item's formatted date text with its neighbours' in the same
 * fetcher, so consecutive rows with equal text form one group under a single header.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.datahome.setting.DataHomeSettingTrashActivity;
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
 * 데이터홈 메인탭 최근 항목 > 삭제
 * </pre>
 */
class DataHomeMainRecentDeleteViewHolder extends DataHomeMainBaseViewHolder {
    private static final String TAG = DataHomeMainRecentDeleteViewHolder.class.getSimpleName();

    @BindView(R.id.day_text)
    TextView dayText;

    @BindView(R.id.content_text)
    TextView contentText;

    @BindView(R.id.update_time_text)
    TextView updateTimeText;

    @BindView(R.id.separator)
    View separator;

    /**
     * Assigned on the first bindView and reused on later rebinds; both date helpers dereference
     * it, so they can only run after bindView has set it.
     */
    private RecentListFetcher dataSource;
    private String dataHomeId;
    /**
     * Taken from the row view; bindView casts it to ActivityContext and the click handler casts it
     * to Activity, so the view's context must be both.
     */
    private Context context;

    /**
     * creator
     * @param parent
     * @param dataHomeId
     */
    DataHomeMainRecentDeleteViewHolder(View parent, String dataHomeId) {
        super(parent);
        // Fills the @BindView fields through the matching _ViewBinding class; every bind method
        // below reads those fields.
        ButterKnife.bind(this, parent);
        this.context = parent.getContext();
        this.dataHomeId = dataHomeId;
    }

    @Override
    DataHomeMainViewType getViewType() {
        return DataHomeMainViewType.RECENT_DELETE;
    }

    /**
     * 일을 표시할 시점인지 판단
     * 이전 항목과 날짜가 다른 경우
     * @return
     */
    private boolean hasDayChangedFromPrevious(CardGroup cardGroup, int position) {
        // A row whose item is not loaded yet never shows a date header.
        if (cardGroup == null) {
            return false;
        }

        // The first row always starts a day group, so it always shows a header.
        if (position <= 0) {
            return true;
        }

        // If the earlier item is not loaded, its date cannot be compared and the header stays
        // hidden.
        CardGroup prev = dataSource.getItem(position - 1);
        if (prev == null) {
            return false;
        }

        // Grouping uses the formatted date text, not the raw timestamp. With texts A, A, B at
        // positions 0, 1, 2, position 0 shows A through the check above, position 1 hides its
        // header, and position 2 shows B.
        return !StringUtils.equals(DateTimeUtils.convertMainRecentDateText(context, prev.getLastUpdateDate()), DateTimeUtils.convertMainRecentDateText(context, cardGroup.getLastUpdateDate()));
    }

    /**
     * 구분선 표시시점인지 판단
     * 다음 항목과 날짜가 다른 경우
     * @return
     */
    private boolean hasDayChangedToNext(CardGroup cardGroup, int position) {
        if (cardGroup == null) {
            return false;
        }

        // When the fetcher returns null for the following slot, for example one not loaded yet, no
        // separator is drawn.
        CardGroup next = dataSource.getItem(position + 1);
        if (next == null) {
            return false;
        }

        // With texts A, A, B at positions 0, 1, 2, only position 1 gets a separator, marking the
        // boundary before B.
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
            // A missing item starts a load for this position, but the row is still bound below
            // with a null card in this pass, which blanks the texts and hides the header and
            // separator.
            dataSource.fetch((ActivityContext) context, position);
        }

        // 일 표시 여부 판독
        bindDayText(cardGroup, position);
        // 컨텐츠
        bindContent(cardGroup);
        // 업데이트 시간
        bindUpdateTime(cardGroup);

        // 구분선 여부 판독
        bindSeparator(cardGroup, position);

        // A new listener is set on each bind so it captures this position's card; tapping a row
        // bound with a null card does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardGroup != null) {
                    // Member type and expiry are read from DataHomeManager at tap time, not at
                    // bind time.
                    String myMemberType = DataHomeManager.getInstance(context).getMyMemberType(dataHomeId);
                    boolean isExpired = DataHomeManager.getInstance(context).isExpired(dataHomeId);

                    DataHomeSettingTrashActivity.startActivity((Activity) context, dataHomeId, myMemberType, isExpired);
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
            // Blanks the field so a rebound view keeps no earlier row's time.
            updateTimeText.setText("");
        } else {
            String displayTime = DateTimeUtils.convertMainRecentTimeText(context, cardGroup.getLastUpdateDate());
            updateTimeText.setText(displayTime);

        }
    }

    /**
     * 일 표시하기
     * @param cardGroup 카드그룹
     * @param position 포지션
     */
    private void bindDayText(CardGroup cardGroup, int position) {
        if (hasDayChangedFromPrevious(cardGroup, position)) {
            dayText.setVisibility(View.VISIBLE);
            // cardGroup is non-null here because the helper returns true only for a loaded card.
            String mainRecentDateText = DateTimeUtils.convertMainRecentDateText(context, cardGroup.getLastUpdateDate());
            dayText.setText(mainRecentDateText);
        } else {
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
        if (hasDayChangedToNext(cardGroup, position)) {
            separator.setVisibility(View.VISIBLE);
        } else {
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * 닉네임 또는 아이디
     * @param cardGroup
     * @return
     */
    private String getDisplayName(CardGroup cardGroup) {
        // Callers must pass a non-null card, as bindContent does after its null check. A nickname
        // that StringUtils.isNotEmpty rejects falls back to the user id.
        if (StringUtils.isNotEmpty(cardGroup.getNickName())) {
            return cardGroup.getNickName();
        } else {
            return cardGroup.getUserId();
        }
    }

    /**
     * 내용설정
     * @param cardGroup
     */
    private void bindContent(CardGroup cardGroup) {
        if (cardGroup == null) {
            contentText.setText("");
        } else {
            String displayName = getDisplayName(cardGroup);
            // The count is an object, so toString turns it into the second format argument after
            // the name.
            String fileCount = cardGroup.getFileCount().toString();
            String html = context.getString(R.string.datahome_recently_main_delete_content, displayName, fileCount);
            // The formatted resource is parsed as HTML so markup in the string resource renders as
            // styled text.
            CharSequence content = HtmlUtils.fromHtml(html);
            contentText.setText(content);
        }
    }
}
