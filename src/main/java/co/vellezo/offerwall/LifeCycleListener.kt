package co.vellezo.offerwall

/**
 * Told when the offerwall list opens and when it is finished.
 */
interface LifeCycleListener {
    fun offerwallOpen()

    fun offerwallClosed()
}
