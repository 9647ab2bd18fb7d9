/*
 * Inflates the invoice notice layout into a dialog from DialogFactory and closes it when its close
 * button is tapped. initDialog must run before any click, and each call replaces the dialog that
 * onClick dismisses.
 */
package com.garrevik.jiankemall.newmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.view.DialogFactory;

/*
 * 功能:发票须知弹窗
 * */
public class InvoiceDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;

    public InvoiceDialog(Context context) {
        this.context = context;
    }

    public Dialog initDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.invoice_dialog_layout, null);
        dialog = DialogFactory.createDialog(context, inflate);
        inflate.findViewById(R.id.btn_invoice_dialog_close).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
