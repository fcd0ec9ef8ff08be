package com.navercorp.nid.core.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's screens that set themselves up in four steps. The subclass calls them from
 * onCreate, in the order it needs.
 */
abstract class NidBaseActivity : AppCompatActivity() {
    abstract fun initData()

    abstract fun initView()

    abstract fun initObserver()

    abstract fun initAccessibility()
}
