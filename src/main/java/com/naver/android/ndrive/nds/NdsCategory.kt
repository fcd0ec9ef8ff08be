package com.naver.android.ndrive.nds

/**
 * The category of an NDS event: the screen's mode ("nor", "edit") and the list it shows.
 */
enum class NdsCategory(val category: String) {
    EDIT_ALL("edit_all"),
    EDIT_FAV("edit_fav"),
    EDIT_LIST("edit_list"),
    EDIT_MV("edit_mv"),
    NOR("nor"),
    NOR_ALL("nor_all"),
    NOR_FAV("nor_fav"),
    NOR_LIST("nor_list"),
    NOR_MV("nor_mv"),
    NOR_TOGETHER_PEOPLE("nor_together_people");
}
