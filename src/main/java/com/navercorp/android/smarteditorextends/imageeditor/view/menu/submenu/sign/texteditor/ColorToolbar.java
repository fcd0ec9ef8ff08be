/*
 * A compound view with a title, an alpha seek bar and one swatch per TextColor constant, in enum
 * order. The currently chosen color is kept in selectedColor, and the chosen swatch is marked with
 * a check drawable. Tapping a swatch selects it and resets alpha to fully opaque. It then calls
 * the color-and-alpha listener once and the color-selected listener after it. Any change in seek
 * bar progress, whether from the user or from code, reports the current color and progress to the
 * color-and-alpha listener.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;
import com.navercorp.android.smarteditorextends.imageeditor.utils.Utils;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

public class ColorToolbar extends LinearLayout {

    /**
     * The progress value that counts as fully opaque; the listener receives alpha as this 0 to 100
     * progress, not as 0 to 255.
     */
    private static final int MAX_PROGRESS = 100;

    private TextView titleView;
    private TextThumbSeekBar alphaSeekBar;
    private LinearLayout colorLayout;

    private @ColorInt int defaultColor;
    /**
     * Stays BLACK when no swatch matches defaultColor during populateColors.
     */
    private TextColor selectedColor = TextColor.BLACK;

    private OnColorAndAlphaChangedListener colorAndAlphaListener;
    private OnColorSelectedListener colorSelectedListener;
    private OnAlphaChangedListener alphaChangedListener;

    public ColorToolbar(Context context) {
        this(context, null);
    }

    public ColorToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.submenu_sign_color_toolbar, this);

        titleView = findViewById(R.id.title);
        alphaSeekBar = findViewById(R.id.seekbar);
        colorLayout = findViewById(R.id.color_layout);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for setProgress calls made by code, such as the ones in setColor
                // and onColorViewClicked, as long as the value changes.
                notifyColorChanged(selectedColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (alphaChangedListener != null) {
                    alphaChangedListener.onAlphaChangeStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The default color falls back to white when the attribute is absent.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ColorToolbar);
        String tmpTitle = attrsArray.getString(R.styleable.ColorToolbar_titleText);
        titleView.setText(tmpTitle);

        defaultColor = attrsArray.getColor(R.styleable.ColorToolbar_defaultColor, Color.WHITE);

        attrsArray.recycle();
        // This must run after defaultColor is read, because populateColors compares each swatch
        // against it.
        populateColors();
    }

    private ImageView createColorView(TextColor textColor) {
        final ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        applyColorBackground(view, textColor);

        // The tag carries the swatch's TextColor; findColorView and onColorViewClicked read it
        // back.
        view.setTag(textColor);
        setColorViewListener(view);
        return view;
    }

    private ImageView findColorView(TextColor textColor) {
        int size = colorLayout.getChildCount();
        for (int i = 0; i < size; ++i) {
            ImageView view = (ImageView) colorLayout.getChildAt(i);
            // Identity comparison is enough because enum constants are singletons.
            if (view.getTag() == textColor) {
                return view;
            }
        }
        // A null result is tolerated by checkColorView, which still updates selectedColor.
        return null;
    }

    private void populateColors() {
        for (TextColor textColor : TextColor.values()) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ScreenUtils.dpToPixel(36.0F), ScreenUtils.dpToPixel(30.0F));
            ImageView view = createColorView(textColor);
            colorLayout.addView(view, params);

            // This is an exact ARGB match, so a default color whose alpha is below FF matches no
            // swatch.
            if (textColor.color == defaultColor) {
                checkColorView(view, textColor);
            }
        }
    }

    private void onColorViewClicked(ImageView view, View clickedView) {
        TextColor textColor = (TextColor) view.getTag();
        checkColorView(view, textColor);

        // setProgress only triggers onProgressChanged when the value changes. From progress 40,
        // setting 100 fires the callback. At 100 nothing fires, so the color is reported here by
        // hand, and the listener hears the new color exactly once either way.
        boolean alreadyOpaque = alphaSeekBar.getProgress() == MAX_PROGRESS;
        alphaSeekBar.setProgress(MAX_PROGRESS);
        if (alreadyOpaque) {
            notifyColorChanged(textColor);
        }

        // This runs after the color-and-alpha callback, which gives the order the listener
        // interface describes.
        if (colorSelectedListener != null) {
            colorSelectedListener.onColorSelected(textColor);
        }
    }

    private void notifyColorChanged(TextColor textColor) {
        if (colorAndAlphaListener != null) {
            colorAndAlphaListener.onColorChanged(
                    textColor,
                    alphaSeekBar.getProgress()
            );
        }
    }

    /**
     * Only the check drawables are removed; the swatch backgrounds stay.
     */
    private void clearColorChecks() {
        int size = colorLayout.getChildCount();
        for (int i = 0; i < size; ++i) {
            ImageView view = (ImageView) colorLayout.getChildAt(i);
            view.setImageDrawable(null);
        }
    }

    private void checkColorView(ImageView view, TextColor textColor) {
        clearColorChecks();
        selectedColor = textColor;
        if (view != null) {
            // The white swatch gets the gray check, and every other swatch gets the white check.
            if (textColor == TextColor.WHITE) 
                view.setImageResource(R.drawable.photoeditor_name_toolbar_color_check_gray);
          else
                view.setImageResource(R.drawable.photoeditor_name_toolbar_color_check_white);
        }
    }

    private void applyColorBackground(final ImageView view, TextColor textColor) {
        // Black uses a bordered drawable instead of a plain color fill.
        if (textColor == TextColor.BLACK) {
            Drawable blackCircle = ContextCompat.getDrawable(
                    getContext(),
                    R.drawable.submenu_sign_text_toolbar_color_black_border
            );
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Utils.isEqualToOrUpperVersionThanApi16()) {
                view.setBackground(blackCircle);
            } else {
                view.setBackgroundDrawable(blackCircle);
            }
        } else {
            view.setBackgroundColor(textColor.color);
        }
    }

    private void setColorViewListener(final ImageView view) {
        view.setOnClickListener(
                v -> onColorViewClicked(view, v)
        );
    }

    /**
     * Returns the swatch's opaque RGB; the alpha lives separately in the seek bar progress.
     */
    public int getSelectedColor() {
        return selectedColor.color;
    }

    /**
     * Warning 색과 일치하는 뷰를 찾지 못할 경우 뷰가 선택되지 않을 수도 있다.
     */
    public void selectColor(@NonNull TextColor textColor) {
        ImageView view = findColorView(textColor);
        checkColorView(view, textColor);
    }

    /**
     * Warning 세부색이 적용되지 않는다. \n
     *         알파의 정밀도가 낮아진다. \n
     */
    public void setColor(@ColorInt int color) {
        // The alpha is removed before the palette lookup, and TextColor.of throws
        // IllegalArgumentException when the RGB is not in the palette.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int colorWithoutAlpha = Color.rgb(red, green, blue);

        int alpha = Color.alpha(color);
        // The ratio is truncated to a percentage. For example, alpha 128 gives 128/255*100 =
        // 50.19, which becomes 50.
        int alphaRatio = (int) ((float) alpha / 255.0f * 100.0f);

        // The color is selected before the progress is set, so the progress callback reports the
        // new color.
        selectColor(TextColor.of(colorWithoutAlpha));
        alphaSeekBar.setProgress(alphaRatio);
    }
    
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
        this.alphaChangedListener = listener;
    }

    public void setOnColorAndAlphaChangedListener(OnColorAndAlphaChangedListener listener) {
        colorAndAlphaListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    /**
     * Each palette entry holds an opaque ARGB color and two drawable ids. The declaration order
     * sets the swatch order.
     */
    public enum TextColor {
        BLACK(          0xFF_000000, R.drawable.photoeditor_name_toolbar_textcolor_1_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_1_icon),
        GRAY(           0xFF_B7B7B7, R.drawable.photoeditor_name_toolbar_textcolor_2_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_2_icon),
        WHITE(          0xFF_FFFFFF, R.drawable.photoeditor_name_toolbar_textcolor_3_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_3_icon),
        RED(            0xFF_E91D28, R.drawable.photoeditor_name_toolbar_textcolor_4_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_4_icon),
        ORANGE(         0xFF_F99B2C, R.drawable.photoeditor_name_toolbar_textcolor_5_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_5_icon),
        YELLOW(         0xFF_F0D61A, R.drawable.photoeditor_name_toolbar_textcolor_6_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_6_icon),
        LIGHTGREEN(     0xFF_7EB728, R.drawable.photoeditor_name_toolbar_textcolor_7_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_7_icon),
        GREEN(          0xFF_27A651, R.drawable.photoeditor_name_toolbar_textcolor_8_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_8_icon),
        BLUEGREEN(      0xFF_299B91, R.drawable.photoeditor_name_toolbar_textcolor_9_icon,  R.drawable.photoeditor_name_toolbar_backgroundcolor_9_icon),
        SKYBLUE(        0xFF_38AEEE, R.drawable.photoeditor_name_toolbar_textcolor_10_icon, R.drawable.photoeditor_name_toolbar_backgroundcolor_10_icon),
        BLUE(           0xFF_205D9F, R.drawable.photoeditor_name_toolbar_textcolor_11_icon, R.drawable.photoeditor_name_toolbar_backgroundcolor_11_icon),
        PURPLE(         0xFF_90288F, R.drawable.photoeditor_name_toolbar_textcolor_12_icon, R.drawable.photoeditor_name_toolbar_backgroundcolor_12_icon),
        PINK(           0xFF_E9088C, R.drawable.photoeditor_name_toolbar_textcolor_13_icon, R.drawable.photoeditor_name_toolbar_backgroundcolor_13_icon);

        public int color;
        public int textColorRes;
        public int textBgColorRes;

        TextColor(int color, int textColorRes, int textBgColorRes) {
            this.color = color;
            this.textColorRes = textColorRes;
            this.textBgColorRes = textBgColorRes;
        }

        /**
         * Uses the same exact ARGB match as of, but reports a miss as false instead of throwing.
         */
        public static boolean isColorSupported(@ColorInt int color) {
            TextColor[] textColors = values();
            for (TextColor textColor : textColors) {
                if (textColor.color == color) {
                    return true;
                }
            }
            return false;
        }

        public static TextColor of(@ColorInt int color) {
            TextColor[] textColors = values();
            for (TextColor textColor: textColors) {
                if (textColor.color == color) {
                    return textColor;
                }
            }
            throw new IllegalArgumentException("The color(" + color + ") is not supported !");
        }

        /**
         * For example, LIGHTGREEN becomes "lightgreen".
         */
        public String getColorName() {
            return name().toLowerCase();
        }
    }

    /**
     * alpha here is the seek bar progress from 0 to 100.
     */
    public interface OnColorAndAlphaChangedListener {
        // Warning 이 콜백은 OnColorSelectedListener 와 동시에 호출되며, 해당 콜백이 먼저 호출된다.
        void onColorChanged(TextColor textColor, int alpha);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(TextColor textColor);
    }

    /**
     * Called when the user starts dragging the seek bar; no matching end callback exists.
     */
    public interface OnAlphaChangedListener {
        void onAlphaChangeStart();
    }
}
