/*
 * Static factories for the red-envelope dialogs. Each one inflates its layout, connects the
 * caller's click listener, and wraps the view with DialogFactory. Dismissing the dialog is left to
 * the caller's listener.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

/**
 * Dialogs of the red-envelope screens.
 */
public class DialogHelper {

    /**
     * The invitation-code dialog: an input and a "领取" button (id btn_ok). The button carries the
     * input as its tag and reports its clicks to the given listener, which reads the code from it.
     */
    public static Dialog createValidationDialog(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invitation_code, null);
        EditText codeEdit = (EditText) view.findViewById(R.id.et_invitation_code);
        Button okButton = (Button) view.findViewById(R.id.btn_ok);
        // Putting the EditText in the button's tag lets a shared listener read the code from the
        // clicked view without holding a reference to the dialog.
        okButton.setTag(codeEdit);
        okButton.setOnClickListener(listener);
        // The dialog is created after the listener is attached, and it is returned without being
        // shown.
        return DialogFactory.createDialog(context, view);
    }

    /**
     * A tip with a title, a message and an OK button; the button's clicks go to the given listener
     * (which dismisses the dialog itself).
     */
    public static Dialog createTipDialog(Context context, String title, String message, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_envelope_tip, null);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_tip_message)).setText(message);
        // The listener receives only the button view, so it needs its own reference to the dialog
        // in order to close it.
        view.findViewById(R.id.btn_tip_ok).setOnClickListener(listener);
        return DialogFactory.createDialog(context, view);
    }
}
