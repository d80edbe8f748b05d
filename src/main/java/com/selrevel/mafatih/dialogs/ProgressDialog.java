/*
 * Blocks the screen with a spinner. onCreate drops the title bar before inflating the layout, and
 * because the user cannot cancel it, the code that shows it must also dismiss it.
 */
package com.selrevel.mafatih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.selrevel.mafatih.R;

/**
 * A progress spinner that cannot be cancelled by the user.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_progress_dialog);
        setCancelable(false);
    }
}
