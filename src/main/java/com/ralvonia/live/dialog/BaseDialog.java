/*
 * Base for the module's dialogs: onCreate inflates the subclass layout, makes the dialog
 * non-cancelable, sizes the window full width and wrap height at the center, binds annotated views
 * with ButterKnife, then calls initViews. Subclasses override applyGravity to change the window
 * setup, and dismiss releases the bindings before closing.
 */
package com.ralvonia.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvonia.live.R;

public abstract class BaseDialog extends Dialog {

    protected Unbinder unbinder;
    protected Context context;

    protected BaseDialog(Context context) {
        this(context, R.style.bj_live_MyDialog);
        this.context = context;
    }

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(false);
        centerDialog();
        // Binding runs after setContentView so the views exist, and before initViews so subclasses
        // can use bound fields there.
        unbinder = ButterKnife.bind(BaseDialog.this);
        initViews(savedInstanceState);
    }

    private void centerDialog() {
        applyGravity(Gravity.CENTER);
    }

    protected void applyGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Nulling the unbinder lets dismiss run more than once, since the generated unbind throws
        // if it is called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

}
