package co.vellezo.offerwall.data

/**
 * A view of the offerwall list that reloads its content and follows the list's scroll.
 */
interface Refreshable {
    fun refresh()

    /**
     * margin is how far the list has been scrolled, in pixels.
     */
    fun resize(margin: Int)
}
