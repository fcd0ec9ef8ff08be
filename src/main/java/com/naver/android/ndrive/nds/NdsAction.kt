package com.naver.android.ndrive.nds

/**
 * The actions that screens report to NDS, each with the action name it is logged under (the
 * names that the string-based calls send for the same actions, such as "shareurl" and
 * "cancelurl").
 */
enum class NdsAction(val action: String) {
    ALBUM("album"),
    APP("app"),
    BLOG("blog"),
    CAFE("cafe"),
    CHANGE_LOCATION("changelocation"),
    CHANGE_SEARCH_OPTION("change_searchoption"),
    COPY("copy"),
    DATE_DETAIL("date_detail"),
    DELETE("delete"),
    DEL_KEYWORD("delkeyword"),
    DOWN("down"),
    EXE("exe"),
    FOCUS_TEXT_BOX("focustextbox"),
    LONGPRESS("longpress"),
    MAIL("mail"),
    MOVE("move"),
    NO_RESULT_SEARCH_FILE_NAME("noresult_search_filename"),
    OPEN_FILTER("openfilter"),
    ORGANIZE("organize"),
    PEOPLE_EXCEPT("peopleexcept"),
    REMOVE_URL("cancelurl"),
    RESET_OPTION("resetoption"),
    SELECT("select"),
    SEND("send"),
    SHARE_ALBUM("share_album"),
    SHARE_OGQ_PHOTOBOOK("share_OGQphotobook"),
    SHARE_URL("shareurl"),
    TOGETHER("together"),
    TOGETHE_RESULT("together_result");
}
