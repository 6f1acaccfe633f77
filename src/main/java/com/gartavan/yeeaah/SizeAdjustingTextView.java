/*
 * Shrinks the text, one pixel at a time from a fixed ceiling, until a StaticLayout of it at the
 * view's text width is no taller than the view's text height. Both onSizeChanged and onTextChanged
 * run the same fit, so new text or a resized view is measured again. Because every pass starts
 * again from the ceiling, shorter text can grow back.
 */
package com.gartavan.yeeaah;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size shrinks, from the size the layout gives it, until the whole text fits
 * inside the view. It is checked again whenever the text or the view's size changes.
 */
public class SizeAdjustingTextView extends TextView {

    /**
     * Size in pixels, read once after super has applied the XML attributes. Later fits never lower
     * it.
     */
    private final float maxTextSize;

    public SizeAdjustingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        adjustTextSize();
    }

    private void adjustTextSize()
    {
        // Compound padding also counts any compound drawables, so width and height are the area
        // that the text itself can fill.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Nothing to fit before the first layout, the constructor's own setText included.
        if(width <= 0 || height <= 0)
            return;

        // A copy of the paint, so the trial sizes never touch the view's own paint before the
        // final setTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // The layout uses the view's own line spacing and font padding, so its height is the one
        // the view will draw. Example: at a 40px ceiling, text that wraps to 120px in a 100px box
        // is tried at 39, 38 and so on until it fits. The loop stops at 1 even if the text is
        // still too tall.
        while(size > 1 && new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getHeight() > height)
        {
            size--;
            paint.setTextSize(size);
        }
        // The unit must be pixels because size comes from getTextSize. The one-argument
        // setTextSize would read it as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
