/*
 * Shows a dialog that compares a host person's face (left) with one similar person at a time
 * (right), stepping through similarPersons by currentIndex. Each action button only reports the
 * current person's idx to OnDlgClickListener and does not advance anything; the caller moves on by
 * calling drawNextPerson or mergePersons. Once the index passes the end of the list, the dialog
 * dismisses itself. Every dismissal reports isMerge through onDismiss. hostPersonCoverThumbnail
 * and hostPersonFileIdx are read at creation, so they must be set before the first show() or
 * followed by another drawOriginPerson call.
 */
package com.naver.android.ndrive.ui.photo.album.person.similar

import android.animation.Animator
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.core.databinding.SimilarPopupWindowLayoutBinding
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.photo.album.person.model.ResultPerson
import com.naver.android.ndrive.ui.photo.viewer.OriginalImageViewerActivity
import com.naver.android.ndrive.ui.transform.CircleTransform
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.PhotoUrls
import com.nhn.android.ndrive.R

class SimilarPopup(
    val activity: AppCompatActivity,
    val similarPersons: List<ResultPerson>,
    val listener: OnDlgClickListener
) : Dialog(activity) {
    interface OnDlgClickListener {
        fun onSimilar(personIdx: Long)
        fun onOther(personIdx: Long)
        fun onNext(personIdx: Long)
        fun onDismiss(isMerge: Boolean)
    }

    /**
     * Inflated on first access, which is normally setContentView in onCreate; calling
     * drawOriginPerson earlier inflates it sooner.
     */
    private val binding by lazy { SimilarPopupWindowLayoutBinding.inflate(layoutInflater) }

    /**
     * Position in similarPersons of the person on the right. It reaches similarPersons.size once
     * the list is used up, and the getters turn that into null.
     */
    private var currentIndex = 0

    /**
     * show() 이후 mergePersons()가 호출되었는지 여부, 닫힐 때 onDismiss로 전달된다
     */
    private var isMerge = false

    /**
     * A ready URL loaded as-is by Glide, unlike the other person's face, which is built through
     * PhotoUrls.
     */
    var hostPersonCoverThumbnail: String? = null
    /**
     * When null, tapping the host face does nothing.
     */
    var hostPersonFileIdx: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)

        setContentView(binding.root)

        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setupClickListeners()
        setDismissListener()
    }

    private fun loadOtherPerson() {
        // Set before the Glide request, so the placeholder shows until the load completes and a
        // face already in the memory cache is not covered; with no coverFace, the placeholder stays.
        binding.otherPerson.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_face_loading))
        similarPersons[currentIndex].coverFace?.let {
            Glide.with(context)
                .load(PhotoUrls.getFaceCropThumbnail(it))
                .placeholder(ContextCompat.getDrawable(context, R.drawable.img_face_loading))
                .error(ContextCompat.getDrawable(context, R.drawable.img_face_loading))
                .transform(CircleTransform(Glide.get(context).bitmapPool))
                .into(binding.otherPerson)
        }
    }

    /**
     * Guards against currentIndex having run past the end. The button handlers then skip the
     * callback instead of throwing.
     */
    private fun getCurrentPersonIdx() : Long? {
        if (currentIndex >= similarPersons.size) return null
        return similarPersons[currentIndex].personIdx
    }

    private fun setDismissListener(){
        // Runs for every way the dialog closes: outside touch, back, or drawNextPerson exhausting
        // the list.
        setOnDismissListener {
            listener.onDismiss(isMerge)
        }
    }

    private fun setupClickListeners() {
        // Index 0 is read here without a bounds check, so similarPersons must be non-empty when
        // the dialog is created.
        drawOriginPerson()
        loadOtherPerson()
        binding.originPerson.setOnClickListener {
            hostPersonFileIdx?.let {
                openOriginalImage(PhotoUrls.getFaceThumbnail(it, ThumbnailType.TYPE_RESIZE_1280).toString())
            }
        }
        binding.otherPerson.setOnClickListener {
            // A person without coverFace makes this tap a no-op.
            similarPersons[currentIndex].coverFace?.let { coverFace ->
                openOriginalImage(PhotoUrls.getFaceThumbnail(coverFace, ThumbnailType.TYPE_RESIZE_1280).toString())
            }
        }
        // The three buttons differ only in which callback receives the idx. None of them changes
        // currentIndex.
        binding.similarPersonButton.setOnClickListener {
            getCurrentPersonIdx()?.let { listener.onSimilar(it) }
        }
        binding.otherPersonButton.setOnClickListener {
            getCurrentPersonIdx()?.let { listener.onOther(it) }
        }
        binding.nextButton.setOnClickListener {
            getCurrentPersonIdx()?.let { listener.onNext(it) }
        }
    }

    private fun openOriginalImage(photoUrl: String) {
        val intent = Intent(context, OriginalImageViewerActivity::class.java).apply {
            // Both extras are read by OriginalImageViewerActivity under these exact keys.
            putExtra("photo_url", photoUrl)
            putExtra("photo_auto_scale", false)
        }
        activity.startActivity(intent)
    }

    /**
     * With 3 persons at index 2, the index becomes 3 and the dialog dismisses. Returning early
     * avoids loadOtherPerson reading similarPersons[3].
     */
    fun drawNextPerson() {
        currentIndex++

        if (currentIndex >= similarPersons.size) {
            dismiss()
            return
        }

        loadOtherPerson()
    }

    fun drawOriginPerson() {
        binding.originPerson.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_face_loading))
        hostPersonCoverThumbnail?.let {
            Glide.with(context)
                .load(it)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.img_face_loading))
                .error(ContextCompat.getDrawable(context, R.drawable.img_face_loading))
                .transform(CircleTransform(Glide.get(context).bitmapPool))
                .into(binding.originPerson)
        }
    }

    /**
     * Returns null under the same end-of-list rule as getCurrentPersonIdx.
     */
    fun getCurrentPerson(): ResultPerson? {
        if (currentIndex >= similarPersons.size) return null
        return similarPersons[currentIndex]
    }

    /**
     * 두 인물 이미지를 가운데로 모은 뒤 다음 인물을 그린다
     */
    fun mergePersons() {
        // Set before the animation, so an onDismiss caused by running off the list reports true.
        isMerge = true
        binding.originPerson.animate().setDuration(500).translationX(
            Utils.dpToPx(
                NaverNDriveApplication.context, 62f
            ).toFloat()
        ).start()
        // Only this animation gets a listener. Both faces move 62dp toward each other over 500 ms,
        // so its end stands for both.
        binding.otherPerson.animate().setDuration(500).translationX(
            -Utils.dpToPx(
                NaverNDriveApplication.context, 62f
            ).toFloat()
        )
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { // 1.위치 초기화  2.다음 인물 그리기
                    // Clearing the listener matters, because ViewPropertyAnimator keeps it across
                    // animations. Otherwise this zero-length reset would fire onAnimationEnd again
                    // and call drawNextPerson a second time.
                    binding.originPerson.animate().setDuration(0).translationX(0f).setListener(null).start()
                    binding.otherPerson.animate().setDuration(0).translationX(0f).setListener(null).start()
                    drawNextPerson()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start() //익명 클래스
    }

    override fun show() {
        super.show()
        // Reset on every show, because onCreate runs only once per dialog instance and a re-shown
        // dialog must not report an earlier merge.
        isMerge = false
    }

}
