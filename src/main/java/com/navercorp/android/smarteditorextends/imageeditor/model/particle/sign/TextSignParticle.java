/*
 * A text sign drawn into a bitmap. Its text, bold, underline and colors configure a 12dp
 * TextPaint, and the measured text plus 10dp padding on every side sets the unscaled width and
 * height. The setters for text, bold and underline re-measure through updateBounds, and the color
 * setters do not, because color does not change size. getWidth and getHeight multiply the unscaled
 * bounds by the resize scale, which setScale and getScale map onto SignParticle's scaleByResize. A
 * particle can be filled from a TextSign or a ScaleableTextSign, and copy carries over every
 * attribute, the scale and the location.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.ColorInt;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ScaleableTextSign;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSign;

public class TextSignParticle extends SignParticle implements ScaleableTextSign {
    private static final int DEFAULT_PADDING = 10;
    private String signText;
    /**
     * Opaque black by default. The background color starts at 0, which as a ColorInt is fully
     * transparent.
     */
    private int signTextColor = 0xFF000000;
    private boolean bold;
    private boolean underlined;
    private int signBackgroundColor;
    /**
     * Unscaled size in pixels, padding included, kept current by updateBounds. Both stay 0 while
     * the text is null.
     */
    private int textWidth;
    private int textHeight;

    /**
     * Every constructor goes through setSignText or the read methods, so the bounds are measured
     * before first use.
     */
    public TextSignParticle(String signText) {
        setSignText(signText);
    }

    public TextSignParticle(TextSign textSign) {
        readFromTextSign(textSign);
    }

    public TextSignParticle(ScaleableTextSign scaleableTextSign) {
        readFromScaleableTextSign(scaleableTextSign);
    }

    private Paint createBackgroundPaint() {
        Paint paint = new Paint();
        paint.setColor(signBackgroundColor);
        return paint;
    }

    private TextPaint createTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Bold changes glyph widths, which is why setBold re-measures.
        if (bold) {
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        textPaint.setUnderlineText(underlined);
        textPaint.setColor(signTextColor);
        textPaint.bgColor = signBackgroundColor;
        // Text size is fixed at 12dp, and any enlargement comes only from the resize scale.
        textPaint.setTextSize(ScreenUtils.dpToPixel(12));
        return textPaint;
    }

    private void updateBounds() {
        // A null text leaves the previous bounds unchanged.
        if (this.signText != null) {
            TextPaint textPaint = createTextPaint();
            int padding = ScreenUtils.dpToPixel(DEFAULT_PADDING);
            // For example, if the text advance is 30.6px and dpToPixel(10) gives 20px, the width
            // is 30 + 40 = 70px, because the cast truncates the advance before the padding is
            // added.
            this.textWidth = (int) textPaint.measureText(signText) + (padding * 2);
            this.textHeight = (int) (textPaint.descent() - textPaint.ascent()) + (padding * 2);
        }
    }

    @Override
    public ParticleWithDatumPoint copy() {
        // The constructor measures the text, and the bold and underline setters measure again, so
        // the copy's bounds match the original. The scale is copied last and does not affect the
        // unscaled bounds.
        TextSignParticle particle = new TextSignParticle(signText);
        particle.setLocation(getLocation(), getHorizontalCriterion(), getVerticalCriterion());
        particle.setBold(isBold());
        particle.setUnderline(isUnderlined());
        particle.setSignTextColor(getSignTextColor());
        particle.setSignBackgroundColor(getSignBackgroundColor());
        particle.setScaleByResize(getScaleByResize());
        return particle;
    }

    @Override
    public int getHeight() {
        // The result is truncated after scaling, so a textHeight of 45 at scale 1.5 gives 67.
        return (int) (this.textHeight * getScaleByResize());
    }

    @Override
    public int getHeightWithoutResizing() {
        return this.textHeight;
    }

    @Override
    public float getScale() {
        return super.getScaleByResize();
    }

    @Override
    public int getSignBackgroundColor() {
        return signBackgroundColor;
    }

    @Override
    public String getSignText() {
        return signText;
    }

    @Override
    public int getSignTextColor() {
        return signTextColor;
    }

    @Override
    public int getWidth() {
        return (int) (this.textWidth * getScaleByResize());
    }

    @Override
    public int getWidthWithoutResizing() {
        return this.textWidth;
    }

    @Override
    public boolean isBold() {
        return bold;
    }

    @Override
    public boolean isUnderlined() {
        return underlined;
    }

    @Override
    public void readFromScaleableTextSign(ScaleableTextSign scaleableTextSign) {
        readFromTextSign(scaleableTextSign);
        // A scale of 0 or below keeps the current scale, so a source with no scale set does not
        // shrink the sign to nothing.
        if (scaleableTextSign.getScale() > 0) {
            setScale(scaleableTextSign.getScale());
        }
    }

    @Override
    public void readFromTextSign(TextSign textSign) {
        // The text is set first, and the bold and underline setters after it each re-measure, so
        // the final bounds reflect all three.
        setSignText(textSign.getSignText());
        setBold(textSign.isBold());
        setUnderline(textSign.isUnderlined());
        setSignTextColor(textSign.getSignTextColor());
        setSignBackgroundColor(textSign.getSignBackgroundColor());
    }

    @Override
    public void setBold(boolean bold) {
        this.bold = bold;
        this.updateBounds();
    }

    @Override
    public void setScale(float scale) {
        super.setScaleByResize(scale);
    }

    @Override
    public void setSignBackgroundColor(@ColorInt int signBackgroundColor) {
        this.signBackgroundColor = signBackgroundColor;
    }

    @Override
    public void setSignText(String signText) {
        this.signText = signText;
        this.updateBounds();
    }

    @Override
    public void setSignTextColor(@ColorInt int signTextColor) {
        this.signTextColor = signTextColor;
    }

    @Override
    public void setUnderline(boolean underline) {
        this.underlined = underline;
        this.updateBounds();
    }

    @Override
    public Bitmap toBitmap() {
        TextPaint textPaint = createTextPaint();
        Paint bgPaint = createBackgroundPaint();
        // Ascent is negative, so its negation is the distance from the top of the text box down to
        // the baseline.
        float baseline = -textPaint.ascent();
        int width = (int) (textPaint.measureText(signText));
        int height = (int) (baseline + textPaint.descent());
        int padding = ScreenUtils.dpToPixel(DEFAULT_PADDING);

        // The bitmap is textWidth by textHeight, that is, the text box plus padding on each side,
        // freshly measured with the current paint settings.
        this.updateBounds();
        Bitmap bitmap = Bitmap.createBitmap(this.textWidth, this.textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only the text box inside the padding is filled. The padding strip stays at the ARGB_8888
        // bitmap's initial transparent pixels.
        canvas.drawRect(new Rect(padding, padding, padding + width, padding + height), bgPaint);
        // Drawing at baseline plus padding puts the top of the ascent on the inner padding edge,
        // aligned with the background rectangle.
        canvas.drawText(signText, padding, baseline + padding, textPaint);
        return bitmap;
    }
}
