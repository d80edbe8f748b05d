/*
 * Shows a warning that the user can leave only through its single exit button, which closes the
 * dialog and then tells an ExitAppListener to exit.
 */
package com.selrevel.mafatih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.ExitAppListener;
import com.selrevel.mafatih.utils.FontUtil;

public class WarningDialog extends Dialog {
    private ExitAppListener listener;

    public WarningDialog(@NonNull Context context, ExitAppListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_warning_dialog);
        setCancelable(false);

        TextView txt = findViewById(R.id.desc_warning_dialog);
        txt.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());

        TextView txt_bnt = findViewById(R.id.txt_event_warning);
        txt_bnt.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());

        // dismiss() runs before onExit, so the dialog is already closed when the listener acts;
        // with no listener, the button only closes the dialog.
        findViewById(R.id.lExit_warning).setOnClickListener(view -> {
            dismiss();
            if (listener != null)
                listener.onExit();
        });
    }
}
