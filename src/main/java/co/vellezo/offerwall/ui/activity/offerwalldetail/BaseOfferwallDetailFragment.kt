package co.vellezo.offerwall.ui.activity.offerwalldetail

import co.vellezo.offerwall.ui.base.BaseFragment

/**
 * The ad detail screen that OfferwallDetailActivity shows; a host app may hand in its own
 * (Vellezo.setCustomOfferwallDetailFragment). It needs a public no-argument constructor.
 */
abstract class BaseOfferwallDetailFragment : BaseFragment(), OfferwallDetailContract.View
