package com.naver.android.ndrive.nds

/**
 * The actions that the older NDS calls report, each with the action name it is logged under (as
 * NdsAction has them: the words run together, lower case).
 */
enum class ActionType(val action: String) {
    ADD_HOME_SCREEN("addhomescreen"),
    ALBUM("album"),
    APP("app"),
    BLOG("blog"),
    CAFE("cafe"),
    CLOSE("close"),
    DELETE("delete"),
    DEL_POST("delpost"),
    DONE("done"),
    DOWN("down"),
    EDIT_POST("editpost"),
    GROUP_SEE_ALL("groupseeall"),
    LONGPRESS("longpress"),
    MAIL("mail"),
    MORE("more"),
    REMOVE_URL("cancelurl"),
    REPORT("report"),
    SAVE_TO_CLOUD("savetocloud"),
    SELECT("select"),
    SEND("send"),
    SHARE_URL("shareurl"),
    TAB_CONTENTS("tabcontents"),
    TAB_STORY("tabstory"),
    TAP("tap"),
    TAP_WIDGET("tapwidget"),
    TOGETHER("together"),
    TOGETHERLIST("togetherlist"),
    UPLOAD("upload"),
    VIEWMODE_LIST("viewmodelist"),
    VIEWMODE_THUMBNAIL("viewmodethumbnail"),
    VIEWPOSTDETAIL("viewpostdetail");
}
