/*
 * Prompts for a referral code in a dialog that cannot be cancelled by the user, with the object
 * itself acting as the listener for both the Ok and Cancel buttons. Because the class is abstract,
 * it is used through subclasses, which can read the entered text via getReferralCode or override
 * onClick.
 */
package com.lanlador.mylibrary.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanlador.mylibrary.R;

@Keep
public abstract class ReferralDialog implements DialogInterface.OnClickListener {
    private AlertDialog.Builder alertDialogBuilderUserInput;
    private Context mContext;
    private EditText userInputReferral;

    public ReferralDialog(Context context) {
        mContext = context;
        alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.referral_dialog, null);
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setCancelable(false);
        userInputReferral = mView.findViewById(R.id.userInputReferral);

        // Passing this for both buttons routes every button press to onClick below, which tells
        // them apart by the which argument.
        alertDialogBuilderUserInput.setPositiveButton("Ok", this);
        alertDialogBuilderUserInput.setNegativeButton("Cancel", this);
    }

    public void show() {
        alertDialogBuilderUserInput.create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is handled, and Cancel does nothing here. Blank or
        // whitespace-only input marks the field with an error, and any other input is left to
        // subclasses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String input = getReferralCode();
            if (input.trim().isEmpty()) {
                userInputReferral.setError("Enter Valid ReferralCode");
            }
        }

    }

    /**
     * Returns the raw text without trimming, so surrounding spaces are kept.
     */
    protected String getReferralCode() {
        return userInputReferral.getText().toString();
    }
}
