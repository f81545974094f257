/*
 * A text span that swaps the paint's typeface for the given one and, when drawing, also sets the
 * given colour; measuring applies the same typeface so the laid-out width matches the drawn text.
 */
package com.allelia.dailyproxy.Other;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws its text in the given typeface and colour.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;
    private final int color;

    public CustomTypefaceSpan(String family, Typeface type, int color) {
        super(family);
        newType = type;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds);
        ds.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Colour is left out here, as only the typeface changes the measured width.
        applyCustomTypeFace(paint);
    }

    private void applyCustomTypeFace(Paint paint) {
        paint.setTypeface(newType);
    }
}
