package com.naver.android.ndrive.nds

/**
 * The screens of the older NDS calls (NdsTracker with EventLabel and ActionType), each with the
 * screen name it is logged under (the constant's words in CamelCase, as NdsScreen has them).
 */
enum class ScreenName(val screenName: String) {
    FAMILY_STORAGE_INVITE_GUIDE("FamilyStorageInviteGuide"),
    TOGETHER("Together"),
    TOGETHER_ADD_AUDIO("TogetherAddAudio"),
    TOGETHER_ADD_MESSAGE("TogetherAddMessage"),
    TOGETHER_CREATE("TogetherCreate"),
    TOGETHER_CREATE_COVER("TogetherCreateCover"),
    TOGETHER_MEMBER("TogetherMember"),
    TOGETHER_MESSAGE("TogetherMessage"),
    TOGETHER_SETTING("TogetherSetting"),
    TOGETHER_VIEWER_COMMENT("TogetherViewerComment");
}
