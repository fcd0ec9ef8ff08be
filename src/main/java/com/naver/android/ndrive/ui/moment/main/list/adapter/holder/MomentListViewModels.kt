package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.naver.android.ndrive.ui.moment.main.list.data.MomentListViewModel
import com.naver.android.ndrive.utils.ActivityUtils

/**
 * The moment list's view model, looked up the way MomentListAdapter does, so a click in a row
 * reaches the same instance the list reads from. Null when no AppCompatActivity is reachable.
 */
internal fun View.momentListViewModel(): MomentListViewModel? {
    return (ActivityUtils.getActivity(context) as? AppCompatActivity)?.let {
        ViewModelProvider(it).get(MomentListViewModel::class.java)
    }
}
