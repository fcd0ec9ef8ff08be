/*
 * Holds a tab's name and slug plus a mutable selection flag.
 */
package co.vellezo.offerwall.data

class Tab (var name: String, var slug: String) {
    var selected: Boolean = false
}
