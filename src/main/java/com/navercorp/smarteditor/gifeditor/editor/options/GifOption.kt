/*
 * Models three GIF editor settings (loop direction, playback speed and aspect ratio) as observable
 * data-binding objects. Each subclass keeps one state field. Its setter calls
 * notifyPropertyChanged for text and icon, so bound views re-read the resource ids that the
 * getters derive from that state. changeToNextValue moves the state one step around a fixed cycle.
 * It first sends a sendNClick event for the state being left, then assigns the new state through
 * the setter. The two top-level functions put a resolved drawable or string resource id onto an
 * ImageView or TextView.
 */
package com.navercorp.smarteditor.gifeditor.editor.options

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.navercorp.smarteditor.gifeditor.BR
import com.navercorp.smarteditor.gifeditor.R
import com.navercorp.smarteditor.gifeditor.utils.sendNClick

/**
 * All three getters return Android resource ids rather than displayable values, so callers must
 * hand them to views or Resources to get an icon or label.
 */
sealed class GifOption : BaseObservable() {
    @get:Bindable
    @get:DrawableRes
    abstract val bigIcon: Int

    @get:Bindable
    @get:DrawableRes
    abstract val icon: Int

    @get:Bindable
    @get:StringRes
    abstract val text: Int

    /**
     * Each implementation advances to the next state in its own cycle and assigns it through the
     * state setter, which is what fires the binding notifications.
     */
    abstract fun changeToNextValue()

    class Loop : GifOption() {
        // Starts off (false); assigning through this setter, including from changeToNextValue, is
        // what makes bound views refresh text and icon.
        var isOn: Boolean = false
            set (value) {
                field = value
                notifyPropertyChanged(BR.text)
                notifyPropertyChanged(BR.icon)
            }

        @get:Bindable

        override val bigIcon: Int
            get() = if (isOn) R.drawable.se_gif_big_icon_loop_enabled
            else R.drawable.se_gif_big_icon_loop_disabled

        @get:Bindable
        override val icon: Int
            get() = if (isOn) R.drawable.se_gif_btn_loop_enabled
            else R.drawable.se_gif_btn_loop_disabled

        // true maps to the reverse label, false to the forward label.
        @get:Bindable
        override val text: Int
            get() = if (isOn) com.navercorp.android.smarteditor.commons.R.string.gp_btn_gif_maker_reverse
            else com.navercorp.android.smarteditor.commons.R.string.gp_btn_gif_maker_forward

        // Logs the event for the current state before flipping it; for example, false logs the
        // forward event and then becomes true.
        override fun changeToNextValue() {
            if (isOn) {
                sendNClick("ged.reverse")
            } else {
                sendNClick("ged.forword")
            }
            this.isOn = !isOn
        }
    }

    class Speed : GifOption() {
        /**
         * numeral holds the playback multiplier for each step, and the declaration order matches
         * the cycle used in changeToNextValue.
         */
        enum class AllowedSpeeds(val numeral: Float) {
            SPEED_0_5(0.5f),
            SPEED_1_0(1f),
            SPEED_1_5(1.5f),
            SPEED_2_0(2f),
        }
        /**
         * Defaults to 1x; every assignment notifies the text and icon bindings.
         */
        var value: AllowedSpeeds = AllowedSpeeds.SPEED_1_0
            set (newValue) {
                field = newValue
                notifyPropertyChanged(BR.text)
                notifyPropertyChanged(BR.icon)
            }

        @get:Bindable
        override val bigIcon: Int
            get() = when (value) {
                    AllowedSpeeds.SPEED_0_5 -> R.drawable.se_gif_big_icon_speed_05
                    AllowedSpeeds.SPEED_1_0 -> R.drawable.se_gif_big_icon_speed_10
                    AllowedSpeeds.SPEED_1_5 -> R.drawable.se_gif_big_icon_speed_15
                    AllowedSpeeds.SPEED_2_0 -> R.drawable.se_gif_big_icon_speed_20
                }
        @get:Bindable
        override val icon: Int
            get() = when (value) {
                AllowedSpeeds.SPEED_0_5 -> R.drawable.se_gif_btn_speed_05
                AllowedSpeeds.SPEED_1_0 -> R.drawable.se_gif_btn_speed_10
                AllowedSpeeds.SPEED_1_5 -> R.drawable.se_gif_btn_speed_15
                AllowedSpeeds.SPEED_2_0 -> R.drawable.se_gif_btn_speed_20
            }
        /**
         * The label is the same for every speed, so only the icons show which speed is chosen.
         */
        @get:Bindable
        override val text: Int
            get() = com.navercorp.android.smarteditor.commons.R.string.gp_btn_gif_maker_speed

        /**
         * Cycles 0.5, 1.0, 1.5, 2.0 and wraps back to 0.5, logging the event named for the speed
         * being left; from 2.0 it logs the 2x event and returns to 0.5.
         */
        override fun changeToNextValue() {
            var newValue = when (value) {
                AllowedSpeeds.SPEED_0_5 -> {
                    sendNClick("ged.0point5x")
                    AllowedSpeeds.SPEED_1_0
                }

                AllowedSpeeds.SPEED_1_0 -> {
                    sendNClick("ged.1x")
                    AllowedSpeeds.SPEED_1_5
                }

                AllowedSpeeds.SPEED_1_5 -> {
                    sendNClick("ged.1point5x")
                    AllowedSpeeds.SPEED_2_0
                }

                AllowedSpeeds.SPEED_2_0 -> {
                    sendNClick("ged.2x")
                    AllowedSpeeds.SPEED_0_5
                }
            }
            this.value = newValue
        }
    }

    class Ratio : GifOption() {
        enum class Type {
            CROPPED,
            ORIGINAL
        }

        /**
         * Defaults to ORIGINAL; every assignment notifies the text and icon bindings.
         */
        var type: Type = Type.ORIGINAL
            set (value) {
                field = value
                notifyPropertyChanged(BR.text)
                notifyPropertyChanged(BR.icon)
            }

        @get:Bindable
        override val bigIcon: Int
            get() = when (type) {
                Type.CROPPED -> R.drawable.se_gif_big_icon_ratio_crop
                Type.ORIGINAL -> R.drawable.se_gif_big_icon_ratio_original
            }

        @get:Bindable
        override val icon: Int
            get() = when (type) {
                Type.CROPPED -> R.drawable.se_gif_btn_ratio_crop
                Type.ORIGINAL -> R.drawable.se_gif_btn_ratio_original
            }

        @get:Bindable
        override val text: Int
            get() = when (type) {
                Type.CROPPED -> com.navercorp.android.smarteditor.commons.R.string.gp_btn_gif_maker_fit_screen
                Type.ORIGINAL -> com.navercorp.android.smarteditor.commons.R.string.gp_btn_gif_maker_original_ratio
            }

        /**
         * Two-state toggle: ORIGINAL becomes CROPPED and CROPPED becomes ORIGINAL, logging the
         * event for the type being left.
         */
        override fun changeToNextValue() {
            type = when (type) {
                Type.CROPPED -> {
                    sendNClick("ged.fitscreen")
                    Type.ORIGINAL
                }

                Type.ORIGINAL -> {
                    sendNClick("ged.original")
                    Type.CROPPED
                }
            }
        }
    }
}

/**
 * Binding adapter: shows an option's drawable resource on the image view.
 */
fun setImageResource(view: ImageView, @DrawableRes resId: Int) {
    view.setImageResource(resId)
}

/**
 * Binding adapter: shows an option's string resource on the text view.
 */
fun setText(view: TextView, @StringRes resId: Int) {
    // TextView.setText(Int) looks the id up in resources, so an id that is not a string resource
    // throws Resources.NotFoundException.
    view.setText(resId)
}
