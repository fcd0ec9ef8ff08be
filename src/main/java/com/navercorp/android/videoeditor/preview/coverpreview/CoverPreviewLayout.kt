/*
 * Hosts one cover preview at a time and swaps it to match the view model's cover style. After init
 * stores the lifecycle owner and view model, observers rebuild the preview when the style changes,
 * set the background color and push the main text color to styles that have a decoration.
 * Companion binding adapters choose each text's font and size from the cover style, whether the
 * text contains Korean, and the ratio multiplier.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType
import java.util.regex.Pattern

class CoverPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var lifecycleOwner: LifecycleOwner

    lateinit var viewModel: CoverPreviewModel
        private set

    private var coverPreview: CoverPreview? = null

    val ratio: RatioType
        get() = viewModel.ratio.value

    /**
     * Needs init to have set lifecycleOwner and viewModel first; the style observer is what
     * creates the first preview.
     */
    private fun initObserver() {
        viewModel.coverStyle.observe(lifecycleOwner) {
            setCoverPreview(it)
        }

        viewModel.bgColor.observe(lifecycleOwner) {
            setBackground(it)
        }

        viewModel.mainTextColor.observe(lifecycleOwner) {
            updateDecorationColor(it)
        }
    }

    /**
     * The casts rely on coverPreview having been built for the current style, which
     * setCoverPreview keeps true; all other styles have no decoration and are ignored.
     */
    internal fun updateDecorationColor(@ColorInt color: Int) {
        when (viewModel.coverStyle.value) {
            CoverStyleType.TITLE_COVER_E -> {
                (coverPreview as TitleCoverPreviewTypeE).updateDecorationColor(color)
            }
            CoverStyleType.ENDING_COVER_B -> {
                (coverPreview as EndingCoverPreviewTypeB).updateDecorationColor(color)
            }
            CoverStyleType.ENDING_COVER_C -> {
                (coverPreview as EndingCoverPreviewTypeC).updateDecorationColor(color)
            }
            else -> {
            }
        }
    }

    private fun setBackground(@ColorInt color: Int) {
        setBackgroundColor(color)
    }

    /**
     * Captures the first child, which is the inflated preview, through its drawing cache and
     * copies it so the bitmap stays usable after the cache is disabled; returns null when no
     * preview is attached.
     */
    fun getBitmap(): Bitmap? {
        val view = getChildAt(0)
        return if (view != null) {
            with(view) {
                isDrawingCacheEnabled = true
                val bitmap = Bitmap.createBitmap(drawingCache)
                isDrawingCacheEnabled = false
                bitmap
            }
        } else {
            null
        }
    }

    internal fun setCoverPreview(type: CoverStyleType) {
        // Skips rebuilding when the style is unchanged, so repeated emissions keep the existing
        // views and bindings.
        if (coverPreview?.coverStyle == type) return

        // The previous preview inflated itself into this layout, so its views must be removed
        // before the new one attaches.
        removeAllViews()

        coverPreview = when (type) {
            CoverStyleType.TITLE_COVER_A -> TitleCoverPreviewTypeA(this, type)
            CoverStyleType.TITLE_COVER_B -> TitleCoverPreviewTypeB(this, type)
            CoverStyleType.TITLE_COVER_C -> TitleCoverPreviewTypeC(this, type)
            CoverStyleType.TITLE_COVER_D -> TitleCoverPreviewTypeD(this, type)
            CoverStyleType.TITLE_COVER_E -> TitleCoverPreviewTypeE(this, type)
            CoverStyleType.TITLE_COVER_F -> TitleCoverPreviewTypeF(this, type)
            CoverStyleType.ENDING_COVER_A -> EndingCoverPreviewTypeA(this, type)
            CoverStyleType.ENDING_COVER_B -> EndingCoverPreviewTypeB(this, type)
            CoverStyleType.ENDING_COVER_C -> EndingCoverPreviewTypeC(this, type)
            else -> null
        }

        coverPreview?.bindViewModel(viewModel, lifecycleOwner)
        // re-emit the current text color so the new preview's decoration picks it up
        viewModel.mainTextColor.setSameValue()
    }

    fun executePendingBindings() {
        coverPreview?.executePendingBindings()
    }

    /**
     * Must be called before any other use, because the observers, the ratio getter and setRatio
     * all read these lateinit fields.
     */
    fun init(lifecycleOwner: LifecycleOwner, viewModel: CoverPreviewModel) {
        this.lifecycleOwner = lifecycleOwner
        this.viewModel = viewModel
        initObserver()
    }

    fun setRatio(ratio: RatioType) {
        this.viewModel.setRatio(ratio)
    }

    companion object {
        /**
         * Used when the layout binds text: the font is applied first, then the text is set.
         */
        @BindingAdapter("android:text", "coverPreview", "ratio", "mainText")
        @JvmStatic
        fun setCoverText(
            view: TextView,
            text: CharSequence,
            coverPreview: CoverPreview,
            ratio: RatioType,
            isMainText: Boolean
        ) {
            applyFont(view, text, coverPreview.coverStyle, ratio, isMainText)
            view.text = text
        }

        /**
         * Variant without bound text, which applies the font to whatever text the view already
         * holds.
         */
        @BindingAdapter("coverPreview", "ratio", "mainText")
        @JvmStatic
        fun setCoverText(
            view: TextView,
            coverPreview: CoverPreview,
            ratio: RatioType,
            isMainText: Boolean
        ) {
            val text = view.text
            applyFont(view, text, coverPreview.coverStyle, ratio, isMainText)
        }

        private fun applyFont(view: TextView, text: CharSequence, coverStyle: CoverStyleType, ratio: RatioType, isMainText: Boolean = true) {
            // Newlines are removed because the regex's dot does not match line breaks. Without
            // this, a two-line title whose second line is Korean would never match.
            val isKrMain =
                containsKorean(text.toString().replace("\n", ""))
            // The Korean check and the main-text flag pick one of four fonts; for example, a
            // Korean subtitle gets subKr and English main text gets mainEn.
            val font = when {
                isKrMain && isMainText -> {
                    coverStyle.coverFont.mainKr
                }
                isKrMain && !isMainText -> {
                    coverStyle.coverFont.subKr
                }
                !isKrMain && isMainText -> {
                    coverStyle.coverFont.mainEn
                }
                else -> {
                    coverStyle.coverFont.subEn
                }
            }
            // The base size is scaled by the ratio; for example, 40 with multiplier 0.5 gives 20.
            // It is set in pixel units, so the product is used as is with no density scaling.
            val fontSize = font.getFontSize(view.context) * ratio.multiplier
            val typeface = font.getTypeface(view.context)

            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            view.typeface = typeface
        }

        /**
         * True when any character is a Hangul compatibility jamo consonant or vowel, or a
         * precomposed Hangul syllable; the pattern is compiled on every call.
         */
        private fun containsKorean(text: CharSequence?) = Pattern.compile(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*")
            .matcher(text).matches()

        @BindingAdapter("coverTextColor")
        @JvmStatic
        fun setTextColor(view: TextView, @ColorInt color: Int) {
            view.setTextColor(color)
        }

        /**
         * Lets the preview lay itself out again for the bound ratio whenever the ratio or the
         * preview changes.
         */
        @BindingAdapter("coverPreview", "ratio")
        @JvmStatic
        fun updateCoverPreviewLayout(view: View, coverPreview: CoverPreview, ratio: RatioType) {
            coverPreview.updateLayout(ratio)
        }
    }
}
