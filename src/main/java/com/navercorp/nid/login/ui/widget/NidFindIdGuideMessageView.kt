/*
 * Guide banner that fills its message from an HTML string resource and hides itself when its close
 * button is tapped. Both constructors inflate the layout first and then call setupViews, so the
 * binding exists before any child is touched. The accessibility setup keeps the root out of focus,
 * so TalkBack reads the message as a button and announces the close button by its own description.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidFindIdGuideMessageViewBinding
import com.navercorp.nid.utils.setAccessibilityButtonInfo

/**
 * 아이디 찾기 안내 메시지 뷰.
 */
internal class NidFindIdGuideMessageView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        binding = NidFindIdGuideMessageViewBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = NidFindIdGuideMessageViewBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews()
    }

    private val binding: NidFindIdGuideMessageViewBinding

    private fun setupViews() {
        // The resource is parsed as HTML, so any markup in it shows as styled text instead of
        // literal tags.
        binding.message.text = Html.fromHtml(
            binding.root.context
                .getString(R.string.nid_modal_toast_guide_find_id_modal)
        )
        // GONE removes the banner from layout space, and nothing in this class makes it visible
        // again.
        binding.btnClose.setOnClickListener { visibility = GONE }

        // 접근성 - TalkBack을 사용할 경우 버튼이 포커스 되지 않고 텍스트만 읽도록 한다.
        binding.root.isFocusable = false
        // The root is excluded so its children are reached one by one instead of being merged into
        // a single announcement.
        binding.root.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.message.setAccessibilityButtonInfo()
        binding.btnClose.contentDescription = context
            .getString(R.string.nid_find_id_guide_message_view_accessibility_close)
    }
}
