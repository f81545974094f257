/*
 * Stand-in for the SimpleArcLoader library's spinner: an arc that turns by the configured speed
 * each frame, changing colour at every turn.
 */
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SimpleArcLoader extends View {

    public enum STYLE {
        /** A full ring of which one arc is drawn bold. */
        COMPLETE_ARC
    }

    private final ArcConfiguration configuration;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;
    private int turns;

    public SimpleArcLoader(Context context, ArcConfiguration configuration) {
        super(context);
        this.configuration = configuration;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        int[] colors = configuration.colors;
        paint.setColor(colors[turns % colors.length]);
        paint.setStrokeWidth(stroke / 3);
        canvas.drawOval(bounds, paint);
        paint.setStrokeWidth(stroke);
        canvas.drawArc(bounds, angle, 90, false, paint);

        angle += configuration.animationSpeed;
        if (angle >= 360) {
            angle -= 360;
            turns++;
        }
        postInvalidateOnAnimation();
    }
}
