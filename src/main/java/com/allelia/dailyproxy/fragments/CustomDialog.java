/*
 * Shows one shared, non-cancelable arc loading dialog across the app. Callers get the single
 * instance from getInstance, must call initArcDialog with a Context before show or dismiss, and
 * then toggle it with show and dismiss.
 */
package com.allelia.dailyproxy.fragments;

import android.content.Context;
import android.graphics.Typeface;

import com.allelia.dailyproxy.R;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

public class CustomDialog {

    private Typeface typeface;

    private SimpleArcDialog dialog;

    private static CustomDialog ourInstance = null;

    /**
     * Lazily creates the instance without locking, so it expects to be called from one thread,
     * normally the UI thread.
     */
    public static CustomDialog getInstance() {
        if (ourInstance == null) {
            ourInstance = new CustomDialog();
        }
        return ourInstance;
    }

    /**
     * Each call builds a new dialog for the given context and replaces the previous one, so a
     * dialog still showing from an earlier call can no longer be dismissed through this object.
     */
    public void initArcDialog(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
        dialog = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);

        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);

        configuration.setText(context.getResources().getString(R.string.getting_info));

        configuration.setTypeFace(typeface);

        configuration.setTextSize(14);

        // The arc cycles between these two colors.
        int[] colors = new int[2];
        colors[0] = context.getResources().getColor(R.color.green);
        colors[1] = context.getResources().getColor(R.color.colorPrimary);
        configuration.setColors(colors);

        configuration.setAnimationSpeed(7);

        dialog.setConfiguration(configuration);

        // Back presses and outside touches cannot close it; only dismiss does.
        dialog.setCancelable(false);
    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


}
