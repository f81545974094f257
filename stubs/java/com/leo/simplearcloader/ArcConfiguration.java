/*
 * Stand-in for the SimpleArcLoader library (not served by the registries here): what a
 * SimpleArcDialog shows, its arc style, colours and speed and its text.
 */
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

public class ArcConfiguration {
    SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
    String text = "";
    Typeface typeface = Typeface.DEFAULT;
    int textSize = 14;
    int[] colors = {Color.DKGRAY};
    int animationSpeed = 5;

    public ArcConfiguration(Context context) {
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        this.loaderStyle = loaderStyle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** The arc takes each colour in turn; the text takes the first. */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** Degrees the arc turns per frame. */
    public void setAnimationSpeed(int animationSpeed) {
        this.animationSpeed = animationSpeed;
    }
}
