/*
 * Lets the user choose the font of the text segment being edited. onViewCreated stores the
 * segment's current font, or NONE, as originFontType. initViewModel then copies that into
 * currentFont, and only after that are the list and the observer set up. Each currentFont change
 * rebinds the whole list, writes the font into globalViewModel.currentTextSegment and sends a
 * click event. cancel puts the origin font back on the segment before the view model's cancel;
 * confirm only delegates to the view model.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.common.SpaceItemDecorator
import com.navercorp.android.videoeditor.databinding.FragmentTextFontBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videosdklib.model.attribute.FontType

/**
 * 텍스트 객체의 폰트를 설정할 때 사용하는 Fragment
 */
class TextFontMenuFragment : Fragment(),
    MenuBaseFragment {
    private lateinit var binding: FragmentTextFontBinding

    private val viewModel by lazy {
        ViewModelProvider(this)[TextFontViewModel::class.java]
    }

    private val globalViewModel: VideoEditorViewModel by lazy {
        getGlobalViewModel()
    }

    /**
     * Fragment의 onViewCreated에서 초기화 해주어야 할 View들을 초기화합니다.
     */
    private fun initView() {
        binding.fontList.let { recyclerView ->
            recyclerView.adapter = TextFontAdapter(
                viewModel.onClickText,
                viewModel.isSelectedFont
            )

            val defaultMenuMargin =
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.menu_fragment_margin)
            val defaultItemMargin =
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.text_font_item_margin)
            // Every item gets the item margin on top and the menu margin on the right and bottom,
            // with no left gap.
            val decorator = SpaceItemDecorator(
                left = 0,
                right = defaultMenuMargin,
                top = defaultItemMargin,
                bottom = defaultMenuMargin,
            )
            recyclerView.addItemDecoration(decorator)
        }
    }

    private fun observeFont() {
        observe(viewModel.currentFont) {
            // The full rebind is needed because each row reads its selected state only at bind
            // time, so the old and new selected rows must both be redrawn.
            refreshFontList()
            applyFontToSegment(it)
            trackFontClick(it)
        }
    }

    private fun applyFontToSegment(fontType: FontType?) {
        // Does nothing when no text segment is current. Otherwise the segment is changed in place
        // and then assigned back, so the change is published through currentTextSegment.
        globalViewModel.currentTextSegment.value?.let {
            val textAttribute = it.textAttribute
            // A null font is stored as NANUM_SQUARE.
            textAttribute.font = fontType ?: FontType.NANUM_SQUARE
            globalViewModel.currentTextSegment.value = it
        }
    }

    private fun refreshFontList() {
        binding.fontList.adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_text_font, container, false
        )
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViewModel, which copies originFontType into currentFont. Without it
        // the list would start on the view model default, NANUM_SQUARE.
        viewModel.originFontType = globalViewModel.currentTextSegment.value?.textAttribute?.font ?: FontType.NONE

        viewModel.initViewModel(globalViewModel)

        initView()
        observeFont()
    }

    override fun cancel() {
        // Writes the origin font unconditionally. TextFontViewModel.cancel then restores it again
        // only if it differs from currentFont.
        applyFontToSegment(viewModel.originFontType)
        viewModel.cancel()
    }

    override fun confirm() {
        viewModel.confirm()
    }

    override fun getOriginalSegment(): Segment {
        return viewModel.originVideoSegment
    }

    /**
     * Maps each font to its own event code. A null font sends nothing.
     */
    private fun trackFontClick(selectedFont: FontType? = FontType.NANUM_SQUARE) {
        when (selectedFont) {
            FontType.NONE -> {
                VideoEditorNClicks.CODE_TMFT_BASIC.send()
            }
            FontType.NANUM_SQUARE -> {
                VideoEditorNClicks.CODE_TMFT_NANUMSQUARE.send()
            }
            FontType.NANUM_GOTHIC -> {
                VideoEditorNClicks.CODE_TMFT_NANUMGOTHIC.send()
            }
            FontType.BARUN_GOTHIC -> {
                VideoEditorNClicks.CODE_TMFT_BARUNGOTHIC.send()
            }
            FontType.NANUM_MYEONGJO -> {
                VideoEditorNClicks.CODE_TMFT_NANUMMYOENGJO.send()
            }
            null -> {
            }
        }
    }

}
