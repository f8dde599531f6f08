/*
 * Shows a single message in a dialog built from the recharge_dialog layout. The constructor
 * inflates the view and fills its text once, and each call to show() creates and shows a new
 * dialog from the same builder. The class is abstract with no abstract members, so callers create
 * it through an empty anonymous subclass.
 */
package com.lanlador.mylibrary.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlador.mylibrary.R;

public abstract class RechargeResultDialog {
    private Context context;
    private AlertDialog.Builder dialogBuilder;

    public RechargeResultDialog(Context context, String message) {
        this.context = context;
        dialogBuilder = new AlertDialog.Builder(this.context);
        View mView = LayoutInflater.from(this.context).inflate(R.layout.recharge_dialog, null);
        dialogBuilder.setView(mView);
       TextView txtSts= mView.findViewById(R.id.txtSts);
       txtSts.setText(""+message);


    }

    public void show() {
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
    }
}
