package co.vellezo.offerwall.ui.activity.offerwalllist

import co.vellezo.offerwall.ui.base.BaseFragment

/**
 * The ad list screen that OfferwallListActivity shows; a host app may hand in its own
 * (Vellezo.setCustomOfferwallListFragment). It needs a public no-argument constructor.
 */
abstract class BaseOfferwallListFragment : BaseFragment(), OfferwallListContract.View
