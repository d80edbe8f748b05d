/*
 * Lets the user pick English or Persian, saving the choice as "en" or "fa" through SharedManager
 * and reporting it to a LanguageListener. onCreate highlights the current language unless isFirst
 * asks for a neutral first-run look, then wires every clickable part of each option to one of two
 * handlers. Each handler recolors the options, stores the code, notifies the listener and
 * dismisses. Because the dialog is not cancelable, picking a language is the only way to close it.
 */
package com.selrevel.mafatih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.LanguageListener;
import com.selrevel.mafatih.utils.FontUtil;
import com.selrevel.mafatih.utils.SharedManager;

public class LanguageDialog extends Dialog {

    private SharedManager shared;
    private LanguageListener listener;

    private LinearLayout layout_english;
    private LinearLayout layout_persian;

    /**
     * Records the highlighted option: 0 for English, 1 for Persian, and -1 before any is set.
     */
    private int flag = -1;
    private boolean isFirst;

    public LanguageDialog(@NonNull Context context, LanguageListener listener, boolean isFirst) {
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
        shared = new SharedManager(getContext());

        layout_english = findViewById(R.id.layout_english);
        layout_persian = findViewById(R.id.layout_persian);

        TextView txt_title = findViewById(R.id.txt_title_language_dialog);

        TextView txt_english = findViewById(R.id.txtLanguage_english);
        TextView txt_persian = findViewById(R.id.txtLanguage_persian);

        txt_title.setTypeface(FontUtil.getInstance(getContext()).getVazirRegularFont());

        txt_english.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());
        txt_persian.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());


        if (!isFirst) {
            // A saved empty language counts as English; any code other than "en", such as "fa",
            // highlights Persian.
            String langCode = shared.getLanguage().equals("") ? "en" : shared.getLanguage();
            if (langCode.equals("en")) {
                flag = 0;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            } else {
                flag = 1;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
            }
        } else {
            // On first run neither option is highlighted, and both get a transparent background.
            layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

        }

        // The layout, its text and its image each get the same handler, so a tap on any of them
        // counts as choosing that language.
        layout_english.setOnClickListener(view -> {
            event_click_english();
        });

        txt_english.setOnClickListener(view -> {
            event_click_english();
        });

        findViewById(R.id.imgLanguage_english).setOnClickListener(view -> {
            event_click_english();
        });

        layout_persian.setOnClickListener(view -> {
            event_click_persian();
        });

        txt_persian.setOnClickListener(view -> {
            event_click_persian();
        });

        findViewById(R.id.imgLanguage_persian).setOnClickListener(view -> {
            event_click_persian();
        });

    }

    private void event_click_english() {
        isFirst = true;
        flag = 0;
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        // The code is stored before the listener is told, so a listener that reads SharedManager
        // already sees the new language.
        shared.setLanguage("en");
        if (listener != null)
            listener.onClickLang("en");

        dismiss();
    }


    /**
     * Mirrors event_click_english with the highlight swapped and the code "fa".
     */
    private void event_click_persian() {
        isFirst = true;
        flag = 1;
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        shared.setLanguage("fa");
        if (listener != null)
            listener.onClickLang("fa");

        dismiss();
    }
}
