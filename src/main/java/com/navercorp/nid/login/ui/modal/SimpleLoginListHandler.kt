/*
 * Builds the simple-login account list from the observed IDs by passing the view's login and popup
 * callbacks to a new adapter. When the list is empty, it hands the flow to the regular login
 * screen instead.
 */
package com.navercorp.nid.login.ui.modal

import android.view.View
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId
import com.navercorp.nid.login.ui.adapter.NidSimpleLoginRecyclerViewAdapter

/**
 * 간편로그인 목록을 구독하고, 목록에 따라 RecyclerView 구성 및 전환 처리를 수행한다.
 */
internal class SimpleLoginListHandler(
    private val view: NidSimpleLoginModalView,
) : (List<NidSimpleLoginId>) -> Unit {

    override fun invoke(recentIdList: List<NidSimpleLoginId>) {
        if (recentIdList.isNotEmpty()) {
            // A new adapter is created on every emission instead of updating the existing one.
            val adapter = NidSimpleLoginRecyclerViewAdapter(
                dataSet = recentIdList,
                loginCallback = view.loginCallback,
                popupWindowCallback = view.popupWindowCallback,
            )
            view.binding.recyclerView.adapter = adapter
            // For example, a list of one ID shows the spacer, while a list of three hides it.
            if (recentIdList.size == 1) {
                view.binding.space.visibility = View.VISIBLE
            } else {
                view.binding.space.visibility = View.GONE
            }
        } else {
            // An empty list means there is no saved account to pick, so the activity switches to
            // NidModalViewType.LOGIN.
            view.activityViewModel.onTransaction(NidModalViewType.LOGIN)
        }
    }
}
