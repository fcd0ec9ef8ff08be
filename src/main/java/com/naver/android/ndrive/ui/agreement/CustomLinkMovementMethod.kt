package com.naver.android.ndrive.ui.agreement

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * 1. 터치가 끝나면(ACTION_UP) 터치가 일어난 X,Y 포인트로 선택된 offset 을 구한다. ( Layout 상에서의 위치 )
 * 2. 해당 위치에 URLSpan 이 존재하는지 확인한다.
 * 3. URL 이 있으면 onUrlClick method 를 호출한다.
 */
abstract class CustomLinkMovementMethod : LinkMovementMethod() {

    /**
     * Called only for a touch that ends on a URLSpan whose url is not empty.
     */
    abstract fun onUrlClick(url: String)

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                widget?.let {
                    // Converts view coordinates into layout coordinates by removing the padding
                    // and adding the scroll. For example, a touch at x=50 with left padding 10 and
                    // scrollX 0 gives x=40.
                    val x = event.x - it.totalPaddingLeft + it.scrollX
                    val y = event.y - it.totalPaddingTop + it.scrollY
                    val layout = it.layout
                    val line = layout.getLineForVertical(y.toInt())
                    val off = layout.getOffsetForHorizontal(line, x)

                    // A zero-length range finds the spans that cover the character at off.
                    val spans = buffer?.getSpans(off, off, URLSpan::class.java)
                    if (!spans.isNullOrEmpty()) {
                        val url = spans[0].url
                        if (!url.isNullOrEmpty()) {  // URL 링크에 대한 클릭인 경우
                            spans[0].url?.run {
                                onUrlClick(this)
                            }
                        }
                    }
                }
                // Every ACTION_UP is consumed, even when no link was hit. This stops the base
                // class from opening the link itself.
                return true
            }
            else -> {
                return super.onTouchEvent(widget, buffer, event)
            }
        }
    }
}
