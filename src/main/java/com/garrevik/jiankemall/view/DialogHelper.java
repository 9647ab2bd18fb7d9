package com.garrevik.jiankemall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
        okButton.setTag(codeEdit);
        okButton.setOnClickListener(listener);
        return DialogFactory.createDialog(context, view);
    }
}
