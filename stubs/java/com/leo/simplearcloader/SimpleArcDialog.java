/*
 * Stand-in for the SimpleArcLoader library's dialog: a spinning arc above the configured text,
 * in the configured typeface, size and first colour.
 */
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its view in onCreate, which runs before the dialog first shows: a 64dp arc loader above
 * text styled from the configuration, so setConfiguration only takes effect if called before that.
 */
public class SimpleArcDialog extends Dialog {
    private ArcConfiguration configuration;

    public SimpleArcDialog(Context context) {
        super(context);
        configuration = new ArcConfiguration(context);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(size / 4, size / 4, size / 4, size / 4);
        layout.addView(new SimpleArcLoader(context, configuration), new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText(configuration.text);
        text.setTypeface(configuration.typeface);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, configuration.textSize);
        text.setTextColor(configuration.colors[0]);
        layout.addView(text);
        setContentView(layout);
    }
}
