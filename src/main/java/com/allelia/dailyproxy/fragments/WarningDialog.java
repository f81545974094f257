/*
 * Shows a non-cancelable warning with retry and cancel buttons whose texts come from resources
 * built for the locale of the country code stored in SharedPref, not for the app's current locale.
 * ButterKnife fills the three TextViews after setContentView, then the texts are set. Both buttons
 * only forward to the listener and never close the dialog, so closing it is up to the listener.
 */
package com.allelia.dailyproxy.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.interfaces.OnClickWarningDialog;

import java.util.Locale;

public class WarningDialog extends Dialog {
    @BindView(R.id.txtRetry_again_warning_dialog)
    TextView txtRetry;
    @BindView(R.id.txtCancel_warning_dialog)
    TextView txtCancel;
    @BindView(R.id.txt_desc_warning_dialog)
    TextView txtDesc;

    private OnClickWarningDialog listener;
    private Activity activity;

    public WarningDialog(Context context, OnClickWarningDialog listener, Activity activity) {
        super(context);
        this.listener = listener;
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_warning_dialog);
        // Must follow setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        SharedPref shared = new SharedPref(getContext());
        String langCode = shared.getCountry();
        initialTextViews(langCode, activity);

        setCancelable(false);

        // With a null listener the buttons do nothing, and as the dialog is not cancelable it
        // cannot be closed from the screen.
        txtRetry.setOnClickListener(view -> {
            if (listener != null)
                listener.onClickRetry();
        });

        txtCancel.setOnClickListener(view -> {
            if (listener != null)

                listener.onClickCancel();
        });

    }


    private void initialTextViews(String countryCode, Activity activity) {

        // Works on a copy so the context's own configuration keeps its locale.
        Configuration conf = new Configuration(getContext().getResources().getConfiguration());

        conf.locale = new Locale(countryCode);

        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the activity's display metrics so resources resolve for the real screen size and
        // density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only strings are read from this Resources object, giving texts in the stored locale
        // regardless of the app's.
        Resources resources = new Resources(getContext().createConfigurationContext(conf).getAssets(), metrics, conf);

        txtDesc.setText(resources.getString(R.string.no_internet_access));
        txtRetry.setText(resources.getString(R.string.retry_again));
        txtCancel.setText(resources.getString(R.string.cancel));

    }


}
