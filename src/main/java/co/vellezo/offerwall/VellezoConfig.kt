package co.vellezo.offerwall

import android.graphics.drawable.Drawable

import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.ui.PrepareView

/**
 * Open so hosts can subclass it; an instance is applied through Vellezo.setConfig.
 */
open class VellezoConfig {
    /**
     * 오퍼월 리스트 타이틀 설정
     */
    var offerwallListTitle = "오퍼월"

    /**
     * PrepareView Drawable 설정
     */
    var prepareViewDrawable: Drawable? = null

    /**
     * PrepareView 적용 유무
     */
    var prepareViewHidden = false

    /**
     * js setInterval, setTimeout 타이머 적용 유무
     */
    var javascriptTimerEnabled = false

    /**
     * 탭바 적용 유무
     */
    var tabEnabled = false

    /**
     * 오퍼월 리스트 상단 정보 바 표시 유무
     */
    var infoBarHidden: Boolean = false
        get() {
            // While allowPoints is on, the info bar always reads as hidden, whatever value was
            // assigned.
            return if (VellezoInternal.allowPoints) true else field
        }

    /**
     * 사용자 정의 PrepareView Class 설정
     */
    var prepareViewClass: Class<out PrepareView> = DefaultPrepareView::class.java
}
