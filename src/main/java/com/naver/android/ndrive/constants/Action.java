/*
 * Declares a fixed set of string constants in one final holder class, with a single shared
 * instance and a private constructor. Every field is public static final and set from a literal,
 * so the class has no mutable state, no methods and no setup or call order to follow. Callers read
 * a constant and get its text; nothing in the class checks, transforms or validates these values.
 * Several constants share their text with another constant, and the values mix separators and
 * letter case, so comparisons and lookups must use the exact text.
 */
package com.naver.android.ndrive.constants;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Final, with only static constants and no instance fields, so the one object held in INSTANCE
 * carries no data of its own. Each String field is a compile-time constant because it is static
 * final and set from a literal, so Java copies its text into every class that reads it when that
 * class is compiled. Changing a value here therefore takes effect in other classes only once they
 * are recompiled too.
 */
@StabilityInferred(parameters = 1)
public final class Action {
    /**
     * Stability marker that the Compose compiler records on the class. Zero here means the class
     * is treated as stable, which fits a class whose fields cannot change after loading.
     */
    public static final int $stable = 0;

    /**
     * Created once when the class is initialized and never replaced. Reading the string constants
     * does not need this object, since all of them are static.
     */
    @NotNull
    public static final Action INSTANCE = new Action();

    /**
     * Start of the generic gesture and navigation keys. Their values are single lowercase words,
     * and the plain words here are reused as building blocks elsewhere, for example TAP as the
     * prefix of TAP_WIDGET, tap_widget.
     */
    @NotNull
    public static final String TAP = "tap";

    @NotNull
    public static final String LONGPRESS = "longpress";

    @NotNull
    public static final String BACK = "back";

    @NotNull
    public static final String CLOSE = "close";

    /**
     * ON and OFF give the bare state words, while later pairs such as FAVORITE_ON and FAVORITE_OFF
     * append _on or _off to a base key instead of using these values.
     */
    @NotNull
    public static final String ON = "on";

    @NotNull
    public static final String OFF = "off";

    /**
     * Holds the literal word none, not null or an empty string. Code that checks for no action
     * must compare against this text.
     */
    @NotNull
    public static final String NONE = "none";

    /**
     * Generic category keys for sort, period and filter. The specific variants below build on the
     * same words, so FILTER is filter while FILTER_PHOTO is filter_photo.
     */
    @NotNull
    public static final String SORT = "sort";

    @NotNull
    public static final String PERIOD = "period";

    @NotNull
    public static final String FILTER = "filter";

    /**
     * Filters by content kind, each value formed as filter_ plus a lowercase suffix, for example
     * FILTER_MUSIC is filter_music.
     */
    @NotNull
    public static final String FILTER_ALL = "filter_all";

    @NotNull
    public static final String FILTER_PHOTO = "filter_photo";

    @NotNull
    public static final String FILTER_VIDEO = "filter_video";

    @NotNull
    public static final String FILTER_MUSIC = "filter_music";

    @NotNull
    public static final String FILTER_DOC = "filter_doc";

    @NotNull
    public static final String FILTER_FAVORITE = "filter_favorite";

    /**
     * The value runs the words together as filter_selectedonly, with no underscore between
     * selected and only, unlike the underscores in the constant name; matching must use the value
     * as written.
     */
    @NotNull
    public static final String FILTER_SELECTED_ONLY = "filter_selectedonly";

    /**
     * Filters by place, grouping and subject. Like the media filters above, each is filter_ plus a
     * single lowercase word.
     */
    @NotNull
    public static final String FILTER_DOMESTIC = "filter_domestic";

    @NotNull
    public static final String FILTER_ABROAD = "filter_abroad";

    @NotNull
    public static final String FILTER_ALONE = "filter_alone";

    @NotNull
    public static final String FILTER_THEME = "filter_theme";

    @NotNull
    public static final String FILTER_PEOPLE = "filter_people";

    @NotNull
    public static final String FILTER_LOCATION = "filter_location";

    /**
     * Start of the tab keys, most formed as tab_ plus a suffix. A check that looks for the tab_
     * prefix will match these but must be read against each value, as some in the group differ.
     */
    @NotNull
    public static final String TAB_ALL = "tab_all";

    @NotNull
    public static final String TAB_ALBUM = "tab_album";

    @NotNull
    public static final String TAB_ARTIST = "tab_artist";

    @NotNull
    public static final String TAB_SHARED = "tab_shared";

    /**
     * Its value starts with tap_ rather than tab_, so a prefix test for tab_ does not match this
     * constant even though its name begins with TAB_.
     */
    @NotNull
    public static final String TAB_HIDDENFOLDER = "tap_hiddenfolder";

    /**
     * The value keeps a capital T in tab_sharedTome. String.equals is case-sensitive, so
     * tab_sharedtome would not match.
     */
    @NotNull
    public static final String TAB_SHARED_TO_ME = "tab_sharedTome";

    @NotNull
    public static final String TAB_CONTENTS = "tab_contents";

    @NotNull
    public static final String TAB_PEOPLE = "tab_people";

    @NotNull
    public static final String TAB_LOCATION = "tab_location";

    @NotNull
    public static final String TAB_STORY = "tab_story";

    @NotNull
    public static final String TAB_RECOMMEND = "tab_recommend";

    /**
     * Both recent tabs use camel case in their values, tab_recentUpdate and tab_recentOpen. The
     * later RECENT_UPDATE_ON and RECENT_OPEN_ON keys use all lowercase instead, so they do not
     * share a prefix with these.
     */
    @NotNull
    public static final String TAB_RECENT_UPDATE = "tab_recentUpdate";

    @NotNull
    public static final String TAB_RECENT_OPEN = "tab_recentOpen";

    @NotNull
    public static final String TAB_UPLOADED = "tab_uploaded";

    @NotNull
    public static final String TAB_DATE = "tab_date";

    @NotNull
    public static final String TAB_DEVICE = "tab_device";

    /**
     * A second filter group with status and item-kind suffixes. FILTER_DOCU, filter_docu, and
     * FILTER_DOC, filter_doc, are separate values, so a match on one never hits the other.
     */
    @NotNull
    public static final String FILTER_WAITING = "filter_waiting";

    @NotNull
    public static final String FILTER_FAILS = "filter_fails";

    @NotNull
    public static final String FILTER_COMPLETE = "filter_complete";

    @NotNull
    public static final String FILTER_FOLDER = "filter_folder";

    @NotNull
    public static final String FILTER_ZIP_FILE = "filter_zipfile";

    @NotNull
    public static final String FILTER_DOCU = "filter_docu";

    /**
     * Sort keys without a direction suffix. The ascending forms appear later with _asc appended,
     * for example SORT_NAME is sort_name and SORT_NAME_ASC is sort_name_asc.
     */
    @NotNull
    public static final String SORT_NAME = "sort_name";

    @NotNull
    public static final String SORT_SIZE = "sort_size";

    @NotNull
    public static final String SORT_TYPE = "sort_type";

    @NotNull
    public static final String SORT_UPLOAD = "sort_upload";

    @NotNull
    public static final String SORT_CAMERA = "sort_camera";

    @NotNull
    public static final String SORT_CREATE = "sort_create";

    @NotNull
    public static final String SORT_UPDATE = "sort_update";

    /**
     * Ascending shared sort uses the _asc suffix like the later ascending keys.
     */
    @NotNull
    public static final String SORT_SHARED_ASC = "sort_shared_asc";

    /**
     * The descending shared sort has no direction suffix, sort_shared. So the descending key here
     * is the bare form and only the ascending one carries a suffix.
     */
    @NotNull
    public static final String SORT_SHARED_DESC = "sort_shared";

    @NotNull
    public static final String SORT_HIDDEN = "sort_hidden";

    @NotNull
    public static final String GNB = "gnb";

    /**
     * Playback keys follow. PLAY_PD holds play_pd.
     */
    @NotNull
    public static final String PLAY_PD = "play_pd";

    /**
     * Holds the same text as PLAY_PD. Once read, the two cannot be told apart by equals. Both
     * cannot serve as case labels in one switch either, since Java rejects two case labels with
     * equal constant values.
     */
    @NotNull
    public static final String PLAY_SELECT = "play_pd";

    @NotNull
    public static final String PLAY_ERROR = "play_error";

    @NotNull
    public static final String SWIPE = "swipe";

    /**
     * These values join their words with no separator, cannotplay and cannotupload, while the
     * names use underscores.
     */
    @NotNull
    public static final String CAN_NOT_PLAY = "cannotplay";

    @NotNull
    public static final String CAN_NOT_UPLOAD = "cannotupload";

    @NotNull
    public static final String LIVE_PHOTO_PLAY = "livephotoplay";

    /**
     * Playback variants built as play_ plus a suffix, for example PLAY_NEXT is play_next.
     */
    @NotNull
    public static final String PLAY_NEXT = "play_next";

    @NotNull
    public static final String PLAY_RTS = "play_rts";

    @NotNull
    public static final String ADD_HOME_SCREEN = "addhomescreen";

    @NotNull
    public static final String PLAY_LOCAL = "play_local";

    /**
     * Single-word values with no separator: selrecent and setlock.
     */
    @NotNull
    public static final String SEL_RECENT = "selrecent";

    @NotNull
    public static final String SET_LOCK = "setlock";

    @NotNull
    public static final String MIX = "mix";

    /**
     * The value is cancelurl, while the name says REMOVE. Matching goes by the value, so code that
     * looks for a remove key will not find this one.
     */
    @NotNull
    public static final String REMOVE_URL = "cancelurl";

    @NotNull
    public static final String SHARE_URL = "shareurl";

    @NotNull
    public static final String VIEW_FOLDER = "viewfolder";

    /**
     * Mixed-case value clearList. Any comparison must keep the capital L.
     */
    @NotNull
    public static final String CLEAR_LIST = "clearList";

    /**
     * Upload source keys follow, each upload_ plus a lowercase word, for example UPLOAD_CAMERA is
     * upload_camera.
     */
    @NotNull
    public static final String TAP_WIDGET = "tap_widget";

    @NotNull
    public static final String UPLOAD_VIDEO = "upload_video";

    @NotNull
    public static final String UPLOAD_CAMERA = "upload_camera";

    @NotNull
    public static final String UPLOAD_FILE = "upload_file";

    @NotNull
    public static final String CHANGE_LOCATION = "changelocation";

    /**
     * Settings and information keys, mostly single lowercase words with no separators. For
     * example, INFO_APP is infoapp, not info_app.
     */
    @NotNull
    public static final String SETTING = "setting";

    @NotNull
    public static final String INFO = "info";

    /**
     * Holds upgrade, the same text as PAYMENT_UPGRADE further down, so the two are interchangeable
     * in any comparison.
     */
    @NotNull
    public static final String UPGRADE = "upgrade";

    @NotNull
    public static final String SHORTCUT = "shortcut";

    @NotNull
    public static final String SHORT_CUT_TO_TRASH = "shortcuttotrash";

    @NotNull
    public static final String NOTICE_PUSH = "noticepush";

    @NotNull
    public static final String NOTIFICATION = "notification";

    @NotNull
    public static final String VERSION = "version";

    @NotNull
    public static final String TO_SETTINGS = "tosettings";

    @NotNull
    public static final String FOLDER_INFO = "folderinfo";

    @NotNull
    public static final String INFO_APP = "infoapp";

    @NotNull
    public static final String INFO_TERMS = "infoterms";

    @NotNull
    public static final String NOTICE_BOARD = "noticeboard";

    @NotNull
    public static final String INFO_STORAGE = "infostorage";

    /**
     * Lock and maintenance keys, each a single lowercase word such as cachemanage.
     */
    @NotNull
    public static final String PASSCODE = "passcode";

    @NotNull
    public static final String ENCRYPT = "encrypt";

    @NotNull
    public static final String LAUNCH = "launch";

    @NotNull
    public static final String CACHE_MANAGE = "cachemanage";

    @NotNull
    public static final String CLEANUP = "cleanup";

    @NotNull
    public static final String USER_PROFILE = "userprofile";

    @NotNull
    public static final String ADPUSH = "adpush";

    @NotNull
    public static final String VIDEO = "video";

    @NotNull
    public static final String PHOTO = "photo";

    @NotNull
    public static final String ALONE_TAB = "alonetab";

    @NotNull
    public static final String CHANGE_MODE = "changemode";

    /**
     * Per-item keys with an item_ prefix: item_cancel and item_restart.
     */
    @NotNull
    public static final String ITEM_CANCEL = "item_cancel";

    @NotNull
    public static final String ITEM_RESTART = "item_restart";

    /**
     * People keys mix two forms. Some run the words together, such as peoplecheck, and others use
     * an underscore, such as people_all. Code grouping them by a people_ prefix would miss the
     * joined ones.
     */
    @NotNull
    public static final String PEOPLE_CHECK = "peoplecheck";

    @NotNull
    public static final String PEOPLE_HIDE = "peoplehide";

    @NotNull
    public static final String PEOPLE_ALL = "people_all";

    @NotNull
    public static final String SET_MAIN = "setmain";

    /**
     * The value set_albumcover uses one underscore after set, unlike SET_MAIN's joined value
     * setmain.
     */
    @NotNull
    public static final String SET_ALBUM_COVER = "set_albumcover";

    @NotNull
    public static final String PEOPLE_DIVIDE = "peopledivide";

    @NotNull
    public static final String PEOPLE_MERGE = "peoplemerge";

    @NotNull
    public static final String PEOPLE_EXCEPT = "peopleexcept";

    /**
     * The value is the plain word hidden. Lookups must use that text; the constant's name is not
     * part of the value.
     */
    @NotNull
    public static final String HIDDINE = "hidden";

    /**
     * Mode change keys built as changemode_ plus a content word.
     */
    @NotNull
    public static final String CHANGE_MODE_PHOTO = "changemode_photo";

    @NotNull
    public static final String CHANGE_MODE_VIDEO = "changemode_video";

    @NotNull
    public static final String RENAME = "rename";

    /**
     * Holds the same text as CHANGE_MODE_VIDEO, changemode_video. Both cannot be used as case
     * labels in one switch, and equals treats them as the same key.
     */
    @NotNull
    public static final String OPEN_FILTER = "changemode_video";

    @NotNull
    public static final String CHANGE_MODE_FILE = "changemode_file";

    @NotNull
    public static final String VIEW_ANIMATION = "view_animation";

    @NotNull
    public static final String COPY = "copy";

    /**
     * View mode keys, each viewmode_ plus a layout word, for example VIEWMODE_GRID is
     * viewmode_grid.
     */
    @NotNull
    public static final String VIEWMODE_THUMBNAIL = "viewmode_thumbnail";

    @NotNull
    public static final String VIEWMODE_LIST = "viewmode_list";

    @NotNull
    public static final String VIEWMODE_GRID = "viewmode_grid";

    @NotNull
    public static final String VIEWMODE_COLLAGE = "viewmode_collage";

    /**
     * Send keys: bare send, plus send_all and send_selected for scope.
     */
    @NotNull
    public static final String SEND = "send";

    @NotNull
    public static final String SEND_ALL = "send_all";

    @NotNull
    public static final String SEND_SELECTED = "send_selected";

    @NotNull
    public static final String FEDIT = "fedit";

    @NotNull
    public static final String DELETE = "delete";

    @NotNull
    public static final String INFO_GESTURE = "info_gesture";

    /**
     * The value delall has no separator, while DELETE_ALL later holds delete_all. These two are
     * different strings.
     */
    @NotNull
    public static final String DELALL = "delall";

    @NotNull
    public static final String FOLDER = "folder";

    /**
     * File limit choice keys, filemax_ plus subscribe or notnow. The same two suffixes recur below
     * for links and members.
     */
    @NotNull
    public static final String FILE_MAX_SUBSCRIBE = "filemax_subscribe";

    @NotNull
    public static final String FILE_MAX_NOT_NOW = "filemax_notnow";

    @NotNull
    public static final String SUBSCRIBE = "subscribe";

    @NotNull
    public static final String SHOW = "show";

    @NotNull
    public static final String HIDE = "hide";

    /**
     * Error keys use an error_ prefix with the rest of the words joined, for example
     * error_lockedfolder_block and error_maxfilesize.
     */
    @NotNull
    public static final String ERROR_LOCKED_FOLDER_BLOCK = "error_lockedfolder_block";

    @NotNull
    public static final String ERROR_LOCKED_FOLDER_WASTE = "error_lockedfolder_waste";

    @NotNull
    public static final String ERROR_OVERCAPACITY = "error_overcapacity";

    @NotNull
    public static final String ERROR_NO_CAPACITY = "error_nocapacity";

    @NotNull
    public static final String ERROR_MAX_FILE_SIZE = "error_maxfilesize";

    /**
     * Upgrade paths tied to the two locked folder error keys above, formed as lockedfolder_ plus
     * block_upgrade or waste_upgrade.
     */
    @NotNull
    public static final String LOCKED_FOLDER_BLOCK_UPGRADE = "lockedfolder_block_upgrade";

    @NotNull
    public static final String LOCKED_FOLDER_WASTE_UPGRADE = "lockedfolder_waste_upgrade";

    @NotNull
    public static final String LOCKED_FOLDER = "lockedfolder";

    @NotNull
    public static final String ORGANIZE = "organize";

    @NotNull
    public static final String EMPTY = "empty";

    @NotNull
    public static final String INITIALIZE = "initialize";

    @NotNull
    public static final String DESELECT = "deselect";

    @NotNull
    public static final String SELECT = "select";

    @NotNull
    public static final String CANCEL = "cancel";

    /**
     * DOWNLOAD_LIST is downloadlist, joined, while DOWNLOAD is the bare word download.
     */
    @NotNull
    public static final String DOWNLOAD_LIST = "downloadlist";

    @NotNull
    public static final String DOWNLOAD = "download";

    @NotNull
    public static final String SHARE = "share";

    /**
     * Sharing channel keys, each a bare lowercase word: link, mail, sms. LINK_EDIT adds the _edit
     * suffix.
     */
    @NotNull
    public static final String LINK = "link";

    @NotNull
    public static final String MAIL = "mail";

    @NotNull
    public static final String SMS = "sms";

    @NotNull
    public static final String LINK_EDIT = "link_edit";

    @NotNull
    public static final String TYPE = "type";

    @NotNull
    public static final String PLAY = "play";

    @NotNull
    public static final String SIZE = "size";

    @NotNull
    public static final String URL = "url";

    @NotNull
    public static final String EXPIRE_DATE = "expiredate";

    @NotNull
    public static final String SAME = "same";

    @NotNull
    public static final String DIFFERENT = "different";

    @NotNull
    public static final String UPLOAD = "upload";

    /**
     * The value autoupload_start joins auto and upload. The later AUTO_UPLOAD constant holds
     * auto_upload, with an underscore, so these two do not share a prefix.
     */
    @NotNull
    public static final String AUTOUPLOAD_START = "autoupload_start";

    @NotNull
    public static final String DEL_POST = "delpost";

    @NotNull
    public static final String DONE = "done";

    @NotNull
    public static final String VIEWPOSTDETAIL = "viewpostdetail";

    @NotNull
    public static final String ADD = "add";

    @NotNull
    public static final String ADD_MEMBER = "addmember";

    @NotNull
    public static final String DEL_MEMBER = "delmember";

    @NotNull
    public static final String EDIT_POST = "editpost";

    @NotNull
    public static final String LOCATION = "location";

    /**
     * Camel-case values setLocation, setLocation_vault and setPhone. Case must match exactly, so
     * setlocation would not be equal.
     */
    @NotNull
    public static final String SET_LOCATION = "setLocation";

    @NotNull
    public static final String SET_LOCATION_VAULT = "setLocation_vault";

    @NotNull
    public static final String SET_PHONE = "setPhone";

    @NotNull
    public static final String DEL_KEYWORD = "delkeyword";

    @NotNull
    public static final String ADD_SONGS = "addsongs";

    /**
     * The value is option_alone, including the final e that the constant name lacks.
     */
    @NotNull
    public static final String OPTION_ALON = "option_alone";

    /**
     * allfilter has no separator. The later ALL_FILTER_ variants extend it with an underscore,
     * such as allfilter_people.
     */
    @NotNull
    public static final String ALL_FILTER = "allfilter";

    @NotNull
    public static final String CANCEL_SHARING = "cancelsharing";

    /**
     * Mixed-case value linkshareTab, with a capital T.
     */
    @NotNull
    public static final String LINK_SHARE_TAB = "linkshareTab";

    @NotNull
    public static final String MOVE = "move";

    @NotNull
    public static final String REPLAY = "replay";

    @NotNull
    public static final String LYRICS = "lyrics";

    @NotNull
    public static final String VIEW_OTHERAPPS = "view_otherapps";

    /**
     * Passcode and biometric keys, each with one underscore: change_passcode, set_passcode,
     * set_biometrics and use_biometrics.
     */
    @NotNull
    public static final String CHANGE_PASSCODE = "change_passcode";

    @NotNull
    public static final String SET_PASSCODE = "set_passcode";

    @NotNull
    public static final String SET_BIOMETRICS = "set_biometrics";

    @NotNull
    public static final String USE_BIOMETRICS = "use_biometrics";

    @NotNull
    public static final String LOCK_SCREEN = "lockscreen";

    @NotNull
    public static final String CLEAN_VIEW = "cleanview";

    @NotNull
    public static final String LOGIN_ACCOUNT = "loginaccount";

    /**
     * Family and member keys. INVITE_MEMBER is invitemember and MEMBER_INVITE is memberinvite, so
     * the word order differs between the two values.
     */
    @NotNull
    public static final String MANAGE_FAMILY = "managefamily";

    @NotNull
    public static final String INVITE_FAMILY = "invitefamily";

    @NotNull
    public static final String MANAGE_MEMBER = "managemember";

    @NotNull
    public static final String INVITE_MEMBER = "invitemember";

    @NotNull
    public static final String MEMBER_INVITE = "memberinvite";

    /**
     * Expiry keys embed the day count as digits in the value, for example EXPIRE_7_DAY is
     * expire7day and EXPIRE_90_DAY is expire90day. EXPIRE_NO_LIMIT uses the words nolimit instead
     * of a number.
     */
    @NotNull
    public static final String EXPIRE_NO_LIMIT = "expirenolimit";

    @NotNull
    public static final String EXPIRE_1_DAY = "expire1day";

    @NotNull
    public static final String EXPIRE_7_DAY = "expire7day";

    @NotNull
    public static final String EXPIRE_30_DAY = "expire30day";

    @NotNull
    public static final String EXPIRE_90_DAY = "expire90day";

    /**
     * Access limit keys. The numbered ones put the digits straight after access, such as ACCESS_50
     * as access50. They are declared in the order 2, 50, 100, 10, which has no effect on their
     * values.
     */
    @NotNull
    public static final String ACCESS_NO_LIMIT = "accessnolimit";

    @NotNull
    public static final String ACCESS_LIMIT = "accesslimit";

    @NotNull
    public static final String ACCESS_PERMISSION = "access_permission";

    @NotNull
    public static final String ACCESS_2 = "access2";

    @NotNull
    public static final String ACCESS_50 = "access50";

    @NotNull
    public static final String ACCESS_100 = "access100";

    @NotNull
    public static final String ACCESS_10 = "access10";

    @NotNull
    public static final String WIFI_ONLY = "wifionly";

    /**
     * External service and channel keys, each a bare lowercase word.
     */
    @NotNull
    public static final String BAND = "band";

    @NotNull
    public static final String BLOG = "blog";

    @NotNull
    public static final String CAFE = "cafe";

    @NotNull
    public static final String LINE = "line";

    @NotNull
    public static final String MEMO = "memo";

    @NotNull
    public static final String MOMENT = "moment";

    @NotNull
    public static final String MOMENT_PUSH = "momentpush";

    /**
     * Item operation keys, each a single lowercase word.
     */
    @NotNull
    public static final String REMOVE = "remove";

    @NotNull
    public static final String REPATH = "repath";

    @NotNull
    public static final String RESTORE = "restore";

    @NotNull
    public static final String INVITE = "invite";

    @NotNull
    public static final String COMMENT = "comment";

    @NotNull
    public static final String MENTION = "mention";

    @NotNull
    public static final String CLEAR = "clear";

    @NotNull
    public static final String RETRY = "retry";

    @NotNull
    public static final String RESTART = "restart";

    @NotNull
    public static final String PAUSE = "pause";

    /**
     * Holds delete_all, with an underscore, which is a different string from DELALL's delall.
     */
    @NotNull
    public static final String DELETE_ALL = "delete_all";

    /**
     * TAP_NEW holds tap_new. The TAP_ constants that follow hold tab_ values instead.
     */
    @NotNull
    public static final String TAP_NEW = "tap_new";

    /**
     * Holds tab_people, the same text as TAB_PEOPLE. The TAP_ prefix in the name does not carry
     * into the value.
     */
    @NotNull
    public static final String TAP_PEOPLE = "tab_people";

    @NotNull
    public static final String TAP_PLACE = "tab_place";

    /**
     * Holds tab_theme, the same text as TAB_THEME declared near the date keys. The two constants
     * compare equal.
     */
    @NotNull
    public static final String TAP_THEME = "tab_theme";

    /**
     * Recommendation, place and theme keys. Some use an underscore, such as place_all, and some
     * are joined, such as placedetail.
     */
    @NotNull
    public static final String RECOMMEND = "recommend";

    @NotNull
    public static final String RECOMMEND_PEOPLE = "recommend_people";

    @NotNull
    public static final String RECOMMEND_THEME = "recommend_theme";

    @NotNull
    public static final String PLACE_ALL = "place_all";

    @NotNull
    public static final String PLACE_DETAIL = "placedetail";

    @NotNull
    public static final String THEME_ALL = "theme_all";

    @NotNull
    public static final String PEOPLE_SLIDESHOW = "people_slideshow";

    @NotNull
    public static final String PEOPLE_MORE = "people_more";

    @NotNull
    public static final String PEOPLE_SET_MAIN = "people_setmain";

    @NotNull
    public static final String PEOPLE_RENAME = "people_rename";

    @NotNull
    public static final String PEOPLE_APPLY = "people_apply";

    /**
     * The value peoplecheckclose extends PEOPLE_CHECK's peoplecheck with no separator.
     */
    @NotNull
    public static final String PEOPLE_CHECK_CLOSE = "peoplecheckclose";

    @NotNull
    public static final String THEME_SLIDESHOW = "theme_slideshow";

    @NotNull
    public static final String THEME_MORE = "theme_more";

    @NotNull
    public static final String PEOPLE = "people";

    @NotNull
    public static final String PEOPLE_UNHIDE = "peopleunhide";

    @NotNull
    public static final String TOGETHER_TAB = "togethertab";

    @NotNull
    public static final String TOGETHER = "together";

    @NotNull
    public static final String SHOW_PEOPLE_HIDE = "showpeoplehide";

    @NotNull
    public static final String PLACE_ABROAD = "placeabroad";

    @NotNull
    public static final String PLACE = "place";

    @NotNull
    public static final String PLACE_DOMESTIC = "placedomestic";

    @NotNull
    public static final String VIEW_TRIP = "view_trip";

    /**
     * Search option and history keys. DEL_RECENT holds delrecent; the all variant above it has its
     * own separate text.
     */
    @NotNull
    public static final String CHANGE_SEARCH_OPTION = "change_searchoption";

    @NotNull
    public static final String DEL_RECENT_ALL = "delrecetall";

    @NotNull
    public static final String DEL_RECENT = "delrecent";

    @NotNull
    public static final String DEL_SUGGESTION = "delsuggestion";

    @NotNull
    public static final String ENABLE_TEXT_SEARCH = "enabletextsearch";

    @NotNull
    public static final String FOCUS_TEXT_BOX = "focustextbox";

    /**
     * Each value extends ALL_FILTER's allfilter with an underscore and a facet word.
     */
    @NotNull
    public static final String ALL_FILTER_PEOPLE = "allfilter_people";

    @NotNull
    public static final String ALL_FILTER_LOCATION = "allfilter_location";

    @NotNull
    public static final String ALL_FILTER_DATE = "allfilter_date";

    @NotNull
    public static final String ALL_FILTER_THEME = "allfilter_theme";

    @NotNull
    public static final String RECENT_FILE = "recentfile";

    /**
     * Mixed-case value recentFolder, while RECENT_FILE holds the all-lowercase recentfile.
     */
    @NotNull
    public static final String RESENT_FOLDER = "recentFolder";

    @NotNull
    public static final String TEXT_SEARCH_RESULT = "textsearchresult";

    @NotNull
    public static final String MORE_TEXT_SEARCH_RESULT = "moretextsearchresult";

    @NotNull
    public static final String SEARCH_FILE_NAME = "search_filename";

    @NotNull
    public static final String NO_RESULT_SEARCH_FILE_NAME = "noresult_searchfilename";

    /**
     * Tab keys for name and text search results, each ending in _tab.
     */
    @NotNull
    public static final String NAME_SEARCH_FILE_RESULT_TAB = "namesearchresult_tab";

    @NotNull
    public static final String TEXT_SEARCH_NAME_RESULT_TAB = "textsearchresult_tab";

    @NotNull
    public static final String ALL_TAB = "alltab";

    @NotNull
    public static final String TOGETHERLIST = "togetherlist";

    /**
     * Tag toggle and tagging area keys, formed as tag_ or taggingarea_ plus a state word.
     */
    @NotNull
    public static final String TAG_OFF = "tag_off";

    @NotNull
    public static final String TAG_ON = "tag_on";

    @NotNull
    public static final String TAGGING_AREA_OPEN = "taggingarea_open";

    @NotNull
    public static final String TAGGING_AREA_CLOSE = "taggingarea_close";

    /**
     * Favorite keys come in six forms: on or off crossed with plain, _selected and _all. For
     * example, FAVORITE_OFF_ALL is favorite_off_all.
     */
    @NotNull
    public static final String FAVORITE_ON = "favorite_on";

    @NotNull
    public static final String FAVORITE_OFF = "favorite_off";

    @NotNull
    public static final String FAVORITE_ON_SELECTED = "favorite_on_selected";

    @NotNull
    public static final String FAVORITE_OFF_SELECTED = "favorite_off_selected";

    @NotNull
    public static final String FAVORITE_ON_ALL = "favorite_on_all";

    @NotNull
    public static final String FAVORITE_OFF_ALL = "favorite_off_all";

    @NotNull
    public static final String MORE_RESULT = "moreresult";

    @NotNull
    public static final String SEARCH_FILE = "searchfile";

    @NotNull
    public static final String TAG_SEARCH = "tagsearch";

    @NotNull
    public static final String FILE_SEARCH_RESULT = "filesearchresult";

    /**
     * Transfer keys. TRANSFER_OLD_THEME holds transfer_oldtheme.
     */
    @NotNull
    public static final String TRANSFER_LIST = "transferlist";

    @NotNull
    public static final String TRANSFER_OLD_THEME = "transfer_oldtheme";

    @NotNull
    public static final String PREVIOUS_BUTTON = "previousbutton";

    @NotNull
    public static final String DOWNLOAD_OK = "download_ok";

    @NotNull
    public static final String DOWNLOAD_NO = "download_no";

    @NotNull
    public static final String DEL_FILTER = "delfilter";

    /**
     * The value is view_uploadtips. It is extended later by VIEWUPADATETIPS_SELECT_FILE as
     * view_uploadtips_selectfiles.
     */
    @NotNull
    public static final String VIEWUPADATETIPS = "view_uploadtips";

    @NotNull
    public static final String CONFIRM = "confirm";

    /**
     * DEL_SELECTION_ALL appends _all to DEL_SELECTION's delselection.
     */
    @NotNull
    public static final String DEL_SELECTION = "delselection";

    @NotNull
    public static final String DEL_SELECTION_ALL = "delselection_all";

    @NotNull
    public static final String MYBOX_NEWS = "myboxnews";

    /**
     * Share decision keys, joined words declineshare and acceptshare.
     */
    @NotNull
    public static final String DECLINE_SHARE = "declineshare";

    @NotNull
    public static final String ACCEPT_SHARE = "acceptshare";

    /**
     * Holds selgroup, the same text as UPLOAD_ALL below.
     */
    @NotNull
    public static final String SEL_GROUP = "selgroup";

    @NotNull
    public static final String SELFILE = "selfile";

    @NotNull
    public static final String UPLOAD_THIS = "uploadthis";

    @NotNull
    public static final String START = "start";

    @NotNull
    public static final String NO = "no";

    @NotNull
    public static final String YES = "yes";

    @NotNull
    public static final String STORY_ALBUM = "story_album";

    /**
     * Holds selgroup, the same text as SEL_GROUP. Code cannot tell which of the two was used once
     * the value is passed on.
     */
    @NotNull
    public static final String UPLOAD_ALL = "selgroup";

    @NotNull
    public static final String FAVORITE = "favorite";

    /**
     * Sort keys by content kind, sort_ plus a media word.
     */
    @NotNull
    public static final String SORT_DOC = "sort_doc";

    @NotNull
    public static final String SORT_VIDEO = "sort_video";

    @NotNull
    public static final String SORT_PHOTO = "sort_photo";

    @NotNull
    public static final String SORT_MUSIC = "sort_music";

    /**
     * Ascending sort keys: each adds _asc to the matching key declared earlier. For example,
     * SORT_SIZE is sort_size and SORT_SIZE_ASC is sort_size_asc.
     */
    @NotNull
    public static final String SORT_NAME_ASC = "sort_name_asc";

    @NotNull
    public static final String SORT_SIZE_ASC = "sort_size_asc";

    @NotNull
    public static final String SORT_CREATE_ASC = "sort_create_asc";

    @NotNull
    public static final String SORT_UPDATE_ASC = "sort_update_asc";

    @NotNull
    public static final String SORT_CAMERA_ASC = "sort_camera_asc";

    @NotNull
    public static final String SORT_UPLOAD_ASC = "sort_upload_asc";

    @NotNull
    public static final String SORT_HIDDEN_ASC = "sort_hidden_asc";

    /**
     * SORT_COUNT and SORT_ALL have no ascending counterpart declared here.
     */
    @NotNull
    public static final String SORT_COUNT = "sort_count";

    @NotNull
    public static final String SORT_ALL = "sort_all";

    /**
     * Holds upgrade, the same text as UPGRADE. A comparison against either constant matches both.
     */
    @NotNull
    public static final String PAYMENT_UPGRADE = "upgrade";

    @NotNull
    public static final String PAYMENT_PURCHASE = "purchase";

    @NotNull
    public static final String TAB = "tab";

    @NotNull
    public static final String OVER_UPGRADE = "over_upgrade";

    @NotNull
    public static final String APP = "app";

    @NotNull
    public static final String EDIT = "edit";

    @NotNull
    public static final String REPEAT = "repeat";

    @NotNull
    public static final String SAVE_TO_CLOUD = "savetocloud";

    @NotNull
    public static final String EDITOR = "editor";

    @NotNull
    public static final String REPORT = "report";

    @NotNull
    public static final String MORE = "more";

    @NotNull
    public static final String EXCLUDE = "exclude";

    @NotNull
    public static final String SET_MY_LOCATION = "set_mylocation";

    /**
     * Upload failure keys. The buy variant appends _buy to upload_fail_popup.
     */
    @NotNull
    public static final String UPLOAD_FAIL_POPUP = "upload_fail_popup";

    @NotNull
    public static final String UPLOAD_FAIL_POPUP_BUY = "upload_fail_popup_buy";

    @NotNull
    public static final String TOP_BANNER_UPGRADE = "topbanner_upgrade";

    @NotNull
    public static final String PLAY_LIST = "playlist";

    @NotNull
    public static final String PLAY_OTHERS = "playothers";

    /**
     * Target keys, target_ plus file, folder or video. TARGET_PHOTO follows further down with the
     * same form.
     */
    @NotNull
    public static final String TARGET_FILE = "target_file";

    @NotNull
    public static final String TARGET_FOLDER = "target_folder";

    @NotNull
    public static final String TARGET_VIDEO = "target_video";

    @NotNull
    public static final String AUTO_PLAY = "autoplay";

    @NotNull
    public static final String PLAY_ALL_VIDEO = "playallvideo";

    @NotNull
    public static final String VIEW_ANIMATION_ALL = "view_animation_all";

    @NotNull
    public static final String PHOTO_MAP = "photomap";

    @NotNull
    public static final String SERVICE_CENTER = "servicecenter";

    @NotNull
    public static final String NEW_ALBUM = "newalbum";

    @NotNull
    public static final String ADD_PHONE_ADDRESS = "add_phoneaddress";

    @NotNull
    public static final String ADD_NEW_ADDRESS = "add_newaddress";

    /**
     * LINK_SHARED_FOLDER_SUCC appends _succ to linkshare_folder.
     */
    @NotNull
    public static final String LINK_SHARED_FOLDER = "linkshare_folder";

    @NotNull
    public static final String LINK_SHARED_FOLDER_SUCC = "linkshare_folder_succ";

    @NotNull
    public static final String VIEWUPADATETIPS_SELECT_FILE = "view_uploadtips_selectfiles";

    @NotNull
    public static final String GO_TO_SETTING = "gotosetting";

    @NotNull
    public static final String PIP_NOT_SUPPORTED = "pip_notsupported";

    /**
     * Limit choice keys for links and members. They reuse the subscribe and notnow suffixes seen
     * in FILE_MAX_SUBSCRIBE and FILE_MAX_NOT_NOW.
     */
    @NotNull
    public static final String LINK_MAX_SUBSCRIBE = "linkmax_subscribe";

    @NotNull
    public static final String LINK_MAX_NOT_NOW = "linkmax_notnow";

    @NotNull
    public static final String MEMBER_MAX_SUBSCRIBE = "membermax_subscribe";

    @NotNull
    public static final String MEMBER_MAX_NOT_NOW = "membermax_notnow";

    @NotNull
    public static final String OVERCAPACITY = "overcapacity";

    /**
     * Values in this group use a dot instead of an underscore after pay, for example pay.storage.
     * Code splitting or matching on underscores will not separate pay from the rest here.
     */
    @NotNull
    public static final String PAY_OVERCAPACITY = "pay.overcapacity";

    @NotNull
    public static final String PAY_LOCKEDFOLDER = "pay.lockedfolder";

    @NotNull
    public static final String PAY_SHAREFAIL = "pay.sharefail";

    @NotNull
    public static final String PAY_SHARELINK = "pay.sharelink";

    @NotNull
    public static final String PAY_STORAGESHARE = "pay.storageshare";

    @NotNull
    public static final String PAY_CLEANUP = "pay.cleanup";

    @NotNull
    public static final String PAY_STORAGE = "pay.storage";

    @NotNull
    public static final String PAY_VIDEO = "pay.video";

    @NotNull
    public static final String PAY_UPLOADFAIL = "pay.uploadfail";

    /**
     * Benefit keys, each ending in _benefits.
     */
    @NotNull
    public static final String PLAY_BENEFITS = "play_benefits";

    @NotNull
    public static final String SHARE_LINK_BENEFITS = "sharelink_benefits";

    @NotNull
    public static final String SEE_BENEFITS = "see_benefits";

    /**
     * The value keeps the size as digits and a lowercase g: upgrade_80g.
     */
    @NotNull
    public static final String UPGRADE_80G = "upgrade_80g";

    /**
     * The value ends in tap, shared_link_tap, though the name ends in TAB.
     */
    @NotNull
    public static final String SHARED_LINK_TAB = "shared_link_tap";

    @NotNull
    public static final String INVITE_MORE = "invite_more";

    @NotNull
    public static final String SHARED_LINK_MORE = "shared_link_more";

    /**
     * Album sharing keys, share_album plus an optional suffix.
     */
    @NotNull
    public static final String SHARE_ALBUM = "share_album";

    @NotNull
    public static final String SHARE_ALBUM_CANCEL = "share_album_cancel";

    @NotNull
    public static final String SHARE_ALBUM_MORE = "share_album_more";

    @NotNull
    public static final String SHARE_ALBUM_TAP = "share_album_tap";

    @NotNull
    public static final String SEARCH = "search";

    /**
     * Error keys for sharing limits, error_ plus joined words.
     */
    @NotNull
    public static final String ERROR_MAX_SHARE_LINK = "error_maxsharelink";

    @NotNull
    public static final String ERROR_MAX_SHARE_MEMBER = "error_maxsharemember";

    @NotNull
    public static final String MUSIC_PLAYER = "musicplayer";

    @NotNull
    public static final String PREVIOUS = "previous";

    @NotNull
    public static final String RANDOM = "random";

    @NotNull
    public static final String ROTATE = "rotate";

    @NotNull
    public static final String NEXT = "next";

    @NotNull
    public static final String WRITE = "write";

    @NotNull
    public static final String TOTAL = "total";

    /**
     * Download keys using down as the base, with _all and _selected for scope. DOWN_PHONE,
     * down_phone, follows further below.
     */
    @NotNull
    public static final String DOWN = "down";

    @NotNull
    public static final String DOWN_ALL = "down_all";

    @NotNull
    public static final String DOWN_SELECTED = "down_selected";

    @NotNull
    public static final String EXIT = "exit";

    @NotNull
    public static final String TARGET_PHOTO = "target_photo";

    @NotNull
    public static final String REPLY = "reply";

    @NotNull
    public static final String ZOOM_VIEW_ORIGINAL = "zoomin_vieworiginal";

    /**
     * Holds deloriginal_on. Its off counterpart, DEL_ORIGINAL_OFF, is declared among the date
     * keys.
     */
    @NotNull
    public static final String DEL_ORIGINAL_ON = "deloriginal_on";

    /**
     * Selection playback keys, playselection with an optional _on or _off.
     */
    @NotNull
    public static final String PLAY_SELECTION = "playselection";

    @NotNull
    public static final String PLAY_SELECTION_ON = "playselection_on";

    @NotNull
    public static final String PLAY_SELECTION_OFF = "playselection_off";

    @NotNull
    public static final String CONTINUE = "continue";

    @NotNull
    public static final String VIDEO_PLAY = "videoplay";

    @NotNull
    public static final String MOVE_PLAYER = "move_player";

    @NotNull
    public static final String VIEW_RECOMMEND = "view_recommend";

    @NotNull
    public static final String ANIMATION = "animation";

    @NotNull
    public static final String RECOMDATE = "recomdate";

    @NotNull
    public static final String ALBUM = "album";

    @NotNull
    public static final String THEME = "theme";

    /**
     * Button keys with a btn_ prefix.
     */
    @NotNull
    public static final String BTN_PREVIOUS = "btn_previous";

    @NotNull
    public static final String BTN_NEXT = "btn_next";

    @NotNull
    public static final String RUN_SEARCH = "runsearch";

    /**
     * Holds tab_theme, the same text as TAP_THEME.
     */
    @NotNull
    public static final String TAB_THEME = "tab_theme";

    @NotNull
    public static final String DATE = "date";

    /**
     * Date range keys. The number sits right after last, as in DATE_LAST_7 giving date_last7.
     * DATE_LAST_ALL holds date_all, without last.
     */
    @NotNull
    public static final String DATE_LAST_7 = "date_last7";

    @NotNull
    public static final String DATE_LAST_30 = "date_last30";

    @NotNull
    public static final String DATE_LAST_ALL = "date_all";

    @NotNull
    public static final String DATE_CUSTOM = "date_custom";

    @NotNull
    public static final String DATE_DETAIL = "date_detail";

    /**
     * YEAR and MONTH are singular, while YEARS, MONTHS and DAYS below are plural. They are
     * distinct strings.
     */
    @NotNull
    public static final String YEAR = "year";

    @NotNull
    public static final String MONTH = "month";

    @NotNull
    public static final String DEL_ORIGINAL_OFF = "deloriginal_off";

    @NotNull
    public static final String YEARS = "years";

    @NotNull
    public static final String MONTHS = "months";

    /**
     * Zoom transition keys of the form unit_to_unit, for example YEAR_TO_MONTH is year_to_month.
     */
    @NotNull
    public static final String DAY_TO_MONTH = "day_to_month";

    @NotNull
    public static final String DAYS = "days";

    @NotNull
    public static final String YEAR_TO_MONTH = "year_to_month";

    @NotNull
    public static final String MONTH_TO_YEAR = "month_to_year";

    @NotNull
    public static final String MONTH_TO_DAY = "month_to_day";

    /**
     * Shooting date keys, add_ or edit_ plus shootingdate.
     */
    @NotNull
    public static final String ADD_SHOOTINGDATE = "add_shootingdate";

    @NotNull
    public static final String EDIT_SHOOTINGDATE = "edit_shootingdate";

    /**
     * Permission keys allow_read and allow_edit. EDIT_ALLOWANCE_ON and EDIT_ALLOWANCE_OFF below
     * use a different base word.
     */
    @NotNull
    public static final String ALLOW_READ = "allow_read";

    @NotNull
    public static final String ALLOW_EDIT = "allow_edit";

    @NotNull
    public static final String DOWN_PHONE = "down_phone";

    @NotNull
    public static final String NEW_FOLDER = "newfolder";

    @NotNull
    public static final String DELETE_SELECTED = "delete_selected";

    @NotNull
    public static final String DELETE_NOT_MAIN = "delete_notmain";

    /**
     * Capacity choice keys pairing overcapacity or nocapacity with upgrade, cleanup or notnow. For
     * example, NO_CAPACITY_NOT_NOW is nocapacity_notnow.
     */
    @NotNull
    public static final String OVERCAPACITY_UPGRADE = "overcapacity_upgrade";

    @NotNull
    public static final String OVERCAPACITY_CLEANUP = "overcapacity_cleanup";

    @NotNull
    public static final String OVERCAPACITY_NOT_NOW = "overcapacity_notnow";

    @NotNull
    public static final String NO_CAPACITY_UPGRADE = "nocapacity_upgrade";

    @NotNull
    public static final String NO_CAPACITY_CLEANUP = "nocapacity_cleanup";

    @NotNull
    public static final String NO_CAPACITY_NOT_NOW = "nocapacity_notnow";

    /**
     * AUTO_UPLOAD holds auto_upload and AUTOUPLOAD holds autoupload. These are two different
     * strings despite the similar names.
     */
    @NotNull
    public static final String AUTO_UPLOAD = "auto_upload";

    @NotNull
    public static final String CANCEL_FILE_TRANSFER = "cancelfiletransfer";

    @NotNull
    public static final String AUTOUPLOAD = "autoupload";

    @NotNull
    public static final String PARENT = "parent";

    /**
     * Background music keys, bgm_ plus an action word.
     */
    @NotNull
    public static final String BGM_NEXT = "bgm_next";

    @NotNull
    public static final String BGM_PAUSE = "bgm_pause";

    @NotNull
    public static final String BGM_PLAY = "bgm_play";

    @NotNull
    public static final String BGM_INFO = "bgm_info";

    @NotNull
    public static final String AUTO_PLAY_FAIL = "autoplay_fail";

    @NotNull
    public static final String GROUP_SEE_ALL = "group_seeall";

    @NotNull
    public static final String LAST_THUMBNAIL_SEE_ALL = "lastthumbnail_seeall";

    @NotNull
    public static final String MYBOX_LAB = "mybox_lab";

    @NotNull
    public static final String SCREENSHOT = "screenshot";

    @NotNull
    public static final String MY_POINT_BOX = "mypointbox";

    @NotNull
    public static final String TOGETHE_RESULT = "togetherresult";

    @NotNull
    public static final String SEL_ALL = "selall";

    @NotNull
    public static final String UNSHARE = "unshare";

    @NotNull
    public static final String RESET_OPTION = "resetoption";

    @NotNull
    public static final String SEL_AUTO_MATCH_RESULT = "selautomatchresult";

    @NotNull
    public static final String CLUSTER_TAP = "cluster_tap";

    @NotNull
    public static final String BUY_VOUCHER = "buy_voucher";

    @NotNull
    public static final String ZERO_UPLOAD = "zero_upload";

    /**
     * Holds auto_upload_on, which extends AUTO_UPLOAD's auto_upload with _on.
     */
    @NotNull
    public static final String AUTO_UPLOAD_ON = "auto_upload_on";

    @NotNull
    public static final String AUTO_UPLOAD_OFF = "auto_upload_off";

    @NotNull
    public static final String ZERO_MOVE_FILES = "zero_movefiles";

    @NotNull
    public static final String VIEW_TIPS = "view_tips";

    /**
     * Classification toggle keys, autoclassify with an optional _on or _off.
     */
    @NotNull
    public static final String AUTO_CLASSIFY = "autoclassify";

    @NotNull
    public static final String AUTO_CLASSIFY_ON = "autoclassify_on";

    @NotNull
    public static final String AUTO_CLASSIFY_OFF = "autoclassify_off";

    @NotNull
    public static final String SELECT_VIEWER = "select_viewer";

    @NotNull
    public static final String VIEWER = "viewer";

    /**
     * Despite the AUTO_UPLOAD name, the value is autoclassify_year, sharing the autoclassify
     * prefix. AUTO_UPLOAD_TARGET and AUTO_UPLOAD_MONTH follow the same form.
     */
    @NotNull
    public static final String AUTO_UPLOAD_YEAR = "autoclassify_year";

    @NotNull
    public static final String AUTO_UPLOAD_TARGET = "autoclassify_target";

    @NotNull
    public static final String PASTE_CLIPBOARD = "paste_clipboard";

    @NotNull
    public static final String NEW_PHOTO_ONLY = "newphotos_only";

    @NotNull
    public static final String TAP_UPLOADING = "tap_uploading";

    @NotNull
    public static final String CHANGE_PLAY_SPEED = "changeplayspeed";

    @NotNull
    public static final String VIEW_ORIGINAL = "vieworiginal";

    @NotNull
    public static final String FAST = "fast";

    @NotNull
    public static final String SLOW = "slow";

    @NotNull
    public static final String SNOW = "snow";

    /**
     * The value joins the network generations as allow3g4g.
     */
    @NotNull
    public static final String ALLOW_3G_4G = "allow3g4g";

    @NotNull
    public static final String UPLOADFAVORITES_ON = "uploadfavorites_on";

    @NotNull
    public static final String UPLOADFAVORITES_OFF = "uploadfavorites_off";

    @NotNull
    public static final String GUIDE_HIDE_PHOTO = "guide_hidephoto";

    @NotNull
    public static final String ADD_NEW_UPLOAD_LIST = "addnewuploadlist";

    /**
     * Recent list toggles in all lowercase, such as recentupdate_on. They differ in case from the
     * tab values tab_recentUpdate and tab_recentOpen.
     */
    @NotNull
    public static final String RECENT_UPDATE_ON = "recentupdate_on";

    @NotNull
    public static final String RECENT_UPDATE_OFF = "recentupdate_off";

    @NotNull
    public static final String RECENT_OPEN_ON = "recentopen_on";

    @NotNull
    public static final String RECENT_OPEN_OFF = "recentopen_off";

    @NotNull
    public static final String EDIT_ALLOWANCE_ON = "editallowance_on";

    @NotNull
    public static final String EDIT_ALLOWANCE_OFF = "editallowance_off";

    /**
     * Values keep the uppercase OGQ: OGQphotobook and share_OGQphotobook. MAKE_OGQ_GOODS below
     * holds the lowercase makeogqgoods instead.
     */
    @NotNull
    public static final String OGQ_PHOTOBOOK = "OGQphotobook";

    @NotNull
    public static final String SAVE_GIF = "save_gif";

    @NotNull
    public static final String PDF = "pdf";

    @NotNull
    public static final String SHARE_OGQ_PHOTOBOOK = "share_OGQphotobook";

    @NotNull
    public static final String VIEW_PIP = "view_pip";

    @NotNull
    public static final String DUPLICATE_FREE_USER = "duplicate_freeuser";

    @NotNull
    public static final String VIEW_MEMORIES = "view_memories";

    @NotNull
    public static final String VIEW_MEMORIES_SLIDESHOW = "view_memories_slideshow";

    /**
     * The text is sildeshow, with the letters in that order. The values of PEOPLE_SLIDESHOW,
     * THEME_SLIDESHOW and VIEW_MEMORIES_SLIDESHOW contain slideshow, so a substring search for one
     * spelling does not find the other.
     */
    @NotNull
    public static final String SLIDESHOW = "sildeshow";

    @NotNull
    public static final String MY_ALBUM = "myalbum";

    /**
     * Navigation keys with a go_ prefix, then see_ keys for the same list kinds, for example
     * GO_FAVORITE_LIST as go_favoritelist and SEE_FAVORITE as see_favorite.
     */
    @NotNull
    public static final String GO_ALL_PHOTO_LIST = "go_allphotolist";

    @NotNull
    public static final String GO_ALBUM_LIST = "go_albumlist";

    @NotNull
    public static final String GO_MEMORIES_LIST = "go_memorieslist";

    @NotNull
    public static final String GO_PEOPLE_ALBUM_LIST = "go_peoplealbumlist";

    @NotNull
    public static final String GO_FAVORITE_LIST = "go_favoritelist";

    @NotNull
    public static final String SEE_ALBUM = "see_album";

    @NotNull
    public static final String SEE_PEOPLE_ALBUM = "see_peoplealbum";

    @NotNull
    public static final String SEE_STATUS = "see_status";

    @NotNull
    public static final String SEE_MEMORIES = "see_memories";

    @NotNull
    public static final String SEE_ALL_PHOTO = "see_allphoto";

    @NotNull
    public static final String SEE_FAVORITE = "see_favorite";

    @NotNull
    public static final String MAKE_OGQ_GOODS = "makeogqgoods";

    @NotNull
    public static final String AUTO_UPLOAD_MONTH = "autoclassify_month";

    /**
     * Picture-in-picture keys, pip_ plus a state or action, for example PIP_RETURN_TO_APP as
     * pip_returntoapp.
     */
    @NotNull
    public static final String PIP_ON = "pip_on";

    @NotNull
    public static final String PIP_OFF = "pip_off";

    @NotNull
    public static final String PIP_CLOSE = "pip_close";

    @NotNull
    public static final String PIP_RETURN_TO_APP = "pip_returntoapp";

    @NotNull
    public static final String MENU_VIEW = "menuview";

    /**
     * Banner keys ending in _banner.
     */
    @NotNull
    public static final String MENU_BANNER = "menu_banner";

    @NotNull
    public static final String LIST_BANNER = "list_banner";

    @NotNull
    public static final String LIVE_PHOTO = "live_photo";

    @NotNull
    public static final String MIGRATION = "migration";

    /**
     * Private, so no code outside this class can create another instance beyond INSTANCE.
     */
    private Action() {
    }
}
