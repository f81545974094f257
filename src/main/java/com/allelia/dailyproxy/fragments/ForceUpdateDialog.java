/*
 * Shows a blocking update prompt with two buttons that both close it. Back presses and outside
 * taps are disabled, so a button is the only way out; the update button first calls
 * Utils.openAppRating with the dialog's context and then cancels.
 */
package com.allelia.dailyproxy.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;

public class ForceUpdateDialog extends Dialog {
    LinearLayout lCancel_force_update, lUpdate_force;


    public ForceUpdateDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_force_update_dialog);
        setCancelable(false);

        lCancel_force_update = findViewById(R.id.lCancel_force_update);
        lUpdate_force = findViewById(R.id.lUpdate_force);

        lCancel_force_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        lUpdate_force.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before cancel so the context is still in use while the rating screen opens.
                Utils.openAppRating(getContext());
                cancel();
            }
        });


    }
}
