/*
 * Shows an update prompt whose texts and forced flag come from a remotely supplied Ad object,
 * falling back to the layout's own texts and to a default AutoUpdate when no Ad is given. The
 * constructor picks the AutoUpdate settings, and onCreate then applies cancelability, fonts and
 * texts. The update button calls Utils.openAppRating and then closes the dialog.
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
import com.selrevel.mafatih.model.Ad;
import com.selrevel.mafatih.model.AutoUpdate;
import com.selrevel.mafatih.utils.FontUtil;
import com.selrevel.mafatih.utils.Utils;

public class AutoUpdateDialog extends Dialog {
    /**
     * Starts as a fresh AutoUpdate so onCreate still has settings to read when the constructor
     * receives a null Ad.
     */
    private AutoUpdate autoUpdate = new AutoUpdate();
    LinearLayout lCancel_au, lUpdate_au;

    public AutoUpdateDialog(@NonNull Context context, Ad remote_ad) {
        super(context);
        if (remote_ad != null) {
            this.autoUpdate = remote_ad.getAutoUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_force_update_dialog);
        // Back or an outside tap closes the dialog only when the update is not forced.
        setCancelable(!autoUpdate.isAuto_update_isForce());
        lCancel_au = findViewById(R.id.lCancel_force_update);
        lUpdate_au = findViewById(R.id.lUpdate_force);

        // Closes the dialog even when the update is forced; setCancelable above only governs back
        // presses and outside taps.
        lCancel_au.setOnClickListener(view -> {
            cancel();
        });

        // Update and cancel both end in cancel(), so the dialog closes right after
        // Utils.openAppRating is called.
        lUpdate_au.setOnClickListener(view -> {
            Utils.openAppRating(getContext());
            cancel();
        });

        TextView txt_title = findViewById(R.id.title_auto_update);
        txt_title.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());
        TextView txt_desc = findViewById(R.id.desc_auto_update);
        txt_desc.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());

        TextView txt_ok_btn = findViewById(R.id.title_btn_ok_auto_update);
        txt_ok_btn.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());

        TextView txt_cancel_btn = findViewById(R.id.title_btn_cancel_auto_update);
        txt_cancel_btn.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());

        // Each remote text replaces the layout text only when it is non-null and non-empty;
        // otherwise the layout's text stays, so a partly filled AutoUpdate still gives a complete
        // dialog.
        if (autoUpdate.getDialog_title() != null && !autoUpdate.getDialog_title().equalsIgnoreCase(""))
            txt_title.setText(autoUpdate.getDialog_title());

        if (autoUpdate.getDialog_description() != null && !autoUpdate.getDialog_description().equalsIgnoreCase(""))
            txt_desc.setText(autoUpdate.getDialog_description());

        if (autoUpdate.getBotton_ok() != null && !autoUpdate.getBotton_ok().equalsIgnoreCase(""))
            txt_ok_btn.setText(autoUpdate.getBotton_ok());

        if (autoUpdate.getButton_cancel() != null && !autoUpdate.getButton_cancel().equalsIgnoreCase(""))
            txt_cancel_btn.setText(autoUpdate.getButton_cancel());
    }
}
