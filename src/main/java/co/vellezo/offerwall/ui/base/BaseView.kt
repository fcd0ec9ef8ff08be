package co.vellezo.offerwall.ui.base

/**
 * A screen of a contract: its presenter hands itself in when it is built.
 */
interface BaseView<T> {
    var presenter: T
}
