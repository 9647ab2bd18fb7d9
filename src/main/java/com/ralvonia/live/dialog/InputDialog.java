/*
 * Full-screen transparent input that opens the soft keyboard when shown, enables send only while
 * text is present, and hands trimmed text to a MessageSender. A global layout listener on the
 * background view watches the visible frame. When the keyboard opens, it restyles the input bar
 * and reports an offset to the PositionListener. When the keyboard later closes, it dismisses the
 * dialog. Dismissal hides the keyboard, detaches the listener, unbinds the views and reports
 * position 0.
 */
package com.ralvonia.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.KeyboardUtils;
import cn.ralvonia.api.utils.ScreenUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;

public class InputDialog extends BaseDialog {
    @BindView(R2.id.et_message)
    EditText etMessage;
    @BindView(R2.id.background)
    FrameLayout background;
    @BindView(R2.id.inputContainer)
    View inputContainer;
    @BindView(R2.id.btn_send)
    TextView btnSend;

    private MessageSender messageSender;
    private PositionListener positionListener;
    private boolean keyboardShown;

    public InputDialog(Context context, MessageSender messageSender, PositionListener positionListener) {
        super(context, R.style.bj_live_transparent_dialog);
        this.messageSender = messageSender;
        this.positionListener = positionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseDialog.onCreate makes the dialog non-cancelable; this runs afterwards so the back
        // key can close this dialog.
        setCancelable(true);
    }

    @Override
    protected void applyGravity(int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setWindowAnimations(R.style.bj_live_DialogNoAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bj_live_window_input_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (etMessage != null) {
                    etMessage.setText(null);
                }
            }
        });

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (TextUtils.isEmpty(s.toString())) {
                        btnSend.setEnabled(false);
                    } else {
                        btnSend.setEnabled(true);
                    }
                }
            }
        });

        // Registered here and removed in dismiss before unbinding nulls background.
        background.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setOnShowListener(dialog -> InputDialog.this.onShown(dialog));
        // Reports offset 0 on every dismissal, undoing the offset sent while the keyboard was up.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (positionListener != null) {
                    positionListener.changePosition(0);
                }
            }
        });
    }

    private void onShown(DialogInterface dialog) {
        etMessage.requestFocus();
        KeyboardUtils.showSoftInput(getContext(), etMessage);
    }

    /**
     * Tapping the background view closes the dialog through this method, via the generated click
     * binding.
     */
    @OnClick(R2.id.background)
    @Override
    public void dismiss() {
        // dismiss can be reached more than once (background click, send, layout listener), and
        // after the first call unbinding has nulled the views, hence the null checks.
        if (etMessage != null) {
            KeyboardUtils.hideSoftInput(getContext(), etMessage);
        }

        if (background != null && background.getViewTreeObserver() != null && background.getViewTreeObserver().isAlive()) {
            background.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.dismiss();
    }

    @OnClick(R2.id.btn_send)
    public void sendMessage() {

        if (messageSender == null) {
            return;
        }

        // Trimming turns whitespace-only input, which the text watcher still enables, into a no-op
        // here.
        String msg = String.valueOf(etMessage.getText()).trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        messageSender.sendMessage(msg);

        etMessage.setText(null);

        // Dismissal is posted so it runs after this click callback returns rather than inside it.
        etMessage.post(() -> InputDialog.this.dismiss());

    }

    // Treats a visible-frame shrink of more than 15% of the screen height as the soft keyboard being open
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Example: a screen height of 2000 px and a visible bottom of 1200 give a diff of 800,
        // above the threshold of 300. The keyboard counts as open, and the listener gets 800 plus
        // 50 dp. A later bottom of 1950 gives a diff of 50, and because keyboardShown is set, the
        // dialog closes. A diff exactly equal to the threshold does nothing.
        @Override
        public void onGlobalLayout() {
            if (background == null) {
                return;
            }
            Rect r = new Rect();
            background.getWindowVisibleDisplayFrame(r);
            int screenHeight = ScreenUtils.getScreenSize(getContext())[1];
            double diffValue = screenHeight - r.bottom;
            double threshold = 0.15 * screenHeight;

            if (diffValue > threshold) {
                keyboardShown = true;
                if (positionListener != null) {
                    positionListener.changePosition((screenHeight - r.bottom) + ScreenUtils.dp2px(getContext(), 50));
                }
                // The input bar is restyled on every layout pass that sees the keyboard open.
                inputContainer.setBackgroundColor(Color.WHITE);
                etMessage.setHintTextColor(ContextManager.getContext().getResources().getColor(R.color.bj_live_age_seclect_color));
                btnSend.setBackground(ContextManager.getContext().getResources().getDrawable(R.drawable.bj_live_selector_send_comment));
                btnSend.setTextColor(Color.WHITE);
            } else if (diffValue < threshold) {
                // Layout passes before the keyboard first appears report a small diff; this flag
                // stops them from closing the dialog right after it opens.
                if (!keyboardShown) {
                    return;
                }
                dismiss();
            }
        }
    };


    /**
     * Receives trimmed, non-empty text from sendMessage.
     */
    public interface MessageSender {
        void sendMessage(String message);
    }

    /**
     * Receives the keyboard height plus 50 dp while the keyboard is open, and 0 after dismissal.
     */
    public interface PositionListener {
        void changePosition(int top);
    }
}
