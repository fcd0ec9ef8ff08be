/*
 * Defines the navigation routes: a grid screen, and a pager screen whose route carries an item
 * index.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

sealed class Screen(val route: String) {
    data object Grid : Screen("grid")
    data object Pager : Screen("pager/{index}") {
        fun createRoute(index: Int) = "pager/$index"
    }
}
