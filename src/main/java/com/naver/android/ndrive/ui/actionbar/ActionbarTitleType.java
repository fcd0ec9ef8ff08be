package com.naver.android.ndrive.ui.actionbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Each entry sets which title-bar parts are visible: title, second title, extra image, icon, tab.
 * TITLE_ICON and TITLE_TAB hide the main title.
 */
public enum ActionbarTitleType {
	/**
	 * 타이틀만
	 */
	TITLE(true, false, false, false, false),
	/**
	 * 첫번째 타이틀 옆 group 아이콘과 두번째 타이틀 모두
	 */
	TITLE_SECOND(true, true, false, false, false),
	/**
	 * 첫번째 타이틀 옆 추가 이미지
	 */
	TITLE_EXTRA(true, false, true, false, false),
	/**
	 * 타이틀 아이콘만
	 */
	TITLE_ICON(false, false, false, true, false),
	/**
	 * 탭*/
	TITLE_TAB(false, false, false, false, true);
	private static final EnumEntries<ActionbarTitleType> $ENTRIES = EnumEntriesKt.enumEntries(values());
	/**
	 * These flags are mutable on shared enum constants. Changing one through a setter affects
	 * every later use of that entry, and nothing here restores the declared value.
	 */
	private boolean visibleTitle;
	private boolean visibleSecondTitle;
	private boolean visibleExtra;
	private boolean visibleIcon;
	private boolean visibleTab;

	/**
	 * 타이틀 타입 설정
	 *
	 * @param visibleTitle       첫번째 타이틀 (navy extra 포함)
	 * @param visibleSecondTitle 두번째 타이틀 (그룹)
	 * @param visibleExtra       navy만 따로 보이고 싶을 때
	 * @param visibleIcon        타이틀 아이콘
	 * @param visibleTab         탭
	 */
	ActionbarTitleType(boolean visibleTitle, boolean visibleSecondTitle, boolean visibleExtra, boolean visibleIcon,boolean visibleTab) {
		// Parameters are assigned in declaration order, so new entries must pass their flags in
		// the same order.
		this.visibleTitle = visibleTitle;
		this.visibleSecondTitle = visibleSecondTitle;
		this.visibleExtra = visibleExtra;
		this.visibleIcon = visibleIcon;
		this.visibleTab = visibleTab;
	}

	public final boolean getVisibleTitle() {
		return visibleTitle;
	}

	public final boolean getVisibleSecondTitle() {
		return visibleSecondTitle;
	}

	public final boolean getVisibleExtra() {
		return visibleExtra;
	}

	public final boolean getVisibleIcon() {
		return visibleIcon;
	}

	public final boolean getVisibleTab() {
		return visibleTab;
	}

	public final void setVisibleTitle(boolean visibleTitle) {
		this.visibleTitle = visibleTitle;
	}

	public final void setVisibleSecondTitle(boolean visibleSecondTitle) {
		this.visibleSecondTitle = visibleSecondTitle;
	}

	public final void setVisibleExtra(boolean visibleExtra) {
		this.visibleExtra = visibleExtra;
	}

	public final void setVisibleIcon(boolean visibleIcon) {
		this.visibleIcon = visibleIcon;
	}

	public final void setVisibleTab(boolean visibleTab) {
		this.visibleTab = visibleTab;
	}

	@NotNull
	public static EnumEntries<ActionbarTitleType> getEntries() {
		return $ENTRIES;
	}
}
