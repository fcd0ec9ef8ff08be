package com.nhn.android.inappwebview

import android.content.Context
import android.util.AttributeSet

/**
 * Mirrors the three standard View constructors so the class can be created in code or inflated
 * from XML layouts.
 */
open class InAppBaseWebView : MyWeb {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
}
