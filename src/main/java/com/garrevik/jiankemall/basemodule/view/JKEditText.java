/*
 * An EditText that shows a delete icon at its right edge and clears its text when that icon is
 * tapped. The icon comes from the deleteImg attribute, or else from a default drawable. A text
 * watcher shows the icon whenever the text is non-empty and hides it when the text is empty. A
 * focus listener shows it only while the field has focus and holds text. onTouchEvent clears the
 * text when a finger lifts inside a widened area around the visible icon.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garrevik.jiankemall.basemodule.R;

public class JKEditText extends EditText {
    /**
     * Right-hand compound drawable used as the clear button; the same instance is reused every
     * time the icon is shown.
     */
    private Drawable deleteDrawable;
    private Context context;

    public JKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public JKEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JK_EditText);
        deleteDrawable = a.getDrawable(R.styleable.JK_EditText_deleteImg);
        a.recycle();
        // Falls back to the bundled loginpage_delete image when the layout gives no deleteImg.
        if (deleteDrawable == null) {
            deleteDrawable = context.getResources().getDrawable(R.drawable.loginpage_delete);
        }

        if (deleteDrawable != null) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateDeleteIcon();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        //注册一个焦点的改变时间，当一获取焦点的时候，并且字符不为空的时候，就会有个删除按钮的图表出现，否则消失
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with empty text, or losing focus, removes the icon, so an
                // unfocused field never shows it.
                if (hasFocus && JKEditText.this.getText().toString().length() > 0) {
                    JKEditText.this.setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, null);
                } else {
                    JKEditText.this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
    }

    /**
     * Called on every text change, whatever the focus state, so typing into an empty field shows
     * the icon.
     */
    private void updateDeleteIcon() {
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (deleteDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // Hit area example: visible rect top 200, bottom 300, right 1000 and a 40x40 icon
                // give y from 160 to 340 and x from 920 to 1000. The area is twice the icon's
                // width and extends one icon height above and below the view.
                rect.top -= deleteDrawable.getIntrinsicHeight();
                rect.bottom += deleteDrawable.getIntrinsicHeight();
                rect.left = rect.right - deleteDrawable.getIntrinsicWidth() * 2;
                // Index 2 is the right drawable, so text is cleared only while the icon is
                // showing. setText("") then runs the watcher, which hides the icon. The event
                // still reaches super below.
                if (getCompoundDrawables()[2] != null && rect.contains(x, y)) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Calling this replaces the focus listener installed in init, and the icon then no longer
     * follows focus changes.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        super.setOnFocusChangeListener(l);
    }
}
