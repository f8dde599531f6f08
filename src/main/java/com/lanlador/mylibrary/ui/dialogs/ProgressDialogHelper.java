/*
 * Creates preconfigured progress dialogs for a Context. getInstance returns a new helper on each
 * call, so no state is shared between callers. createProgressDialog returns a fresh, unshown,
 * title-less "Loading..." dialog that cannot be cancelled by the user, so the caller must show and
 * dismiss it.
 */
package com.lanlador.mylibrary.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class ProgressDialogHelper {
    private Context context;

    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    public static ProgressDialogHelper getInstance(Context context) {
        return new ProgressDialogHelper(context);
    }

    public ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public Context getContext() {
        return context;
    }
}
