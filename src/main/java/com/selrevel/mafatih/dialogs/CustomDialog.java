/*
 * Shows a remote-configured message dialog. The constructor only stores the model and the
 * listener, and onCreate, which runs when the dialog is first shown, inflates the layout, wires
 * both buttons and fills the four texts through setText. The model's force flag decides
 * cancellability, so a forced dialog can be closed only through its two buttons. Every text view
 * gets the Neirizi font, whether or not the remote text replaces the layout's own.
 */
package com.selrevel.mafatih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.ICustomDl;
import com.selrevel.mafatih.model.Dialog_;
import com.selrevel.mafatih.utils.FontUtil;

/**
 * Message dialog whose texts and link come from the remote configuration's Dialog_. OK opens the
 * link; cancel closes, and a forced dialog then reports the cancel to the listener.
 */
public class CustomDialog extends Dialog {
    private final Dialog_ dialogModel;
    private final ICustomDl listener;

    public CustomDialog(@NonNull Context context, Dialog_ dialogModel, ICustomDl listener) {
        super(context);
        this.dialogModel = dialogModel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; the framework rejects a
        // feature request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_custom_dialog);
        // When forced, back presses and outside taps are ignored, so only OK or cancel closes the
        // dialog.
        setCancelable(!dialogModel.isDialog_isForce());

        LinearLayout lOk = findViewById(R.id.lOk_custom_dialog);
        LinearLayout lCancel = findViewById(R.id.lCancel_custom_dialog);

        lOk.setOnClickListener(view -> {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialogModel.getIntent_url())));
            dismiss();
        });

        lCancel.setOnClickListener(view -> {
            // The dialog is dismissed before the listener is told. Only a forced dialog notifies
            // the listener, so a cancel on an ordinary dialog just closes it.
            dismiss();
            if (dialogModel.isDialog_isForce() && listener != null)
                listener.onCancel();
        });

        setText(R.id.title_custom_dialog, dialogModel.getDialog_title());
        setText(R.id.desc_custom_dialog, dialogModel.getDialog_description());
        setText(R.id.title_btn_ok_custom_dialog, dialogModel.getDialog_button_ok());
        setText(R.id.title_btn_cancel_custom_dialog, dialogModel.getDialog_button_cancel());
    }

    /**
     * The remote text replaces the layout's only when it is non-empty.
     */
    private void setText(int id, String text) {
        TextView view = findViewById(id);
        view.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());
        // An empty or null remote text keeps the layout's default, so an unset model still shows
        // readable labels.
        if (text != null && !text.isEmpty())
            view.setText(text);
    }
}
