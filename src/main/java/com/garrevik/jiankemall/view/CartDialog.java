/*
 * Builds the dialog shown after adding to the cart. The html message sits on top, with one line
 * for each product that could not be added underneath, and there are cancel and confirm buttons.
 * Listeners are read when a button is clicked, so they can be set before or after create.
 */
package com.garrevik.jiankemall.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加入购物车后的提示弹窗：提示文字（html）下列出暂时无货、未能加入购物车的产品，
 * 左按钮取消（继续购物），右按钮确认（进入购物车）
 */
public class CartDialog {

    private final Context context;
    private OnDialogConfirmListener confirmListener;
    private OnDialogCancelListener cancelListener;

    public CartDialog(Context context) {
        this.context = context;
    }

    public void setConfirmListener(OnDialogConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(OnDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * @param message         html 提示文字
     * @param cancelText      取消按钮文字
     * @param confirmText     确认按钮文字
     * @param invalidProducts 无货产品：对象取其 productName，其余按文字显示
     */
    public Dialog create(String message, String cancelText, String confirmText, JSONArray invalidProducts) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels. For example, a density of 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // Padding goes on the left, top and right only, because the dialog's button bar sits
        // directly below the content.
        content.setPadding(padding, padding, padding, 0);

        TextView messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setText(Html.fromHtml(message));
        content.addView(messageView);

        // A null array or an empty array leaves just the message.
        if (invalidProducts != null) {
            for (int i = 0; i < invalidProducts.length(); i++) {
                Object item = invalidProducts.opt(i);
                // An entry that is a JSONObject shows its productName, which is empty if the key
                // is missing. Any other entry is turned into text with String.valueOf.
                String name = item instanceof JSONObject ? ((JSONObject) item).optString("productName") : String.valueOf(item);
                TextView productView = new TextView(context);
                productView.setText(name);
                content.addView(productView);
            }
        }

        // Each call builds a new Dialog and does not show it, so the caller has to call show.
        return new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs, so a listener that
                        // opens another screen does not leave this dialog on top.
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    }
                })
                .create();
    }

    public interface OnDialogConfirmListener {
        void onConfirm();
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }
}
