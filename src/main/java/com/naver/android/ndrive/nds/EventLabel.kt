package com.naver.android.ndrive.nds

/**
 * The label (category) of an older NDS event: the screen's mode ("nor", "edit") and its layout.
 */
enum class EventLabel(val label: String) {
    EDIT_GRID("edit_grid"),
    EDIT_WIDTH("edit_width"),
    NOR("nor"),
    NOR_GRID("nor_grid"),
    NOR_STORY("nor_story"),
    NOR_WIDTH("nor_width");
}
