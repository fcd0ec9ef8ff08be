/*
 * Shows a non-cancelable dialog with a three-page swipeable guide, where each page is a
 * MusicGuideFragment and an indicator image tracks the selected page. showDialog adds the fragment
 * to the activity's fragment manager. onCreateDialog then wires the pager through initViews and
 * wraps the shared binding root in a Material alert dialog. updateDialogWindow sizes and insets
 * the window on creation, on show and on configuration change. The guide closes through the
 * confirm button or by swiping past the last page.
 */
package com.naver.android.ndrive.ui.music.guide

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.ui.list.CommonViewPagerAdapter
import com.naver.android.ndrive.common.support.utils.extensions.getDimensionPixelSize
import com.naver.android.ndrive.common.support.utils.extensions.getDrawable
import com.naver.android.ndrive.core.databinding.FragmentDialogMusicGuideBinding
import com.naver.android.base.widget.RetainableDialogFragment
import com.nhn.android.ndrive.R

class MusicGuideDialogFragment : RetainableDialogFragment() {
    /**
     * Inflated once per fragment instance with no parent, so a later onCreateDialog can find this
     * root still attached to an earlier dialog.
     */
    private val binding: FragmentDialogMusicGuideBinding by lazy {
        FragmentDialogMusicGuideBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    }

    /**
     * Created on first use in initViews; the host activity must be a FragmentActivity, or the cast
     * throws.
     */
    private val viewPagerAdapter: CommonViewPagerAdapter by lazy {
        CommonViewPagerAdapter(activity as FragmentActivity, createGuideFragments())
    }

    private fun createGuideFragments() = arrayListOf<Fragment>().apply {
        add(MusicGuideFragment.newInstance(MusicGuideType.GUIDE_1))
        add(MusicGuideFragment.newInstance(MusicGuideType.GUIDE_2))
        add(MusicGuideFragment.newInstance(MusicGuideType.GUIDE_3))
    }

    private fun initViews() {
        with(binding) {
            viewPager.adapter = viewPagerAdapter

            confirmButton.setOnClickListener {
                dismiss()
            }

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Despite its name, this is true only after the pager entered SETTLING since the
                // last DRAGGING, which means the swipe moved to another page; a drag that cannot
                // move the pager leaves it false.
                private var isDragging = false

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Pages 0 and 1 get their own indicators, and any other position, which with
                    // three pages is 2, gets the third.
                    val resId = when (position) {
                        0 -> R.drawable.ico_indicator_1
                        1 -> R.drawable.ico_indicator_2
                        else -> R.drawable.ico_indicator_3
                    }
                    currentPosition.setImageResource(resId)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            isDragging = false
                        }

                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // A drag on the last page that returns to idle without settling closes the guide
                            if (!isDragging) {
                                if(viewPager.currentItem == viewPagerAdapter.itemCount-1) {
                                    dismiss()
                                }
                            }
                        }

                        ViewPager2.SCROLL_STATE_SETTLING -> {
                            isDragging = true
                        }
                    }

                }
            })
        }
        // Back presses and outside touches do not close the dialog, which leaves the confirm
        // button and the last-page swipe as the ways out.
        isCancelable = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the window insets and width so they follow the dimension resources of the new
        // configuration.
        updateDialogWindow()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding's root is still attached to an earlier dialog
        if (binding.root.parent != null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        initViews()
        return MaterialAlertDialogBuilder(requireContext()).setView(binding.root).create().apply {
            updateDialogWindow()
            setOnShowListener {
                updateDialogWindow()
            }
        }
    }

    private fun updateDialogWindow() {
        // Left, right and bottom insets equal space and the top is a fifth of it, so with space at
        // 40 px the top inset is 8 px.
        val space = getDimensionPixelSize(R.dimen.music_guide_padding)
        dialog?.window?.setBackgroundDrawable(
            InsetDrawable(
                getDrawable(R.drawable.square_fill_round_20dp),
                space,
                (space * 0.2).toInt(),
                space,
                space
            )
        )
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    fun showDialog(activity: FragmentActivity?) {
        activity ?: return
        activity.supportFragmentManager.apply {
            beginTransaction().apply {
                // Removing any instance under the same tag in the same transaction keeps at most
                // one guide dialog under that tag; commitAllowingStateLoss lets this run even
                // after the activity has saved its state.
                findFragmentByTag(MusicGuideDialogFragment::class.java.name)?.let {
                    remove(it)
                }
                add(this@MusicGuideDialogFragment, MusicGuideDialogFragment::class.java.name)
                commitAllowingStateLoss()
            }
        }
    }
}
