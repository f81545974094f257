/*
 * Lets the user choose between an English and a Persian row and save the choice. The flag field
 * records the selection: -1 means nothing chosen, 0 English and 1 Persian. On first use nothing is
 * preselected and the save button looks disabled; otherwise the stored language, or EN when none
 * is stored, is highlighted. Saving a new choice writes it to SharedPref, sets the show-dialog
 * state and tells the listener; saving an unchanged choice just dismisses.
 */
package com.allelia.dailyproxy.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.interfaces.LanguageListener;

public class LanguageDialog extends Dialog {
    private LinearLayout layout_save, layout_english, layout_persian;
    private TextView txt_ok;
    /**
     * Stays -1 until a row is clicked or a stored language is preselected, and save refuses to
     * close while it is -1.
     */
    private int flag = -1;
    private LanguageListener listener;
    private boolean isFirst;
    private SharedPref shared;

    public LanguageDialog(Context context, LanguageListener listener, boolean isFirst) {
        super(context);
        this.listener = listener;
        this.isFirst = isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_language_dialog);
        setCancelable(false);
        shared = new SharedPref(getContext());
        layout_save = findViewById(R.id.layout_save_lang_dialog);
        txt_ok = findViewById(R.id.txt_save_language_dialog);
        layout_english = findViewById(R.id.layout_english);
        layout_persian = findViewById(R.id.layout_persian);

        // Any stored value other than EN, not only FA, falls into the Persian branch and
        // highlights that row.
        if (!isFirst) {
            String lang;
            if (!shared.getLanguage().equals("")) {
                lang = shared.getLanguage();
            } else {
                lang = Utils.EN;
            }

            if (lang.equals(Utils.EN)) {
                flag = 0;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            } else {
                flag = 1;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
            }

        } else {
            layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            // Only the colors change here; the save button stays clickable and its handler shows a
            // toast while flag is -1.
            layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.disable_btn_color));
            txt_ok.setTextColor(getContext().getResources().getColor(R.color.white));
        }


        layout_english.setOnClickListener(view -> event_click_english());

        layout_persian.setOnClickListener(view -> event_click_persian());

        layout_save.setOnClickListener(view -> {


            // Example: stored language is "fa" and the user picks English, so flag is 0, "fa"
            // differs from EN ignoring case, EN is stored and the listener receives EN.
            if (flag == 0) {
                if (!shared.getLanguage().equalsIgnoreCase(Utils.EN)) {
                    shared.setStateShowDialogLang(true);
                    shared.setLanguage(Utils.EN);

                    if (listener != null)
                        listener.onClickLang(Utils.EN);
                    dismiss();
                } else {
                    dismiss();
                }
            } else if (flag == 1) {
                if (!shared.getLanguage().equalsIgnoreCase(Utils.FA)) {
                    shared.setStateShowDialogLang(true);
                    shared.setLanguage(Utils.FA);
                    if (listener != null)
                        listener.onClickLang(Utils.FA);
                    dismiss();
                } else {
                    dismiss();
                }

            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.toast_language), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Marks English as chosen and turns the save button green to show it is ready.
     */
    private void event_click_english() {
        isFirst = true;
        flag = 0;
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.green));
        txt_ok.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    private void event_click_persian() {
        isFirst = true;
        flag = 1;
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.green));
        txt_ok.setTextColor(getContext().getResources().getColor(R.color.white));
    }


}
