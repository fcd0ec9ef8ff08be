/*
 * Shows a coach-mark overlay inflated from the layout id in its arguments and can cut see-through
 * holes in it. newInstance stores the layout id, background color and punch flag; onCreateView
 * reads them and inflates the layout; onViewCreated either clears the coach_mark_background
 * children or registers PunchLayoutListener. Once layout finishes, that listener calls applyPunch.
 * applyPunch renders the background group into a bitmap, and punchHoles makes every pixel inside
 * each child's bounds that differs from backgroundColor transparent. setCoachMarkLayout then swaps
 * the children for that bitmap.
 */
package com.naver.android.ndrive.ui.coachmark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.core.BaseFragment
import com.nhn.android.ndrive.R
import timber.log.Timber as Logger

class CoachMarkFragment : BaseFragment() {
    private lateinit var containerView: View
    private lateinit var punchBackground: ViewGroup
    private var punchEnabled: Boolean = false
    private var backgroundColor: Int = Color.WHITE

    companion object {
        const val TAG = "CoachMarkFragment"

        fun newInstance(@LayoutRes layoutId: Int, @ColorInt backgroundColor: Int, punch: Boolean): CoachMarkFragment {
            return CoachMarkFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putInt("layout_id", layoutId)
                    bundle.putInt("background_color", backgroundColor)
                    bundle.putBoolean("punch", punch)
                }
            }
        }
    }

    /**
     * Must run after layout, because the bitmap size and the child bounds come from measured
     * views; a zero width or height makes Bitmap.createBitmap throw.
     */
    internal fun applyPunch() {
        // punch할 child가 없으면 bitmap 없이 끝낸다.
        if (punchBackground.childCount <= 0) {
            setCoachMarkLayout(null)
            return
        }

        // background view를 bitmap으로 만든다.
        val bitmap = Bitmap.createBitmap(punchBackground.width, punchBackground.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        punchBackground.draw(canvas)

        // bitmap에 punch를 적용한 뒤 layout에 설정한다.
        punchHoles(punchBackground, bitmap, ::setCoachMarkLayout)
    }

    // bitmap 에 hole punch 처리를 한다.
    private fun punchHoles(parentView: ViewGroup, punchTarget: Bitmap, onFinish: (Bitmap?) -> Unit) {
        when {
            parentView.childCount <= 0 -> {
                // punch할 child가 없으면 bitmap을 해제하고 null로 끝낸다.
                punchTarget.recycle()
                onFinish.invoke(null)
            }
            else -> {
                // Worked trace: a child with left -10, top 20, size 100x50 on an 80x60 bitmap gets
                // x 0 and y 20. Its width is clipped from 100 to 80 and its height from 50 to 40.
                for (index in 0 until parentView.childCount) {
                    parentView.getChildAt(index)?.apply {
                        val x = if (left > 0) left else 0
                        val y = if (top > 0) top else 0
                        var width = width
                        var height = height

                        if (x > punchTarget.width || y > punchTarget.height) {
                            // 왼쪽/상단이 비트맵 바깥이면 punch 대상에서 제외한다.
                            return@apply
                        }

                        if (x + width > punchTarget.width) {
                            // 오른쪽이 비트맵 바깥으로 나가는 경우 너비를 자른다.
                            width = punchTarget.width - x
                        }

                        if (y + height > punchTarget.height) {
                            // 아래쪽이 비트맵 바깥으로 나가는 경우 높이를 자른다.
                            height = punchTarget.height - y
                        }

                        if (x < 0 || height < 0) {
                            // 크기가 잘못 되었다면 여기서 끝낸다.
                            return@apply
                        }

                        // punch 대상만 pixel 데이터를 가져온다.
                        val pixels: IntArray = IntArray(width * height)
                        // With stride equal to width, the clipped rectangle is copied row by row
                        // into pixels, so pixels holds exactly width*height entries.
                        punchTarget.getPixels(pixels, 0, width, x, y, width, height)

                        // punch 대상 중 배경이 아닌 부분을 투명으로 설정한다.
                        for (pixelIndex in pixels.indices) {
                            // The match is an exact ARGB int comparison, so any pixel that differs
                            // even slightly from backgroundColor becomes transparent.
                            if (pixels[pixelIndex] != backgroundColor) {
                                pixels[pixelIndex] = Color.TRANSPARENT
                            }
                        }

                        // bitmap에 바뀐 pixel data를 다시 쓴다.
                        punchTarget.setPixels(pixels, 0, width, x, y, width, height)
                    }
                }

                // Runs even if every child was skipped, handing back the unchanged snapshot.
                onFinish.invoke(punchTarget)
            }
        }
    }

    private fun setCoachMarkLayout(bitmap: Bitmap?) {
        // Null means nothing was punched, so the existing children and background stay as they
        // are.
        if (bitmap == null) {
            return
        }

        // The children's drawing already lives in the bitmap, so they are removed and the punched
        // bitmap alone is shown.
        punchBackground.removeAllViews()
        punchBackground.background = BitmapDrawable(resources, bitmap)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getInt returns 0 for a missing key, and 0 is treated below as no layout.
        val layoutId = arguments?.getInt("layout_id") ?: 0
        // The fallback color is used only when arguments is null, since getInt itself never
        // returns null.
        backgroundColor = arguments?.getInt("background_color")
                ?: context?.getColor(R.color.black_alpha_50percent) ?: Color.parseColor("#80000000")
        punchEnabled = arguments?.getBoolean("punch", false) ?: false
        if (layoutId == 0) {
            Logger.d("layout is 0. finish Activity")
            activity?.finish()
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        containerView = inflater.inflate(layoutId, container, false)
        // The inflated layout must contain a ViewGroup with id coach_mark_background; otherwise
        // the !! throws.
        punchBackground = containerView.findViewById<ViewGroup>(R.id.coach_mark_background)!!

        return containerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is skipped when ActivityUtils reports the activity not alive.
        if (!ActivityUtils.isAlive(activity)) {
            // 이미 종료된 경우
            return
        }

        if (punchEnabled) {
            // A global layout callback is used so that applyPunch sees final positions and sizes
            // rather than zeros.
            containerView.viewTreeObserver.addOnGlobalLayoutListener(PunchLayoutListener(containerView, this))
        } else {
            // punch를 적용하지 않음
            punchBackground.removeAllViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
