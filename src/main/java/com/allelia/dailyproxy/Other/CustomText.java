/*
 * Text view that sets the typeface from the asset fonts/font.ttf in all three constructors, so
 * views made in code and views inflated from layout XML get the same font.
 */
package com.allelia.dailyproxy.Other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomText extends AppCompatTextView {

    public CustomText(Context context) {
        super(context);
        initial(context);
    }

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public CustomText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial(context);
    }

    private void initial(Context context) {
        // Each new view reads the font file again; a missing asset makes createFromAsset throw.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
        this.setTypeface(face);

    }
}
